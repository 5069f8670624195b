package de.solmemex.browser.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import de.solmemex.browser.OdinApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类: input checks, masked display forms, clipboard, process name.
 */
public class StringUtil {
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isTel(String tel) {
        return tel != null && TEL.matcher(tel.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** 密码长度不能少于6位 */
    public static boolean checkPassword(String password) {
        return password != null && password.length() >= 6;
    }

    public static boolean verifyUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** 13812345678 -> 138****5678; shorter values come back as they are, null as "". */
    public static String mobileHide(String mobile) {
        if (mobile == null) return "";
        if (mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** abcdef@qq.com -> ab****@qq.com */
    public static String emailHide(String email) {
        int at = email.indexOf('@');
        if (at < 0) return email;
        return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    /** The app's display form of an address: the leading "0" of "0x" becomes "od" (0xab12 -> odxab12). */
    public static String StrReplace(String address) {
        if (address == null) return "";
        return address.startsWith("0x") ? "od" + address.substring(1) : address;
    }

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Name of the process with this pid, from the running app processes, else from
     * /proc/pid/cmdline. Null if neither knows it.
     */
    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) OdinApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) return info.processName;
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            // cmdline is NUL-terminated; trim drops the NULs.
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes a base64 image, with or without a "data:image/...;base64," head. Null if it isn't one. */
    public static Bitmap stringToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
