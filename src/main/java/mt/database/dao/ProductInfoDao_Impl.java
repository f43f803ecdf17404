/*
 * Maps ProductInfo objects to rows of the product_info table and back, through Room adapters and
 * shared statements that the constructor builds once against the given RoomDatabase. Every column
 * (prodId, currency, amount) is stored and read as a string, and null fields become SQL NULL.
 * Write methods run inside a transaction that commits only when the work returns normally.
 * getProductList() returns LiveData that requeries whenever the invalidation tracker reports a
 * change to product_info, and getProductListSync() and getProductInfo(String) run their query at
 * once on the calling thread.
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

import mt.database.entity.ProductInfo;

/**
 * 商品表数据操作类
 *
 */
public class ProductInfoDao_Impl implements ProductInfoDao {
  /**
   * Database that every adapter, statement and query runs against; it also supplies the
   * transactions and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a conflict on a unique or primary key replaces the existing row
   * instead of failing.
   */
  private final EntityInsertionAdapter<ProductInfo> __insertionAdapterOfProductInfo;

  /**
   * Deletes by prodId alone; currency and amount on the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ProductInfo> __deletionAdapterOfProductInfo;

  /**
   * Rewrites all three columns of the row whose prodId equals the object's own prodId; OR ABORT
   * fails the statement on a constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter<ProductInfo> __updateAdapterOfProductInfo;

  /**
   * Shared statement for deleteAll, compiled once and reused through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement for delete(String), with one placeholder for the prodId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ProductInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductInfo = new EntityInsertionAdapter<ProductInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match bind indexes 1 to 3: prodId, currency, amount.
        return "INSERT OR REPLACE INTO `product_info`(`prodId`,`currency`,`amount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ProductInfo value) {
        if (value.getProdId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProdId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrency());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(3);
        } else {
          // amount is bound as text, not as a number, so it reads back exactly as it was written.
          stmt.bindString(3, value.getAmount());
        }
      }
    };
    this.__deletionAdapterOfProductInfo = new EntityDeletionOrUpdateAdapter<ProductInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `product_info` WHERE `prodId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ProductInfo value) {
        // A null prodId binds NULL, which never equals anything in SQL, so that object deletes no
        // row.
        if (value.getProdId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProdId());
        }
      }
    };
    this.__updateAdapterOfProductInfo = new EntityDeletionOrUpdateAdapter<ProductInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `product_info` SET `prodId` = ?,`currency` = ?,`amount` = ? WHERE `prodId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ProductInfo value) {
        // Indexes 1 to 3 are the new values and index 4 the WHERE key; both use the same prodId,
        // so an update never changes a row's key.
        if (value.getProdId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProdId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrency());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAmount());
        }
        if (value.getProdId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProdId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties product_info.
        final String _query = "DELETE FROM product_info";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_info WHERE prodId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProductInfo pd) {
    __db.beginTransaction();
    try {
      // Even a single insert runs in a transaction, so a failure leaves the table unchanged.
      __insertionAdapterOfProductInfo.insert(pd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProductInfo ... pd) {
    __db.beginTransaction();
    try {
      // One DELETE per element, all committed together at the end of the transaction.
      __deletionAdapterOfProductInfo.handleMultiple(pd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProductInfo pd) {
    __db.beginTransaction();
    try {
      // Takes one object and uses handle rather than handleMultiple; a prodId with no matching row
      // changes nothing.
      __updateAdapterOfProductInfo.handle(pd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is released in finally after endTransaction, so it returns to its holder even
    // when the delete throws.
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
  public LiveData<List<ProductInfo>> getProductList() {
    // There is no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM product_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute() on a background executor and runs it again after each
    // invalidate().
    return new androidx.lifecycle.ComputableLiveData<List<ProductInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductInfo> compute() {
        // Registers the weak observer on the first compute only, so the tracker can drop it once
        // the LiveData is unreferenced.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("product_info") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to product_info marks the list stale and triggers a fresh compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name, so column order does not matter; a missing column
          // throws.
          final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final List<ProductInfo> _result = new ArrayList<ProductInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductInfo _item;
            final String _tmpProdId;
            _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpAmount;
            _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
            _item = new ProductInfo(_tmpProdId,_tmpCurrency,_tmpAmount);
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
  public List<ProductInfo> getProductListSync() {
    // Same query and mapping as getProductList(), run at once on the calling thread; an empty
    // table gives an empty list.
    final String _sql = "SELECT * FROM product_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final List<ProductInfo> _result = new ArrayList<ProductInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductInfo _item;
        final String _tmpProdId;
        _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item = new ProductInfo(_tmpProdId,_tmpCurrency,_tmpAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProductInfo getProductInfo(final String prodId) {
    // Returns the first matching row or null; a null prodId binds NULL and matches nothing.
    final String _sql = "SELECT * FROM product_info WHERE prodId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (prodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prodId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProdId = _cursor.getColumnIndexOrThrow("prodId");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final ProductInfo _result;
      // Only the first row is read; with no row the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpProdId;
        _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _result = new ProductInfo(_tmpProdId,_tmpCurrency,_tmpAmount);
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
  public void delete(final String prodId) {
    // Deletes by key without a ProductInfo object, releasing the shared statement after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (prodId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, prodId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final ProductInfo pd) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside one transaction, which commits
      // only if it returns normally.
      ProductInfoDao.DefaultImpls.insertOrUpdate(this, pd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ProductInfo ... pd) {
    __db.beginTransaction();
    try {
      // The varargs insert also delegates to the interface's default implementation, and all of
      // its work shares this one transaction.
      ProductInfoDao.DefaultImpls.insert(this, pd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
