/*
 * Binds one payment order per row: the order code with a label prefix, the amount, the payment
 * method and the order time.
 */
package de.solmemex.browser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Order;

public class LicenceOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    public LicenceOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Order item) {
        holder.setText(R.id.tvLicenceOrderCode,mContext.getString(R.string.order_code)+item.getOrderId());
        holder.setText(R.id.tvLicenceOrderAmount,item.getOrderAmount());
        // A payMode of 1 selects the R.string.WeChat_payment label; every other value, including 0
        // or any unknown code, falls back to the odin_payment label.
        holder.setText(R.id.tvLicenceOrderPayMode,item.getPayMode() == 1 ? mContext.getString(R.string.WeChat_payment):
                mContext.getString(R.string.odin_payment));
        holder.setText(R.id.tvLicenceOrderPayTime,item.getOrderTime());
    }
}
