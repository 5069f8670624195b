package de.solmemex.browser.browser;

import android.content.Context;
import android.net.Uri;

import de.solmemex.browser.db.RecordAction;

import java.util.List;

/**
 * The ad-block whitelist: domains kept in the record store (whitelist type 0). A page of a
 * whitelisted domain, or of one of its subdomains, is not blocked; any other page is.
 */
public class AdBlock {
    private final Context context;

    public AdBlock(Context context) {
        this.context = context;
    }

    public boolean isWhite(String url) {
        String host = url == null ? null : Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (host == null) return false;
        RecordAction action = new RecordAction(context);
        action.open(false);
        List<String> domains = action.listDomains();
        action.close();
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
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
