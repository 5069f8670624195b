package de.solmemex.browser.utils;

import android.content.Context;

/**
 * Older names of StringUtil's clipboard and phone-mask helpers.
 */
public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        StringUtil.copy(context, text);
    }

    public static String formatPhone(String phone) {
        return StringUtil.mobileHide(phone);
    }
}
