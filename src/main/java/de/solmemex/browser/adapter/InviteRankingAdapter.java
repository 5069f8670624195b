/*
 * Fills invite list rows from either of two item types, so one adapter serves both the ranking and
 * the user's own invitees. convert checks each item's runtime type and writes its phone and
 * contribution into the same two text views.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.InviteInfo;
import de.solmemex.browser.api.net.vo.LoginInfo;

/** Invite rows: the ranking (LoginInfo) or the own invitees (InviteInfo.ListEntity), phone and contribution. */
public class InviteRankingAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public InviteRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // An item that is neither type sets no text, so a reused row keeps what it last showed.
        if (item instanceof LoginInfo) {
            helper.setText(R.id.tvInvitePhone, ((LoginInfo) item).getPhone());
            helper.setText(R.id.tvInviteContribute, ((LoginInfo) item).getContribute());
        } else if (item instanceof InviteInfo.ListEntity) {
            helper.setText(R.id.tvInvitePhone, ((InviteInfo.ListEntity) item).getPhone());
            helper.setText(R.id.tvInviteContribute, ((InviteInfo.ListEntity) item).getContribute());
        }
    }
}
