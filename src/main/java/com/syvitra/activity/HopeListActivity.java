/*
 * Lists the user's saved job hopes and reloads them after a new one is added. getHopeList posts
 * the stored token. On the first success it creates the adapter and a non-selectable header; later
 * successes reuse both and only swap the data. The add button opens HopeActivity for a result, and
 * a RESULT_OK return triggers another getHopeList.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.HopeAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Hope;
import com.syvitra.network.HttpUrl;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_hope_list)
public class HopeListActivity extends BaseActivity {
    /**
     * Passed when starting HopeActivity. onActivityResult does not compare against it and reloads
     * on any RESULT_OK.
     */
    private static final int ADD_HOPE_REQUEST_CODE = 1;
    @ViewById
    ListView lvHope;
    private HopeAdapter mHopeAdapter;
    private List<Hope.CarsouselListEntity> mHopeList;

    @AfterViews
    void initView() {
        getHopeList();
    }

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    @Click(R.id.iv_common_title_more)
    void add() {
        Intent intent = new Intent(HopeListActivity.this, HopeActivity_.class);
        startActivityForResult(intent, ADD_HOPE_REQUEST_CODE);
    }

    private void getHopeList() {
        String token = PreferencesUtil.getString(this, "token");
        String url = HttpUrl.getHope(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Hope hope = JSON.parseObject(result, Hope.class);
                    mHopeList = hope.getCarsouselList();
                    // The adapter doubles as a first-load flag: creating it again would add a
                    // second header to the ListView.
                    if (mHopeAdapter == null) {
                        mHopeAdapter = new HopeAdapter(HopeListActivity.this, mHopeList);
                        View view = LayoutInflater.from(HopeListActivity.this).inflate(R.layout.header_common_listview, null, false);
                        // Passing false makes the header unselectable, so taps on it are ignored.
                        lvHope.addHeaderView(view, null, false);
                        lvHope.setAdapter(mHopeAdapter);
                    } else {
                        mHopeAdapter.onDataChanged(mHopeList);
                        // With the header at position 0, position size is the last item; with
                        // three hopes it scrolls to position 3.
                        lvHope.smoothScrollToPosition(mHopeList.size());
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
        if (resultCode == RESULT_OK) {
            getHopeList();
        }
    }
}
