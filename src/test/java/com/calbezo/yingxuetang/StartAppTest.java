/*
 * Drives MainActivity directly. One test loads home content from the server and prints the visible
 * text of the tabs, the home title, the tiles and every chapter row. The others check that tab
 * clicks move the ViewPager and swap tab colours and icons, and that a first back press keeps the
 * activity open with a hint toast. texts and collect gather the visible, non-empty text of view
 * trees for that printout.
 */
package com.calbezo.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher activity, through the Application class, against the backend stand-in; prints what the
 * first screen shows (README: mvn -B test -Dtest=StartAppTest). Then MainActivity's jobs: tabs and the back press.
 */
public class StartAppTest extends BackendTest {

    @Test
    public void startShowsTabsAndHomeContentFromTheServer() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView chapters = main.findViewById(R.id.myRecyclerView);
        // The chapter adapter gets items only after the server answers, so the looper is pumped
        // until it has any.
        waitUntil(() -> chapters.getAdapter().getItemCount() > 0);
        // Measure specs of 0 mean UNSPECIFIED with size 0, so the whole tree is measured without a
        // size limit before its text is read.
        main.getWindow().getDecorView().measure(0, 0);

        System.out.println("Tabs: " + texts(main.findViewById(R.id.llHomeQB), main.findViewById(R.id.llCourse),
                main.findViewById(R.id.llQA), main.findViewById(R.id.llMy)));
        System.out.println("Home: " + texts(main.findViewById(R.id.allAppTitle)));
        System.out.println("Tiles: " + texts(main.findViewById(R.id.allDailyTraining), main.findViewById(R.id.allBrushChallenge),
                main.findViewById(R.id.allModelTest), main.findViewById(R.id.allOverTheYears),
                main.findViewById(R.id.allWrongBook), main.findViewById(R.id.allFavorites)));
        List<String> rows = new ArrayList<>();
        // Each position gets a fresh holder bound by the adapter's own createViewHolder and
        // bindViewHolder, instead of reading attached children. Every item is therefore read even
        // though the list has had no layout pass.
        for (int i = 0; i < chapters.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = chapters.getAdapter().createViewHolder(chapters,
                    chapters.getAdapter().getItemViewType(i));
            chapters.getAdapter().bindViewHolder(holder, i);
            rows.add(texts(holder.itemView).toString());
        }
        System.out.println("Chapters: " + rows);
        // The row texts serve as the assertion message, so a failure shows what was loaded.
        assertTrue(rows.toString(), rows.size() > 1);
    }

    @Test
    public void tabsSwitchPagesAndHighlightTheChosenTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.nsvPage);
        TextView my = main.findViewById(R.id.tvMy), home = main.findViewById(R.id.tvHomeQB);
        // Page positions are 0-based: the My tab is the fourth page (3) and the Course tab the
        // second (1).
        main.findViewById(R.id.llMy).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.blue_194b86), my.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.gray_6a), home.getCurrentTextColor());
        // getCreatedFromResId tells which mipmap resource the ImageView's drawable came from, so
        // selected and unselected icons are checked without comparing bitmaps.
        assertEquals(R.mipmap.ic_my_select, shadowOf(((ImageView) main.findViewById(R.id.ivMy)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_home_unselect,
                shadowOf(((ImageView) main.findViewById(R.id.ivHomeQB)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.llCourse).performClick();
        assertEquals(1, pages.getCurrentItem());
        // For the deselected My tab, only that it is no longer blue is checked, not which colour
        // it has.
        assertNotEquals(main.getResources().getColor(R.color.blue_194b86), my.getCurrentTextColor());
    }

    @Test
    public void firstBackPressShowsTheHintAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toast is read with no looper idling, so the hint is shown inside onBackPressed
        // itself.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    private static List<String> texts(View... views) {
        List<String> out = new ArrayList<>();
        for (View v : views) collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, even when
        // its children are themselves VISIBLE.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, buttons and edit fields included; empty texts are dropped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // The walk is depth-first in child order, so the list follows the order of the layout.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
