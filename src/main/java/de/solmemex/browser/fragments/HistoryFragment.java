/*
 * Shows browsing history in the list inherited from BaseBHFragment. loadData fills the list from
 * RecordAction.listHistory, and a long press on a row opens the list menu for that position.
 */
package de.solmemex.browser.fragments;

import android.view.View;

import de.solmemex.browser.adapter.Adapter_Record;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.iview.IBaseView;

/**
 * 历史记录列表：最新的在前，长按可删除
 */
public class HistoryFragment extends BaseBHFragment {
    @Override
    public void initView(View view) {
        super.initView(view);
        mListView.setOnItemLongClickListener((parent, view12, position, id) -> {
            final Adapter_Record adapter = (Adapter_Record) parent.getAdapter();
            showListMenu(adapter, list, position, 0);
            return true;
        });
    }

    @Override
    protected void loadData() {
        list = action.listHistory();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view is used, because the list comes straight from the record store.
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
