/*
 * Maps OrderInfo objects to rows of the order_info table and back, through Room adapters and
 * shared statements that the constructor builds once against the given RoomDatabase. Each write
 * method wraps its work in beginTransaction, setTransactionSuccessful and endTransaction, so an
 * exception thrown before setTransactionSuccessful leaves the transaction uncommitted. Each read
 * runs a SELECT, looks up column indexes by name and turns every cursor row into a new OrderInfo.
 * getOrderInfo() returns LiveData that reruns its query whenever the invalidation tracker reports
 * a change to order_info. Statements taken from a pool or a shared holder are released in finally
 * blocks so later calls can reuse them.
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

import mt.database.entity.OrderInfo;

/**
 * 订单表数据操作类
 *
 */
public class OrderInfoDao_Impl implements OrderInfoDao {
  /**
   * Database that every adapter, statement and query runs against; it also supplies the
   * transactions and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a conflict on a unique or primary key replaces the old row instead
   * of failing the insert.
   */
  private final EntityInsertionAdapter<OrderInfo> __insertionAdapterOfOrderInfo;

  /**
   * Deletes by orderId alone; the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<OrderInfo> __deletionAdapterOfOrderInfo;

  /**
   * Rewrites every column of the row whose orderId equals the object's own orderId; OR ABORT makes
   * a constraint conflict fail the statement.
   */
  private final EntityDeletionOrUpdateAdapter<OrderInfo> __updateAdapterOfOrderInfo;

  /**
   * Compiled once and reused through acquire and release, so repeated deleteAll calls share one
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public OrderInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderInfo = new EntityInsertionAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match bind indexes 1 to 5 below: orderId, prodId,
        // status, payContent, hasGuide.
        return "INSERT OR REPLACE INTO `order_info`(`orderId`,`prodId`,`status`,`payContent`,`hasGuide`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          OrderInfo value) {
        // Null fields go in as SQL NULL, because bindString and bindLong only take values.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getProdId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProdId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          // status is an Integer; a present value is unboxed and stored as a long.
          stmt.bindLong(3, value.getStatus());
        }
        if (value.getPayContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPayContent());
        }
        final int _tmp;
        // hasGuide is a primitive boolean stored as 0 or 1, so true binds 1; a primitive cannot be
        // null, so there is no null branch.
        _tmp = value.getHasGuide() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfOrderInfo = new EntityDeletionOrUpdateAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_info` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          OrderInfo value) {
        // A null orderId binds NULL, and NULL = NULL is never true in SQL, so such an object
        // deletes no row.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
    this.__updateAdapterOfOrderInfo = new EntityDeletionOrUpdateAdapter<OrderInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `order_info` SET `orderId` = ?,`prodId` = ?,`status` = ?,`payContent` = ?,`hasGuide` = ? WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          OrderInfo value) {
        // Indexes 1 to 5 carry the new values and index 6 the WHERE key; both come from the same
        // orderId, so this update never moves a row to a different orderId.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getProdId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProdId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStatus());
        }
        if (value.getPayContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPayContent());
        }
        final int _tmp;
        _tmp = value.getHasGuide() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The key for the WHERE clause, bound after the five SET values to match the sixth
        // placeholder.
        if (value.getOrderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in order_info is removed.
        final String _query = "DELETE FROM order_info";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled with the orderId passed to delete(String).
        final String _query = "DELETE FROM order_info WHERE orderId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OrderInfo data) {
    // Even a single insert runs in a transaction, so a failure while binding or executing leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderInfo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OrderInfo ... data) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element; inside this transaction all the deletes
      // commit together or none do.
      __deletionAdapterOfOrderInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OrderInfo ... data) {
    __db.beginTransaction();
    try {
      // Each element updates its own row by orderId; an element whose orderId matches no row
      // changes nothing, and the others still apply.
      __updateAdapterOfOrderInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OrderInfo>> getOrderInfo() {
    final String _sql = "SELECT * FROM order_info ORDER BY orderId ASC";
    // Takes no bind arguments; this query object lives as long as the returned LiveData and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute() on a background executor and runs it again after each
    // invalidate(), posting each new list to observers.
    return new androidx.lifecycle.ComputableLiveData<List<OrderInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OrderInfo> compute() {
        // The observer is created and registered on the first compute only; the weak registration
        // lets the tracker drop it once this LiveData is no longer referenced.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("order_info") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to order_info marks the data stale, so compute() runs again and
              // delivers a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfPayContent = _cursor.getColumnIndexOrThrow("payContent");
          final int _cursorIndexOfHasGuide = _cursor.getColumnIndexOrThrow("hasGuide");
          // Pre-sized to the row count, so adding the rows needs no resizing.
          final List<OrderInfo> _result = new ArrayList<OrderInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderInfo _item;
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpProdId;
            _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
            final Integer _tmpStatus;
            // status is checked with isNull first because getInt cannot report NULL, and a
            // nullable Integer needs null kept distinct from 0.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpPayContent;
            _tmpPayContent = _cursor.getString(_cursorIndexOfPayContent);
            final boolean _tmpHasGuide;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
            // Any nonzero stored value reads back as true, for example 2 gives true and 0 gives
            // false.
            _tmpHasGuide = _tmp != 0;
            _item = new OrderInfo(_tmpOrderId,_tmpProdId,_tmpStatus,_tmpPayContent,_tmpHasGuide);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to the pool only when the garbage collector finalizes this object.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<OrderInfo> getOrderInfoSync() {
    // Same query and row mapping as getOrderInfo(), but it runs on the calling thread and returns
    // a plain list; an empty table gives an empty list.
    final String _sql = "SELECT * FROM order_info ORDER BY orderId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPayContent = _cursor.getColumnIndexOrThrow("payContent");
      final int _cursorIndexOfHasGuide = _cursor.getColumnIndexOrThrow("hasGuide");
      final List<OrderInfo> _result = new ArrayList<OrderInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderInfo _item;
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpProdId;
        _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpPayContent;
        _tmpPayContent = _cursor.getString(_cursorIndexOfPayContent);
        final boolean _tmpHasGuide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
        _tmpHasGuide = _tmp != 0;
        _item = new OrderInfo(_tmpOrderId,_tmpProdId,_tmpStatus,_tmpPayContent,_tmpHasGuide);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released straight after the cursor, since no later recompute needs this query.
      _statement.release();
    }
  }

  @Override
  public OrderInfo getOrderInfo(final String orderId) {
    // Returns the first matching row or null; a null orderId binds NULL and therefore matches no
    // row.
    final String _sql = "SELECT * FROM order_info WHERE orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPayContent = _cursor.getColumnIndexOrThrow("payContent");
      final int _cursorIndexOfHasGuide = _cursor.getColumnIndexOrThrow("hasGuide");
      final OrderInfo _result;
      // Only the first row is read, so any further matches are ignored; no row leaves the result
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpProdId;
        _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpPayContent;
        _tmpPayContent = _cursor.getString(_cursorIndexOfPayContent);
        final boolean _tmpHasGuide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
        _tmpHasGuide = _tmp != 0;
        _result = new OrderInfo(_tmpOrderId,_tmpProdId,_tmpStatus,_tmpPayContent,_tmpHasGuide);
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
  public void delete(final String orderId) {
    // Deletes by key without an OrderInfo object; the statement goes back to its holder in
    // finally, after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (orderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, orderId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final OrderInfo data) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside one transaction, so its work
      // commits only if it returns normally.
      OrderInfoDao.DefaultImpls.insertOrUpdate(this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final OrderInfo ... data) {
    __db.beginTransaction();
    try {
      // The varargs insert also delegates to the interface's default implementation, and all of
      // its work shares this one transaction.
      OrderInfoDao.DefaultImpls.insert(this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
