/*
 * Implements UserInfoDao on Room for the user_info table. An insertion adapter writes a whole
 * UserInfoData row with INSERT OR REPLACE, and a deletion adapter removes a row by user_id. Two
 * read paths return every row with the newest login first. Each write runs in its own transaction
 * on the RoomDatabase given to the constructor. getHistoryAccount wraps the query in LiveData that
 * re-runs when user_info changes, while getHistoryAccountByThread runs it once on the calling
 * thread. Both readers map columns back to fields by name, turn stored integers into booleans and
 * pass connect_infos text back through ConnectListConverter.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the two adapters it keeps no state, so each write reuses the same adapter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Every statement and transaction here runs against this database. It also supplies the
  // invalidation tracker that drives the LiveData query.
  private final RoomDatabase __db;

  // Binds 28 values in the column order of its INSERT. Because of OR REPLACE, inserting an object
  // whose user_id already exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<UserInfoData> __insertionAdapterOfUserInfoData;

  // Only deletion uses this adapter. It binds just the primary key, so every other field of the
  // passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<UserInfoData> __deletionAdapterOfUserInfoData;

  // Both adapters are built here before any DAO method can run, and they share the one database
  // passed in.
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoData = new EntityInsertionAdapter<UserInfoData>(__db) {
      @Override
      public String createQuery() {
        // The column list, the 28 placeholders and the bind indexes below must stay in the same
        // order. A new entity column has to be added here, to the placeholders, to bind and to
        // both read loops.
        return "INSERT OR REPLACE INTO `user_info` (`user_id`,`nickname`,`avatar_url`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`,`aweme_name`,`aweme_is_new`,`toutiao_name`,`toutiao_is_new`,`can_bind_visitor`,`login_way`,`connect_infos`,`aweme_sec_platform_uid`,`uuid`,`multi_bind_status`,`conflict_user_id`,`is_sc_login`,`account_code`,`encrypted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        // SQLite parameters are 1-based, so index 1 is user_id, the first listed column.
        stmt.bindLong(1, value.userId);
        // A nullable string needs an explicit bindNull, because bindString rejects null.
        if (value.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickname);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatarUrl);
        }
        if (value.token == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.token);
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // non-zero value as true.
        _tmp = value.isVerified ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.userType);
        final int _tmp_1;
        _tmp_1 = value.isPay ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBound ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // login_time is stored as given, and both read queries sort on it.
        stmt.bindLong(9, value.loginTime);
        final int _tmp_3;
        _tmp_3 = value.hasPwd ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.mobile == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.mobile);
        }
        if (value.sdkOpenId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.sdkOpenId);
        }
        stmt.bindLong(13, value.ttUserId);
        if (value.email == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.email);
        }
        if (value.awemeName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.awemeName);
        }
        final int _tmp_4;
        _tmp_4 = value.isAwemeNew ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.toutiaoName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.toutiaoName);
        }
        final int _tmp_5;
        _tmp_5 = value.isToutiaoNew ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.canBindVisitor ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        stmt.bindLong(20, value.loginWay);
        final String _tmp_7;
        // The connection list is flattened into one string by ConnectListConverter. If the
        // converter returns null, the column is stored as NULL.
        _tmp_7 = ConnectListConverter.connectInfoDataListToString(value.connect_infos);
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_7);
        }
        if (value.awemeSecPlatformUid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.awemeSecPlatformUid);
        }
        if (value.uuid == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.uuid);
        }
        final int _tmp_8;
        _tmp_8 = value.multiBindStatus ? 1 : 0;
        stmt.bindLong(24, _tmp_8);
        stmt.bindLong(25, value.conflictUserId);
        // is_sc_login is an int field, so it is stored as its raw value rather than folded to 0 or
        // 1 like the boolean flags.
        stmt.bindLong(26, value.isScLogin);
        if (value.accountCode == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.accountCode);
        }
        final int _tmp_9;
        _tmp_9 = value.encrypted ? 1 : 0;
        // The encrypted flag is written like any other boolean, so a row saved with encrypted true
        // reads back as true.
        stmt.bindLong(28, _tmp_9);
      }
    };
    // Used through handle(), which returns how many rows the DELETE affected.
    this.__deletionAdapterOfUserInfoData = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_info` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.userId);
      }
    };
  }

  @Override
  public void insertUserInfo(final UserInfoData infos) {
    // Throws if called inside a suspending Room transaction on this thread, before any transaction
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the write back.
      __insertionAdapterOfUserInfoData.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccount(final UserInfoData user) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      _tmp = __deletionAdapterOfUserInfoData.handle(user);
      _total += _tmp;
      __db.setTransactionSuccessful();
      // Returning inside try still runs endTransaction in finally, which commits because
      // setTransactionSuccessful has already run.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserInfoData>> getHistoryAccount() {
    // Newest login first: a row with login_time 200 comes before one with 100.
    final String _sql = "select * from user_info order by login_time desc";
    // The query takes zero bind arguments. The statement is held by the callable below and
    // released only when that callable is finalized, so it can be re-run on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only user_info, without a transaction (false). The callable runs off the main
    // thread while the LiveData is observed and again after each change to the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_info"}, false, new Callable<List<UserInfoData>>() {
      @Override
      public List<UserInfoData> call() throws Exception {
        // Runs without a cancellation signal. The cursor is closed in finally after each run, even
        // if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the column order of the table
          // does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
          final int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
          final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
          final int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
          final int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
          final int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
          final int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
          final int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
          final int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
          final int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
          final int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
          final int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
          final int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
          final int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
          final int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
          final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<UserInfoData> _result = new ArrayList<UserInfoData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInfoData _item;
            _item = new UserInfoData();
            _item.userId = _cursor.getLong(_cursorIndexOfUserId);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.token = _cursor.getString(_cursorIndexOfToken);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
            // Any non-zero stored value reads back as true.
            _item.isVerified = _tmp != 0;
            _item.userType = _cursor.getInt(_cursorIndexOfUserType);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
            _item.isPay = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBound);
            _item.isBound = _tmp_2 != 0;
            _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasPwd);
            _item.hasPwd = _tmp_3 != 0;
            _item.mobile = _cursor.getString(_cursorIndexOfMobile);
            _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
            _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAwemeNew);
            _item.isAwemeNew = _tmp_4 != 0;
            _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsToutiaoNew);
            _item.isToutiaoNew = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanBindVisitor);
            _item.canBindVisitor = _tmp_6 != 0;
            _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
            // Reverses connectInfoDataListToString. A NULL column reaches the converter as null.
            _item.connect_infos = ConnectListConverter.stringToconnectInfoDataList(_cursor.getString(_cursorIndexOfConnectInfos));
            _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
            _item.uuid = _cursor.getString(_cursorIndexOfUuid);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
            _item.multiBindStatus = _tmp_7 != 0;
            _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
            // Read back as the raw int, matching how it was bound.
            _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
            _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEncrypted);
            _item.encrypted = _tmp_8 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is garbage-collected, because the
        // LiveData may re-run it many times.
        _statement.release();
      }
    });
  }

  @Override
  public List<UserInfoData> getHistoryAccountByThread() {
    final String _sql = "select * from user_info order by login_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the cursor is opened, so a call from inside a suspending transaction fails
    // without running the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
      final int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
      final int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
      final int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
      final int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
      final int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
      final int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
      final int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
      final int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
      final int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
      final int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
      final int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
      final int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
      final int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      // An empty table gives an empty list here too.
      final List<UserInfoData> _result = new ArrayList<UserInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfoData _item;
        _item = new UserInfoData();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        _item.isVerified = _tmp != 0;
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPay);
        _item.isPay = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBound);
        _item.isBound = _tmp_2 != 0;
        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasPwd);
        _item.hasPwd = _tmp_3 != 0;
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
        _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAwemeNew);
        _item.isAwemeNew = _tmp_4 != 0;
        _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsToutiaoNew);
        _item.isToutiaoNew = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCanBindVisitor);
        _item.canBindVisitor = _tmp_6 != 0;
        _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
        _item.connect_infos = ConnectListConverter.stringToconnectInfoDataList(_cursor.getString(_cursorIndexOfConnectInfos));
        _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
        _item.multiBindStatus = _tmp_7 != 0;
        _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
        _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
        _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEncrypted);
        _item.encrypted = _tmp_8 != 0;
        _result.add(_item);
      }
      // The list is returned before the finally block closes the cursor. That is fine, because
      // every row is already copied into new objects.
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, unlike the LiveData path, which keeps the statement
      // for later refreshes.
      _statement.release();
    }
  }
}
