package com.syvitra.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * All app settings live in one SharedPreferences file. Lists are stored as JSON arrays of
 * strings.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "syvitra";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent, so callers may parse or display it directly.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns a new, changeable list. An absent key gives an empty list.
     */
    public static List<String> loadList(Context context, String key) {
        List<String> list = new ArrayList<>();
        String json = getPreferences(context).getString(key, null);
        if (json != null && json.length() > 0) {
            List<String> stored = JSON.parseArray(json, String.class);
            if (stored != null) {
                list.addAll(stored);
            }
        }
        return list;
    }

    /**
     * A null list is stored as an empty one.
     */
    public static void saveList(Context context, String key, List<String> list) {
        String json = JSON.toJSONString(list != null ? list : new ArrayList<String>());
        getPreferences(context).edit().putString(key, json).apply();
    }

    /**
     * 清空所有存储
     */
    public static void clearSharedPreference(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
