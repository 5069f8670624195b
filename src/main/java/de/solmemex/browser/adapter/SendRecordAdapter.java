/*
 * Binds PacketDetail.ListEntity entries into rows that show a circular avatar, the user name, a
 * receive date and an amount.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.PacketDetail;

public class SendRecordAdapter extends BaseQuickAdapter<PacketDetail.ListEntity, BaseViewHolder> {
    public SendRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PacketDetail.ListEntity item) {
        ImageView ivItem = helper.getView(R.id.ivItemHead);
        OdinGlideModule.loadWithCropAndCircle(mContext, item.getAvatar(), ivItem, R.drawable.icon_head);
        helper.setText(R.id.tvItemName, item.getUserName());
        helper.setText(R.id.tvItemTime, item.getReDate());
        // String.valueOf turns the amount into text for setText. The value is shown as it is, with
        // no sign or formatting added.
        helper.setText(R.id.tvItemAmount, String.valueOf(item.getAmount()));
    }
}
