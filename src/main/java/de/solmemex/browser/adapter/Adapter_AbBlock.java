/*
 * ArrayAdapter over the whitelist domains, using the platform's single-line row.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The domains of the ad-block whitelist, one a row.
 */
public class Adapter_AbBlock extends ArrayAdapter<String> {

    /**
     * ArrayAdapter keeps a reference to the given list, so later changes to it show after
     * notifyDataSetChanged.
     */
    public Adapter_AbBlock(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
