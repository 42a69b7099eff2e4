/*
 * Reads and prunes the guest accounts in the local account-history table, and passes guest data to
 * the uuid helper. getAllVisitorAccountAsync filters the table on a pool thread and delivers the
 * result on the main thread. deleteOtherVisitor builds on it and then deletes on a pool thread
 * again, so neither step does database work on the main thread.
 */
package app.obladex;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * Guest accounts kept on this device.
 */
public class LegacyVersionCompat {
    /**
     * Run at account init to carry guest accounts of earlier SDK versions over; this SDK keeps them only in
     * the account history table, so there is nothing to carry over.
     */
    public static void compatOldVersionVisitor() {
    }

    /**
     * Reads the stored guest accounts, most recent first, off the main thread and hands them over on it.
     */
    public static void getAllVisitorAccountAsync(final Function1<List<UserInfoData>, Unit> callback) {
        // The handler is bound to the main looper whatever thread calls, so the callback always
        // runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<UserInfoData> visitors = new ArrayList<>();
                try {
                    List<UserInfoData> history = ModuleManager.INSTANCE.getService(IDatabaseService.class)
                            .getUserInfoDao().getHistoryAccountByThread();
                    if (history != null) {
                        for (UserInfoData user : history) {
                            // Rows with userType 1 are kept and the rest are dropped, in the
                            // table's order.
                            if (user.userType == 1) {
                                visitors.add(user);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any exception the list keeps the rows gathered so far, possibly none, and
                    // delivery still happens.
                    Timber.tag("gsdk_login").e(e);
                }
                // The post happens in every case, so a null history or a failure gives the
                // callback an empty list rather than no call at all.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(visitors);
                    }
                });
            }
        });
    }

    /** Whether an unbind left the account a plain guest. */
    public static boolean isUnbindVisitor(UserInfoData data) {
        return data != null && data.userType == 1;
    }

    /** The account is this device's guest now: the other guest accounts leave the history. */
    public static void deleteOtherVisitor(final UserInfoData data) {
        getAllVisitorAccountAsync(visitors -> {
            // The callback arrives on the main thread, so the deletes are sent back to the pool.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                for (UserInfoData visitor : visitors) {
                    // Every listed guest whose userId differs from data's is deleted, one DAO call
                    // each, and data's own row stays; guests 1, 2 and 3 with data 2 leave only 2.
                    if (visitor.userId != data.userId) {
                        ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().deleteAccount(visitor);
                    }
                }
            });
            // Function1 must return a value, and Unit.INSTANCE is what Kotlin expects from a Java
            // lambda.
            return Unit.INSTANCE;
        });
    }

    /** Requests carry the client uuid of the guest account logged in. */
    public static void setLastLoginVisitorClientUUID(UserInfoData data) {
        UuidHelper.handleUUIDStuff(data);
    }
}
