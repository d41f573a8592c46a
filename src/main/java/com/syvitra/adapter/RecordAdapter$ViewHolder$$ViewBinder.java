/*
 * Connects the five TextView fields of RecordAdapter.ViewHolder to their ids in a record row and
 * nulls them again. bind looks each id up in the source and casts it to TextView, and unbind
 * clears the same fields.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * viewbind holder
 */

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the row layout; findRequiredView fails with the field description
   * when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_title, "field 'tvRecordTitle'");
    target.tvRecordTitle = finder.castView(view, R.id.tv_record_title, "field 'tvRecordTitle'");
    view = finder.findRequiredView(source, R.id.tv_record_date, "field 'tvRecordDate'");
    target.tvRecordDate = finder.castView(view, R.id.tv_record_date, "field 'tvRecordDate'");
    view = finder.findRequiredView(source, R.id.tv_record_location, "field 'tvRecordLocation'");
    target.tvRecordLocation = finder.castView(view, R.id.tv_record_location, "field 'tvRecordLocation'");
    view = finder.findRequiredView(source, R.id.tv_record_work_content, "field 'tvRecordWorkContent'");
    target.tvRecordWorkContent = finder.castView(view, R.id.tv_record_work_content, "field 'tvRecordWorkContent'");
    view = finder.findRequiredView(source, R.id.tv_record_reason, "field 'tvRecordReason'");
    target.tvRecordReason = finder.castView(view, R.id.tv_record_reason, "field 'tvRecordReason'");
  }

  /**
   * After this the holder's fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvRecordTitle = null;
    target.tvRecordDate = null;
    target.tvRecordLocation = null;
    target.tvRecordWorkContent = null;
    target.tvRecordReason = null;
  }
}
