/*
 * Binds Packet records into list rows that show a circular cover image, a title, a signed amount,
 * a labeled secondary line and a date. The type given at construction applies to every row and
 * picks both the sign and which secondary value is shown.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Packet;

public class PackAdapter extends BaseQuickAdapter<Packet, BaseViewHolder> {
    /**
     * A value of 0 selects "+" with the boost amount. Any other value selects "-" with the check
     * time.
     */
    private int type;

    public PackAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Packet item) {
        ImageView ivPackCover = helper.getView(R.id.ivPackCover);
        OdinGlideModule.loadWithCropAndCircle(mContext, item.getImgUrl(), ivPackCover, R.drawable.icon_head);
        helper.setText(R.id.tvPackTitle, item.getDescription());
        TextView tvAssistance = helper.getView(R.id.tvAssistance);
        if (type == 0) {
            // An amount of 5 shows as "+ 5", with a space after the sign.
            helper.setText(R.id.tvPackAmount, "+ " + item.getAmount());
            // The format "%s%s" joins the label and the value directly, with no separator between
            // them.
            tvAssistance.setText(String.format("%s%s", mContext.getString(R.string.boost), item.getAssistanceAmount()));
        } else {
            helper.setText(R.id.tvPackAmount, "- " + item.getAmount());
            tvAssistance.setText(String.format("%s%s", mContext.getString(R.string.Review_time), item.getCheckTime()));
        }
        helper.setText(R.id.tvPackTime, item.getDate());
    }
}
