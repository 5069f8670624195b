/*
 * Runs a whitelist JavaScript import off the UI thread while a progress bottom sheet is shown,
 * then reports the result in a toast. onPreExecute builds and shows the dialog, doInBackground
 * stores the import count in the count field, and onPostExecute closes the dialog and reads that
 * count, so the dialog and count are shared across the three callbacks in that order.
 */
package de.solmemex.browser.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.units.BrowserUnit;
import de.solmemex.browser.views.widget.OdinToast;

@Deprecated
public class ImportWhitelistJSTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private BottomSheetDialog dialog;
    private int count;

    public ImportWhitelistJSTask(Activity activity) {
        context = activity;
        dialog = null;
        count = 0;
    }

    @Override
    protected void onPreExecute() {
        dialog = new BottomSheetDialog(context);
        final View dialogView = View.inflate(context, R.layout.dialog_progress, null);
        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getString(R.string.toast_wait_a_minute));
        dialog.setContentView(dialogView);
        // Clearing the dim flag leaves the page behind the sheet undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(final Void... unused) {
        count = BrowserUnit.importWhitelistJS(context);
        // A negative count or a cancelled task yields false; a count of 12 yields true, and the
        // success toast then ends with 12.
        return (isCancelled() || count < 0) ? false : true;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        dialog.hide();
        dialog.dismiss();
        if (result) {
            OdinToast.show(context, context.getString(R.string.toast_import_successful) + count);
        } else {
            OdinToast.show(context, R.string.toast_import_failed);
        }
    }
}
