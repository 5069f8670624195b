/*
 * Binds each MineService entry of the mine page grid to one cell by putting its icon and name into
 * the cell's two views.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.MineService;

/** Function grid of the mine page: icon and name. */
public class MineFunAdapter extends BaseQuickAdapter<MineService, BaseViewHolder> {

    public MineFunAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineService item) {
        // funIcon and funName are resource ids (drawable and string), so the resource-id forms of
        // setImageResource and setText look them up.
        helper.setImageResource(R.id.ivMineFunIcon, item.getFunIcon());
        helper.setText(R.id.tvMineFunName, item.getFunName());
    }
}
