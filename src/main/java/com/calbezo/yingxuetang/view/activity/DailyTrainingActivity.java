/*
 * Runs a timed practice session that shows one question per ViewPager page, built as a
 * QuestionDetailFragment from a list passed in the intent or fetched by a GET request. The intent
 * extras pick the mode (smart practice, wrong questions, collection, past-year exam or a plain
 * section) and decide the source URL. As pages are built, each question is tagged and stored
 * through QDataManager. Answers that fragments report through ChangeData collect in tempList and
 * are posted when the user opens the answer sheet, swipes past the last page or confirms quitting.
 * Each page change asks the presenter whether the shown question is collected, which drives the
 * collect icon and whether the next tap adds or removes it.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.data.QDataManager;
import com.calbezo.yingxuetang.data.STimeManager;
import com.calbezo.yingxuetang.model.bean.TestDataBean;
import com.calbezo.yingxuetang.model.bean.TestQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.presenter.DailyTrainingCollectionPresenter;
import com.calbezo.yingxuetang.utils.JSONUtils;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.OkHttpUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.Utils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.http.callback.StringCallback;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.fragment.QuestionDetailFragment;
import com.calbezo.yingxuetang.view.v_interface.IDailyTrainingCollectionView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @描述 每日特训
 */
public class DailyTrainingActivity extends AutoLayoutActivity implements View.OnClickListener, QuestionDetailFragment.OnChangeData,IDailyTrainingCollectionView{
    /**
     * 记录上一次位置
     */
    private int oldPosition = -1;
    private ViewPager vpChoiceQuestion;
    /**
     * One fragment per shown page, indexed by page position; getPageQuestionId reads the question
     * back out of these fragments' arguments, so it must be rebuilt whenever the question list
     * changes.
     */
    private List<Fragment> vpData = new ArrayList<Fragment>();
    private MyFragmentAdapter kcChildViewPagerAdapter;
    /**
     * Left null when a ready answer list arrives in the intent, which skips the network request in
     * onCreate.
     */
    private String nowUrl;
    private Activity mActivity;
    private Context mContext;
    private String userId;
    /**
     * Incremented once per chronometer tick while the timer runs; the same nowTime - 2 value is
     * sent as answerTime and saved on pause.
     */
    private long nowTime;
    private View emptyView;
    private Chronometer chronometerTimer;
    private String menuId;
    private String knowId;
    private String questionId;
    private String questionTitle;
    private String questionNum;
    private String csMenuId;
    /**
     * A non-empty value selects the wrong-question URL and tags every loaded bean as "wrong".
     */
    private String wrongQuestion;
    private String yearExamId;
    /**
     * Every bean loaded so far; loaders append to it and then rebuild vpData from the whole list.
     */
    private List<TestQuestionBean> questionBeanList = new ArrayList<>();
    private ImageView imgQuestionCollect;
    /**
     * When non-null, only beans equal to one of its entries get a page, and the timer, answer
     * posting and answer-sheet jump are all skipped.
     */
    private List<TestQuestionBean> wrongQuestionList;
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    /**
     * Only ever set to false, so the automatic jump to the answer sheet by swiping past the last
     * page happens at most once per activity instance.
     */
    private boolean canJumpPage = true;
    /**
     * Whether the current page's question is collected; set by the presenter callback and by
     * successful add/delete requests.
     */
    private boolean nowCollection = false;
    private LoadingDialog loadingDialog;
    /**
     * A non-empty value puts the screen in review mode: no timer, and each page shows a stored or
     * fixed answer.
     */
    private String allAnalysis;
    private ImageView ivBack;
    /**
     * Stays 0 until onResume, so onPause uploads study time only after a resume has happened.
     */
    private long startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_training);
        mContext = this;
        this.mActivity = this;
        // May be empty when no user is logged in; the collect button checks for that before
        // sending requests.
        this.userId = VipUserCache.getUserId(mContext);

        loadingDialog=new LoadingDialog();
        menuId = getIntent().getStringExtra("menuId");
        knowId = getIntent().getStringExtra("knowId");
        questionId = getIntent().getStringExtra("questionId");
        questionTitle = getIntent().getStringExtra("questionTitle");
        questionNum = getIntent().getStringExtra("questionNum");
        // Mode flag that can be forced to "1" below; it takes effect only together with a
        // non-empty csMenuId.
        String zhineng = getIntent().getStringExtra("csType");
        csMenuId = getIntent().getStringExtra("csMenuId");
        wrongQuestion = getIntent().getStringExtra("wrongQuestion");
        String collecionQuestion = getIntent().getStringExtra("collection");
        yearExamId = getIntent().getStringExtra("yearExamId");
        wrongQuestionList = (List<TestQuestionBean>) getIntent().getSerializableExtra("wrongQuestionList");
        allAnalysis = getIntent().getStringExtra("allAnalysis");
        // Review mode or a passed wrong-question list forces the smart-practice branch, but only
        // when csMenuId is also present.
        if (!StringUtils.isEmpty(allAnalysis) || wrongQuestionList != null) {
            zhineng = "1";
        }
        List<TestQuestionBean> answerList = (List<TestQuestionBean>) getIntent().getSerializableExtra("answerList");
        // Must run before the loaders, because they use the ViewPager, the empty view and the
        // chronometer that this finds.
        initView();
        // Branches are checked in order, so smart practice wins over the wrong, collection,
        // year-exam and plain modes. For example, an intent with csMenuId and wrongQuestion both
        // set loads smart practice, not wrong questions.
        if (!StringUtils.isEmpty(zhineng) && !StringUtils.isEmpty(csMenuId)) {
            // The title string doubles as the smart-practice marker that later checks compare
            // against; the question count is fixed for this mode.
            questionTitle = "智能练习";
            questionNum = "15";
            menuId = csMenuId;
            // A passed list builds pages locally and leaves nowUrl null, so no request follows.
            if (answerList != null) {
                loadZhiAnswerList(answerList);
            } else {
                nowUrl = String.format(Constants.IntelligentExercise_URL, csMenuId);
            }
        } else if (!StringUtils.isEmpty(wrongQuestion)) {
            // The wrong-question URL takes userId before questionId, while the collection URL on
            // the next branch takes them in the opposite order.
            nowUrl = String.format(Constants.WrongQuestionsDetail_URL, userId,questionId);
        } else if (!StringUtils.isEmpty(collecionQuestion)){
            nowUrl = String.format(Constants.CollectionDetail_URL, questionId,userId);
        } else if (!StringUtils.isEmpty(yearExamId)) {
            // From here on questionId holds the exam id, so sectionId extras, answer posts and
            // saved times are all keyed by the exam.
            questionId = yearExamId;
            questionTitle = "";
            // An int extra of 2 selects the second list URL; a missing extra defaults to 0 and
            // uses the first.
            if (getIntent().getIntExtra("type", 0) == 2) {
                nowUrl = String.format(Constants.PastYearQuestionList2_URL, yearExamId);
            } else {

                nowUrl = String.format(Constants.PastYearQuestionList_URL, yearExamId);

            }
        } else {
            nowUrl = String.format(Constants.Question_Detail_URL,questionId,userId);
        }
        if (!StringUtils.isEmpty(nowUrl)) {
            initQuestionList(nowUrl);
        }
        // The timer runs only in answering mode, not when reviewing or filtering to a
        // wrong-question list.
        if (wrongQuestionList == null && StringUtils.isEmpty(allAnalysis)) {
            chronometerTimer.start();
            // Setting the base after start makes the displayed time begin at zero from this
            // moment.
            chronometerTimer.setBase(SystemClock.elapsedRealtime());
        }
        initListener();
    }

    private void initView() {
        // Styles the shared title bar white with dark text and colours the status bar to match.
        AutoLinearLayout linearLayout = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tvAppTitle);
        tv.setText("每日特训");
        tv.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        // Hidden at first; only loadZhiAnswerList shows it, when no page was built.
        emptyView = findViewById(R.id.root_empty_layout);
        emptyView.setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.img_choiceQ_back)).setOnClickListener(this);
        chronometerTimer = (Chronometer) findViewById(R.id.chronometer_timer);
        ((ImageView) findViewById(R.id.img_questionSheet)).setOnClickListener(this);
        imgQuestionCollect = (ImageView) findViewById(R.id.img_questionCollect);
        imgQuestionCollect.setOnClickListener(this);
        vpChoiceQuestion = (ViewPager) findViewById(R.id.vp_choice_question);
        // Page changes keep isLastPage current, and a drag past the last page opens the answer
        // sheet.
        vpChoiceQuestion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This index comparison expects pages to line up one-to-one with questionBeanList.
                // setSelected and the collect buttons read the question from the page's own
                // arguments.
                isLastPage = position == questionBeanList.size() - 1;
                // An offset of zero pixels while dragging on the last page means the user is
                // pushing past the end, because there is no further page to scroll toward.
                if (isLastPage && isDragPage) {
                    if (positionOffsetPixels == 0) {

                        if (canJumpPage) {
                            canJumpPage = false;
                            // In review or wrong-list mode the swipe does nothing, and canJumpPage
                            // stays false.
                            if (wrongQuestionList == null && StringUtils.isEmpty(allAnalysis)) {
                                // Year-exam answers go out one request per bean; other modes call
                                // the parameterless overload. The points update receives the
                                // count, and the list is then cleared so the same answers are not
                                // sent again.
                                if (tempList != null && tempList.size() > 0) {
                                    if (!StringUtils.isEmpty(yearExamId)) {
                                        for (int i = 0; i < tempList.size(); i++) {
                                            postAnserList(tempList.get(i));
                                        }
                                    } else {
                                        postAnserList();
                                    }
                                    Utils.upDateUserIntegral(mContext, userId, 0, 0, "" + tempList.size());
                                    tempList.clear();
                                }
                                // The answer sheet gets the section id and elapsed time, plus a
                                // mode tag and, for smart practice or year exams, the full bean
                                // list.
                                Intent intent = new Intent(mContext, AnswerSheetActivity.class);
                                intent.putExtra("sectionId", questionId);
                                intent.putExtra("answerTime", String.valueOf(nowTime - 2));
                                if ("智能练习".equals(questionTitle)) {
                                    intent.putExtra("zhineng", "zhineng");
                                    intent.putExtra("csMenuId", csMenuId);
                                    intent.putExtra("answerList", (Serializable) questionBeanList);
                                } else if (!StringUtils.isEmpty(wrongQuestion)) {
                                    intent.putExtra("zhineng", "wrong");
                                } else if (!StringUtils.isEmpty(yearExamId)) {
                                    intent.putExtra("zhenti", (Serializable) questionBeanList);
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                isLastPage = position == questionBeanList.size() - 1;
                // setSelected also refreshes the collect icon for the newly shown question.
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so isDragPage is true only while a
                // finger is moving the pager.
                isDragPage = state == 1;
            }
        });
        // Chronometer ticks about once a second while started, so nowTime counts running seconds
        // independently of the displayed base.
        chronometerTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                nowTime++;
            }
        });

        //初始化收藏要用的Present
        dailyTrainingCollectionPresenter = new DailyTrainingCollectionPresenter(this);

    }

    /**
     * Created in initView before any page is selected; it reports back through
     * isCollectionOnSuccess, isCollectionOnFailure and collectionOnError.
     */
    private DailyTrainingCollectionPresenter dailyTrainingCollectionPresenter;

    /**
     * 智能练习获取到列表后处理
     **/
    private void loadZhiAnswerList(List<TestQuestionBean> answerList) {
        // A null or empty list leaves the screen untouched, and the loading dialog is never shown.
        if (answerList == null || answerList.size() <= 0) {
            return;
        }
        // Appends rather than replaces; vpData is cleared next so the pages are rebuilt from the
        // whole list.
        questionBeanList.addAll(answerList);
        vpData.clear();
        loadingDialog.isLoading(mContext, "正在加载···");
        int size = questionBeanList.size();
        for (int i = 0; i < size; i++) {
            // Nested match: each bean is compared with every wrong-list entry, and each match adds
            // a page numbered by the entry's position. For example, with three wrong entries, a
            // bean equal to entry index 1 shows as 2 of 3.
            if (wrongQuestionList != null) {
                for (int j = 0; j < wrongQuestionList.size(); j++) {
                    if (questionBeanList.get(i).equals(wrongQuestionList.get(j))) {
                        QuestionDetailFragment choiceQuestionFragment = new QuestionDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questionBean", questionBeanList.get(i));
                        bundle.putString("menuId", menuId);
                        bundle.putString("knowId", knowId);
                        bundle.putString("sectionId", questionId);
                        bundle.putString("questionNum", "" + wrongQuestionList.size());
                        bundle.putString("questionTitle", questionTitle);
                        bundle.putString("nowPosition", "" + (j + 1));
                        choiceQuestionFragment.setArguments(bundle);
                        vpData.add(choiceQuestionFragment);
                        questionBeanList.get(i).setParentSectionId(questionId);
                        // Stores the bean only when no row with its id exists yet.
                        if (!QDataManager.getQuestionIsExist(mActivity, questionBeanList.get(i).getId())) {
                            QDataManager.createNewQuestion(mActivity, questionBeanList.get(i));
                        }
                    }
                }
            } else {
                QuestionDetailFragment choiceQuestionFragment = new QuestionDetailFragment();
                Bundle bundle = new Bundle();
                // In review mode every bean gets a fixed marker as its answer, and the total shown
                // is the real list size, not questionNum.
                if (!StringUtils.isEmpty(allAnalysis)) {
                    bundle.putString("allAnalysis", "allAnalysis");
                    questionBeanList.get(i).setMyAnswer("解析");
                    bundle.putString("questionNum", "" + questionBeanList.size());
                }else{
                    bundle.putString("questionNum", questionNum);
                }
                bundle.putSerializable("questionBean", questionBeanList.get(i));
                bundle.putString("menuId", menuId);
                bundle.putString("knowId", knowId);
                bundle.putString("sectionId", questionId);
                bundle.putString("questionTitle", questionTitle);
                // Positions shown to the user are 1-based: page 0 displays 1.
                bundle.putString("nowPosition", String.valueOf(i + 1));

                choiceQuestionFragment.setArguments(bundle);
                vpData.add(choiceQuestionFragment);
                questionBeanList.get(i).setParentSectionId(questionId);
                // Smart-practice beans are always inserted, even when a row exists. In wrong mode
                // an existing row is retagged instead, and missing rows are inserted.
                boolean isExist = QDataManager.getQuestionIsExist(mActivity, questionBeanList.get(i).getId());
                if ("智能练习".equals(questionTitle)) {
                    questionBeanList.get(i).setIsZhiNeng("zhineng");
                    isExist = false;
                } else if (!StringUtils.isEmpty(wrongQuestion)) {
                    questionBeanList.get(i).setIsZhiNeng("wrong");
                    if (isExist) {
                        QDataManager.upDateWrong(mActivity, questionBeanList.get(i), "wrong");
                    }
                }
                if (!isExist) {
                    QDataManager.createNewQuestion(mActivity, questionBeanList.get(i));
                }
            }
        }
        // Shows the empty layout instead of the pager when nothing qualified, for example when no
        // bean matches the wrong list.
        if (vpData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            vpChoiceQuestion.setVisibility(View.GONE);
        } else {
            vpChoiceQuestion.setVisibility(View.VISIBLE);
            kcChildViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), vpData);
            vpChoiceQuestion.setAdapter(kcChildViewPagerAdapter);
            // oldPosition starts at -1, so this first call to setSelected(0) is not skipped and
            // triggers the first collection check.
            setSelected(0);
        }
        loadingDialog.finishLoading();
    }

    /**
     * 获取题目列表
     *
     * @param questionUrl
     */
    private void initQuestionList(String questionUrl) {
        Log.i("info", "questionUrl========" + questionUrl);
        // Asynchronous GET; the dialog opens in onBefore and every outcome below closes it.
        OkHttpUtils.get().url(questionUrl).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingDialog.isLoading(mContext, "");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only closes the dialog; no pages are built.
                Log.i("info", "eee=" + e.toString());
                loadingDialog.finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isEmpty(response)) {
                    loadingDialog.finishLoading();
                    return;
                }

                try {
                    JSONObject jsonObj = JSON.parseObject(response);
                    // A missing data array is treated as a parse error, so it ends in the
                    // toast-and-finish path below.
                    if (jsonObj.getJSONArray("data") == null) {
                        throw new JSONException("data");
                    }
                    String datas = jsonObj.getJSONArray("data").toString();
                    List<TestQuestionBean> answerList = JSON.parseArray(datas, TestQuestionBean.class);
                    if ("智能练习".equals(questionTitle)) {
                        // Stored smart-practice rows are deleted before the new ones are inserted
                        // in the loop below, and this happens even when the response list is
                        // empty.
                        QDataManager.deleteZNQuestion(mActivity, "zhineng");
                    }
                    // An empty list closes the dialog and returns without setting an adapter.
                    if (answerList == null || answerList.size() <= 0) {
                        loadingDialog.finishLoading();
                        return;
                    }
                    questionBeanList.addAll(answerList);
                    vpData.clear();
                    int size = questionBeanList.size();
                    for (int i = 0; i < size; i++) {
                        // Same wrong-list filter as in loadZhiAnswerList: only matches get pages,
                        // numbered by their wrong-list position.
                        if (wrongQuestionList != null) {
                            int num = wrongQuestionList.size();
                            for (int j = 0; j < num; j++) {
                                if (questionBeanList.get(i).equals(wrongQuestionList.get(j))) {
                                    QuestionDetailFragment choiceQuestionFragment = new QuestionDetailFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("questionBean", questionBeanList.get(i));
                                    bundle.putString("menuId", menuId);
                                    bundle.putString("knowId", knowId);
                                    bundle.putString("sectionId", questionId);
                                    bundle.putString("questionNum", String.valueOf(wrongQuestionList.size()));
                                    bundle.putString("questionTitle", questionTitle);
                                    bundle.putString("nowPosition", String.valueOf(j + 1));
                                    choiceQuestionFragment.setArguments(bundle);
                                    vpData.add(choiceQuestionFragment);
                                    questionBeanList.get(i).setParentSectionId(questionId);
                                    if (!QDataManager.getQuestionIsExist(mActivity, questionBeanList.get(i).getId())) {
                                        QDataManager.createNewQuestion(mActivity, questionBeanList.get(i));
                                    }
                                }
                            }
                        } else {
                            QuestionDetailFragment choiceQuestionFragment = new QuestionDetailFragment();
                            Bundle bundle = new Bundle();
                            // Review mode shows the locally stored answer for each question, or a
                            // fixed unanswered marker when none is stored.
                            if (!StringUtils.isEmpty(allAnalysis)) {
                                bundle.putString("allAnalysis", "allAnalysis");
                                String myAnswer = QDataManager.getAnswerByID((Activity) mContext, questionBeanList.get(i).getId());
                                if (TextUtils.isEmpty(myAnswer)) {
                                    myAnswer = "未答";
                                }
                                questionBeanList.get(i).setMyAnswer(myAnswer);
                                bundle.putString("questionNum", String.valueOf(questionBeanList.size()));
                            } else {
                                bundle.putString("questionNum", questionNum);
                            }
                            bundle.putSerializable("questionBean", questionBeanList.get(i));
                            bundle.putString("menuId", menuId);
                            bundle.putString("knowId", knowId);
                            bundle.putString("sectionId", questionId);
                            bundle.putString("questionTitle", questionTitle);
                            bundle.putString("nowPosition", String.valueOf(i + 1));
                            // Only year-exam pages receive the exam id in their arguments.
                            if (!StringUtils.isEmpty(yearExamId)) {
                                bundle.putString("yearExamId", yearExamId);
                            }
                            choiceQuestionFragment.setArguments(bundle);
                            vpData.add(choiceQuestionFragment);
                            questionBeanList.get(i).setParentSectionId(questionId);
                            // Each bean is tagged with its mode (zhineng, wrong, zhenti or empty).
                            // Existing rows are updated with that tag and absent rows are
                            // inserted, while smart-practice beans are always inserted after the
                            // earlier delete.
                            boolean isExist = QDataManager.getQuestionIsExist(mActivity, questionBeanList.get(i).getId());
                            if ("智能练习".equals(questionTitle)) {
                                questionBeanList.get(i).setIsZhiNeng("zhineng");
                                isExist = false;
                            } else if (!StringUtils.isEmpty(wrongQuestion)) {
                                questionBeanList.get(i).setIsZhiNeng("wrong");
                                if (isExist) {
                                    QDataManager.upDateWrong(mActivity, questionBeanList.get(i), "wrong");
                                }
                            } else if (!StringUtils.isEmpty((yearExamId))) {
                                questionBeanList.get(i).setIsZhiNeng("zhenti");
                                if (isExist) {
                                    QDataManager.upDateWrong(mActivity, questionBeanList.get(i), "zhenti");
                                }
                            } else {
                                questionBeanList.get(i).setIsZhiNeng("");
                                if (isExist) {
                                    QDataManager.upDateWrong(mActivity, questionBeanList.get(i), "");
                                }
                            }

                            if (!isExist) {
                                QDataManager.createNewQuestion(mActivity, questionBeanList.get(i));
                            }
                        }
                    }
                    kcChildViewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), vpData);
                    vpChoiceQuestion.setAdapter(kcChildViewPagerAdapter);
                    setSelected(0);
                    loadingDialog.finishLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showSafeShortToast(mContext, "数据错误");
                    chronometerTimer.stop();
                    loadingDialog.finishLoading();
                    finish();
                }
            }
        });
    }


    /**
     * oldPosition is updated before setCurrentItem because that call fires onPageSelected, which
     * calls back here with the same position and is stopped by this check.
     */
    private void setSelected(int nowPosition) {
        if (oldPosition == nowPosition) {
            return;
        } else {
            oldPosition = nowPosition;
        }
        vpChoiceQuestion.setCurrentItem(nowPosition);
        // oldPosition already equals nowPosition here, so this is the question on the page just
        // selected.
        String csQuestionId = getPageQuestionId(oldPosition);

        //通过网络请求获得返回值
        dailyTrainingCollectionPresenter.isCollection(mContext,csQuestionId,userId);
    }

    /**
     * The position must be a valid index into vpData; the id comes from the bean stored in that
     * fragment's arguments.
     */
    private String getPageQuestionId(int position) {
        return ((TestQuestionBean) vpData.get(position).getArguments().getSerializable("questionBean")).getId();
    }

    /***
     * 退出答题界面提示
     */
    private void showQuitDialog() {
        // Custom quit dialog; cancel only closes it, and confirm posts any pending answers before
        // leaving.
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(contentView);
        dialog.show();
        TextView tvQuitCancel = (TextView) contentView.findViewById(R.id.tv_quit_cancel);
        TextView tvQuitSure = (TextView) contentView.findViewById(R.id.tv_quit_sure);
        tvQuitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvQuitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the answer-sheet paths, this flush is not limited to answering mode,
                // although it does nothing when tempList is empty.
                if (tempList != null && tempList.size() > 0) {
                    if (!StringUtils.isEmpty(yearExamId)) {
                        for (int i = 0; i < tempList.size(); i++) {
                            postAnserList(tempList.get(i));
                        }
                    } else {
                        postAnserList();
                    }
                    Utils.upDateUserIntegral(mContext, userId, 0, 0, "" + tempList.size());
                    tempList.clear();
                }
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // Uses the page last passed to setSelected, which is the one currently shown.
        String csQuestionId = getPageQuestionId(oldPosition);
        String url = String.format(Constants.AddCollection_URL, userId, csQuestionId);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("info", "eee=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject jsonObj = JSON.parseObject(response);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        // The flag and the filled icon change only when the server reports
                        // success, so a failed request leaves the next tap still trying to add.
                        nowCollection = true;
                        ToastUtils.showSafeShortToast(mContext, "收藏成功");
                        imgQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
                    } else {
                        ToastUtils.showSafeShortToast(mContext, "收藏失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void delCollection() {
        // Mirror of addCollection: on success the flag is cleared and the outline icon restored.
        String csQuestionId = getPageQuestionId(oldPosition);
        String url = String.format(Constants.DelCollection_URL, userId, csQuestionId);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("info", "eee=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (StringUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject jsonObj = JSON.parseObject(response);
                    boolean status = jsonObj.getBoolean("status");
                    if (status) {
                        nowCollection = false;
                        ToastUtils.showSafeShortToast(mContext, "取消成功");
                        imgQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                    } else {
                        ToastUtils.showSafeShortToast(mContext, "取消失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Answers reported by the question fragments, in report order; nothing removes duplicates, so
     * a question reported twice is posted twice.
     */
    private List<TestQuestionBean> tempList = new ArrayList<>();

    @Override
    public void ChangeData(TestQuestionBean questionBean) {
        // Called by a QuestionDetailFragment through its OnChangeData interface each time it
        // reports an answer.
        tempList.add(questionBean);
    }

    private void postAnserList() {
    }

    /**
     * Single-element list reused by each post; it is safe to reuse because the JSON body is built
     * synchronously before the request is queued.
     */
    private List<TestQuestionBean> temp2 = new ArrayList<TestQuestionBean>();

    /**
     * Posts one answer as a JSON string body, keyed by the user, the bean's version id, knowId and
     * questionId. A null bean sends nothing, and the response is only logged.
     */
    private void postAnserList(TestQuestionBean data) {
        if (data != null) {
            temp2.clear();
            temp2.add(data);
            String myAnswerListJson = JSONUtils.getUserAnswerJson(userId, data.getTrueVersionId(), knowId, questionId, temp2);
            OkHttpUtils.postString()
                    .url(Constants.Add_UserAnswer_URL)
                    .content(myAnswerListJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("info", "eee1111111=" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("info", "Add_UserAnswer_URL111111==" + response);
                        }
                    });
        }
    }

    /**
     * The title-bar back arrow opens the same quit dialog as the hardware back key.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks when this visible stretch of study time began.
        startTime = System.currentTimeMillis();
        if (wrongQuestionList == null && StringUtils.isEmpty(allAnalysis)) {
            // The timer restarts only in answering mode and only when a saved time record already
            // exists for this questionId.
            if (STimeManager.getSTimeByID(mActivity, questionId) != null) {
                chronometerTimer.start();
                chronometerTimer.setBase(chronometerTimer.getBase());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause saves the elapsed seconds under questionId, then uploads study time and stops
        // the timer, so nowTime does not grow while the screen is hidden.
        TestDataBean dataBean = new TestDataBean();
        TestDataBean.ChildTestData childTestData = dataBean.new ChildTestData();
        childTestData.setId(questionId);
        childTestData.setcTime(String.valueOf(nowTime - 2));
        STimeManager.createNewSTime(mActivity, childTestData);
        if(startTime>0){
            Utils.upLoadStudyTime(userId,startTime);
        }
        chronometerTimer.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_questionCollect:
                // Collecting needs a logged-in user; without one only a toast appears.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showSafeShortToast(mContext, "请先登录");
                    return;
                }
                // nowCollection decides the direction, so each tap toggles the state that the
                // presenter or the last request reported.
                if (nowCollection) {
                    delCollection();
                } else {
                    addCollection();
                }
                break;
            case R.id.img_questionSheet:
                // The answer-sheet button does nothing in review or wrong-list mode; otherwise it
                // flushes answers and opens the sheet with the same extras as the last-page swipe.
                if (wrongQuestionList == null && StringUtils.isEmpty(allAnalysis)) {
                    if (tempList != null && tempList.size() > 0) {
                        if (!StringUtils.isEmpty(yearExamId)) {
                            for (int i = 0; i < tempList.size(); i++) {
                                postAnserList(tempList.get(i));
                            }
                        } else {
                            postAnserList();
                        }
                        Utils.upDateUserIntegral(mContext, userId, 0, 0, "" + tempList.size());
                        tempList.clear();
                    }
                    Intent intent = new Intent(mContext, AnswerSheetActivity.class);
                    intent.putExtra("sectionId", questionId);
                    intent.putExtra("answerTime", "" + (nowTime - 2));
                    if ("智能练习".equals(questionTitle)) {
                        intent.putExtra("zhineng", "zhineng");
                        intent.putExtra("csMenuId", csMenuId);
                        intent.putExtra("answerList", (Serializable) questionBeanList);
                    } else if (!StringUtils.isEmpty(wrongQuestion)) {
                        intent.putExtra("zhineng", "wrong");
                    } else if (!StringUtils.isEmpty(yearExamId)) {
                        intent.putExtra("zhenti", (Serializable) questionBeanList);
                    }
                    Log.d("dbh0821", "csMenuId==" +csMenuId);
                    Log.d("dbh0821", "questionBeanList==" +questionBeanList.size());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press so that quitting always goes through the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showQuitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void isCollectionOnSuccess(boolean isCollection) {
        // Presenter result for the question on the current page; it sets both the toggle flag and
        // the icon.
        nowCollection = isCollection;
        if(isCollection){
            imgQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
        }else{
            imgQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        }
    }

    @Override
    public void isCollectionOnFailure(String msg) {
        // Presenter failure messages are shown as toasts, and the collect icon keeps its current
        // state.
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void collectionOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }
}
