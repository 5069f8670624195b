/*
 * Lists bookmarks sorted by title, ignoring case, using the shared record list. A long press opens
 * the menu in bookmark mode, which enables edit and deletes from bookmarks. The edit dialog
 * renames the pressed record and stores the change. No presenter or view is created, and initData
 * does nothing.
 */
package de.solmemex.browser.fragments;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import de.solmemex.browser.R;
import de.solmemex.browser.adapter.Adapter_Record;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.views.widget.OdinToast;

import java.util.Collections;
import java.util.List;

public class BookmarkFragment extends BaseBHFragment{
    @Override
    public void initView(View view) {
        super.initView(view);
        // Returning true consumes the long press, so the ordinary click that opens the URL does
        // not also fire.
        mListView.setOnItemLongClickListener((parent, view12, position, id) -> {
            final Adapter_Record adapter = (Adapter_Record)parent.getAdapter();
            showListMenu(adapter, list, position, 256);
            return true;
        });
    }

    @Override
    protected void loadData() {
        list = action.listBookmarks();
        // Sorts in place by title ignoring case; for example, "banana", "Apple", "cherry" become
        // "Apple", "banana", "cherry".
        Collections.sort(list, (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle()));
    }

    @Override
    protected void showEditDialog(final Adapter_Record adapter,final List<Record> list, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_edit, null);

        // The record is changed in place, so after notifyDataSetChanged its row shows the new
        // title.
        final Record record = list.get(pos);

        final EditText editText = dialogView.findViewById(R.id.dialog_edit);
        editText.setHint(R.string.dialog_title_hint);
        editText.setText(record.getTitle());

        builder.setView(dialogView);
        builder.setTitle(R.string.menu_edit);
        builder.setPositiveButton(R.string.app_ok, (dialog, whichButton) -> {
            // Surrounding spaces are trimmed. An empty or all-space title shows a toast and saves
            // nothing.
            String title = editText.getText().toString().trim();
            if (title.isEmpty()) {
                OdinToast.show(getActivity(), getString(R.string.toast_input_empty));
                return;
            }

            RecordAction action = new RecordAction(getActivity());
            action.open(true);
            // The title is set before updateBookmark, so the stored row and the in-memory list
            // hold the same value.
            record.setTitle(title);
            action.updateBookmark(record);
            action.close();
            adapter.notifyDataSetChanged();

        });
        builder.setNegativeButton(R.string.app_cancel, (dialog, whichButton) -> dialog.cancel());
        builder.create().show();
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, as does createView below; this fragment works without a presenter or view.
        return null;
    }

    @Override
    public IBaseView createView() {
        return null;
    }

    @Override
    public void initData() {

    }
}
