/*
 * Feeds a fixed menu of six operations into a RecyclerView, where each row shows a label and an
 * icon taken from two parallel resource arrays at the same position. Rows are rebound by position,
 * and a tap forwards that position to the click listener that is set at the moment of the tap.
 */
package de.solmemex.browser.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import de.solmemex.browser.R;

public class OperateAdapter extends RecyclerView.Adapter {

    /**
     * This listener may stay null. It is checked on every click, so rows bound before a listener
     * is set still forward taps once one is assigned.
     */
    AdapterView.OnItemClickListener onItemClickListener;
    /**
     * This array runs parallel to operateIcons: index i in both arrays describes the same row, so
     * any reorder or new entry must be made in both.
     */
    private int[] operateNames = new int[]{R.string.add_bookmark, R.string.bookmark_history
            , R.string.refresh, R.string.about_odin, R.string.feedback, R.string.tab_windows};
    private int[] operateIcons = new int[]{R.drawable.menu_icon_shoucang, R.drawable.menu_icon_shuqian
            , R.drawable.menu_icon_shuaxin, R.drawable.menu_icon_about, R.drawable.menu_icon_opinion
            , R.drawable.menu_icon_windows};

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_operate, parent, false);
        return new OperateViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OperateViewHolder operateViewHolder = (OperateViewHolder) holder;
        operateViewHolder.operateName.setText(operateNames[position]);
        operateViewHolder.operateIcon.setImageResource(operateIcons[position]);
        operateViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // There is no AdapterView here, so parent and view are passed as null and the
                // position doubles as the id. A tap on the third row sends position 2 and id 2.
                onItemClickListener.onItemClick(null, null, position, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from operateNames alone, so operateIcons needs at least as many entries
        // or binding the last rows throws ArrayIndexOutOfBoundsException.
        return operateNames.length;
    }

    class OperateViewHolder extends RecyclerView.ViewHolder {
        ImageView operateIcon;
        TextView operateName;

        public OperateViewHolder(View itemView) {
            super(itemView);
            operateIcon = itemView.findViewById(R.id.img_operate_icon);
            operateName = itemView.findViewById(R.id.tv_operate_name);
        }

    }


}
