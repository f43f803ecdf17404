/*
 * Provides the database access for the config_map table of string key/value rows: it inserts or
 * replaces, updates and deletes rows, and reads them either once or as an observable list. All
 * writes go through the single RoomDatabase passed in, each wrapped in its own transaction that
 * commits only if every step succeeds. Statement adapters and reusable delete statements are built
 * once in the constructor and shared by the methods. The LiveData read re-runs its query whenever
 * the database's invalidation tracker reports that config_map changed.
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

import mt.database.entity.ConfigMap;

public class ConfigMapDao_Impl implements ConfigMapDao {
  /**
   * Shared by every adapter, statement and query here, so all of them use the same connection,
   * transaction and invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfConfigMap;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConfigMap;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConfigMap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConfigMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds key to parameter 1 and value to parameter 2, matching the column order in the INSERT.
    // Null fields are bound as SQL NULL because bindString does not accept null.
    this.__insertionAdapterOfConfigMap = new EntityInsertionAdapter<ConfigMap>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigMap value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key is removed before the new
        // one goes in. Inserting a key that already exists therefore overwrites its value instead
        // of failing.
        return "INSERT OR REPLACE INTO `config_map`(`key`,`value`) VALUES (?,?)";
      }
    };
    // Only the key is bound, so rows are matched by key alone and the entity's value plays no part
    // in what gets deleted.
    this.__deletionAdapterOfConfigMap = new EntityDeletionOrUpdateAdapter<ConfigMap>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigMap value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `config_map` WHERE `key` = ?";
      }
    };
    this.__updateAdapterOfConfigMap = new EntityDeletionOrUpdateAdapter<ConfigMap>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigMap value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        // The key is bound twice, as the new key in the SET clause and as the match in the WHERE
        // clause. Both come from the same object, so an update can change only the value of an
        // existing row and can never rename a key.
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts this statement and throws, which also stops
        // the surrounding transaction from being marked successful.
        return "UPDATE OR ABORT `config_map` SET `key` = ?,`value` = ? WHERE `key` = ?";
      }
    };
    // A shared statement is compiled once and handed out by acquire; every acquire must be matched
    // by a release, or later calls cannot reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM config_map";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM config_map WHERE `key` = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final ConfigMap... configMap) {
    // All the given rows are deleted in one transaction, so either every delete is kept or none
    // is. An empty array deletes nothing.
    __db.beginTransaction();
    try {
      __deletionAdapterOfConfigMap.handleMultiple(configMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it goes back for reuse even when the delete throws.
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

  @Override
  public LiveData<List<ConfigMap>> getConfigMap() {
    final String _sql = "SELECT * FROM config_map";
    // The query takes no arguments and is acquired once for the LiveData's whole life. Every
    // recompute reuses it, and it is released only when the LiveData object is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<ConfigMap>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ConfigMap> compute() {
        // The observer is created and registered on the first compute only. It is added as a weak
        // observer, so the tracker does not keep this LiveData alive; the field holds the strong
        // reference. Any change to config_map calls invalidate, which schedules a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("config_map") {
            @Override
            public void onInvalidated( @NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          // The row count is used to size the list up front, so filling it needs no regrowth.
          final List<ConfigMap> _result = new ArrayList<ConfigMap>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConfigMap _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item = new ConfigMap(_tmpKey,_tmpValue);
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
  public List<ConfigMap> getConfigMapSync() {
    // Runs the query on the caller's thread and returns a snapshot. Unlike the LiveData version,
    // it releases its statement as soon as the cursor is closed.
    final String _sql = "SELECT * FROM config_map";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<ConfigMap> _result = new ArrayList<ConfigMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConfigMap _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item = new ConfigMap(_tmpKey,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ConfigMap configMap) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigMap.insert(configMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ConfigMap... configMap) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigMap.insert(configMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ConfigMap configMap) {
    __db.beginTransaction();
    try {
      // The interface's default body runs inside this transaction, so everything it reads or
      // writes through this DAO commits or rolls back as one unit.
      ConfigMapDao.DefaultImpls.insertOrUpdate(this, configMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ConfigMap configMap) {
    __db.beginTransaction();
    try {
      // If no row has the entity's key, no row is updated and no error is raised.
      __updateAdapterOfConfigMap.handle(configMap);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first matching row, or null when there is none. A null key is bound as NULL, and
   * because NULL = NULL is not true in SQL it matches no row, so the result is null.
   */
  @Override
  public ConfigMap getConfigMap(final String key) {
    final String _sql = "SELECT * FROM config_map WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final ConfigMap _result;
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new ConfigMap(_tmpKey,_tmpValue);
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
  public void delete(final String key) {
    // As in the lookup above, a null key matches no row, so delete(null) removes nothing.
    final SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (key == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, key);
      }
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(stmt);
    }
  }
}
