/*
 * Shows the user's resume and submits it for a work item. loadResumeInfo fills the profile fields,
 * avatar, free-time list and license images from preferences, while getHopeList fetches the hope
 * list from the server using the stored token. Both run in onResume, so changes made in the edit
 * screens opened from here appear on return. Pressing the common button posts the workId extra
 * captured in initView together with the token, and the server's code, message and request fill a
 * custom dialog.
 */
package com.syvitra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.adapter.ResumeFreeAdapter;
import com.syvitra.adapter.ResumeHopeAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Hope;
import com.syvitra.network.HttpUrl;
import com.syvitra.widget.CustomListView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_resume)
public class ResumeActivity extends BaseActivity {

    @ViewById
    RelativeLayout rlResumeTitle;
    @ViewById
    SimpleDraweeView ivResumeAvatar;
    @ViewById
    TextView tvResumeName;
    @ViewById
    TextView tvResumeAge;
    @ViewById
    TextView tvResumeLocation;
    @ViewById
    TextView tvResumeId;
    @ViewById
    TextView tvResumeEducation;
    @ViewById
    TextView tvResumeExperience;
    @ViewById
    TextView tvResumeSkill;
    @ViewById
    TextView tvResumeLicense;
    @ViewById
    SimpleDraweeView ivResumeLicenseAa;
    @ViewById
    SimpleDraweeView ivResumeLicenseBb;
    @ViewById
    SimpleDraweeView ivResumeLicenseCc;
    @ViewById
    CustomListView lvResumeHope;
    @ViewById
    CustomListView lvResumeFree;

    /**
     * Created on the first successful hope reply and reused afterwards; whether it is null decides
     * if the header and adapter still need to be attached.
     */
    private ResumeHopeAdapter mHopeAdapter;
    private List<Hope.CarsouselListEntity> mHopeList;
    private String mWorkId;//工种id

    /**
     * Set by the commit callback from the success object and read right after to fill the dialog;
     * they keep the last reply's values between submissions.
     */
    String code;
    String message;
    String request;

    @AfterViews
    void initView() {
        // Making the title bar focusable in touch mode and requesting focus gives it the initial
        // focus when the screen opens, so no other view in the layout takes it.
        rlResumeTitle.setFocusable(true);
        rlResumeTitle.setFocusableInTouchMode(true);
        rlResumeTitle.requestFocus();
        // This may be null if the launching intent carries no workId extra.
        mWorkId = getIntent().getStringExtra("workId");
    }

    @Override
    protected void onResume() {
        // Both loads run on every resume, the first one included, so returning from the profile,
        // license, skill, hope or free editors refreshes the screen.
        super.onResume();
        getHopeList();
        loadResumeInfo();
    }

    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * 编辑个人信息
     */
    @Click(R.id.rl_resume_profile)
    void profileEdit() {
        Intent intent = new Intent(this, ProfileActivity_.class);
        startActivity(intent);
    }

    /**
     * 证照上传
     */
    @Click(R.id.rl_resume_license)
    void licenseEdit() {
        Intent intent = new Intent(this, LicenseListActivity_.class);
        startActivity(intent);
    }

    /**
     * 编辑个人技能
     */
    @Click(R.id.rl_resume_skill)
    void skillEdit() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_skill));
        intent.putExtra("config", "skill");
        startActivity(intent);
    }

    /**
     * 编辑求职意向
     */
    @Click(R.id.rl_resume_hope)
    void hopeEdit() {
        Intent intent = new Intent(this, HopeListActivity_.class);
        startActivity(intent);
    }

    /**
     * 编辑自由时间
     */
    @Click(R.id.rl_resume_free)
    void freeEdit() {
        Intent intent = new Intent(this, FreeActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_resume_common)
    void confirm() {
        commitResume();
    }

    /**
     * 提交简历
     */
    private void commitResume() {
        String url = "https://m.jobapp.example/index.php?s=/Userapp/commitResume";
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("workid", mWorkId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // The reply must contain a success object with code, message and request
                    // strings; if any is missing, a JSONException shows the failure toast and
                    // returns before a dialog is built.
                    JSONObject all = json.getJSONObject("success");
                    code = all.getString("code");
                    message = all.getString("message");
                    request = all.getString("request");
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.toast(ResumeActivity.this, getString(R.string.tv_resume_failed));
                    return;
                }
                // 自定义对话框
                final View contentView = LayoutInflater.from(ResumeActivity.this).inflate(R.layout.custom_dialog, null);
                TextView tvClose = (TextView) contentView.findViewById(R.id.tv_close);
                TextView tvRight = (TextView) contentView.findViewById(R.id.tv_right);
                TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
                TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
                // Codes 101 and 102 both show a cross, and every other code shows a tick, so "100"
                // or "200" appears as success.
                if (code.equals("101")) {
                    tvRight.setText("×");
                } else if (code.equals("102")) {
                    tvRight.setText("×");
                } else {
                    tvRight.setText("√");
                }
                tvTitle.setText(message);
                tvMessage.setText(request);
                //创建对话框
                final Dialog dialog = new AlertDialog.Builder(ResumeActivity.this).create();
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a view set earlier.
                dialog.show();
                dialog.setContentView(contentView);
                dialog.setTitle(null);
                Window window = dialog.getWindow();
                WindowManager wManager = ResumeActivity.this.getWindowManager();
                Display display = wManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The size is a fraction of the default display: on a 1080 by 1920 screen the
                // dialog becomes 648 by 960 pixels, with the int cast truncating any fraction.
                lp.width = (int) (display.getWidth() * 0.6); //设置宽度
                lp.height = (int) (display.getHeight() * 0.5); //设置高度
                window.setAttributes(lp);
                // The close label is the only dismiss handler attached here.
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得求职意向列表
     */
    private void getHopeList() {
        String token = PreferencesUtil.getString(this, "token");
        String url = HttpUrl.getHope(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Any parse or lookup failure is caught by the broad Exception handler and
                    // only printed, leaving the list as it was.
                    Hope hope = JSON.parseObject(s, Hope.class);
                    mHopeList = hope.getCarsouselList();
                    // The first reply adds a non-selectable header and then sets the adapter; this
                    // happens only once, so later resumes do not stack extra headers.
                    if (mHopeAdapter == null) {
                        mHopeAdapter = new ResumeHopeAdapter(ResumeActivity.this, mHopeList);
                        View hopeHeader = LayoutInflater.from(ResumeActivity.this).inflate(R.layout.header_common_listview, null, false);
                        lvResumeHope.addHeaderView(hopeHeader, null, false);
                        lvResumeHope.setAdapter(mHopeAdapter);
                    } else {
                        mHopeAdapter.onDataChanged(mHopeList);
                        // The header takes position 0, so with three hopes the items sit at
                        // positions 1 to 3, and scrolling to size 3 reaches the last item.
                        lvResumeHope.smoothScrollToPosition(mHopeList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void loadResumeInfo() {
        String name = PreferencesUtil.getString(this, "username");
        String age = PreferencesUtil.getString(this, "age");
        String location = PreferencesUtil.getString(this, "userlocation");
        String id = PreferencesUtil.getString(this, "useridentity");
        String education = PreferencesUtil.getString(this, "education");
        String experience = PreferencesUtil.getString(this, "jingyan");
        String skill = PreferencesUtil.getString(this, "skill");
        String avatar = PreferencesUtil.getString(this, "avatar");
        // Free-time entries come from a stored list, and a new adapter is built from it on every
        // call instead of updating an existing one.
        List<String> freeList = PreferencesUtil.loadList(this, "free");
        tvResumeName.setText(name);
        tvResumeAge.setText(age);
        tvResumeLocation.setText(location);
        tvResumeId.setText(id);
        tvResumeEducation.setText(education);
        tvResumeExperience.setText(experience);
        tvResumeSkill.setText(skill);
        // The avatar string is parsed every time, unlike the license pictures below.
        Uri uri = Uri.parse(avatar);
        ivResumeAvatar.setImageURI(uri);
        ResumeFreeAdapter resumeFreeAdapter = new ResumeFreeAdapter(this, freeList);
        lvResumeFree.setAdapter(resumeFreeAdapter);
        String idPic = PreferencesUtil.getString(this, "identify");
        // Each license image is set only when its stored path is non-empty, so an empty value
        // leaves whatever that view already shows.
        if (!TextUtils.isEmpty(idPic)) {
            Uri idUri = Uri.parse(idPic);
            ivResumeLicenseAa.setImageURI(idUri);
        }
        String healthPic = PreferencesUtil.getString(this, "jiankang");
        if (!TextUtils.isEmpty(healthPic)) {
            Uri healthUri = Uri.parse(healthPic);
            ivResumeLicenseBb.setImageURI(healthUri);
        }
        String muPic = PreferencesUtil.getString(this, "muzheng");
        if (!TextUtils.isEmpty(muPic)) {
            Uri muUri = Uri.parse(muPic);
            ivResumeLicenseCc.setImageURI(muUri);
        }
    }

}
