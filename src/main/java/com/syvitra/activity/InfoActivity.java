/*
 * Steps the user through three fragments, profile, status and hope, as a setup wizard. mPage
 * records the visible step and is set only by switchPageChangeTitle, which setFragmentVisible
 * calls for the fragment it shows. As a result, the prev and next handlers branch on the step that
 * is on screen. Next publishes the name of the step being left as a String on the default
 * EventBus. On the last step it publishes "hope" and opens MainActivity.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_info)
public class InfoActivity extends BaseActivity {
    @ViewById
    TextView tvInfoPrev;
    @ViewById
    TextView tvInfoNext;
    /**
     * 0 is profile, 1 is status and 2 is hope; the value is updated before the transaction is
     * committed.
     */
    private int mPage = 0;

    @Click(R.id.tv_info_prev)
    void prev() {
        switch (mPage) {
            case 0:
                // Going back from the first step closes the wizard; on this step the prev label
                // uses the login string.
                finish();
                break;
            case 1:
                setFragmentVisible(R.id.fg_info_profile);
                break;
            case 2:
                setFragmentVisible(R.id.fg_info_status);
                break;
            default:
                break;
        }
    }

    @Click(R.id.tv_info_next)
    void next() {
        switch (mPage) {
            case 0:
                setFragmentVisible(R.id.fg_info_status);
                postEvent("profile");
                break;
            case 1:
                setFragmentVisible(R.id.fg_info_hope);
                postEvent("status");
                break;
            case 2:
                postEvent("hope");
                // This activity is not finished here, so it stays on the back stack under
                // MainActivity.
                turnToMainActivity();
                break;
            default:
                break;
        }
    }

    @AfterViews
    void initView() {
        setFragmentVisible(R.id.fg_info_profile);
    }

    private void setFragmentVisible(int selectedFragmentId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each listed fragment is looked up from the layout and either shown or hidden in one
        // transaction, so exactly one step is visible after each commit.
        int[] ids = {R.id.fg_info_profile, R.id.fg_info_status, R.id.fg_info_hope};
        for (int id : ids) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(id);
            if (id == selectedFragmentId) {
                // Called only for the selected id, which keeps mPage and the two labels in step
                // with the shown fragment.
                switchPageChangeTitle(selectedFragmentId);
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }

    private void switchPageChangeTitle(int selectedFragmentId) {
        switch (selectedFragmentId) {
            case R.id.fg_info_profile:
                mPage = 0;
                tvInfoPrev.setText(R.string.tv_common_login);
                tvInfoNext.setText(R.string.tv_common_next);
                break;
            case R.id.fg_info_status:
                mPage = 1;
                tvInfoPrev.setText(R.string.tv_common_prev);
                tvInfoNext.setText(R.string.tv_common_next);
                break;
            case R.id.fg_info_hope:
                mPage = 2;
                tvInfoPrev.setText(R.string.tv_common_prev);
                tvInfoNext.setText(R.string.tv_common_complete);
                break;
            default:
                break;
        }
    }

    private void turnToMainActivity() {
        Intent intent = new Intent(InfoActivity.this, MainActivity_.class);
        startActivity(intent);
    }

    private void postEvent(String event) {
        EventBus.getDefault().post(event);
    }
}
