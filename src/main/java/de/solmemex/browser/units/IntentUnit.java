package de.solmemex.browser.units;

import android.content.Intent;
import android.net.MailTo;

/**
 * Mail intents for mailto: links, and the flags SettingsActivity raises when its settings changed
 * the database or the preferences, so the browser screens can reload them.
 */
public class IntentUnit {
    private static boolean dbChange = false;
    private static boolean spChange = false;

    public static Intent getEmailIntent(MailTo mailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
        intent.setType("message/rfc822");
        return intent;
    }

    public static boolean isDBChange() {
        return dbChange;
    }

    public static void setDBChange(boolean change) {
        dbChange = change;
    }

    public static boolean isSPChange() {
        return spChange;
    }

    public static void setSPChange(boolean change) {
        spChange = change;
    }
}
