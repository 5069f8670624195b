/*
 * Binds Transfer records into rows that show the recipient name, the transfer date and an amount
 * whose sign and color depend on the transfer type.
 */
package de.solmemex.browser.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Transfer;

public class TransferAdapter extends BaseQuickAdapter<Transfer, BaseViewHolder> {
    public TransferAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Transfer item) {
        TextView tvTransferName = helper.getView(R.id.tvTransfername);
        TextView tvTransferTime = helper.getView(R.id.tvTransferTime);
        TextView tvTransferNum = helper.getView(R.id.tvTransferNum);
        tvTransferName.setText(item.getTo_user_name());
        tvTransferTime.setText(item.getTrans_date());

        // Type 1 shows the number with "-" in red, and type 2 shows it with "+" in the light text
        // color. An amount of 12 reads "-12" or "+12", with no space after the sign.
        switch (item.getTransType()) {
            case 1:
                tvTransferNum.setText("-" + item.getTrans_number());
                tvTransferNum.setTextColor(mContext.getResources().getColor(R.color.red_ff5347));
                break;
            case 2:
                tvTransferNum.setText("+" + item.getTrans_number());
                tvTransferNum.setTextColor(mContext.getResources().getColor(R.color.text_light));
                break;
        }
    }
}
