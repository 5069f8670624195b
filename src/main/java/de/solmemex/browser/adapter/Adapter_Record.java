/*
 * Binds bookmark or history Records to the platform's two-line row, inflating a new row only when
 * no recycled view is offered.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.solmemex.browser.db.Record;

import java.util.List;

/**
 * 书签/历史记录列表：每行显示标题和网址
 */
public class Adapter_Record extends ArrayAdapter<Record> {

    public Adapter_Record(Context context, List<Record> list) {
        super(context, android.R.layout.simple_list_item_2, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so both texts are overwritten on every call; the platform
        // layout provides both text1 and text2.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // A null title or URL leaves that line empty.
        Record record = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(record.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(record.getURL());
        return view;
    }
}
