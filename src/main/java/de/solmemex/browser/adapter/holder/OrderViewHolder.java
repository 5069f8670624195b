/*
 * Holds the four text views of one order row, each looked up once from the inflated item view and
 * exposed as a public field for adapter code.
 */
package de.solmemex.browser.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;

public class OrderViewHolder extends BaseViewHolder {

    public TextView orderId, status, time;
    public TextView balance;

    /**
     * Any field is null if the item layout lacks the matching id, because findViewById returns
     * null in that case.
     */
    public OrderViewHolder(View itemView) {
        super(itemView);
        orderId = itemView.findViewById(R.id.tvOrderId);
        status = itemView.findViewById(R.id.tvOrderStatus);
        balance = itemView.findViewById(R.id.tvOrderBalance);
        time = itemView.findViewById(R.id.tvOrderTime);
    }

}
