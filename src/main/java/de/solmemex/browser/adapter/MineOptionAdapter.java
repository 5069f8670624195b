/*
 * Lists the menu options returned by ViewUtil.getMineOptions and forwards row taps by position.
 * The option list is read once when the adapter is created. getItemCount, binding and getId all
 * index that same list. A listener receives only the position and calls getId to learn which
 * option was tapped.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.MineService;
import de.solmemex.browser.utils.ViewUtil;

import java.util.List;

public class MineOptionAdapter extends RecyclerView.Adapter<MineOptionAdapter.OptionHolder> {

    /**
     * Read once in the field initializer; no method here replaces it.
     */
    private List<MineService> mineServiceList = ViewUtil.getMineOptions();
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder, so the adapter needs no context at
     * construction.
     */
    private Context mContext;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(MineOptionAdapter.OptionHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The adapter and view arguments are passed as null, so listeners must rely on the
            // position alone. With no listener set, a tap does nothing.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(null,null,position);
        });
        holder.mTvOptionName.setText(mineServiceList.get(position).getFunName());
        holder.mOptionIcon.setImageResource(mineServiceList.get(position).getFunIcon());
    }

    @Override
    public int getItemCount() {
        return mineServiceList.size();
    }

    /**
     * Maps a row position, such as the one passed to the click listener, to the option's own id.
     */
    public int getId(int position){
        return mineServiceList.get(position).getId();
    }


    class OptionHolder extends RecyclerView.ViewHolder {

        ImageView mOptionIcon;
        TextView mTvOptionName;

        OptionHolder(View view) {
            super(view);
            mOptionIcon = view.findViewById(R.id.itemOptionIcon);
            mTvOptionName = view.findViewById(R.id.itemOptionName);
        }
    }

}
