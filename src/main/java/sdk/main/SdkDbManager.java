/*
 * getDatabase builds the database lazily with double-checked locking on the class; the volatile
 * field makes the built instance visible to other threads. init only forces that build early. Each
 * DAO getter goes through getDatabase, so the first use from any instance opens the database.
 */
package sdk.main;

import android.content.Context;

import androidx.room.Room;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.SdkDatabase;
import com.bytedance.ttgame.module.database.api.UserInfoDao;

/**
 * The database service: opens the Room SdkDatabase once, with the module manager's app context,
 * and hands out its DAOs. The database is shared by every instance (the service loaders create
 * their own; DbEncryptionHelper uses getInstance()).
 */
public class SdkDbManager implements IDatabaseService {
    private static final String DB_NAME = "gsdk.db";
    /**
     * The instance handed out by getInstance; other instances still share the static database
     * field.
     */
    private static final SdkDbManager INSTANCE = new SdkDbManager();
    private static volatile SdkDatabase database;

    public static SdkDbManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        getDatabase();
    }

    public SdkDatabase getDatabase() {
        // The unlocked read keeps the common path free of locking once the database is built, and
        // the second check inside the lock stops two threads from building it twice.
        if (database == null) {
            synchronized (SdkDbManager.class) {
                if (database == null) {
                    Context context = ModuleManager.INSTANCE.getAppContext();
                    // Without an app context the call throws and database stays null, so a later
                    // call tries the build again.
                    if (context == null) {
                        throw new IllegalStateException("SdkDbManager: ModuleManager has no app context yet");
                    }
                    // No migrations exist for the schema versions, so a version change recreates the tables.
                    database = Room.databaseBuilder(context, SdkDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return database;
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        return getDatabase().loadUserInfoDao();
    }

    @Override
    public FusionUserInfoDao getFusionUserInfoDao() {
        return getDatabase().loadFusionUserInfoDao();
    }

    @Override
    public RequestCloudDao requestCloudDao() {
        return getDatabase().requestCloudDao();
    }
}
