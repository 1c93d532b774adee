/*
 * Shows an answer sheet that lets the user jump to a question in the current test or start handing
 * it in. It reads the mode, section id and a subset list from the launching intent, then loads
 * questions from QDataManager for that mode. It splits consecutive questions of the same type into
 * blocks, each a titled grid. Tapping a cell stores the question's absolute index in
 * Constants.SELECT_PAGE and closes the screen. The submit button opens a confirmation dialog.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.data.QDataManager;
import com.calbezo.yingxuetang.model.bean.TestQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.utils.ExamUtil;
import com.calbezo.yingxuetang.view.adapter.AnswerSheetAdapter;
import com.calbezo.yingxuetang.view.customize.MyGridView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;

import java.util.List;

public class AnswerSheetActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private Activity mActivity;
    /**
     * Used to load questions only when the mode is neither "zhineng" nor "wrong".
     */
    private String sectionId ;
    private String csMenuId;
    private String zhineng; //其他答题 能力测试
    private String answerTime;
    private List<TestQuestionBean> questionBeanList; //所有题目列表
    private List<TestQuestionBean> answerList; //答案
    private List<TestQuestionBean> questionBeanList2; //真题列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet_layout);

        mContext = this;
        mActivity = this;

        sectionId = getIntent().getStringExtra("sectionId");
        zhineng = getIntent().getStringExtra("zhineng");
        answerTime = getIntent().getStringExtra("answerTime");
        csMenuId = getIntent().getStringExtra("csMenuId");
        // When non-empty, this list limits which questions of the section are shown.
        questionBeanList2 = (List<TestQuestionBean>) getIntent().getSerializableExtra("zhenti");
        answerList = (List<TestQuestionBean>) getIntent().getSerializableExtra("answerList");

        initView();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.img_sheet_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commitAnswer)).setOnClickListener(this);

        //根据id查找
        LinearLayout sv_box = (LinearLayout) findViewById(R.id.sv_box);
        View itemView;

        // The "zhineng" and "wrong" modes load their lists by that key and skip both the section
        // id and the subset filter.
        if("zhineng".equals(zhineng)){
            questionBeanList = QDataManager.getQuestionZNList(mActivity, "zhineng");
        }else {
            if("wrong".equals(zhineng)){
                questionBeanList = QDataManager.getQuestionZNList(mActivity, "wrong");
            }else {
                questionBeanList = QDataManager.getQuestionList(mActivity, sectionId);
                if(questionBeanList2!=null && questionBeanList2.size()>0){
                    if(questionBeanList!=null && questionBeanList.size()>0){
                        // Drops questions not found in the subset list, a test that relies on
                        // TestQuestionBean's equals. After a removal, i-- is needed because later
                        // elements shift down one place. Without it, the element that moved into
                        // slot i would never be checked.
                        for (int i=0;i<questionBeanList.size();i++){
                            TestQuestionBean b = questionBeanList.get(i);
                            if(!questionBeanList2.contains(b)){
                                questionBeanList.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
        }

        // A null or empty list leaves the container without any blocks, and the submit button then
        // shows its toast.
        if(questionBeanList == null || questionBeanList.size()<=0){
            return;
        }

        // The first question's type seeds the current group. A missing type counts as 0, and a
        // non-numeric type makes parseInt throw NumberFormatException.
        String type = questionBeanList.get(0).getQuesType();
        int typeInt = 0;
        if(!StringUtils.isEmpty(type)){
            typeInt = Integer.parseInt(type);
        }

        // 按题型分组，每组一个答题卡区块
        int i = 0;
        // page is the start index of the current group and i is the index of the current question,
        // so each group covers [page, i).
        int page = 0;
        for (TestQuestionBean bean: questionBeanList) {
            int beanType = StringUtils.isEmpty(bean.getQuesType()) ? 0 : Integer.parseInt(bean.getQuesType());
            // A type change closes the group before it. For types 1,1,2,3,3: at i=2 the block
            // [0,2) is added, titled with type 1. At i=3 the block [2,3) is added. After the loop
            // the remaining [3,5) is added.
            if( beanType != typeInt){
                itemView = getLayout(questionBeanList.subList(page,i),page, ExamUtil.parseTypeIdToStr(typeInt), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int pageIndex = 0;
                        try {
                            // The grid's tag holds the group's start index, so adding the cell
                            // position gives the question's index in the whole list. For example,
                            // start 2 plus position 0 gives 2. If the cast fails, the start falls
                            // back to 0.
                            pageIndex = (Integer) parent.getTag();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        setSelectPage(pageIndex+position);
                    }
                });
                sv_box.addView(itemView);
                typeInt = beanType;
                page = i;
            }
            i++;
        }
        // Adds the last group, which the loop never closes because no later type change follows
        // it.
        if(page < questionBeanList.size()){
            itemView = getLayout(questionBeanList.subList(page,questionBeanList.size()),page, ExamUtil.parseTypeIdToStr(typeInt), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int pageIndex = 0;
                    try {
                        pageIndex = (Integer) parent.getTag();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    setSelectPage(pageIndex+position);
                }
            });
            sv_box.addView(itemView);
        }
    }



    /**
     * 获取布局
     */
    private View getLayout(List<TestQuestionBean> list, int pageIndex, String title, AdapterView.OnItemClickListener listener) {
        View itemView;
        itemView = View.inflate(this, R.layout.item_answer_box, null);
        MyGridView gv_answer_sheet = (MyGridView) itemView.findViewById(R.id.gv_answer_sheet);
        TextView tv_exam_type = (TextView) itemView.findViewById(R.id.tv_exam_type);
        tv_exam_type.setText(title);
        // The start index is boxed as an Integer so the item listeners can cast the tag back.
        gv_answer_sheet.setTag(Integer.valueOf(pageIndex));
        // The adapter also receives the start index, and report mode is turned off for this sheet.
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(this,pageIndex);
        adapter.setDatas(list);
        adapter.setReport(false);
        // The grid's view id is set to the group's size.
        gv_answer_sheet.setId(list.size());
        gv_answer_sheet.setAdapter(adapter);
        gv_answer_sheet.setOnItemClickListener(listener);
        return itemView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_sheet_back:
                finish();
                break;
            case R.id.tv_commitAnswer:
                //交卷
                if(questionBeanList==null || questionBeanList.isEmpty()){
                    ToastUtils.showSafeShortToast(mContext, "请作答后提交");
                    return;
                }
                showQuitDialog();
                break;
        }
    }

    //跳转页面指定答题
    private void setSelectPage(int position) {
        // The chosen index is kept in a static field, so it stays available after this activity
        // finishes.
        Constants.SELECT_PAGE = position;
        finish();
    }

    ///提交交卷
    private void showQuitDialog(){
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        // The dialog is shown first and its views are filled in afterwards; they update in place
        // because they belong to the inflated content view.
        dialog.show();

        TextView tv_dialog_quit_title = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = (TextView) view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = (TextView) view.findViewById(R.id.tv_quit_sure);
        tv_dialog_quit_title.setText("是否前往交卷？");
        tv_quit_cancel.setText("继续作答");
        tv_quit_sure.setText("交卷");

        // Cancel only closes the dialog and leaves the answer sheet open.
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
