/*
 * Renders the wrong-book answer sheet: each WrongBookDetailsBean.ListBean becomes a numbered cell
 * whose background and text colour follow its answer status. Tapping a number returns that
 * question to the Activity passed in. It does so by setting result code 1006 with a zero-based
 * "position" extra and then finishing that Activity.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.WrongBookDetailsBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyWrongAnswerSheetRecyclerAdapter extends BaseQuickAdapter<WrongBookDetailsBean.ListBean,MyWrongAnswerSheetRecyclerAdapter.AnswerSheetViewHolder> {

    /**
     * Activity that receives the result and is finished on a tap; colours are still read through
     * the base adapter's mContext.
     */
    private Activity mActivity;

    /**
     * Looks up the number label and its box once per inflated row, after AutoUtils.autoSize has
     * scaled the row.
     */
    public class AnswerSheetViewHolder extends BaseViewHolder {

        private TextView tv_answer_num;
        private LinearLayout ll_answer_root_box;

        public AnswerSheetViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            tv_answer_num = (TextView) view.findViewById(R.id.tv_answer_num);
            ll_answer_root_box = (LinearLayout) view.findViewById(R.id.ll_answer_root_box);

        }
    }


    public MyWrongAnswerSheetRecyclerAdapter(@Nullable List<WrongBookDetailsBean.ListBean> data, Activity activity) {
        super(R.layout.item_answer, data);
        mActivity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final AnswerSheetViewHolder helper, final WrongBookDetailsBean.ListBean item) {
        helper.tv_answer_num.setText(item.getQuestionSheetIndex());

        // 根据答题状态修改背景
        if (item.getIsAnswer() != null) {
            // Background and text colour change only when getIsAnswer() is non-null, but the
            // colour is chosen from getAnswerStatus(). With a null isAnswer the cell shows the
            // unanswered look.
            if ("1".equals(item.getAnswerStatus())) {
                //已经做过，通过
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_right);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("0".equals(item.getAnswerStatus())) {
                //已经做过，不通过，做错了
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("notAnalysis".equals(item.getAnswerStatus())) {
                //没有解析
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_notshowanalysis);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.black_66));
            } else {
                //没做
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            //没做
            helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
            helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Every branch above sets both background and text colour because rows are recycled. The
        // listener is likewise replaced on each bind, so it captures this bind's item.
        helper.tv_answer_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The sheet index is one-based and the extra is zero-based and sent as a String:
                // index "5" gives "4", so the receiver reads it with getStringExtra. A non-numeric
                // index makes parseInt throw here when the cell is tapped.
                intent.putExtra("position",(Integer.parseInt(item.getQuestionSheetIndex()) - 1) + "");
                // The result is set before finish() so the caller receives code 1006 together with
                // this intent.
                mActivity.setResult(1006, intent);
                mActivity.finish();
            }
        });
    }
}
