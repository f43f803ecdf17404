package mt.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mt.database.entity.CachedPurchase;
import mt.database.entity.PurchaseTypeConverter;

/**
 * DAO over purchase_table. The data column holds the Purchase written by PurchaseTypeConverter;
 * deleting a Purchase removes every row holding the same data.
 */
public class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCachedPurchase;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedPurchase = new EntityInsertionAdapter<CachedPurchase>(__db) {
      @Override
      public String createQuery() {
        // id is AUTOINCREMENT: it is bound as NULL so SQLite picks the next one.
        return "INSERT OR ABORT INTO `purchase_table`(`id`,`data`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedPurchase value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, PurchaseTypeConverter.purchaseToString(value.getData()));
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM purchase_table WHERE data = ?";
      }
    };
  }

  @Override
  public void insert(final CachedPurchase purchase) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCachedPurchase.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Purchase... purchases) {
    __db.beginTransaction();
    try {
      PurchaseDao.DefaultImpls.insert(this, purchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Purchase purchase) {
    final SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      stmt.bindString(1, PurchaseTypeConverter.purchaseToString(purchase));
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(stmt);
    }
  }

  @Override
  public List<CachedPurchase> getPurchasesSync() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CachedPurchase>> getPurchases() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0);
    return new androidx.lifecycle.ComputableLiveData<List<CachedPurchase>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CachedPurchase> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("purchase_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return readAll(_cursor);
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

  private static List<CachedPurchase> readAll(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
    final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
    final List<CachedPurchase> _result = new ArrayList<CachedPurchase>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final CachedPurchase _item = new CachedPurchase(PurchaseTypeConverter.toPurchase(_cursor.getString(_cursorIndexOfData)));
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _result.add(_item);
    }
    return _result;
  }
}
