/*
 * Stand-in for the photoview image pager screen (photoview.imageactivity.ImagePagerActivity):
 * a full-screen ViewPager (support-v4) of ImageViews loaded by Picasso from the URLs in the
 * extra "picList" (ArrayList<String>), opened at the extra "image_index" (int); the extra "time"
 * (String) and "page/total" are shown at the bottom. Built in code. Written from
 * AlbumListAdapter, the only caller.
 */
package photoview.imageactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends Activity {

    private List<String> mPicList = new ArrayList<>();
    private String mTime;
    private TextView mIndicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Object picList = getIntent().getSerializableExtra("picList");
        if (picList instanceof List) {
            mPicList = (List<String>) picList;
        }
        mTime = getIntent().getStringExtra("time");
        int index = getIntent().getIntExtra("image_index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setPadding(0, 0, 0, 32);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        if (index >= 0 && index < mPicList.size()) {
            pager.setCurrentItem(index, false);
        }
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        String page = mPicList.isEmpty() ? "" : (position + 1) + "/" + mPicList.size();
        mIndicator.setText(TextUtils.isEmpty(mTime) ? page : mTime + "  " + page);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = mPicList.get(position);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(ImagePagerActivity.this).load(url).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
