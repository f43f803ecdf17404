/*
 * Stores UserInfo rows in the user_info table and reads them back; the single-row delete, update
 * and lookup all match rows on hdid. The constructor builds one reusable adapter or shared
 * statement per write. Each public write runs inside beginTransaction, setTransactionSuccessful
 * and endTransaction, so it commits only if no exception escapes before the success mark. The
 * nullable Boolean vip is stored as 1, 0 or NULL, and the nullable Long expireDate as an integer
 * or NULL; both readers reverse that mapping. Reads come either as one lookup by hdid or as
 * LiveData that requeries when user_info changes.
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

import mt.database.entity.UserInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserInfoDao_Impl implements UserInfoDao {
    // Every statement runs against this database, and the methods use its transactions and its
    // invalidation tracker.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

    private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

    private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

    // Shared statements are acquired and released on each call, so their compiled SQL can be
    // reused instead of prepared again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public UserInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a UserInfo whose row would clash with an existing one
                // replaces that row instead of throwing.
                return "INSERT OR REPLACE INTO `user_info`(`hdid`,`adid`,`vip`,`expireDate`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                if (value.getHdid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHdid());
                }
                if (value.getAdid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdid());
                }
                final Integer _tmp;
                // This maps vip to a column that keeps three states: true binds 1, false binds 0
                // and null binds NULL.
                _tmp = value.getVip() == null ? null : (value.getVip() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getExpireDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getExpireDate());
                }
            }
        };
        this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // Only hdid is bound, so the other fields of the object passed to delete have no
                // effect on which row goes.
                return "DELETE FROM `user_info` WHERE `hdid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                if (value.getHdid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHdid());
                }
            }
        };
        this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // hdid sits in both SET and WHERE, and bind fills both from the same getter, so an
                // update never changes a row's hdid. If no row has that hdid, nothing changes. OR
                // ABORT makes a constraint violation fail the statement with an exception.
                return "UPDATE OR ABORT `user_info` SET `hdid` = ?,`adid` = ?,`vip` = ?,`expireDate` = ? WHERE `hdid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo value) {
                if (value.getHdid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHdid());
                }
                if (value.getAdid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdid());
                }
                final Integer _tmp;
                _tmp = value.getVip() == null ? null : (value.getVip() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getExpireDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getExpireDate());
                }
                // Parameter 5 is the WHERE key. It must stay in step with parameter 1, or the
                // update would target a different row than the one it writes.
                if (value.getHdid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHdid());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_info";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_info WHERE hdid = ?";
                return _query;
            }
        };
    }

    // This delegates to the interface's default implementation inside one transaction. Any DAO
    // writes made there join this transaction, and Android commits nested transactions only when
    // the outermost one ends successfully.
    @Override
    public void insert(final UserInfo... userInfo) {
        __db.beginTransaction();
        try {
            UserInfoDao.DefaultImpls.insert(UserInfoDao_Impl.this, userInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final UserInfo userInfo) {
        __db.beginTransaction();
        try {
            // The insert goes through the OR REPLACE adapter, so a duplicate key overwrites the
            // row instead of failing.
            __insertionAdapterOfUserInfo.insert(userInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final UserInfo userInfo) {
        __db.beginTransaction();
        try {
            // This uses the same wrapping as the varargs insert: whatever the default
            // implementation writes commits or rolls back as a unit.
            UserInfoDao.DefaultImpls.insertOrUpdate(UserInfoDao_Impl.this, userInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final UserInfo... userInfo) {
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per element. An empty array deletes
            // nothing but still commits an empty transaction.
            __deletionAdapterOfUserInfo.handleMultiple(userInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final UserInfo userInfo) {
        __db.beginTransaction();
        try {
            // The row count returned by handle is discarded, so updating a UserInfo with no
            // matching row fails silently.
            __updateAdapterOfUserInfo.handle(userInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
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
    public void delete(final String hdid) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            // A null hdid binds NULL. Because `hdid = NULL` is never true in SQL, delete(null)
            // removes no rows.
            if (hdid == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, hdid);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public UserInfo getUserInfo(final String id) {
        final String _sql = "SELECT * FROM user_info WHERE hdid = ?";
        // This reserves one argument slot. The query object is pooled, which is why it is released
        // in finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in delete, a null id binds NULL and matches nothing, so getUserInfo(null) returns
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // rather than returning -1.
            final int _cursorIndexOfHdid = _cursor.getColumnIndexOrThrow("hdid");
            final int _cursorIndexOfAdid = _cursor.getColumnIndexOrThrow("adid");
            final int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("vip");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final UserInfo _result;
            // Only the first matching row is mapped. An empty result gives a null UserInfo instead
            // of an exception.
            if (_cursor.moveToFirst()) {
                final String _tmpHdid;
                _tmpHdid = _cursor.getString(_cursorIndexOfHdid);
                final String _tmpAdid;
                _tmpAdid = _cursor.getString(_cursorIndexOfAdid);
                final Boolean _tmpVip;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfVip)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfVip);
                }
                // Any nonzero integer reads as true. For example, a stored 1 gives true, 0 gives
                // false and NULL gives null, mirroring the binding in the adapters.
                _tmpVip = _tmp == null ? null : _tmp != 0;
                final Long _tmpExpireDate;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmpExpireDate = null;
                } else {
                    _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _result = new UserInfo(_tmpHdid, _tmpAdid, _tmpVip, _tmpExpireDate);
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
    public LiveData<List<UserInfo>> getUserInfo() {
        final String _sql = "SELECT * FROM user_info";
        // Every recompute of the LiveData reuses this one statement, so it cannot be released
        // after each query; finalize releases it instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new androidx.lifecycle.ComputableLiveData<List<UserInfo>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<UserInfo> compute() {
                // The observer is created on the first compute, not at construction, and
                // registered weakly so the tracker does not keep this LiveData alive. Any write to
                // user_info calls invalidate(), which schedules a fresh compute.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("user_info") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // compute runs off the main thread on the LiveData's executor, so this blocking
                // query does not stall the UI.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfHdid = _cursor.getColumnIndexOrThrow("hdid");
                    final int _cursorIndexOfAdid = _cursor.getColumnIndexOrThrow("adid");
                    final int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("vip");
                    final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
                    // The list is presized to the cursor's row count. An empty table yields an
                    // empty list, never null.
                    final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UserInfo _item;
                        final String _tmpHdid;
                        _tmpHdid = _cursor.getString(_cursorIndexOfHdid);
                        final String _tmpAdid;
                        _tmpAdid = _cursor.getString(_cursorIndexOfAdid);
                        final Boolean _tmpVip;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfVip)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfVip);
                        }
                        _tmpVip = _tmp == null ? null : _tmp != 0;
                        final Long _tmpExpireDate;
                        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                            _tmpExpireDate = null;
                        } else {
                            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
                        }
                        _item = new UserInfo(_tmpHdid, _tmpAdid, _tmpVip, _tmpExpireDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every compute, while the statement stays open for
                    // the next one.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned once this LiveData wrapper is
                // garbage-collected, since its lifetime spans every recompute.
                _statement.release();
            }
        }.getLiveData();
    }
}
