/*
 * A service contract exposing a token and a listener for success and result lists.
 */
package push.wrapper_push;

import java.util.List;

public interface PushChannel extends Service2 {
    String getToken();

    void setListener(Listener listener);

    interface Listener {
        void onSuccess();

        void onResults(List<PushResult> results);
    }
}
