/*
 * Shows the exam card layout, with no behaviour beyond what it inherits from BaseActivity.
 */
package com.syvitra.activity;

import android.os.Bundle;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

public class CardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_card);
    }
}
