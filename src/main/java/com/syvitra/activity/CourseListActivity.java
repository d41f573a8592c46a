/*
 * Lists the courses of one category: the intent gives the title and categoryId, a POST to the
 * category URL returns JSON that fastjson parses into Course, and its classes fill the list under
 * a header that cannot be selected. Tapping a row opens CourseDetailActivity_ and sends either the
 * subclass id with type "subclass" or the class id with no type, which decides which request the
 * detail screen makes.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.CourseListAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.model.Course;
import com.syvitra.network.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_course_list) public class CourseListActivity extends BaseActivity {

  @ViewById ListView lvCourseList;
  @ViewById TextView tvCourseListTitle;
  /**
   * Replaced as a whole on a successful parse; if parsing fails it stays the empty list it started
   * as.
   */
  List<Course.ClassesEntity> mCourseList = new ArrayList<>();
  CourseListAdapter mCourseListAdapter;

  @AfterViews void initView() {
    String title = getIntent().getStringExtra("title");
    tvCourseListTitle.setText(title);
    String categoryId = getIntent().getStringExtra("categoryId");
    //1.分类查询全部课程
    getCourseList(categoryId);
  }

  @Click(R.id.tv_common_back) void back() {
    finish();
  }

  class ItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The header takes position 0, so data rows are at position - 1; for example the first course
     * is position 1, which is index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(CourseListActivity.this, CourseDetailActivity_.class);
      String subclassId = null;
      // Any error while reading the row leaves subclassId null, and the tap then falls back to the
      // class id branch.
      try {
        subclassId = mCourseList.get(position - 1).getSubclass_id();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A non-null subclass id marks a subclass row, so type "subclass" is added to send the
      // detail screen down its subclass path; class rows send no type.
      if (subclassId != null) {
        intent.putExtra("type", "subclass");
        intent.putExtra("classId", mCourseList.get(position - 1).getSubclass_id());
        intent.putExtra("image", mCourseList.get(position - 1).getImage());
      } else {
        intent.putExtra("classId", mCourseList.get(position - 1).getClass_id());
        intent.putExtra("image", mCourseList.get(position - 1).getImage());
      }
      startActivity(intent);
    }
  }

  private void getCourseList(String categoryId) {
    String url = HttpUrl.getCourseList(categoryId);
    RequestParams params = new RequestParams(url);

    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        //2.获取到课程列表
        try {
          Course course = JSON.parseObject(result, Course.class);
          mCourseList = course.getClasses();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The adapter is built even after a parse failure, so the list then shows only the header.
        mCourseListAdapter = new CourseListAdapter(CourseListActivity.this, mCourseList);
        View view = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.header_common_listview,
            null, false);
        // Passing false for isSelectable keeps the header from being clicked, so onItemClick only
        // sees data rows and the position - 1 offset holds.
        lvCourseList.addHeaderView(view, null, false);
        lvCourseList.setAdapter(mCourseListAdapter);
        lvCourseList.setOnItemClickListener(new ItemClickListener());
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
