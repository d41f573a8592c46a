/*
 * Shown after registration with two exits: the complete label opens InfoActivity_ and the start
 * button opens MainActivity_, and neither finishes this screen.
 */
package com.syvitra.activity;

import android.content.Intent;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_remind)
public class RemindActivity extends BaseActivity {

    @Click(R.id.tv_remind_complete)
    void complete() {
        Intent intent = new Intent(RemindActivity.this, InfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_remind_start)
    void start() {
        Intent intent = new Intent(RemindActivity.this, MainActivity_.class);
        startActivity(intent);
    }

}
