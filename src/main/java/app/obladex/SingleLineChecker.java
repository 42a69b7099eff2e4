/*
 * Reports through a callback whether a TextView's trimmed text fits on one line within the view's
 * inner width. Measurement waits for layout so that the width is known.
 */
package app.obladex;

import android.text.TextPaint;
import android.widget.TextView;

public class SingleLineChecker {

    public static void isSingleLine(TextView textView, SingleLineCallback singleLineCallback) {
        // The listener is never removed, so the callback runs again on every global layout pass of
        // the view tree.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(() -> applySingleLineCheck(textView, singleLineCallback));
    }

    private static void applySingleLineCheck(TextView textView, SingleLineCallback singleLineCallback) {
        TextPaint textPaint = textView.getPaint();
        textPaint.setTextSize(textView.getTextSize());
        int textWidth = (int) textPaint.measureText(textView.getText().toString().trim());
        // Example: a 300 px view with 16 px padding on each side leaves 268 px. Text measuring 270
        // px reports false, and text measuring 268 px reports true.
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (textWidth > maxWidth) {
            singleLineCallback.isSingleLine(false);
        } else {
            singleLineCallback.isSingleLine(true);
        }
    }

    public interface SingleLineCallback {
        void isSingleLine(boolean status);
    }
}
