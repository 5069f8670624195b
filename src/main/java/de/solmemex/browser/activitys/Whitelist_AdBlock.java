/*
 * Lets the user view, add and clear the ad-block whitelist of domains. The list is loaded once
 * from RecordAction when the screen is created and shown through Adapter_AbBlock, with an empty
 * view when it has no entries. Adding checks the typed text, asks RecordAction whether the domain
 * already exists, then stores it through AdBlock. Clearing asks for confirmation in a bottom sheet
 * and then clears the domains through AdBlock. In both cases the in-memory list is edited directly
 * and the adapter is notified, rather than re-reading the database.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.adapter.Adapter_AbBlock;
import de.solmemex.browser.browser.AdBlock;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.units.BrowserUnit;
import de.solmemex.browser.units.HelperUnit;
import de.solmemex.browser.views.widget.OdinToast;

import java.util.List;

/**
 * 屏蔽列表
 * 暂无用处，待删除
 */
@Deprecated
public class Whitelist_AdBlock extends AppCompatActivity {

    /**
     * Domain list passed to the adapter. It is changed in place on add and on clear, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<String> list;
    private Adapter_AbBlock adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        HelperUnit.setTheme(this);
        setContentView(R.layout.whitelist);

        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opened with false for the single read at startup and closed right after; the add handler
        // opens its own instance with true.
        RecordAction action = new RecordAction(this);
        action.open(false);
        list = action.listDomains();
        action.close();

        ListView listView = findViewById(R.id.whitelist);
        listView.setEmptyView(findViewById(R.id.whitelist_empty));

        adapter = new Adapter_AbBlock(this, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Button add = findViewById(R.id.whitelist_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so spaces around the text are dropped and blank input
                // counts as empty.
                String domain = ((EditText) findViewById(R.id.whitelist_edit)).getText().toString().trim();

                if (domain.isEmpty()) {
                    OdinToast.show(Whitelist_AdBlock.this, R.string.toast_input_empty);
                    return;
                }

                // BrowserUnit.isURL decides what counts as a valid domain; rejected input is left
                // in the text field as typed.
                if (!BrowserUnit.isURL(domain)) {
                    OdinToast.show(Whitelist_AdBlock.this, R.string.toast_invalid_domain);
                    return;
                }

                RecordAction action = new RecordAction(Whitelist_AdBlock.this);
                action.open(true);

                // Duplicates are found with checkDomain on the open RecordAction; only a new
                // domain is written through AdBlock.
                if (action.checkDomain(domain)) {
                    OdinToast.show(Whitelist_AdBlock.this, R.string.toast_domain_already_exists);
                } else {
                    AdBlock adBlock = new AdBlock(Whitelist_AdBlock.this);
                    adBlock.addDomain(domain.trim());

                    // New entries go to the top of the shown list, whatever order listDomains
                    // returned.
                    list.add(0, domain.trim());
                    adapter.notifyDataSetChanged();

                    OdinToast.show(Whitelist_AdBlock.this, R.string.toast_add_whitelist_successful);
                }
                // Closed after either branch, since this handler opens its own instance on each
                // click.
                action.close();
            }
        });
    }

    @Override
    public void onPause() {
        // The keyboard for the input field is hidden on every pause, before super.onPause runs.
        hideSoftInput(findViewById(R.id.whitelist_edit));
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_whitelist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ones, so nothing falls through to the
        // superclass handler.
        switch (item.getItemId()) {
            case R.id.whitelist_menu_clear:
                final BottomSheetDialog dialog = new BottomSheetDialog(this);
                View dialog_layout = View.inflate(this, R.layout.dialog_action, null);
                ((TextView) dialog_layout.findViewById(R.id.dialog_text)).setText(R.string.toast_clear);
                (dialog_layout.findViewById(R.id.action_ok)).setOnClickListener((View view) -> {
                    // Only the OK button clears: it empties both the stored domains and the shown
                    // list, then closes the sheet. Cancel just closes it.
                    AdBlock adBlock = new AdBlock(Whitelist_AdBlock.this);
                    adBlock.clearDomains();

                    list.clear();
                    adapter.notifyDataSetChanged();

                    dialog.cancel();
                });

                (dialog_layout.findViewById(R.id.action_cancel)).setOnClickListener((View v) -> dialog.cancel());
                dialog.setContentView(dialog_layout);
                dialog.show();
                break;
            // The up arrow enabled in onCreate arrives here and simply finishes the activity.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    private void hideSoftInput(View view) {
        // Focus is cleared, then the keyboard for the field's window is hidden with no extra
        // flags.
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
