/*
 * Turns each broadcast it receives into a Message, with type 5 unless the JSON extras give
 * another, plus an optional label, and persists it. The key list is read, appended to and written
 * back, so each receive adds one key at the end and the list keeps arrival order.
 */
package com.syvitra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Message;

import java.util.List;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收: stores each pushed message as JSON under its own key and appends the key to the
 * "messagelist" that MessageListActivity reads.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // title <- EXTRA_TITLE, content <- EXTRA_MESSAGE, type/label <- EXTRA_EXTRA {"type":2..5,"label":"..."} (type 5, 系统, when absent)
        Message message = new Message();
        message.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
        message.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        // Set before parsing so a missing or unreadable extra leaves the type at 5.
        message.setType(5);
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extra != null) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                message.setType(jsonObject.optInt("type", 5));
                // The null fallback leaves the label null when the key is absent instead of an
                // empty string.
                message.setLabel(jsonObject.optString("label", null));
            } catch (JSONException e) {
                // Bad JSON is only logged; the message is still stored with its title, content and
                // type 5.
                e.printStackTrace();
            }
        }

        // A random UUID key keeps two messages with identical text as separate entries.
        String key = "message_" + UUID.randomUUID().toString();
        PreferencesUtil.putString(context, key, JSON.toJSONString(message));
        List<String> messageList = PreferencesUtil.loadList(context, "messagelist");
        messageList.add(key);
        PreferencesUtil.saveList(context, "messagelist", messageList);
    }
}
