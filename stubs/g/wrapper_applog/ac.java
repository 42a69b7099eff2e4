// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): init
// settings of the event log, set by chained calls; a() ends the chain and TeaAgent.a takes them.
package g.wrapper_applog;

import android.content.Context;

public class ac {
    public final Context context;
    public final boolean flag;
    public final UrlConfig urlConfig;
    public final AppInfoProvider info;
    public h.i switches;
    public String channel;
    public boolean autoStart;

    private ac(Context context, boolean flag, UrlConfig urlConfig, AppInfoProvider info) {
        this.context = context;
        this.flag = flag;
        this.urlConfig = urlConfig;
        this.info = info;
    }

    public static ac a(Context context, boolean flag, UrlConfig urlConfig, AppInfoProvider info) {
        return new ac(context, flag, urlConfig, info);
    }

    public ac a(h.i switches) {
        this.switches = switches;
        return this;
    }

    public ac a(String channel) {
        this.channel = channel;
        return this;
    }

    public ac b(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public ac a() {
        return this;
    }
}
