/*
 * Wraps a ListView backed by a SpinnerAdapter in a full-width popup. The row click handler passes
 * only the position to an optional OnSpinnerItemClickListener and then dismisses the popup whether
 * or not a listener is set.
 */
package com.syvitra.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitra.R;
import com.syvitra.adapter.SpinnerAdapter;

/**
 * Drop-down list shown under a view (showAsDropDown). Choosing a row tells the listener its
 * position and closes the drop-down.
 */
public class PopupSpinner extends PopupWindow {

    /**
     * May stay null; a row click then just closes the popup.
     */
    private OnSpinnerItemClickListener mOnItemClickListener;

    public PopupSpinner(Context context, SpinnerAdapter adapter) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_spinner, null, false);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_spinner);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // Positions count from 0 with no header offset, since this list has no header
                    // view.
                    mOnItemClickListener.onItemClick(position);
                }
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key and back presses.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to close the window.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Can be set at any time after construction; the click handler reads the field when a row is
     * tapped, so the latest listener is used.
     */
    public void setOnItemClickListener(OnSpinnerItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnSpinnerItemClickListener {
        void onItemClick(int position);
    }
}
