// Stand-in for the WheelView item text contract, which no registry serves; written from the app's calls.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
