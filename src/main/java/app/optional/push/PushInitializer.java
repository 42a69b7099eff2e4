/*
 * Starts push only in the process that PushProcessUtils accepts for init.
 */
package app.optional.push;

import android.content.Context;

import push.wrapper_push.PushProcessUtils;
import push.wrapper_push.PushStarter;

public class PushInitializer  {

    public static void init(Context context) {
        // In any other process this call does nothing, so it can be called from every process.
        if (PushProcessUtils.isInitProcess(context)) {
            PushStarter.start(context);
        }
    }
}
