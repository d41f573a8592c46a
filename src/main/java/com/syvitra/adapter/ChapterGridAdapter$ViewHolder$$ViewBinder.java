/*
 * Wires the five views of one course grid cell into a ChapterGridAdapter.ViewHolder. bind looks up
 * each view by resource id in the source and casts it to the field's type: a SimpleDraweeView for
 * the image and a LinearLayout for the container. unbind nulls the same fields.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class ChapterGridAdapter$ViewHolder$$ViewBinder<T extends ChapterGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of another type, raises an exception that names the quoted field, so
    // the cell layout must supply all five views.
    view = finder.findRequiredView(source, R.id.iv_study_video_capture, "field 'ivStudyVideoCapture'");
    target.ivStudyVideoCapture = finder.castView(view, R.id.iv_study_video_capture, "field 'ivStudyVideoCapture'");
    view = finder.findRequiredView(source, R.id.tv_study_video_capture_content, "field 'tvStudyVideoCaptureContent'");
    target.tvStudyVideoCaptureContent = finder.castView(view, R.id.tv_study_video_capture_content, "field 'tvStudyVideoCaptureContent'");
    view = finder.findRequiredView(source, R.id.tv_study_video_capture_price, "field 'tvStudyVideoCapturePrice'");
    target.tvStudyVideoCapturePrice = finder.castView(view, R.id.tv_study_video_capture_price, "field 'tvStudyVideoCapturePrice'");
    view = finder.findRequiredView(source, R.id.tv_study_video_capture_auther, "field 'tvStudyVideoCaptureAuther'");
    target.tvStudyVideoCaptureAuther = finder.castView(view, R.id.tv_study_video_capture_auther, "field 'tvStudyVideoCaptureAuther'");
    view = finder.findRequiredView(source, R.id.rl_study_video_container, "field 'rlStudyVideoContainer'");
    target.rlStudyVideoContainer = finder.castView(view, R.id.rl_study_video_container, "field 'rlStudyVideoContainer'");
  }

  @Override public void unbind(T target) {
    target.ivStudyVideoCapture = null;
    target.tvStudyVideoCaptureContent = null;
    target.tvStudyVideoCapturePrice = null;
    target.tvStudyVideoCaptureAuther = null;
    target.rlStudyVideoContainer = null;
  }
}
