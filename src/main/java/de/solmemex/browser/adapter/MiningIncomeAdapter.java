/*
 * Renders mining-income records. It picks the icon, title, amount suffix and colour by the
 * record's deal type, then shows the record's creation time.
 */
package de.solmemex.browser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.MiningIncome;

public class MiningIncomeAdapter extends BaseQuickAdapter<MiningIncome, BaseViewHolder> {

    public MiningIncomeAdapter() {
        super(R.layout.item_miningincome);
    }

    @Override
    protected void convert(BaseViewHolder holder, MiningIncome item) {
        ImageView ivIcon = holder.getView(R.id.ivmiIcon);
        TextView tvTitle = holder.getView(R.id.tvmiTitle);
        TextView tvTime = holder.getView(R.id.tvmiTime);
        TextView tvAmount = holder.getView(R.id.tvmiAmount);

        // Calling equals on the literal keeps a null deal type from throwing; null or any value
        // other than "power" takes the other branch. Both branches set icon, title, text and
        // colour, so a recycled row never keeps the other type's look.
        if ("power".equals(item.getDealType())){//算力收益
            ivIcon.setImageResource(R.drawable.suanlishouyi);
            tvTitle.setText("挖矿算力收益");
            tvAmount.setText("+" + item.getValue() + " 算力");
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.blue_3A81F6));
        }else {//odin收益
            ivIcon.setImageResource(R.drawable.wakuang_icon);
            tvTitle.setText("挖矿ODIN收益");
            tvAmount.setText("+" + item.getValue() + " ODIN");
            tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_FF8D06));
        }

        tvTime.setText(item.getCreateTime());
    }
}
