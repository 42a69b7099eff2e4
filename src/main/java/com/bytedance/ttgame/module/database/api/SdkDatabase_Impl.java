/*
 * Room implementation of SdkDatabase over three tables: request_cloud, user_info and
 * fusion_user_info. createOpenHelper wires a RoomOpenHelper whose delegate creates the tables in a
 * new file and drops them on a destructive migration. On each open, the delegate checks that every
 * table still has the expected columns. The InvalidationTracker watches the same three tables so
 * that observable queries rerun after writes. Each DAO is built lazily, once, and cached in a
 * volatile field, and clearAllTables empties all three tables in one transaction.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room 2.6.1 generated database class for SdkDatabase (room-compiler output; the type-converter and
 * auto-migration overrides are left to RoomDatabase's defaults).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkDatabase_Impl extends SdkDatabase {
  // Volatile, so that a DAO built under the lock is fully seen by threads that read the field
  // without taking the lock.
  private volatile RequestCloudDao _requestCloudDao;

  // Cached in the same way as _requestCloudDao.
  private volatile UserInfoDao _userInfoDao;

  // Cached in the same way as _requestCloudDao.
  private volatile FusionUserInfoDao _fusionUserInfoDao;

  // Called by RoomDatabase during setup to build the SQLite open helper from the configuration.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 17 goes to the delegate, and the open helper uses it to choose between
    // creating, migrating and only validating a file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      // Runs for a new database file; IF NOT EXISTS leaves any existing table as it is.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Primitive fields become INTEGER NOT NULL and object fields become nullable TEXT. id is
        // the key, so inserting a RequestCloudData with an existing id replaces that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_check` INTEGER NOT NULL, `identity_type` INTEGER NOT NULL, `little_helper` TEXT, `display_visitor` INTEGER NOT NULL, `hide_login_way` TEXT, `login_list` TEXT, `one_key_conf` TEXT, `unlimited_visitor_status` INTEGER NOT NULL, `multi_bind_status` INTEGER NOT NULL, `to_resolve_domains` TEXT, `game_net_quality_report` INTEGER NOT NULL, `zb_protocol_url` TEXT, `pass_emulator` INTEGER NOT NULL, `display_visitor_conf` INTEGER NOT NULL, `is_can_unbind` INTEGER NOT NULL, `bind_limit` INTEGER NOT NULL, `gate_type` INTEGER NOT NULL, `age_limit` INTEGER NOT NULL, `gate_cd` INTEGER NOT NULL, `pass_emulator_payment` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user_id is an INTEGER key here, and connect_infos holds the ConnectInfoData list as JSON
        // through ConnectListConverter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `aweme_is_new` INTEGER NOT NULL, `toutiao_name` TEXT, `toutiao_is_new` INTEGER NOT NULL, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `connect_infos` TEXT, `aweme_sec_platform_uid` TEXT, `uuid` TEXT, `multi_bind_status` INTEGER NOT NULL, `conflict_user_id` INTEGER NOT NULL, `is_sc_login` INTEGER NOT NULL, `account_code` TEXT, `encrypted` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Here user_id is TEXT NOT NULL, matching the @NonNull String key of FusionUserInfoData.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fusion_user_info` (`user_id` TEXT NOT NULL, `access_token` TEXT, `sdk_open_id` TEXT, PRIMARY KEY(`user_id`))");
        // Room's own table, which holds the schema identity hash that later opens compare against
        // to detect a changed schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash also passed to RoomOpenHelper below; INSERT OR REPLACE keeps a
        // single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d606b7755358cc2bdcbe75b6137b703')");
      }

      // Drops all three tables, then tells each registered callback that a destructive migration
      // took place.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
        db.execSQL("DROP TABLE IF EXISTS `user_info`");
        db.execSQL("DROP TABLE IF EXISTS `fusion_user_info`");
        // Reads mCallbacks once into a local and skips the loop when no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Passes the creation of a new database on to each registered callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, before the database is handed to callers.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Done first, because RoomDatabase must hold the open database before the tracker is set
        // up and the callbacks run.
        mDatabase = db;
        // Starts change tracking on this connection so that LiveData queries such as
        // RequestCloudDao.getLast learn of writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Drops Room's FTS sync triggers before any migration runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty: this schema needs no step after migrating.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table in the file with the expected schema, one table after another; the
      // first mismatch stops the check and returns a message showing the expected and found table
      // info.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Sized for the 24 columns of request_cloud.
        final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(24);
        // Arguments: column name, SQL type, not-null, position in the primary key (1 for the
        // single key column, 0 for the others), default value, and where the definition comes
        // from.
        _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null is true exactly where createAllTables says NOT NULL, so a file whose column
        // differs fails the check.
        _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("little_helper", new TableInfo.Column("little_helper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("display_visitor", new TableInfo.Column("display_visitor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("hide_login_way", new TableInfo.Column("hide_login_way", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("unlimited_visitor_status", new TableInfo.Column("unlimited_visitor_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("multi_bind_status", new TableInfo.Column("multi_bind_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("to_resolve_domains", new TableInfo.Column("to_resolve_domains", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("game_net_quality_report", new TableInfo.Column("game_net_quality_report", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("zb_protocol_url", new TableInfo.Column("zb_protocol_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("pass_emulator", new TableInfo.Column("pass_emulator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("display_visitor_conf", new TableInfo.Column("display_visitor_conf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("is_can_unbind", new TableInfo.Column("is_can_unbind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("bind_limit", new TableInfo.Column("bind_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("gate_type", new TableInfo.Column("gate_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("age_limit", new TableInfo.Column("age_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("gate_cd", new TableInfo.Column("gate_cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCloud.put("pass_emulator_payment", new TableInfo.Column("pass_emulator_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
        // Reads the table as it stands in the file, to compare with the expected form.
        final TableInfo _existingRequestCloud = TableInfo.read(db, "request_cloud");
        // equals compares the name, columns, foreign keys and indices; a file lacking
        // pass_emulator_payment, for example, fails here before user_info is checked.
        if (!_infoRequestCloud.equals(_existingRequestCloud)) {
          // The message names the entity class and prints both forms, so the differing column can
          // be found.
          return new RoomOpenHelper.ValidationResult(false, "request_cloud(com.bytedance.ttgame.module.database.api.RequestCloudData).\n"
                  + " Expected:\n" + _infoRequestCloud + "\n"
                  + " Found:\n" + _existingRequestCloud);
        }
        // Sized for the 28 columns of user_info.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(28);
        // An INTEGER key here, while fusion_user_info declares the same column name as TEXT.
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("aweme_name", new TableInfo.Column("aweme_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("aweme_is_new", new TableInfo.Column("aweme_is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("toutiao_name", new TableInfo.Column("toutiao_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("toutiao_is_new", new TableInfo.Column("toutiao_is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("can_bind_visitor", new TableInfo.Column("can_bind_visitor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("login_way", new TableInfo.Column("login_way", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("connect_infos", new TableInfo.Column("connect_infos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("aweme_sec_platform_uid", new TableInfo.Column("aweme_sec_platform_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("multi_bind_status", new TableInfo.Column("multi_bind_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("conflict_user_id", new TableInfo.Column("conflict_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_sc_login", new TableInfo.Column("is_sc_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("account_code", new TableInfo.Column("account_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "user_info");
        // Reached only when request_cloud matched.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.bytedance.ttgame.module.database.api.UserInfoData).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Sized for the three columns of fusion_user_info.
        final HashMap<String, TableInfo.Column> _columnsFusionUserInfo = new HashMap<String, TableInfo.Column>(3);
        // Declared TEXT, so a file whose user_id has another type fails validation.
        _columnsFusionUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFusionUserInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFusionUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFusionUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFusionUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFusionUserInfo = new TableInfo("fusion_user_info", _columnsFusionUserInfo, _foreignKeysFusionUserInfo, _indicesFusionUserInfo);
        final TableInfo _existingFusionUserInfo = TableInfo.read(db, "fusion_user_info");
        if (!_infoFusionUserInfo.equals(_existingFusionUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "fusion_user_info(com.bytedance.ttgame.module.database.api.FusionUserInfoData).\n"
                  + " Expected:\n" + _infoFusionUserInfo + "\n"
                  + " Found:\n" + _existingFusionUserInfo);
        }
        // All three tables matched, so the open goes on with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8d606b7755358cc2bdcbe75b6137b703", "1300936fc40382046fccd5dc2885c795");
    // Builds the helper configuration from the database's context and name, with the
    // RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The open helper factory from the configuration creates the helper that is actually used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // With no shadow tables and no views, only the three named tables are observed, and a write to
  // any of them notifies that table's observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_cloud","user_info","fusion_user_info");
  }

  // Deletes every row of the three tables; the call throws on the main thread.
  @Override
  public void clearAllTables() {
    // Room's check that the call is made off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A single transaction, so either all three tables are emptied or, on failure, none of them
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_cloud`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `fusion_user_info`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction ends even when a DELETE throws.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main database file; the returned
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it runs only when none is open, and it shrinks
      // the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns one RequestCloudDao per database, built on first use.
  @Override
  public RequestCloudDao requestCloudDao() {
    // Fast path without the lock once the field has been set.
    if (_requestCloudDao != null) {
      return _requestCloudDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still build
        // only one DAO.
        if(_requestCloudDao == null) {
          _requestCloudDao = new RequestCloudDao_Impl(this);
        }
        return _requestCloudDao;
      }
    }
  }

  // Same lazy, once-only construction, here for the user_info DAO.
  @Override
  public UserInfoDao loadUserInfoDao() {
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

  // Same pattern for the fusion_user_info DAO.
  @Override
  public FusionUserInfoDao loadFusionUserInfoDao() {
    if (_fusionUserInfoDao != null) {
      return _fusionUserInfoDao;
    } else {
      synchronized(this) {
        if(_fusionUserInfoDao == null) {
          // The DAO gets this database and runs its query through it.
          _fusionUserInfoDao = new FusionUserInfoDao_Impl(this);
        }
        return _fusionUserInfoDao;
      }
    }
  }
}
