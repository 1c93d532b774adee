/*
 * Shows an answer sheet for a finished set of practice questions and submits the answers. onCreate
 * reads the question list and the mode strings from the launching Intent. Type "QZ" selects the
 * TrueQuestionBean question list and MyAnswerSheet1Adapter; any other type selects the AnswerBean
 * list and MyAnswerSheetAdapter. initData walks the list once and, through setAnswerSheetData and
 * the shared mapKey field, splits it into runs of equal question type, each run stored as a
 * one-entry map keyed by its section title. Confirming the commit dialog builds two
 * FinishUpJobBean objects and sends one through FinishUpJobPresenter, whose callbacks on this
 * IFinishUpJobView open the report screen on success.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.AnswerSheetBean;
import com.calbezo.yingxuetang.model.bean.DTXRecordingBean;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.presenter.FinishUpJobPresenter;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.DTXRecordingCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.adapter.MyAnswerSheet1Adapter;
import com.calbezo.yingxuetang.view.adapter.MyAnswerSheetAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IFinishUpJobView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint annotation that marks this activity as needing API level 23 (Marshmallow) or later.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class AnswerSheetNewActivity extends BaseActivity implements IFinishUpJobView {
    /**
     * Passed through unchanged to both adapters, the saved training record and the report screen.
     */
    private String Tag = "";
    /**
     * Decides which bean family and adapter are used ("QZ" or anything else), which request code
     * finishUpJob sends, and, when "MR", whether a training record is saved.
     */
    private String type = "";
    /**
     * The value "WQA" hides the commit button; the value is also handed to the adapters and the
     * report screen.
     */
    private String QuestionType = "";
    /**
     * Sent in both FinishUpJobBeans and passed to the report screen under the key "Id".
     */
    private String ExampaperId = "";
    private String SectionName;
    private FinishUpJobPresenter finishUpJobPresenter;
    private Context mContext;
    private Activity mActivity;
    private ImageView ivBack;
    private TextView tvCommitAnswer;
    private RecyclerView rvAnswerSheet;
    private MyAnswerSheetAdapter myAnswerSheetAdapter;
    private MyAnswerSheet1Adapter myAnswerSheetAdapter1;
    /**
     * Filled only when type is not "QZ"; otherwise it stays null and questionBeans holds the
     * questions.
     */
    private List<AnswerBean.QuestionListBean> questionListBeans;
    /**
     * Filled only when type is "QZ".
     */
    private List<TrueQuestionBean.QuestionListBean.QuestionBean> questionBeans;
    /**
     * Sections for the non-QZ sheet, in question order; each map has a single key, the section
     * title, mapped to the questions of one consecutive run.
     */
    private ArrayList<Map<String, ArrayList<AnswerBean.QuestionListBean>>> maps1;
    /**
     * Same section structure as maps1, but for the QZ question beans.
     */
    private ArrayList<Map<String, ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>> maps2;
    private List<AnswerSheetBean> answerSheetBeans;
    private AnswerSheetBean answerSheetBean1;
    /**
     * Request body for the presenter; its aqlist holds only the answered questions.
     */
    private FinishUpJobBean finishUpJobBean;
    /**
     * Report bean whose aqlist holds every question; it is kept in a field so finishUpJobOnSuccess
     * can hand it to the report screen and the saved record.
     */
    private FinishUpJobBean finishUpJobBGBean;
    /**
     * Title of the section the last grouped question went into; it starts empty, so the first
     * grouped question always opens a new section.
     */
    private String mapKey = "";
    /**
     * Section currently being filled for the non-QZ list; setAnswerSheetData replaces it whenever
     * the title changes.
     */
    Map<String, ArrayList<AnswerBean.QuestionListBean>> thisMap = null;
    /**
     * Section currently being filled for the QZ list.
     */
    Map<String, ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>> qzMap = null;

    /**
     * initView must run before initListener and initData, because they use the views and adapters
     * it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet_new);
        mContext = this;
        mActivity = this;

        Tag = getIntent().getStringExtra("Tag");
        type = getIntent().getStringExtra("type");
        QuestionType = getIntent().getStringExtra("QuestionType");
        ExampaperId = getIntent().getStringExtra("ExampaperId");
        SectionName = getIntent().getStringExtra("SectionName");
        // The "answerList" extra must be a serializable list of the bean class that matches type;
        // the element type is not checked by these casts.
        if ("QZ".equals(type)) {
            questionBeans = (List<TrueQuestionBean.QuestionListBean.QuestionBean>) getIntent().getSerializableExtra("answerList");
        } else {
            questionListBeans = (ArrayList<AnswerBean.QuestionListBean>) getIntent().getSerializableExtra("answerList");
        }
        initView();
        initListener();
        initData();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(getResources().getString(R.string.AnswerSheet));
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        tvCommitAnswer = findViewById(R.id.tvCommitAnswer);
        rvAnswerSheet = findViewById(R.id.rvAnswerSheet);
        // In "WQA" mode the sheet cannot be submitted from this screen.
        if ("WQA".equals(QuestionType)) {
            tvCommitAnswer.setVisibility(View.GONE);
        } else {
            tvCommitAnswer.setVisibility(View.VISIBLE);
        }
        // The adapter chosen here must match the list that initData later passes to setNewData, so
        // both use the same type test.
        if ("QZ".equals(type)) {
            myAnswerSheetAdapter1 = new MyAnswerSheet1Adapter(AnswerSheetNewActivity.this, Tag, QuestionType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvAnswerSheet.setLayoutManager(linearLayoutManager);
            rvAnswerSheet.setAdapter(myAnswerSheetAdapter1);
        } else {
            myAnswerSheetAdapter = new MyAnswerSheetAdapter(AnswerSheetNewActivity.this, Tag, QuestionType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvAnswerSheet.setLayoutManager(linearLayoutManager);
            rvAnswerSheet.setAdapter(myAnswerSheetAdapter);
        }

        // The presenter reports back through this activity's IFinishUpJobView methods and is
        // released in onDestroy.
        finishUpJobPresenter = new FinishUpJobPresenter(this);
    }

    private void initData() {
        if ("QZ".equals(type)) {
            maps2 = new ArrayList<>();
            // Group consecutive questions of the same type into one section
            for (int i = 0; i < questionBeans.size(); i++) {
                // QZ questions with a null type are skipped: they get no sheet index and do not
                // end the current run, so types 1, null, 1 give one DanX section holding indexes
                // "1" and "3".
                if (questionBeans.get(i).getQuesType() != null) {
                    switch (questionBeans.get(i).getQuesType()) {
                        case "1":
                            setAnswerSheetData(i, getResources().getString(R.string.DanX));
                            break;
                        case "2":
                            setAnswerSheetData(i, getResources().getString(R.string.BuDing));
                            break;
                        case "3":
                            setAnswerSheetData(i, getResources().getString(R.string.PanDuan));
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
                        // Type codes outside 1 to 6 are left off the sheet in the same way and
                        // leave mapKey unchanged.
                        default:
                            break;
                    }
                }
                // These calls sit inside the loop, so the adapter gets the same growing maps2 list
                // after every question; with an empty question list they are never reached.
                myAnswerSheetAdapter1.setNewData(maps2);
                myAnswerSheetAdapter1.notifyDataSetChanged();
            }
        } else {
            // With a null list, maps1 stays null and the adapter gets no data.
            if (questionListBeans != null) {
                maps1 = new ArrayList<>();
                // Group consecutive questions of the same type into one section
                for (int i = 0; i < questionListBeans.size(); i++) {
                    // String.valueOf turns a null type into "null", which falls to default, so
                    // such questions are skipped like unknown codes.
                    switch (String.valueOf(questionListBeans.get(i).getQuesType())) {
                        case "1":
                            setAnswerSheetData(i, getResources().getString(R.string.DanX));
                            break;
                        case "2":
                            setAnswerSheetData(i, getResources().getString(R.string.BuDing));
                            break;
                        case "3":
                            setAnswerSheetData(i, getResources().getString(R.string.PanDuan));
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
                myAnswerSheetAdapter.setNewData(maps1);
                myAnswerSheetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds question i of the active list to the sheet under title s. Only a change of title opens
     * a new section, so types 1, 1, 3, 1 give three maps: DanX with indexes 1 and 2, PanDuan with
     * 3, and a second DanX with 4. A type that comes back later gets its own section rather than
     * joining the earlier one.
     */
    private void setAnswerSheetData(int i, String s) {
        if ("QZ".equals(type)) {
            // A fresh list is built on every call but is stored only when a new section is opened.
            ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> qzQuestions = new ArrayList<>();
            // A new section starts whenever the question type changes
            if (!mapKey.equals(s)) {
                qzMap = new HashMap<>();
                qzMap.put(s, null);
            }
            // Right after a reset the value is null, so the question opens the section and the map
            // is added to maps2 once. Otherwise the run continues and the question is appended to
            // the list already referenced from maps2, which updates that section in place.
            if (qzMap.get(s) == null) {
                // The sheet index is the 1-based position in the whole list, so skipped questions
                // leave gaps in the numbering.
                questionBeans.get(i).setQuestionSheetIndex((i + 1) + "");
                qzQuestions.add(questionBeans.get(i));
                qzMap.put(s, qzQuestions);
                maps2.add(qzMap);
            } else {
                ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> questions = qzMap.get(s);
                questionBeans.get(i).setQuestionSheetIndex((i + 1) + "");
                questions.add(questionBeans.get(i));
            }
        } else {
            // Mirrors the QZ branch for AnswerBean questions, using thisMap and maps1.
            if (questionListBeans != null) {
                ArrayList<AnswerBean.QuestionListBean> questions1 = new ArrayList<>();
                if (!mapKey.equals(s)) {
                    thisMap = new HashMap<>();
                    thisMap.put(s, null);
                }
                if (thisMap.get(s) == null) {
                    questionListBeans.get(i).setQuestionSheetIndex((i + 1) + "");
                    questions1.add(questionListBeans.get(i));
                    thisMap.put(s, questions1);
                    maps1.add(thisMap);
                } else {
                    ArrayList<AnswerBean.QuestionListBean> questions = thisMap.get(s);
                    questionListBeans.get(i).setQuestionSheetIndex((i + 1) + "");
                    questions.add(questionListBeans.get(i));
                }
            }
        }
        // Both branches share mapKey, which is updated only for questions that reach this method.
        mapKey = s;
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Commit is refused with a toast when there are no questions of the active type; otherwise
        // the user must confirm in the dialog.
        tvCommitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("QZ")) {
                    if (questionBeans == null || questionBeans.isEmpty()) {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PSAA));
                        return;
                    }
                } else {
                    if (questionListBeans == null || questionListBeans.isEmpty()) {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PSAA));
                        return;
                    }
                }
                showQuitDialog();
            }
        });
    }

    /**
     * Asks whether to finish the job. Cancel only closes the dialog so the user can keep
     * answering; confirm closes it and starts the submission.
     */
    private void showQuitDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View contentDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(contentDialog);
        dialog.show();
        TextView tvDialogQuitTitle = contentDialog.findViewById(R.id.tv_dialog_quit_title);
        TextView tvQuitCancel = contentDialog.findViewById(R.id.tv_quit_cancel);
        TextView tvQuitSure = contentDialog.findViewById(R.id.tv_quit_sure);
        tvDialogQuitTitle.setText(getResources().getString(R.string.IsFinishUpJob));
        tvQuitCancel.setText(getResources().getString(R.string.CAnswer));
        tvQuitSure.setText(getResources().getString(R.string.FinishUpJob));

        tvQuitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvQuitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishUpJob();
            }
        });
    }

    /**
     * Builds the report and request beans and submits the request. The work is done in two passes
     * over the active list. The first pass records every question and sums the objective score.
     * The second pass splits the questions into answered ones for the request and unanswered ones
     * for the wrong-question cache.
     */
    private void finishUpJob() {
        Logger.d("type==" + type);
        // Map the practice type to the request type code
        String requestType = null;
        // Any type not listed leaves requestType null, and both beans carry that null.
        switch (type) {
            case "QZ":
                requestType = "1";
                break;
            case "MR":
                requestType = "2";
                break;
            case "ST":
                requestType = "3";
                break;
            case "CourseTest":
                requestType = "4";
                break;
            case "CT":
                requestType = "5";
                break;
            case "SC":
                requestType = "6";
                break;
            case "NQ":
                requestType = "7";
                break;
            default:
                break;
        }

        // The two beans share type, course, paper and a fixed subjective score of "0"; only their
        // aqlist differs.
        finishUpJobBGBean = new FinishUpJobBean();
        finishUpJobBean = new FinishUpJobBean();
        finishUpJobBGBean.setType(requestType);
        finishUpJobBean.setType(requestType);
        finishUpJobBGBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
        finishUpJobBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
        finishUpJobBGBean.setExampaperId(ExampaperId);
        finishUpJobBean.setExampaperId(ExampaperId);
        finishUpJobBGBean.setSubjectiveScore("0");
        finishUpJobBean.setSubjectiveScore("0");
        // Summed only in the first pass, over the full list, so both beans carry the same score.
        int objectiveScore = 0;
        List<FinishUpJobBean.AqList> bgAqList = new ArrayList<>();
        List<FinishUpJobBean.AqList> aqList = new ArrayList<>();
        if ("QZ".equals(type)) {
            // Collect every question for the local report and sum the score of correct ones
            for (int i = 0; i < questionBeans.size(); i++) {
                FinishUpJobBean.AqList aqListBean = new FinishUpJobBean.AqList();
                aqListBean.setFileUrl("");
                aqListBean.setImgUrl(questionBeans.get(i).getMyAnswerImage());
                aqListBean.setQuestionId(questionBeans.get(i).getId());
                aqListBean.setQuestionType(questionBeans.get(i).getQuesType());
                aqListBean.setSelfAnswer(questionBeans.get(i).getSelfAnswer());
                // Status mapping: "1" keeps the question's score and status "1"; any other
                // non-null status gives score "0" and status "0"; a null status gives score "0"
                // and status "2". For statuses "1", "0" and null on questions worth 2, the
                // statuses become 1, 0, 2 and the total is 2.
                if (questionBeans.get(i).getAnswerStatus() != null) {
                    if (questionBeans.get(i).getAnswerStatus().equals("1")) {
                        aqListBean.setSelfScore(questionBeans.get(i).getQuesScore());
                        aqListBean.setAnswerStatus("1");
                        // The score text must be an integer: "2" and "3" on two correct questions
                        // give 5, while text such as "2.5" makes parseInt throw
                        // NumberFormatException.
                        objectiveScore += Integer.parseInt(questionBeans.get(i).getQuesScore());
                    } else {
                        aqListBean.setSelfScore("0");
                        aqListBean.setAnswerStatus("0");
                    }
                } else {
                    aqListBean.setSelfScore("0");
                    aqListBean.setAnswerStatus("2");
                }
                bgAqList.add(aqListBean);
            }
        } else {
            // A null non-QZ list leaves the report list empty and the score at 0.
            if (questionListBeans != null) {
                // Collect every question for the local report and sum the score of correct ones
                for (int i = 0; i < questionListBeans.size(); i++) {
                    FinishUpJobBean.AqList aqListBean = new FinishUpJobBean.AqList();
                    aqListBean.setFileUrl("");
                    aqListBean.setImgUrl(questionListBeans.get(i).getMyAnswerImage());
                    aqListBean.setQuestionId(questionListBeans.get(i).getId());
                    aqListBean.setQuestionType(questionListBeans.get(i).getQuesType());
                    aqListBean.setSelfAnswer(questionListBeans.get(i).getSelfAnswer());
                    if (questionListBeans.get(i).getAnswerStatus() != null) {
                        if (questionListBeans.get(i).getAnswerStatus().equals("1")) {
                            aqListBean.setSelfScore(questionListBeans.get(i).getQuesScore());
                            aqListBean.setAnswerStatus("1");
                            objectiveScore += Integer.parseInt(questionListBeans.get(i).getQuesScore());
                        } else {
                            aqListBean.setSelfScore("0");
                            aqListBean.setAnswerStatus("0");
                        }
                    } else {
                        aqListBean.setSelfScore("0");
                        aqListBean.setAnswerStatus("2");
                    }
                    bgAqList.add(aqListBean);
                }
            }
        }


        if ("QZ".equals(type)) {
            // Unanswered questions are cached as wrong questions, answered ones are submitted
            for (int i = 0; i < questionBeans.size(); i++) {
                // Questions with a null or empty answer go to the wrong-question cache and stay
                // out of the request; answered ones repeat the first pass's status mapping without
                // adding to the score.
                if (TextUtils.isEmpty(questionBeans.get(i).getSelfAnswer())) {
                    WrongQuestionCache.saveWrongQuestionToCache(mContext, questionBeans.get(i));
                } else {
                    FinishUpJobBean.AqList aqListBean = new FinishUpJobBean.AqList();
                    aqListBean.setFileUrl("");
                    aqListBean.setImgUrl(questionBeans.get(i).getMyAnswerImage());
                    aqListBean.setQuestionId(questionBeans.get(i).getId());
                    aqListBean.setQuestionType(questionBeans.get(i).getQuesType());
                    aqListBean.setSelfAnswer(questionBeans.get(i).getSelfAnswer());
                    if (questionBeans.get(i).getAnswerStatus() != null) {
                        if (questionBeans.get(i).getAnswerStatus().equals("1")) {
                            aqListBean.setSelfScore(questionBeans.get(i).getQuesScore());
                            aqListBean.setAnswerStatus("1");
                        } else {
                            aqListBean.setSelfScore("0");
                            aqListBean.setAnswerStatus("0");
                        }
                    } else {
                        aqListBean.setSelfScore("0");
                        aqListBean.setAnswerStatus("2");
                    }
                    aqList.add(aqListBean);
                }
            }
        } else {
            if (questionListBeans != null) {
                // Unanswered questions are cached as wrong questions, answered ones are submitted
                for (int i = 0; i < questionListBeans.size(); i++) {
                    if (TextUtils.isEmpty(questionListBeans.get(i).getSelfAnswer())) {
                        // AnswerBean questions use the cache's QLB method rather than the one used
                        // for QZ beans.
                        WrongQuestionCache.saveQLBWrongQuestionToCache(mContext, questionListBeans.get(i));
                    } else {
                        FinishUpJobBean.AqList aqListBean = new FinishUpJobBean.AqList();
                        aqListBean.setFileUrl("");
                        aqListBean.setImgUrl(questionListBeans.get(i).getMyAnswerImage());
                        aqListBean.setQuestionId(questionListBeans.get(i).getId());
                        aqListBean.setQuestionType(questionListBeans.get(i).getQuesType());
                        aqListBean.setSelfAnswer(questionListBeans.get(i).getSelfAnswer());
                        if (questionListBeans.get(i).getAnswerStatus() != null) {
                            if (questionListBeans.get(i).getAnswerStatus().equals("1")) {
                                aqListBean.setSelfScore(questionListBeans.get(i).getQuesScore());
                                aqListBean.setAnswerStatus("1");
                            } else {
                                aqListBean.setSelfScore("0");
                                aqListBean.setAnswerStatus("0");
                            }
                        } else {
                            aqListBean.setSelfScore("0");
                            aqListBean.setAnswerStatus("2");
                        }
                        aqList.add(aqListBean);
                    }
                }
            }
        }

        // The total equals the objective score because the subjective score is fixed at "0"; a
        // summed 5 is stored as "5" in both fields of both beans.
        finishUpJobBGBean.setObjectiveScore(objectiveScore + "");
        finishUpJobBean.setObjectiveScore(objectiveScore + "");
        finishUpJobBGBean.setTotalScore(objectiveScore + "");
        finishUpJobBean.setTotalScore(objectiveScore + "");
        finishUpJobBGBean.setAqlist(bgAqList);
        finishUpJobBean.setAqlist(aqList);
        // Only the request bean is sent, with the user's token; the outcome arrives through the
        // four callbacks below.
        finishUpJobPresenter.finishUpJob(mContext, VipUserCache.getToken(mContext), finishUpJobBean);
    }

    @Override
    public void finishUpJobOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void finishUpJobOnSuccess(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
        MyLoadingDialog.closeDialog();
        // Only type "MR" saves a training record and sets the global flag.
        if (type.equals("MR")) {
            // Keep a record of the finished special training
            Constants.isSpecialTraining = true;
            DTXRecordingBean dtxRecordingBean = new DTXRecordingBean();
            dtxRecordingBean.setTag(Tag);
            dtxRecordingBean.setSectionName(SectionName);
            dtxRecordingBean.setId(ExampaperId);
            dtxRecordingBean.setqType(type);
            dtxRecordingBean.setType(QuestionType);
            dtxRecordingBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
            // The record stores the full report bean, not the request bean.
            dtxRecordingBean.setFinishUpJobBean(finishUpJobBGBean);
            dtxRecordingBean.setWrongQuestions(WrongQuestionCache.getQLBWrongQuestions(mContext));
            dtxRecordingBean.setAllQuestions(AllQuestionCache.getQLBAllQuestions(mContext));

            // The cache is cleared before saving, so it holds only this latest record.
            DTXRecordingCache.clearPreference(mContext);
            DTXRecordingCache.saveDTXRecording(mContext, dtxRecordingBean);
        }

        Intent intent = new Intent(mContext, ExaminationReportActivity.class);
        // The report screen receives the full report bean, so it can show unanswered questions as
        // well.
        intent.putExtra("FinishUpJobBean", finishUpJobBGBean);
        intent.putExtra("Tag", Tag);
        intent.putExtra("SectionName", SectionName);
        intent.putExtra("Id", ExampaperId);
        intent.putExtra("QType", type);
        intent.putExtra("Type", QuestionType);
        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
        startActivity(intent);

        // Result code 1005 with Order "Close" lets the launching screen see that the job is
        // finished before this screen closes.
        Intent intentClose = new Intent();
        intentClose.putExtra("Order", "Close");
        setResult(1005, intentClose);
        finish();
    }

    @Override
    public void finishUpJobOnFailure(String msg) {
        Logger.d("finishUpJobOnFailure==" + msg);
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void finishUpJobOnError(String msg) {
        Logger.d("finishUpJobOnError==" + msg);
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (finishUpJobPresenter != null) {
            finishUpJobPresenter.destroy();
            finishUpJobPresenter = null;
        }
    }
}
