/*
 * BaseQuickAdapter that writes each string into tvCandy of the row layout the caller supplies, so
 * that layout must contain that id.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;

/** Candy house rows: one text each. */
public class CandyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CandyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvCandy, item);
    }
}
