/*
 * Imports bookmarks through BrowserUnit on a worker thread under a bottom-sheet progress dialog,
 * then shows a toast with the imported count or a failure message. AsyncTask runs onPreExecute and
 * onPostExecute on the main thread and doInBackground on a worker. The dialog made first is
 * therefore set when it is dismissed.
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
public class ImportBookmarksTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private BottomSheetDialog dialog;
    /**
     * Holds the count from BrowserUnit, written on the worker thread and shown after the success
     * text.
     */
    private int count;

    /**
     * Takes an Activity, which is kept as a plain Context and used to build the dialog and look up
     * strings.
     */
    public ImportBookmarksTask(Activity context) {
        this.context = context;
        this.dialog = null;
        this.count = 0;
    }

    @Override
    protected void onPreExecute() {
        dialog = new BottomSheetDialog(context);
        View dialog_view = View.inflate(context, R.layout.dialog_progress, null);
        TextView textView = dialog_view.findViewById(R.id.dialog_text);
        textView.setText(context.getString(R.string.toast_wait_a_minute));
        dialog.setContentView(dialog_view);
        // Clears the dim flag so the screen behind the progress sheet stays undarkened.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        count = BrowserUnit.importBookmarks(context);
        // A count of 0 is still a success and shows 0 in the toast. Only a negative count or a
        // cancelled task means failure.
        return !isCancelled() && count >= 0;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // Closes the progress sheet before the toast appears.
        dialog.hide();
        dialog.dismiss();

        if (result) {
            OdinToast.show(context, context.getString(R.string.toast_import_successful) + count);
        } else {
            OdinToast.show(context, R.string.toast_import_failed);
        }
    }
}
