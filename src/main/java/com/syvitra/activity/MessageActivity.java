/*
 * Message centre menu: each row opens MessageListActivity_ with an integer "type" extra that the
 * list screen compares with each stored message's type, and the back icon just finishes.
 */
package com.syvitra.activity;

import android.content.Intent;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * @name MessageActivity
 * @describe 消息中心
 */

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_message_license)
    void license() {
        Intent intent = new Intent(this, MessageListActivity_.class);
        // The four rows pass 2, 3, 4 and 5; MessageListActivity falls back to 0 when the extra is
        // missing.
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Click(R.id.rl_message_exam)
    void exam() {
        Intent intent = new Intent(this, MessageListActivity_.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Click(R.id.rl_message_receive)
    void receive() {
        Intent intent = new Intent(this, MessageListActivity_.class);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Click(R.id.rl_message_system)
    void system() {
        Intent intent = new Intent(this, MessageListActivity_.class);
        intent.putExtra("type", 5);
        startActivity(intent);
    }
}
