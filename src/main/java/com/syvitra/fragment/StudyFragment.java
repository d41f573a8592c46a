/*
 * Switches between three child fragments declared in the layout (video, knowledge and practice) by
 * showing one and hiding the other two in a single transaction. The video pane is selected after
 * view injection, and each radio button click selects its own pane.
 */
package com.syvitra.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvitra.R;
import com.syvitra.common.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * 学习界面
 */
@EFragment(R.layout.fragment_study)
public class StudyFragment extends BaseFragment {

    @AfterViews
    void initView() {
        setFragmentVisible(R.id.fg_study_video);
    }


    @Click(R.id.rb_study_video)
    void showVideoFragment() {
        setFragmentVisible(R.id.fg_study_video);
    }

    @Click(R.id.rb_study_knowledge)
    void showKnowledgeFragment() {
        setFragmentVisible(R.id.fg_study_knowledge);
    }

    @Click(R.id.rb_study_practice)
    void showPracticeFragment() {
        setFragmentVisible(R.id.fg_study_practice);
    }

    /**
     * Looks up each of the three frame ids in the child fragment manager and queues show for the
     * match and hide for the rest, so one pane is visible after commit; an id outside the array
     * would hide all three.
     */
    private void setFragmentVisible(int fId) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int[] frameIds = {R.id.fg_study_video, R.id.fg_study_knowledge, R.id.fg_study_practice};

        for (int fgId : frameIds) {
            Fragment fg = getChildFragmentManager().findFragmentById(fgId);

            if (fgId == fId) {
                ft.show(fg);
            } else {
                ft.hide(fg);
            }
        }
        ft.commit();
    }
}
