/*
 * Shows ODIN value records with a name, a time and a signed amount rounded to four decimals,
 * coloured by direction.
 */
package de.solmemex.browser.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.OdinValue;

import java.math.BigDecimal;

public class OdinRecordAdapter extends BaseQuickAdapter<OdinValue,BaseViewHolder> {
    public OdinRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OdinValue item) {
        TextView tvName = holder.getView(R.id.tvRecordName);
        TextView tvTime = holder.getView(R.id.tvRecordTime);
        TextView tvValue = holder.getView(R.id.tvRecordValue);

        tvName.setText(item.getSourceName());
        tvTime.setText(item.getSourceTime());
        // The value must be a decimal string, because the BigDecimal constructor throws otherwise.
        // setScale(4, ROUND_HALF_UP) turns "1.23456" into 1.2346 and "2" into 2.0000.
        BigDecimal bigDecimal = new BigDecimal(item.getSourceValue());
        // An operateType of 1 shows a green "+ " amount; every other type is treated as outgoing
        // and shows a red "- ". The sign comes from the type alone, not from the number.
        if(item.getOperateType() == 1){
            tvValue.setTextColor(mContext.getResources().getColor(R.color.green_29FFBB));
            tvValue.setText("+ "+bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP));
        }else{
            tvValue.setTextColor(mContext.getResources().getColor(R.color.color_txt_red));
            tvValue.setText("- "+bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP));
        }
    }
}
