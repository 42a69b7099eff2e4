/*
 * Singleton that adapts the channel library's IWsChannelDepend hooks to the app's own utilities:
 * debug checks and logging go to WsLogger, native library loading to NativeLibraryLoader, and
 * network type to NetworkStatus.
 */
package app.welderix;

import android.content.Context;

import com.bytedance.common.wschannel.channel.IWsChannelDepend;

import app.wrapper_utility.NetworkStatus;
import app.wrapper_utility.WsLogger;

public class WsChannelDependImpl implements IWsChannelDepend {
    /**
     * Created eagerly at class load; with the constructor private, this field is the only
     * instance.
     */
    public static WsChannelDependImpl sInstance = new WsChannelDependImpl();

    private WsChannelDependImpl() {
    }

    public static WsChannelDependImpl getInstance() {
        return sInstance;
    }

    @Override
    public boolean loggerDebug() {
        return WsLogger.isDebugEnabled();
    }

    @Override
    public void loggerD(String s, String s1) {
        WsLogger.debug(s, s1);
    }

    @Override
    public void loadLibrary(Context context, String s) {
        app.wrapper_utility.NativeLibraryLoader.loadLibrary(context, s);
    }

    @Override
    public int getNetworkType(Context context) {
        // getValue turns the NetworkStatus result into the int that the interface returns.
        return NetworkStatus.getNetworkType(context).getValue();
    }

    @Override
    public void setAdapter(IWsChannelDepend iWsChannelDepend) {

    }
}
