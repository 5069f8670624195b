package de.solmemex.browser.views.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Behavior of the home page header (weather, search box, website grid): scrolling the news list
 * up moves the header up out of sight, which opens the news pager; the header is then closed.
 */
public class UCViewHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private WeakReference<View> header;
    private boolean closed;

    public UCViewHeaderBehavior() {
    }

    public UCViewHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        header = new WeakReference<>(child);
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return !closed && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy <= 0 || closed) return;
        float y = Math.max(-child.getHeight(), child.getTranslationY() - dy);
        consumed[1] = (int) (child.getTranslationY() - y);
        child.setTranslationY(y);
        closed = y <= -child.getHeight();
    }

    /** True once the header is moved out and the news pager is open. */
    public boolean isClosed() {
        return closed;
    }

    /** Moves the header out at once, opening the news pager. */
    public void openPager() {
        View child = header == null ? null : header.get();
        if (child == null) return;
        child.animate().translationY(-child.getHeight()).setDuration(300).start();
        closed = true;
    }
}
