/*
 * Shows the score report after a paper is submitted. It reads the submitted result from the
 * launching intent and groups its questions into an answer sheet by question type. It also
 * computes the correct rate, the correct count and the unanswered count. Tapping a sheet item or
 * either analysis button opens WrongQuestionAnalysisActivity with the same identifying extras,
 * plus an AnalysisType of "All" or "Wrong". Leaving the screen clears the wrong-question and
 * all-question caches, and the back paths also broadcast "UpDateHome". initView must run before
 * initData, because initData fills the adapter and text views that initView creates.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.adapter.ReportAnswerSheetAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做卷成功-成绩报告界面
 *
 */
@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class ExaminationReportActivity extends BaseActivity {
    private Context mContext;
    private Activity mActivity;
    private ImageView ivBack;
    private TextView tvWrongAnalysis;       //错题解析
    private TextView tvAllAnalysis;         //整卷分析
    private TextView tvCorrectRate;         //正确率
    private TextView tvRightQues, tvNoAnswerQues;        //正确题数、未答题数
    private RecyclerView rvAnswerSheet;
    private ReportAnswerSheetAdapter myAnswerSheetAdapter;

    /**
     * Copied from the launching intent. Tag goes to the sheet adapter, and the rest are forwarded
     * unchanged to the analysis screen. QType also picks the title and which wrong-question cache
     * is checked.
     */
    private String Tag, Id, QType, Type, courseId, SectionName;   //标记 —— 是否在错题记录部分
    private FinishUpJobBean finishUpJobBean;
    /**
     * The same list object as finishUpJobBean.getAqlist(), so setting a sheet index through it
     * changes the items the sheet shows. It stays null when no bean was passed.
     */
    private List<FinishUpJobBean.AqList> finishUpJobBeansMain;
    /**
     * Answer-sheet groups in display order. Each map holds one question-type label mapped to the
     * questions of one consecutive run of that type.
     */
    private List<Map<String, ArrayList<FinishUpJobBean.AqList>>> maps;
    //设置Map的key
    private String mapKey = "";
    //当前题型分类对应的Map
    private Map<String, ArrayList<FinishUpJobBean.AqList>> thisMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_report);

        mContext = this;
        mActivity = this;
        //获取是哪个页面发起的
        Tag = getIntent().getStringExtra("Tag");

        Id = getIntent().getStringExtra("Id");
        QType = getIntent().getStringExtra("QType");
        Type = getIntent().getStringExtra("Type");
        courseId = getIntent().getStringExtra("courseId");
        SectionName = getIntent().getStringExtra("SectionName");

        // The bean may be missing. In that case initData is skipped, the report text views keep
        // their layout defaults, and the buttons are still wired by initListener.
        finishUpJobBean = (FinishUpJobBean) getIntent().getSerializableExtra("FinishUpJobBean");
        if (finishUpJobBean != null) {
            finishUpJobBeansMain = finishUpJobBean.getAqlist();
        }

        initView();
        if (finishUpJobBean != null) {
            initData();
        }
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        // QType must be present in the intent because it is dereferenced here. "MR" gets the
        // special-training title, and any other value gets the standard report title.
        tvAppTitle.setText(QType.equals("MR") ? "特训报告" : getResources().getString(R.string.ExaminationReport));
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        tvWrongAnalysis = findViewById(R.id.tvWrongAnalysis);
        tvAllAnalysis = findViewById(R.id.tvAllAnalysis);
        tvRightQues = findViewById(R.id.tvRightQues);
        rvAnswerSheet = findViewById(R.id.rvAnswerSheet);

        tvCorrectRate = findViewById(R.id.tvCorrectRate);
        tvNoAnswerQues = findViewById(R.id.tvNoAnswerQues);

        myAnswerSheetAdapter = new ReportAnswerSheetAdapter(mActivity, Tag);
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvAnswerSheet.setLayoutManager(layoutManager);
        rvAnswerSheet.setAdapter(myAnswerSheetAdapter);

        //跳转到解析页面
        myAnswerSheetAdapter.setOnItemClickListener(new ReportAnswerSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FinishUpJobBean.AqList finishUpJobBean) {
                Intent intent = new Intent(mContext, WrongQuestionAnalysisActivity.class);
                intent.putExtra("Id", Id);
                intent.putExtra("QType", QType);
                intent.putExtra("Type", Type);
                intent.putExtra("courseId", courseId);
                intent.putExtra("SectionName", SectionName);
                intent.putExtra("AnalysisType", "All");
                // The 1-based position assigned in setAnswerSheetData, as a string, passed as
                // gotoPosition for the analysis screen.
                intent.putExtra("gotoPosition", finishUpJobBean.getQuestionSheetIndex());
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送广播通知首页更新数据
                Intent updateShiTingShuo = new Intent();
                updateShiTingShuo.setAction("UpDateHome");
                sendBroadcast(updateShiTingShuo);

                //清空缓存
                WrongQuestionCache.clearPreference(mContext);
                AllQuestionCache.clearPreference(mContext);
                finish();
            }
        });

        tvWrongAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看错题解析
                if (QType.equals("QZ")) {
                    if (WrongQuestionCache.getWrongQuestions(mContext) != null && WrongQuestionCache.getWrongQuestions(mContext).size() > 0) {
                        Intent intent = new Intent(mContext, WrongQuestionAnalysisActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("QType", QType);
                        intent.putExtra("Type", Type);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("SectionName", SectionName);
                        intent.putExtra("AnalysisType", "Wrong");
                        startActivity(intent);
                    } else {
                        ToastUtils.showSafeCenterShortToast(mContext, "本次交卷暂无错题"); //"本次交卷暂无错题"
                    }
                } else {
                    if (WrongQuestionCache.getQLBWrongQuestions(mContext) != null && WrongQuestionCache.getQLBWrongQuestions(mContext).size() > 0) {
                        Intent intent = new Intent(mContext, WrongQuestionAnalysisActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("QType", QType);
                        intent.putExtra("Type", Type);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("SectionName", SectionName);
                        intent.putExtra("AnalysisType", "Wrong");
                        startActivity(intent);
                    } else {
                        ToastUtils.showSafeCenterShortToast(mContext, "本次交卷暂无错题"); //"本次交卷暂无错题"
                    }
                }
            }
        });

        tvAllAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WrongQuestionAnalysisActivity.class);
                intent.putExtra("Id", Id);
                intent.putExtra("QType", QType);
                intent.putExtra("Type", Type);
                intent.putExtra("courseId", courseId);
                intent.putExtra("SectionName", SectionName);
                intent.putExtra("AnalysisType", "All");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the answer sheet first, then the statistics. Example: 10 questions with answerStatus
     * "1" on 6 and "2" on 2 give allNumber 10 - 2 = 8, the labels "6/8" and "2", and a rate from
     * DBHUtils.percentage(6, 8).
     */
    private void initData() {
        //将数据分类
        int allNumber, rate;
        int myAllRight, myAllJiNum;
        maps = new ArrayList<>();
        for (int i = 0; i < finishUpJobBean.getAqlist().size(); i++) {
            // Only types "1" to "6" are grouped. Questions with a null or other type are left off
            // the sheet but are still counted in the statistics below.
            if (finishUpJobBean.getAqlist().get(i).getQuestionType() != null) {
                switch (finishUpJobBean.getAqlist().get(i).getQuestionType()) {
                    case "1":
                        setAnswerSheetData(i, getResources().getString(R.string.DanX));
                        break;
                    case "2":
                        setAnswerSheetData(i, getResources().getString(R.string.DuoX));
                        break;
                    case "3":
                        setAnswerSheetData(i, getResources().getString(R.string.BuDing));
                        break;
                    case "4":
                        setAnswerSheetData(i, getResources().getString(R.string.AnLi));
                        break;
                    case "5":
                        setAnswerSheetData(i, getResources().getString(R.string.JianDa));
                        break;
                    case "6":
                        setAnswerSheetData(i, getResources().getString(R.string.LunShun));
                        break;
                    default:
                        break;
                }
            }
            myAnswerSheetAdapter.setNewData(maps);
            myAnswerSheetAdapter.notifyDataSetChanged();
        }


        //有值，赋值
        myAllRight = 0;
        myAllJiNum = 0;
        allNumber = finishUpJobBean.getAqlist().size();
        for (int i = 0; i < allNumber; i++) {
            // getAnswerStatus must be non-null for every question, since equals is called on it.
            // "1" counts as right, "2" as unanswered, and any other value counts only toward the
            // answered total.
            if (finishUpJobBean.getAqlist().get(i).getAnswerStatus().equals("1")) {
                myAllRight++;
            }
            if (finishUpJobBean.getAqlist().get(i).getAnswerStatus().equals("2")) {
                myAllJiNum++;
            }
        }

        // Unanswered questions are removed from the denominator, so the rate is right answers over
        // answered questions, not over all questions.
        allNumber = allNumber - myAllJiNum;
        // allNumber is 0 when every question is unanswered. Any exception percentage throws shows
        // as 0%.
        try {
            rate = DBHUtils.percentage(myAllRight, allNumber);
        } catch (Exception e) {
            rate = 0;
            e.printStackTrace();
        }
        tvCorrectRate.setText(rate + "%");
        tvRightQues.setText(myAllRight + "/" + allNumber);
        tvNoAnswerQues.setText(myAllJiNum + "");
    }

    //组装数据
    private void setAnswerSheetData(int i, String key) {
        // Groups consecutive questions of the same type using the fields mapKey (the label from
        // the previous call) and thisMap (the group being filled). A new map starts whenever the
        // label changes. For example, types 1,1,2,1 yield three groups: {1:[q1,q2]}, {2:[q3]} and
        // {1:[q4]}. Each question's sheet index is its 1-based position in the full list, so q4
        // gets "4".
        ArrayList<FinishUpJobBean.AqList> resultMainList = new ArrayList<>();
        // mapKey changes only here, so a skipped question does not break a run. Types 1, null, 1
        // stay in one group, with sheet indices "1" and "3".
        if (!mapKey.equals(key)) {
            //新建内存空间去存储
            thisMap = new HashMap<>();
            //将key先放入
            thisMap.put(key, null);
        }
        // A null value marks a map that was just created. The map is added to maps only now, once,
        // together with its first question, and later questions of the run append to its list.
        if (thisMap.get(key) == null) {
            finishUpJobBeansMain.get(i).setQuestionSheetIndex((i + 1) + "");
            resultMainList.add(finishUpJobBeansMain.get(i));
            thisMap.put(key, resultMainList);

            maps.add(thisMap);
        } else {
            resultMainList = thisMap.get(key);
            finishUpJobBeansMain.get(i).setQuestionSheetIndex((i + 1) + "");
            resultMainList.add(finishUpJobBeansMain.get(i));
        }

        //设置key,作为下次进入判断的标准
        mapKey = key;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The cache clearing and the "UpDateHome"
        // broadcast still run afterwards, matching the back arrow.
        super.onBackPressed();
        WrongQuestionCache.clearPreference(mContext);
        AllQuestionCache.clearPreference(mContext);

        Intent updateShiTingShuo = new Intent();
        updateShiTingShuo.setAction("UpDateHome");
        sendBroadcast(updateShiTingShuo);
    }

    @Override
    protected void onDestroy() {
        // Caches are cleared again here, so they are emptied however the activity ends, including
        // paths that skip both back handlers.
        super.onDestroy();
        WrongQuestionCache.clearPreference(mContext);
        AllQuestionCache.clearPreference(mContext);
    }

}
