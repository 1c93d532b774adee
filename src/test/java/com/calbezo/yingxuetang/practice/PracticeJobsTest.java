/*
 * Drives the practice, mock-exam, report and brush-challenge screens end to end under Robolectric:
 * each test registers, opens a screen, taps its views and asserts texts, visibility, page counts
 * and the intents it starts. Each next screen is built from the intent the previous one started,
 * read with awaitNext and passed to start, so the flow follows the app's own navigation. Every
 * started controller goes into one static list, and teardown destroys them all after the test.
 * Background work is waited out with waitUntil before views are read. The exam clock is moved by
 * idling the main looper, and activity results are handed back by hand with receiveResult.
 */
package com.calbezo.yingxuetang.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.AnnalActivity;
import com.calbezo.yingxuetang.view.activity.AnswerSheetNewActivity;
import com.calbezo.yingxuetang.view.activity.BrushChallengeActivity;
import com.calbezo.yingxuetang.view.activity.BrushChallengeReportActivity;
import com.calbezo.yingxuetang.view.activity.ExaminationReportActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.ModelOptModeActivity;
import com.calbezo.yingxuetang.view.activity.ModelTestActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.WriteNotesActivity;
import com.calbezo.yingxuetang.view.activity.WrongQuestionAnalysisActivity;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.customize.QuestionBottomDialog;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Question practice, mock exams, reports and the brush challenge (JOBS.md 82-108 and the end of job 10), driven as a
 * user does against the backend stand-in, with the grading rules, the exam timer's end, the score and the report counts.
 */
public class PracticeJobsTest extends BackendTest {
    /**
     * Static so the static helpers can record controllers; it holds only the current test's
     * screens, in start order, because destroy clears it after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * The 60000 ms duration is why an audio page's right-hand time reads 01:00 in
     * questionMediaShortAnswerImagesAndQuitting.
     */
    @Before
    public void players() {
        // The question pages hand every material path (or "") to MediaPlayer; Robolectric's player refuses a source it
        // was not told about, so every source here lasts a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Ends the test's screens as the system would, so that their onDestroy runs (it resets the challenge count). */
    @After
    public void destroy() {
        // setup() left each activity resumed, so the calls run pause, stop, destroy in lifecycle
        // order; screens that have already finished still go through them.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // The list outlives the test instance, so without clearing it the next test would destroy
        // these controllers a second time.
        started.clear();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned;
     * the intent may be null, as for MainActivity and AnnalActivity.
     */
    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Peeking leaves the queue untouched while waiting; the final get removes the intent, so each
     * call consumes exactly one start and a second call waits for a further one.
     */
    protected static Intent awaitNext(Activity a) throws Exception {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen an activity started for a result. */
    static Intent forResult(Activity a) {
        // A start for result is also queued as a plain started activity; clearing that queue keeps
        // a later awaitNext from returning this same intent again.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        return intent;
    }

    /**
     * Throws if the id is missing or its view is not a TextView (EditText and Button pass, being
     * subclasses).
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read false; a parent's visibility is not
     * checked, unlike isShown, which the fill-in check uses.
     */
    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a match is missed once a newer toast covers it;
        // text is the receiver, so a null latest toast just reads false.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the confirm button of the dialog on screen. */
    static void confirm() {
        // Acts on the newest dialog ShadowDialog has seen, so the confirm dialog must be the last
        // one opened when this runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure).performClick();
    }

    /** Row i of a list, bound as the list shows it. */
    static View row(RecyclerView list, int i) {
        // Creates a fresh holder and binds row i into it, so the row need not be laid out on
        // screen; a click on it reaches whatever listener the adapter set while binding.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** What a tile of the launcher's home tab starts. */
    static Intent tile(int id) throws Exception {
        // Starts a fresh MainActivity on each call, which is also recorded for teardown.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(id).performClick();
        return awaitNext(main);
    }

    /** The paper list a home tile opens, with its first page in. */
    static ModelTestActivity papers(int tile) throws Exception {
        ModelTestActivity a = start(ModelTestActivity.class, tile(tile));
        RecyclerView list = a.findViewById(R.id.rvModelTest);
        // The first page holds 10 papers; loading more in the mock test takes the list to 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return a;
    }

    /** A paper's details screen, once they are in. */
    static ModelOptModeActivity paper(Intent intent) throws Exception {
        ModelOptModeActivity a = start(ModelOptModeActivity.class, intent);
        // The title stays empty until the paper's details have arrived, so a non-empty title marks
        // them loaded.
        waitUntil(() -> text(a, R.id.tvTitle).length() > 0);
        return a;
    }

    /** The intent a chapter, favourite, note or wrong-book row sends (knowId is an int there). */
    static Intent practice(String qType, String type, int knowId, String section) {
        // courseId is always "12"; knowId goes in as an int, unlike the string extras around it.
        return new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("QType", qType).putExtra("Type", type)
                .putExtra("knowId", knowId).putExtra("courseId", "12").putExtra("SectionName", section);
    }

    /** A question pager (the answer or the analysis screen) started by intent, once its pages are set. */
    static <T extends Activity> T pager(Class<T> c, Intent intent) throws Exception {
        T a = start(c, intent);
        ViewPager pages = a.findViewById(R.id.vpChoiceQuestion);
        // The adapter is null until the questions arrive, so both checks are needed before
        // counting pages.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        return a;
    }

    static int pages(Activity a) {
        return ((ViewPager) a.findViewById(R.id.vpChoiceQuestion)).getAdapter().getCount();
    }

    static int current(Activity a) {
        return ((ViewPager) a.findViewById(R.id.vpChoiceQuestion)).getCurrentItem();
    }

    /** Question page n, turned to. */
    static View page(Activity a, int n) throws Exception {
        ViewPager pages = a.findViewById(R.id.vpChoiceQuestion);
        // Turning to page n first lets the pager attach it; the wait is for that page fragment's
        // view to be created.
        pages.setCurrentItem(n);
        Fragment f = ((MyFragmentAdapter) pages.getAdapter()).getItem(n);
        waitUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** Taps option i of a page's single-choice (listView_answer) or multiple-choice (lv_multipleAnswer) list. */
    static void pick(View page, int list, int i) throws Exception {
        ((ListView) page.findViewById(list)).performItemClick(null, i, i);
        // The page rewrites its question caches on background threads; a user's next tap comes later than that.
        Thread.sleep(150);
        waitUntil(() -> true);
    }

    static int collectIcon(Activity a) {
        // getCreatedFromResId names the resource the icon's drawable came from; icon_rb_filled_b
        // is what the tests take as collected.
        return shadowOf(((ImageView) a.findViewById(R.id.ivQuestionCollect)).getDrawable()).getCreatedFromResId();
    }

    /** Hands the paper in from the last page and returns what the answer screen starts. */
    static Intent handIn(AnswerActivity a) throws Exception {
        // Turns to the last page because the hand-in button is tapped there; confirm then accepts
        // the dialog, and the report intent is returned.
        page(a, pages(a) - 1);
        a.findViewById(R.id.tvCommitAnswer).performClick();
        confirm();
        return awaitNext(a);
    }

    /** The report's title, rate, right/answered and unanswered count. */
    static String report(ExaminationReportActivity r) {
        // For example "考试报告 50% 1/2 1" is the title, a 50% rate, 1 right of 2 answered and 1
        // unanswered.
        return text(r, R.id.tvAppTitle) + " " + text(r, R.id.tvCorrectRate) + " " + text(r, R.id.tvRightQues) + " " + text(r, R.id.tvNoAnswerQues);
    }

    @Test
    public void brushChallengeAdvancesOnRightPicksEndsOnTheFirstWrongAndRanks() throws Exception {
        // Registers before the first screen opens, since every test here starts as a signed-in
        // user.
        register();
        BrushChallengeActivity ranking = start(BrushChallengeActivity.class, tile(R.id.allBrushChallenge));
        ranking.findViewById(R.id.tvBrushBtn).performClick();
        Intent intent = awaitNext(ranking);
        // QType "ST" is what the challenge button sends to the answer screen.
        assertEquals("ST", intent.getStringExtra("QType"));
        AnswerActivity a = pager(AnswerActivity.class, intent);
        // Questions 1001 (B), 1003 (B), 1004 (C): two right picks move on twice.
        pick(page(a, 0), R.id.listView_answer, 1);
        // A right pick moves the pager on by itself, so the current page goes from 0 to 1 to 2
        // with no swipe.
        assertEquals(1, current(a));
        pick(page(a, 1), R.id.listView_answer, 1);
        assertEquals(2, current(a));
        // Index 0 is A, wrong for 1004's key C, so the challenge ends and its closing dialog
        // appears.
        pick(page(a, 2), R.id.listView_answer, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.STFail), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_quit_title));
        confirm();
        Intent result = awaitNext(a);
        assertEquals(BrushChallengeReportActivity.class.getName(), result.getComponent().getClassName());
        BrushChallengeReportActivity report = start(BrushChallengeReportActivity.class, result);
        // 2 is the count of right picks made before the first wrong one.
        assertEquals("2 挑战结束", text(report, R.id.tvChallengeNumber) + " " + text(report, R.id.tvChallengeStatus));
        report.findViewById(R.id.tvLookRanking).performClick();
        // Looking at the ranking finishes the report and returns to the ranking screen started
        // earlier.
        assertTrue(report.isFinishing());
        // The ranking screen, still open, reads the new best weekly score of 2 after the report
        // closes.
        waitUntil(() -> text(ranking, R.id.tvBrushScore).endsWith("本周最佳成绩：2题"));
        RecyclerView list = ranking.findViewById(R.id.rvRanking);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void brushChallengeWithEveryPickRightIsWon() throws Exception {
        register();
        BrushChallengeActivity ranking = start(BrushChallengeActivity.class, tile(R.id.allBrushChallenge));
        ranking.findViewById(R.id.tvBrushBtn).performClick();
        AnswerActivity a = pager(AnswerActivity.class, awaitNext(ranking));
        // The keys of 1001, 1003, 1004, 1006, 1007, 1009, 1010 and 1012.
        int[] keys = {1, 1, 2, 2, 1, 1, 1, 1};
        for (int i = 0; i < keys.length; i++) pick(page(a, i), R.id.listView_answer, keys[i]);
        // With no wrong pick the challenge only ends when the paper is handed in from its last
        // page.
        BrushChallengeReportActivity report = start(BrushChallengeReportActivity.class, handIn(a));
        // 8 is one count per right pick, each of the eight questions.
        assertEquals("8 挑战成功", text(report, R.id.tvChallengeNumber) + " " + text(report, R.id.tvChallengeStatus));
    }

    @Test
    public void mockAndPastPapersPageOpenDetailsAndStartPracticeOrExam() throws Exception {
        register();
        ModelTestActivity mock = papers(R.id.allModelTest);
        RecyclerView list = mock.findViewById(R.id.rvModelTest);
        ((SmartRefreshLayout) mock.findViewById(R.id.srlRefresh)).autoLoadMore();
        // Loading more fetches the second page, which adds one paper: 10 becomes 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("大学英语全真模考（一）", text(row(list, 0), R.id.tvTitle));
        // Past papers use the same list screen, opened from another home tile.
        RecyclerView past = papers(R.id.allOverTheYears).findViewById(R.id.rvModelTest);
        assertEquals("2024年大学英语真题", text(row(past, 0), R.id.tvTitle));

        row(list, 0).performClick();
        Intent details = awaitNext(mock);
        ModelOptModeActivity paper = paper(details);
        // Title, year, time and question count joined by spaces; the count of 5 is checked again
        // as the page count below.
        assertEquals("大学英语全真模考（一） 2025 30分钟 5道", text(paper, R.id.tvTitle) + " " + text(paper, R.id.tvYears) + " " + text(paper, R.id.tvTime) + " " + text(paper, R.id.tvQuesNumber));
        paper.findViewById(R.id.btnTest).performClick();
        Intent test = awaitNext(paper);
        // btnTest sends Type "Test" and btnExam sends "Exam"; both keep QType "QZ".
        assertEquals("Test QZ", test.getStringExtra("Type") + " " + test.getStringExtra("QType"));
        AnswerActivity practice = pager(AnswerActivity.class, test);
        assertEquals(5, pages(practice));
        View first = page(practice, 0);
        pick(first, R.id.listView_answer, 1);
        // In practice mode the analysis shows right after a pick.
        assertTrue(shown(first, R.id.llAnalysis));
        practice.findViewById(R.id.ivQuestionCollect).performClick();
        toast("收藏成功！");
        // The paper is fetched as the user's: opened again, its first question shows as collected.
        ModelOptModeActivity again = paper(details);
        again.findViewById(R.id.btnTest).performClick();
        assertEquals(R.drawable.icon_rb_filled_b, collectIcon(pager(AnswerActivity.class, awaitNext(again))));
        paper.findViewById(R.id.btnExam).performClick();
        Intent exam = awaitNext(paper);
        // StarTime carries the paper's 30 minutes as a string extra.
        assertEquals("Exam QZ 30", exam.getStringExtra("Type") + " " + exam.getStringExtra("QType") + " " + exam.getStringExtra("StarTime"));
        // A refresh that fails offline keeps the papers listed, and they still open.
        offline();
        ((SmartRefreshLayout) mock.findViewById(R.id.srlRefresh)).autoRefresh();
        row(list, 0).performClick();
        // The two defaults differ (0 and -1), so a missing ExamPagerId on either side cannot pass
        // as a match.
        assertEquals(details.getIntExtra("ExamPagerId", 0), awaitNext(mock).getIntExtra("ExamPagerId", -1));
    }

    @Test
    public void examHidesTheKeyCountsDownAndHandsInWhenTimeRunsOut() throws Exception {
        register();
        ModelTestActivity mock = papers(R.id.allModelTest);
        // Row 8 is the ninth paper on the first page.
        row(mock.findViewById(R.id.rvModelTest), 8).performClick();  // paper 209: 20 minutes, questions 1001 (B), 1003 (B), 1009 (B)
        ModelOptModeActivity paper = paper(awaitNext(mock));
        assertEquals("20分钟", text(paper, R.id.tvTime));
        paper.findViewById(R.id.btnExam).performClick();
        AnswerActivity exam = pager(AnswerActivity.class, awaitNext(paper));
        // The collect icon is hidden in exam mode.
        assertFalse(shown(exam.getWindow().getDecorView(), R.id.ivQuestionCollect));
        View first = page(exam, 0);
        // A then B: the later pick replaces the first, so 1001 ends right with B.
        pick(first, R.id.listView_answer, 0);
        pick(first, R.id.listView_answer, 1);
        // Unlike practice, an exam keeps the analysis hidden after a pick.
        assertFalse(shown(first, R.id.llAnalysis));
        View second = page(exam, 1);
        // A twice on 1003, whose key is B, so it stays wrong.
        pick(second, R.id.listView_answer, 0);
        pick(second, R.id.listView_answer, 0);

        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        // 15 of the 20 minutes pass, leaving 5, which brings the warning toast.
        main.idleFor(Duration.ofMinutes(15));
        assertTrue(ShadowToast.showedToast("距离考试结束还有5分钟，请抓紧时间作答"));
        // The remaining 5 minutes run out, the clock reads 00:00 and the paper is handed in
        // without a tap.
        main.idleFor(Duration.ofMinutes(5));
        assertTrue(ShadowToast.showedToast("考试时间已到，交卷中，请勿操作"));
        assertEquals("00:00", text(exam, R.id.tv_timeClock));
        Intent result = awaitNext(exam);
        ExaminationReportActivity report = start(ExaminationReportActivity.class, result);
        // 1001 right and 1003 wrong give 1/2 = 50%; 1009 was never answered, giving 1.
        assertEquals("考试报告 50% 1/2 1", report(report));
        // An exam's wrong questions (1003 picked wrong twice, 1009 not answered; 1001 was put right) are read back as
        // exam questions, each once, with the key.
        report.findViewById(R.id.tvWrongAnalysis).performClick();
        Intent wrong = awaitNext(report);
        assertEquals("QZ Wrong", wrong.getStringExtra("QType") + " " + wrong.getStringExtra("AnalysisType"));
        WrongQuestionAnalysisActivity analysis = pager(WrongQuestionAnalysisActivity.class, wrong);
        // Two pages: 1003 and 1009.
        assertEquals(2, pages(analysis));
        View reviewed = page(analysis, 0);
        // 1003's key is B and the last pick was A.
        assertEquals("B A", text(reviewed, R.id.tvCorrectAnswerValue) + " " + text(reviewed, R.id.tvYourAnswerValue));
        // Collected, turned away and back: still shown as collected.
        analysis.findViewById(R.id.ivQuestionCollect).performClick();
        toast("收藏成功！");
        page(analysis, 1);
        page(analysis, 0);
        // The collected state holds after the page has been turned away and back.
        assertEquals(R.drawable.icon_rb_filled_b, collectIcon(analysis));
    }

    @Test
    public void chapterPracticeGradesEachQuestionTypeAndReportsTheScore() throws Exception {
        register();
        AnswerActivity a = pager(AnswerActivity.class, practice("CourseTest", "CourseTest", 2, "第一节 词汇"));
        // Six questions, 1001 to 1006, one per page.
        assertEquals(6, pages(a));
        // Single choice (1001, key B): the pick is locked, the key, my answer and the analysis show at once.
        View single = page(a, 0);
        pick(single, R.id.listView_answer, 1);
        assertEquals("B B", text(single, R.id.tvCorrectAnswerValue) + " " + text(single, R.id.tvYourAnswerValue));
        // A right answer is shown in green.
        assertEquals(Color.GREEN, ((TextView) single.findViewById(R.id.tvYourAnswerValue)).getCurrentTextColor());
        assertFalse(single.findViewById(R.id.listView_answer).isEnabled());
        // Multiple choice (1002, key AC): the letters picked, in option order; the analysis button after two picks.
        View multi = page(a, 1);
        pick(multi, R.id.lv_multipleAnswer, 2);
        // After one pick the analysis button is still hidden; it appears after the second.
        assertFalse(shown(multi, R.id.tv_mCheckAnalysis));
        pick(multi, R.id.lv_multipleAnswer, 0);
        multi.findViewById(R.id.tv_mCheckAnalysis).performClick();
        // Picked C then A, the letters still read AC, in option order.
        assertEquals("正确答案 AC 我的答案 AC", text(multi, R.id.tvCorrectAnswer) + " " + text(multi, R.id.tvYourAnswer));
        // True/false (1003, key B) answered wrong: shown in red.
        View judge = page(a, 2);
        assertEquals("判断题", text(judge, R.id.tv_questionType));
        pick(judge, R.id.listView_answer, 0);
        // A wrong answer is shown in red.
        assertEquals(Color.RED, ((TextView) judge.findViewById(R.id.tvYourAnswerValue)).getCurrentTextColor());
        // A right answer with an analysis video (1004, key C) plays it in the player.
        View video = page(a, 3);
        pick(video, R.id.listView_answer, 2);
        video.findViewById(R.id.tvVideoAnalysis).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        // The player's title is the section name, then the question's number on the paper, 4.
        assertEquals("第一节 词汇-第4题视频解析", text(player.getWindow().getDecorView(), R.id.tvVideoTitle));
        assertTrue(((IjkVideoView) player.findViewById(R.id.ijkVideo)).isPlaying());
        // tvQuite closes the player dialog.
        player.findViewById(R.id.tvQuite).performClick();
        // Fill in the blanks (1005): one field per blank, typed a letter at a time, the field of blank 1 then recycled
        // by the list for blank 2; answered but not graded.
        View blanks = page(a, 4);
        ListView fields = blanks.findViewById(R.id.listView_discussAnswer);
        assertTrue(shown(blanks, R.id.ll_shortAnswer) && fields.isShown());
        assertFalse(shown(blanks, R.id.et_sAnswer));
        // A null convertView makes the adapter inflate a fresh field for blank 1.
        View field = fields.getAdapter().getView(0, null, fields);
        EditText text = field.findViewById(R.id.et_discussionAnswer);
        for (char c : "went".toCharArray()) text.append("" + c);
        // Passing that field back as convertView makes the list reuse it for blank 2.
        fields.getAdapter().getView(1, field, fields);
        // Cleared then retyped, the reused field now holds blank 2's answer, met, while blank 1
        // keeps went.
        text.setText("");
        for (char c : "met".toCharArray()) text.append("" + c);
        waitUntil(() -> true);
        // 1006 stays unanswered; the blanks count as answered, not right.
        ExaminationReportActivity report = start(ExaminationReportActivity.class, handIn(a));
        // Five answered (1001 to 1005) and three right (1001, 1002, 1004): 3/5 = 60%, with 1006
        // the one unanswered.
        assertEquals("考试报告 60% 3/5 1", report(report));
        // 1002, wrong at first and right in the end, is not among the wrong questions (1003, 1006).
        report.findViewById(R.id.tvWrongAnalysis).performClick();
        assertEquals(2, pages(pager(WrongQuestionAnalysisActivity.class, awaitNext(report))));
        report.findViewById(R.id.tvAllAnalysis).performClick();
        WrongQuestionAnalysisActivity all = pager(WrongQuestionAnalysisActivity.class, awaitNext(report));
        // The full analysis has all six questions, against two in the wrong-only list.
        assertEquals(6, pages(all));
        View reviewed = page(all, 2);
        // Page 2 is 1003, answered A; the option list is read-only in review.
        assertEquals("A", text(reviewed, R.id.tvYourAnswerValue));
        assertFalse(reviewed.findViewById(R.id.listView_answer).isEnabled());
        // The record keeps each right answer's 2 points once.
        AnnalActivity annal = start(AnnalActivity.class, null);
        RecyclerView records = annal.findViewById(R.id.rvAnnal);
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        // Three right answers at 2 points each make 6.
        assertEquals("第一节 词汇 6分", text(row(records, 0), R.id.tvAnnalTitle) + " " + text(row(records, 0), R.id.tvAnnalScore));
        // The record's fill-in answer is each blank's once, as it stood.
        row(records, 0).performClick();
        WrongQuestionAnalysisActivity record = pager(WrongQuestionAnalysisActivity.class, awaitNext(annal));
        // Page 4 is 1005, the fill-in question; each blank's answer follows its number.
        assertEquals("1.went2.met", text(page(record, 4), R.id.tvYourAnswerValue));
    }

    @Test
    public void collectedNotedAndWrongQuestionsComeBackInTheirModes() throws Exception {
        register();
        AnswerActivity a = pager(AnswerActivity.class, practice("CourseTest", "CourseTest", 4, "名词与冠词"));
        View q = page(a, 0);
        a.findViewById(R.id.ivQuestionCollect).performClick();
        toast("收藏成功！");
        // Turned away and back, it shows as collected.
        page(a, 1);
        page(a, 0);
        assertEquals(R.drawable.icon_rb_filled_b, collectIcon(a));
        a.findViewById(R.id.llWriteNotes).performClick();
        Intent write = awaitNext(a);
        // Type "1", TargetId 1001 and no note yet, which leaves the trailing space.
        assertEquals("1 1001 ", write.getStringExtra("Type") + " " + write.getStringExtra("TargetId") + " " + write.getStringExtra("NotesContent"));
        WriteNotesActivity notes = start(WriteNotesActivity.class, write);
        ((EditText) notes.findViewById(R.id.etNotes)).setText("an 用在元音音素前");
        notes.findViewById(R.id.tvTitleRight).performClick();
        waitUntil(notes::isFinishing);
        // Saving the note finishes the editor with result code 1007.
        assertEquals(1007, shadowOf(notes).getResultCode());
        a.findViewById(R.id.llQuestionToTeacher).performClick();
        // The latest dialog is the ask sheet; its question field is read directly as a field.
        QuestionBottomDialog ask = (QuestionBottomDialog) ShadowDialog.getLatestDialog();
        ask.etQuestionInfo.setText("为什么用 an？");
        ask.findViewById(R.id.tvSendQuestion).performClick();
        toast("提问成功");
        pick(q, R.id.listView_answer, 0);
        // Handed in from the answer sheet, which closes the answer screen too.
        a.findViewById(R.id.ivQuestionSheet).performClick();
        // The sheet is started for result so that its hand-in can close the answer screen.
        Intent sheetIntent = forResult(a);
        AnswerSheetNewActivity sheet = start(AnswerSheetNewActivity.class, sheetIntent);
        sheet.findViewById(R.id.tvCommitAnswer).performClick();
        confirm();
        assertEquals(ExaminationReportActivity.class.getName(), awaitNext(sheet).getComponent().getClassName());
        // The two screens are built apart, so the sheet's result is handed back by hand.
        shadowOf(a).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        assertTrue(a.isFinishing());

        // QType "SC" reads back collected questions; only 1001 was collected in this section.
        AnswerActivity collected = pager(AnswerActivity.class, practice("SC", "Test", 4, "名词与冠词"));
        assertEquals(1, pages(collected));
        assertEquals(R.drawable.icon_rb_filled_b, collectIcon(collected));
        collected.findViewById(R.id.ivQuestionCollect).performClick();
        // Uncollecting shows its own toast.
        toast("取消收藏成功！");
        // QType "NQ" reads back noted questions, with the saved note in the editor's intent.
        AnswerActivity noted = pager(AnswerActivity.class, practice("NQ", "Test", 4, "名词与冠词"));
        assertEquals(1, pages(noted));
        noted.findViewById(R.id.llWriteNotes).performClick();
        assertEquals("an 用在元音音素前", awaitNext(noted).getStringExtra("NotesContent"));
        // QType "CT" reads back the wrong book, which holds 1001 after the A pick.
        AnswerActivity wrong = pager(AnswerActivity.class, practice("CT", "Test", 4, "名词与冠词"));
        assertEquals(1, pages(wrong));
        assertEquals("I saw ___ elephant in the zoo yesterday.", text(page(wrong, 0), R.id.tv_questionTitle));
    }

    @Test
    public void dailyTrainingJumpsFromTheSheetHandsInThenTheHomeTileReplaysTheReport() throws Exception {
        register();
        // The try keeps the reset of Constants.isSpecialTraining below even if an assertion fails.
        try {
            AnswerActivity a = pager(AnswerActivity.class, tile(R.id.allDailyTraining));
            assertEquals(10, pages(a));
            // B on page 0 and A on page 2: one right and one wrong of the ten.
            pick(page(a, 0), R.id.listView_answer, 1);
            pick(page(a, 2), R.id.listView_answer, 0);
            a.findViewById(R.id.ivQuestionSheet).performClick();
            Intent sheetIntent = forResult(a);
            AnswerSheetNewActivity sheet = start(AnswerSheetNewActivity.class, sheetIntent);
            RecyclerView sections = sheet.findViewById(R.id.rvAnswerSheet);
            // The sheet's third section is the true/false one.
            assertEquals(a.getString(R.string.PanDuan), text(row(sections, 2), R.id.tvQuestionType));
            // Tapping the first number in that section finishes the sheet, whose result turns the
            // answer screen to that question.
            row((RecyclerView) row(sections, 2).findViewById(R.id.rvQuestionList), 0).findViewById(R.id.tv_answer_num).performClick();
            assertTrue(sheet.isFinishing());
            shadowOf(a).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
            assertEquals(2, current(a));
            ExaminationReportActivity report = start(ExaminationReportActivity.class, handIn(a));
            // Daily training has its own report title; 1 right of 2 answered, and 8 of the 10
            // unanswered.
            assertEquals("特训报告 50% 1/2 8", report(report));
            report.findViewById(R.id.tvWrongAnalysis).performClick();
            WrongQuestionAnalysisActivity wrong = pager(WrongQuestionAnalysisActivity.class, awaitNext(report));
            // Nine wrong pages: the one wrong pick plus the eight unanswered.
            assertEquals(9, pages(wrong));
            wrong.findViewById(R.id.ivQuestionSheet).performClick();
            AnswerSheetNewActivity view = start(AnswerSheetNewActivity.class, awaitNext(wrong));
            // Opened from the review, the sheet has no hand-in button.
            assertFalse(shown(view.getWindow().getDecorView(), R.id.tvCommitAnswer));
            report.findViewById(R.id.ivBack).performClick();
            // Leaving the report sends the UpDateHome broadcast.
            assertTrue(shadowOf(report.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "UpDateHome".equals(i.getAction())));
            assertTrue(AllQuestionCache.getQLBAllQuestions(report) == null || AllQuestionCache.getQLBAllQuestions(report).isEmpty());

            MainActivity main = start(MainActivity.class, null);
            main.findViewById(R.id.allDailyTraining).performClick();
            // The home tile now asks first; confirming replays the kept report instead of new
            // questions.
            confirm();
            ExaminationReportActivity replay = start(ExaminationReportActivity.class, awaitNext(main));
            assertEquals("特训报告 50% 1/2 8", report(replay));
            // The nine wrong questions are kept for the replayed report too.
            assertEquals(9, WrongQuestionCache.getQLBWrongQuestions(replay).size());
        } finally {
            // Constants.isSpecialTraining is static, so without this reset it would outlive this
            // test.
            Constants.isSpecialTraining = false;
        }
    }

    @Test
    public void questionMediaShortAnswerImagesAndQuitting() throws Exception {
        register();
        AnswerActivity a = pager(AnswerActivity.class, practice("CourseTest", "CourseTest", 9, "第一节 阅读理解"));
        // 1011: an audio material, played and paused from its button.
        View audio = page(a, 0);
        assertTrue(shown(audio, R.id.llAudioDetails));
        // The player's 60000 ms duration shows as 01:00 once the audio is prepared.
        waitUntil(() -> text(audio, R.id.tvAudioRight).equals("01:00"));
        audio.findViewById(R.id.allPlayAudio).performClick();
        // The status icon's tag toggles between play and pause with each tap.
        assertEquals("play", audio.findViewById(R.id.ivAudioPlayStatus).getTag());
        audio.findViewById(R.id.allPlayAudio).performClick();
        assertEquals("pause", audio.findViewById(R.id.ivAudioPlayStatus).getTag());
        // 1012: a video material, opened in the player.
        View video = page(a, 1);
        video.findViewById(R.id.tvLookVideoDetail).performClick();
        IjkVideoView player = ShadowDialog.getLatestDialog().findViewById(R.id.ijkVideo);
        assertTrue(player.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvQuite).performClick();
        // 1013: a short answer shows its analysis, not a key, and takes answer images.
        View shortAnswer = page(a, 2);
        ((EditText) shortAnswer.findViewById(R.id.et_sAnswer)).setText("先读首段和尾段");
        shortAnswer.findViewById(R.id.tv_checkAnalysis).performClick();
        assertEquals("主旨常出现在首段、尾段和段首句中。", text(shortAnswer, R.id.tvQuestionAnalysis));
        // A short answer has no key, so the correct-answer row stays hidden.
        assertFalse(shown(shortAnswer, R.id.rlCorrectAnswer));
        shortAnswer.findViewById(R.id.ivAddMedia).performClick();
        // Picking from the album starts the picker for result; its URI then leads to a crop, whose
        // bitmap comes back in the data extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        Intent pick = forResult(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = forResult(a);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        RecyclerView images = shortAnswer.findViewById(R.id.rvAddImage);
        waitUntil(() -> images.getAdapter().getItemCount() == 1);
        // The stored image list for question 2 holds an upload path under the server's base URL,
        // ending in a comma.
        String stored = AllQuestionCache.getQLBAllQuestions(a).get(2).getMyAnswerImage();
        assertTrue(stored, stored.startsWith(server.baseUrl() + "/uploadFile/u") && stored.endsWith(","));
        // Quitting without handing in drops the session's questions.
        a.findViewById(R.id.ivBack).performClick();
        confirm();
        assertTrue(a.isFinishing());
        // Quitting without handing in leaves the questions cache empty.
        assertTrue(AllQuestionCache.getQLBAllQuestions(a) == null || AllQuestionCache.getQLBAllQuestions(a).isEmpty());
    }
}
