/*
 * Shows the favorites screen as two swipeable tabs. Each tab is a FavoritesChildFragment whose
 * "TagTitle" argument tells it which list it represents. initFragment builds the fragments and
 * binds the tab strip to the ViewPager, so it relies on initView having found both views first.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.fragment.FavoritesChildFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FavoritesActivity extends BaseActivity {
    private Context mContext;
    private ImageView ivBack;
    private SlidingTabLayout stlTag;
    private ViewPager vpFavorites;

    /**
     * Argument values handed to each child fragment. They are index-aligned with tagTitles, which
     * holds the labels the tab strip shows.
     */
    private String[] tagTitle = {"Topic", "Course"};
    private String[] tagTitles = {"试题", "课程"};
    private int[] tagTextBg = {R.drawable.favorites_tag_unselect_bg, R.drawable.favorites_tag_select_bg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        mContext = this;
        initView();
        initFragment();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_white_back);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText( "收藏夹");
        tvAppTitle.setTextColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_194b86), 0);

        stlTag = findViewById(R.id.stlTag);
        vpFavorites = findViewById(R.id.vpFavorites);
    }

    private void initFragment() {
        //初始化并设置子fragment
        ArrayList<Fragment> fragments = new ArrayList<>();

        // The count of 2 must match the lengths of tagTitle and tagTitles; a third iteration would
        // index past both arrays.
        for (int i = 0; i < 2; i++) {
            FavoritesChildFragment childFragment = new FavoritesChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TagTitle", tagTitle[i]);
            childFragment.setArguments(bundle);

            fragments.add(childFragment);
        }
        // Fragment order sets page order: page 0 is "Topic" shown as "试题", and page 1 is "Course"
        // shown as "课程".
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpFavorites.setAdapter(myFragmentAdapter);
        vpFavorites.setCurrentItem(0);

        //关联viewPager
        stlTag.setViewPager(vpFavorites, tagTitles);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen; nothing else is saved or sent.
                finish();
            }
        });

        vpFavorites.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
