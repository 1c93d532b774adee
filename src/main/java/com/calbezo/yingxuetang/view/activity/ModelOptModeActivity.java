/*
 * Shows the details of one exam paper and lets the user open it in exam mode or test mode.
 * onCreate reads the paper type and id from the intent and the token from VipUserCache, builds the
 * views and the presenter, and then asks MZDetailsPresenter for the paper. The presenter answers
 * through the IMZDetailsView callbacks. mzDetailsDataOnSuccess fills the labels and stores the
 * bean in trueQuestionBean, which both mode buttons read, so neither button does anything until a
 * load has succeeded. The loading dialog opened in mzDetailsDataOnLoading is closed by each of the
 * success, failure and error callbacks.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.presenter.MZDetailsPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IMZDetailsView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class ModelOptModeActivity extends BaseActivity implements IMZDetailsView {
    private ImageView ivBack;
    private Context mContext;
    /**
     * QuestionType is the label passed in by the caller and shown both as the screen title and as
     * the paper type; ExamPagerId is the paper id as a string for the presenter.
     */
    private String token,QuestionType,ExamPagerId;
    private TextView tvTitle,tvYears,tvTime,tvQuesNumber,tvExamPaperType,tvQuestionInfo;
    private Button btnTest,btnExam;
    private MZDetailsPresenter mzDetailsPresenter;
    /**
     * Null until mzDetailsDataOnSuccess stores the loaded paper; the button handlers check it and
     * hand it on to AnswerActivity.
     */
    private TrueQuestionBean trueQuestionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_opt_mode);

        mContext = this;

        QuestionType = getIntent().getStringExtra("QuestionType");
        token = VipUserCache.getToken(mContext);
        // The caller puts the id as an int and it is turned into text here, e.g. 15 becomes "15";
        // a missing extra yields 0, so the request is sent with "0".
        ExamPagerId = getIntent().getIntExtra("ExamPagerId", 0)+"";

        // initView must run before the request below because it creates mzDetailsPresenter;
        // calling the presenter first would hit a null field.
        initView();
        initListener();

        mzDetailsPresenter.getMZDetailsData(mContext,ExamPagerId,token);
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(QuestionType);
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvYears = (TextView) findViewById(R.id.tvYears);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvQuesNumber = (TextView) findViewById(R.id.tvQuesNumber);
        tvExamPaperType = (TextView) findViewById(R.id.tvExamPaperType);
        tvQuestionInfo = (TextView) findViewById(R.id.tvQuestionInfo);

        mzDetailsPresenter = new MZDetailsPresenter(this);

        btnTest = (Button) findViewById(R.id.btnTest);
        btnExam = (Button) findViewById(R.id.btnExam);
    }

    private void initListener() {
        //返回键监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //考试模式
        btnExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the paper has loaded, or after a load failed, are ignored.
                if (trueQuestionBean == null) {
                    return;
                }
                // A paper with zero questions only shows a toast saying it has no questions yet,
                // instead of opening an empty answer screen.
                if (trueQuestionBean.getTotalQues() == 0) {
                    ToastUtils.showSafeShortToast(mContext,"该试卷暂无试题");
                }else {
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    intent.putExtra("Type","Exam");
                    intent.putExtra("QType","QZ");
                    intent.putExtra("SectionName",trueQuestionBean.getExamPaper().getName());
                    intent.putExtra("knowId",trueQuestionBean.getExamPaper().getId());
                    intent.putExtra("courseId",CheckCourseCache.getCheckCourseId(mContext));
                    // Exam mode passes the paper time, which the details screen shows in minutes,
                    // as a string extra. The test-mode handler below leaves StarTime out; apart
                    // from Type, that is the only difference between the two intents.
                    intent.putExtra("StarTime",trueQuestionBean.getExamPaper().getExampaperTime()+"");
                    intent.putExtra("trueQuestionBean",trueQuestionBean);
                    startActivity(intent);
                }
            }
        });

        //测试模式
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trueQuestionBean == null) {
                    return;
                }
                if (trueQuestionBean.getTotalQues() == 0) {
                    ToastUtils.showSafeShortToast(mContext,"该试卷暂无试题");
                }else {
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    intent.putExtra("Type","Test");
                    intent.putExtra("QType","QZ");
                    intent.putExtra("SectionName",trueQuestionBean.getExamPaper().getName());
                    intent.putExtra("knowId",trueQuestionBean.getExamPaper().getId());
                    intent.putExtra("courseId",CheckCourseCache.getCheckCourseId(mContext));
                    intent.putExtra("trueQuestionBean",trueQuestionBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void mzDetailsDataOnLoading(String message) {
        MyLoadingDialog.createLoadingDialog(mContext,message);
    }

    @Override
    public void mzDetailsDataOnSuccess(TrueQuestionBean trueQuestionBean) {
        // Fills the labels from the paper: the year as plain text, the time with a minutes suffix
        // and the question count with a count suffix, e.g. 120 and 50 show as "120分钟" and "50道".
        tvTitle.setText(trueQuestionBean.getExamPaper().getName());
        tvYears.setText(trueQuestionBean.getExamPaper().getYears()+"");
        tvTime.setText(trueQuestionBean.getExamPaper().getExampaperTime()+"分钟");
        tvQuesNumber.setText(trueQuestionBean.getTotalQues()+"道");
        tvExamPaperType.setText(QuestionType);
        String content = trueQuestionBean.getExamPaper().getContent();
        // Only a null intro falls back to the "no introduction" text; an empty string is shown as
        // it is.
        tvQuestionInfo.setText(content == null? "暂无介绍":content);

        // Stored after the views are filled; from here on both mode buttons act.
        this.trueQuestionBean = trueQuestionBean;

        MyLoadingDialog.closeDialog();
    }

    @Override
    public void mzDetailsDataOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void mzDetailsDataOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the presenter's destroy hook when the activity ends and clears the field, so the
        // activity holds no reference to it afterwards.
        if (mzDetailsPresenter != null) {
            mzDetailsPresenter.destroy();
            mzDetailsPresenter = null;
        }
    }
}
