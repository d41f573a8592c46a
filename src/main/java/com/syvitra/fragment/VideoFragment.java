/*
 * Loads three course lists from the server as soon as the views exist. Packages and chapters fill
 * two ListViews that share the screen, and categories are only kept in memory for a drop-down. The
 * package and chapter radio buttons toggle which list is visible. The "total" button builds a
 * popup spinner from whatever category names have arrived so far. Picking a category opens the
 * course list for it, and tapping a package row opens that package's detail screen. The three
 * requests run independently, and each callback replaces its own list field.
 */
package com.syvitra.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.CourseListActivity_;
import com.syvitra.adapter.ChapterListAdapter;
import com.syvitra.adapter.PackageAdapter;
import com.syvitra.adapter.SpinnerAdapter;
import com.syvitra.common.BaseFragment;
import com.syvitra.model.Category;
import com.syvitra.model.Chapter;
import com.syvitra.network.HttpAPI;
import com.syvitra.widget.PopupSpinner;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EFragment(R.layout.fragment_video)
public class VideoFragment extends BaseFragment {

    @ViewById
    ListView lvVideoPackage;
    @ViewById
    ListView lvVideoChapter;
    @ViewById
    RadioGroup rgVideoTab;

    /**
     * 保存课程分类的列表
     */
    List<Category.CategoriesEntity> mCategoryList = new ArrayList<>();

    /**
     * 保存课程套餐的列表
     */
    List<com.syvitra.model.Package.ClassesEntity> mPackageList = new ArrayList<>();

    /**
     * 保存课程章节的列表
     */
    List<Chapter.SubclassesEntity> mChapterList = new ArrayList<>();

    @Click(R.id.rb_video_package)
    void videoPackage() {
        // Only the visibility flags change; both lists keep their adapters and scroll positions
        // across tab switches.
        lvVideoPackage.setVisibility(View.VISIBLE);
        lvVideoChapter.setVisibility(View.GONE);
    }

    @Click(R.id.rb_video_chapter)
    void videoChapter() {
        lvVideoPackage.setVisibility(View.GONE);
        lvVideoChapter.setVisibility(View.VISIBLE);
    }

    @Click(R.id.rb_video_total)
    void total() {
        // A new popup is built on every click from the current category list, so a click before
        // the category response arrives shows an empty drop-down.
        loadPopupSpinner();
    }

    @AfterViews
    void initView() {
        // The three requests start back to back and may complete in any order; each callback
        // touches only its own list field and view, so the order does not matter.
        getCoursePackage();
        getCourseChapter();
        getCourseCategory();
    }

    /**
     * 获得全部套餐
     */
    private void getCoursePackage() {
        String url = HttpAPI.GET_ALL_CLASSES;
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the JSON body onto Package; its classes list becomes both the
                // adapter's data and the list that ItemClickListener indexes into.
                com.syvitra.model.Package pkg = JSON.parseObject(result, com.syvitra.model.Package.class);
                mPackageList = pkg.getClasses();
                PackageAdapter pkgAdapter = new PackageAdapter(getContext(), mPackageList);
                View header = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
                // The header is added before setAdapter, which older platform versions require,
                // and it shifts every package row down by one position.
                lvVideoPackage.addHeaderView(header);
                lvVideoPackage.setAdapter(pkgAdapter);
                lvVideoPackage.setOnItemClickListener(new ItemClickListener());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得全部章节
     */
    private void getCourseChapter() {
        String url = HttpAPI.GET_ALL_SUBCLASSES;
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // No item click listener is attached to the chapter list, so its rows are display
                // only.
                Chapter mChapter = JSON.parseObject(result, Chapter.class);
                mChapterList = mChapter.getSubclasses();
                ChapterListAdapter chapterAdapter = new ChapterListAdapter(getContext(), mChapterList);
                View header = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
                // 头部和尾部各用一个view，同一个view不能加两次
                View footer = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
                lvVideoChapter.addHeaderView(header);
                lvVideoChapter.addFooterView(footer);
                lvVideoChapter.setAdapter(chapterAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得课程分类
     */
    private void getCourseCategory() {
        String url = HttpAPI.CATEGORY;
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Category category = JSON.parseObject(result, Category.class);
                // Only the data is stored and no view changes here; the spinner picks the list up
                // on the next "total" click.
                mCategoryList = category.getCategories();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 加载分类的popup spinner
     */
    private void loadPopupSpinner() {
        // load popupwindow spinner
        List<String> mItemList = new ArrayList<>();
        // Names are added in list order, so spinner position n maps back to mCategoryList entry n
        // in SpinnerItemClickListener.
        for (Category.CategoriesEntity category : mCategoryList) {
            mItemList.add(category.getName());
        }
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), mItemList);
        PopupSpinner mPopupSpinner = new PopupSpinner(getContext(), spinnerAdapter);
        mPopupSpinner.setOnItemClickListener(new SpinnerItemClickListener());
        mPopupSpinner.showAsDropDown(rgVideoTab);
    }


    class SpinnerItemClickListener implements PopupSpinner.OnSpinnerItemClickListener {

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(getContext(), CourseListActivity_.class);
            intent.putExtra("title", mCategoryList.get(position).getName());
            intent.putExtra("categoryId", mCategoryList.get(position).getCategory_id());
            startActivity(intent);
        }
    }


    /**
     * 课程套餐list的点击事件
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 位置0是头部，不对应套餐
            if (position < 1) {
                return;
            }
            Intent intent = new Intent(getActivity(), CourseDetailActivity_.class);
            // position - 1 converts a list row to a package index because of the header; for
            // example, a tap on row 1 opens the package at index 0.
            intent.putExtra("classId", mPackageList.get(position - 1).getClass_id());
            intent.putExtra("image", mPackageList.get(position - 1).getImage());
            startActivity(intent);
        }


    }
}
