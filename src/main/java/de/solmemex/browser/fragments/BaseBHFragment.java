/*
 * Shows a list of stored records in a ListView and acts on them through a bottom-sheet menu.
 * initView opens a RecordAction with open(false), calls the subclass's loadData to fill `list`,
 * closes it, and binds `list` to an Adapter_Record. Tapping a row starts an "sc_odin" intent
 * carrying that record's URL. showListMenu offers a delete entry behind a confirmation sheet, plus
 * an edit entry that calls the overridable showEditDialog hook.
 */
package de.solmemex.browser.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.adapter.Adapter_Record;
import de.solmemex.browser.base.BaseOdinFragment;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.views.widget.OdinToast;

import java.util.List;

public abstract class BaseBHFragment extends BaseOdinFragment {

    protected ListView mListView;
    /**
     * Holds whichever sheet is currently showing: first the menu, then the delete confirmation
     * that replaces it, so the nested handlers cancel the right one.
     */
    private BottomSheetDialog bottomSheetDialog;
    protected RecordAction action;
    /**
     * Filled by loadData. It is passed to the adapter and indexed by position in the row-click
     * handler.
     */
    protected List<Record> list;

    @Override
    public boolean showBindEth() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bh;
    }

    @Override
    public void initView(View view) {
        mListView = view.findViewById(R.id.bh_list);
        action = new RecordAction(getActivity());
        // The field is opened before loadData because subclasses query through `action`. It is
        // closed right after, so loadData must finish its reads before returning.
        action.open(false);
        loadData();
        action.close();
        final Adapter_Record adapter = new Adapter_Record(getActivity(), list);
        mListView.setAdapter(adapter);

        // The position indexes `list` directly, so row order must match the list order.
        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent i = new Intent("sc_odin");
            i.setData(Uri.parse(list.get(position).getURL()));
            startActivity(i);
        });
    }

    protected abstract void loadData();
    /**
     * Does nothing here; a subclass overrides it to support editing. It is reached from the menu's
     * edit entry.
     */
    protected void showEditDialog(final Adapter_Record adapter, final List<Record> list, int pos){

    }


    // mode 256 means the list shows bookmarks, anything else history
    protected void showListMenu(final Adapter_Record adapter, final List<Record> list, final int position, final int mode) {
        // Captured once so the delete and edit handlers act on the record that was pressed.
        final Record record = list.get(position);
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_menu_context, null);

        ViewGroup tv2MenuDelete = dialogView.findViewById(R.id.tv2_menu_delete);
        tv2MenuDelete.setOnClickListener(v -> {
            // Cancels the menu and reassigns the field to the confirmation sheet, so the ok and
            // cancel handlers close the confirmation sheet.
            bottomSheetDialog.cancel();
            bottomSheetDialog = new BottomSheetDialog(getActivity());
            @SuppressLint("InflateParams") View dialogView1 = View.inflate(getActivity(), R.layout.dialog_action, null);
            TextView textView = dialogView1.findViewById(R.id.dialog_text);
            textView.setText(R.string.toast_titleConfirm_delete);
            Button action_ok = dialogView1.findViewById(R.id.action_ok);
            action_ok.setOnClickListener(v12 -> {
                // A separate local RecordAction, opened with true, shadows the field for this
                // delete and is closed afterwards.
                RecordAction action = new RecordAction(getActivity());
                action.open(true);
                if (mode == 256){
                    action.deleteBookmark(record);
                } else {
                    action.deleteHistory(record);
                }
                action.close();
                // The row at the captured position is removed, and the adapter is notified so the
                // row disappears without reloading.
                list.remove(position);
                adapter.notifyDataSetChanged();

                bottomSheetDialog.cancel();
                OdinToast.show(getActivity(), getString(R.string.toast_delete_successful));
            });
            Button action_cancel = dialogView1.findViewById(R.id.action_cancel);
            action_cancel.setOnClickListener(v1 -> bottomSheetDialog.cancel());
            bottomSheetDialog.setContentView(dialogView1);
            bottomSheetDialog.show();
        });

        ViewGroup tv2MenuEdit = dialogView.findViewById(R.id.tv2_menu_edit);
        // Only bookmarks get an edit entry; for example, a history list passes another mode, so
        // the entry is hidden.
        if (mode == 256) {
            tv2MenuEdit.setVisibility(View.VISIBLE);
        } else {
            tv2MenuEdit.setVisibility(View.GONE);
        }

        tv2MenuEdit.setOnClickListener(v -> {
            bottomSheetDialog.cancel();
            showEditDialog(adapter, list, position);
        });

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

}
