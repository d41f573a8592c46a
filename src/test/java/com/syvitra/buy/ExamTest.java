/*
 * Exercises the exam flow. A bought course's detail screen opens the exam, and questions are
 * answered by clicking radio or check views. Hand-in sends a score that the server stores per
 * class and that a dialog shows. Each test makes a buyer by writing a purchase into server state,
 * opens the exam through the detail screen, and compares the score with the answers given.
 * Single-choice questions use rb_a and the like inside rg_answer; multiple-choice ones use rb_aa
 * and the like inside ll_chooses.
 */
package com.syvitra.buy;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.ExamActivity_;
import com.syvitra.activity.ExamCardActivity_;
import com.syvitra.activity.ExamListActivity_;
import com.syvitra.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTestCase {
    // t001 (class01): 1 single, right B; 2 multiple, right A+B+D; 3 single, right A

    @Test
    public void takingThePackageExamShowsAndSendsTheScore() {
        // The purchase is written straight into server state, so no payment flow is needed before
        // the exam.
        State.User user = buyer("class01");
        ExamActivity_ exam = openPackageExam("class01");
        assertEquals("新生儿洗澡时适宜的水温是多少？", text(exam, R.id.tv_exam_question));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.rg_answer).getVisibility());
        click(exam, R.id.rb_b);
        click(exam, R.id.exam_next);
        // Progress shows the current question over the total.
        assertEquals("2/3", text(exam, R.id.tv_exam_progress));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_chooses).getVisibility());
        assertEquals("C. 用力擦拭", text(exam, R.id.rb_cc));
        answer(exam, R.id.rb_aa, R.id.rb_bb, R.id.rb_dd);
        click(exam, R.id.exam_next);
        click(exam, R.id.exam_prev);
        assertEquals("2/3", text(exam, R.id.tv_exam_progress));
        // Ticked again after coming back: the score of 66 below needs question 2 answered A+B+D,
        // which these clicks give.
        answer(exam, R.id.rb_aa, R.id.rb_bb, R.id.rb_dd);
        click(exam, R.id.exam_next);
        assertEquals("3/3", text(exam, R.id.tv_exam_progress));
        click(exam, R.id.rb_c);

        click(exam, R.id.exam_card);   // the open question counts once the user moves on or hands in
        ExamCardActivity_ card = start(ExamCardActivity_.class, expectStarted(exam, ExamCardActivity_.class));
        assertEquals("共3题，已答2题", text(card, R.id.tv_exam_card_progress));

        click(exam, R.id.exam_handin);
        await("the score sent", () -> user.scores.containsKey("class01"));
        // Two of three right gives 66: question 1 (B) and question 2 (A+B+D) are right, question 3
        // (C, not A) is wrong.
        assertEquals(66, (int) user.scores.get("class01"));
        await("the score shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The score sent is also the one shown in the dialog.
        assertEquals("得分：66", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aVideosExamFromTheExamListLoadsThatVideosTest() {
        signIn();
        Intent intent = new Intent(app, ExamListActivity_.class).putExtra("subclassId", "sub0101")
                .putExtra("chapter", "新生儿日常护理");
        ExamListActivity_ list = start(ExamListActivity_.class, intent);
        ListView rows = list.findViewById(R.id.lv_exam_list);
        await("the videos", () -> rows.getAdapter() != null);
        tapRow(rows, 1);
        Intent next = expectStarted(list, ExamActivity_.class);
        // Row 1 is the first video; its id is passed on, and the exam then loads that video's two
        // questions instead of the package's.
        assertEquals("v010101", next.getStringExtra("videoId"));
        ExamActivity_ exam = start(ExamActivity_.class, next);
        await("the video's questions", () -> "1/2".equals(text(exam, R.id.tv_exam_progress)));
        assertEquals("洗澡时室温最好保持在多少？", text(exam, R.id.tv_exam_question));
    }

    @Test
    public void aChangedChoiceCountsAsTheLastOneAndAnEmptyHandInIsRefused() {
        State.User user = buyer("class01");
        ExamActivity_ changed = openPackageExam("class01");
        // A then B on a single-choice question keeps only B, the right answer.
        answer(changed, R.id.rb_a, R.id.rb_b);
        click(changed, R.id.exam_next);
        answer(changed, R.id.rb_aa, R.id.rb_bb, R.id.rb_dd);
        click(changed, R.id.exam_next);
        // C then A leaves A, the right answer, so all three are right and the score is 100.
        answer(changed, R.id.rb_c, R.id.rb_a);
        click(changed, R.id.exam_handin);
        await("the score sent", () -> user.scores.containsKey("class01"));
        assertEquals(100, (int) user.scores.get("class01"));

        ExamActivity_ exam = openPackageExam("class01");
        // With nothing answered, hand-in is refused with a toast and the screen stays open.
        click(exam, R.id.exam_handin);
        assertEquals("请先答题", toast());
        assertFalse(exam.isFinishing());
    }

    @Test
    public void theLastQuestionsBoxesAreReadAgainAtHandIn() {
        // t004 (class02): 1 single, right B; 2 multiple, right A+C+D
        State.User user = buyer("class02");
        ExamActivity_ exam = openPackageExam("class02");
        answer(exam, R.id.rb_b);
        click(exam, R.id.exam_next);
        answer(exam, R.id.rb_aa, R.id.rb_cc);
        click(exam, R.id.exam_next);
        click(exam, R.id.exam_next);     // the last question: "no more" twice
        // Ticked after the last "next": hand-in reads the boxes at that point, so A+C+D counts and
        // both answers are right.
        answer(exam, R.id.rb_dd);
        click(exam, R.id.exam_handin);
        await("the score sent", () -> user.scores.containsKey("class02"));
        assertEquals(100, (int) user.scores.get("class02"));

        State.User cleared = buyer("class02");
        ExamActivity_ again = openPackageExam("class02");
        answer(again, R.id.rb_b);
        click(again, R.id.exam_next);
        answer(again, R.id.rb_aa, R.id.rb_cc, R.id.rb_dd);
        click(again, R.id.exam_next);
        // Clicking a ticked box unticks it, so these clicks clear question 2.
        answer(again, R.id.rb_aa, R.id.rb_cc, R.id.rb_dd);     // all untick again: the question is left blank
        click(again, R.id.exam_handin);
        await("the score sent", () -> cleared.scores.containsKey("class02"));
        // One of two right gives 50: question 1 is right and the blank question 2 scores nothing.
        assertEquals(50, (int) cleared.scores.get("class02"));
    }

    @Test
    public void theAnswerCardMarksTheQuestionsAnswered() {
        buyer("class01");
        ExamActivity_ exam = openPackageExam("class01");
        click(exam, R.id.rb_b);
        click(exam, R.id.exam_next);
        // Moving on without ticking leaves question 2 unanswered.
        click(exam, R.id.exam_next);     // the multiple choice left blank
        click(exam, R.id.rb_a);
        click(exam, R.id.exam_next);     // the last one: nothing more, but the answer is kept
        assertEquals(exam.getString(R.string.tv_exam_no_more), toast());

        click(exam, R.id.exam_card);
        ExamCardActivity_ card = start(ExamCardActivity_.class, expectStarted(exam, ExamCardActivity_.class));
        assertEquals("共3题，已答2题", text(card, R.id.tv_exam_card_progress));
        GridView grid = card.findViewById(R.id.gv_exam_card);
        boolean[] enabled = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Each cell is built from the adapter; an enabled cell marks an answered question.
            enabled[i] = grid.getAdapter().getView(i, null, grid).isEnabled();
        }
        assertTrue(enabled[0]);
        assertFalse(enabled[1]);
        // Questions 1 and 3 answered, 2 blank, matching the card's "2 of 3".
        assertTrue(enabled[2]);
    }

    /** A signed-in user who has bought the class (the server holds the purchase as saveUserClass leaves it). */
    private State.User buyer(String classId) {
        State.User user = server.state.user(signIn());
        synchronized (server.state) {
            // user_class_id is State.md5 of the token with the class id appended, e.g. the token
            // followed by "class01".
            user.purchases.add(new JSONObject().fluentPut("id", classId).fluentPut("type", "super_class")
                    .fluentPut("user_class_id", State.md5(user.token + classId)).fluentPut("create_time", "2024-05-01 00:00:00"));
        }
        return user;
    }

    /** Opens the course's detail screen and taps its exam button; waits for the first question. */
    private ExamActivity_ openPackageExam(String classId) {
        Intent detail = new Intent(app, CourseDetailActivity_.class).putExtra("classId", classId)
                .putExtra("image", "http://m.example/img/" + classId + ".png");
        CourseDetailActivity_ course = start(CourseDetailActivity_.class, detail);
        await("the course", () -> !text(course, R.id.tv_course_detail_price).isEmpty());
        click(course, R.id.bt_taocan_exam);
        ExamActivity_ exam = start(ExamActivity_.class, expectStarted(course, ExamActivity_.class));
        // Waits for progress starting with "1/", so the questions have loaded and the first is
        // shown.
        await("the first question", () -> text(exam, R.id.tv_exam_progress).startsWith("1/"));
        return exam;
    }

    /**
     * Clicks each view in the order given, so repeating a box toggles it back off.
     */
    private static void answer(ExamActivity_ exam, int... choices) {
        for (int id : choices) {
            click(exam, id);
        }
    }
}
