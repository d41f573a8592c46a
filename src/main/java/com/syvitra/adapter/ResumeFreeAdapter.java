package com.syvitra.adapter;

import android.content.Context;

import java.util.List;

/**
 * 简历中的空档期, one period text per row, shown as the drop-down rows are. The list is held by
 * reference and must be non-null.
 */
public class ResumeFreeAdapter extends SpinnerAdapter {

    public ResumeFreeAdapter(Context context, List<String> dataEntityList) {
        super(context, dataEntityList);
    }
}
