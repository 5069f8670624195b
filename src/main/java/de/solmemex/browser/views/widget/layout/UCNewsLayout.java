/*
 * Adds nothing to BaseLayout; it is moved only through the ranges and progress set on it.
 */
package de.solmemex.browser.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

public class UCNewsLayout extends BaseLayout {

    public UCNewsLayout(Context context) {
        super(context);
    }

    public UCNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
