/*
 * Settings screen that tracks two flags for its caller. One records whether a shared preference
 * changed while the screen was visible. The other records whether the database changed, and only
 * setDBChange sets it.
 */
package de.solmemex.browser.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/** Settings page; remembers whether the preferences or (as reported back) the database changed. */
public class Fragment_settings extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private boolean dbChange = false;
    private boolean spChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from an empty preference screen built for the activity.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause, so changes made while the page
        // is in the background do not set spChange.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        spChange = true;
    }

    public boolean isDBChange() {
        return dbChange;
    }

    public boolean isSPChange() {
        return spChange;
    }

    public void setDBChange(boolean dbChange) {
        this.dbChange = dbChange;
    }
}
