/*
 * Binds each notice to three text views: title, creation time and summary, shown as the Notice
 * object returns them with no formatting.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Notice;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Notice item) {
        holder.setText(R.id.tvNoticeTitle,item.getNoticeTitle());
        holder.setText(R.id.tvNoticeTime,item.getCreateTime());
        holder.setText(R.id.tvNoticeContent,item.getNoticeSummary());
    }
}
