/*
 * Hosts the app's four main tabs in a pager that the bottom bar drives. Each bar entry calls
 * refreshBottomTools with its index. That method greys every label and icon, highlights the chosen
 * one and moves the pager. Indexes 0 to 3 must match both the order in which initFragment adds
 * fragments and the slots of the two icon arrays. onCreate also stores today's date in
 * Constants.TodayDate, and back presses need a second press within two seconds to exit.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.customize.NoScrollViewPager;
import com.calbezo.yingxuetang.view.fragment.CourseFragment;
import com.calbezo.yingxuetang.view.fragment.HomeFragment;
import com.calbezo.yingxuetang.view.fragment.MyFragment;
import com.calbezo.yingxuetang.view.fragment.QAFragment;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MainActivity extends AutoLayoutActivity {

    Context mContext;
    private NoScrollViewPager nsvPage;
    private LinearLayout llHomeQB, llCourse, llQA, llMy;
    private TextView tvHomeQB, tvCourse, tvQA, tvMy;
    private ImageView ivHomeQB, ivCourse, ivQA, ivMy;
    private ArrayList<Fragment> fragments;
    private MyFragmentAdapter myFragmentAdapter;

    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private QAFragment qaFragment;
    private MyFragment myFragment;

    /**
     * These are parallel arrays indexed by tab position (0 home, 1 course, 2 QA, 3 my), and the
     * same position selects the fragment in initFragment.
     */
    private int[] selectIcon = new int[]{R.mipmap.ic_home_select, R.mipmap.ic_new_course_check,
            R.mipmap.ic_new_qa_check, R.mipmap.ic_my_select};
    private int[] unSelectIcon = new int[]{R.mipmap.ic_home_unselect, R.mipmap.ic_new_course_uncheck,
            R.mipmap.ic_new_qa_uncheck, R.mipmap.ic_my_unselect};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // The date is written to a static field before any fragment is built below.
        Constants.TodayDate=DBHUtils.getNowTime("yyyy-MM-dd");
        initView();
        initListener();
        // initFragment must run after initView because it sets the adapter on the nsvPage found
        // there.
        initFragment();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_194b86), 0);
    }

    private void initView() {
        llHomeQB = (LinearLayout) findViewById(R.id.llHomeQB);
        llCourse = (LinearLayout) findViewById(R.id.llCourse);
        llQA = (LinearLayout) findViewById(R.id.llQA);
        llMy = (LinearLayout) findViewById(R.id.llMy);

        tvHomeQB = (TextView) findViewById(R.id.tvHomeQB);
        tvCourse = (TextView) findViewById(R.id.tvCourse);
        tvQA = (TextView) findViewById(R.id.tvQA);
        tvMy = (TextView) findViewById(R.id.tvMy);
        ivHomeQB = (ImageView) findViewById(R.id.ivHomeQB);
        ivCourse = (ImageView) findViewById(R.id.ivCourse);
        ivQA = (ImageView) findViewById(R.id.ivQA);
        ivMy = (ImageView) findViewById(R.id.ivMy);

        nsvPage = (NoScrollViewPager) findViewById(R.id.nsvPage);
        // Passing false to setScroll leaves page changes to the setCurrentItem calls made from the
        // tab bar.
        nsvPage.setScroll(false);
    }

    private void initListener() {
        llHomeQB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshBottomTools(tvHomeQB, 0);
            }
        });
        llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshBottomTools(tvCourse, 1);
            }
        });
        llQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshBottomTools(tvQA, 2);

            }
        });
        llMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshBottomTools(tvMy, 3);


            }
        });

    }
    private void refreshBottomTools(TextView view, int selectPosition) {
        // All four tabs are reset first, so only the chosen one ends up highlighted, whatever was
        // selected before. For example, tapping QA (2) greys everything, colors tvQA blue, sets
        // ivQA to selectIcon[2] and shows page 2.
        tvHomeQB.setTextColor(getResources().getColor(R.color.gray_6a));
        tvCourse.setTextColor(getResources().getColor(R.color.gray_6a));
        tvQA.setTextColor(getResources().getColor(R.color.gray_6a));
        tvMy.setTextColor(getResources().getColor(R.color.gray_6a));
        ivHomeQB.setImageResource(unSelectIcon[0]);
        ivCourse.setImageResource(unSelectIcon[1]);
        ivQA.setImageResource(unSelectIcon[2]);
        ivMy.setImageResource(unSelectIcon[3]);
        view.setTextColor(getResources().getColor(R.color.blue_194b86));
        // An index outside 0 to 3 leaves every icon unselected but still colors the passed label
        // and calls setCurrentItem.
        switch (selectPosition){
            case 0:
                ivHomeQB.setImageResource(selectIcon[0]);
                break;
            case 1:
                ivCourse.setImageResource(selectIcon[1]);
                break;
            case 2:
                ivQA.setImageResource(selectIcon[2]);
                break;
            case 3:
                ivMy.setImageResource(selectIcon[3]);
                break;
        }
        nsvPage.setCurrentItem(selectPosition);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        courseFragment = new CourseFragment();
        qaFragment = new QAFragment();
        myFragment = new MyFragment();
        fragments.add(homeFragment);
        fragments.add(courseFragment);
        fragments.add(qaFragment);
        fragments.add(myFragment);

        // The adapter receives all four fragments in tab order, and the list is built once per
        // onCreate.
        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        nsvPage.setAdapter(myFragmentAdapter);
        // Page 0 is shown without calling refreshBottomTools, so the tab colors and icons at
        // launch are whatever the layout defines.
        nsvPage.setCurrentItem(0);

    }
    /*连续按两次退出程序*/
    private long mPressedTime = 0;

    @Override
    public void onBackPressed() {

        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // mPressedTime starts at 0, so the first press always sees a gap over 2000 ms and only
        // shows the toast. For example, a press at t=50000 stores 50000. A press at 51500 gives a
        // gap of 1500 and exits, while one at 52500 gives 2500, toasts again and restarts the
        // window.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            ToastUtils.showSafeShortToast(mContext,"再按一次退出程序");
            mPressedTime = mNowTime;
        } else {//退出程序
            // super.onBackPressed is never called here. finish is followed by System.exit(0),
            // which ends the whole process rather than just this activity.
            this.finish();
            System.exit(0);
        }
    }
}
