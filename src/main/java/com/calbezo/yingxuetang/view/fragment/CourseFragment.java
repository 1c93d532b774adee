/*
 * Hosts three course lists in a ViewPager below a row of three tag labels, and keeps the
 * highlighted label and the visible page in step. onCreateView inflates the layout. initView then
 * finds the pager and labels, initFragment builds one CourseChildFragment per entry of tagTitle
 * and attaches them, and initListener links label taps to pages and page swipes back to labels.
 * refreshTagText is the single place that styles the labels.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;

import java.util.ArrayList;

/**
 * 课程Fragment
 */
public class CourseFragment extends Fragment {
    private View root;
    private Context mContext;
    private ViewPager vpCourse;
    private TextView tvLiveCourse, tvQualityCourse, tvLiveCourseOld;  // 顶部Tag文字

    /**
     * Order matters: index i is both the argument given to child i and its pager position. So 0 is
     * QualityCourse (tvQualityCourse), 1 is LiveCourse and 2 is LiveCourseOld, matching the switch
     * in onPageSelected.
     */
    private String tagTitle[] = {"QualityCourse", "LiveCourse", "LiveCourseOld"};  // 子Fragment的标签

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_course, null);
        mContext = getActivity();
        initView();
        initFragment();
        initListener();
        return root;
    }

    private void initView() {
        vpCourse = (ViewPager) root.findViewById(R.id.vpCourse);
        tvQualityCourse = (TextView) root.findViewById(R.id.tvQualityCourse);
        tvLiveCourse = (TextView) root.findViewById(R.id.tvLiveCourse);
        tvLiveCourseOld = (TextView) root.findViewById(R.id.tvLiveCourseOld);
    }

    /**
     * 初始化子Fragment并设置ViewPager
     */
    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CourseChildFragment courseChildFragment = new CourseChildFragment();
            Bundle bundle = new Bundle();
            // Each child reads its list kind from the "TagTitle" argument; for example, i = 1
            // gives a child tagged LiveCourse at page 1.
            bundle.putString("TagTitle", tagTitle[i]);
            courseChildFragment.setArguments(bundle);
            fragments.add(courseChildFragment);
        }
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), fragments);
        vpCourse.setAdapter(myFragmentAdapter);
        vpCourse.setCurrentItem(0);

        // The page-change listener is only added later in initListener, so selecting page 0 here
        // fires no callback. The first label is therefore highlighted explicitly.
        refreshTagText(tvQualityCourse);
    }

    private void initListener() {
        // 顶部Tag的点击
        tvQualityCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem may also fire onPageSelected when the page changes, which calls
                // refreshTagText a second time. That is harmless because refreshTagText resets
                // every label before styling one.
                vpCourse.setCurrentItem(0);
                refreshTagText(tvQualityCourse);
            }
        });
        tvLiveCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpCourse.setCurrentItem(1);
                refreshTagText(tvLiveCourse);
            }
        });
        tvLiveCourseOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpCourse.setCurrentItem(2);
                refreshTagText(tvLiveCourseOld);
            }
        });

        // ViewPager切换Page的监听
        vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here as well, so the labels follow a drag as they follow a tap.
                // Positions outside 0 to 2 leave the labels unchanged.
                switch (position) {
                    case 0:
                        refreshTagText(tvQualityCourse);
                        break;
                    case 1:
                        refreshTagText(tvLiveCourse);
                        break;
                    case 2:
                        refreshTagText(tvLiveCourseOld);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新Tag标题
     */
    private void refreshTagText(TextView textView) {
        // Every label is first reset to white text with no background, so exactly one label ends
        // up highlighted, whatever was highlighted before.
        tvLiveCourse.setTextColor(getResources().getColor(R.color.white));
        tvQualityCourse.setTextColor(getResources().getColor(R.color.white));
        tvLiveCourseOld.setTextColor(getResources().getColor(R.color.white));

        tvLiveCourse.setBackgroundResource(0);
        tvQualityCourse.setBackgroundResource(0);
        tvLiveCourseOld.setBackgroundResource(0);

        // The background shape follows the label's place in the row: left for QualityCourse,
        // center for LiveCourse, right for LiveCourseOld. For example, swiping to page 2 gives
        // tvLiveCourseOld the right-hand white background with black text.
        switch (textView.getId()) {
            case R.id.tvLiveCourse:
                textView.setBackgroundResource(R.drawable.ic_qa_center_white_bg);
                break;
            case R.id.tvQualityCourse:
                textView.setBackgroundResource(R.drawable.ic_qa_left_white_bg);
                break;
            case R.id.tvLiveCourseOld:
                textView.setBackgroundResource(R.drawable.ic_qa_right_white_bg);
                break;
        }
        textView.setTextColor(getResources().getColor(R.color.black_1d));
    }
}
