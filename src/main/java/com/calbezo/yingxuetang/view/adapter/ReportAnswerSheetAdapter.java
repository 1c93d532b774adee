/*
 * Builds the report's answer sheet as one section per question type. Each item is a map keyed by
 * the type name, and its list becomes a six-column grid of ReportAnswerSheetRecyclerAdapter
 * circles. A tap on any circle is passed up through this adapter's own OnItemClickListener, so the
 * screen sets one listener here instead of one per section.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 报告显示答题卡
 */

public class ReportAnswerSheetAdapter extends BaseQuickAdapter<Map<String, ArrayList<FinishUpJobBean.AqList>>, ReportAnswerSheetAdapter.AnswerSheetViewHolder> {

    private Activity mActivity;
    /**
     * Passed unchanged to every child adapter.
     */
    private String Tag;

    public class AnswerSheetViewHolder extends BaseViewHolder {

        private LinearLayout llSheetFirst;

        private TextView tvQuestionType;
        private RecyclerView rvQuestionList;

        public AnswerSheetViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            tvQuestionType = (TextView) view.findViewById(R.id.tvQuestionType);
            rvQuestionList = (RecyclerView) view.findViewById(R.id.rvQuestionList);
            llSheetFirst = (LinearLayout) view.findViewById(R.id.llSheetFirst);
        }
    }

    public ReportAnswerSheetAdapter(Activity activity, String tag) {
        super(R.layout.item_answer_sheet_layout);
        mActivity = activity;
        Tag = tag;
    }


    @Override
    protected void convert(AnswerSheetViewHolder helper, Map<String, ArrayList<FinishUpJobBean.AqList>> item) {
        helper.llSheetFirst.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        //获取Map的key
        Iterator<String> keys = item.keySet().iterator();
        String qt = null;
        // Keeps the last key seen, so each map is expected to hold a single entry. With two
        // entries only one type is shown, and an empty map leaves qt null.
        while (keys.hasNext()) {
            qt = keys.next();
        }

        //设置题型
        helper.tvQuestionType.setText(qt);

        //根据key获取对应的list
        ArrayList<FinishUpJobBean.AqList> list = item.get(qt);

        //设置圆点RecyclerView
        final ReportAnswerSheetRecyclerAdapter reportAnswerSheetRecyclerAdapter = new ReportAnswerSheetRecyclerAdapter(list, mActivity, Tag);
        // A new child adapter and grid are made on every bind, so a recycled row always shows the
        // current section. With six circles per row, a section of 14 questions lays out as rows of
        // 6, 6 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        helper.rvQuestionList.setLayoutManager(layoutManager);
        helper.rvQuestionList.setAdapter(reportAnswerSheetRecyclerAdapter);
        //自定义回调监听器
        reportAnswerSheetRecyclerAdapter.setOnItemClickListener(new ReportAnswerSheetRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FinishUpJobBean.AqList data) {
                // The field is read at click time, so a listener set after the rows are bound
                // still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data);
                }
            }
        });
    }

    //自定义一个回调监听器
    public interface OnItemClickListener {
        void onItemClick(FinishUpJobBean.AqList data);
    }

    /**
     * Optional; while it is null, taps on circles are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ReportAnswerSheetAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
