/*
 * Stores product records in the AugmentedSkuDetails table through Room and splits the rows by a
 * payType column, which the queries match against the literals 'googlepay' and 'thirdpay'. Writes
 * go through one insert adapter and a set of reusable prepared statements; each write runs in its
 * own transaction, which rolls back if it fails. The insertOrUpdate overloads hand off to the
 * interface's default logic inside a transaction. Reads either return one snapshot on the calling
 * thread or return a LiveData that runs the query again whenever the table changes. Every read
 * maps the same thirteen columns into the AugmentedSkuDetails constructor in one fixed argument
 * order.
 */
package mt.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mt.database.entity.AugmentedSkuDetails;
import mt.database.entity.ProductInfo;

/**
 * Each instance is bound to one database and keeps one copy of each write statement for its whole
 * life, so all of its methods share that handle and those statements.
 */
public class AugmentedSkuDetailsDao_Impl implements AugmentedSkuDetailsDao {
  /**
   * Every query, statement and transaction here runs on this database, and the LiveData queries
   * take their invalidation tracker from it as well.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE. A record that collides with an existing row on a
   * primary or unique key therefore replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<AugmentedSkuDetails> __insertionAdapterOfAugmentedSkuDetails;

  /**
   * Removes every thirdpay row whatever its sku; nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteThirdPartyProduct;

  /**
   * The same delete, narrowed to one sku bound at position 1; the _1 suffix only tells it apart
   * from the variant without arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteThirdPartyProduct_1;

  /**
   * Removes every googlepay row and leaves thirdpay rows in place.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGooglePayProduct;

  /**
   * Sets both purchase flags, consumables and canPurchase, for one sku.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Sets only price and currency for one sku.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  /**
   * Overwrites title, description, isDefault, discount and payType for one sku.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_2;

  /**
   * Overwrites consumables, discount, isDefault, payType and type for one sku.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_3;

  /**
   * Changes canPurchase alone and keeps every other column of the row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_4;

  /**
   * Only wraps each SQL string. SharedSQLiteStatement compiles the SQL on its first acquire, so
   * building this object runs no SQL against the database.
   */
  public AugmentedSkuDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAugmentedSkuDetails = new EntityInsertionAdapter<AugmentedSkuDetails>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders are filled by position in bind below. Adding or reordering a
        // column here needs the same change in bind and in every read mapping further down.
        return "INSERT OR REPLACE INTO `AugmentedSkuDetails`(`canPurchase`,`consumables`,`sku`,`type`,`price`,`currency`,`title`,`description`,`originalJson`,`payType`,`isDefault`,`discount`,`expireDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
        // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
        stmt.bindLong(1, value.getCanPurchase() ? 1 : 0);
        stmt.bindLong(2, value.getConsumables() ? 1 : 0);
        // Each nullable text field binds SQL NULL instead of a string. For example, a record with
        // sku "a" and a null price binds "a" at position 3 and NULL at position 5.
        if (value.getSku() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSku());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getOriginalJson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOriginalJson());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPayType());
        }
        // isDefault comes from a primitive boolean getter, so unlike the text fields it can never
        // bind NULL.
        stmt.bindLong(11, value.isDefault() ? 1 : 0);
        if (value.getDiscount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDiscount());
        }
        // expireDate is a boxed Long. A null stays NULL in the table and reads back as null, not
        // zero, because the readers check isNull before calling getLong.
        if (value.getExpireDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getExpireDate());
        }
      }
    };
    // The pay-type literals are written into the SQL itself, so these deletes need nothing bound
    // before they run.
    this.__preparedStmtOfDeleteThirdPartyProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AugmentedSkuDetails WHERE payType = 'thirdpay'";
      }
    };
    this.__preparedStmtOfDeleteThirdPartyProduct_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AugmentedSkuDetails WHERE payType = 'thirdpay' and sku = ?";
      }
    };
    this.__preparedStmtOfDeleteGooglePayProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AugmentedSkuDetails WHERE payType = 'googlepay'";
      }
    };
    // In this update and every update below, sku is the last placeholder, so it is bound after all
    // the SET values.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET consumables = ?, canPurchase = ? WHERE sku = ?";
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET price = ?, currency = ? WHERE sku = ?";
      }
    };
    this.__preparedStmtOfUpdate_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET title = ?, description = ?, isDefault = ?, discount = ?, payType = ? WHERE sku = ?";
      }
    };
    this.__preparedStmtOfUpdate_3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET consumables = ?, discount = ?, isDefault = ?, payType = ?, type = ? WHERE sku = ?";
      }
    };
    this.__preparedStmtOfUpdate_4 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
      }
    };
  }

  @Override
  public void insert(AugmentedSkuDetails... skuDetail) {
    // The adapter inserts each element of the varargs array inside this one transaction. If any
    // element fails, none of them are kept; an empty array writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAugmentedSkuDetails.insert(skuDetail);
      // This is reached only after every row has gone in. If insert throws, endTransaction runs
      // without this mark and rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The insertOrUpdate variants run the interface's default implementations inside one transaction.
  @Override
  public void insertOrUpdate(List<? extends SkuDetails> skuDetailsList) {
    __db.beginTransaction();
    try {
      // Any writes this DAO makes on this thread while the default logic runs nest inside the
      // transaction opened here, so they commit or roll back together.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, skuDetailsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(String sku, boolean consumables, boolean canPurchase) {
    __db.beginTransaction();
    try {
      // If the default logic throws, the success mark is skipped and every write it made in
      // between is undone.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, sku, consumables, canPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(String sku, boolean consumables, String discount, String type,
      boolean isDefault, String payType) {
    __db.beginTransaction();
    try {
      // The arguments are passed on unchanged in signature order. Type conversion and column
      // placement happen only in the statements the default logic reaches.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, sku, consumables, discount, type, isDefault, payType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(String sku, String title, String description, boolean isDefault,
      String discount, String payType, Long expireDate) {
    __db.beginTransaction();
    try {
      // A null expireDate is passed through as it is, and the insert adapter stores it as NULL
      // instead of zero.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, sku, title, description, isDefault, discount, payType, expireDate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(ProductInfo productInfo) {
    __db.beginTransaction();
    try {
      // Same transaction wrapping, applied to a whole ProductInfo object instead of loose fields.
      AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, productInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteThirdPartyProduct() {
    // The statement is acquired before the transaction and released only after it ends, in
    // finally, so it is returned even when execution throws. Without the release, the shared
    // statement would stay locked and later callers would each compile a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThirdPartyProduct.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is thrown away here.
      // Deleting when no thirdpay row exists is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteThirdPartyProduct.release(_stmt);
    }
  }

  @Override
  public void deleteThirdPartyProduct(String sku) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThirdPartyProduct_1.acquire();
    __db.beginTransaction();
    try {
      // A null sku binds NULL. Because sku = NULL is never true in SQL, the delete then removes no
      // rows at all.
      if (sku == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, sku);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteThirdPartyProduct_1.release(_stmt);
    }
  }

  @Override
  public void deleteGooglePayProduct() {
    // Deletes only googlepay rows. Once the change commits, the LiveData queries below run again,
    // because their observers watch this table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGooglePayProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGooglePayProduct.release(_stmt);
    }
  }

  @Override
  public void update(String sku, boolean consumables, boolean canPurchase) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // consumables fills position 1 and canPurchase position 2, following the SET order. With sku
      // "a", consumables true and canPurchase false, row "a" gets consumables 1 and canPurchase 0.
      _stmt.bindLong(1, consumables ? 1 : 0);
      _stmt.bindLong(2, canPurchase ? 1 : 0);
      if (sku == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, sku);
      }
      // Changes only rows that already exist. An unknown sku changes zero rows and inserts
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void update(String sku, String price, String currency) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    __db.beginTransaction();
    try {
      // A null argument clears the column to NULL; it does not leave the stored value alone.
      if (price == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, price);
      }
      if (currency == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, currency);
      }
      if (sku == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, sku);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }

  @Override
  public void update(String sku, String title, String description, boolean isDefault,
      String discount, String payType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_2.acquire();
    __db.beginTransaction();
    try {
      // Every SET column is overwritten, so passing null for title, description, discount or
      // payType erases what was stored.
      if (title == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, title);
      }
      if (description == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, description);
      }
      // isDefault is written as 1 or 0, the form the readers turn back into a boolean.
      _stmt.bindLong(3, isDefault ? 1 : 0);
      if (discount == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, discount);
      }
      if (payType == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, payType);
      }
      // sku fills the sixth and last placeholder because the WHERE clause comes after all five SET
      // columns.
      if (sku == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, sku);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_2.release(_stmt);
    }
  }

  @Override
  public void update(String sku, boolean consumables, String discount, String type,
      boolean isDefault, String payType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_3.acquire();
    __db.beginTransaction();
    try {
      // Binding follows the column order in the SQL, not the parameter order. payType goes to
      // position 4 and type to 5, even though type comes first in the signature.
      _stmt.bindLong(1, consumables ? 1 : 0);
      if (discount == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, discount);
      }
      _stmt.bindLong(3, isDefault ? 1 : 0);
      if (payType == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, payType);
      }
      if (type == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, type);
      }
      if (sku == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, sku);
      }
      // Zero rows change when sku is null or unknown; nothing is inserted in that case.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_3.release(_stmt);
    }
  }

  @Override
  public void update(String sku, boolean canPurchase) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_4.acquire();
    __db.beginTransaction();
    try {
      // Only canPurchase is bound. consumables and the other columns keep their stored values.
      _stmt.bindLong(1, canPurchase ? 1 : 0);
      if (sku == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, sku);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_4.release(_stmt);
    }
  }

  @Override
  public AugmentedSkuDetails getById(String sku) {
    // SELECT * returns columns in table order, so the indexes below are looked up by name instead
    // of assumed.
    final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE sku = ?";
    // The query object comes from a pool, sized for one bound argument. It goes back to the pool
    // in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sku == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sku);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a table without any one of the
      // thirteen columns fails here before any row is read.
      final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
      final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
      final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
      final AugmentedSkuDetails _result;
      // Only the first row is mapped. With no match the method returns null, and any further rows
      // are ignored.
      if(_cursor.moveToFirst()) {
        final boolean _tmpCanPurchase;
        // Any nonzero value counts as true, matching the 1 or 0 written by bind.
        _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
        final boolean _tmpConsumables;
        _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
        final String _tmpSku;
        // getString gives null for a NULL column, so null text fields survive the round trip.
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpOriginalJson;
        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final boolean _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
        final String _tmpDiscount;
        _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        final Long _tmpExpireDate;
        // Checked first because getLong returns 0 for NULL, which would turn a missing expiry into
        // a zero timestamp.
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _tmpExpireDate = null;
        } else {
          _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
        }
        // The arguments must follow the constructor's order, which is also the insert column
        // order.
        _result = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the found and the
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getGooglePaySkuDetails() {
    // Keeps googlepay rows whose originalJson is neither NULL nor an empty string. Rows stored
    // without that JSON never appear in this list.
    final String _sql = "SELECT * FROM AugmentedSkuDetails where payType = 'googlepay' and (originalJson is not null and originalJson is not '')";
    // Acquired once for the whole life of the returned LiveData, not once per compute, because
    // compute runs again after every change. It is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<AugmentedSkuDetails>>() {
      // Created on the first compute and then kept, so the table is subscribed only once however
      // often the list is rebuilt.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AugmentedSkuDetails> compute() {
        if (_observer == null) {
          // Watches the whole table, so any write, even one that touches only thirdpay rows, runs
          // this query again.
          _observer = new InvalidationTracker.Observer("AugmentedSkuDetails") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules compute to run again, and the new list is then delivered to
              // active observers.
              invalidate();
            }
          };
          // Weak registration lets the tracker drop this observer once nothing refers to the
          // LiveData, so the database does not keep it alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement runs on every recompute. It has no parameters, so reusing it needs no
        // new binding.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
          final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
          final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
          // moveToNext starts before the first row, so each matching row is visited exactly once.
          while(_cursor.moveToNext()) {
            final AugmentedSkuDetails _item;
            final boolean _tmpCanPurchase;
            _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
            final boolean _tmpConsumables;
            _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            final String _tmpPayType;
            _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
            final boolean _tmpIsDefault;
            _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Long _tmpExpireDate;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmpExpireDate = null;
            } else {
              _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            }
            _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
            _result.add(_item);
          }
          // The cursor is closed in finally even if mapping throws, while the statement stays open
          // for the next compute.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returning the pooled statement here ties its release to garbage collection of this
        // LiveData computation.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getThirdPartyPaySkuDetails() {
    // Unlike the googlepay query, this one does not require originalJson, so thirdpay rows with
    // NULL or empty JSON are included.
    final String _sql = "SELECT * FROM AugmentedSkuDetails where payType = 'thirdpay'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<AugmentedSkuDetails>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AugmentedSkuDetails> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AugmentedSkuDetails") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Same lazy, one-time subscription to the table as the googlepay query. Deleting or
          // updating any row, of either pay type, makes this list reload.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
          final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
          final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
          // An empty list comes back when no thirdpay rows exist, so observers can tell "no
          // products" apart from a result that has not loaded yet.
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AugmentedSkuDetails _item;
            final boolean _tmpCanPurchase;
            _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
            final boolean _tmpConsumables;
            _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            final String _tmpPayType;
            _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
            final boolean _tmpIsDefault;
            _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Long _tmpExpireDate;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmpExpireDate = null;
            } else {
              _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            }
            _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released here rather than after each compute, because the same statement is queried
        // again on every invalidation.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<AugmentedSkuDetails> getThirdPartyPaySkuDetailsSync() {
    // Same filter as the LiveData version, but it runs on the calling thread and returns one
    // snapshot that later writes do not update.
    final String _sql = "SELECT * FROM AugmentedSkuDetails where payType = 'thirdpay'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
      final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
      final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
      // Rows are added in the order the cursor returns them. No ORDER BY is given, so callers
      // should not rely on a particular order.
      final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AugmentedSkuDetails _item;
        final boolean _tmpCanPurchase;
        _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
        final boolean _tmpConsumables;
        _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpOriginalJson;
        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final boolean _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
        final String _tmpDiscount;
        _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        final Long _tmpExpireDate;
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _tmpExpireDate = null;
        } else {
          _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
        }
        _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor, since this query runs only once per call.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getInappSkuDetails() {
    // Narrows the googlepay filter to type 'inapp' and keeps the same rule that originalJson must
    // be present and non-empty.
    final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp' and payType = 'googlepay' and (originalJson is not null and originalJson is not '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<AugmentedSkuDetails>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AugmentedSkuDetails> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AugmentedSkuDetails") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A row that changes from 'inapp' to another type through an update drops out of this
          // list on the next recompute.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
          final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
          final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
          // Each recompute builds a new list instead of editing the previous one.
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AugmentedSkuDetails _item;
            final boolean _tmpCanPurchase;
            _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
            final boolean _tmpConsumables;
            _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            final String _tmpPayType;
            _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
            final boolean _tmpIsDefault;
            _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Long _tmpExpireDate;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmpExpireDate = null;
            } else {
              _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            }
            _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this computation is collected, not when
        // observers detach.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getSubscriptionSkuDetails() {
    // Same as the in-app query, except it keeps rows whose type is 'subs'. A googlepay row whose
    // type is neither 'inapp' nor 'subs' appears in getGooglePaySkuDetails but in neither of these
    // two lists.
    final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'subs' and payType = 'googlepay' and (originalJson is not null and originalJson is not '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<AugmentedSkuDetails>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AugmentedSkuDetails> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AugmentedSkuDetails") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly on the first compute, like the other live queries. Until then,
          // writes to the table schedule no recompute for this LiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
          final int _cursorIndexOfConsumables = _cursor.getColumnIndexOrThrow("consumables");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
          final int _cursorIndexOfPayType = _cursor.getColumnIndexOrThrow("payType");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
          final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
          // Presized to the cursor's count; no subscription rows yields an empty list, never null.
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AugmentedSkuDetails _item;
            final boolean _tmpCanPurchase;
            _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
            final boolean _tmpConsumables;
            _tmpConsumables = _cursor.getInt(_cursorIndexOfConsumables) != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOriginalJson;
            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            final String _tmpPayType;
            _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
            final boolean _tmpIsDefault;
            _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Long _tmpExpireDate;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmpExpireDate = null;
            } else {
              // Only a non-NULL expiry is read as a number, so a subscription row stored without
              // an expiry reads back as null.
              _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            }
            _item = new AugmentedSkuDetails(_tmpCanPurchase,_tmpConsumables,_tmpSku,_tmpType,_tmpPrice,_tmpCurrency,_tmpTitle,_tmpDescription,_tmpOriginalJson,_tmpPayType,_tmpIsDefault,_tmpDiscount,_tmpExpireDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor frees the result window while the statement stays open for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Last step in the statement's life, reached when the LiveData computation is
        // garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
