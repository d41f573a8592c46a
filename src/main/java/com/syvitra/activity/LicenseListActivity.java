/*
 * Lists the certificate types and shows which ones have already been submitted, based on the
 * "certificateName" list saved in preferences. Each row opens the same upload screen with a title
 * and two key strings.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.widget.TextView;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_license_list)
public class LicenseListActivity extends BaseActivity {

    @ViewById
    TextView tvLicenseId;
    @ViewById
    TextView tvLicenseHealth;
    @ViewById
    TextView tvLicenseNurse;
    @ViewById
    TextView tvLicenseBaby;
    @ViewById
    TextView tvLicenseMilk;

    @Click(R.id.rl_base_title_back)
    void back() {
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning from the upload screen shows newly saved names.
        // Each matching name sets its row to the same fixed status text, and names that match no
        // case are ignored.
        List<String> certificateNameList = PreferencesUtil.loadList(this, "certificateName");
        for (String certificateName : certificateNameList) {
            switch (certificateName) {
                case "身份证":
                    tvLicenseId.setText("已提交");
                    break;
                case "健康证":
                    tvLicenseHealth.setText("已提交");
                    break;
                case "母婴护理师证":
                    tvLicenseNurse.setText("已提交");
                    break;
                case "育婴师证":
                    tvLicenseBaby.setText("已提交");
                    break;
                case "催乳师证":
                    tvLicenseMilk.setText("已提交");
                    break;
            }
        }
    }

    @Click(R.id.push_license_item)
    void id() {
        // UploadLicenseActivity_ is the subclass that AndroidAnnotations generates from
        // @EActivity. The "back" key is always the "front" key with "c" appended, and the same
        // pattern holds for every handler below.
        Intent intent = new Intent(this, UploadLicenseActivity_.class);
        intent.putExtra("title", getString(R.string.tv_license_id));
        intent.putExtra("front", "identify");
        intent.putExtra("back", "identifyc");
        startActivity(intent);
    }

    @Click(R.id.health_license_item)
    void health() {
        Intent intent = new Intent(this, UploadLicenseActivity_.class);
        intent.putExtra("title", getString(R.string.tv_license_health));
        intent.putExtra("front", "jiankang");
        intent.putExtra("back", "jiankangc");
        startActivity(intent);
    }

    @Click(R.id.nurse_license_item)
    void nurse() {
        Intent intent = new Intent(this, UploadLicenseActivity_.class);
        intent.putExtra("title", getString(R.string.tv_license_nurse));
        intent.putExtra("front", "muzheng");
        intent.putExtra("back", "muzhengc");
        startActivity(intent);
    }

    @Click(R.id.baby_license_item)
    void baby() {
        Intent intent = new Intent(this, UploadLicenseActivity_.class);
        intent.putExtra("title", getString(R.string.tv_license_baby));
        intent.putExtra("front", "yuzheng");
        intent.putExtra("back", "yuzhengc");
        startActivity(intent);
    }

    @Click(R.id.milk_license_item)
    void milk() {
        Intent intent = new Intent(this, UploadLicenseActivity_.class);
        intent.putExtra("title", getString(R.string.tv_license_milk));
        intent.putExtra("front", "cuizheng");
        intent.putExtra("back", "cuizhengc");
        startActivity(intent);
    }
}
