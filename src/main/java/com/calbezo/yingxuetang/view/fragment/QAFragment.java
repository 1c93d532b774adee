/*
 * Shows two answer pages in a ViewPager, each a QAChildFragment given a "TagTitle" argument, under
 * two TextView tabs. Clicking a tab moves the pager and swiping restyles the tabs, and both paths
 * end in refreshTagText, which leaves one tab highlighted. onCreateView looks up views, builds
 * pages, then wires listeners, in that order.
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
 * 类描述:答疑
 */

public class QAFragment extends Fragment {
    private ViewPager vpReply;
    private View root;
    private TextView tvReplied;
    private Context mContext;
    private TextView tvToBeSolved;
    /**
     * Read by index in initFragment, so its order is page order and its length must cover the
     * loop's 2 pages.
     */
    private String[] tagTitle = {"Replied", "ToBeSolved"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_qa, null);
        mContext = getActivity();
        // initFragment and initListener use the views found here, so they must run after it.
        initView();
        initFragment();
        initListener();
        return root;
    }

    private void initView() {
        vpReply = (ViewPager) root.findViewById(R.id.vpReply);
        tvReplied = (TextView) root.findViewById(R.id.tvReplied);
        tvToBeSolved = (TextView) root.findViewById(R.id.tvToBeSolved);
    }

    private void initFragment() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            QAChildFragment qaFragment = new QAChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TagTitle", tagTitle[i]);
            qaFragment.setArguments(bundle);
            mFragmentList.add(qaFragment);
        }
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), mFragmentList);
        vpReply.setAdapter(fragmentAdapter);
        vpReply.setCurrentItem(0);
        // The page listener is not attached yet and page 0 is already current, so the first tab is
        // highlighted here directly.
        refreshTagText(tvReplied);
    }

    private void initListener() {
        tvReplied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the page changes, onPageSelected also calls refreshTagText for this tab, and
                // the repeat gives the same look.
                vpReply.setCurrentItem(0);
                refreshTagText(tvReplied);
            }
        });
        tvToBeSolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vpReply.setCurrentItem(1);
                refreshTagText(tvToBeSolved);
            }
        });
        vpReply.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe restyles the tabs here just as a click does, and only positions 0 and 1
                // exist.
                switch (position) {
                    case 0:
                        refreshTagText(tvReplied);
                        break;
                    case 1:
                        refreshTagText(tvToBeSolved);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears both tabs to white text with no background (resource 0), then styles tv. Example:
     * passing tvToBeSolved gives it the right-hand white background and black_1d text, while
     * tvReplied stays plain.
     */
    private void refreshTagText(TextView tv) {
        tvToBeSolved.setTextColor(getResources().getColor(R.color.white));
        tvReplied.setTextColor(getResources().getColor(R.color.white));
        tvToBeSolved.setBackgroundResource(0);
        tvReplied.setBackgroundResource(0);
        switch (tv.getId()) {
            case R.id.tvReplied:
                tv.setBackgroundResource(R.drawable.ic_qa_left_white_bg);
                break;
            case R.id.tvToBeSolved:
                tv.setBackgroundResource(R.drawable.ic_qa_right_white_bg);
                break;
        }
        tv.setTextColor(getResources().getColor(R.color.black_1d));
    }
}
