/*
 * Binds each LoginInfo to a ranking row with its name, contribution and a circular, cropped head
 * image.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.LoginInfo;

/** Ranking rows after the podium: place, head, name and contribution. */
public class HashRankingAdapter extends BaseQuickAdapter<LoginInfo, BaseViewHolder> {

    public HashRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginInfo item) {
        // Position 0 shows 4 and position 5 shows 9, so the list must start with the fourth-ranked
        // entry.
        helper.setText(R.id.tvRankingNo, String.valueOf(helper.getLayoutPosition() + 4));
        helper.setText(R.id.tvRankingName, item.getLoginName());
        helper.setText(R.id.tvRankingContribute, item.getContribute());
        OdinGlideModule.loadWithCropAndCircle(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.ivRankingHead), R.drawable.shape_circle_blue);
    }
}
