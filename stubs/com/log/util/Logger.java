// Stand-in for the com.log.util logging helper, which no registry serves; written from the app's calls.
package com.log.util;

import android.util.Log;

public class Logger {
    public static void print(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }
}
