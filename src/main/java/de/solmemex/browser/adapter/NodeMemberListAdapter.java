/*
 * Binds one node member per row. It shows the contribution and join time with fixed label
 * prefixes, the member's share in parentheses, and a circle-cropped avatar loaded with
 * R.drawable.icon_head passed along.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Member;

public class NodeMemberListAdapter extends BaseQuickAdapter<Member,BaseViewHolder> {
    public NodeMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Member item) {
        holder.setText(R.id.tvMemberHash,"算力值:"+item.getContribute());
        holder.setText(R.id.tvMemberJoinTime,"加入时间:"+item.getJoinTime());
        holder.setText(R.id.tvMemberProportion,String.format("(约占比%s)",item.getProportion()));

        ImageView ivMemberHead = holder.getView(R.id.ivMemberHead);
        OdinGlideModule.loadWithCropAndCircle(mContext,item.getAvatar(),ivMemberHead,R.drawable.icon_head);

    }
}
