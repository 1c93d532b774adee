/*
 * Draws the numbered circles inside one section of the report's answer sheet, each coloured by its
 * AqList's answer status. A tap on a circle reports that AqList to the listener set through
 * setOnItemClickListener. ReportAnswerSheetAdapter uses that listener to forward the tap to the
 * screen. Unlike MyWrongAnswerSheetRecyclerAdapter, this adapter does not set a result or finish
 * the Activity itself.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ReportAnswerSheetRecyclerAdapter extends BaseQuickAdapter<FinishUpJobBean.AqList, ReportAnswerSheetRecyclerAdapter.AnswerSheetViewHolder> {

    private Activity mActivity;
    private String Tag;

    public class AnswerSheetViewHolder extends BaseViewHolder {

        private TextView tv_answer_num;
        private LinearLayout ll_answer_root_box;

        /**
         * Looks up the circle's label and box once per inflated row, after AutoUtils has scaled
         * it.
         */
        public AnswerSheetViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            tv_answer_num = (TextView) view.findViewById(R.id.tv_answer_num);
            ll_answer_root_box = (LinearLayout) view.findViewById(R.id.ll_answer_root_box);

        }
    }


    /**
     * data may be null; the list goes to the base adapter with item_answer_circle as the row
     * layout.
     */
    public ReportAnswerSheetRecyclerAdapter(@Nullable List<FinishUpJobBean.AqList> data, Activity activity, String tag) {
        super(R.layout.item_answer_circle, data);
        mActivity = activity;
        Tag = tag;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final AnswerSheetViewHolder helper, final FinishUpJobBean.AqList item) {
        helper.tv_answer_num.setText(item.getQuestionSheetIndex());

        // 显示指定的status，来修改背景
        if (item.getAnswerStatus() != null) {
            // "1" is correct and "0" is wrong. Any other value, null included, counts as not answered and
            // gets dark text on the unchecked circle.
            if ("1".equals(item.getAnswerStatus())) {
                //已经做过，通过
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_circle_right);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("0".equals(item.getAnswerStatus())) {
                //已经做过，不通过，做错了
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_circle_error);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                //没做
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_circle_uncheck);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.black_1d));
            }
        } else {
            //没做
            helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_circle_uncheck);
            helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.black_1d));
        }

        // The item is stored on the view and read back in onClick via getTag. The tap therefore
        // always reports the item bound to that view at that moment, even after the row has been
        // recycled.
        helper.tv_answer_num.setTag(item);
        helper.tv_answer_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishUpJobBean.AqList item = (FinishUpJobBean.AqList) v.getTag();
                if (mOnItemClickListener != null) {
                    // With no listener set, taps do nothing.
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    //自定义一个回调监听器
    public interface OnItemClickListener {
        void onItemClick(FinishUpJobBean.AqList data);
    }

    /**
     * Set by the owner and read at click time, so it can be set before or after binding.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
