/*
 * Shows the user's saved name and avatar and sends each tapped row or button on this screen to its
 * own activity. onResume rereads the "username" and "avatar" preference keys every time the
 * fragment comes back to the foreground. That way a name saved by the profile form's successful
 * submit appears when the user returns. Every click handler builds a new Intent from getContext()
 * and starts the target without extras. Every target except the album screen is the
 * annotation-generated subclass with a trailing underscore; AlbumActivity is started by its own
 * class.
 */
package com.syvitra.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.activity.AlbumActivity;
import com.syvitra.activity.CollectionActivity_;
import com.syvitra.activity.CouponActivity_;
import com.syvitra.activity.LicenseActivity_;
import com.syvitra.activity.MessageActivity_;
import com.syvitra.activity.MyCourseActivity_;
import com.syvitra.activity.OpinionActivity_;
import com.syvitra.activity.OrderActivity_;
import com.syvitra.activity.ProfileActivity_;
import com.syvitra.activity.SettingActivity_;
import com.syvitra.common.BaseFragment;
import com.syvitra.common.PreferencesUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    @ViewById
    SimpleDraweeView ivMineAvatar;
    @ViewById
    SimpleDraweeView ivMineCover;
    @ViewById
    TextView tvMineName;

    @Override
    public void onResume() {
        super.onResume();

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank name leaves the text
        // the layout already shows instead of clearing it.
        String username = PreferencesUtil.getString(getContext(), "username");
        if (! TextUtils.isEmpty(username)) {
            tvMineName.setText(username);
        }

        String avatar = PreferencesUtil.getString(getContext(), "avatar");
        if (! TextUtils.isEmpty(avatar)) {
            // One parsed Uri feeds both the avatar and the cover image, so the cover shows the
            // same picture as the avatar; nothing is reset when the value is empty.
            Uri imageUri = Uri.parse(avatar);
            ivMineAvatar.setImageURI(imageUri);
            ivMineCover.setImageURI(imageUri);
        }

    }

    /**
     * No setup happens after view injection; all view content is filled in onResume, which runs
     * after the views exist and again on each return.
     */
    @AfterViews
    void initView() {

    }

    @Click(R.id.ib_mine_message)
    void message() {
        Intent intent = new Intent(getContext(), MessageActivity_.class);
        startActivity(intent);
    }


    @Click(R.id.tv_mine_avatar)
    void avatar() {
        Intent intent = new Intent(getContext(), ProfileActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_study)
    void study() {
        Intent intent = new Intent(getContext(), MyCourseActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_coupon)
    void coupon() {
        Intent intent = new Intent(getContext(), CouponActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_collection)
    void collection() {
        Intent intent = new Intent(getContext(), CollectionActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_license)
    void license() {
        Intent intent = new Intent(getContext(), LicenseActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_order)
    void order() {
        Intent intent = new Intent(getContext(), OrderActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_album)
    void album() {
        // This target is referenced without the underscore suffix, unlike every other screen
        // started from here.
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        startActivity(intent);
    }

    @Click(R.id.ll_mine_opinion)
    void opinion() {
        Intent intent = new Intent(getContext(), OpinionActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_mine_setting)
    void setting() {
        Intent intent = new Intent(getContext(), SettingActivity_.class);
        startActivity(intent);
    }

}
