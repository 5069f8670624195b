package de.solmemex.browser.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes every uncaught exception to crash/crash-yyyyMMdd-HHmmss.log in the app's files dir, then
 * hands it on to the handler that was installed before (which normally ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own successor.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        save(thread, e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    private void save(Thread thread, Throwable e) {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        long now = System.currentTimeMillis();
        File file = new File(dir, "crash-" + TimeUtil.getStringByFormat(now, "yyyyMMdd-HHmmss") + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println(TimeUtil.getStringByFormat(now, "yyyy-MM-dd HH:mm:ss") + " thread " + thread.getName());
            out.println(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
            e.printStackTrace(out);
        } catch (IOException ignored) {
            // Nothing more can be done while the process is going down.
        }
    }
}
