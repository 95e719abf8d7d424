// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public interface MainThreadCallback {
        void handler();
    }

    private MainThread() {
    }

    public static void postIfNeed(final MainThreadCallback cb) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.handler();
        } else {
            new Handler(Looper.getMainLooper()).post(cb::handler);
        }
    }
}
