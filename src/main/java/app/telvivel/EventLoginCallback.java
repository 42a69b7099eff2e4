/*
 * Extends the login callback with a hook that supplies event data as JSON.
 */
package app.telvivel;

import org.json.JSONObject;

public interface EventLoginCallback extends LoginCallback2 {
    JSONObject onSendEvent();
}
