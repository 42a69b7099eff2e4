/*
 * Maps RequestCloudData objects to and from rows of the request_cloud table through Room's
 * low-level APIs. Writes go through one INSERT OR REPLACE statement. The adapter's bind method
 * fills its 24 placeholders by position, storing booleans as 1 or 0 and flattening the three list
 * fields to strings with ListConverter. Both read methods run the same query for the row with the
 * highest id and rebuild an object field by field, reversing those conversions. getLast wraps the
 * query in LiveData that re-runs whenever the table changes, while getLastWithThread runs it once
 * on the caller's thread and returns the object directly.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Builds its insert adapter once in the constructor, so every insert on an instance goes through
 * the same adapter and SQL text.
 */
public final class RequestCloudDao_Impl implements RequestCloudDao {
  /**
   * Shared by all three methods: used for the insert transaction, the raw queries and the
   * invalidation tracker behind getLast.
   */
  private final RoomDatabase db;

  /**
   * Created in the constructor and used only by insert, which runs it inside its own transaction.
   */
  private final EntityInsertionAdapter<RequestCloudData> insertionAdapter;

  public RequestCloudDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<RequestCloudData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets id, the primary key, decide the outcome: inserting a row whose id
        // already exists removes the old row and writes the new one, so saving id 5 twice leaves
        // one row holding the second values. The column order here fixes the placeholder positions
        // that bind must follow.
        return "INSERT OR REPLACE INTO `request_cloud` (`id`,`logo_url`,`protocol`,`policy_url`,`protocol_check`,`identity_type`,`little_helper`,`display_visitor`,`hide_login_way`,`login_list`,`one_key_conf`,`unlimited_visitor_status`,`multi_bind_status`,`to_resolve_domains`,`game_net_quality_report`,`zb_protocol_url`,`pass_emulator`,`is_can_unbind`,`bind_limit`,`gate_type`,`age_limit`,`display_visitor_conf`,`gate_cd`,`pass_emulator_payment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestCloudData value) {
        // Positions are 1-based and must line up with the column list in createQuery, so adding or
        // moving a column means renumbering every later bind call. Each reference-typed field is
        // null-checked first so that a null is written through bindNull as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.logoUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logoUrl);
        }
        if (value.protocolUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.protocolUrl);
        }
        if (value.policyUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.policyUrl);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // nonzero value back into true.
        stmt.bindLong(5, value.protocolCheck ? 1 : 0);
        stmt.bindLong(6, value.identityType);
        if (value.little_helper == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.little_helper);
        }
        stmt.bindLong(8, value.display_visitor ? 1 : 0);
        // ListConverter turns the list into one string for the column, and a null result is
        // written as NULL. hide_login_way and loginList use the integer-list conversion,
        // to_resolve_domains the string-list one.
        final String _tmp = ListConverter.integerListToString(value.hide_login_way);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = ListConverter.integerListToString(value.loginList);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.oneKeyConf == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.oneKeyConf);
        }
        stmt.bindLong(12, value.unlimited_visitor_status ? 1 : 0);
        stmt.bindLong(13, value.multi_bind_status ? 1 : 0);
        final String _tmp_2 = ListConverter.stringListToString(value.to_resolve_domains);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        stmt.bindLong(15, value.game_net_quality_report ? 1 : 0);
        if (value.zbProtocolUrl == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.zbProtocolUrl);
        }
        stmt.bindLong(17, value.pass_emulator ? 1 : 0);
        stmt.bindLong(18, value.isCanUnbind ? 1 : 0);
        // Primitive int fields always have a value, 0 when never set, so they go straight to
        // bindLong with no null branch.
        stmt.bindLong(19, value.bindLimit);
        stmt.bindLong(20, value.gateType);
        stmt.bindLong(21, value.ageLimit);
        stmt.bindLong(22, value.display_visitor_conf ? 1 : 0);
        stmt.bindLong(23, value.gateCD);
        stmt.bindLong(24, value.pass_emulator_payment ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(final RequestCloudData data) {
    // Room's guard that fails fast if this blocking call is made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // The transaction makes the replace atomic: either the new row is fully written or, if an
    // exception is thrown, the table is left unchanged.
    db.beginTransaction();
    try {
      insertionAdapter.insert(data);
      // Must run before endTransaction; without it endTransaction rolls the write back.
      db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed even when insert throws.
      db.endTransaction();
    }
  }

  @Override
  public LiveData<RequestCloudData> getLast() {
    // Sorting by id descending and taking one row from offset 0 yields the highest id, not the row
    // written most recently: with ids 3 and 7 stored, row 7 comes back even if row 3 was inserted
    // later.
    final String _sql = "select * from request_cloud order by id desc limit 0,1";
    // Zero arguments because the query has no placeholders. The statement is acquired once here
    // and reused each time the LiveData re-runs the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes request_cloud: the callable runs when the LiveData becomes active and again after
    // changes to that table, such as an insert. The false argument runs the query outside a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"request_cloud"}, false, new Callable<RequestCloudData>() {
      @Override
      public RequestCloudData call() throws Exception {
        // The cursor is opened fresh on each run and closed in the finally below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in the table does not matter. Each
          // lookup throws if the column is absent from the result, so a table missing a column
          // fails here rather than reading the wrong values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
          final int _cursorIndexOfProtocolUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_url");
          final int _cursorIndexOfProtocolCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_check");
          final int _cursorIndexOfIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_type");
          final int _cursorIndexOfLittleHelper = CursorUtil.getColumnIndexOrThrow(_cursor, "little_helper");
          final int _cursorIndexOfDisplayVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_visitor");
          final int _cursorIndexOfHideLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_login_way");
          final int _cursorIndexOfLoginList = CursorUtil.getColumnIndexOrThrow(_cursor, "login_list");
          final int _cursorIndexOfOneKeyConf = CursorUtil.getColumnIndexOrThrow(_cursor, "one_key_conf");
          final int _cursorIndexOfUnlimitedVisitorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "unlimited_visitor_status");
          final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
          final int _cursorIndexOfResolveDomains = CursorUtil.getColumnIndexOrThrow(_cursor, "to_resolve_domains");
          final int _cursorIndexOfGameNetQualityReport = CursorUtil.getColumnIndexOrThrow(_cursor, "game_net_quality_report");
          final int _cursorIndexOfZbProtocolUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zb_protocol_url");
          final int _cursorIndexOfPassEmulator = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_emulator");
          final int _cursorIndexOfIsCanUnbind = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_unbind");
          final int _cursorIndexOfBindLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_limit");
          final int _cursorIndexOfGateType = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_type");
          final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "age_limit");
          final int _cursorIndexOfDisplayVisitorConf = CursorUtil.getColumnIndexOrThrow(_cursor, "display_visitor_conf");
          final int _cursorIndexOfGateCD = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_cd");
          final int _cursorIndexOfPassEmulatorPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_emulator_payment");
          final RequestCloudData _result;
          // moveToFirst returns false on an empty table, so the result is null and observers must
          // handle a null value.
          if(_cursor.moveToFirst()) {
            _result = new RequestCloudData();
            // The id column is read back as int to match the field; bind stored it widened to
            // long.
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            // This field lives in the column named protocol, not protocol_url.
            _result.protocolUrl = _cursor.getString(_cursorIndexOfProtocolUrl);
            _result.policyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProtocolCheck);
            // Reverses the 1/0 encoding: 0 gives false and any other integer gives true.
            _result.protocolCheck = _tmp != 0;
            _result.identityType = _cursor.getInt(_cursorIndexOfIdentityType);
            _result.little_helper = _cursor.getString(_cursorIndexOfLittleHelper);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayVisitor);
            _result.display_visitor = _tmp_1 != 0;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHideLoginWay);
            // Parses the stored string back into a list. It must be the counterpart of the
            // conversion used in bind, or the list will not come back the same; to_resolve_domains
            // below uses the string-list counterpart.
            _result.hide_login_way = ListConverter.stringToIntegerList(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLoginList);
            _result.loginList = ListConverter.stringToIntegerList(_tmp_3);
            _result.oneKeyConf = _cursor.getString(_cursorIndexOfOneKeyConf);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUnlimitedVisitorStatus);
            _result.unlimited_visitor_status = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
            _result.multi_bind_status = _tmp_5 != 0;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfResolveDomains);
            _result.to_resolve_domains = ListConverter.stringToStringList(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfGameNetQualityReport);
            _result.game_net_quality_report = _tmp_7 != 0;
            _result.zbProtocolUrl = _cursor.getString(_cursorIndexOfZbProtocolUrl);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPassEmulator);
            _result.pass_emulator = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCanUnbind);
            _result.isCanUnbind = _tmp_9 != 0;
            _result.bindLimit = _cursor.getInt(_cursorIndexOfBindLimit);
            _result.gateType = _cursor.getInt(_cursorIndexOfGateType);
            _result.ageLimit = _cursor.getInt(_cursorIndexOfAgeLimit);
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfDisplayVisitorConf);
            _result.display_visitor_conf = _tmp_10 != 0;
            _result.gateCD = _cursor.getInt(_cursorIndexOfGateCD);
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfPassEmulatorPayment);
            _result.pass_emulator_payment = _tmp_11 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including one that throws, while _statement stays
          // open for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The LiveData may repeat the query at any time, so the statement cannot be released after
        // a single run; it is released only when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public RequestCloudData getLastWithThread() {
    // Uses the same query and row mapping as getLast, but runs once, synchronously, on the calling
    // thread, so it must not be called where the database disallows main-thread queries.
    final String _sql = "select * from request_cloud order by id desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfProtocolUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_url");
      final int _cursorIndexOfProtocolCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_check");
      final int _cursorIndexOfIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_type");
      final int _cursorIndexOfLittleHelper = CursorUtil.getColumnIndexOrThrow(_cursor, "little_helper");
      final int _cursorIndexOfDisplayVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_visitor");
      final int _cursorIndexOfHideLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_login_way");
      final int _cursorIndexOfLoginList = CursorUtil.getColumnIndexOrThrow(_cursor, "login_list");
      final int _cursorIndexOfOneKeyConf = CursorUtil.getColumnIndexOrThrow(_cursor, "one_key_conf");
      final int _cursorIndexOfUnlimitedVisitorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "unlimited_visitor_status");
      final int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
      final int _cursorIndexOfResolveDomains = CursorUtil.getColumnIndexOrThrow(_cursor, "to_resolve_domains");
      final int _cursorIndexOfGameNetQualityReport = CursorUtil.getColumnIndexOrThrow(_cursor, "game_net_quality_report");
      final int _cursorIndexOfZbProtocolUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zb_protocol_url");
      final int _cursorIndexOfPassEmulator = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_emulator");
      final int _cursorIndexOfIsCanUnbind = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_unbind");
      final int _cursorIndexOfBindLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_limit");
      final int _cursorIndexOfGateType = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_type");
      final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "age_limit");
      final int _cursorIndexOfDisplayVisitorConf = CursorUtil.getColumnIndexOrThrow(_cursor, "display_visitor_conf");
      final int _cursorIndexOfGateCD = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_cd");
      final int _cursorIndexOfPassEmulatorPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_emulator_payment");
      final RequestCloudData _result;
      // An empty table gives null here as well, rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new RequestCloudData();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.protocolUrl = _cursor.getString(_cursorIndexOfProtocolUrl);
        _result.policyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfProtocolCheck);
        _result.protocolCheck = _tmp != 0;
        _result.identityType = _cursor.getInt(_cursorIndexOfIdentityType);
        _result.little_helper = _cursor.getString(_cursorIndexOfLittleHelper);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayVisitor);
        _result.display_visitor = _tmp_1 != 0;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfHideLoginWay);
        _result.hide_login_way = ListConverter.stringToIntegerList(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLoginList);
        _result.loginList = ListConverter.stringToIntegerList(_tmp_3);
        _result.oneKeyConf = _cursor.getString(_cursorIndexOfOneKeyConf);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUnlimitedVisitorStatus);
        _result.unlimited_visitor_status = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMultiBindStatus);
        _result.multi_bind_status = _tmp_5 != 0;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfResolveDomains);
        _result.to_resolve_domains = ListConverter.stringToStringList(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfGameNetQualityReport);
        _result.game_net_quality_report = _tmp_7 != 0;
        _result.zbProtocolUrl = _cursor.getString(_cursorIndexOfZbProtocolUrl);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPassEmulator);
        _result.pass_emulator = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCanUnbind);
        _result.isCanUnbind = _tmp_9 != 0;
        _result.bindLimit = _cursor.getInt(_cursorIndexOfBindLimit);
        _result.gateType = _cursor.getInt(_cursorIndexOfGateType);
        _result.ageLimit = _cursor.getInt(_cursorIndexOfAgeLimit);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDisplayVisitorConf);
        _result.display_visitor_conf = _tmp_10 != 0;
        _result.gateCD = _cursor.getInt(_cursorIndexOfGateCD);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfPassEmulatorPayment);
        _result.pass_emulator_payment = _tmp_11 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after its single use, unlike getLast, where the release waits for finalize.
      _statement.release();
    }
  }
}
