/*
 * Shows the replies under a Q&A topic, one item_reply_layout row per TopicReplylistBean. Each row
 * is labelled by who wrote it and shows the reply content and its last update time.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.QADetailsBean;
import com.example.dawn.dawnsutils.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class QADetailsReplyAdapter extends BaseQuickAdapter<QADetailsBean.TopicReplylistBean, QADetailsReplyAdapter.QAReplyViewHolder> {

    public class QAReplyViewHolder extends BaseViewHolder {
        private TextView tvUserName;
        private TextView tvReplyContent;
        private TextView tvReplyTime;
        private TextView tvReply;

        public QAReplyViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvReplyContent = (TextView) view.findViewById(R.id.tvReplyContent);
            tvReplyTime = (TextView) view.findViewById(R.id.tvReplyTime);
            tvReply = (TextView) view.findViewById(R.id.tvReply);
        }
    }

    /**
     * Stores the Context in the base adapter's own mContext field. No initial data is passed, so
     * rows appear once data is supplied to the base adapter.
     */
    public QADetailsReplyAdapter(Context context) {
        super(R.layout.item_reply_layout);
        mContext = context;
    }

    @Override
    protected void convert(QAReplyViewHolder helper, QADetailsBean.TopicReplylistBean item) {
        // User type 1 is labelled "我：", and every other value, unknown types included, is labelled
        // "老师：".
        helper.tvUserName.setText(item.getUserType() == 1 ? "我：" : "老师：");
        helper.tvReplyContent.setText(item.getContent());
        // The update time is formatted as month-day plus time with seconds and no year.
        helper.tvReplyTime.setText(DateUtil.getFormatTime(item.getUpdateTime(), "MM-dd HH:mm:ss"));
    }
}
