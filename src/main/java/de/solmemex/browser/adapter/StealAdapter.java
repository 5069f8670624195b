/*
 * Binds Steal records into rows that show a circular avatar, a display name, a hash-value line and
 * a flag icon driven by the item's state. The name goes through StringUtil checks in order: an
 * email match uses emailHide, otherwise a phone match uses mobileHide, otherwise the name is shown
 * unchanged.
 */
package de.solmemex.browser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Steal;
import de.solmemex.browser.utils.StringUtil;

@Deprecated
public class StealAdapter extends BaseQuickAdapter<Steal, BaseViewHolder> {
    public StealAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Steal item) {
        ImageView ivStaelHead = helper.getView(R.id.ivStealHead);
        OdinGlideModule.loadWithCropAndCircle(mContext, item.getAvatar(), ivStaelHead, R.drawable.icon_head);

        if (StringUtil.isEmail(item.getUserName())) {
            helper.setText(R.id.tvStealName, StringUtil.emailHide(item.getUserName()));
        } else if (StringUtil.isTel(item.getUserName())) {
            helper.setText(R.id.tvStealName, StringUtil.mobileHide(item.getUserName()));
        } else {
            helper.setText(R.id.tvStealName, item.getUserName());
        }
        // The label and the contribution value are joined by a colon with no space.
        helper.setText(R.id.tvStealHash, mContext.getString(R.string.hash_value) + ":" + item.getContribute());
        // Only state 1 shows the flag. Both branches set visibility, so a recycled row never keeps
        // the flag from its previous item.
        if (item.getCanState() == 1) {
            helper.getView(R.id.ivStaelFlag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ivStaelFlag).setVisibility(View.GONE);
        }
    }
}
