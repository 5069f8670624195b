/*
 * Shows licences as a single-choice list and reports the chosen licence's id. Each bound row
 * compares its layout position with checkedPosition to show or hide the check mark. A row click
 * moves checkedPosition and rebinds every row, so only one mark is shown at a time.
 */
package de.solmemex.browser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Licence;

public class LicenceListAdapter extends BaseQuickAdapter<Licence,BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected before any click.
     */
    private int checkedPosition = 0;

    public LicenceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Licence item) {
        TextView tvLicenceName = holder.getView(R.id.tvLicenceName);
        tvLicenceName.setText(item.getLisence());
        holder.setText(R.id.tvValidityPeriod,mContext.getString(R.string.validity_period) + item.getExpirationStr());
        ImageView ivSel = holder.getView(R.id.ivSel);

        if (holder.getLayoutPosition() == checkedPosition){
            ivSel.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the mark's space, so rows do not shift when the
            // selection moves.
            ivSel.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkedPosition = holder.getLayoutPosition();
                // A full rebind is needed because the previously marked row must also be redrawn
                // to drop its mark.
                notifyDataSetChanged();
            }
        });
    }

    public String getLicenceId() {
        // Expects the data to hold a row at checkedPosition, which is index 0 until a row is
        // clicked.
        return mData.get(checkedPosition).getLicenceId();
    }

    private LicenceItemListener itemListener;

    public void setItemListener(LicenceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Row actions of a licence list: rename and activate. */
    public interface LicenceItemListener {
        void onEdit(String licenceId, String aliseName);

        void onActive(String licenceId);
    }
}
