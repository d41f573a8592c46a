/*
 * Runs a paged quiz: it fetches a test id, downloads the test's questions, shows one question at a
 * time, records the chosen answers and posts a percentage score. The start depends on the intent:
 * with "videoId" set, getExamByVideoId posts for the test id; otherwise getShiJuan asks for it by
 * class or subclass according to "flag". Either way the test id goes to getShiTi, which parses the
 * question list and hands it to loadQuestion. loadQuestion, addResult and the radio listener that
 * addSB installs all share the buffer sb, the flag chooses and the key order_id, so each question
 * must be loaded before its answer is read. Expected answers build up in answerMap and chosen ones
 * in submitMap, both keyed by order_id, and handIn compares the two to compute the score.
 */
package com.syvitra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Question;
import com.syvitra.network.HttpAPI;
import com.syvitra.network.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_exam)
public class ExamActivity extends BaseActivity {
    @ViewById
    TextView tvExamProgress;
    @ViewById
    TextView tvExamQuestion;

    @ViewById(R.id.ll_chooses)
    LinearLayout ll_chooses;
    /**
     * Maps each loaded question's order_id to its expected answer string; an entry is added only
     * when loadQuestion shows that question.
     */
    Map<String, String> answerMap = new HashMap<String, String>();
    /**
     * Maps order_id to the text the user chose, or "Empty" if nothing was chosen; multiple choices
     * are joined with ";". It is also passed whole to the answer-card screen.
     */
    HashMap<String, String> submitMap = new HashMap<String, String>();

    @ViewById(R.id.rg_answer)
    RadioGroup rg_answer;
    @ViewById(R.id.rb_a)
    RadioButton rb_a;
    @ViewById(R.id.rb_b)
    RadioButton rb_b;
    @ViewById(R.id.rb_c)
    RadioButton rb_c;
    @ViewById(R.id.rb_d)
    RadioButton rb_d;
    @ViewById(R.id.rb_e)
    RadioButton rb_e;
    @ViewById(R.id.rb_f)
    RadioButton rb_f;
    @ViewById(R.id.rb_g)
    RadioButton rb_g;
    @ViewById(R.id.rb_h)
    RadioButton rb_h;

    @ViewById(R.id.rb_aa)
    CheckBox rb_aa;
    @ViewById(R.id.rb_bb)
    CheckBox rb_bb;
    @ViewById(R.id.rb_cc)
    CheckBox rb_cc;
    @ViewById(R.id.rb_dd)
    CheckBox rb_dd;
    @ViewById(R.id.rb_ee)
    CheckBox rb_ee;
    @ViewById(R.id.rb_ff)
    CheckBox rb_ff;
    @ViewById(R.id.rb_gg)
    CheckBox rb_gg;
    @ViewById(R.id.rb_hh)
    CheckBox rb_hh;

    /**
     * Snapshot of sb taken by addResult; in multi-select mode it still ends with a trailing ";".
     */
    String SB;
    String submit;
    /**
     * Per-question answer buffer: the radio listener replaces its contents with one option's text,
     * and addSBs appends each ticked box's text followed by ";". loadQuestion creates a new buffer
     * for every question shown.
     */
    StringBuffer sb;
    String answer;
    String order_id;
    String shijuan;
    /**
     * True when the current question's answer has more than one ";"-separated part, which switches
     * the screen from radio buttons to check boxes.
     */
    boolean chooses = false;

    private String mVideoId;

    ArrayList<String> idList = new ArrayList<String>();

    /**
     * Zero-based index of the question on screen; the progress label shows mCount + 1.
     */
    private Integer mCount = 0;
    private Integer mTotal = 0;

    /**
     * Per-question reply slots indexed like mCount, filled by prev, next and handIn; slots for
     * skipped questions hold "empty".
     */
    private ArrayList<String> mReplyList = new ArrayList<>();
    private List<Question.QuestionsEntity> mQuestionsEntityList;
    /**
     * Collects each distinct expected answer string seen while loading questions.
     */
    private List<String> mAnswerList = new ArrayList<>();
    private String mReply;

    @AfterViews
    void initView() {
        // Paper id: it is sent as CLASS_ID or SUBCLASS_ID, and handIn also hashes it into the
        // score record key.
        shijuan = getIntent().getStringExtra("shijuan");
        mVideoId = getIntent().getStringExtra("videoId");
        // 1 selects lookup by class and 2 by subclass; with any other value getShiJuan sets no
        // request.
        int flag = getIntent().getIntExtra("flag", 0);
        if (mVideoId != null) {
            getExamByVideoId();
        } else {
            getShiJuan(flag);
        }
    }

    /**
     * Requests the paper for shijuan and reads "test_id" from the reply to start loading the
     * questions. Neither branch sets params when flag is not 1 or 2.
     */
    private void getShiJuan(int flag) {
        RequestParams params = null;
        String url = null;
        if (flag == 1) {
            url = HttpAPI.GET_TEST_BY_ID;
            params = new RequestParams(url);
            params.addBodyParameter("CLASS_ID", shijuan);
        } else if (flag == 2) {
            url = HttpAPI.GET_SUBCLASS_TEST_BY_ID;
            params = new RequestParams(url);
            params.addBodyParameter("SUBCLASS_ID", shijuan);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A substring test on the raw body: any reply containing "error" gets the
                // no-questions dialog, and closing it finishes the activity.
                if (result.contains("error")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
                    builder.setTitle("当前试卷暂无题目，请返回！");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // getString throws JSONException when the key is absent; the exception is
                        // only printed, so the screen stays empty.
                        String test_id = jsonObject.getString("test_id");
                        getShiTi(test_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the questions for test_id, parses them with fastjson into Question, fixes mTotal and
     * shows the first question. mCount is still 0 here, so the label reads, for example, "1/10"
     * for ten questions.
     */
    private void getShiTi(String test_id) {
        String url = HttpAPI.GET_QUEST_LIST;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("TEST_ID", test_id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Question question = JSON.parseObject(result, Question.class);
                mQuestionsEntityList = question.getQuestions();
                mTotal = mQuestionsEntityList.size();
                tvExamProgress.setText(mCount + 1 + "/" + mTotal);
                loadQuestion();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 返回
     */
    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * 答题卡
     */
    @Click(R.id.exam_card)
    void card() {
        // Opens the answer card with the question total, the current submitMap and the reply
        // slots; the map and list are placed in the intent as extras.
        Intent intent = new Intent(ExamActivity.this, ExamCardActivity_.class);
        intent.putExtra("total", mTotal);
        intent.putExtra("submit", submitMap);
        intent.putStringArrayListExtra("complete", mReplyList);
        startActivity(intent);
    }

    /**
     * 交卷
     */
    @Click(R.id.exam_handin)
    void handIn() {

        // At least one recorded answer is required; addResult runs from next, so the map stays
        // empty until next has been pressed once.
        if (submitMap.size() < 1) {
            Toast.makeText(ExamActivity.this, "请先答题", Toast.LENGTH_SHORT).show();
        } else {
            // Records the current question's selection before grading, so the answer on screen
            // counts even if next was never pressed after it.
            addResult();

            if (mCount + 1 > mReplyList.size()) {
                mReplyList.add(mCount, mReply);
                mReply = null;
            } else {
                mReplyList.set(mCount, mReply);
                mReply = null;
            }
            int size = answerMap.size();

            int rightCount = 0;
            // Compares answers for the keys "1" through answerMap.size(), so the count depends on
            // order_id values running 1, 2, 3 and so on. The comparison is exact string equality
            // between the expected answer and the chosen option text.
            for (int i = 1; i <= size; i++) {

                String answerValue = answerMap.get("" + i);
                String submitValue = submitMap.get("" + i);
                if (answerValue.equals(submitValue)) {
                    rightCount += 1;
                }
            }

            // Percentage rounded down over all questions, including unvisited ones: 7 right out of
            // 9 gives floor(77.7…) = 77.
            Integer score = (int) Math.floor(100.0 * rightCount / mTotal);
            String userId = PreferencesUtil.getString(this, "token");
            // The score is recorded under the MD5 of the stored "token" value joined with the
            // paper id, so the same user and paper always map to the same key.
            String userClassId = CommonUtil.md5(userId + shijuan);
            updateScore(userClassId, "" + score);


        }

    }

    /**
     * 上一题
     */
    @Click(R.id.exam_prev)
    void prev() {
        // Unlike next, prev does not call addResult, so it only stores mReply in the reply slot
        // and leaves submitMap as it was.
        if (TextUtils.isEmpty(mReply)) {
            mReply = "empty";
        }

        if (mCount == 0) {
            CommonUtil.toast(this, getString(R.string.tv_exam_no_more));
        } else {
            // If there is no slot yet for this index, one is appended; otherwise it is
            // overwritten. For example, at index 0 with an empty list the reply is added at 0.
            if (mCount + 1 > mReplyList.size()) {
                mReplyList.add(mCount, mReply);
                mReply = null;
            } else {
                mReplyList.set(mCount, mReply);
                mReply = null;
            }

            mCount -= 1;
            tvExamProgress.setText(mCount + 1 + "/" + mTotal);
            loadQuestion();

            // Restores the stored reply when the question being shown already has a slot.
            if (mReplyList.size() > mCount) {
                loadReply();
            }
        }
    }

    /**
     * 下一题
     */
    @Click(R.id.exam_next)
    void next() {
        // Records the current selection first, so it is saved even on the last question, where the
        // move forward is refused.
        addResult();

        if (TextUtils.isEmpty(mReply)) {
            mReply = "empty";
        }

        // Stops at the last question, and also when no questions have loaded (mTotal 0), which
        // keeps loadQuestion from indexing an empty list.
        if (mCount + 1 == mTotal || mTotal == 0) {
            CommonUtil.toast(this, getString(R.string.tv_exam_no_more));
        } else {

            if (mCount + 1 > mReplyList.size()) {
                mReplyList.add(mCount, mReply);
                mReply = null;
            } else {
                mReplyList.set(mCount, mReply);
                mReply = null;
            }
            mCount += 1;
            tvExamProgress.setText(mCount + 1 + "/" + mTotal);
            loadQuestion();

            if (mReplyList.size() > mCount) {
                loadReply();
            }
        }
    }

    /**
     * Builds the answer for the current order_id from sb and stores it in submitMap. In
     * multi-select mode the buffer is rebuilt from the ticked boxes. In single mode sb holds the
     * radio text that the listener wrote; addSB unticks all boxes on every load, so addSBs adds
     * nothing unless a box was ticked.
     */
    private void addResult() {
        if (chooses) {
            sb.setLength(0); // the ticked boxes are read afresh each time
        }
        addSBs(rb_aa);
        addSBs(rb_bb);
        addSBs(rb_cc);
        addSBs(rb_dd);
        addSBs(rb_ee);
        addSBs(rb_ff);
        addSBs(rb_gg);
        addSBs(rb_hh);

        SB = sb.toString();
        if (chooses) {
            submit = null;
            // Removes the trailing separator: with boxes "A" and "C" ticked, SB is "A;C;" and
            // submit becomes "A;C". With nothing ticked, SB has no ";", submit stays null and
            // "Empty" is stored.
            if (SB.contains(";")) {
                submit = SB.substring(0, SB.lastIndexOf(";"));
            }
            if (TextUtils.isEmpty(submit)) {
                submitMap.put(order_id, "Empty");
            } else {
                submitMap.put(order_id, submit);
            }
        } else {
            if (TextUtils.isEmpty(SB)) {
                submitMap.put(order_id, "Empty");
            } else {
                submitMap.put(order_id, SB);
            }

        }
    }

    /**
     * 加载题目
     *
     */
    private void loadQuestion() {
        // 加载题目

        String question = mQuestionsEntityList.get(mCount).getContent();
        String options = mQuestionsEntityList.get(mCount).getOptions();
        // Stores the expected answer in answerMap before the split loop below, because that loop
        // reassigns answer and leaves only its last part.
        answer = mQuestionsEntityList.get(mCount).getAnswer();
        order_id = mQuestionsEntityList.get(mCount).getOrder_id();
        answerMap.put(order_id, answer);
        rg_answer.clearCheck();
        if (!mAnswerList.contains(answer)) {
            mAnswerList.add(answer);
        }
        String key = answer.substring(0, 1);
        sb = new StringBuffer();
        List<String> answerList = new ArrayList<>();
        // Splits on ";": "A;C" gives ["A", "C"] and switches to check boxes, while "B" gives ["B"]
        // and keeps the radio group.
        while (answer.contains(";")) {
            int i = answer.indexOf(";");
            String subAnswer = answer.substring(0, i);
            answerList.add(subAnswer);
            answer = answer.substring(i + 1);
        }
        answerList.add(answer);
        if (answerList != null) {
            if (answerList.size() > 1) {
                chooses = true;
                rg_answer.setVisibility(View.GONE);
                ll_chooses.setVisibility(View.VISIBLE);
            } else {
                chooses = false;
                ll_chooses.setVisibility(View.GONE);
                rg_answer.setVisibility(View.VISIBLE);
            }
        }
        List<String> optionList = new ArrayList<>();

        // Splits the options the same way: "x;y;z" gives three entries and selects case 3, which
        // shows buttons a to c.
        while (options.contains(";")) {
            int index = options.indexOf(";");
            String option = options.substring(0, index);
            optionList.add(option);
            options = options.substring(index + 1);
        }

        optionList.add(options);
        tvExamQuestion.setText(question);

        if (optionList != null) {
            // The first two options fill both widget sets for every question; the switch then
            // shows only the third and later widgets up to the option count and fills their text.
            rb_a.setText(optionList.get(0));
            rb_b.setText(optionList.get(1));
            rb_aa.setText(optionList.get(0));
            rb_bb.setText(optionList.get(1));
            // Option counts above eight fall to the empty default, which leaves visibility and
            // text from the previous question unchanged.
            switch (optionList.size()) {
                case 1:
                    rb_c.setVisibility(View.GONE);
                    rb_d.setVisibility(View.GONE);
                    rb_e.setVisibility(View.GONE);
                    rb_f.setVisibility(View.GONE);
                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);

                    rb_cc.setVisibility(View.GONE);
                    rb_dd.setVisibility(View.GONE);
                    rb_ee.setVisibility(View.GONE);
                    rb_ff.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    addSB();

                    break;
                case 2:
                    rb_c.setVisibility(View.GONE);
                    rb_d.setVisibility(View.GONE);
                    rb_e.setVisibility(View.GONE);
                    rb_f.setVisibility(View.GONE);
                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);

                    rb_cc.setVisibility(View.GONE);
                    rb_dd.setVisibility(View.GONE);
                    rb_ee.setVisibility(View.GONE);
                    rb_ff.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    addSB();

                    break;
                case 3:
                    rb_c.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.GONE);
                    rb_e.setVisibility(View.GONE);
                    rb_f.setVisibility(View.GONE);
                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);

                    rb_dd.setVisibility(View.GONE);
                    rb_ee.setVisibility(View.GONE);
                    rb_ff.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    rb_c.setText(optionList.get(2));
                    rb_cc.setText(optionList.get(2));
                    addSB();
                    break;
                case 4:
                    rb_c.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_dd.setVisibility(View.VISIBLE);

                    rb_e.setVisibility(View.GONE);
                    rb_f.setVisibility(View.GONE);
                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);

                    rb_ee.setVisibility(View.GONE);
                    rb_ff.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    rb_c.setText(optionList.get(2));
                    rb_d.setText(optionList.get(3));
                    rb_cc.setText(optionList.get(2));
                    rb_dd.setText(optionList.get(3));
                    addSB();
                    break;
                case 5:
                    rb_c.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.VISIBLE);
                    rb_e.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_dd.setVisibility(View.VISIBLE);
                    rb_ee.setVisibility(View.VISIBLE);

                    rb_f.setVisibility(View.GONE);
                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);
                    rb_ff.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    rb_c.setText(optionList.get(2));
                    rb_d.setText(optionList.get(3));
                    rb_e.setText(optionList.get(4));
                    rb_cc.setText(optionList.get(2));
                    rb_dd.setText(optionList.get(3));
                    rb_ee.setText(optionList.get(4));
                    addSB();
                    break;
                case 6:
                    rb_c.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.VISIBLE);
                    rb_e.setVisibility(View.VISIBLE);
                    rb_f.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_dd.setVisibility(View.VISIBLE);
                    rb_ee.setVisibility(View.VISIBLE);
                    rb_ff.setVisibility(View.VISIBLE);

                    rb_g.setVisibility(View.GONE);
                    rb_h.setVisibility(View.GONE);
                    rb_gg.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    rb_c.setText(optionList.get(2));
                    rb_d.setText(optionList.get(3));
                    rb_e.setText(optionList.get(4));
                    rb_f.setText(optionList.get(5));
                    rb_cc.setText(optionList.get(2));
                    rb_dd.setText(optionList.get(3));
                    rb_ee.setText(optionList.get(4));
                    rb_ff.setText(optionList.get(5));
                    addSB();
                    break;
                case 7:
                    rb_g.setVisibility(View.VISIBLE);
                    rb_c.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.VISIBLE);
                    rb_e.setVisibility(View.VISIBLE);
                    rb_f.setVisibility(View.VISIBLE);
                    rb_gg.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_dd.setVisibility(View.VISIBLE);
                    rb_ee.setVisibility(View.VISIBLE);
                    rb_ff.setVisibility(View.VISIBLE);

                    rb_h.setVisibility(View.GONE);
                    rb_hh.setVisibility(View.GONE);
                    rb_c.setText(optionList.get(2));
                    rb_d.setText(optionList.get(3));
                    rb_e.setText(optionList.get(4));
                    rb_f.setText(optionList.get(5));
                    rb_g.setText(optionList.get(6));
                    rb_cc.setText(optionList.get(2));
                    rb_dd.setText(optionList.get(3));
                    rb_ee.setText(optionList.get(4));
                    rb_ff.setText(optionList.get(5));
                    rb_gg.setText(optionList.get(6));
                    addSB();
                    break;
                case 8:
                    rb_h.setVisibility(View.VISIBLE);
                    rb_g.setVisibility(View.VISIBLE);
                    rb_c.setVisibility(View.VISIBLE);
                    rb_d.setVisibility(View.VISIBLE);
                    rb_e.setVisibility(View.VISIBLE);
                    rb_f.setVisibility(View.VISIBLE);
                    rb_gg.setVisibility(View.VISIBLE);
                    rb_hh.setVisibility(View.VISIBLE);
                    rb_cc.setVisibility(View.VISIBLE);
                    rb_dd.setVisibility(View.VISIBLE);
                    rb_ee.setVisibility(View.VISIBLE);
                    rb_ff.setVisibility(View.VISIBLE);

                    rb_c.setText(optionList.get(2));
                    rb_d.setText(optionList.get(3));
                    rb_e.setText(optionList.get(4));
                    rb_f.setText(optionList.get(5));
                    rb_g.setText(optionList.get(6));
                    rb_h.setText(optionList.get(7));
                    rb_cc.setText(optionList.get(2));
                    rb_dd.setText(optionList.get(3));
                    rb_ee.setText(optionList.get(4));
                    rb_ff.setText(optionList.get(5));
                    rb_gg.setText(optionList.get(6));
                    rb_hh.setText(optionList.get(7));
                    addSB();
                    break;
                default:
            }
        }
    }


    /**
     * Unticks every check box and installs a new radio listener on each question load, replacing
     * the earlier one. The listener reads the sb field when it fires, so it always writes into the
     * current question's buffer.
     */
    public void addSB() {
        rb_aa.setChecked(false);
        rb_bb.setChecked(false);
        rb_cc.setChecked(false);
        rb_dd.setChecked(false);
        rb_ee.setChecked(false);
        rb_ff.setChecked(false);
        rb_gg.setChecked(false);
        rb_hh.setChecked(false);
        rg_answer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                sb.setLength(0); // a changed choice replaces the earlier one
                // Maps the checked id to its button and copies that button's option text; an id
                // matching no button, such as the -1 from clearCheck, leaves the buffer empty.
                if (checkedId == rb_a.getId()) {
                    sb.append(rb_a.getText().toString());
                } else if (checkedId == rb_b.getId()) {
                    sb.append(rb_b.getText().toString());
                } else if (checkedId == rb_c.getId()) {
                    sb.append(rb_c.getText().toString());
                } else if (checkedId == rb_d.getId()) {
                    sb.append(rb_d.getText().toString());
                } else if (checkedId == rb_e.getId()) {
                    sb.append(rb_e.getText().toString());
                } else if (checkedId == rb_f.getId()) {
                    sb.append(rb_f.getText().toString());
                } else if (checkedId == rb_g.getId()) {
                    sb.append(rb_g.getText().toString());
                } else if (checkedId == rb_h.getId()) {
                    sb.append(rb_h.getText().toString());
                }
            }
        });
    }

    /**
     * Appends a ticked box's option text followed by ";"; addResult strips the final separator.
     */
    public void addSBs(CheckBox cb) {
        if (cb.isChecked()) {
            sb.append(cb.getText() + ";");
        }
    }

    /**
     * Copies the stored reply for the current index back into mReply; callers check the list size
     * first, so the index is present.
     */
    private void loadReply() {
        mReply = mReplyList.get(mCount);
    }

    /**
     * Alternative entry point for a video's quiz: it posts to a URL built from the video id and
     * sends the returned "test_id" to getShiTi. If the key is missing, the user sees a toast.
     */
    private void getExamByVideoId() {
        String url = HttpUrl.getExamByVideoId(mVideoId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String testId = new JSONObject(result).getString("test_id");
                    getShiTi(testId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.toast(ExamActivity.this, "数据录入不全");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getExamBySubclassId() {
        String url = HttpUrl.getExamBySubclassId("mSubclassId");
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String testId = new JSONObject(result).getString("test_id");
                    getQuestionList(testId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.toast(ExamActivity.this, "数据录入不全");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getQuestionList(String testId) {
        String url = HttpUrl.getQuestionList(testId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadQuestion();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the score under userClassId. On success a dialog shows the score and closes the screen
     * when confirmed; the failure callbacks do nothing, so the user stays on the screen.
     */
    private void updateScore(String userClassId, final String score) {
        String url = HttpUrl.updateClassScore(userClassId, score);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
                builder.setTitle(getString(R.string.tv_exam_submit_success));
                builder.setMessage("得分：" + score);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uses the same success dialog flow as updateScore, but posts to the video score URL built
     * from userVideoId.
     */
    private void updateVideoScore(String userVideoId, final String score) {
        String url = HttpUrl.updateVideoScore(userVideoId, score);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
                builder.setTitle(getString(R.string.tv_exam_submit_success));
                builder.setMessage("得分：" + score);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
