package com.calbezo.yingxuetang.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Logger strategy that writes to logcat with a one-digit prefix added to the tag.
 */
public class CustomLogCatStrategy implements LogStrategy {
    private int last;

    @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
        Log.println(priority, randomKey() + tag, message);
    }

    // random digit prefix that never repeats the previous one, so logcat doesn't merge consecutive entries
    private String randomKey() {
        int random = (int) (10 * Math.random());
        if (random == last) {
            // Stepping by one modulo 10 keeps the digit in 0–9, e.g. a repeated 9 becomes 0.
            random = (random + 1) % 10;
        }
        last = random;
        return String.valueOf(random);
    }
}
