package de.solmemex.browser.units;

import android.content.Context;

import de.solmemex.browser.R;

/**
 * Helpers of the browser screens.
 */
public class HelperUnit {

    /** The app theme (no action bar: the screens set their own toolbar). Call before setContentView. */
    public static void setTheme(Context context) {
        context.setTheme(R.style.AppTheme);
    }
}
