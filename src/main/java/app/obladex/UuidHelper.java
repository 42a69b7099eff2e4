/*
 * Chooses the client uuid before a guest login: restore the stored one, create a new one, or keep
 * the current one.
 */
package app.obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Keeps the client uuid that requests carry in step with the guest account being logged in.
 */
public class UuidHelper {
    /**
     * A stored guest brings back its own uuid; a new guest gets a fresh one.
     */
    public static void handleUUIDStuff(boolean isCreate, UserInfoData cachedVisitor) {
        INetService net = ModuleManager.INSTANCE.getService(INetService.class);
        // Restoring needs all three: not creating, a stored visitor, and a non-empty uuid on that
        // visitor.
        if (!isCreate && cachedVisitor != null && !TextUtils.isEmpty(cachedVisitor.uuid)) {
            net.setClientUUID(cachedVisitor.uuid);
        } else if (isCreate || TextUtils.isEmpty(net.getClientUUID())) {
            // A new guest always gets a fresh uuid, while a returning guest without a stored uuid
            // gets one only when none is set; for example, isCreate false, a null visitor and a
            // current uuid "abc" keep "abc".
            net.setClientUUID(net.createNewUUID());
        }
    }

    /**
     * Same as passing isCreate false.
     */
    public static void handleUUIDStuff(UserInfoData visitor) {
        handleUUIDStuff(false, visitor);
    }
}
