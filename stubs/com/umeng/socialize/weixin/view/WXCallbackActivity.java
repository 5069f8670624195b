// Stand-in for Umeng's WeChat callback activity base, which no registry serves; written from the app's calls.
// WeChat starts <package>.wxapi.WXEntryActivity with its answer after a share or login; the real base
// hands that answer to UMShareAPI and finishes. Here the answer is recorded in getReceived() and the
// activity finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class WXCallbackActivity extends Activity {
    private static final List<Intent> RECEIVED = new ArrayList<>();

    /** The WeChat answers received so far, oldest first; tests may clear it. */
    public static List<Intent> getReceived() {
        return RECEIVED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RECEIVED.add(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        RECEIVED.add(intent);
        finish();
    }
}
