/*
 * A BaseLayout that also exposes six views of its inflated layout as public fields, for callers to
 * attach handlers.
 */
package de.solmemex.browser.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.solmemex.browser.R;

/** Bottom bar of the home shell; its buttons are looked up once the layout is inflated. */
public class UCBottomBar extends BaseLayout {

    /**
     * These stay null until onFinishInflate runs, which happens only when the bar is inflated from
     * XML. An id missing from the layout also leaves its field null.
     */
    public View homeButton, miningButton, coinButton, windowsButton, menuButton, mineButton;

    public UCBottomBar(Context context) {
        super(context);
    }

    public UCBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        homeButton = findViewById(R.id.ivHome);
        miningButton = findViewById(R.id.ivHomeMining);
        coinButton = findViewById(R.id.ivHomeCoinCircle);
        windowsButton = findViewById(R.id.flHomeWindowsNum);
        menuButton = findViewById(R.id.ivHomeMenu);
        mineButton = findViewById(R.id.ivHomeMine);
    }
}
