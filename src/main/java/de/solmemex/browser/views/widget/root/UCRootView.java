/*
 * Turns drags into two progress values, one per axis, each clamped to 0..1. Whenever they change,
 * it pushes both to every BaseLayout among the added views. setContentSize sets how many pixels a
 * full 0→1 sweep takes, and resetToHome returns both values to 0.
 */
package de.solmemex.browser.views.widget.root;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import de.solmemex.browser.views.widget.layout.BaseLayout;

import java.util.ArrayList;
import java.util.List;

/** Home page root: a drag moves every added layer through its range, up to the content size. */
public class UCRootView extends FrameLayout {

    /**
     * Any view may be added, but apply moves only the BaseLayout ones.
     */
    private final List<View> layouts = new ArrayList<>();
    private int contentWidth, contentHeight;
    private float progressY, progressX, lastX, lastY;

    public UCRootView(Context context) {
        this(context, null);
    }

    public UCRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayout(View layout) {
        layouts.add(layout);
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        apply();
    }

    public void resetToHome() {
        progressY = 0;
        progressX = 0;
        apply();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        // Intercepts only once a move strays more than 10 px from the down point on either axis,
        // so taps still reach the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(ev.getY() - lastY) > 10 || Math.abs(ev.getX() - lastX) > 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until setContentSize gives both sizes above zero, moves change nothing.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && contentWidth > 0 && contentHeight > 0) {
            // The dominant direction moves; dragging up or left advances.
            if (Math.abs(ev.getY() - lastY) >= Math.abs(ev.getX() - lastX)) {
                // For example, with contentHeight 1000, a 100 px upward drag adds 0.1.
                progressY = clamp(progressY + (lastY - ev.getY()) / contentHeight);
            } else {
                progressX = clamp(progressX + (lastX - ev.getX()) / contentWidth);
            }
            apply();
        }
        // Updating the last point on every event makes each move add only its own delta.
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private void apply() {
        for (View layout : layouts) {
            if (layout instanceof BaseLayout) {
                ((BaseLayout) layout).setProgress(progressY, progressX);
            }
        }
    }
}
