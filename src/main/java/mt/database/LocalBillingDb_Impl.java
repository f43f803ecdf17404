/*
 * Builds the billing database on Room and SQLite: it creates, drops, validates and empties seven
 * tables, and hands out one lazily built DAO per table. createOpenHelper wires a RoomOpenHelper
 * delegate into the SupportSQLiteOpenHelper that the configuration's factory builds, so table
 * creation, opening and schema checks all run through that delegate. The invalidation tracker
 * watches the same seven table names, and clearAllTables empties them in one transaction. The DAO
 * fields are shared state guarded by this object's monitor. Any table change must be kept in step
 * across createAllTables, dropAllTables, validateMigration, the tracker list and clearAllTables.
 */
package mt.database;

import android.os.Build;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import mt.database.dao.AugmentedSkuDetailsDao;
import mt.database.dao.AugmentedSkuDetailsDao_Impl;
import mt.database.dao.ConfigMapDao;
import mt.database.dao.ConfigMapDao_Impl;
import mt.database.dao.GpPurchaseDao;
import mt.database.dao.GpPurchaseDao_Impl;
import mt.database.dao.OrderInfoDao;
import mt.database.dao.OrderInfoDao_Impl;
import mt.database.dao.ProductInfoDao;
import mt.database.dao.ProductInfoDao_Impl;
import mt.database.dao.PurchaseDao;
import mt.database.dao.PurchaseDao_Impl;
import mt.database.dao.UserInfoDao;
import mt.database.dao.UserInfoDao_Impl;

@SuppressWarnings("unchecked")
public class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Each DAO field starts null and is set at most once by its getter under synchronized(this);
     * volatile lets the getter's unlocked first read see an instance that another thread finished
     * building.
     */
    private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;

    private volatile ConfigMapDao _configMapDao;

    private volatile GpPurchaseDao _gpPurchaseDao;

    private volatile OrderInfoDao _orderInfoDao;

    private volatile ProductInfoDao _productInfoDao;

    private volatile PurchaseDao _purchaseDao;

    private volatile UserInfoDao _userInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Schema version 13 goes to the delegate; RoomOpenHelper compares it with the stored
        // version to decide whether to create, migrate or just open the file. The first trailing
        // string must equal the hash that createAllTables writes into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // sku is the primary key, so one row per sku; IF NOT EXISTS makes each statement
                // harmless when the table is already there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `consumables` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `currency` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, `payType` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `discount` TEXT, `expireDate` INTEGER, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GpPurchase` (`sku` TEXT NOT NULL, `type` TEXT NOT NULL, `payed` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
                // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused
                // after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
                // Once foreign keys are on, each prodId must match an existing AugmentedSkuDetails
                // sku; deleting that sku row also deletes its orders, while changing a sku is not
                // carried over to order_info.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `order_info` (`orderId` TEXT NOT NULL, `prodId` TEXT NOT NULL, `status` INTEGER, `payContent` TEXT, `hasGuide` INTEGER NOT NULL, PRIMARY KEY(`orderId`), FOREIGN KEY(`prodId`) REFERENCES `AugmentedSkuDetails`(`sku`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`hdid` TEXT NOT NULL, `adid` TEXT, `vip` INTEGER, `expireDate` INTEGER, PRIMARY KEY(`hdid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_info` (`prodId` TEXT NOT NULL, `currency` TEXT, `amount` TEXT, PRIMARY KEY(`prodId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config_map` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // room_master_table holds the schema identity; INSERT OR REPLACE keeps a single
                // row even when this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"327fe9ee7cd26c0c7d0d938ae13a1381\")");
            }

            // Drops only the seven entity tables and leaves room_master_table in place; Room calls
            // this when it falls back to recreating the schema.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.execSQL("DROP TABLE IF EXISTS `GpPurchase`");
                _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                _db.execSQL("DROP TABLE IF EXISTS `order_info`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                _db.execSQL("DROP TABLE IF EXISTS `product_info`");
                _db.execSQL("DROP TABLE IF EXISTS `config_map`");
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered; otherwise each one gets
                // onCreate in registration order, after the tables exist.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mDatabase is set first so the rest of the database object uses this connection.
                mDatabase = _db;
                // SQLite keeps foreign_keys off by default for each connection, so without this
                // the order_info reference check and cascade delete would not apply.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection before user callbacks run, so
                // callbacks see a fully prepared database.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // For each table it builds the expected TableInfo, reads the real one with
            // TableInfo.read and throws IllegalStateException that shows both when they differ, so
            // a migration that leaves any column, type, nullability, key or foreign key wrong
            // stops the open. It checks tables in order and stops at the first mismatch.
            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Column arguments are name, type affinity, not-null flag and primary key
                // position; sku gets 1 because it is the only key column, and every other column
                // gets 0. The map size of 13 equals the column count.
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(13);
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("consumables", new TableInfo.Column("consumables", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("payType", new TableInfo.Column("payType", "TEXT", true, 0));
                _columnsAugmentedSkuDetails.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("discount", new TableInfo.Column("discount", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("expireDate", new TableInfo.Column("expireDate", "INTEGER", false, 0));
                // No foreign keys or indices are expected on this table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAugmentedSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAugmentedSkuDetails = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    throw new IllegalStateException("Migration didn't properly handle AugmentedSkuDetails(mt.database.entity.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                // GpPurchase expects all three columns NOT NULL, with sku as the single key
                // column.
                final HashMap<String, TableInfo.Column> _columnsGpPurchase = new HashMap<String, TableInfo.Column>(3);
                _columnsGpPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1));
                _columnsGpPurchase.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                _columnsGpPurchase.put("payed", new TableInfo.Column("payed", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGpPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGpPurchase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGpPurchase = new TableInfo("GpPurchase", _columnsGpPurchase, _foreignKeysGpPurchase, _indicesGpPurchase);
                final TableInfo _existingGpPurchase = TableInfo.read(_db, "GpPurchase");
                if (! _infoGpPurchase.equals(_existingGpPurchase)) {
                    throw new IllegalStateException("Migration didn't properly handle GpPurchase(mt.database.entity.GpPurchase).\n"
                            + " Expected:\n" + _infoGpPurchase + "\n"
                            + " Found:\n" + _existingGpPurchase);
                }
                // id is key position 1 and data must be non-null, matching the CREATE statement
                // for purchase_table.
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    throw new IllegalStateException("Migration didn't properly handle purchase_table(mt.database.entity.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                // prodId is NOT NULL even though it is not part of the key, so every order must
                // name a product.
                final HashMap<String, TableInfo.Column> _columnsOrderInfo = new HashMap<String, TableInfo.Column>(5);
                _columnsOrderInfo.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1));
                _columnsOrderInfo.put("prodId", new TableInfo.Column("prodId", "TEXT", true, 0));
                _columnsOrderInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                _columnsOrderInfo.put("payContent", new TableInfo.Column("payContent", "TEXT", false, 0));
                _columnsOrderInfo.put("hasGuide", new TableInfo.Column("hasGuide", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderInfo = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey arguments are referenced table, on-delete action, on-update action,
                // local columns and referenced columns, so this expects prodId to reference sku
                // with ON DELETE CASCADE and ON UPDATE NO ACTION, exactly as createAllTables
                // declares.
                _foreignKeysOrderInfo.add(new TableInfo.ForeignKey("AugmentedSkuDetails", "CASCADE", "NO ACTION", Arrays.asList("prodId"), Arrays.asList("sku")));
                final HashSet<TableInfo.Index> _indicesOrderInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderInfo = new TableInfo("order_info", _columnsOrderInfo, _foreignKeysOrderInfo, _indicesOrderInfo);
                final TableInfo _existingOrderInfo = TableInfo.read(_db, "order_info");
                if (! _infoOrderInfo.equals(_existingOrderInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle order_info(mt.database.entity.OrderInfo).\n"
                            + " Expected:\n" + _infoOrderInfo + "\n"
                            + " Found:\n" + _existingOrderInfo);
                }
                // Only hdid is required; adid, vip and expireDate may be null.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsUserInfo.put("hdid", new TableInfo.Column("hdid", "TEXT", true, 1));
                _columnsUserInfo.put("adid", new TableInfo.Column("adid", "TEXT", false, 0));
                _columnsUserInfo.put("vip", new TableInfo.Column("vip", "INTEGER", false, 0));
                _columnsUserInfo.put("expireDate", new TableInfo.Column("expireDate", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                if (! _infoUserInfo.equals(_existingUserInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle user_info(mt.database.entity.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // prodId is the key; currency and amount are nullable TEXT columns.
                final HashMap<String, TableInfo.Column> _columnsProductInfo = new HashMap<String, TableInfo.Column>(3);
                _columnsProductInfo.put("prodId", new TableInfo.Column("prodId", "TEXT", true, 1));
                _columnsProductInfo.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
                _columnsProductInfo.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProductInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductInfo = new TableInfo("product_info", _columnsProductInfo, _foreignKeysProductInfo, _indicesProductInfo);
                final TableInfo _existingProductInfo = TableInfo.read(_db, "product_info");
                if (! _infoProductInfo.equals(_existingProductInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle product_info(mt.database.entity.ProductInfo).\n"
                            + " Expected:\n" + _infoProductInfo + "\n"
                            + " Found:\n" + _existingProductInfo);
                }
                // Both key and value must be non-null; key is the primary key, so each key appears
                // at most once.
                final HashMap<String, TableInfo.Column> _columnsConfigMap = new HashMap<String, TableInfo.Column>(2);
                _columnsConfigMap.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsConfigMap.put("value", new TableInfo.Column("value", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConfigMap = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConfigMap = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConfigMap = new TableInfo("config_map", _columnsConfigMap, _foreignKeysConfigMap, _indicesConfigMap);
                final TableInfo _existingConfigMap = TableInfo.read(_db, "config_map");
                if (! _infoConfigMap.equals(_existingConfigMap)) {
                    throw new IllegalStateException("Migration didn't properly handle config_map(mt.database.entity.ConfigMap).\n"
                            + " Expected:\n" + _infoConfigMap + "\n"
                            + " Found:\n" + _existingConfigMap);
                }
            }
        }, "327fe9ee7cd26c0c7d0d938ae13a1381", "7e0bb2a48a34c2cc4222f9e996335301");
        // The helper gets the app context, the database name and the delegate-backed callback;
        // with a null name SupportSQLiteOpenHelper opens an in-memory database.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory from the configuration decides which SQLite helper implementation backs this
        // database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only writes to these seven tables are reported to observers; a new table missing here
        // would not trigger invalidation.
        return new InvalidationTracker(this, "AugmentedSkuDetails","GpPurchase","purchase_table","order_info","user_info","product_info","config_map");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the configuration allows them, since the deletes
        // and VACUUM below can take time.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Below Lollipop, defer_foreign_keys is not used; foreign keys are switched off entirely,
        // and that must happen before beginTransaction because SQLite ignores changes to
        // foreign_keys inside a transaction.
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // With foreign keys on, deleting AugmentedSkuDetails first already cascades into
            // order_info; the later order_info delete removes any rows still left.
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `GpPurchase`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `order_info`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `product_info`");
            _db.execSQL("DELETE FROM `config_map`");
            // Marks the transaction to commit; if any delete throws first, endTransaction rolls
            // back and no table is emptied.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is always closed and, on older
            // versions, foreign keys are always switched back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A FULL checkpoint copies the write-ahead log into the main file; the returned cursor
            // is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the fast path returns an existing instance without locking, and the
     * second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    @Override
    public ConfigMapDao configMapDao() {
        if (_configMapDao != null) {
            return _configMapDao;
        } else {
            synchronized(this) {
                if(_configMapDao == null) {
                    _configMapDao = new ConfigMapDao_Impl(this);
                }
                return _configMapDao;
            }
        }
    }

    /**
     * Same lazy pattern, building one GpPurchaseDao_Impl tied to this database.
     */
    @Override
    public GpPurchaseDao gpPurchaseDao() {
        if (_gpPurchaseDao != null) {
            return _gpPurchaseDao;
        } else {
            synchronized(this) {
                if(_gpPurchaseDao == null) {
                    _gpPurchaseDao = new GpPurchaseDao_Impl(this);
                }
                return _gpPurchaseDao;
            }
        }
    }

    /**
     * Same lazy pattern; all DAO getters share this object's lock, so first calls to different
     * getters wait on each other.
     */
    @Override
    public OrderInfoDao orderInfoDao() {
        if (_orderInfoDao != null) {
            return _orderInfoDao;
        } else {
            synchronized(this) {
                if(_orderInfoDao == null) {
                    _orderInfoDao = new OrderInfoDao_Impl(this);
                }
                return _orderInfoDao;
            }
        }
    }

    /**
     * Same lazy pattern for the product_info DAO.
     */
    @Override
    public ProductInfoDao productInfoDao() {
        if (_productInfoDao != null) {
            return _productInfoDao;
        } else {
            synchronized(this) {
                if(_productInfoDao == null) {
                    _productInfoDao = new ProductInfoDao_Impl(this);
                }
                return _productInfoDao;
            }
        }
    }

    /**
     * Same lazy pattern; the returned DAO is built once with this database and then reused for
     * every later call.
     */
    @Override
    public PurchaseDao purchaseDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    _purchaseDao = new PurchaseDao_Impl(this);
                }
                return _purchaseDao;
            }
        }
    }

    /**
     * The getter is named skuDetailsDao while the field it fills is _augmentedSkuDetailsDao.
     */
    @Override
    public AugmentedSkuDetailsDao skuDetailsDao() {
        if (_augmentedSkuDetailsDao != null) {
            return _augmentedSkuDetailsDao;
        } else {
            synchronized(this) {
                if(_augmentedSkuDetailsDao == null) {
                    _augmentedSkuDetailsDao = new AugmentedSkuDetailsDao_Impl(this);
                }
                return _augmentedSkuDetailsDao;
            }
        }
    }

    /**
     * Last of the lazy getters; as in the others, the return inside the lock reads the field after
     * any assignment made there.
     */
    @Override
    public UserInfoDao userInfoDao() {
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }
}
