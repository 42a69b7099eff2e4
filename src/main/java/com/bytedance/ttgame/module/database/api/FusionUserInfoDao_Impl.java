/*
 * Room implementation of FusionUserInfoDao. It binds the user id to the query, runs it on the
 * given RoomDatabase and copies each cursor row into a new FusionUserInfoData. The cursor is
 * closed and the statement released however the read ends.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Room 2.6.1 generated DAO for the fusion_user_info table (room-compiler output).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FusionUserInfoDao_Impl implements FusionUserInfoDao {
  // Database the DAO reads through, passed in by SdkDatabase_Impl.
  private final RoomDatabase __db;

  public FusionUserInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<FusionUserInfoData> getFusionUserInfo(final String userId) {
    final String _sql = "select * from fusion_user_info where user_id = ?";
    // Takes a pooled statement sized for one argument; release at the end gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and user_id = NULL matches no row, so the list comes back
    // empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room's guard against running this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false), and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of reading a wrong
      // index.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
      // Sized to the row count; it stays empty when no row matches.
      final List<FusionUserInfoData> _result = new ArrayList<FusionUserInfoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FusionUserInfoData _item;
        _item = new FusionUserInfoData();
        // Each column is checked for SQL NULL before it is read, which gives a Java null for that
        // field.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _item.accessToken = null;
        } else {
          _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
          _item.sdkOpenId = null;
        } else {
          _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // In finally, so the cursor is closed on success and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }
}
