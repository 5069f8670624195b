/*
 * Binds Order records into rows that show the order id after a label, the order time and a colored
 * status text.
 */
package de.solmemex.browser.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Order;

public class RechargeOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    public RechargeOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(R.id.tvOrderId, mContext.getString(R.string.order_code) + item.getOrderId());
        helper.setText(R.id.tvOrderTime, item.getOrderTime());
        TextView tvOrderStatus = helper.getView(R.id.tvOrderStatus);
        // Only status 1 counts as success and is shown in blue. Every other value, including 0 or
        // unknown codes, shows the failed text in red. Both branches set text and color, so a
        // recycled row never keeps the previous order's styling.
        if (item.getOrderStatus() == 1) {
            tvOrderStatus.setText(R.string.recharge_successful);
            tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.blue_3A81F6));
        } else {
            tvOrderStatus.setText(R.string.recharge_failed);
            tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_txt_red));
        }
    }
}
