/*
 * Callbacks through which tab handling reports each created, selected or closed tab and the new
 * tab count.
 */
package de.solmemex.browser.web;

import android.content.Context;

import de.solmemex.browser.views.tab.Tab;

public interface WindowUiController {
    Context getContext();
    void onTabCountChanged(int tabCount);
    void onCreateTab(Tab tab);
    void onSelectTab(Tab tab);
    void onCloseTab(Tab tab);
}
