// Stand-in for the Tencent XG push manager, which no registry serves; written from the app's calls.
// There is no push service: registration and binding succeed on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    /** Token handed to registerPush callbacks. */
    public static final String TOKEN = "standin-xg-token";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        succeed(callback, TOKEN);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        succeed(callback, account);
    }

    private static void succeed(final XGIOperateCallback callback, final Object data) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, 0);
            }
        });
    }
}
