/*
 * Lists a user's Q&A items as rows showing each question's content and its last update time,
 * formatted as month-day hours:minutes with no year or seconds.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.QABean;
import com.example.dawn.dawnsutils.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class QAReplyAdapter extends BaseQuickAdapter<QABean.ListBean, QAReplyAdapter.QAReplyViewHolder> {

    /**
     * Looks up the title and time views once per inflated row, after AutoUtils has scaled it.
     */
    public class QAReplyViewHolder extends BaseViewHolder {
        private TextView tvQATitle;
        private TextView tvQATime;

        public QAReplyViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            tvQATitle = (TextView) view.findViewById(R.id.tvQATitle);
            tvQATime = (TextView) view.findViewById(R.id.tvQATime);
        }
    }

    /**
     * Sets the base adapter's mContext; rows appear only after data is supplied to the base
     * adapter.
     */
    public QAReplyAdapter(Context context) {
        super(R.layout.item_reply_and_answer_layout);
        mContext = context;
    }

    @Override
    protected void convert(QAReplyViewHolder helper, QABean.ListBean item) {
        helper.tvQATitle.setText(item.getContent());
        helper.tvQATime.setText(DateUtil.getFormatTime(item.getUpdateTime(), "MM-dd HH:mm"));
    }
}
