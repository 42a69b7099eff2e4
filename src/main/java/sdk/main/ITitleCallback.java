/*
 * Single-method listener that takes the new title as a string.
 */
package sdk.main;

/**
 * Told when the page sets the screen's title.
 */
public interface ITitleCallback {

    void onTitleChanged(String title);
}
