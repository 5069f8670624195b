/*
 * A wheel-picker adapter that only passes its list to ArrayWheelAdapter and adds no behavior.
 */
package de.solmemex.browser.adapter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class PickerAdapter extends ArrayWheelAdapter {

    public PickerAdapter(List list) {
        super(list);
    }

}
