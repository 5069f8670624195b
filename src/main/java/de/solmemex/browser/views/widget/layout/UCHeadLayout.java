/*
 * Adds nothing to BaseLayout; its two constructors only hand their arguments to it.
 */
package de.solmemex.browser.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

public class UCHeadLayout extends BaseLayout {

    public UCHeadLayout(Context context) {
        super(context);
    }

    public UCHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
