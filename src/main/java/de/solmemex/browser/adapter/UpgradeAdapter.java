/*
 * Binds each UpgradeMode to one row by putting its icon, name and description into three views.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.UpgradeMode;

/** Ways to raise the hash power: icon, name and description. */
public class UpgradeAdapter extends BaseQuickAdapter<UpgradeMode, BaseViewHolder> {

    public UpgradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeMode item) {
        // modeIcon is used as a drawable resource id, so the icon comes from the app's resources,
        // not from a URL.
        helper.setImageResource(R.id.ivUpgradeIcon, item.getModeIcon());
        helper.setText(R.id.tvUpgradeName, item.getModeName());
        helper.setText(R.id.tvUpgradeDesc, item.getModeDesc());
    }
}
