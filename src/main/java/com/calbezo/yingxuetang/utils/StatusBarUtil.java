/*
 * Sets an opaque status bar colour, scaled toward black by an alpha amount.
 */
package com.calbezo.yingxuetang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Paints the status bar with color, darkened by statusBarAlpha (0 keeps the color, 255 gives
     * black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Scale for each channel: statusBarAlpha 51 gives 0.8, so a red of 255 becomes (int)(204 +
        // 0.5) = 204, and the 0.5 rounds to the nearest integer.
        float a = 1 - statusBarAlpha / 255f;
        Window window = activity.getWindow();
        // Without this flag, and with translucent status still set, the window ignores
        // setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }
}
