package de.solmemex.browser.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A home-page layer that UCRootView moves within its Y and X ranges as the page is dragged. */
public class BaseLayout extends FrameLayout {

    private boolean transYEnable, transXEnable;
    private int fromY, toY, fromX, toX;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransYEnable(boolean enable) {
        transYEnable = enable;
    }

    public void setTransXEnable(boolean enable) {
        transXEnable = enable;
    }

    public void setTransYRange(int from, int to) {
        fromY = from;
        toY = to;
    }

    public void setTransXRange(int from, int to) {
        fromX = from;
        toX = to;
    }

    /** 0 puts the layer at the start of each range, 1 at its end. */
    public void setProgress(float progressY, float progressX) {
        if (transYEnable) setTranslationY(fromY + (toY - fromY) * progressY);
        if (transXEnable) setTranslationX(fromX + (toX - fromX) * progressX);
    }
}
