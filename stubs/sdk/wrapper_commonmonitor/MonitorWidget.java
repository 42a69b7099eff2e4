// Stand-in for the maker's common monitor library (not served by any registry): monitor add-on.
package sdk.wrapper_commonmonitor;

import android.content.Context;

/** An add-on the monitor starts together with itself (MonitorConfig.Builder.addWidget). */
public interface MonitorWidget {
    void onStart(Context context);
}
