/*
 * A no-op MonitorWidget, for places that need a widget but should run no start-up work.
 */
package sdk.main;

import android.content.Context;

import sdk.wrapper_commonmonitor.MonitorWidget;

/** The monitor's default add-on; it adds nothing when the monitor starts. */
public class DefaultMonitorPlugin implements MonitorWidget {
    @Override
    public void onStart(Context context) {
    }
}
