/*
 * Shows one tab of the user's orders as a paged list and lets the user pay for or close an order.
 * The "TagTitle" argument picks the order type sent to OrderListPresenter. Results come back
 * through the IOrderListView callbacks, which either replace the list (page 1) or append to it.
 * Pull-to-refresh, an "UpdateOrders" broadcast and a successful close each reset paging to page 1
 * and reload, while load-more requests the next page. Closing an order passes through a confirm
 * dialog and CloseOrderPresenter, whose ICloseOrderView callbacks drive a loading dialog and
 * toasts.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.OrderBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.CloseOrderPresenter;
import com.calbezo.yingxuetang.presenter.OrderListPresenter;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.SignUpActivity;
import com.calbezo.yingxuetang.view.adapter.MyOrdersAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.ICloseOrderView;
import com.calbezo.yingxuetang.view.v_interface.IOrderListView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 个人中心 我的订单 Fragment
 *
 */

public class MyOrdersFragment extends Fragment implements IOrderListView, ICloseOrderView {
    private View root;
    private Context mContext;
    private RecyclerView rvMyOrders;
    private MyOrdersAdapter adapter;
    private OrderListPresenter orderListPresenter;//订单列表的Presenter
    private CloseOrderPresenter closeOrderPresenter;//关闭订单的Presenter
    /**
     * Tab title from the fragment arguments; it selects the order type and is also handed to the
     * adapter.
     */
    private String TagTitle;
    /**
     * "0", "1" or "2" for the three known tab titles; any other title leaves it null, and that
     * null is then sent with every request.
     */
    private String type;//标识订单类型
    /**
     * 1-based number of the last page requested. It is advanced before a load-more request and
     * stepped back when that request fails, so the callbacks use it to tell a refresh (1) from an
     * append.
     */
    private int start = 1;
    private int pageSize = 8;
    private SmartRefreshLayout srlRefresh;
    /**
     * Every order loaded so far across pages; page 1 replaces it and later pages are appended to
     * it.
     */
    private ArrayList<OrderBean.ListBean> orderBeans;//数据集合，用于上拉加载
    private LinearLayout root_empty_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_orders, null);
        mContext = getActivity();
        // getArguments() must be non-null and carry "TagTitle"; a null title would make the string
        // switch below throw NullPointerException.
        TagTitle = getArguments().getString("TagTitle");
        // mContext has to be set first because registration goes through it; onDestroy unregisters
        // the receiver.
        registerBroadcastReceiver();
        initView();
        initListener();
        switch (TagTitle) {
            case "待付款":
                type = "0";
                break;
            case "已付款":
                type = "1";
                break;
            case "已关闭":
                type = "2";
                break;
        }

        // Initial load of page 1 with page size 8, both sent as strings; it must come after
        // initView, where the presenter is created.
        orderListPresenter.getOrderData(mContext,type,""+start,""+pageSize, VipUserCache.getToken(mContext));
        return root;
    }

    private void initView() {
        rvMyOrders = root.findViewById(R.id.rvMyOrders);
        adapter = new MyOrdersAdapter(mContext, TagTitle);
        srlRefresh = root.findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        root_empty_layout = root.findViewById(R.id.root_empty_layout);
        // Hidden until a response decides whether the list or the empty view is shown.
        root_empty_layout.setVisibility(View.GONE);
        orderBeans = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvMyOrders.setLayoutManager(mLinearLayoutManager);
        rvMyOrders.setAdapter(adapter);
        //设置分割线
        rvMyOrders.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));

        // Both presenters take this fragment as their view, so their results return through the
        // callback methods below.
        orderListPresenter = new OrderListPresenter(this);
        closeOrderPresenter = new CloseOrderPresenter(this);
    }

    /**
     * Any broadcast with the "UpdateOrders" action reloads page 1 of this tab, dropping the pages
     * added by load-more.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            start = 1;
            orderListPresenter.getOrderData(mContext,type,""+start,""+pageSize, VipUserCache.getToken(mContext));
        }
    };

    public void registerBroadcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        //添加动作
        myIntentFilter.addAction("UpdateOrders");
        //注册广播
        mContext.registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    /**
     * 关闭已选订单
     */
    private void showRemoveDialog(final String id) {

        // The dialog is shown before its buttons are looked up; both buttons dismiss it, and only
        // the confirm button sends the close request for the given order id.
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tvDialogQuitTitle = view.findViewById(R.id.tv_dialog_quit_title);
        TextView tvQuitCancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tvQuitSure = view.findViewById(R.id.tv_quit_sure);
        tvDialogQuitTitle.setText(getResources().getString(R.string.IsCloseOrder));
        tvQuitCancel.setText(getResources().getString(R.string.No));
        tvQuitSure.setText(getResources().getString(R.string.Yes));

        tvQuitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvQuitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                closeOrderPresenter.closeOrder(mContext, id, VipUserCache.getToken(mContext));
            }
        });
    }


    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped order is read from the adapter's current data at that position.
                OrderBean.ListBean listBean = (OrderBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tvNowPay://立即支付
                        // Payment goes to the sign-up screen with the course name, the price
                        // prefixed by "¥" and a space (price 99 becomes "¥ 99"), and the order id
                        // as a string.
                        Intent intent = new Intent(mContext, SignUpActivity.class);
                        intent.putExtra("CourseName", listBean.getStudyPackage().getName());
                        intent.putExtra("CoursePrice", "\u00A5" + " " + listBean.getPrice());
                        intent.putExtra("OrderId", "" + listBean.getId());
                        startActivity(intent);
                        break;

                    case R.id.tvCloseOrder://关闭订单
                        showRemoveDialog(listBean.getId() + "");//订单ID
                        break;
                }
            }
        });
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failure and error callbacks step it
                // back so a retry asks for the same page again, e.g. page 2 fails and start
                // returns to 1.
                start += 1;
                orderListPresenter.getOrderData(mContext,type,""+start,""+pageSize, VipUserCache.getToken(mContext));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 1;
                orderListPresenter.getOrderData(mContext,type,""+start,""+pageSize, VipUserCache.getToken(mContext));
            }
        });
    }

    /**
     * No feedback is shown while the order list loads; only closing an order uses a loading
     * dialog.
     */
    @Override
    public void loading(String message) {
    }

    @Override
    public void orderListOnSuccess(ArrayList<OrderBean.ListBean> orderBeans) {
        // Page 1 (refresh, broadcast or close) replaces both the adapter data and the kept list; a
        // later page is appended to the kept list, which is then handed to the adapter again.
        if (start == 1) {//刷新
            adapter.setNewData(orderBeans);
            this.orderBeans = orderBeans;
        } else {//加载
            this.orderBeans.addAll(orderBeans);
            adapter.setNewData(this.orderBeans);
        }
        adapter.notifyDataSetChanged();

        // Any success shows the list, even when it holds no items.
        root_empty_layout.setVisibility(View.GONE);
        rvMyOrders.setVisibility(View.VISIBLE);

        // Both indicators are finished because the same callback serves refresh and load-more.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void orderListOnFailure(String message) {
        // NO_DATA past page 1 means there are no further pages. The items already loaded stay on
        // screen and a toast says nothing new arrived. On page 1 there are none left (e.g. the last
        // one was closed or paid), so the list is emptied.
        if (message.equals(HTTPRequestPromptText.NO_DATA)) {
            if (start > 1) {
                adapter.setNewData(orderBeans);
                adapter.notifyDataSetChanged();
                ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NEW_DATA);
            } else {
                orderBeans.clear();
            }
        }
        // The list is shown when the kept list has items, otherwise the empty view; failures with
        // any other message leave the list untouched and only reach this check.
        if (orderBeans != null && orderBeans.size() > 0) {
            root_empty_layout.setVisibility(View.GONE);
            rvMyOrders.setVisibility(View.VISIBLE);
        } else {
            root_empty_layout.setVisibility(View.VISIBLE);
            rvMyOrders.setVisibility(View.GONE);
        }
        // Undoes the load-more advance so the next pull asks for the same page; page 1 is never
        // stepped below 1.
        if (start > 1) {
            start -= 1;
        }

        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void orderListOnError(String message) {
        // On an error the page is stepped back as on failure, and the empty view replaces the list
        // even when earlier pages were loaded.
        if (start > 1) {
            start -= 1;
        }
        root_empty_layout.setVisibility(View.VISIBLE);
        rvMyOrders.setVisibility(View.GONE);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void closeOrderOnLoading(String message) {
        // Opens the loading dialog that each of the three close-result callbacks below closes.
        MyLoadingDialog.createLoadingDialog(mContext, message);
    }

    @Override
    public void closeOrderOnSuccess(String message) {
        MyLoadingDialog.closeDialog();
        // After a close, paging restarts at page 1 and the whole list is fetched again so the
        // change shows.
        start = 1;
        orderListPresenter.getOrderData(mContext,type,""+start,""+pageSize, VipUserCache.getToken(mContext));
        ToastUtils.showSafeShortToast(mContext, "订单已关闭");
    }

    @Override
    public void closeOrderOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void closeOrderOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView; it must use the same context the receiver
        // was registered with.
        mContext.unregisterReceiver(myBroadcastReceiver);
        // Each presenter is destroyed and set to null; the null checks skip a presenter that was
        // never created.
        if (orderListPresenter != null) {
            orderListPresenter.destroy();
            orderListPresenter = null;
        }
        if (closeOrderPresenter != null) {
            closeOrderPresenter.destroy();
            closeOrderPresenter = null;
        }
    }
}
