/*
 * Renders feedback types as selectable tags: each row shows the type name, white on the selected
 * background when isChoose is true and black_58 on the unselected one otherwise.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.FeedBackBean;
import com.zhy.autolayout.utils.AutoUtils;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackBean, FeedBackAdapter.FeedBackViewHolder> {

    public FeedBackAdapter(Context context) {
        super(R.layout.item_feedback_type);
        // mContext is the base adapter's field; convert reads colors through it.
        this.mContext = context;
    }

    @Override
    protected void convert(FeedBackViewHolder helper, FeedBackBean item) {
        helper.tvFeedbackType.setText(item.getFeedbackTypeName());
        // Both branches set text color and background, so a recycled tag never keeps the other
        // state's look. Changing the selection needs the bean updated and the row rebound.
        if (item.isChoose()) {
            helper.tvFeedbackType.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.tvFeedbackType.setBackgroundResource(R.drawable.favorites_tag_select_bg);
        } else {
            helper.tvFeedbackType.setTextColor(mContext.getResources().getColor(R.color.black_58));
            helper.tvFeedbackType.setBackgroundResource(R.drawable.favorites_tag_unselect_bg);
        }
    }

    public class FeedBackViewHolder extends BaseViewHolder {
        private TextView tvFeedbackType;

        public FeedBackViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            tvFeedbackType = (TextView) view.findViewById(R.id.tvFeedbackType);
        }
    }
}
