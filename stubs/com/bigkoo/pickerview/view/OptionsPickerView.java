// Stand-in for the Android-PickerView linked options picker, which no registry serves; written from the app's calls.
// Shows a dialog with up to three NumberPicker columns (later columns follow the earlier choice) and
// hands the chosen indexes to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private LinearLayout content;
    private AlertDialog dialog;
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    /** Wildcards so that Kotlin can pass lists of a subtype to a picker built as build<Any>(). */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void show() {
        content = new LinearLayout(context);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(picker == wheels[0] ? 1 : 2);
            }
        };
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(follow);
            content.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels[0], items1);
        refresh(1);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onOptionsSelect(
                                wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), content);
                    }
                }).create();
        dialog.show();
    }

    public AlertDialog getDialog() {
        // Here this is the AlertDialog from the last show(), and null before any show(); the
        // library gives a dialog only for a picker built to show as one.
        return dialog;
    }

    /** Refills the columns from {@code from} on, following the choices to their left. */
    private void refresh(int from) {
        int i1 = wheels[0].getValue();
        if (from <= 1) fill(wheels[1], items2 != null && i1 < items2.size() ? items2.get(i1) : null);
        int i2 = wheels[1].getValue();
        List<? extends List<? extends T>> area = items3 != null && i1 < items3.size() ? items3.get(i1) : null;
        fill(wheels[2], area != null && i2 < area.size() ? area.get(i2) : null);
    }

    private void fill(NumberPicker wheel, List<? extends T> items) {
        boolean empty = items == null || items.isEmpty();
        String[] labels = new String[empty ? 1 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = empty ? "" : items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // Refilling selects the first entry, so a change in one column moves the columns to its
        // right back to their first item; the library keeps their old index, cut down to the new
        // list's last one.
        wheel.setValue(0);
        wheel.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
