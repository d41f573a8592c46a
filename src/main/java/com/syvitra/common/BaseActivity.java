package com.syvitra.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every activity. Registers the activity with ActivityCollector while it exists.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
