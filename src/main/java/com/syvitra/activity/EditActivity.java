/*
 * Edits one user profile field. The "config" extra is used as both the preferences key and the
 * server parameter name. The field is prefilled from preferences, and save posts the token plus
 * config=value. Only when the reply has no "error" key is the value written back to preferences
 * and the screen closed. For the "education" key, tapping the field opens a one-column picker
 * built from a string array.
 */
package com.syvitra.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_edit) public class EditActivity extends BaseActivity {

  @ViewById EditText etEditContent;
  @ViewById TextView tvCommonTitle;
  @ViewById LinearLayout llEditContainer;

  /**
   * The key from the "config" extra; it must match both a preferences key and a server parameter
   * name.
   */
  private String mConfig;

  @AfterViews void initView() {
    mConfig = getIntent().getStringExtra("config");
    String title = getIntent().getStringExtra("title");
    tvCommonTitle.setText(title);
    // A stored value prefills the field; with no stored value the title becomes the hint.
    String content = PreferencesUtil.getString(this, mConfig);
    if (TextUtils.isEmpty(content)) {
      etEditContent.setHint(title);
    } else {
      etEditContent.setText(content);
    }
  }

  @Click(R.id.tv_common_back) void back() {
    this.finish();
  }

  /**
   * Empty input is never sent, so saving cannot clear a field on the server.
   */
  @Click(R.id.iv_edit_save) void save() {
    String content = etEditContent.getText().toString();
    if (!TextUtils.isEmpty(content)) {
      updateUserInfo(content);
    }
  }

  /**
   * Only the "education" field uses the picker; other fields are edited as plain text.
   */
  @Click(R.id.et_edit_content) void content() {
    if ("education".equals(mConfig)) {
      showEducationPickview();
    }
  }

  @Click(R.id.iv_edit_clear) void clear() {
    etEditContent.setText("");
  }

  private void showEducationPickview() {
    final ArrayList<String> optionItemList = new ArrayList<String>();
    OptionsPopupWindow pwOption =
        new OptionsPopupWindow(EditActivity.this);

    String[] array = getResources().getStringArray(R.array.education);
    for (String option : Arrays.asList(array)) {
      optionItemList.add(option);
    }

    // One column only: the second and third option lists are null and the picker does not link
    // them.
    pwOption.setPicker(optionItemList, null,null,false);
    pwOption.showAtLocation(llEditContainer, Gravity.BOTTOM, 0, 0);
    // Preselects the second entry, at index 1 of the education array.
    pwOption.setSelectOptions(1);
    pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int options2, int options3) {
        // options1 is the index chosen in the single column and maps straight into optionItemList.
        etEditContent.setText(optionItemList.get(options1));
      }
    });
  }

  private void updateUserInfo(final String content) {
    String url = "https://m.app.example/index.php?s=/Userapp/updateUserInfo";
    String token = PreferencesUtil.getString(this, "token");
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("token", token);
    // The parameter name is the config key, so editing education sends education=<chosen text>.
    params.addBodyParameter(mConfig, content);

    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        // 返回中没有 error 字段时视为修改成功
        try {
          JSONObject object = new JSONObject(result);
          if (object.has("error")) {
            CommonUtil.toast(EditActivity.this, getString(R.string.tv_edit_failed));
          } else {
            CommonUtil.toast(EditActivity.this, getString(R.string.tv_edit_succeed));
            // Preferences change only after the server accepts the value, so the next time the
            // screen opens it is prefilled with what was saved.
            PreferencesUtil.putString(EditActivity.this, mConfig, content);
            finish();
          }
        } catch (JSONException e) {
          // A reply that is not JSON counts as a failure, and the screen stays open so the user
          // can try again.
          CommonUtil.toast(EditActivity.this, getString(R.string.tv_edit_failed));
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {

      }
    });
  }
}
