/*
 * Shows the videos of one chapter as a list and opens the exam for the video that is tapped.
 * initView sets the chapter title from the Intent, stores the subclass id and starts the request.
 * The success callback parses the JSON into ExamList, keeps its videos in mVideosEntityList, and
 * only then attaches a header, the adapter and the click listener. The listener reads that same
 * list, so clicks resolve against the data the adapter shows.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.ExamListAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.model.ExamList;
import com.syvitra.network.HttpUrl;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_exam_list)
public class ExamListActivity extends BaseActivity {
    @ViewById
    TextView tvExamListChapter;
    @ViewById
    ListView lvExamList;
    /**
     * Subclass id from the Intent; it selects which list the request fetches.
     */
    private String mSubclassId;
    private ExamListAdapter mExamListAdapter;
    private List<ExamList.VideosEntity> mVideosEntityList;

    @AfterViews
    void initView() {
        String chapter = getIntent().getStringExtra("chapter");
        tvExamListChapter.setText(chapter);
        mSubclassId = getIntent().getStringExtra("subclassId");
        getExamList();
    }

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    private void getExamList() {
        String url = HttpUrl.getExamList(mSubclassId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsed with fastjson. If the request fails, the list gets no adapter or click
                // listener, because the other callbacks do nothing.
                ExamList examList = JSON.parseObject(result, ExamList.class);
                mVideosEntityList = examList.getVideos();
                mExamListAdapter = new ExamListAdapter(ExamListActivity.this, mVideosEntityList);
                View view = LayoutInflater.from(ExamListActivity.this).inflate(R.layout.header_common_listview, null, false);
                // The header is added before setAdapter, which shifts every item down by one
                // position.
                lvExamList.addHeaderView(view);
                lvExamList.setAdapter(mExamListAdapter);
                lvExamList.setOnItemClickListener(new ItemClickListener());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the list header
            if (position < 1) {
                return;
            }
            // Subtracting one undoes the header offset: tapping position 3 opens the video at
            // index 2.
            String videoId = mVideosEntityList.get(position - 1).getVideo_id();
            Intent intent = new Intent(ExamListActivity.this, ExamActivity_.class);
            intent.putExtra("videoId", videoId);
            ExamListActivity.this.startActivity(intent);
        }
    }
}
