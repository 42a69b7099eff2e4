/*
 * Callback contract for receiving an app id and name, and labeled JSON events.
 */
package app.telvivel;

import org.json.JSONObject;

public interface AppLogListener {
    void setAppLogInfo(long aid, String appName);

    void onEvent(String label, JSONObject object);
}
