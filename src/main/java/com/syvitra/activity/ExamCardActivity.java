/*
 * Builds an answer-sheet screen for an exam. It reads the question total and a map of submitted
 * answers from the launching Intent, counts how many are answered, and shows each answer as a cell
 * in a grid.
 */
package com.syvitra.activity;

import android.widget.GridView;
import android.widget.TextView;

import com.syvitra.R;
import com.syvitra.adapter.ExamCardGridAdapter;
import com.syvitra.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_exam_card)
public class ExamCardActivity extends BaseActivity {
    @ViewById
    TextView tvExamCardProgress;
    @ViewById
    GridView gvExamCard;
    private List<String> mExamCardList = new ArrayList<>();
    private ArrayList<String> mReplyList = new ArrayList<>();

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    @AfterViews
    void initView() {
        int total = getIntent().getIntExtra("total", 0);
        int submit = 0;
        HashMap<String, String> mMapSubmit = (HashMap<String, String>) getIntent().getSerializableExtra("submit");
        if (mMapSubmit != null) {
            // Keys are read as "1" through the map's size, so the list follows question order. For
            // {"1":"A","2":"","3":"Empty"} the list holds three entries and submit ends at 1,
            // because an empty string or "Empty" counts as unanswered.
            for (int i = 1; i <= mMapSubmit.size(); i++) {
                mExamCardList.add(mMapSubmit.get(i + ""));
                if (!mMapSubmit.get(i + "").equals("") && !mMapSubmit.get(i + "").equals("Empty")) {
                    submit++;
                }
            }
        }
        tvExamCardProgress.setText("共" + total + "题，已答" + submit + "题");
        ExamCardGridAdapter mExamCardGridAdapter = new ExamCardGridAdapter(this, mExamCardList);
        gvExamCard.setAdapter(mExamCardGridAdapter);
    }
}
