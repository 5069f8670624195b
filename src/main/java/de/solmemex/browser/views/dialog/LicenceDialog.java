package de.solmemex.browser.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import de.solmemex.browser.R;
import de.solmemex.browser.contract.GetFreeLicenceView;

/** Free-licence offer; its button goes to the host, which claims the licence and closes the dialog on success. */
public class LicenceDialog extends Dialog {

    public LicenceDialog(Context context, GetFreeLicenceView host) {
        super(context);
        setContentView(R.layout.dialog_licence);
        if (host instanceof View.OnClickListener) {
            findViewById(R.id.ivGetFreeLicence).setOnClickListener((View.OnClickListener) host);
        }
    }
}
