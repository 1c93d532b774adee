/*
 * Shows the user's orders in three tabs. Each tab is a MyOrdersFragment that receives its label
 * under the "TagTitle" argument. Every time the pager selects a page, the activity sends a
 * broadcast with the action "UpdateOrders" and no extras. The activity is its own click listener
 * and handles only the back arrow. initView sets up the title bar, the pager and its page listener
 * before initFragment adds the fragments.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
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
import com.calbezo.yingxuetang.view.customize.NoScrollViewPager;
import com.calbezo.yingxuetang.view.fragment.MyOrdersFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MyOrdersActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private AutoLinearLayout allAppTitle;
    private ImageView ivBack;
    private TextView tvAppTitle;
    private SlidingTabLayout stlOrder;
    private NoScrollViewPager nvpOrders;

    /**
     * Labels for the three order tabs. They set the page count and order, and each page's
     * "TagTitle" argument.
     */
    private String[] tagTitle = {"待付款","已付款","已关闭"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        mContext = this;
        initView();
        initFragment();
    }

    private void initView() {
        allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        // Clicks go to this activity's onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("我的订单");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        stlOrder = (SlidingTabLayout) findViewById(R.id.stlOrder);
        nvpOrders = (NoScrollViewPager) findViewById(R.id.nvpOrders);
        nvpOrders.setScroll(true);
        nvpOrders.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Runs when a different page becomes selected. It passes no index, so receivers of the
            // broadcast can't tell which tab was chosen.
            @Override
            public void onPageSelected(int i) {
                // The Intent carries only the action string and names no target component.
                Intent intent = new Intent();
                intent.setAction("UpdateOrders");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One fragment per label, so page i and tab i match.
        for (int i =0;i<tagTitle.length;i++){
            MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TagTitle",tagTitle[i]);
            myOrdersFragment.setArguments(bundle);
            fragments.add(myOrdersFragment);
        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments);
        nvpOrders.setAdapter(myFragmentAdapter);
        nvpOrders.setCurrentItem(0);
        // Binds the tab strip to the pager after the adapter is set, using the same label array
        // for the tab texts.
        stlOrder.setViewPager(nvpOrders,tagTitle);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow's id is matched. Any other view that calls this listener does
        // nothing.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
