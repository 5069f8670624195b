// Stand-in for Umeng's WeChat callback activity base, which no registry serves; written from the app's calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
