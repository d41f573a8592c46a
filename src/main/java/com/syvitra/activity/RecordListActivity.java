/*
 * Lists the user's work records fetched from the server and opens RecordActivity_ to add one.
 * getRecordList runs once after the views are bound and again whenever the add screen returns
 * RESULT_OK. The first successful load creates the adapter and the list header; later loads pass
 * the new list to the same adapter.
 */
package com.syvitra.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.RecordAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Record;
import com.syvitra.network.HttpUrl;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_record_list)
public class RecordListActivity extends BaseActivity {
    /**
     * Used only to start the add screen; onActivityResult reloads on any RESULT_OK.
     */
    private static final int ADD_WORK_RECORD_REQUEST_CODE = 1;
    private List<Record.CertificateListEntity> mRecordList;
    private RecordAdapter mRecordAdapter;

    @ViewById
    ListView lvRecord;

    @AfterViews
    void initView() {
        getRecordList();
    }

    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    @Click(R.id.iv_common_add)
    void add() {
        Intent intent = new Intent(this, RecordActivity_.class);
        startActivityForResult(intent, ADD_WORK_RECORD_REQUEST_CODE);
    }

    /**
     * 获取从业记录
     */
    private void getRecordList() {
        String token = PreferencesUtil.getString(this, "token");
        // HttpUrl.getWork builds the token into the URL, so the POST carries no body parameters.
        String url = HttpUrl.getWork(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The records come from the parsed response's certificate list. Any exception
                    // here is caught and printed, and the list stays as it was.
                    Record record = JSON.parseObject(result, Record.class);
                    mRecordList = record.getCertificateList();
                    // A null adapter marks the first successful load.
                    if (mRecordAdapter == null) {
                        mRecordAdapter = new RecordAdapter(RecordListActivity.this, mRecordList);
                        View headerView = LayoutInflater.from(RecordListActivity.this).inflate(R.layout
                                .header_common_listview, null, false);
                        // The header is added before setAdapter, as older ListView versions
                        // require, and it cannot be selected.
                        lvRecord.addHeaderView(headerView, null, false);
                        lvRecord.setAdapter(mRecordAdapter);
                    } else {
                        mRecordAdapter.onDataChanged(mRecordList);
                        // With the header at position 0, records sit at positions 1 to size, so
                        // scrolling to size reaches the last record; with 3 records that is
                        // position 3.
                        lvRecord.smoothScrollToPosition(mRecordList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getRecordList();
        }
    }
}
