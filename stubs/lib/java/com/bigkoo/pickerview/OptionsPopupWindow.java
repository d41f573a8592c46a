/*
 * Stand-in for the pickerview library's options picker (com.bigkoo.pickerview.OptionsPopupWindow):
 * a PopupWindow built in code with one NumberPicker column and cancel/confirm buttons. Confirm
 * hands the chosen index to the OnOptionsSelectListener. Written from the callers in this app
 * (LicenseActivity, HopeActivity, EditActivity, HopeFragment), which all pass one column only.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPopupWindow extends PickerPopupWindow {

    /** Called with the chosen index of each column; columns 2 and 3 are always 0 here. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker mPicker;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        setUpPicker(mPicker, pickerParams);
    }

    @Override
    void onConfirm() {
        if (mListener != null) {
            mListener.onOptionsSelect(mPicker.getValue(), 0, 0);
        }
    }

    /**
     * Fills the picker. Only one column is supported (every caller passes null for columns 2
     * and 3 and false as the last argument); other columns are refused.
     */
    public void setPicker(ArrayList<String> optionsItems, ArrayList<ArrayList<String>> options2Items,
            ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        if (options2Items != null || options3Items != null) {
            throw new IllegalArgumentException("stand-in picker has one column only");
        }
        String[] values = optionsItems.toArray(new String[0]);
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, values.length - 1));
        mPicker.setDisplayedValues(values.length == 0 ? null : values);
        mPicker.setWrapSelectorWheel(false);
    }

    /** Moves the picker to the given index (kept inside the list). */
    public void setSelectOptions(int option1) {
        mPicker.setValue(Math.max(mPicker.getMinValue(), Math.min(option1, mPicker.getMaxValue())));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
