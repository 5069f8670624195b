/*
 * Binds each node application progress entry to three text views: its title, its apply status and
 * its application time, each shown as returned without added labels.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.NodeProgress;

public class NodeProgressAdapter extends BaseQuickAdapter<NodeProgress,BaseViewHolder> {
    public NodeProgressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NodeProgress item) {
        holder.setText(R.id.tvProgressTitle,item.getTitle());
        holder.setText(R.id.tvProgressStatus,item.getApplyStatus());
        holder.setText(R.id.tvProgressTime,item.getApplicationTime());

    }
}
