// Stand-in for Unity's player class (the engine is not part of this project): it holds the
// current activity and records every message sent to the engine, so that the host program and
// the tests can read what the C# side would have received.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** One sent message: the scene object, its method and the message text. */
    public static final class Message {
        public final String object;
        public final String method;
        public final String message;

        Message(String object, String method, String message) {
            this.object = object;
            this.method = method;
            this.message = message;
        }
    }

    private static final List<Message> SENT = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String message) {
        synchronized (SENT) {
            // The message is only recorded here, while Unity hands it to the named scene object's
            // method.
            SENT.add(new Message(object, method, message));
        }
    }

    /** The messages sent so far, oldest first; the list is cleared when taken. */
    public static List<Message> takeMessages() {
        synchronized (SENT) {
            List<Message> copy = new ArrayList<>(SENT);
            SENT.clear();
            return copy;
        }
    }
}
