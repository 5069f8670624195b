/*
 * Caches the icon and name views of one RecyclerView row, so binding code sets them without
 * repeating findViewById on every bind.
 */
package de.solmemex.browser.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.solmemex.browser.R;

public class GameHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;

    public GameHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.imgGameIcon);
        name = itemView.findViewById(R.id.tvGameName);
    }
}
