/*
 * Robolectric tests that drive the "mine" screens end to end. Each test seeds the server by
 * posting JSON as the registered user, then starts activities and clicks their views. It follows
 * the screens by taking each click's started intent and starting that activity in turn, and it
 * waits on lists, toasts or dialogs to settle before asserting. The helpers lay rows out so they
 * can be clicked, find page fragments by their TagTitle argument, and walk a chapter/section/point
 * tree down to the screen it opens. Toast and dialog shadows are shared across steps, so tests
 * reset them or wait for a new value before reading them.
 */
package com.calbezo.yingxuetang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.FavoritesQuestionMode;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.OrderBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFavoritesQuestionMode;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AnnalActivity;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.BCVideoActivity;
import com.calbezo.yingxuetang.view.activity.FavoritesActivity;
import com.calbezo.yingxuetang.view.activity.FullScreenPlayBackActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.MyNotesActivity;
import com.calbezo.yingxuetang.view.activity.MyOrdersActivity;
import com.calbezo.yingxuetang.view.activity.QADetailsActivity;
import com.calbezo.yingxuetang.view.activity.SignUpActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.WrongBookActivity;
import com.calbezo.yingxuetang.view.activity.WrongQuestionAnalysisActivity;
import com.calbezo.yingxuetang.view.fragment.NotesChildFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * My questions to the teacher, notes, favourites, orders and payment, answer records and the wrong-question book
 * (JOBS.md 19-20, 64-81, 118-120) against the backend stand-in.
 */
public class MineJobsTest extends BackendTest {

    /** The Alipay stand-in answers unpaid; under this shadow the payment succeeds. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Active only where a test names this shadow in its Config; other tests reach the real
         * PayTask, whose answer the sign-up test sees as a 6001 failure.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            // With this status the pay screen reaches its success view, as the paid test asserts;
            // the empty result string is not checked there.
            result.put("resultStatus", "9000");
            result.put("result", "");
            return result;
        }
    }

    /**
     * Two topics are posted: tyep 1 ties one to question 1001 and tyep 2 ties the other to video
     * 301. The test then opens both kinds, replies, pages through the list, reloads it and repeats
     * offline.
     */
    @Test
    public void myQuestionsListOpenAsThreadsToReplyToAndPlayTheirVideo() throws Exception {
        register();
        post("topic/addTopic", "{\"title\":\"\",\"content\":\"为什么选B\",\"courseId\":\"12\",\"questionId\":\"1001\",\"tyep\":\"1\"}");
        post("topic/addTopic", "{\"title\":\"\",\"content\":\"讲得太快\",\"courseId\":\"12\",\"questionId\":\"301\",\"tyep\":\"2\"}");
        MainActivity main = qaTab();
        View pending = tab(main.getSupportFragmentManager(), "ToBeSolved").getView();
        RecyclerView list = pending.findViewById(R.id.rvReply);
        waitUntil(() -> count(list) == 2);
        assertEquals("待解答问题2个", text(pending, R.id.tvListSum));
        // The list order is not assumed. If row 0's title is 为什么选B then q = 0 and the video topic
        // is row 1, otherwise the reverse.
        int q = text(row(main, list, 0), R.id.tvQATitle).equals("为什么选B") ? 0 : 1;

        row(main, list, 1 - q).performClick();
        // The video topic opens the detail screen headed 课程, and tapping its top block plays the
        // course video full screen.
        QADetailsActivity video = start(QADetailsActivity.class, next(main));
        waitUntil(() -> text(video, R.id.tvQuestionTitle).equals("课程"));
        assertEquals("名词的分类", text(video, R.id.tvQATitle));
        video.findViewById(R.id.allTopInfo).performClick();
        Intent play = next(video);
        assertEquals(FullScreenPlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("MediaUrl").endsWith("/uploadFile/sample.mp4"));

        // The question topic carries TagTitle ToBeSolved and an Id extra, which is used later to
        // post the teacher's reply.
        row(main, list, q).performClick();
        Intent open = next(main);
        assertEquals("ToBeSolved", open.getStringExtra("TagTitle"));
        QADetailsActivity thread = start(QADetailsActivity.class, open);
        waitUntil(() -> text(thread, R.id.tvQAContent).equals("为什么选B"));
        assertEquals("题目", text(thread, R.id.tvQuestionTitle));
        assertEquals("I saw ___ elephant in the zoo yesterday.", text(thread, R.id.tvQATitle));
        // The thread shows question 1001's four rows, and the no-reply label is visible until a
        // reply is sent.
        assertEquals(4, count(thread.findViewById(R.id.rvQuestionList)));
        assertEquals(View.VISIBLE, thread.findViewById(R.id.tvNoReply).getVisibility());
        ((EditText) thread.findViewById(R.id.etMyComment)).setText("还是不懂");
        thread.findViewById(R.id.tvSend).performClick();
        RecyclerView replies = thread.findViewById(R.id.rvReplyList);
        // Toast and list are checked in one wait because the toast can appear before the reply
        // list refreshes.
        waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && count(replies) == 1);
        assertEquals(View.GONE, thread.findViewById(R.id.tvNoReply).getVisibility());

        // Nine pending in all, two pages: a new login's "UpDateQA" reloads from the first page.
        for (int i = 0; i < 8; i++) post("topic/addTopic", "{\"content\":\"问\",\"courseId\":\"12\",\"questionId\":\"1001\",\"tyep\":\"1\"}");
        // Before this reply there are 2 + 8 = 10 pending topics. Answering one moves it to
        // Replied, which leaves nine pending.
        server.teacherReply(Integer.parseInt(open.getStringExtra("Id")), "an 用在元音音素前");
        // The broadcast makes the QA tabs reload, so the Replied header can show the new count.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("UpDateQA"));
        View replied = tab(main.getSupportFragmentManager(), "Replied").getView();
        waitUntil(() -> "已回复问题1个".equals(text(replied, R.id.tvListSum)));
        // The first page holds eight of the nine pending topics. Loading more appends the ninth.
        waitUntil(() -> count(list) == 8);
        ((SmartRefreshLayout) pending.findViewById(R.id.srlRefresh)).autoLoadMore();
        waitUntil(() -> count(list) == 9);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("UpDateQA"));
        // A second UpDateQA goes back to the first page, so the row count leaves nine and the
        // header reads 8.
        waitUntil(() -> count(list) != 9);
        assertEquals("待解答问题8个", text(pending, R.id.tvListSum));

        // Offline, the last page comes from the device, and a row does not open.
        offline();
        MainActivity away = qaTab();
        View cached = tab(away.getSupportFragmentManager(), "Replied").getView();
        assertEquals("已回复问题1个", text(cached, R.id.tvListSum));
        row(away, (RecyclerView) cached.findViewById(R.id.rvReply), 0).performClick();
        assertEquals(HTTPRequestPromptText.NO_NETWORK, ShadowToast.getTextOfLatestToast());
        // The offline click only shows the toast, so nothing is started and next returns null.
        assertNull(next(away));
    }

    /**
     * Notes for question 1001 and video 301 are added, and the notes screen is reached from the 我的
     * tab. Its 试题 tree must open the answer pager in mode NQ, and its 课程 tree the video list with
     * type BJ.
     */
    @Test
    public void notesTreesOpenTheNotedQuestionsAndVideos() throws Exception {
        register();
        mark("notebook/addorUpdateNotebook");
        treesOpen(fromMy(R.id.allMyNotes, MyNotesActivity.class), "试题", "课程", R.id.rvNotes, "NQ", "BJ");
    }

    /**
     * Same trees as the notes test, but the screen opens from the launcher's favourites entry, the
     * tabs are Topic and Course, and the modes are SC and FC.
     */
    @Test
    public void favouritesTreesRedoTheQuestionsAndPlayTheVideos() throws Exception {
        register();
        mark("favorite/addFavorite");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.allFavorites).performClick();
        treesOpen(start(FavoritesActivity.class, next(main)), "Topic", "Course", R.id.rvChildList, "SC", "FC");
    }

    /**
     * Without the paid shadow, both the first payment and the retry from the unpaid orders list
     * fail. The order is then closed, which empties 待付款 and adds one row to 已关闭.
     */
    @Test
    public void signUpPaymentFailsThenTheUnpaidOrderIsPaidAgainOrClosed() throws Exception {
        register();
        SignUpDetailsActivity details = fromMy(R.id.llUserVipInfo, SignUpDetailsActivity.class);
        waitUntil(() -> text(details, R.id.tvCourseTitle).equals("大学英语全程班"));
        assertEquals("¥ 199.0", text(details, R.id.tvSumPrice));
        details.findViewById(R.id.tvBtnSignUp).performClick();
        Intent signUp = next(details);
        // The sign-up button creates order 501 on the server and hands its id to the pay screen.
        assertEquals("501", signUp.getStringExtra("OrderId"));
        payWithAlipay(start(SignUpActivity.class, signUp));
        String failure = failureShown();
        // The message is passed as the assertion text so a mismatch shows what was displayed.
        assertTrue(failure, failure.startsWith("支付失败resultStatus={6001}"));
        details.findViewById(R.id.ivBack).performClick();
        assertEquals(2000, shadowOf(details).getResultCode());
        // The default here is true, so this passes only when the screen sets IsBuy to false
        // explicitly.
        assertEquals(false, shadowOf(details).getResultIntent().getBooleanExtra("IsBuy", true));

        MyOrdersActivity orders = fromMy(R.id.llMyOrders, MyOrdersActivity.class);
        // Tabs switched before the first lists answer: a page left behind keeps its fragment.
        for (int t : new int[]{2, 1, 0}) {
            ((ViewPager) orders.findViewById(R.id.nvpOrders)).setCurrentItem(t);
            // Idling after each switch lets the page's fragment attach before the next switch. The
            // loop ends on page 0, 待付款.
            shadowOf(orders.getMainLooper()).idle();
        }
        View unpaid = tab(orders.getSupportFragmentManager(), "待付款").getView();
        RecyclerView list = unpaid.findViewById(R.id.rvMyOrders);
        waitUntil(() -> count(list) == 1);
        assertEquals("大学英语全程班", text(row(orders, list, 0), R.id.tvOrderName));
        row(orders, list, 0).findViewById(R.id.tvNowPay).performClick();
        Intent pay = next(orders);
        // The row's bean id, turned into a string, must match the OrderId extra given to the pay
        // screen.
        OrderBean.ListBean order = (OrderBean.ListBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        assertEquals("" + order.getId(), pay.getStringExtra("OrderId"));
        payWithAlipay(start(SignUpActivity.class, pay));
        assertTrue(failureShown().startsWith("支付失败"));

        row(orders, list, 0).findViewById(R.id.tvCloseOrder).performClick();
        // Closing asks for confirmation, and the dialog's sure button sends the close request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure).performClick();
        // The toast and the empty state are awaited together, since either can come first.
        waitUntil(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast())
                && unpaid.findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        ((ViewPager) orders.findViewById(R.id.nvpOrders)).setCurrentItem(2);
        // Switching to page 2 shows 已关闭, whose list must now hold the closed order.
        RecyclerView closed = tab(orders.getSupportFragmentManager(), "已关闭").getView().findViewById(R.id.rvMyOrders);
        waitUntil(() -> count(closed) == 1);
        assertEquals("已关闭", text(row(orders, closed, 0), R.id.tvOrderStatus));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidSignUpShowsSuccessTellsOrdersAndReturnsBought() throws Exception {
        register();
        SignUpDetailsActivity details = start(SignUpDetailsActivity.class, new Intent().putExtra("Target", ""));
        waitUntil(() -> text(details, R.id.tvCourseTitle).equals("大学英语全程班"));
        details.findViewById(R.id.tvBtnSignUp).performClick();
        ShadowActivity.IntentForResult signUp = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(1001, signUp.requestCode);
        SignUpActivity pay = start(SignUpActivity.class, signUp.intent);
        payWithAlipay(pay);
        waitUntil(() -> pay.findViewById(R.id.llSignUpSuccess).getVisibility() == View.VISIBLE);
        assertEquals("订单支付成功", text(pay, R.id.tvAppTitle));
        assertEquals("支付宝支付", text(pay, R.id.tvPayType));
        assertEquals("¥ 199.0", text(pay, R.id.tvPayPrice));
        // Other screens learn of the payment through the UpdateOrders broadcast, recorded by the
        // application shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "UpdateOrders".equals(i.getAction())));
        assertEquals(1001, shadowOf(pay).getResultCode());
        // receiveResult replays the pay screen's result into details, which starts its finishing.
        shadowOf(details).receiveResult(signUp.intent, 1001, shadowOf(pay).getResultIntent());
        assertTrue(details.isFinishing());
        assertEquals(2000, shadowOf(details).getResultCode());
        // The default is false, so only an explicit true passes.
        assertEquals(true, shadowOf(details).getResultIntent().getBooleanExtra("IsBuy", false));
    }

    @Test
    public void answerRecordsOpenTheirReviewAndTheWrongBookRedoesAPoint() throws Exception {
        register();
        // One answer record, type 4 on paper 4, with question 1001 answered A for zero score. It
        // appears in the records list as 名词与冠词 and opens a one-page review in mode JL.
        post("question/addAnswer", "{\"type\":\"4\",\"courseId\":\"12\",\"exampaperId\":\"4\",\"subjectiveScore\":\"0\",\"objectiveScore\":\"0\","
                + "\"totalScore\":\"0\",\"aqlist\":[{\"questionId\":\"1001\",\"questionType\":\"1\",\"selfAnswer\":\"A\",\"selfScore\":\"0\",\"answerStatus\":\"0\"}]}");
        AnnalActivity annal = fromMy(R.id.llMyAnnal, AnnalActivity.class);
        RecyclerView records = annal.findViewById(R.id.rvAnnal);
        waitUntil(() -> count(records) == 1);
        assertEquals("名词与冠词", text(row(annal, records, 0), R.id.tvAnnalTitle));
        row(annal, records, 0).performClick();
        Intent review = next(annal);
        assertEquals("JL", review.getStringExtra("QType"));
        WrongQuestionAnalysisActivity analysis = start(WrongQuestionAnalysisActivity.class, review);
        ViewPager pages = analysis.findViewById(R.id.vpChoiceQuestion);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);

        // The wrong-answer book shows the same chapter tree, and its point opens the answer pager
        // in mode CT on question 1001.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.allWrongBook).performClick();
        WrongBookActivity book = start(WrongBookActivity.class, next(main));
        Intent redo = openLeaf(book, book.findViewById(R.id.rvWrongBook));
        assertEquals("CT", redo.getStringExtra("QType"));
        questionsLoad(redo);
    }

    /**
     * A new user has no data, so every list must reach its empty state.
     */
    @Test
    public void emptyListsShowTheirEmptyStates() throws Exception {
        register();
        View replied = tab(qaTab().getSupportFragmentManager(), "Replied").getView();
        waitUntil(() -> replied.findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(HTTPRequestPromptText.NO_DATA, text(replied, R.id.tvEmptyText));

        MyNotesActivity notes = start(MyNotesActivity.class, null);
        waitUntil(() -> tab(notes.getSupportFragmentManager(), "试题").getView().findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        FavoritesActivity favourites = start(FavoritesActivity.class, null);
        // Favourites marks emptiness by hiding the list rather than showing an empty layout.
        waitUntil(() -> tab(favourites.getSupportFragmentManager(), "Topic").getView().findViewById(R.id.rvChildList).getVisibility() == View.GONE);
        MyOrdersActivity orders = start(MyOrdersActivity.class, null);
        waitUntil(() -> tab(orders.getSupportFragmentManager(), "待付款").getView().findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        AnnalActivity annal = start(AnnalActivity.class, null);
        waitUntil(() -> annal.findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        // The records screen also shows a NO_DATA toast. Resetting the toast shadow makes the next
        // wait pass only on the wrong book's own toast.
        assertEquals(HTTPRequestPromptText.NO_DATA, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        start(WrongBookActivity.class, null);
        waitUntil(() -> HTTPRequestPromptText.NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * No server or register call is needed: each toast is asserted right after the click, so the
     * checks run in order on the main thread. Pay type comes first, then name and phone, then
     * phone format (seven digits fail), and WeChat is rejected last.
     */
    @Test
    public void payFormChecksPayTypeNameAndPhoneBeforePaying() {
        SignUpActivity pay = start(SignUpActivity.class, new Intent().putExtra("OrderId", "501"));
        pay.findViewById(R.id.tvBtnSignUp).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.llAliPay).performClick();
        pay.findViewById(R.id.tvBtnSignUp).performClick();
        assertEquals("请填写姓名和手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etName)).setText("林同学");
        ((EditText) pay.findViewById(R.id.etPhone)).setText("1391234");
        pay.findViewById(R.id.tvBtnSignUp).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etPhone)).setText("13912345678");
        pay.findViewById(R.id.llWeChatPay).performClick();
        pay.findViewById(R.id.tvBtnSignUp).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    /** A chapter with no sections opens itself: its notes' videos, and its favourites under its own id. */
    @Test
    public void chapterRowsWithoutSectionsOpenThemselves() throws Exception {
        // The notes screen is started with no data, so the tree can be fed by hand once the empty
        // state shows.
        MyNotesActivity notes = start(MyNotesActivity.class, null);
        NotesChildFragment videos = (NotesChildFragment) tab(notes.getSupportFragmentManager(), "课程");
        waitUntil(() -> videos.getView().findViewById(R.id.root_empty_layout).getVisibility() == View.VISIBLE);
        ChapterExercisesLevel0Item chapter = new ChapterExercisesLevel0Item();
        chapter.setId(8);
        chapter.setTitle("第二章 阅读与写作");
        ArrayList<MultiItemEntity> tree = new ArrayList<>();
        tree.add(chapter);
        // A single level-0 chapter with no children makes the tree one row, and tapping it opens
        // the chapter itself.
        videos.notesListOnSuccess(tree);
        row(notes, videos.getView().findViewById(R.id.rvNotes), 0).performClick();
        Intent open = next(notes);
        // The chapter's int id 8 is passed as the string "8".
        assertEquals("8", open.getStringExtra("KnowId"));
        assertEquals("第二章 阅读与写作", open.getStringExtra("Title"));

        // The private static parser is called by reflection, so invoke takes a null receiver.
        Method parse = FavoritesQuestionMode.class.getDeclaredMethod("courseDataAnalysis", IFavoritesQuestionMode.class, String.class);
        parse.setAccessible(true);
        List<?>[] got = new List<?>[1];
        // The proxy stands for the callback and keeps only the list given to questionOnSuccess;
        // every other call returns null.
        parse.invoke(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IFavoritesQuestionMode.class}, (p, m, args) -> {
            if (m.getName().equals("questionOnSuccess")) got[0] = (List<?>) args[0];
            return null;
        }), "{\"code\":\"200\",\"data\":[{\"id\":8,\"title\":\"第二章 阅读与写作\",\"totalQuestion\":1,\"hasDoneQuestion\":0,\"sonKnowledges\":[]}]}");
        // With an empty sonKnowledges array, the parsed list starts with the chapter under its own
        // id 8.
        assertEquals(8, ((ChapterExercisesLevel0Item) got[0].get(0)).getId());
    }

    // Helpers

    static String text(View v, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i of a list, laid out as a frame shows it. */
    static View row(Activity a, RecyclerView list, int i) {
        // Measuring and laying out the whole window at 1080 by 1920 makes the RecyclerView bind
        // its visible rows. Without it, findViewHolderForAdapterPosition returns null.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        // A row outside the laid-out area has no holder, and this line then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The page fragment (at any depth) made for the given TagTitle. */
    static Fragment tab(FragmentManager fm, String tag) {
        // Depth-first search over the manager's fragments. A fragment matches only when its
        // TagTitle argument equals the tag and its view exists, so pages not yet created are
        // skipped.
        for (Fragment f : fm.getFragments()) {
            if (f.getArguments() != null && tag.equals(f.getArguments().getString("TagTitle")) && f.getView() != null) return f;
            // Only added fragments are searched for children, since a detached fragment's child
            // manager is not used. Returns null when nothing matches.
            Fragment inner = f.isAdded() ? tab(f.getChildFragmentManager(), tag) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static MainActivity qaTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.llQA).performClick();
        // The tab's pages attach asynchronously, so the wait ends once the ToBeSolved page has a
        // view.
        waitUntil(() -> tab(main.getSupportFragmentManager(), "ToBeSolved") != null);
        return main;
    }

    /** The launcher's 我的 tab, then the row: the screen it opens. */
    static <T extends Activity> T fromMy(int row, Class<T> screen) {
        // A fresh launcher is started for each call. The class check makes a wrong row fail here,
        // not in a later lookup.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.llMy).performClick();
        main.findViewById(row).performClick();
        Intent intent = next(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The user marks (notes or favourites) question 1001 and video 301. */
    static void mark(String path) throws Exception {
        // Type 1 marks question 1001 and type 2 marks video 301, both under course 12.
        post(path, "{\"targetId\":\"1001\",\"courseId\":\"12\",\"type\":\"1\",\"content\":\"an\"}");
        post(path, "{\"targetId\":\"301\",\"courseId\":\"12\",\"type\":\"2\",\"content\":\"分类\"}");
    }

    /** The question tab's tree redoes point 4 in the given mode; the video tab's tree lists section 2's video for the given type. */
    static void treesOpen(FragmentActivity a, String questions, String videos, int list, String qType, String vType) throws Exception {
        // The question tree is walked down to point 4, and the intent must carry the given mode
        // and open the answer pager.
        Intent open = openLeaf(a, tab(a.getSupportFragmentManager(), questions).getView().findViewById(list));
        assertEquals(qType, open.getStringExtra("QType"));
        questionsLoad(open);
        RecyclerView tree = tab(a.getSupportFragmentManager(), videos).getView().findViewById(list);
        // The video tree shows a chapter and its section, and tapping the section at row 1 opens
        // that section's video list.
        waitUntil(() -> count(tree) == 2);
        row(a, tree, 1).performClick();
        videosLoad(next(a), vType);
    }

    /** In a tree of chapter 1, section 1 and point 名词与冠词 (4): opens the section, then taps the point. */
    static Intent openLeaf(Activity a, RecyclerView tree) throws Exception {
        // Starts with two rows. Tapping the section expands it to three, with the point at row 2.
        waitUntil(() -> count(tree) == 2);
        row(a, tree, 1).performClick();
        assertEquals(3, count(tree));
        row(a, tree, 2).performClick();
        Intent open = next(a);
        // The default 0 makes a missing knowId fail.
        assertEquals(4, open.getIntExtra("knowId", 0));
        assertEquals("名词与冠词", open.getStringExtra("SectionName"));
        return open;
    }

    /** The question pager opened by intent loads question 1001. */
    static void questionsLoad(Intent intent) throws Exception {
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        ViewPager pages = start(AnswerActivity.class, intent).findViewById(R.id.vpChoiceQuestion);
        // The adapter is set once the server answers, so the wait covers both its arrival and the
        // page count.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
    }

    /** The video list opened by intent, for section 第一节 词汇 (2), shows video 301. */
    static void videosLoad(Intent intent, String type) throws Exception {
        assertEquals(BCVideoActivity.class.getName(), intent.getComponent().getClassName());
        // KnowId is a string extra, and here it must be section 2.
        assertEquals(type, intent.getStringExtra("Type"));
        assertEquals("2", intent.getStringExtra("KnowId"));
        BCVideoActivity list = start(BCVideoActivity.class, intent);
        RecyclerView videos = list.findViewById(R.id.rvBCVideo);
        waitUntil(() -> count(videos) == 1);
        assertEquals("名词的分类", text(row(list, videos, 0), R.id.tvCourseTitle));
    }

    /** Picks Alipay, fills the form and pays (the permissions Alipay asks for already granted). */
    static void payWithAlipay(SignUpActivity pay) {
        // Granting both permissions keeps the flow from stopping at a permission request.
        // Resetting the alert shadow makes failureShown wait for this payment's alert, not an
        // earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAlertDialog.reset();
        pay.findViewById(R.id.llAliPay).performClick();
        ((EditText) pay.findViewById(R.id.etName)).setText("林同学");
        ((EditText) pay.findViewById(R.id.etPhone)).setText("13912345678");
        // With Alipay picked and a valid name and 11-digit phone, the click passes the form checks
        // and starts the payment.
        pay.findViewById(R.id.tvBtnSignUp).performClick();
    }

    /** The message of the alert the pay screen shows when the payment fails. */
    static String failureShown() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert's message is read through its shadow and returned as plain text.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** What the user did on other screens: a JSON post to the server with the session's token. */
    static void post(String path, String json) throws Exception {
        // Requests go to the test server's base URL under /api/front/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/front/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The cached token ties the post to the registered user, so tests call register before
        // post.
        c.setRequestProperty("token", VipUserCache.getToken(RuntimeEnvironment.getApplication()));
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes Scanner return the whole body as one token.
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // A body without code 200 fails, and the body is shown as the message.
        assertTrue(answer, answer.contains("\"code\":\"200\""));
    }
}
