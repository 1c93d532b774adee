package com.example.dawn.dawnsutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts that may be requested from any thread: off the main thread they are posted to it.
 * A null context shows nothing.
 */
public class ToastUtils {

    public static void showSafeShortToast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void showSafeCenterShortToast(Context context, String msg) {
        show(context, msg, true);
    }

    private static void show(final Context context, final String msg, final boolean center) {
        if (context == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
