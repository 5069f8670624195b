/*
 * Shows each mining page ad as its cover image with rounded corners, loaded through
 * OdinGlideModule into the row's image view.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Ad;

/** Ad covers of the mining page. */
public class MiningAdAdapter extends BaseQuickAdapter<Ad, BaseViewHolder> {

    public MiningAdAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ad item) {
        // adCover is the image address; mContext is the adapter's context, and the view is cast to
        // ImageView because the loader takes that type.
        OdinGlideModule.loadWithRoundedCorners(mContext, item.getAdCover(), (ImageView) helper.getView(R.id.ivMiningAd), R.drawable.shape_circle_blue);
    }
}
