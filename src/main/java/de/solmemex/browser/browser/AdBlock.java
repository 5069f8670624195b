/*
 * Adds domains to the ad-block whitelist and clears it. Each call opens a writable record store,
 * makes one change and closes it again. synchronized stops two calls on the same AdBlock from
 * overlapping.
 */
package de.solmemex.browser.browser;

import android.content.Context;

import de.solmemex.browser.db.RecordAction;

/**
 * The ad-block whitelist: the domains kept in the record store (whitelist type 0).
 */
public class AdBlock {
    private final Context context;

    public AdBlock(Context context) {
        this.context = context;
    }

    public synchronized void addDomain(String domain) {
        RecordAction action = new RecordAction(context);
        action.open(true);
        action.addDomain(domain);
        action.close();
    }

    public synchronized void clearDomains() {
        RecordAction action = new RecordAction(context);
        action.open(true);
        action.clearDomains();
        action.close();
    }
}
