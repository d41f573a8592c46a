/*
 * Shows the detail screen for either a whole course or a single subclass, picked once in initView
 * by whether the "type" extra is empty. Each path sends one GET request; its fastjson-parsed
 * response (CourseDetail or ChapterDetail) fills the views and sets mBought, mPrice, mTitle and
 * mVideoId. The click handlers for the cover, buy button and exam button read those fields later,
 * so they only act on real data after the response has loaded. The two radio handlers switch
 * between the introduction panel and the catalogue list. The collect handler posts a favourite
 * flag and reports the outcome in a toast.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.adapter.ChapterDetailAdapter;
import com.syvitra.adapter.CourseDetailIndexAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.media.MediaPlayActivity;
import com.syvitra.model.ChapterDetail;
import com.syvitra.model.CourseDetail;
import com.syvitra.network.HttpAPI;
import com.syvitra.network.HttpUrl;
import com.syvitra.widget.CustomListView;
import com.syvitra.widget.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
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

/**
 * 课程详情
 */
@EActivity(R.layout.activity_course_detail) public class CourseDetailActivity extends BaseActivity {

  @ViewById SimpleDraweeView ivCourseDetailCover;
  @ViewById TextView tvCourseDetailTitle;
  @ViewById TextView tvCourseDetailPrice;
  @ViewById TextView tvCourseDetailBought;
  @ViewById Button btnCourseDetailBuy;
  @ViewById RadioButton rbCourseDetailIntroduction;
  @ViewById RadioButton rbCourseDetailCatelog;
  @ViewById LinearLayout llCourseDetailIntroduction;
  @ViewById CustomListView lvCourseDetailList;

  @ViewById TextView tvCourseDetailIntroduction;
  @ViewById TextView tvCourseDetailTarget;
  @ViewById(R.id.tv_course_detail_teacher) TextView tvCourseDetailTeacher;
  @ViewById(R.id.tv_course_detail_teacher_detail) TextView tvCourseTeacherDetail;
  @ViewById(R.id.bt_taocan_exam) Button bt_taocan_exam;
  @ViewById(R.id.iv_avator) ImageView iv_avator;
  /**
   * Parsed from the response's bought string with Boolean.parseBoolean, so only "true" in any
   * letter case gives true. Read by play, by the subclass exam button and by both catalogue
   * adapters.
   */
  private Boolean mBought = false;
  private String mPrice;
  private String mTitle;
  private String mImage;
  /**
   * Id from the intent, used as CLASS_ID for a whole course, as the subclass id for the subclass
   * URL, for collecting, and as the "shijuan" extra for the exam screen.
   */
  private String mClassId;
  /**
   * ccid of the first video in the response, passed to MediaPlayActivity as "ccId"; stays null if
   * the response has no videos.
   */
  private String mVideoId;
  /**
   * Empty or absent selects the whole-course request; any other value selects the subclass
   * request. CourseListActivity sends "subclass" for subclass rows. Also forwarded unchanged to
   * BuyActivity.
   */
  private String mType;
  private List<CourseDetail.SubclassesEntity> mSubclassesEntityList = new ArrayList<>();
  private List<ChapterDetail.VideosEntity> mChapterEntityList = new ArrayList<>();
  /**
   * Raw bought string from a whole-course response. The course exam button compares it to "true"
   * with case-sensitive equals, unlike mBought.
   */
  String bought;

  /**
   * Extras must be read before the request starts, because both load methods use mImage for the
   * cover and both request methods use mClassId.
   */
  @AfterViews void initView() {
    mClassId = getIntent().getStringExtra("classId");
    mImage = getIntent().getStringExtra("image");
    mType = getIntent().getStringExtra("type");
    if (TextUtils.isEmpty(mType)) {
      getCourseDetail();
    } else {
      getSubclassCourseDetail();
    }
  }

  @Click(R.id.tv_common_back) void back() {
    finish();
  }

  @Click(R.id.iv_course_detail_collect) void collect() {
    collectCourse();
  }

  /**
   * The introduction and catalogue tabs share one area, so each handler shows one view and hides
   * the other.
   */
  @Click(R.id.rb_course_detail_introduction) void introduction() {
    llCourseDetailIntroduction.setVisibility(View.VISIBLE);
    lvCourseDetailList.setVisibility(View.GONE);
  }

  @Click(R.id.rb_course_detail_catelog) void catelog() {
    llCourseDetailIntroduction.setVisibility(View.GONE);
    lvCourseDetailList.setVisibility(View.VISIBLE);
  }

  /**
   * A course counts as free only when mPrice is exactly "0"; "0.00", or null before the response
   * arrives, falls through to the bought check. Free and bought courses start the same player with
   * mVideoId and mTitle; otherwise a warning toast is shown.
   */
  @Click(R.id.iv_course_detail_cover) void play() {
    if ("0".equals(mPrice)) {
      //视频播放---免费视频
      Intent intent = new Intent(this, MediaPlayActivity.class);
      intent.putExtra("ccId", mVideoId);
      intent.putExtra("title", mTitle);
      startActivity(intent);
    } else {
      if (!mBought) {
        CommonUtil.toast(this, getString(R.string.tv_course_detail_warning));
      } else {
        //视频播放---付费视频
        Intent intent = new Intent(this, MediaPlayActivity.class);
        intent.putExtra("ccId", mVideoId);
        intent.putExtra("title", mTitle);
        startActivity(intent);
      }
    }
  }

  @Click(R.id.btn_course_detail_phone) void phone() {
    // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Click(R.id.btn_course_detail_online) void online() {
    Intent intent = new Intent(this, WebActivity_.class);
    startActivity(intent);
  }

  /**
   * Forwards the values loaded from the response together with the intent's image, class id and
   * type, so BuyActivity receives nulls if it is opened before the response arrives.
   */
  @Click(R.id.btn_course_detail_buy) void buy() {
    Intent intent = new Intent(this, BuyActivity.class);
    intent.putExtra("image", mImage);
    intent.putExtra("title", mTitle);
    intent.putExtra("price", mPrice);
    intent.putExtra("classId", mClassId);
    intent.putExtra("type", mType);
    startActivity(intent);
  }

  /**
   * Posts collect=1 with the stored token and class id. Success is decided only by the absence of
   * an "error" key in the JSON reply, and a reply that is not JSON shows the failure toast.
   * Network errors and cancellation produce no message.
   */
  private void collectCourse() {
    String url = HttpAPI.COMMIT_COLLECT_STATE;
    String token = PreferencesUtil.getString(this, "token");
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("token", token);
    params.addBodyParameter("classId", mClassId);
    params.addBodyParameter("collect", "1");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        try {
          JSONObject object = new JSONObject(result);
          if (object.has("error")) {
            CommonUtil.toast(CourseDetailActivity.this,
                getString(R.string.tv_course_detail_collected_failed));
          } else {
            // 返回中没有 error 字段时视为收藏成功
            CommonUtil.toast(CourseDetailActivity.this,
                getString(R.string.tv_course_detail_collected_succeed));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          CommonUtil.toast(CourseDetailActivity.this,
              getString(R.string.tv_course_detail_collected_failed));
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

  /**
   * The stored login token is sent under the USER_ID parameter name; the response goes straight to
   * loadCourseDetail.
   */
  private void getCourseDetail() {
    String url = HttpAPI.GET_CLASS_BY_ID;
    String token = PreferencesUtil.getString(this, "token");
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("USER_ID", token);
    params.addBodyParameter("CLASS_ID", mClassId);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        loadCourseDetail(result);
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {

      }
    });
  }

  /**
   * The cover is set from the intent image before parsing, so it shows even when parsing fails,
   * and then the method returns early with every other view unchanged.
   */
  private void loadCourseDetail(String response) {
    LogUtil.i("Alex", "-----------response----------->" + response);
    Uri imageUri = Uri.parse(mImage);
    ivCourseDetailCover.setImageURI(imageUri);

    //classes的具体数据
    CourseDetail courseDetail = null;
    try {
      courseDetail = JSON.parseObject(response, CourseDetail.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (courseDetail == null) {
      return;
    }

    // The learner count comes from the first video of the first subclass only, for example "35"
    // gives "35" followed by the bought label. An empty value shows "0", and when there are no
    // subclasses or videos the label is left as it is.
    if (courseDetail.getSubclasses().size() != 0) {
      if (courseDetail.getSubclasses().get(0).getVideos().size() != 0) {
        String numberLearned =
            courseDetail.getSubclasses().get(0).getVideos().get(0).getNumber_learned();
        if (!TextUtils.isEmpty(numberLearned)) {
          tvCourseDetailBought.setText(numberLearned + getString(R.string.tv_common_bought));
        } else {
          tvCourseDetailBought.setText("0" + getString(R.string.tv_common_bought));
        }
      }
    }
    //是否购买
    mBought = Boolean.parseBoolean(courseDetail.getBought());
    // The buy button is shown only while the user has not bought the course.
    if (!mBought) {
      btnCourseDetailBuy.setVisibility(View.VISIBLE);
    } else {
      btnCourseDetailBuy.setVisibility(View.GONE);
    }
    //获取视频id
    try {
      // The catch covers empty subclass or video lists: mVideoId keeps its old value and a toast
      // reports the incomplete data, while the rest of the screen still fills in.
      mVideoId = courseDetail.getSubclasses().get(0).getVideos().get(0).getCcid();
    } catch (Exception e) {
      e.printStackTrace();
      CommonUtil.toast(this, "课程数据录入不全");
    }
    //标题
    mTitle = courseDetail.getTitle();
    tvCourseDetailTitle.setText(mTitle);
    bought = courseDetail.getBought();
    // Opens the exam screen with flag 1 for a whole course, against flag 2 in the subclass path,
    // and with the class id as "shijuan"; the check uses the raw bought string.
    bt_taocan_exam.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (bought.equals("true")) {

          Intent intent = new Intent(CourseDetailActivity.this, ExamActivity_.class);
          intent.putExtra("shijuan", mClassId);
          intent.putExtra("flag", 1);

          startActivity(intent);
        } else {
          CommonUtil.toast(CourseDetailActivity.this,
              getString(R.string.tv_course_detail_warning));
        }
      }
    });

    //价格
    mPrice = courseDetail.getPrice();
    tvCourseDetailPrice.setText(mPrice);
    //课程介绍-内容
    tvCourseDetailIntroduction.setText(courseDetail.getIntroduction());
    //课程介绍-适合人群,怎么学
    tvCourseDetailTarget.setText(courseDetail.getTarget());
    // The teacher avatar is loaded only when a picture URL is present; a failed load shows the
    // default head drawable.
    if (!TextUtils.isEmpty(courseDetail.getPic())) {
      Picasso.with(this)
          .load(courseDetail.getPic())
          .error(R.drawable.head)
          .into(iv_avator);
    }
    tvCourseDetailTeacher.setText(courseDetail.getTeacher());
    tvCourseTeacherDetail.setText(courseDetail.getTeachertext());
    //目录
    mSubclassesEntityList = courseDetail.getSubclasses();
    CourseDetailIndexAdapter courseDetailIndexAdapter =
        new CourseDetailIndexAdapter(this, mBought, mSubclassesEntityList);
    // Header and footer are two separately inflated copies of the same layout, since one view
    // instance can be added to a list only once.
    View view = LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false);
    lvCourseDetailList.addHeaderView(view);
    lvCourseDetailList.addFooterView(
        LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false));
    // The adapter gets mBought as it is at load time, so it does not see later changes to the
    // field.
    lvCourseDetailList.setAdapter(courseDetailIndexAdapter);
  }

  private void getShiTi(String test_id) {
    String url = HttpAPI.GET_QUEST_LIST;
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("TEST_ID", test_id);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {

      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {

      }
    });
  }

  //查询章节详情
  private void getSubclassCourseDetail() {
    // Token and id are built into the URL by HttpUrl, so no body parameters are added.
    String token = PreferencesUtil.getString(this, "token");
    String url = HttpUrl.getSubclassById(mClassId, token);
    RequestParams params = new RequestParams(url);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        loadChapterDetail(result);
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {

      }
    });
  }

  /**
   * Mirrors loadCourseDetail, but reads a flat video list rather than subclasses, and the exam
   * button checks mBought instead of a raw string.
   */
  private void loadChapterDetail(String response) {
    LogUtil.i("Alex", "--------------response-------------" + response);
    Uri imageUri = Uri.parse(mImage);
    ivCourseDetailCover.setImageURI(imageUri);
    //classes的具体数据
    ChapterDetail chapterDetail = null;
    try {
      chapterDetail = JSON.parseObject(response, ChapterDetail.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (chapterDetail == null) {
      return;
    }

    if (chapterDetail != null) {
      // The learner count is taken from the first video; an empty value shows "0", and an empty
      // list leaves the label unchanged.
      if (chapterDetail.getVideos().size() != 0) {
        String numberLearned = chapterDetail.getVideos().get(0).getNumber_learned();
        if (!TextUtils.isEmpty(numberLearned)) {
          tvCourseDetailBought.setText(numberLearned + getString(R.string.tv_common_bought));
        } else {
          tvCourseDetailBought.setText("0" + getString(R.string.tv_common_bought));
        }
      }
    }
    //是否购买
    mBought = Boolean.parseBoolean(chapterDetail.getBought());
    if (!mBought) {
      btnCourseDetailBuy.setVisibility(View.VISIBLE);
    } else {
      btnCourseDetailBuy.setVisibility(View.GONE);
    }
    //获取视频id
    try {
      // An empty video list throws here; the catch keeps mVideoId unchanged and shows the
      // incomplete-data toast.
      mVideoId = chapterDetail.getVideos().get(0).getCcid();
    } catch (Exception e) {
      e.printStackTrace();
      CommonUtil.toast(this, "课程数据录入不全");
    }
    //标题
    mTitle = chapterDetail.getTitle();
    tvCourseDetailTitle.setText(mTitle);
    // Flag 2 marks a subclass exam for the exam screen; the click reads mBought when it happens.
    bt_taocan_exam.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mBought) {

          Intent intent = new Intent(CourseDetailActivity.this, ExamActivity_.class);
          intent.putExtra("shijuan", mClassId);
          intent.putExtra("flag", 2);

          startActivity(intent);
        } else {
          CommonUtil.toast(CourseDetailActivity.this,
              getString(R.string.tv_course_detail_warning));
        }
      }
    });
    //价格
    mPrice = chapterDetail.getPrice();
    tvCourseDetailPrice.setText(mPrice);
    //课程介绍-内容
    tvCourseDetailIntroduction.setText(chapterDetail.getIntroduction());
    //课程介绍-适合人群,怎么学
    tvCourseDetailTarget.setText(chapterDetail.getTarget());

    tvCourseDetailTeacher.setText(
        chapterDetail.getTeacher());

    if (!TextUtils.isEmpty(chapterDetail.getPic())) {
      Picasso.with(this)
          .load(chapterDetail.getPic())
          .error(R.drawable.head)
          .into(iv_avator);
    }
    tvCourseTeacherDetail.setText(chapterDetail.getTeachertext());
    //目录
    mChapterEntityList = chapterDetail.getVideos();
    // The catalogue lists the subclass's videos directly, unlike the whole-course path, which
    // lists subclasses.
    ChapterDetailAdapter chapterDetailAdapter =
        new ChapterDetailAdapter(this, mBought, mChapterEntityList);
    View view = LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false);
    lvCourseDetailList.addHeaderView(view);
    lvCourseDetailList.addFooterView(
        LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false));
    lvCourseDetailList.setAdapter(chapterDetailAdapter);
  }
}
