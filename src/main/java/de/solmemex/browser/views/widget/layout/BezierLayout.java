/*
 * Adds nothing to BaseLayout; both constructors only pass through, so XML can use it as one.
 */
package de.solmemex.browser.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

public class BezierLayout extends BaseLayout {

    public BezierLayout(Context context) {
        super(context);
    }

    public BezierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
