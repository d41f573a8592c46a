/*
 * Shows the about screen. onCreate inflates the layout and makes the back label close the screen,
 * then getAbout posts to HttpAPI.GET_ABOUT through xUtils and puts the "content" string of the
 * JSON reply into the text view.
 */
package com.syvitra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.network.HttpAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 关于: shows the "content" text the server returns.
 */
public class AboutActivity extends BaseActivity {

    private TextView tvAboutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvAboutContent = (TextView) findViewById(R.id.tv_about_content);
        findViewById(R.id.tv_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only after tvAboutContent is assigned, because the success callback writes into
        // that view.
        getAbout();
    }

    private void getAbout() {
        x.http().post(new RequestParams(HttpAPI.GET_ABOUT), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Throws JSONException when the body is not JSON or has no "content" key; that
                    // is caught and the text view is left unchanged.
                    tvAboutContent.setText(new JSONObject(result).getString("content"));
                } catch (JSONException e) {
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
}
