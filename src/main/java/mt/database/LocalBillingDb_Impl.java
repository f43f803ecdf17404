package mt.database;

import android.os.Build;

import androidx.room.d0;
import androidx.room.s0.f_2;
import androidx.room.t;

import b.w.a.d_2;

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

/**
 * Database over seven tables. Each DAO is built lazily, at most once per instance, and handed out
 * on every later call.
 */
@SuppressWarnings("unchecked")
public class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * The DAO fields are volatile so that the unlocked first read in each getter sees either null
     * or a fully constructed DAO.
     */
    private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;

    private volatile ConfigMapDao _configMapDao;

    private volatile GpPurchaseDao _gpPurchaseDao;

    private volatile OrderInfoDao _orderInfoDao;

    private volatile ProductInfoDao _productInfoDao;

    private volatile PurchaseDao _purchaseDao;

    private volatile UserInfoDao _userInfoDao;

    @Override
    protected d_2 createOpenHelper(androidx.room.d_2 configuration) {
        final d0 _openCallback = new d0(configuration, new d0.a_2(13) {
            @Override
            public void createAllTables(b.w.a.c_2 _db) {
                // IF NOT EXISTS makes creation harmless to repeat. AugmentedSkuDetails is created
                // before order_info, whose foreign key refers to its sku column.
                _db.w("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `consumables` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `currency` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, `payType` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `discount` TEXT, `expireDate` INTEGER, PRIMARY KEY(`sku`))");
                _db.w("CREATE TABLE IF NOT EXISTS `GpPurchase` (`sku` TEXT NOT NULL, `type` TEXT NOT NULL, `payed` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
                _db.w("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
                // Deleting an AugmentedSkuDetails row also deletes every order whose prodId equals
                // its sku. While foreign keys are on, an order's prodId must name an existing sku.
                _db.w("CREATE TABLE IF NOT EXISTS `order_info` (`orderId` TEXT NOT NULL, `prodId` TEXT NOT NULL, `status` INTEGER, `payContent` TEXT, `hasGuide` INTEGER NOT NULL, PRIMARY KEY(`orderId`), FOREIGN KEY(`prodId`) REFERENCES `AugmentedSkuDetails`(`sku`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.w("CREATE TABLE IF NOT EXISTS `user_info` (`hdid` TEXT NOT NULL, `adid` TEXT, `vip` INTEGER, `expireDate` INTEGER, PRIMARY KEY(`hdid`))");
                _db.w("CREATE TABLE IF NOT EXISTS `product_info` (`prodId` TEXT NOT NULL, `currency` TEXT, `amount` TEXT, PRIMARY KEY(`prodId`))");
                _db.w("CREATE TABLE IF NOT EXISTS `config_map` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same literal passed alongside the callback below.
                // Any schema change must update both places together.
                _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"327fe9ee7cd26c0c7d0d938ae13a1381\")");
            }

            @Override
            public void dropAllTables(b.w.a.c_2 _db) {
                // Only the seven entity tables are dropped; room_master_table is left in place.
                _db.w("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.w("DROP TABLE IF EXISTS `GpPurchase`");
                _db.w("DROP TABLE IF EXISTS `purchase_table`");
                _db.w("DROP TABLE IF EXISTS `order_info`");
                _db.w("DROP TABLE IF EXISTS `user_info`");
                _db.w("DROP TABLE IF EXISTS `product_info`");
                _db.w("DROP TABLE IF EXISTS `config_map`");
            }

            @Override
            protected void onCreate(b.w.a.c_2 _db) {
                // The list may be null. Its size is read once, so callbacks added while the loop
                // is running are not called.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(b.w.a.c_2 _db) {
                mDatabase = _db;
                _db.w("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(b.w.a.c_2 _db) {
                // Each table's expected columns, foreign keys and indices are compared with what
                // is read from the database. The first mismatch throws IllegalStateException with
                // both descriptions. In every column entry, the boolean is true exactly for NOT
                // NULL columns. The final number is 1 only for the PRIMARY KEY column. These
                // entries must stay in step with the CREATE statements above.
                final HashMap<String, f_2.a_2> _columnsAugmentedSkuDetails = new HashMap<String, f_2.a_2>(13);
                _columnsAugmentedSkuDetails.put("canPurchase", new f_2.a_2("canPurchase", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("consumables", new f_2.a_2("consumables", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("sku", new f_2.a_2("sku", "TEXT", true, 1));
                _columnsAugmentedSkuDetails.put("type", new f_2.a_2("type", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("price", new f_2.a_2("price", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("currency", new f_2.a_2("currency", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("title", new f_2.a_2("title", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("description", new f_2.a_2("description", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("originalJson", new f_2.a_2("originalJson", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("payType", new f_2.a_2("payType", "TEXT", true, 0));
                _columnsAugmentedSkuDetails.put("isDefault", new f_2.a_2("isDefault", "INTEGER", true, 0));
                _columnsAugmentedSkuDetails.put("discount", new f_2.a_2("discount", "TEXT", false, 0));
                _columnsAugmentedSkuDetails.put("expireDate", new f_2.a_2("expireDate", "INTEGER", false, 0));
                final HashSet<f_2.b_2> _foreignKeysAugmentedSkuDetails = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesAugmentedSkuDetails = new HashSet<f_2.d_2>(0);
                final f_2 _infoAugmentedSkuDetails = new f_2("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final f_2 _existingAugmentedSkuDetails = f_2.a(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    throw new IllegalStateException("Migration didn't properly handle AugmentedSkuDetails(mt.database.entity.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, f_2.a_2> _columnsGpPurchase = new HashMap<String, f_2.a_2>(3);
                _columnsGpPurchase.put("sku", new f_2.a_2("sku", "TEXT", true, 1));
                _columnsGpPurchase.put("type", new f_2.a_2("type", "TEXT", true, 0));
                _columnsGpPurchase.put("payed", new f_2.a_2("payed", "INTEGER", true, 0));
                final HashSet<f_2.b_2> _foreignKeysGpPurchase = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesGpPurchase = new HashSet<f_2.d_2>(0);
                final f_2 _infoGpPurchase = new f_2("GpPurchase", _columnsGpPurchase, _foreignKeysGpPurchase, _indicesGpPurchase);
                final f_2 _existingGpPurchase = f_2.a(_db, "GpPurchase");
                if (! _infoGpPurchase.equals(_existingGpPurchase)) {
                    throw new IllegalStateException("Migration didn't properly handle GpPurchase(mt.database.entity.GpPurchase).\n"
                            + " Expected:\n" + _infoGpPurchase + "\n"
                            + " Found:\n" + _existingGpPurchase);
                }
                final HashMap<String, f_2.a_2> _columnsPurchaseTable = new HashMap<String, f_2.a_2>(2);
                _columnsPurchaseTable.put("id", new f_2.a_2("id", "INTEGER", true, 1));
                _columnsPurchaseTable.put("data", new f_2.a_2("data", "TEXT", true, 0));
                final HashSet<f_2.b_2> _foreignKeysPurchaseTable = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesPurchaseTable = new HashSet<f_2.d_2>(0);
                final f_2 _infoPurchaseTable = new f_2("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final f_2 _existingPurchaseTable = f_2.a(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    throw new IllegalStateException("Migration didn't properly handle purchase_table(mt.database.entity.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, f_2.a_2> _columnsOrderInfo = new HashMap<String, f_2.a_2>(5);
                _columnsOrderInfo.put("orderId", new f_2.a_2("orderId", "TEXT", true, 1));
                _columnsOrderInfo.put("prodId", new f_2.a_2("prodId", "TEXT", true, 0));
                _columnsOrderInfo.put("status", new f_2.a_2("status", "INTEGER", false, 0));
                _columnsOrderInfo.put("payContent", new f_2.a_2("payContent", "TEXT", false, 0));
                _columnsOrderInfo.put("hasGuide", new f_2.a_2("hasGuide", "INTEGER", true, 0));
                final HashSet<f_2.b_2> _foreignKeysOrderInfo = new HashSet<f_2.b_2>(1);
                // This must mirror the order_info DDL: prodId refers to sku, with CASCADE on
                // delete and NO ACTION on update.
                _foreignKeysOrderInfo.add(new f_2.b_2("AugmentedSkuDetails", "CASCADE", "NO ACTION", Arrays.asList("prodId"), Arrays.asList("sku")));
                final HashSet<f_2.d_2> _indicesOrderInfo = new HashSet<f_2.d_2>(0);
                final f_2 _infoOrderInfo = new f_2("order_info", _columnsOrderInfo, _foreignKeysOrderInfo, _indicesOrderInfo);
                final f_2 _existingOrderInfo = f_2.a(_db, "order_info");
                if (! _infoOrderInfo.equals(_existingOrderInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle order_info(mt.database.entity.OrderInfo).\n"
                            + " Expected:\n" + _infoOrderInfo + "\n"
                            + " Found:\n" + _existingOrderInfo);
                }
                final HashMap<String, f_2.a_2> _columnsUserInfo = new HashMap<String, f_2.a_2>(4);
                _columnsUserInfo.put("hdid", new f_2.a_2("hdid", "TEXT", true, 1));
                _columnsUserInfo.put("adid", new f_2.a_2("adid", "TEXT", false, 0));
                _columnsUserInfo.put("vip", new f_2.a_2("vip", "INTEGER", false, 0));
                _columnsUserInfo.put("expireDate", new f_2.a_2("expireDate", "INTEGER", false, 0));
                final HashSet<f_2.b_2> _foreignKeysUserInfo = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesUserInfo = new HashSet<f_2.d_2>(0);
                final f_2 _infoUserInfo = new f_2("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final f_2 _existingUserInfo = f_2.a(_db, "user_info");
                if (! _infoUserInfo.equals(_existingUserInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle user_info(mt.database.entity.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                final HashMap<String, f_2.a_2> _columnsProductInfo = new HashMap<String, f_2.a_2>(3);
                _columnsProductInfo.put("prodId", new f_2.a_2("prodId", "TEXT", true, 1));
                _columnsProductInfo.put("currency", new f_2.a_2("currency", "TEXT", false, 0));
                _columnsProductInfo.put("amount", new f_2.a_2("amount", "TEXT", false, 0));
                final HashSet<f_2.b_2> _foreignKeysProductInfo = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesProductInfo = new HashSet<f_2.d_2>(0);
                final f_2 _infoProductInfo = new f_2("product_info", _columnsProductInfo, _foreignKeysProductInfo, _indicesProductInfo);
                final f_2 _existingProductInfo = f_2.a(_db, "product_info");
                if (! _infoProductInfo.equals(_existingProductInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle product_info(mt.database.entity.ProductInfo).\n"
                            + " Expected:\n" + _infoProductInfo + "\n"
                            + " Found:\n" + _existingProductInfo);
                }
                final HashMap<String, f_2.a_2> _columnsConfigMap = new HashMap<String, f_2.a_2>(2);
                _columnsConfigMap.put("key", new f_2.a_2("key", "TEXT", true, 1));
                _columnsConfigMap.put("value", new f_2.a_2("value", "TEXT", true, 0));
                final HashSet<f_2.b_2> _foreignKeysConfigMap = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesConfigMap = new HashSet<f_2.d_2>(0);
                final f_2 _infoConfigMap = new f_2("config_map", _columnsConfigMap, _foreignKeysConfigMap, _indicesConfigMap);
                final f_2 _existingConfigMap = f_2.a(_db, "config_map");
                if (! _infoConfigMap.equals(_existingConfigMap)) {
                    throw new IllegalStateException("Migration didn't properly handle config_map(mt.database.entity.ConfigMap).\n"
                            + " Expected:\n" + _infoConfigMap + "\n"
                            + " Found:\n" + _existingConfigMap);
                }
            }
        }, "327fe9ee7cd26c0c7d0d938ae13a1381", "7e0bb2a48a34c2cc4222f9e996335301");
        // The open-helper configuration is built from the fields of the incoming configuration,
        // with the callback above attached.
        final d_2.b_2.a_2 _sqliteConfigBuilder = d_2.b_2.a(configuration.b);
        _sqliteConfigBuilder.c(configuration.c);
        _sqliteConfigBuilder.b(_openCallback);
        final d_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        final d_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected t createInvalidationTracker() {
        // These names must match the created tables; all seven are listed.
        return new t(this, "AugmentedSkuDetails","GpPurchase","purchase_table","order_info","user_info","product_info","config_map");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final b.w.a.c_2 _db = super.getOpenHelper().b();
        final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.w("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Foreign-key checks are deferred until commit, so the order of the deletes below
                // cannot cause a failure partway through.
                _db.w("PRAGMA defer_foreign_keys = TRUE");
            }
            // Deleting AugmentedSkuDetails first also cascades into order_info, which is then
            // emptied explicitly as well.
            _db.w("DELETE FROM `AugmentedSkuDetails`");
            _db.w("DELETE FROM `GpPurchase`");
            _db.w("DELETE FROM `purchase_table`");
            _db.w("DELETE FROM `order_info`");
            _db.w("DELETE FROM `user_info`");
            _db.w("DELETE FROM `product_info`");
            _db.w("DELETE FROM `config_map`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even if a delete throws. If setTransactionSuccessful was never reached,
            // every delete is rolled back. Older devices then get foreign keys switched back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.w("PRAGMA foreign_keys = TRUE");
            }
            // The checkpoint copies write-ahead-log content into the main file before VACUUM runs.
            // The cursor is closed right away because only the side effect is needed.
            _db.c1("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.o1()) {
                // VACUUM rebuilds the file to release the space freed by the deletes; SQLite
                // refuses it inside an open transaction.
                _db.w("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking, used by every DAO getter here. The fast path skips the lock once the
     * DAO exists. Inside the lock, the null check is repeated so two racing callers still build
     * only one DAO. All getters lock on this database instance.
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
