package de.solmemex.browser.web;

import android.support.v4.app.Fragment;

import de.solmemex.browser.views.tab.Tab;

/** The fragment shell's tab controller (HomeActivity): a tab is shown through its current fragment. */
public interface BrowserListener extends WindowUiController {

    void onCreateTab(Fragment fragment);

    void onPauseTab(Fragment fragment);

    void switchLaytout(Fragment fragment);

    void load(String url);

    @Override
    default void onCreateTab(Tab tab) {
        onCreateTab(tab.getCurrentFragment());
    }
}
