/*
 * Exercises the course side against the test server. It covers the course tab's three child tabs
 * and their paged lists, and the video list behind a knowledge point. It also covers the video
 * detail page with playback, favourites, notes and questions, and downloading to the cache, then
 * playing, deleting and clearing it. The last test checks the gates for login, empty data, paid
 * videos and no network. Lists are read through row, which binds fresh view holders, so no layout
 * pass is needed, and most checks after a tap go through waitUntil.
 */
package com.calbezo.yingxuetang.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.utils.VideoFileCache;
import com.calbezo.yingxuetang.view.activity.BCVideoActivity;
import com.calbezo.yingxuetang.view.activity.FullScreenPlayBackActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.MyCacheActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.VLCourseDetailsActivity;
import com.calbezo.yingxuetang.view.activity.WebViewActivity;
import com.calbezo.yingxuetang.view.activity.WriteNotesActivity;
import com.calbezo.yingxuetang.view.customize.QuestionBottomDialog;
import com.calbezo.yingxuetang.view.fragment.CourseFragment;
import com.dd.CircularProgressButton;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** The course tab, course videos, downloads and playback (JOBS.md 14-18, 59-63, 109-117) against the backend stand-in. */
public class CourseJobsTest extends BackendTest {

    /**
     * Text of the latest toast, or null when none has shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a list, bound as the list shows it. */
    static View row(RecyclerView list, int i) {
        // Binds position i into a fresh holder that is not attached to the list. The view carries
        // whatever click listeners bind sets, so clicking it acts as tapping row i.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the dialog on screen. */
    static void confirm() {
        // Uses the latest dialog; it must have a tv_quit_sure button, or the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure).performClick();
    }

    /** The launcher's course tab, showing the child tab of the given tag: that child's view. */
    static View courseTab(MainActivity main, String tag) throws Exception {
        // Switching to the course tab first, so that CourseFragment is among the activity's
        // fragments.
        click(main, R.id.llCourse);
        Fragment course = null;
        // If several CourseFragment instances are listed, the last one wins; with none, course
        // stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CourseFragment) course = f;
        // QualityCourse and LiveCourse have their own title views; any other tag taps the
        // LiveCourseOld one.
        course.getView().findViewById(tag.equals("QualityCourse") ? R.id.tvQualityCourse
                : tag.equals("LiveCourse") ? R.id.tvLiveCourse : R.id.tvLiveCourseOld).performClick();
        final Fragment[] found = new Fragment[1];
        final Fragment parent = course;
        // The pager creates the child fragment and its view later, so the loop waits for one whose
        // TagTitle argument matches and whose view exists.
        waitUntil(() -> {
            for (Fragment c : parent.getChildFragmentManager().getFragments()) {
                if (tag.equals(c.getArguments().getString("TagTitle")) && c.getView() != null) found[0] = c;
            }
            return found[0] != null;
        });
        // Returns the view, not the fragment; a later call for the same tag can return a different
        // view.
        return found[0].getView();
    }

    static Intent video(String id) {
        // The extras VLCourseDetailsActivity takes for a video: media type Video and the video's
        // id.
        return new Intent(RuntimeEnvironment.getApplication(), VLCourseDetailsActivity.class)
                .putExtra("CourseMediaType", "Video").putExtra("Id", id);
    }

    @Test
    public void qualityTreeOpensPagedVideoListThenVideoAndMyCache() throws Exception {
        register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = courseTab(main, "QualityCourse");
        RecyclerView tree = tab.findViewById(R.id.rvBasicKnowledge);
        // The tree has 6 rows from the server; row 1 is a section whose tag shows 9 videos.
        waitUntil(() -> count(tree) == 6);
        assertEquals("第一节 词汇", rowText(tree, 1, R.id.tvLevel1Title));
        assertEquals("9", rowText(tree, 1, R.id.tvLevel1TitleTag));

        row(tree, 1).performClick();
        // Row 1 opens the video list for knowledge point 2 in Course mode.
        Intent open = next(main);
        assertEquals(BCVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("KnowId"));
        assertEquals("Course", open.getStringExtra("Type"));
        BCVideoActivity videos = start(BCVideoActivity.class, open);
        RecyclerView list = videos.findViewById(R.id.rvBCVideo);
        SmartRefreshLayout srl = videos.findViewById(R.id.srlRefresh);
        // The first page holds 8 videos. Load more brings the ninth; a second load more finds
        // nothing, shows a toast and leaves 9.
        waitUntil(() -> count(list) == 8);
        assertEquals("名词的分类", rowText(list, 0, R.id.tvCourseTitle));
        assertEquals("主讲人：王老师", rowText(list, 0, R.id.tvCourseTeacher));
        srl.autoLoadMore();
        waitUntil(() -> count(list) == 9);
        srl.autoLoadMore();
        waitUntil(() -> "暂无最新数据！".equals(toast()));
        assertEquals(9, count(list));
        // Refresh goes back to the first page, so 9 rows drop to 8.
        srl.autoRefresh();
        waitUntil(() -> count(list) == 8);

        row(list, 1).performClick();
        Intent detail = next(videos);
        assertEquals(VLCourseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("Id"));
        assertEquals("Video", detail.getStringExtra("CourseMediaType"));

        // The tab's cache button opens MyCacheActivity.
        tab.findViewById(R.id.tvMyCache).performClick();
        assertEquals(MyCacheActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void liveTabsPageAndOpenTheLiveAddress() throws Exception {
        register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both live tabs page the same way: 8 rows, then 9 after load more.
        for (String tag : new String[]{"LiveCourse", "LiveCourseOld"}) {
            View tab = courseTab(main, tag);
            RecyclerView list = tab.findViewById(R.id.rvBasicKnowledge);
            waitUntil(() -> count(list) == 8);
            ((SmartRefreshLayout) tab.findViewById(R.id.srlRefresh)).autoLoadMore();
            waitUntil(() -> count(list) == 9);
        }
        // 往期 leaves the pager and comes back: its new view shows the first page alone.
        courseTab(main, "QualityCourse");
        View old = courseTab(main, "LiveCourseOld");
        RecyclerView list = old.findViewById(R.id.rvBasicKnowledge);
        // Waits for any rows, then asserts exactly 8, so the ninth item loaded earlier did not
        // carry over to the new view.
        waitUntil(() -> count(list) > 0);
        assertEquals(8, count(list));
        assertEquals("短文写作回放", rowText(list, 0, R.id.tvLiveTitle));
        row(list, 0).performClick();
        // The live row starts WebViewActivity only after a server reply, so the start is peeked at
        // without removing it, then read with next.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL is built from the server's base URL plus the live's path.
        assertEquals(server.baseUrl() + "/h5/lives/418", web.getStringExtra("Url"));
        assertEquals("直播详情", web.getStringExtra("Title"));

        // A course without lives (高等数学), picked in the home drawer.
        click(main, R.id.llHomeQB);
        click(main, R.id.ivMenu);
        // The drawer's second row picks another course, and the LiveCourseOld view held from above
        // updates to its empty state.
        row(main.findViewById(R.id.rvMenu), 1).performClick();
        TextView empty = old.findViewById(R.id.tvEmptyText);
        // The empty text is set only once the server answers with no lives.
        waitUntil(() -> "请求成功，暂无数据！".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, old.findViewById(R.id.root_empty_layout).getVisibility());
    }

    @Test
    public void videoPlaysRelatedCollectsNotesAsksAndListsAsFavourite() throws Exception {
        register();
        ActivityController<VLCourseDetailsActivity> dc = Robolectric.buildActivity(VLCourseDetailsActivity.class, video("301")).setup();
        VLCourseDetailsActivity d = dc.get();
        waitUntil(() -> "名词的分类".equals(text(d, R.id.tvVideoTitle)));
        IjkVideoView player = d.findViewById(R.id.ijkVideo);
        // The page plays the server's upload URL as soon as the video details load.
        assertEquals(server.baseUrl() + "/uploadFile/sample.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        assertEquals("王老师", text(d, R.id.tvTitleOneValue));
        assertEquals("320次", text(d, R.id.tvTitleTwoValue));
        RecyclerView related = d.findViewById(R.id.rvRAndD);
        assertEquals(8, count(related));

        assertEquals("收藏", text(d, R.id.tvCollect));
        click(d, R.id.llCollect);
        // Collecting waits for the server, so the label change is polled.
        waitUntil(() -> "已收藏".equals(text(d, R.id.tvCollect)));

        click(d, R.id.llWriteNotes);
        Intent note = next(d);
        assertEquals(WriteNotesActivity.class.getName(), note.getComponent().getClassName());
        // Notes on a video open with Type "2" and the video's id as TargetId.
        assertEquals("2", note.getStringExtra("Type"));
        assertEquals("301", note.getStringExtra("TargetId"));

        click(d, R.id.llQuestionToTeacher);
        QuestionBottomDialog ask = (QuestionBottomDialog) ShadowDialog.getLatestDialog();
        // etQuestionInfo is a field of the dialog and is set directly.
        ask.etQuestionInfo.setText("冠词什么时候省略？");
        ask.findViewById(R.id.tvSendQuestion).performClick();
        waitUntil(() -> "提问成功".equals(toast()));

        // The favourites' video list (Type FC) stays that list on refresh, and has no load-more.
        BCVideoActivity fav = start(BCVideoActivity.class, new Intent().putExtra("Type", "FC").putExtra("KnowId", "2")
                .putExtra("TagTitle", "QualityCourse").putExtra("Title", "第一节 词汇"));
        RecyclerView list = fav.findViewById(R.id.rvBCVideo);
        SmartRefreshLayout srl = fav.findViewById(R.id.srlRefresh);
        // The video collected above is the favourites list's only row.
        waitUntil(() -> count(list) == 1);
        srl.autoRefresh();
        waitUntil(() -> !srl.isRefreshing());
        assertFalse(srl.autoLoadMore());
        assertEquals(1, count(list));
        assertEquals("名词的分类", rowText(list, 0, R.id.tvCourseTitle));
        // Uncollecting on the detail page and then refreshing the favourites leaves an empty list,
        // the empty layout and no refresh spinner.
        click(d, R.id.llCollect);
        waitUntil(() -> "收藏".equals(text(d, R.id.tvCollect)));
        srl.autoRefresh();
        waitUntil(() -> "请求成功，暂无数据！".equals(toast()));
        assertFalse(srl.isRefreshing());
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.root_empty_layout).getVisibility());

        // A related video stays the page's video when the page comes back.
        row(related, 0).performClick();
        // Tapping a related row switches the page to that video in place.
        TextView title = d.findViewById(R.id.tvVideoTitle);
        waitUntil(() -> "冠词的用法".equals(title.getText().toString()));
        // Clearing the title before pause and resume shows what the page reloads: the related
        // video, not video 301 from the intent.
        title.setText("");
        dc.pause().resume();
        waitUntil(() -> title.length() > 0);
        assertEquals("冠词的用法", title.getText().toString());
    }

    @Test
    public void downloadWritesTheFileListedPlayedDeletedAndCleared() throws Exception {
        // No user is logged in for the download checks.
        ActivityController<VLCourseDetailsActivity> dc = Robolectric.buildActivity(VLCourseDetailsActivity.class, video("301")).setup();
        VLCourseDetailsActivity d = dc.get();
        waitUntil(() -> "名词的分类".equals(text(d, R.id.tvVideoTitle)));
        CircularProgressButton cache = d.findViewById(R.id.cpbAddCache);
        click(d, R.id.cpbAddCache);
        // The progress button reaches 100 when the download finishes.
        waitUntil(() -> cache.getProgress() == 100);
        assertEquals("视频下载完成~", toast());
        VideoBean saved = VideoFileCache.getVideos(d).get(0);
        File file = new File(saved.getFilePath());
        // Files are saved under files_cache/videos in the external cache dir, named title,
        // underscore, id, .mp4.
        assertEquals(new File(d.getExternalCacheDir(), "files_cache/videos/名词的分类_301.mp4"), file);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(4096, bytes.length);
        // In an MP4 file, bytes 4 to 7 hold the first box type, ftyp, so the saved file starts as
        // an MP4 does.
        assertEquals("ftyp", new String(bytes, 4, 4, "US-ASCII"));

        // Once the video is cached, the same button opens MyCacheActivity instead of downloading.
        click(d, R.id.cpbAddCache);
        MyCacheActivity my = start(MyCacheActivity.class, next(d));
        RecyclerView list = my.findViewById(R.id.rvBasicKnowledge);
        assertEquals(1, count(list));
        assertEquals("名词的分类", rowText(list, 0, R.id.tvCourseTitle));
        row(list, 0).performClick();
        FullScreenPlayBackActivity play = start(FullScreenPlayBackActivity.class, next(my));
        IjkVideoView player = play.findViewById(R.id.ijkVideo);
        // Playback from the cache uses the local file path, not a server URL.
        assertEquals(file.getPath(), player.getUrl());
        assertTrue(player.isPlaying());

        // Delete asks first; confirming removes the row and the file, and shows the toast.
        row(list, 0).findViewById(R.id.ivDelete).performClick();
        confirm();
        assertEquals(0, count(list));
        assertEquals("选中已删除", toast());
        assertFalse(file.exists());

        // With the file gone, pause and resume set the button back to 0, and a new click downloads
        // the video again.
        dc.pause().resume();
        waitUntil(() -> cache.getProgress() == 0);
        click(d, R.id.cpbAddCache);
        waitUntil(() -> VideoFileCache.isExist(d, "301"));
        assertTrue(file.exists());
        MyCacheActivity again = start(MyCacheActivity.class, null);
        // Clear cache also asks first; confirming empties the list and deletes the file.
        click(again, R.id.tvClearCache);
        confirm();
        assertEquals("本地数据缓存已清除", toast());
        assertEquals(0, count(again.findViewById(R.id.rvBasicKnowledge)));
        assertFalse(file.exists());
    }

    @Test
    public void gatesAndEmptyLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = courseTab(main, "QualityCourse");
        RecyclerView tree = tab.findViewById(R.id.rvBasicKnowledge);
        waitUntil(() -> count(tree) == 6);
        row(tree, 1).performClick();
        // Logged out, a section row leads to login with the login toast.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("请登录", toast());

        register();
        // Once logged in, row 2, a section with no videos, is refused without starting anything.
        row(tree, 2).performClick();
        assertEquals("该课程下暂无视频", toast());
        assertNull(next(main));

        BCVideoActivity none = start(BCVideoActivity.class, new Intent().putExtra("Type", "Course").putExtra("KnowId", "3")
                .putExtra("TagTitle", "QualityCourse"));
        // Knowledge point 3 has no videos, so the empty layout shows after the server answers.
        waitUntil(() -> "请求成功，暂无数据！".equals(toast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.root_empty_layout).getVisibility());

        MyCacheActivity my = start(MyCacheActivity.class, null);
        assertEquals(View.VISIBLE, my.findViewById(R.id.root_empty_layout).getVisibility());
        click(my, R.id.tvClearCache);
        // With nothing cached, the clear button only shows a toast.
        assertEquals("本地暂无缓存视频", toast());

        VLCourseDetailsActivity paid = start(VLCourseDetailsActivity.class, video("304"));
        // A paid video shows a buy dialog instead of playing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The page loads once: one buy dialog, even after every answer could have come.
        Thread.sleep(300);
        // After the sleep, one more idle handles any late replies before the showing dialogs are
        // counted.
        waitUntil(() -> true);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(g -> g.isShowing()).count());
        confirm();
        Intent buy = next(paid);
        assertEquals(SignUpDetailsActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen gets the video's id as Target.
        assertEquals("304", buy.getStringExtra("Target"));

        offline();
        // Offline, tapping a section shows a request-failure toast.
        row(tree, 1).performClick();
        assertEquals("请求失败，请检查网络环境！", toast());
        // A fresh MainActivity still fills the tree with all 6 rows with no active network.
        MainActivity cached = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView offlineTree = courseTab(cached, "QualityCourse").findViewById(R.id.rvBasicKnowledge);
        waitUntil(() -> count(offlineTree) == 6);
    }
}
