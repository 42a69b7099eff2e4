package app.optional.push;

/**
 * Declares an enabled switch plus hooks for events and warnings by tag and label, and logs by
 * level and message.
 */
public interface PushTracker {
    boolean isEnabled();

    void onEvent(String tag, String label);

    void onWarning(String tag, String label);

    void onLog(String level, String message);
}
