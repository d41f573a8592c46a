/*
 * Lists job postings filtered by a job type and three optional filters, and refetches the whole
 * list whenever any of them changes. The type buttons set mType directly. The region, salary and
 * experience buttons instead fill a popup spinner from a string-array resource and record which
 * button opened it. When an item is picked, the listener shows the choice on that button, stores
 * it in the matching filter field and calls getWorkList again. getWorkList blanks the catch-all
 * choices, URL-encodes the filters and builds the request URL from them, with two fixed leading
 * arguments.
 */
package com.syvitra.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.SpinnerAdapter;
import com.syvitra.adapter.WorkAdapter;
import com.syvitra.common.BaseFragment;
import com.syvitra.model.Work;
import com.syvitra.network.HttpUrl;
import com.syvitra.widget.PopupSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EFragment(R.layout.fragment_work)
public class WorkFragment extends BaseFragment {

    @ViewById
    RadioGroup rgWorkMiddleTab;
    @ViewById
    ListView lvWork;
    @ViewById
    RadioButton rbWorkRegion;
    @ViewById
    RadioButton rbWorkSalary;
    @ViewById
    RadioButton rbWorkExp;
    /**
     * 类型
     * 1 护理员 2 保姆  3 其他
     */
    private String mType = "1";
    /**
     * 地区
     */
    private String mLocation = "";

    /**
     * 薪资待遇
     */
    private String mSalary = "";

    /**
     * 经验
     */
    private String mExperience = "";

    /**
     * The spinner listener compares this by identity to decide which filter receives the pick, so
     * it must be assigned before loadPopupSpinner opens the popup.
     */
    private RadioButton mTempRadioButton;

    /**
     * This list backs every filter popup and is cleared and refilled on each open, so a picked
     * position always reads from the most recently opened popup's items.
     */
    private List<String> mItemList = new ArrayList<>();

    private List<Work.WorkListEntity> mWorkEntityList = new ArrayList<>();

    WorkAdapter mWorkAdapter;

    @Click(R.id.rb_work_nurse)
    void nurse() {
        // Changing the type keeps the current region, salary and experience filters.
        mType = "1";
        getWorkList();
    }

    @Click(R.id.rb_work_baby)
    void baby() {
        mType = "2";
        getWorkList();
    }

    @Click(R.id.rb_work_other)
    void other() {
        mType = "3";
        getWorkList();
    }

    @Click(R.id.rb_work_region)
    void region() {
        String[] regionArray = getResources().getStringArray(R.array.region);
        mTempRadioButton = rbWorkRegion;
        loadPopupSpinner(regionArray);
    }

    @Click(R.id.rb_work_salary)
    void salary() {
        String[] salaryArray = getResources().getStringArray(R.array.salary);
        mTempRadioButton = rbWorkSalary;
        loadPopupSpinner(salaryArray);
    }

    @Click(R.id.rb_work_exp)
    void exp() {
        String[] expArray = getResources().getStringArray(R.array.exp);
        mTempRadioButton = rbWorkExp;
        loadPopupSpinner(expArray);
    }


    @AfterViews
    void initView() {
        getWorkList();
    }

    /**
     * 全北京 和 全部 在url中要转换成空
     * 传递的值要经过url encode
     */
    private void getWorkList() {
        // url encode the params
        String location = mLocation;
        String experience = mExperience;
        String salary = mSalary;
        try {
            if (location.equals("全北京")) {
                location = "";
            }
            // The values are spliced into the URL string instead of being added as request
            // parameters, so Chinese text must be percent-encoded with UTF-8 here; an empty string
            // encodes to an empty string.
            location = URLEncoder.encode(location, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (experience.equals("全部")) {
            experience = "";
        }
        try {
            experience = URLEncoder.encode(experience, "UTF-8");
            // Salary has no catch-all substitution, so the picked salary text is encoded and sent
            // as is.
            salary = URLEncoder.encode(salary, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = HttpUrl.getWork("0", "100", mType, location, salary, experience);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
               Work work = JSON.parseObject(result, Work.class);
                mWorkEntityList = work.getWorkList();
                // The adapter is null only before the first successful response, so the header is
                // added once; later responses pass new data to onDataChanged instead of rebuilding
                // the list.
                if (mWorkAdapter == null) {
                    mWorkAdapter = new WorkAdapter(getContext(), mWorkEntityList);
                    View header = LayoutInflater.from(getContext()).inflate(R.layout.header_common_listview, null, false);
                    lvWork.addHeaderView(header);
                    lvWork.setAdapter(mWorkAdapter);
                } else {
                    mWorkAdapter.onDataChanged(mWorkEntityList);
                }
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
     * 加载地区，工资待遇，工作经验等
     */
    private void loadPopupSpinner(String[] spinnerArray) {
        mItemList.clear();
        mItemList.addAll(Arrays.asList(spinnerArray));
        SpinnerAdapter mWorkSpinnerAdapter = new SpinnerAdapter(getContext(), mItemList);
        PopupSpinner popupSpinner = new PopupSpinner(getContext(), mWorkSpinnerAdapter);
        popupSpinner.setOnItemClickListener(new SpinnerItemClickListener());
        // The popup is anchored below the middle tab group whichever filter button opened it.
        popupSpinner.showAsDropDown(rgWorkMiddleTab);
    }


    class SpinnerItemClickListener implements PopupSpinner.OnSpinnerItemClickListener {

        @Override
        public void onItemClick(int position) {
            String tempString = mItemList.get(position);
            mTempRadioButton.setText(tempString);
            // Only one of the three checks can match because mTempRadioButton is only ever
            // assigned one of these injected buttons.
            if (mTempRadioButton == rbWorkRegion) {
                mLocation = tempString;
            }

            if (mTempRadioButton == rbWorkSalary) {
                mSalary = tempString;
            }

            if (mTempRadioButton == rbWorkExp) {
                mExperience = tempString;
            }

            // The refetch uses all current filters at once, so a single pick replaces the whole
            // displayed list.
            getWorkList();
        }



    }
}
