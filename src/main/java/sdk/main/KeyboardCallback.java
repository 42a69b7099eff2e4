package sdk.main;

/**
 * Told by KeyboardVisibilityListener when the soft keyboard comes up or goes down.
 */
public interface KeyboardCallback {

    void onKeyboardUp();

    void onKeyboardDown();
}
