/*
 * Binds JoinApp records into rows that show a circular avatar with a head-icon fallback, a title,
 * the application time and the apply status, each copied straight from the item.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.JoinApp;

/**
 * 已废弃
 */
@Deprecated
public class RequestJoinListAdapter extends BaseQuickAdapter<JoinApp, BaseViewHolder> {
    public RequestJoinListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinApp item) {
        // The view id is ivJoinerHead even though the local variable is named ivStaelHead. The id
        // must keep matching the item layout.
        ImageView ivStaelHead = helper.getView(R.id.ivJoinerHead);
        OdinGlideModule.loadWithCropAndCircle(mContext, item.getAvatar(), ivStaelHead, R.drawable.icon_head);

        helper.setText(R.id.tvJoinName, item.getTitle());
        helper.setText(R.id.tvJoinTime, item.getApplicationTime());
        helper.setText(R.id.tvJoinStatus, item.getApplyStatus());
    }
}
