/*
 * Makes the wrapped drawable rotate through a full turn, 0 to 360 degrees, as its level rises.
 */
package app.velsalin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

/**
 * 转圈的加载图标
 */
public class LoadingDrawable extends RotateDrawable {

    public LoadingDrawable(Drawable drawable) {
        setDrawable(drawable);
        setFromDegrees(0);
        setToDegrees(360);
    }
}
