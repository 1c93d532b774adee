/*
 * Robolectric tests for screens that are only reached by building their intents directly. Most
 * cases start the daily training screen with different extras, each giving a known number of
 * question pages, then pick options through the page's answer list. The wrong-book details screen
 * and its answer sheet exchange the chosen page through an activity result. The last test calls
 * the local question and timing stores directly, with an activity as context.
 * Constants.SELECT_PAGE is static and is set by the sheet, and answerPastYearWrong posts wrong
 * answers that later screens read back from the server.
 */
package com.calbezo.yingxuetang.orphan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.data.QDataManager;
import com.calbezo.yingxuetang.data.STimeManager;
import com.calbezo.yingxuetang.model.bean.TestDataBean;
import com.calbezo.yingxuetang.model.bean.TestQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AnswerSheetActivity;
import com.calbezo.yingxuetang.view.activity.AnswerSheetNewActivity;
import com.calbezo.yingxuetang.view.activity.DailyTrainingActivity;
import com.calbezo.yingxuetang.view.activity.KeFuActivity;
import com.calbezo.yingxuetang.view.activity.MyQAActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.WrongBookDetailsActivity;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** The screens nothing opens (JOBS.md 121-125), started by their intents against the backend stand-in. */
public class OrphanJobsTest extends BackendTest {
    private static int phones;

    @Test
    public void sectionPracticeKeepsTheAnswerAndTheSheetShowsIt() throws Exception {
        // Practice for point 4 loads three pages. Option index 1 is answer B.
        DailyTrainingActivity a = daily(new Intent().putExtra("questionId", "4").putExtra("knowId", "4"), 3);
        View page = choose((ViewPager) a.findViewById(R.id.vp_choice_question), 0, 1);
        assertEquals("我的答案 B", ((TextView) page.findViewById(R.id.tv_yourAnswer)).getText().toString());

        a.findViewById(R.id.img_questionSheet).performClick();
        // The sheet is built from the intent the sheet button started.
        Activity sheet = Robolectric.buildActivity(AnswerSheetActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup box = sheet.findViewById(R.id.sv_box);
        assertEquals(3, box.getChildCount());
        // Each sheet group has a header view and an adapter view at child 1. The first item's
        // status "1" means the chosen answer was kept.
        AdapterView<?> first = (AdapterView<?>) ((ViewGroup) box.getChildAt(0)).getChildAt(1);
        assertEquals("1", ((TestQuestionBean) first.getAdapter().getItem(0)).getAnswerStatus());
        assertEquals("判断题", ((TextView) box.getChildAt(2).findViewById(R.id.tv_exam_type)).getText().toString());
        AdapterView<?> third = (AdapterView<?>) ((ViewGroup) box.getChildAt(2)).getChildAt(1);
        // Tapping the third group's first cell stores page index 2 in the static SELECT_PAGE and
        // closes the sheet.
        third.performItemClick(null, 0, 0);
        assertEquals(2, Constants.SELECT_PAGE);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void intelligentPracticeCollectsAndUncollectsAQuestion() throws Exception {
        register();
        // Menu 13 with csType 1 loads two pages. The first is collected, and a collected question
        // is then found by collection 1 and questionId 15.
        DailyTrainingActivity a = daily(new Intent().putExtra("csType", "1").putExtra("csMenuId", "13"), 2);
        a.findViewById(R.id.img_questionCollect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        DailyTrainingActivity collected = daily(new Intent().putExtra("collection", "1").putExtra("questionId", "15"), 1);
        // The collect state arrives with the page data, so the wait ends once the icon is created
        // from the filled drawable.
        waitUntil(() -> shadowOf(((ImageView) collected.findViewById(R.id.img_questionCollect)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_rb_filled_b);
        collected.findViewById(R.id.img_questionCollect).performClick();
        waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pastYearWrongAnswerIsPostedAndComesBackInWrongPractice() throws Exception {
        register();
        answerPastYearWrong();
        // Wrong practice for question set 1 loads two pages, the two wrong answers posted just
        // before.
        daily(new Intent().putExtra("wrongQuestion", "1").putExtra("questionId", "1"), 2);
    }

    @Test
    public void wrongBookDetailsRedoesCollectsAndOpensTheSheet() throws Exception {
        register();
        answerPastYearWrong();
        // Each page prepares its (absent) material audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(""), new ShadowMediaPlayer.MediaInfo());
        // knowId is put as an int here, unlike the string extras of the daily screen.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WrongBookDetailsActivity.class).putExtra("knowId", 2);
        WrongBookDetailsActivity w = Robolectric.buildActivity(WrongBookDetailsActivity.class, in).setup().get();
        final ViewPager vp = w.findViewById(R.id.vpChoiceQuestion);
        waitUntil(() -> vp.getAdapter() != null);
        assertEquals(2, vp.getAdapter().getCount());
        // Option index 1 is B, which the page shows as your answer.
        View page = choose(vp, 0, 1);
        assertEquals("B", ((TextView) page.findViewById(R.id.tvYourAnswerValue)).getText().toString());
        w.findViewById(R.id.ivQuestionCollect).performClick();
        waitUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Turned away and back, the question still shows as collected.
        vp.setCurrentItem(1);
        // The icon is reread after turning back to check the collected state is kept.
        vp.setCurrentItem(0);
        assertEquals(R.drawable.icon_rb_filled_b, shadowOf(((ImageView) w.findViewById(R.id.ivQuestionCollect)).getDrawable()).getCreatedFromResId());

        w.findViewById(R.id.ivQuestionSheet).performClick();
        Intent toSheet = shadowOf(w).getNextStartedActivity();
        AnswerSheetNewActivity sheet = Robolectric.buildActivity(AnswerSheetNewActivity.class, toSheet).setup().get();
        ArrayList<View> cells = new ArrayList<>();
        // The first view whose text contains "2" is the sheet cell for question 2.
        sheet.getWindow().getDecorView().findViewsWithText(cells, "2", View.FIND_VIEWS_WITH_TEXT);
        cells.get(0).performClick();
        // Passing the sheet's result back moves the pager to index 1.
        shadowOf(w).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        assertEquals(1, vp.getCurrentItem());
        // 交卷 from the sheet hands in the wrong-book practice (CT).
        click(sheet, R.id.tvCommitAnswer);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure).performClick();
        // Handing in starts the next screen only after the confirmation, so the wait comes before
        // next is read.
        waitUntil(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        assertEquals("CT", next(sheet).getStringExtra("QType"));
    }

    @Test
    public void kefuCopiesThePhoneAndMyQaOpens() {
        KeFuActivity k = Robolectric.setupActivity(KeFuActivity.class);
        k.findViewById(R.id.tv_qq).performClick();
        ClipboardManager cm = (ClipboardManager) k.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the tv_qq label's text.
        assertEquals(((TextView) k.findViewById(R.id.tv_qq)).getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The screen opens and does not close itself at once.
        assertTrue(!Robolectric.setupActivity(MyQAActivity.class).isFinishing());
    }

    @Test
    public void localRecordsFollowTheirRules() {
        // The activity is used only as the Context for the local stores.
        Activity act = Robolectric.setupActivity(MyQAActivity.class);
        // Clearing first makes the order and count assertions independent of earlier runs.
        QDataManager.deleteQuestion(act);
        TestQuestionBean q = new TestQuestionBean();
        q.setId("9001");
        q.setParentSectionId("s1");
        QDataManager.createNewQuestion(act, q);
        q.setId("9002");
        QDataManager.createNewQuestion(act, q);
        // Creating stamps the order onto the bean, and the second create leaves it at 2.
        assertEquals(2, q.getmOrder());
        // Lookup by id returns null right after creation and returns the answer C once
        // upDateQuestion has stored it.
        assertNull(QDataManager.getQuestionByID(act, "9002"));
        q.setIsAnswer("true");
        q.setMyAnswer("C");
        QDataManager.upDateQuestion(act, q);
        assertEquals("C", QDataManager.getQuestionByID(act, "9002").getMyAnswer());
        // The zhenti copy appears only after upDateWrong, and deleteZNQuestion clears that kind
        // while one question stays in section s1.
        assertNull(QDataManager.getQuestionZTByID(act, "9002", "zhenti"));
        QDataManager.upDateWrong(act, q, "zhenti");
        assertEquals("C", QDataManager.getQuestionZTByID(act, "9002", "zhenti").getMyAnswer());
        QDataManager.deleteZNQuestion(act, "zhenti");
        assertEquals(1, QDataManager.getQuestionList(act, "s1").size());

        TestDataBean.ChildTestData t = new TestDataBean().new ChildTestData();
        t.setId("s1");
        t.setcTime("30");
        STimeManager.deleteSTime(act, t);
        STimeManager.createNewSTime(act, t);
        // Orders are relative: a second create under the same id takes the next order, and the
        // lookup returns the later time 45.
        int first = t.getmOrder();
        t.setcTime("45");
        STimeManager.createNewSTime(act, t);
        assertEquals(first + 1, t.getmOrder());
        assertEquals("45", STimeManager.getSTimeByID(act, "s1").getcTime());
    }

    /** Past-year paper 201 opens on questions 1001 (answer B) and 1004 (answer C); choosing A is wrong, and the sheet button posts both. */
    private void answerPastYearWrong() throws Exception {
        // Paper 201 for knowledge point 1 loads five pages. Option 0 is A, wrong on both
        // questions.
        DailyTrainingActivity a = daily(new Intent().putExtra("yearExamId", "201").putExtra("knowId", "1"), 5);
        ViewPager vp = a.findViewById(R.id.vp_choice_question);
        choose(vp, 0, 0);
        choose(vp, 1, 0);
        a.findViewById(R.id.img_questionSheet).performClick();
        // The sheet button starts the old answer sheet, and the test only checks its class.
        assertEquals(AnswerSheetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private DailyTrainingActivity daily(Intent extras, int pages) throws Exception {
        // The caller's extras are copied onto an explicit intent for the activity.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DailyTrainingActivity.class).putExtras(extras);
        DailyTrainingActivity a = Robolectric.buildActivity(DailyTrainingActivity.class, in).setup().get();
        final ViewPager vp = a.findViewById(R.id.vp_choice_question);
        waitUntil(() -> vp.getAdapter() != null);
        // The page count is checked only after the adapter arrives, since the data loads
        // asynchronously.
        assertEquals(pages, vp.getAdapter().getCount());
        return a;
    }

    /** Picks an option of a single-choice page. */
    private View choose(ViewPager vp, int page, int option) {
        View v = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView();
        // The click goes to the page's answer ListView at the option's position.
        shadowOf((ListView) v.findViewById(R.id.listView_answer)).performItemClick(option);
        return v;
    }

}
