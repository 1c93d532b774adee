/*
 * Builds the wrong-question answer sheet. Each row takes a map from a question type to the
 * wrong-book entries of that type, shows the type as a header and lays the entries out in a
 * four-column grid through a nested MyWrongAnswerSheetRecyclerAdapter. Only the activity is passed
 * down; there is no Tag or QuestionType.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.WrongBookDetailsBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyWrongAnswerSheetAdapter extends BaseQuickAdapter<Map<String, ArrayList<WrongBookDetailsBean.ListBean>>, MyWrongAnswerSheetAdapter.AnswerSheetViewHolder> {
    private Activity mActivity;

    public MyWrongAnswerSheetAdapter(Activity activity) {
        super(R.layout.item_answer_sheet_layout);
        this.mActivity = activity;
    }

    @Override
    protected void convert(AnswerSheetViewHolder helper, Map<String, ArrayList<WrongBookDetailsBean.ListBean>> item) {
        Set<String> strings = item.keySet();
        // Null if the map is empty, in which case the header text and the lookup both get null.
        String questionType = null;
        // the last key of the map is the question type
        for (Iterator iterator = strings.iterator(); iterator.hasNext(); ) {
            questionType = (String) iterator.next();
        }
        helper.tvQuestionType.setText(questionType);
        ArrayList<WrongBookDetailsBean.ListBean> qus = item.get(questionType);
        // The adapter is rebuilt on each bind together with its layout manager, so a recycled row
        // holds only this group; 6 entries at span 4 make grid rows of 4 and 2.
        MyWrongAnswerSheetRecyclerAdapter adapter = new MyWrongAnswerSheetRecyclerAdapter(qus, mActivity);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        helper.rvQuestionList.setLayoutManager(manager);
        helper.rvQuestionList.setAdapter(adapter);
    }

    public class AnswerSheetViewHolder extends BaseViewHolder {
        private TextView tvQuestionType;
        private RecyclerView rvQuestionList;

        public AnswerSheetViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            tvQuestionType = itemView.findViewById(R.id.tvQuestionType);
            rvQuestionList = itemView.findViewById(R.id.rvQuestionList);
        }
    }
}
