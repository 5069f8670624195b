/*
 * Shows one round text ball per ore and lets the user collect them by tapping. setData rebuilds
 * every ball from the list and places it by its index in the list. A tap removes that ball and
 * then passes its ore to the listener, if one is set.
 */
package de.solmemex.browser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.OdinOre;

import java.util.List;

/** Ore balls of the mining page: one ball per ore, spread over the view; a tap collects it. */
public class AntForestView extends FrameLayout {

    public interface OnBallClickListener {
        void onBallClick(OdinOre ore);
    }

    private OnBallClickListener listener;

    public AntForestView(Context context) {
        this(context, null);
    }

    public AntForestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBallClickListener(OnBallClickListener listener) {
        this.listener = listener;
    }

    /**
     * All old balls are removed first, so calling this again replaces the balls instead of adding
     * to them; a null list leaves the view empty.
     */
    public void setData(List<OdinOre> ores) {
        removeAllViews();
        if (ores == null) return;
        // The ball size is 56 dp in pixels; at density 2 it is 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ores.size(); i++) {
            OdinOre ore = ores.get(i);
            TextView ball = new TextView(getContext());
            ball.setGravity(Gravity.CENTER);
            ball.setBackgroundResource(R.drawable.shape_circle_blue);
            ball.setText(ore.getOreValue());
            LayoutParams params = new LayoutParams(size, size);
            // Five balls a row, alternate rows shifted by half a ball.
            params.leftMargin = (i % 5) * size + (i / 5 % 2) * size / 2;
            // With 112 px balls, i = 7 is in row 1 and column 2, so it gets leftMargin 2*112 + 56
            // = 280 and topMargin 112.
            params.topMargin = (i / 5) * size;
            ball.setOnClickListener(v -> collect(v, ore));
            addView(ball, params);
        }
    }

    /**
     * The ball goes away even with no listener set; the listener is called after it is removed.
     */
    private void collect(View ball, OdinOre ore) {
        removeView(ball);
        if (listener != null) {
            listener.onBallClick(ore);
        }
    }
}
