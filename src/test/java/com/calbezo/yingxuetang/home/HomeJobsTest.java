/*
 * Drives the app's home tab and the screens it opens through Robolectric, asserting on views,
 * toasts, started intents and cached values. The static helpers check intents, lay the window out
 * so RecyclerView rows exist, and wait for asynchronous requests by recording model callbacks
 * through dynamic proxies. Home bundles the launcher with its home-fragment views and turns each
 * tap into whatever next(main) returns, so tests can assert on it. Tests that need a user call
 * register() first, and handIn seeds answers before screens that show done counts, wrong questions
 * or rankings. Tests that change static Constants fields put them back in finally blocks.
 */
package com.calbezo.yingxuetang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.CollectMode;
import com.calbezo.yingxuetang.model.FinishUpJobMode;
import com.calbezo.yingxuetang.model.bean.DTXRecordingBean;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.ICollectMode;
import com.calbezo.yingxuetang.model.m_interface.IFinishUpJobMode;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.DTXRecordingCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.BrushChallengeActivity;
import com.calbezo.yingxuetang.view.activity.ExaminationReportActivity;
import com.calbezo.yingxuetang.view.activity.FavoritesActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.ModelTestActivity;
import com.calbezo.yingxuetang.view.activity.NewsActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.VLCourseDetailsActivity;
import com.calbezo.yingxuetang.view.activity.WebViewActivity;
import com.calbezo.yingxuetang.view.activity.WrongBookActivity;
import com.calbezo.yingxuetang.view.fragment.HomeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/** The home tab, news and web pages (JOBS.md 3-13, 56-58) from the launcher against the backend stand-in. */
public class HomeJobsTest extends BackendTest {

    /** Checks that the intent names screen c with the given string extras (name, value, name, value…). */
    static void opens(Intent intent, Class<?> c, String... extras) {
        // The intent must name an explicit component; a null intent, or one with no component,
        // throws NullPointerException here rather than failing an assertion.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // Extras are read in name/value pairs, with the name doubling as the assertion message;
        // ("Url", u, "Title", t) checks i = 0 and i = 2. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
    }

    /** The screen the intent names, started from it. */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // No extras are passed, so only the target class is checked before the screen is started
        // from the same intent.
        opens(intent, c);
        return start(c, intent);
    }

    /** The text of view id in the first row of the list, once the list has rows. */
    static String firstRow(Activity a, RecyclerView list, int id) throws Exception {
        // The list fills asynchronously, so reading row 0 before it has rows would find no view
        // holder.
        waitUntil(() -> count(list) > 0);
        return text(row(a, list, 0), id);
    }

    static String text(View v, int id) {
        // The view found under id is cast to TextView; a missing id gives NullPointerException and
        // any other view type gives ClassCastException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lays the screen out, as a frame does, so that lists have their rows. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // A 1080 by 1920 exact measure stands in for a frame; without measure and layout the
        // RecyclerView binds no view holders and row() would find none.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    static View row(Activity a, RecyclerView list, int i) {
        layout(a);
        // findViewHolderForAdapterPosition returns null for a position not laid out within the
        // 1920-pixel height, so asking for a row below the fold throws NullPointerException on
        // itemView.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A listener of a model that keeps the name of the callback it got, to wait for the request. */
    @SuppressWarnings("unchecked")
    static <T> T listener(Class<T> type, String[] got) {
        // One proxy implements every method of the listener interface and returns null from each,
        // so the model's callbacks all land in this handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            // Callbacks whose names contain "Loading" are skipped, so got[0] ends up holding the
            // name of the last outcome callback, such as a success or failure method.
            if (!m.getName().contains("Loading")) got[0] = m.getName();
            return null;
        });
    }

    static void succeeds(String[] got) throws Exception {
        // Blocks until any outcome callback has arrived, then fails with the callback's name as
        // the message unless that name contains "Success".
        waitUntil(() -> got[0] != null);
        assertTrue(got[0], got[0].contains("Success"));
    }

    /** The user hands in a paper of the type (4 chapter practice, 3 brush challenge) answering question 1001 (名词与冠词, course 12). */
    static void handIn(String type, String answerStatus) throws Exception {
        // One answer to question 1001 with answer "B" and score "0"; answerStatus comes from the
        // caller, and the tests use "0" for chapter practice and "1" for the brush challenge.
        FinishUpJobBean.AqList a = new FinishUpJobBean.AqList();
        a.setQuestionId("1001");
        a.setAnswerStatus(answerStatus);
        a.setSelfAnswer("B");
        a.setSelfScore("0");
        FinishUpJobBean paper = new FinishUpJobBean();
        paper.setType(type);
        paper.setCourseId("12");
        paper.setExampaperId("4");
        paper.setAqlist(Arrays.asList(a));
        String[] got = new String[1];
        // The token is read from VipUserCache, so callers run this after register(); succeeds then
        // waits for the request's outcome before the test goes on.
        FinishUpJobMode.finishUpJob(listener(IFinishUpJobMode.class, got), VipUserCache.getToken(RuntimeEnvironment.getApplication()), paper);
        succeeds(got);
    }

    /** The launcher with the home tab loaded; its views are looked up in the home fragment. */
    static class Home {
        /**
         * Field initialisers run in order before the constructor body: the launcher starts, then
         * its home fragment's view is found, then the lists and banner are looked up in that view.
         */
        final MainActivity main = start(MainActivity.class, null);
        final View root = fragment(main);
        final RecyclerView tree = root.findViewById(R.id.myRecyclerView), menu = root.findViewById(R.id.rvMenu);
        /**
         * The banner widget's first child is taken to be its ViewPager; banner pages are reached
         * through this pager's adapter.
         */
        final ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.myBanner)).getChildAt(0);

        Home() throws Exception {
            // Waits for both the chapter tree to have rows and the banner to have an adapter, so
            // every test can tap as soon as construction returns.
            waitUntil(() -> count(tree) > 0 && banner.getAdapter() != null);
        }

        static View fragment(MainActivity main) {
            // The first HomeFragment in the support fragment manager wins; when none is attached
            // this returns null and the lookups in the field initialisers throw.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return f.getView();
            return null;
        }

        Intent tap(int id) {
            // The click goes to the view itself, and next(main) is returned so the test can check
            // the screen it led to, or assert null where the tap should start nothing.
            root.findViewById(id).performClick();
            return next(main);
        }

        Intent tapBanner(int page) {
            ((View) banner.getAdapter().instantiateItem(banner, page)).performClick();
            return next(main);
        }

        Intent tapRow(int i) {
            // row() lays the screen out before picking the row, so rows below the ones already
            // bound can still be tapped if they fit in 1920 pixels.
            row(main, tree, i).performClick();
            return next(main);
        }

        Intent tapCourse(int i) {
            row(main, menu, i).performClick();
            return next(main);
        }

        String rowText(int i, int id) {
            return text(row(main, tree, i), id);
        }

        /** The chapter tree shows the course whose first chapter is title. */
        void waitForTree(String title) throws Exception {
            // Matching the first chapter's title, not just a non-empty list, stops the wait from
            // ending on the previous course's tree while the new one is loading.
            waitUntil(() -> count(tree) > 0 && title.equals(rowText(0, R.id.tvFirstText)));
        }
    }

    @Test
    public void homeLoadsCataloguesBannerAndTreeAndReplaysThemOffline() throws Exception {
        Home home = new Home();
        assertEquals("大学英语", text(row(home.main, home.menu, 0), R.id.tvMenuTitle));
        assertEquals("高等数学", text(row(home.main, home.menu, 1), R.id.tvMenuTitle));
        TextView picked = row(home.main, home.menu, 0).findViewById(R.id.tvMenuTitle);
        // The first course in the menu is the selected one, and its title takes the blue colour.
        assertEquals(home.main.getResources().getColor(R.color.blue_194b86), picked.getCurrentTextColor());
        assertEquals("12", CheckCourseCache.getCheckCourseId(home.main));
        assertEquals(4, home.banner.getAdapter().getCount());
        assertEquals("第一章 词汇与语法", home.rowText(0, R.id.tvFirstText));
        assertEquals("第一节 词汇", home.rowText(1, R.id.tvLevel0Title));
        assertEquals("6", home.rowText(1, R.id.tvQuestionSum));
        // Row count with the online data, compared later against the tree replayed from cache.
        int rows = count(home.tree);

        SmartRefreshLayout refresh = home.root.findViewById(R.id.srlRefresh);
        refresh.autoRefresh();
        waitUntil(() -> !refresh.isRefreshing());

        // After going offline a fresh launcher must still show all three lists from cache, while a
        // toast reports that there is no network.
        offline();
        Home cached = new Home();
        assertEquals(HTTPRequestPromptText.NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(cached.menu));
        assertEquals(4, cached.banner.getAdapter().getCount());
        assertEquals(rows, count(cached.tree));
        assertEquals("第一节 词汇", cached.rowText(1, R.id.tvLevel0Title));
        SmartRefreshLayout pull = cached.root.findViewById(R.id.srlRefresh);
        // Offline, the pull-to-refresh ends straight away with a toast, so isRefreshing is checked
        // without waiting.
        pull.autoRefresh();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void drawerSwitchesCourseAndShowsTheUsersDoneCounts() throws Exception {
        register();
        // The chapter-practice answer is handed in before the home tab loads, so the done count
        // shown later includes it.
        handIn("4", "0");
        Home home = new Home();
        home.tap(R.id.ivMenu);
        home.tapCourse(1);
        home.waitForTree("第一章 函数与极限");
        // Course 13's banner has one page, against four for course 12, which shows that the banner
        // was reloaded for the new course.
        waitUntil(() -> home.banner.getAdapter().getCount() == 1);
        assertEquals("13", CheckCourseCache.getCheckCourseId(home.main));
        assertEquals("高等数学", VipUserCache.getCourseName(home.main));
        // Switching course sends a broadcast, and the test expects "UpDateCourse" to be the first
        // one the application sent.
        assertEquals("UpDateCourse", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        home.tap(R.id.ivMenu);
        home.tapCourse(0);
        home.waitForTree("第一章 词汇与语法");
        // Tapping the section row expands it, which is what makes the knowledge-point row at index
        // 2 appear.
        home.tapRow(1);
        assertEquals("名词与冠词", home.rowText(2, R.id.tvLevel1Title));
        // "1/3" is one done question out of the knowledge point's three, the one handed in at the
        // start.
        assertEquals("1/3", home.rowText(2, R.id.tvLevel1TitleTag));
    }

    @Test
    public void bannerPagesOpenTheirScreens() throws Exception {
        register();
        Home home = new Home();
        opens(home.tapBanner(0), WebViewActivity.class, "Url", server.baseUrl() + "/h5/news/101", "Title", "资讯详情");
        opens(home.tapBanner(1), VLCourseDetailsActivity.class, "CourseMediaType", "Video", "Id", "301");
        opens(home.tapBanner(2), SignUpDetailsActivity.class, "Target", "501");
        // Page 3 starts nothing at once; the screen it leads to is started after an asynchronous
        // step, which the wait below covers.
        assertNull(home.tapBanner(3));
        waitUntil(() -> shadowOf(home.main).peekNextStartedActivity() != null);
        opens(next(home.main), WebViewActivity.class, "Url", server.baseUrl() + "/h5/lives/401", "Title", "直播详情");
    }

    @Test
    public void newsPagesToTheEndAndOpensAnArticle() throws Exception {
        Home home = new Home();
        NewsActivity news = open(NewsActivity.class, home.tap(R.id.ivTitleRight));
        RecyclerView list = news.findViewById(R.id.rvNews);
        SmartRefreshLayout refresh = news.findViewById(R.id.srlRefresh);
        // The first page holds 8 articles; one load-more adds the ninth, and a second finds no
        // data.
        waitUntil(() -> count(list) == 8);
        assertEquals("大学英语考试报名时间公布", text(row(news, list, 0), R.id.tvCourseTitle));
        refresh.autoLoadMore();
        waitUntil(() -> count(list) == 9 && !refresh.isLoading());
        refresh.autoLoadMore();
        waitUntil(() -> !refresh.isLoading());
        // The empty page gives a NO_DATA toast but leaves the 9 rows and the list visible.
        assertEquals(HTTPRequestPromptText.NO_DATA, ShadowToast.getTextOfLatestToast());
        assertEquals(9, count(list));
        assertEquals(View.VISIBLE, list.getVisibility());

        row(news, list, 1).performClick();
        opens(next(news), WebViewActivity.class, "Url", server.baseUrl() + "/h5/news/102", "Title", "资讯详情");

        offline();
        // An offline refresh toasts NO_NETWORK and keeps the rows it already has.
        refresh.autoRefresh();
        assertEquals(HTTPRequestPromptText.NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals(9, count(list));
    }

    @Test
    public void webViewLoadsTheUrlOrRefusesAnInvalidOne() {
        String url = server.baseUrl() + "/h5/news/101";
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("Url", url).putExtra("Title", "资讯详情"));
        assertEquals("资讯详情", text(page.getWindow().getDecorView(), R.id.tvAppTitle));
        WebView web = page.findViewById(R.id.wvMyWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.root_empty_layout).getVisibility());

        // A string that is not a URL hides the WebView, shows the empty layout's message and loads
        // nothing.
        WebViewActivity bad = start(WebViewActivity.class, new Intent().putExtra("Url", "not a url").putExtra("Title", "资讯详情"));
        assertEquals("地址无效", text(bad.getWindow().getDecorView(), R.id.tvEmptyText));
        assertEquals(View.GONE, bad.findViewById(R.id.wvMyWebView).getVisibility());
        assertNull(shadowOf((WebView) bad.findViewById(R.id.wvMyWebView)).getLastLoadedUrl());
    }

    @Test
    public void chapterRowOpensPracticeOfItsKnowledgePoint() throws Exception {
        register();
        Home home = new Home();
        // Rows 0 and 1 are the chapter and section headers, which start no screen; tapping row 1
        // expands it so row 2 exists.
        assertNull(home.tapRow(0));
        assertNull(home.tapRow(1));
        Intent intent = home.tapRow(2);
        opens(intent, AnswerActivity.class, "QType", "CourseTest", "Type", "CourseTest", "SectionName", "名词与冠词", "courseId", "12");
        // knowId is an int extra, so it is read with getIntExtra rather than through opens(),
        // which compares only string extras.
        assertEquals(4, intent.getIntExtra("knowId", 0));
        AnswerActivity answer = start(AnswerActivity.class, intent);
        ViewPager pages = answer.findViewById(R.id.vpChoiceQuestion);
        // Knowledge point 4 has three questions, one pager page each.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
    }

    @Test
    public void wrongBookTileOpensTheUsersWrongQuestions() throws Exception {
        register();
        // The test expects the answer handed in with status "0" to be what puts chapter one into
        // the wrong book.
        handIn("4", "0");
        WrongBookActivity book = open(WrongBookActivity.class, new Home().tap(R.id.allWrongBook));
        assertEquals("第一章 词汇与语法", firstRow(book, book.findViewById(R.id.rvWrongBook), R.id.tvFirstText));
    }

    @Test
    public void favouritesTileOpensTheUsersFavourites() throws Exception {
        register();
        String[] got = new String[1];
        // Adds question 1001 of course 12 to the user's favourites and waits for the request to
        // succeed before the home tab loads.
        CollectMode.addAndDelCollect(listener(ICollectMode.class, got), VipUserCache.getUserId(RuntimeEnvironment.getApplication()), "1001", "12", "add",
                VipUserCache.getToken(RuntimeEnvironment.getApplication()), "1");
        succeeds(got);
        FavoritesActivity favourites = open(FavoritesActivity.class, new Home().tap(R.id.allFavorites));
        View topics = null;
        // The favourites fragment whose TagTitle argument is "Topic" holds the question list; if
        // none matches, topics stays null and the next line throws.
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) if ("Topic".equals(f.getArguments().getString("TagTitle"))) topics = f.getView();
        assertEquals("第一章 词汇与语法", firstRow(favourites, topics.findViewById(R.id.rvChildList), R.id.tvFirstText));
    }

    @Test
    public void dailyTrainingTileStartsTodaysTrainingOrOffersTheRecord() throws Exception {
        register();
        Home home = new Home();
        Intent intent = home.tap(R.id.allDailyTraining);
        opens(intent, AnswerActivity.class, "SectionName", "每日特训", "QType", "MR", "Type", "DayTest", "courseId", "12");
        AnswerActivity answer = start(AnswerActivity.class, intent);
        ViewPager pages = answer.findViewById(R.id.vpChoiceQuestion);
        // Today's training holds ten questions.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 10);

        // Today's training was handed in: its report was kept (as AnswerActivity does on submit).
        DTXRecordingBean record = new DTXRecordingBean();
        record.setTag("Question");
        record.setSectionName("每日特训");
        record.setqType("DayTest");
        record.setType("DayTest");
        record.setCourseId("12");
        record.setFinishUpJobBean(new FinishUpJobBean());
        record.setAllQuestions(new ArrayList<>());
        record.setWrongQuestions(new ArrayList<>());
        DTXRecordingCache.saveDTXRecording(home.main, record);
        // isSpecialTraining is static, so it is reset in finally; otherwise later tests would
        // start with the flag set.
        Constants.isSpecialTraining = true;
        try {
            // With a kept record and the flag set, the tile starts no screen and instead asks in a
            // dialog whether to view the record.
            assertNull(home.tap(R.id.allDailyTraining));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(home.main.getString(R.string.IsSeeRecording), text(dialog.getWindow().getDecorView(), R.id.tv_dialog_quit_title));
            // Cancel closes the dialog and starts nothing.
            dialog.findViewById(R.id.tv_quit_cancel).performClick();
            assertFalse(dialog.isShowing());
            assertNull(next(home.main));
            home.tap(R.id.allDailyTraining);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure).performClick();
            // Confirming opens the report with the same tag, section, types and course as the
            // saved record.
            opens(next(home.main), ExaminationReportActivity.class, "Tag", "Question", "SectionName", "每日特训", "QType", "DayTest", "Type", "DayTest", "courseId", "12");
        } finally {
            Constants.isSpecialTraining = false;
        }
    }

    @Test
    public void brushChallengeTileOpensTheRanking() throws Exception {
        register();
        Intent intent = new Home().tap(R.id.allBrushChallenge);
        // Here knowId is a string extra and carries the course id 12.
        opens(intent, BrushChallengeActivity.class, "SectionName", "刷题挑战", "Type", "TopicChallenge", "QType", "ST", "knowId", "12", "courseId", "12");
        // The challenge answer is handed in after the intent is taken but before the screen
        // starts, so the ranking and the one-question best score include it.
        handIn("3", "1");
        BrushChallengeActivity brush = start(BrushChallengeActivity.class, intent);
        RecyclerView ranking = brush.findViewById(R.id.rvRanking);
        waitUntil(() -> count(ranking) > 0);
        assertEquals(VipUserCache.getNickName(brush) + "本周最佳成绩：1题", text(brush.getWindow().getDecorView(), R.id.tvBrushScore));
    }

    @Test
    public void mockAndPastPaperTilesOpenTheirPaperLists() throws Exception {
        register();
        Home home = new Home();
        int[] tiles = {R.id.allModelTest, R.id.allOverTheYears};
        String[] types = {"全真模考", "历年真题"};
        // Both tiles open the same paper-list screen, told apart only by QuestionType, which also
        // becomes the screen's title.
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = home.tap(tiles[i]);
            opens(intent, ModelTestActivity.class, "QuestionType", types[i]);
            ModelTestActivity papers = start(ModelTestActivity.class, intent);
            assertEquals(types[i], text(papers.getWindow().getDecorView(), R.id.tvAppTitle));
            RecyclerView list = papers.findViewById(R.id.rvModelTest);
            waitUntil(() -> count(list) == 10);
        }
    }

    /** Every tap that needs a user: the six tiles, a banner page, a chapter row and a course in the drawer. */
    static Intent[] gatedTaps(Home home) {
        // The taps run in array order; tapRow(2) needs the section at row 1 already expanded, and
        // tapCourse(1) comes last because it opens the drawer's list.
        return new Intent[]{home.tap(R.id.allWrongBook), home.tap(R.id.allFavorites), home.tap(R.id.allDailyTraining),
                home.tap(R.id.allBrushChallenge), home.tap(R.id.allModelTest), home.tap(R.id.allOverTheYears),
                home.tapBanner(0), home.tapRow(2), home.tapCourse(1)};
    }

    @Test
    public void gatesSendLoggedOutUsersToLoginAndOfflineTapsNowhere() throws Exception {
        Home home = new Home();
        // Expanding the section needs no user and makes row 2 available for gatedTaps.
        home.tapRow(1);
        for (Intent intent : gatedTaps(home)) {
            opens(intent, LoginActivity.class);
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        }
        // The refused course switch leaves course 12 selected.
        assertEquals("12", CheckCourseCache.getCheckCourseId(home.main));

        register();
        offline();
        ShadowToast.reset();
        Intent[] taps = gatedTaps(home);
        for (Intent intent : taps) assertNull(intent);
        assertNull(home.tap(R.id.ivTitleRight));
        // One toast per gated tap plus one for the news icon, ten in all, since the toasts were
        // reset after registering.
        assertEquals(taps.length + 1, ShadowToast.shownToastCount());
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals("12", CheckCourseCache.getCheckCourseId(home.main));
    }

    @Test
    public void failedChapterRequestShowsItsMessageAndAFailedBannerNothing() throws Exception {
        // The two URLs are static, so the originals are kept here and put back in finally for the
        // other tests.
        String list = Constants.COURSE_LIST_URL, banner = Constants.HOME_BANNER_URL;
        Constants.COURSE_LIST_URL = server.baseUrl() + "/api/front/course/missing";
        Constants.HOME_BANNER_URL = server.baseUrl() + "/api/front/ad/missing";
        try {
            MainActivity main = start(MainActivity.class, null);
            View root = Home.fragment(main), empty = root.findViewById(R.id.root_empty_layout);
            waitUntil(() -> empty.getVisibility() == View.VISIBLE);
            // The failure text begins with this fixed prompt and a line break, followed by further
            // text that is not checked.
            assertTrue(text(root, R.id.tvEmptyText).startsWith("请求数据失败，请稍后再试！\n"));
            assertEquals(View.GONE, root.findViewById(R.id.myRecyclerView).getVisibility());
            ViewPager pages = (ViewPager) ((ViewGroup) root.findViewById(R.id.myBanner)).getChildAt(0);
            // A failed banner request leaves the pager with no adapter at all.
            assertNull(pages.getAdapter());
        } finally {
            Constants.COURSE_LIST_URL = list;
            Constants.HOME_BANNER_URL = banner;
        }
    }
}
