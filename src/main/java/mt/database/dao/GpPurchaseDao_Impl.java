/*
 * Reads and writes GpPurchase rows, each holding a sku, a type string and a payed flag, through
 * one RoomDatabase. The payed boolean is stored as the integer 1 or 0 and read back as true for
 * any non-zero value. Reads come as a single row by sku, a one-off list, or LiveData lists for all
 * rows, for type 'inapp' or for type 'subs'. Each LiveData query re-runs when the invalidation
 * tracker reports a change to the GpPurchase table. Every write runs inside its own transaction
 * that commits only when no step throws.
 */
package mt.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mt.database.entity.GpPurchase;

public class GpPurchaseDao_Impl implements GpPurchaseDao {
  /**
   * The single database behind every adapter, shared statement and query here; transactions and
   * change notifications all go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGpPurchase;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGpPurchase;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public GpPurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds sku at 1, type at 2 and payed at 3, the same order as the INSERT column list. Null
    // strings are bound as SQL NULL because bindString does not accept null.
    this.__insertionAdapterOfGpPurchase = new EntityInsertionAdapter<GpPurchase>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, GpPurchase value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        final int _tmp;
        // The boolean becomes an integer column value: payed true is stored as 1 and false as 0.
        _tmp = value.getPayed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }

      @Override
      public String createQuery() {
        // OR REPLACE removes any row that clashes on a unique or primary key before inserting.
        // Inserting an existing sku again replaces its type and payed flag.
        return "INSERT OR REPLACE INTO `GpPurchase`(`sku`,`type`,`payed`) VALUES (?,?,?)";
      }
    };
    // Deletion matches on sku only, so a row is removed even if its stored type or payed value
    // differs from the entity passed in.
    this.__deletionAdapterOfGpPurchase = new EntityDeletionOrUpdateAdapter<GpPurchase>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, GpPurchase value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `GpPurchase` WHERE `sku` = ?";
      }
    };
    // The first placeholder is payed and the second is sku; update(sku, payed) binds them in that
    // order, not in the order of its parameters.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE GpPurchase SET payed = ? WHERE sku = ?";
        return _query;
      }
    };
    // Removes every row whatever its type, so both the 'inapp' and 'subs' lists become empty after
    // it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GpPurchase";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GpPurchase WHERE sku = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final GpPurchase... gpPurchase) {
    // All entities are deleted in one transaction, either all together or none. An empty array
    // deletes nothing.
    __db.beginTransaction();
    try {
      __deletionAdapterOfGpPurchase.handleMultiple(gpPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(stmt);
    }
  }

  /**
   * Looks a purchase up by sku, not by any other id, and returns only the first matching row, or
   * null if there is none. A null id is bound as NULL, which equals nothing in SQL, so it always
   * yields null.
   */
  @Override
  public GpPurchase getById(final String id) {
    final String _sql = "SELECT * FROM GpPurchase WHERE sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPayed = _cursor.getColumnIndexOrThrow("payed");
      final GpPurchase _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpPayed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPayed);
        // Any non-zero stored integer reads back as true: 1 gives true, 0 gives false.
        _tmpPayed = _tmp != 0;
        _result = new GpPurchase(_tmpSku,_tmpType,_tmpPayed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<GpPurchase>> getInappPurchases() {
    // Only rows whose type is exactly 'inapp' are returned; rows with a null or any other type are
    // left out.
    final String _sql = "SELECT * FROM GpPurchase WHERE type = 'inapp'";
    // The argument-free statement is kept for the LiveData's lifetime and reused on each
    // recompute; finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<GpPurchase>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GpPurchase> compute() {
        // Registered once, on the first compute, as a weak observer so the tracker does not hold
        // this LiveData. The observer watches the whole GpPurchase table, so a write to a 'subs'
        // row also recomputes this 'inapp' list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("GpPurchase") {
            @Override
            public void onInvalidated( @NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPayed = _cursor.getColumnIndexOrThrow("payed");
          // The list is sized from the cursor's row count before it is filled.
          final List<GpPurchase> _result = new ArrayList<GpPurchase>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GpPurchase _item;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpPayed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPayed);
            _tmpPayed = _tmp != 0;
            _item = new GpPurchase(_tmpSku,_tmpType,_tmpPayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every compute, even on failure, while the statement stays
          // open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<GpPurchase>> getPurchases() {
    // Same LiveData pattern as the 'inapp' query but with no type filter, so it emits every row in
    // the table.
    final String _sql = "SELECT * FROM GpPurchase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<GpPurchase>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GpPurchase> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("GpPurchase") {
            @Override
            public void onInvalidated( @NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPayed = _cursor.getColumnIndexOrThrow("payed");
          final List<GpPurchase> _result = new ArrayList<GpPurchase>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GpPurchase _item;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpPayed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPayed);
            _tmpPayed = _tmp != 0;
            _item = new GpPurchase(_tmpSku,_tmpType,_tmpPayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<GpPurchase> getPurchasesSync() {
    // A blocking one-off read on the caller's thread. The statement is released right after the
    // cursor closes instead of being held for later runs.
    final String _sql = "SELECT * FROM GpPurchase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPayed = _cursor.getColumnIndexOrThrow("payed");
      final List<GpPurchase> _result = new ArrayList<GpPurchase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GpPurchase _item;
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpPayed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPayed);
        _tmpPayed = _tmp != 0;
        _item = new GpPurchase(_tmpSku,_tmpType,_tmpPayed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<GpPurchase>> getSubPurchases() {
    // Mirrors the 'inapp' query but keeps only rows whose type is exactly 'subs'.
    final String _sql = "SELECT * FROM GpPurchase WHERE type = 'subs'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<GpPurchase>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GpPurchase> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("GpPurchase") {
            @Override
            public void onInvalidated( @NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPayed = _cursor.getColumnIndexOrThrow("payed");
          final List<GpPurchase> _result = new ArrayList<GpPurchase>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GpPurchase _item;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpPayed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPayed);
            _tmpPayed = _tmp != 0;
            _item = new GpPurchase(_tmpSku,_tmpType,_tmpPayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insert(final GpPurchase gpPurchase) {
    __db.beginTransaction();
    try {
      // A single insert in its own transaction; it uses the OR REPLACE behaviour of the insertion
      // adapter.
      __insertionAdapterOfGpPurchase.insert(gpPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final GpPurchase... gpPurchase) {
    __db.beginTransaction();
    try {
      // Hands the whole array to the interface's default body and wraps it in one transaction, so
      // whatever it writes through this DAO commits or rolls back together.
      GpPurchaseDao.DefaultImpls.insert(this, gpPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final GpPurchase gpPurchase) {
    __db.beginTransaction();
    try {
      // The default body runs inside this transaction, so any read-then-write it performs sees no
      // interleaved commit from this DAO's other transactions on the same database.
      GpPurchaseDao.DefaultImpls.insertOrUpdate(this, gpPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only the payed flag of the row with this sku and never inserts. If no row has that
   * sku, or sku is null, nothing changes.
   */
  @Override
  public void update(final String sku, final boolean payed) {
    final SupportSQLiteStatement stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final long _tmp;
      // true is bound as 1 and false as 0, the same encoding the insertion adapter uses.
      _tmp = payed ? 1 : 0;
      stmt.bindLong(_argIndex, _tmp);
      // sku fills the second placeholder, the one in the WHERE clause.
      _argIndex = 2;
      if (sku == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, sku);
      }
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(stmt);
    }
  }

  @Override
  public void delete(final String sku) {
    // Deletes by sku with the shared statement; a null sku binds NULL and so removes no rows.
    final SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (sku == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, sku);
      }
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the next caller can reuse the compiled statement.
      __preparedStmtOfDelete.release(stmt);
    }
  }
}
