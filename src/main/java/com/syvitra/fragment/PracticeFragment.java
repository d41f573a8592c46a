/*
 * Requests the practice list from the server once the view is bound and parses the answer with
 * fastjson. Only in the success callback are the header, adapter and click listener attached, so
 * until a response arrives the list shows nothing and handles no clicks. mPracticeList is filled
 * there and read by ItemClickListener, which maps a tapped position back to its entry past the
 * header.
 */
package com.syvitra.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.activity.PracticeActivity_;
import com.syvitra.adapter.PracticeAdapter;
import com.syvitra.common.BaseFragment;
import com.syvitra.model.Practice;
import com.syvitra.network.HttpAPI;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 实操界面: the practice list; a row opens its details.
 */
@EFragment(R.layout.fragment_practice)
public class PracticeFragment extends BaseFragment {

    @ViewById
    ListView lvPractice;

    /**
     * Set in the success callback and handed to the adapter, so adapter indices and this list's
     * indices match once the header offset is removed.
     */
    private List<Practice.OperationListEntity> mPracticeList;

    @AfterViews
    void initView() {
        getPracticeList();
    }

    private void getPracticeList() {
        // No body parameters are added; the request carries only the endpoint.
        RequestParams params = new RequestParams(HttpAPI.GET_OPERATIONS);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Practice practice = JSON.parseObject(result, Practice.class);
                // Kept in the field because the click listener needs the scid of each entry later.
                mPracticeList = practice.getOperationList();
                View header = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
                lvPractice.addHeaderView(header, null, false);
                lvPractice.setAdapter(new PracticeAdapter(getContext(), mPracticeList));
                lvPractice.setOnItemClickListener(new ItemClickListener());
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
            // 位置0是头部
            if (position < 1) {
                return;
            }
            // Opens the generated activity subclass with the row's scid as the only extra.
            Intent intent = new Intent(getContext(), PracticeActivity_.class);
            // Subtracts one for the header row: tapping position 3 opens mPracticeList entry 2.
            intent.putExtra("scid", mPracticeList.get(position - 1).getScid());
            startActivity(intent);
        }
    }
}
