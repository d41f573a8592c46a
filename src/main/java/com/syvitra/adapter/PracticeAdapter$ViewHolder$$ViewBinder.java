/*
 * Connects each view field of PracticeAdapter.ViewHolder to the view with the matching id inside a
 * practice list row, and clears those fields again. bind looks up each id in the source, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same eleven
 * fields back to null. ButterKnife.bind(this, view) in the holder's constructor reaches this class
 * by its name, so a row has to be inflated before its holder is built.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

/**
 * viewbind holder
 */

public class PracticeAdapter$ViewHolder$$ViewBinder<T extends PracticeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so every
   * id listed here has to exist in the row layout. castView then assigns the view to the field's
   * type, and the same text names the field if that cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup: each pair of lines finds one id and then
    // stores it on the target.
    view = finder.findRequiredView(source, R.id.tv_study_practice_title, "field 'tvStudyPracticeTitle'");
    target.tvStudyPracticeTitle = finder.castView(view, R.id.tv_study_practice_title, "field 'tvStudyPracticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_study_practice_content, "field 'tvStudyPracticeContent'");
    target.tvStudyPracticeContent = finder.castView(view, R.id.tv_study_practice_content, "field 'tvStudyPracticeContent'");
    view = finder.findRequiredView(source, R.id.iv_study_practice_image1, "field 'ivStudyPracticeImage1'");
    target.ivStudyPracticeImage1 = finder.castView(view, R.id.iv_study_practice_image1, "field 'ivStudyPracticeImage1'");
    view = finder.findRequiredView(source, R.id.iv_study_practice_image2, "field 'ivStudyPracticeImage2'");
    target.ivStudyPracticeImage2 = finder.castView(view, R.id.iv_study_practice_image2, "field 'ivStudyPracticeImage2'");
    view = finder.findRequiredView(source, R.id.iv_study_practice_image3, "field 'ivStudyPracticeImage3'");
    target.ivStudyPracticeImage3 = finder.castView(view, R.id.iv_study_practice_image3, "field 'ivStudyPracticeImage3'");
    view = finder.findRequiredView(source, R.id.ll_study_practice_gallary, "field 'llStudyPracticeGallary'");
    target.llStudyPracticeGallary = finder.castView(view, R.id.ll_study_practice_gallary, "field 'llStudyPracticeGallary'");
    view = finder.findRequiredView(source, R.id.tv_study_practice_reservation, "field 'tvStudyPracticeReservation'");
    target.tvStudyPracticeReservation = finder.castView(view, R.id.tv_study_practice_reservation, "field 'tvStudyPracticeReservation'");
    // These clickable RelativeLayouts, not the TextViews inside them, are where PracticeAdapter
    // attaches its dial and map listeners.
    view = finder.findRequiredView(source, R.id.rl_study_practice_reservation, "field 'rlStudyPracticeReservation'");
    target.rlStudyPracticeReservation = finder.castView(view, R.id.rl_study_practice_reservation, "field 'rlStudyPracticeReservation'");
    view = finder.findRequiredView(source, R.id.tv_study_practice_gohere, "field 'tvStudyPracticeGohere'");
    target.tvStudyPracticeGohere = finder.castView(view, R.id.tv_study_practice_gohere, "field 'tvStudyPracticeGohere'");
    view = finder.findRequiredView(source, R.id.rl_study_practice_gohere, "field 'rlStudyPracticeGohere'");
    target.rlStudyPracticeGohere = finder.castView(view, R.id.rl_study_practice_gohere, "field 'rlStudyPracticeGohere'");
    view = finder.findRequiredView(source, R.id.ll_study_practice_bottom, "field 'llStudyPracticeBottom'");
    target.llStudyPracticeBottom = finder.castView(view, R.id.ll_study_practice_bottom, "field 'llStudyPracticeBottom'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views; any use of
   * a holder field afterwards throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvStudyPracticeTitle = null;
    target.tvStudyPracticeContent = null;
    target.ivStudyPracticeImage1 = null;
    target.ivStudyPracticeImage2 = null;
    target.ivStudyPracticeImage3 = null;
    target.llStudyPracticeGallary = null;
    target.tvStudyPracticeReservation = null;
    target.rlStudyPracticeReservation = null;
    target.tvStudyPracticeGohere = null;
    target.rlStudyPracticeGohere = null;
    target.llStudyPracticeBottom = null;
  }
}
