/*
 * Hosts three fragments declared in the layout and shows one at a time, starting with the study
 * fragment; each tab click reruns the same show/hide transaction. The Back key is intercepted so
 * that a second press within two seconds closes every activity through ActivityCollector.
 */
package com.syvitra.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.syvitra.R;
import com.syvitra.common.ActivityCollector;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * @name MainActivity
 * @describe 主页 管理三个Fragment的切换
 */

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @AfterViews
    void initView() {
        setFragmentVisible(R.id.fg_main_study);
    }

    @Click(R.id.ll_main_study)
    void showStudyFragment() {
        setFragmentVisible(R.id.fg_main_study);
    }

    @Click(R.id.ll_main_work)
    void showWorkFragment() {
        setFragmentVisible(R.id.fg_main_work);
    }

    @Click(R.id.ll_main_mine)
    void showMineFragment() {
        setFragmentVisible(R.id.fg_main_mine);
    }

    /**
     * 显示选中的对应的Fragment界面
     *
     * @param selectedFragmentId 选中的Fragment的Id值
     */
    private void setFragmentVisible(int selectedFragmentId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // All three ids are visited every time, so the chosen fragment is shown and the other two
        // hidden in one transaction, whatever was visible before.
        int[] fragmentArray = {R.id.fg_main_study, R.id.fg_main_work, R.id.fg_main_mine};
        for (int fragmentId : fragmentArray) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentId);
            if (fragmentId == selectedFragmentId) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * 重写返回健 实现退出app前提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast; a second press at t+1500 ms exits, while
            // one at t+2500 ms only shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.toast(MainActivity.this,getString(R.string.tv_main_press_exit));
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
            }
            // Returning true consumes the Back press, so the default handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
