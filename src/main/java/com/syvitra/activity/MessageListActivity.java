/*
 * Shows stored messages of one type. The key list saved under "messagelist" names preference
 * entries that each hold one message as JSON. Only messages whose type equals the "type" extra are
 * put in the adapter, read once when the views are ready and kept in stored order.
 */
package com.syvitra.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.MessageAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @name MessageListActivity
 * @describe 消息列表
 */

@EActivity(R.layout.activity_message_list)
public class MessageListActivity extends BaseActivity {
    @ViewById
    ListView lvMessageList;
    private List<Message> mMessageList = new ArrayList<>();

    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    @AfterViews
    void initView() {
        // Each string here is itself a preference key, not message content.
        List<String> mKeyList = PreferencesUtil.loadList(this, "messagelist");
        int messageType = getIntent().getIntExtra("type", 0);
        for (String msgKey : mKeyList) {
            String msg = PreferencesUtil.getString(this, msgKey);
            // fastjson parses the stored JSON into a Message, which is kept only if its type
            // equals messageType; a missing extra gives 0, which matches only messages of type 0.
            Message message = JSON.parseObject(msg, Message.class);
            if (messageType == message.getType()) {
                mMessageList.add(message);
            }
        }
        MessageAdapter mMessageAdapter = new MessageAdapter(this, mMessageList);
        View header = LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false);
        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts item positions by one in click callbacks.
        lvMessageList.addHeaderView(header);
        lvMessageList.setAdapter(mMessageAdapter);
    }
}
