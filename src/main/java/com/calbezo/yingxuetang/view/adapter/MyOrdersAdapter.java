/*
 * Fills one order row per OrderBean.ListBean, styled by the tab title given at construction. The
 * pending-payment tab ("待付款") shows a waiting status with the close and pay buttons, while every
 * other tab shows its own title as the status and hides that button bar. Taps on the two buttons
 * go through the base adapter's child-click mechanism, so the hosting screen handles them by view
 * id.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.OrderBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 我的页面订单列表Adapter
 */
public class MyOrdersAdapter extends BaseQuickAdapter<OrderBean.ListBean, MyOrdersAdapter.MyOrdersViewHolder> {

    /**
     * Holds the constructor's context; it hides the base adapter's field of the same name, and
     * convert doesn't read it.
     */
    private Context mContext;
    private String TagTitle;

    public MyOrdersAdapter(Context context, String TagTitle) {
        super(R.layout.item_my_orders_layout);
        this.mContext = context;
        this.TagTitle = TagTitle;
    }

    @Override
    protected void convert(MyOrdersViewHolder helper, OrderBean.ListBean item) {
        // TagTitle must not be null. The button bar is set to VISIBLE or GONE on every bind
        // because recycled rows keep the visibility from their last use.
        if(TagTitle.equals("待付款")){
            helper.tvOrderStatus.setText("等待买家付款");
            helper.allBottomTools.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tvCloseOrder);
            helper.addOnClickListener(R.id.tvNowPay);
        } else {
            helper.tvOrderStatus.setText(TagTitle);
            helper.allBottomTools.setVisibility(View.GONE);
        }
        helper.tvOrderNo.setText("订单号：" + item.getOrderNo());
        helper.tvOrderName.setText(item.getStudyPackage().getName());
        // Both price fields show the same getPrice value, one with a "¥ " prefix: a price of 99
        // shows as "¥ 99" and "99".
        helper.tvOrderPrice.setText("¥ " + item.getPrice());
        helper.tvOrderSunPrice.setText("" + item.getPrice());
    }

    public class MyOrdersViewHolder extends BaseViewHolder {
        private TextView tvOrderStatus;

        private AutoLinearLayout allBottomTools;
        private TextView tvOrderNo;
        private TextView tvOrderName;
        private TextView tvOrderPrice;
        private TextView tvOrderSunPrice;
        private TextView tvCloseOrder;
        private TextView tvNowPay;


        public MyOrdersViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);

            allBottomTools = itemView.findViewById(R.id.allBottomTools);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvOrderName = itemView.findViewById(R.id.tvOrderName);
            tvOrderPrice = itemView.findViewById(R.id.tvOrderPrice);
            tvOrderSunPrice = itemView.findViewById(R.id.tvOrderSunPrice);
            tvCloseOrder = itemView.findViewById(R.id.tvCloseOrder);
            tvNowPay = itemView.findViewById(R.id.tvNowPay);
        }
    }
}
