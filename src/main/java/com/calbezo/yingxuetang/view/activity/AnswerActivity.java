/*
 * Runs one question-answering session. It builds one QuestionFragment page per question, lets the
 * user favourite, take notes on or ask a teacher about the page shown, and hands the answers in as
 * a FinishUpJobBean. Questions come either from a TrueQuestionBean passed in the intent (QType
 * "QZ", built on a worker thread and handed back through handler) or from a presenter callback
 * (getAnswerDataOnSuccess or getFQDOnSuccess). Later lookups branch on QType to read the same
 * index from trueQuestionBean or answerBean. Answers picked inside the fragments arrive through
 * the "FinishUpJob" broadcast and are written into those beans, which finishUpJob later reads to
 * score and upload. Presenters are built in initView, so initView must run before onCreate issues
 * any request, and all of them are destroyed in onDestroy.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.DTXRecordingBean;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.presenter.CollectPresenter;
import com.calbezo.yingxuetang.presenter.DeleteWrongPresenter;
import com.calbezo.yingxuetang.presenter.FQuestionDetailsPresenter;
import com.calbezo.yingxuetang.presenter.FinishUpJobPresenter;
import com.calbezo.yingxuetang.presenter.GetAnswerDataPresenter;
import com.calbezo.yingxuetang.presenter.GetNotesDataPresenter;
import com.calbezo.yingxuetang.presenter.StudioAddQuestionPresenter;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.DTXRecordingCache;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.Utils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.customize.Anticlockwise;
import com.calbezo.yingxuetang.view.customize.EasyViewPager;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.QuestionBottomDialog;
import com.calbezo.yingxuetang.view.fragment.QuestionFragment;
import com.calbezo.yingxuetang.view.v_interface.ICollectView;
import com.calbezo.yingxuetang.view.v_interface.IDeleteWrongView;
import com.calbezo.yingxuetang.view.v_interface.IFQuestionDetailsView;
import com.calbezo.yingxuetang.view.v_interface.IFinishUpJobView;
import com.calbezo.yingxuetang.view.v_interface.IGetAnswerDataView;
import com.calbezo.yingxuetang.view.v_interface.IGetNotesDataView;
import com.calbezo.yingxuetang.view.v_interface.IStudioAddQuestionView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements seven view interfaces, one for each presenter built in initView. Each presenter gets
 * this activity as its view, and the loading, success, failure and error methods below show or
 * close the shared loading dialog and update the pager or favourite state.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class AnswerActivity extends BaseActivity implements IGetAnswerDataView, ICollectView, IStudioAddQuestionView, IGetNotesDataView, IFinishUpJobView, IFQuestionDetailsView, IDeleteWrongView {

    private Context mContext;
    private Activity mActivity;
    private String userId;
    private String token;
    private ImageView ivBack, ivQuestionSheet;
    private TextView tvCommitAnswer;
    private LinearLayout llWriteNotes, llQuestionToTeacher, llDeleteWrong, root_empty_layout;
    /**
     * Static so the static changePage can reach it. Each new instance overwrites it in initView,
     * so it always points at the pager of the most recently created AnswerActivity.
     */
    private static EasyViewPager vpChoiceQuestion;

    /**
     * Chooses where questions come from and how they are handled. The values this class tests are
     * "QZ", "SC", "NQ", "CT", "MR", "ST" and "CourseTest". It is read with equals on the field
     * itself, so the "QType" extra must be present.
     */
    private String QType;
    private CollectPresenter collectPresenter;
    private GetAnswerDataPresenter getAnswerDataPresenter;
    /**
     * Pages handed to MyFragmentAdapter, in question order. They are filled either on the QZ
     * worker thread or in a success callback, and the adapter is created only after they are all
     * added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragmentAdapter fragmentAdapter;
    private DeleteWrongPresenter deleteWrongPresenter;
    private List<AnswerBean.QuestionListBean> wrongQuestionList;

    private String courseId, SectionName;
    private String isCollect;
    /**
     * Zero-based index of the page shown, set in onPageSelected. Notes and teacher questions use
     * it to pick the question id. It starts at 0, matching the first page, which fires no
     * selection event.
     */
    private int titleIndex;
    private ImageView ivQuestionCollect;
    /**
     * Text handed to WriteNotesActivity. It is set from the notes request, cleared to "" when that
     * request fails, and overwritten by the notes result that comes back with result code 1007.
     */
    private String notesContent;
    private String questionId;
    private String questionTitle;
    private GetNotesDataPresenter getNotesDataPresenter;
    private List<AnswerBean.QuestionListBean> tempList = new ArrayList<>(), temp2 = new ArrayList<>();
    private String allAnalysis;
    private FinishUpJobPresenter finishUpJobPresenter;
    /**
     * Both beans get the same type, course, paper id and scores. finishUpJobBGBean carries a row
     * for every question and goes to the report screen and the MR recording. finishUpJobBean
     * carries only the answered rows and is the one uploaded.
     */
    private FinishUpJobBean finishUpJobBGBean, finishUpJobBean;
    /**
     * The intent's "Type" extra. "Exam" switches on the countdown and hides the favourite button.
     * The value is also forwarded to every fragment and, for QTypes other than SC, NQ and CT, sent
     * as the last argument of the data request.
     */
    private String type;
    private TrueQuestionBean trueQuestionBean;
    private AnswerBean answerBean;
    private FQuestionDetailsPresenter fQuestionDetailsPresenter;
    private StudioAddQuestionPresenter studioAddQuestionPresenter;

    /**
     * Created in initView from startTime. It is started only in "Exam" mode, and onDestroy always
     * cancels it.
     */
    private CountDownTimer timer;
    /**
     * Exam length in minutes, parsed from the "StarTime" extra in "Exam" mode. In other modes it
     * stays 0, so the timer built from it has zero length and is never started.
     */
    private long startTime;
    /**
     * Counts chronometer ticks outside "Exam" mode, one per tick.
     */
    private long nowTime;
    /**
     * Public and static, so it outlives the instance. It is sent as the challenge number in the ST
     * report, and onDestroy resets it to 0.
     */
    public static int rightNum;
    /**
     * id is the exam-paper id sent to the answer sheet, the report and the MR recording. It is set
     * only when the answer sheet is opened. challengeStatus comes from a failure broadcast and
     * stays null if none arrives.
     */
    private String id, yearExamId, challengeStatus, csMenuId;
    private Anticlockwise chronometerTimer;
    /**
     * The int extra "knowId" turned into text. A missing extra gives "0". deleteWrongOnSuccess
     * parses it back to an int.
     */
    private String knowId;
    private FrameLayout fl_timeClock;
    private TextView tv_timeClock;

    /**
     * Set only after a successful hand-in. While it is false, confirming quit clears the
     * wrong-question and all-question caches.
     */
    private boolean isFinishUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        mContext = this;
        mActivity = this;
        // Read once here; every request below reuses these values instead of reading the cache
        // again.
        userId = VipUserCache.getUserId(mContext);
        token = VipUserCache.getToken(mContext);
        // Registered before any question is shown, so answers broadcast by the fragments are never
        // missed. onDestroy unregisters the receiver.
        registerBroadcastReceiver();
        QType = getIntent().getStringExtra("QType");
        type = getIntent().getStringExtra("Type");
        knowId = getIntent().getIntExtra("knowId", 0) + "";
        courseId = getIntent().getStringExtra("courseId");
        SectionName = getIntent().getStringExtra("SectionName");
        // Written as "Exam".equals so a missing "Type" extra simply means not an exam.
        if ("Exam".equals(type)) {
            // Must run before initView, which computes the timer length from startTime. In "Exam"
            // mode the "StarTime" extra must be a whole-number string; a missing or non-numeric
            // value makes parseLong throw.
            startTime = Long.parseLong(getIntent().getStringExtra("StarTime"));
        }
        // QZ questions arrive ready in the intent. Entries with a null id are dropped because the
        // answer receiver matches questions by calling getId().equals. For example, five entries
        // with one null id become four pages numbered 1 to 4.
        if (QType.equals("QZ")) {
            trueQuestionBean = (TrueQuestionBean) getIntent().getSerializableExtra("trueQuestionBean");
            List<TrueQuestionBean.QuestionListBean.QuestionBean> questionList = new ArrayList<>();
            if (trueQuestionBean.getQuestionList() != null) {
                for (int i = 0; i <trueQuestionBean.getQuestionList().size() ; i++) {
                    if (trueQuestionBean.getQuestionList().get(i).getId() != null) {
                        questionList.add(trueQuestionBean.getQuestionList().get(i));
                    }
                }
                trueQuestionBean.setQuestionList(questionList);
            }else {
                findViewById(R.id.root_empty_layout).setVisibility(View.VISIBLE);
            }

        }
        // initListener attaches to views and presenters that initView finds and builds, so the two
        // must run in this order.
        initView();
        initListener();
        // In "Exam" mode a countdown replaces the chronometer and favouriting is hidden. Otherwise
        // the chronometer's base is set to now, so it counts up from zero.
        if ("Exam".equals(type)) {
            ivQuestionCollect.setVisibility(View.GONE);
            chronometerTimer.setVisibility(View.GONE);
            tv_timeClock.setVisibility(View.VISIBLE);
            timerStart();
        } else {
            ivQuestionCollect.setVisibility(View.VISIBLE);
            chronometerTimer.setBase(SystemClock.elapsedRealtime());
        }
        chronometerTimer.reStart();
        // Every QType except QZ fetches its questions. SC goes through the question-details
        // presenter and returns in getFQDOnSuccess. The others return in getAnswerDataOnSuccess.
        // NQ and CT send QType as the last argument; every other QType sends type. For example,
        // QType "MR" with Type "Exam" sends "Exam".
        if (!QType.equals("QZ")) {
            switch (QType) {
                case "SC":
                    fQuestionDetailsPresenter.getFQDData(mContext, knowId, courseId, token);
                    break;
                case "NQ":
                    getAnswerDataPresenter.getQuestionAnswerData(mContext, courseId, knowId, userId, token, QType);
                    break;
                case "CT":
                    getAnswerDataPresenter.getQuestionAnswerData(mContext, courseId, knowId, userId, token, QType);
                    break;
                default:
                    getAnswerDataPresenter.getQuestionAnswerData(mContext, courseId, knowId, userId, token, type);
                    break;
            }
        }
    }

    //注册广播
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FinishUpJob");
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    //广播接收器
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getStringExtra("Type").equals("0")) {
                String status = intent.getStringExtra("AnswerStatus");
                String questionID = intent.getStringExtra("QuestionID");
                String content = intent.getStringExtra("AnswerContent");
                // Only status "1" updates a question. Every entry whose id matches gets isAnswer
                // "true", answerStatus "2" and the chosen answer text. finishUpJob treats any
                // non-null status other than "1" as wrong: score "0", status "0".
                if (status.equals("1")) {
                    if (QType.equals("QZ")) {
                        for (int i = 0; i < trueQuestionBean.getQuestionList().size(); i++) {
                            if (trueQuestionBean.getQuestionList().get(i).getId().equals(questionID)) {
                                trueQuestionBean.getQuestionList().get(i).setIsAnswer("true");
                                trueQuestionBean.getQuestionList().get(i).setAnswerStatus("2");
                                trueQuestionBean.getQuestionList().get(i).setSelfAnswer(content);
                            }
                        }
                    } else {
                        // Before the data request returns, answerBean is null and the broadcast is
                        // dropped.
                        if (answerBean != null) {
                            for (int i = 0; i < answerBean.getQuestionList().size(); i++) {
                                if (answerBean.getQuestionList().get(i).getId().equals(questionID)) {
                                    answerBean.getQuestionList().get(i).setIsAnswer("true");
                                    answerBean.getQuestionList().get(i).setAnswerStatus("2");
                                    answerBean.getQuestionList().get(i).setSelfAnswer(content);
                                }
                            }
                        }
                    }
                }
            } else {
                challengeStatus = intent.getStringExtra("ChallengeStatus");
                showSTFailDialog();
            }
        }
    };

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        root_empty_layout = findViewById(R.id.root_empty_layout);
        tvCommitAnswer = findViewById(R.id.tvCommitAnswer);
        fl_timeClock = findViewById(R.id.fl_timeClock);
        chronometerTimer = findViewById(R.id.chronometerTimer);
        // Length is minutes × 60 × 1000 ms, ticking each second. For example, StarTime "90" gives
        // 5,400,000 ms. tv_timeClock is found below, but onTick can only run after timerStart,
        // which onCreate calls after initView returns, so the view is set by then.
        timer = new CountDownTimer(startTime * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tv_timeClock.setText(DBHUtils.format((int) l));
                // The warning toasts fire only on a tick whose formatted text is exactly "05:00"
                // or "01:00".
                if (tv_timeClock.getText().equals("05:00")) {
                    ToastUtils.showSafeCenterShortToast(mContext, "距离考试结束还有5分钟，请抓紧时间作答");
                } else if (tv_timeClock.getText().equals("01:00")) {
                    ToastUtils.showSafeCenterShortToast(mContext, "距离考试结束还有1分钟，请抓紧时间作答");
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, answers are handed in automatically through the same
                // finishUpJob used by the manual button.
                tv_timeClock.setText("00:00");
                ToastUtils.showSafeCenterShortToast(mContext, "考试时间已到，交卷中，请勿操作");
                finishUpJob();
            }
        };
        tv_timeClock = findViewById(R.id.tv_timeClock);
        ivQuestionSheet = findViewById(R.id.ivQuestionSheet);
        ivQuestionCollect = findViewById(R.id.ivQuestionCollect);
        vpChoiceQuestion = findViewById(R.id.vpChoiceQuestion);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        llWriteNotes = findViewById(R.id.llWriteNotes);
        llQuestionToTeacher = findViewById(R.id.llQuestionToTeacher);
        llDeleteWrong = findViewById(R.id.llDeleteWrong);
        if (QType.equals("CT")) {
            llDeleteWrong.setVisibility(View.GONE);
        } else {
            llDeleteWrong.setVisibility(View.GONE);
        }
        // ST pages cannot be swiped. The page changes only through setCurrentItem, as changePage
        // and onActivityResult do.
        if (QType.equals("ST")) {
            vpChoiceQuestion.setCanScroll(false);
        } else {
            vpChoiceQuestion.setCanScroll(true);
        }
        // All presenters are created here, before onCreate issues its first request and before any
        // listener can fire.
        studioAddQuestionPresenter = new StudioAddQuestionPresenter(this);
        getAnswerDataPresenter = new GetAnswerDataPresenter(this);
        collectPresenter = new CollectPresenter(this);
        getNotesDataPresenter = new GetNotesDataPresenter(this);
        finishUpJobPresenter = new FinishUpJobPresenter(this);
        fQuestionDetailsPresenter = new FQuestionDetailsPresenter(this);
        deleteWrongPresenter = new DeleteWrongPresenter(this);
        // Building many fragments and writing each question to AllQuestionCache happens off the
        // main thread under a loading dialog. The pager is filled later on the main thread through
        // handler.
        if (QType.equals("QZ")) {
            LoadingDialog.isLoading(mContext, "加载中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives the worker thread a Looper for code it calls. Because quitSafely is
                    // called before loop, loop handles only what is already queued and then
                    // returns, so the thread ends instead of blocking.
                    Looper.prepare();
                    for (int i = 0; i < trueQuestionBean.getQuestionList().size(); i++) {
                        // Each question is cached so the report can list all of them after
                        // hand-in.
                        AllQuestionCache.saveAllQuestionToCache(mContext, trueQuestionBean.getQuestionList().get(i));
                        QuestionFragment questionFragment = new QuestionFragment();
                        Bundle bundle = new Bundle();
                        if (QType.equals("QZ")) {
                            bundle.putSerializable("questionListBean", trueQuestionBean.getQuestionList().get(i));
                        } else {
                            if (answerBean != null) {
                                bundle.putSerializable("questionListBean", answerBean.getQuestionList().get(i));
                            }
                        }
                        bundle.putString("QType", QType);
                        bundle.putString("Type", type);
                        bundle.putString("IsWrong", "No");
                        // QuestionNum is the total and NowPosition is 1-based. With three
                        // questions, the pages get "1", "2" and "3", each with "3" as the total.
                        bundle.putString("QuestionNum", trueQuestionBean.getQuestionList().size() + "");
                        bundle.putString("QuestionTitle", trueQuestionBean.getQuestionList().get(i).getTitle());
                        bundle.putString("NowPosition", (i + 1) + "");
                        bundle.putString("SectionName", SectionName);
                        bundle.putString("Material", trueQuestionBean.getQuestionList().get(i).getMaterial());
                        questionFragment.setArguments(bundle);
                        fragments.add(questionFragment);
                    }
                    // Sent only after the loop, so setData sees the full fragments list.
                    handler.sendEmptyMessage(1);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }

    }

    /**
     * Created during construction on the main thread, so messages from the worker thread are
     * handled there. Message 1 closes the loading dialog and fills the pager.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                LoadingDialog.finishLoading();
                setData();
            }
            return false;
        }
    });

    public void timerCancel() {
        timer.cancel();
    }

    public void timerStart() {
        timer.start();
    }

    /**
     * Fills the pager for the QZ path. Calling setCurrentItem(0) on a fresh pager does not change
     * the page, so onPageSelected does not fire. The one-question case and the first favourite
     * icon are therefore set up here.
     */
    private void setData() {
        root_empty_layout.setVisibility(View.GONE);
        MyFragmentAdapter fragmentPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpChoiceQuestion.setAdapter(fragmentPagerAdapter);
        vpChoiceQuestion.setCurrentItem(0);
        if (fragments.size() == 1) {
            tvCommitAnswer.setVisibility(View.VISIBLE);
        }
        if (QType.equals("QZ")) {
            isCollect = trueQuestionBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).getFavorite();
        } else {
            if (answerBean != null) {
                isCollect = answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).getFavorite();
            }
        }
        // The favourite icon is filled only when the value is exactly "1". null or any other value
        // shows the outline icon.
        if (isCollect == null) {
            ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        } else {
            if (isCollect.equals("1")) {
                ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
            } else {
                ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
            }
        }
    }

    /**
     * Makes the public and private choices act like a radio pair: both are unchecked, then the
     * chosen one is checked.
     */
    private void updatePublicAndPrivate(ImageView chooseIv, QuestionBottomDialog dialog) {
        dialog.ivPublic.setImageResource(R.mipmap.ic_question_uncheck);
        dialog.ivPrivate.setImageResource(R.mipmap.ic_question_uncheck);
        chooseIv.setImageResource(R.mipmap.ic_question_check);
    }

    private void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });

        // Hand-in needs at least one loaded question; otherwise a toast appears and nothing is
        // sent. A confirmation dialog comes before finishUpJob.
        tvCommitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QType.equals("QZ")) {
                    if (trueQuestionBean == null || trueQuestionBean.getQuestionList() == null || trueQuestionBean.getQuestionList().isEmpty()) {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PSAA));
                        return;
                    }
                } else {
                    if (answerBean == null || answerBean.getQuestionList() == null || answerBean.getQuestionList().isEmpty()) {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PSAA));
                        return;
                    }
                }
                showJQuitDialog();
            }
        });

        chronometerTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
            }
        });

        // Outside "Exam" mode, nowTime grows by one on each chronometer tick.
        if (!"Exam".equals(type)) {
            chronometerTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    nowTime++;
                }
            });
        }

        // Toggles the favourite of the page shown. isCollect "1" sends "del"; null or any other
        // value sends "add". The icon and isCollect change only in the success callbacks. For
        // non-QZ data that has not loaded yet, the request is sent with an empty target id.
        ivQuestionCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId = "";
                if (QType.equals("QZ")) {
                    targetId = trueQuestionBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).getId();
                } else {
                    if (answerBean != null) {
                        targetId = answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).getId();
                    }
                }
                if (isCollect == null) {
                    collectPresenter.addAndDelCollect(mContext, userId, targetId, courseId, "add", token, "1");
                } else {
                    if (isCollect.equals("1")) {
                        collectPresenter.addAndDelCollect(mContext, userId, targetId, courseId, "del", token, "1");
                    } else {
                        collectPresenter.addAndDelCollect(mContext, userId, targetId, courseId, "add", token, "1");
                    }
                }
            }
        });

        vpChoiceQuestion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shows the hand-in button only on the last page. For example, with 10 questions
                // it appears at index 9 and hides again on any earlier page. The favourite icon is
                // refreshed from the new page's question.
                titleIndex = i;
                if (QType.equals("QZ")) {
                    isCollect = trueQuestionBean.getQuestionList().get(i).getFavorite();
                    if (trueQuestionBean.getQuestionList().size() == (i + 1)) {
                        tvCommitAnswer.setVisibility(View.VISIBLE);
                    } else {
                        tvCommitAnswer.setVisibility(View.GONE);
                    }
                } else {
                    if (answerBean != null) {
                        isCollect = answerBean.getQuestionList().get(i).getFavorite();
                        if (answerBean.getQuestionList().size() == (i + 1)) {
                            tvCommitAnswer.setVisibility(View.VISIBLE);
                        } else {
                            tvCommitAnswer.setVisibility(View.GONE);
                        }
                    }
                }
                if (isCollect == null) {
                    ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                } else {
                    if (isCollect.equals("1")) {
                        ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
                    } else {
                        ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ivQuestionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ST has no answer sheet; a toast is shown instead.
                if (QType.equals("ST")) {
                    ToastUtils.showSafeCenterShortToast(mContext, "刷题挑战暂不支持查看答题卡");
                } else {
                    if (wrongQuestionList == null && StringUtils.isEmpty(allAnalysis)) {
                        if (tempList != null && tempList.size() > 0) {
                            Utils.upDateUserIntegral(mContext, userId, 0, 0, tempList.size() + "");
                        }
                        // Opens the answer sheet with request code 1005. Its reply is handled in
                        // onActivityResult by result code 1005: "Close" ends this screen and
                        // "Update" jumps to a page.
                        Intent intent1 = new Intent(mContext, AnswerSheetNewActivity.class);
                        intent1.putExtra("Tag", "Question");
                        intent1.putExtra("type", QType);
                        intent1.putExtra("QuestionType", type);
                        // The paper id is the QZ exam paper's id, the target id for CourseTest,
                        // and "" for other QTypes. It is kept in id for the report.
                        if (QType.equals("QZ")) {
                            intent1.putExtra("answerList", (Serializable) trueQuestionBean.getQuestionList());
                            id = trueQuestionBean.getExamPaper().getId() + "";
                        } else {
                            if (answerBean != null) {
                                intent1.putExtra("answerList", (Serializable) answerBean.getQuestionList());
                                if (QType.equals("CourseTest")) {
                                    id = answerBean.getTargetId();
                                } else {
                                    id = "";
                                }
                            }
                        }
                        intent1.putExtra("ExampaperId", id);
                        intent1.putExtra("SectionName", SectionName);
                        startActivityForResult(intent1, 1005);
                    }
                }
            }
        });

        // Fetches the saved note for the page shown. Success, failure and error all end in
        // startNotes, with empty text when the fetch fails.
        llWriteNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QType.equals("QZ")) {
                    getNotesDataPresenter.getNotesData(mContext, token, courseId, trueQuestionBean.getQuestionList().get(titleIndex).getId(), "1");
                } else {
                    if (answerBean != null) {
                        getNotesDataPresenter.getNotesData(mContext, token, courseId, answerBean.getQuestionList().get(titleIndex).getId(), "1");
                    }
                }
            }
        });

        llQuestionToTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A one-element array so the anonymous listener can change a value captured from
                // this method. Public is the starting choice.
                boolean[] isPublic = new boolean[]{true};
                QuestionBottomDialog questionBottomDialog = new QuestionBottomDialog(mContext);
                questionBottomDialog.setOnOKClickListener(new QuestionBottomDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick(View view) {
                        switch (view.getId()) {
                            case R.id.llPrivate:
                                updatePublicAndPrivate(questionBottomDialog.ivPrivate, questionBottomDialog);
                                isPublic[0] = false;
                                break;
                            case R.id.llPublic:
                                updatePublicAndPrivate(questionBottomDialog.ivPublic, questionBottomDialog);
                                isPublic[0] = true;
                                break;
                            // Sends the typed text together with the id of the question at
                            // titleIndex.
                            case R.id.tvSendQuestion:
                                String content = questionBottomDialog.etQuestionInfo.getText().toString();
                                if (QType.equals("QZ")) {
                                    studioAddQuestionPresenter.studioAddQuestion(mContext, "", content, courseId, trueQuestionBean.getQuestionList().get(titleIndex).getId(), "1", token);
                                } else {
                                    if (answerBean != null) {
                                        studioAddQuestionPresenter.studioAddQuestion(mContext, "", content, courseId, answerBean.getQuestionList().get(titleIndex).getId(), "1", token);
                                    }
                                }
                                break;
                        }
                    }

                });
                questionBottomDialog.show();
            }
        });

        // Offers removal only when answerBean holds questions. The current index is passed along
        // so the delete request can report the position back.
        llDeleteWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerBean != null && answerBean.getQuestionList() != null && answerBean.getQuestionList().size() != 0) {
                    int index = vpChoiceQuestion.getCurrentItem();
                    showRemoveDialog(index);
                } else {
                    ToastUtils.showSafeShortToast(mContext, "暂无错题");
                }
            }
        });

    }

    /**
     * Reached from both the back arrow and the back key. Confirming ends the screen. Before a
     * successful hand-in it also clears both question caches, so the next session does not inherit
     * this one's entries.
     */
    private void showQuitDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_quit_cancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = view.findViewById(R.id.tv_quit_sure);
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!isFinishUp) {
                    WrongQuestionCache.clearPreference(mContext);
                    AllQuestionCache.clearPreference(mContext);
                }
                finish();
            }
        });
    }

    /**
     * Reuses the quit layout with new title and button texts. Yes deletes the answerBean question
     * at index, using its id.
     */
    private void showRemoveDialog(final int index) {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_quit_title = view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = view.findViewById(R.id.tv_quit_sure);
        tv_quit_title.setText(getResources().getString(R.string.IsRemoveWrong));
        tv_quit_cancel.setText(getResources().getString(R.string.No));
        tv_quit_sure.setText(getResources().getString(R.string.Yes));
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (answerBean != null) {
                    String targetId = answerBean.getQuestionList().get(index).getId();
                    deleteWrongPresenter.deleteWrong(mContext, courseId, targetId, token, index);
                }
            }
        });

    }

    /**
     * Confirmation before hand-in, reusing the quit layout. Continuing to answer just closes it.
     */
    private void showJQuitDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_quit_title = view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = view.findViewById(R.id.tv_quit_sure);
        tv_quit_title.setText(getResources().getString(R.string.IsFinishUpJob));
        tv_quit_cancel.setText(getResources().getString(R.string.CAnswer));
        tv_quit_sure.setText(getResources().getString(R.string.FinishUpJob));
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishUpJob();
            }
        });
    }

    /**
     * Builds the result beans and uploads the answered subset. QZ requires getExamPaper() to be
     * non-null. Any QType missing from the switch leaves the type code null.
     */
    private void finishUpJob() {
        String targetID;
        if (QType.equals("QZ")) {
            targetID = trueQuestionBean.getExamPaper().getId() + "";
        } else if (QType.equals("CourseTest") && answerBean != null) {
            targetID = answerBean.getTargetId();
        } else {
            targetID = "";
        }

        String type = null;
        // Maps QType to the numeric type the beans carry. For example, "MR" becomes "2" and
        // "CourseTest" becomes "4".
        switch (QType) {
            case "QZ":
                type = "1";
                break;
            case "MR":
                type = "2";
                break;
            case "ST":
                type = "3";
                break;
            case "CourseTest":
                type = "4";
                break;
            case "CT":
                type = "5";
                break;
            case "SC":
                type = "6";
                break;
            case "NQ":
                type = "7";
                break;
        }

        finishUpJobBGBean = new FinishUpJobBean();
        finishUpJobBean = new FinishUpJobBean();
        finishUpJobBGBean.setType(type);
        finishUpJobBean.setType(type);
        // The course id comes from CheckCourseCache, not from the "courseId" extra.
        finishUpJobBGBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
        finishUpJobBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
        finishUpJobBGBean.setExampaperId(targetID);
        finishUpJobBean.setExampaperId(targetID);
        finishUpJobBGBean.setSubjectiveScore("0");
        finishUpJobBean.setSubjectiveScore("0");
        // list2 holds every question for the report, list only the answered ones for upload
        List<FinishUpJobBean.AqList> list = new ArrayList<>();
        List<FinishUpJobBean.AqList> list2 = new ArrayList<>();
        // Sum of the scores of questions with status "1". QuesScore must be an integer string, or
        // parseInt throws. For example, scores "5" and "3" with statuses "1" and "2" give 5.
        int n = 0;
        if (QType.equals("QZ")) {
            for (int i = 0; i < trueQuestionBean.getQuestionList().size(); i++) {
                FinishUpJobBean.AqList aqList0 = new FinishUpJobBean.AqList();
                aqList0.setFileUrl("");
                aqList0.setImgUrl(trueQuestionBean.getQuestionList().get(i).getMyAnswerImage());
                aqList0.setQuestionId(trueQuestionBean.getQuestionList().get(i).getId());
                aqList0.setQuestionType(trueQuestionBean.getQuestionList().get(i).getQuesType());
                aqList0.setSelfAnswer(trueQuestionBean.getQuestionList().get(i).getSelfAnswer());
                // Status "1" keeps the question's score. Any other non-null status scores "0" with
                // status "0". null means unanswered and scores "0" with status "2". With A ("1",
                // score "5"), B ("0") and C (null), the rows are 5/"1", 0/"0" and 0/"2".
                if (trueQuestionBean.getQuestionList().get(i).getAnswerStatus() != null) {
                    if (trueQuestionBean.getQuestionList().get(i).getAnswerStatus().equals("1")) {
                        aqList0.setSelfScore(trueQuestionBean.getQuestionList().get(i).getQuesScore());
                        aqList0.setAnswerStatus("1");
                        n += Integer.parseInt(trueQuestionBean.getQuestionList().get(i).getQuesScore());
                    } else {
                        aqList0.setSelfScore("0");
                        aqList0.setAnswerStatus("0");
                    }
                } else {
                    aqList0.setSelfScore("0");
                    aqList0.setAnswerStatus("2");
                }
                list2.add(aqList0);
            }
        } else {
            if (answerBean != null) {
                for (int j = 0; j < answerBean.getQuestionList().size(); j++) {
                    FinishUpJobBean.AqList aqList0 = new FinishUpJobBean.AqList();
                    aqList0.setFileUrl("");
                    aqList0.setImgUrl(answerBean.getQuestionList().get(j).getMyAnswerImage());
                    aqList0.setQuestionId(answerBean.getQuestionList().get(j).getId());
                    aqList0.setQuestionType(answerBean.getQuestionList().get(j).getQuesType());
                    aqList0.setSelfAnswer(answerBean.getQuestionList().get(j).getSelfAnswer());
                    if (answerBean.getQuestionList().get(j).getAnswerStatus() != null) {
                        if (answerBean.getQuestionList().get(j).getAnswerStatus().equals("1")) {
                            aqList0.setSelfScore(answerBean.getQuestionList().get(j).getQuesScore());
                            aqList0.setAnswerStatus("1");
                            n += Integer.parseInt(answerBean.getQuestionList().get(j).getQuesScore());
                        } else {
                            aqList0.setSelfScore("0");
                            aqList0.setAnswerStatus("0");
                        }
                    } else {
                        aqList0.setSelfScore("0");
                        aqList0.setAnswerStatus("2");
                    }
                    list2.add(aqList0);
                }
            }
        }

        // The second pass splits by answer text, not status. A question with an empty answer goes
        // only to the wrong-question cache. One with an answer becomes an upload row scored as in
        // the first pass.
        if (QType.equals("QZ")) {
            for (int i = 0; i < trueQuestionBean.getQuestionList().size(); i++) {
                if (TextUtils.isEmpty(trueQuestionBean.getQuestionList().get(i).getSelfAnswer())) {
                    WrongQuestionCache.saveWrongQuestionToCache(mContext, trueQuestionBean.getQuestionList().get(i));
                } else {
                    FinishUpJobBean.AqList aqList = new FinishUpJobBean.AqList();
                    aqList.setFileUrl("");
                    aqList.setImgUrl(trueQuestionBean.getQuestionList().get(i).getMyAnswerImage());
                    aqList.setQuestionId(trueQuestionBean.getQuestionList().get(i).getId());
                    aqList.setQuestionType(trueQuestionBean.getQuestionList().get(i).getQuesType());
                    aqList.setSelfAnswer(trueQuestionBean.getQuestionList().get(i).getSelfAnswer());
                    if (trueQuestionBean.getQuestionList().get(i).getAnswerStatus() != null) {
                        if (trueQuestionBean.getQuestionList().get(i).getAnswerStatus().equals("1")) {
                            aqList.setSelfScore(trueQuestionBean.getQuestionList().get(i).getQuesScore());
                            aqList.setAnswerStatus("1");
                        } else {
                            aqList.setSelfScore("0");
                            aqList.setAnswerStatus("0");
                        }
                    } else {
                        aqList.setSelfScore("0");
                        aqList.setAnswerStatus("2");
                    }
                    list.add(aqList);
                }
            }
        } else {
            if (answerBean != null) {
                for (int i = 0; i < answerBean.getQuestionList().size(); i++) {
                    if (TextUtils.isEmpty(answerBean.getQuestionList().get(i).getSelfAnswer())) {
                        // Non-QZ questions use the QLB variant of the cache, the one
                        // getQLBWrongQuestions reads back for the MR recording.
                        WrongQuestionCache.saveQLBWrongQuestionToCache(mContext, answerBean.getQuestionList().get(i));
                    } else {
                        FinishUpJobBean.AqList aqList = new FinishUpJobBean.AqList();
                        aqList.setFileUrl("");
                        aqList.setImgUrl(answerBean.getQuestionList().get(i).getMyAnswerImage());
                        aqList.setQuestionId(answerBean.getQuestionList().get(i).getId());
                        aqList.setQuestionType(answerBean.getQuestionList().get(i).getQuesType());
                        aqList.setSelfAnswer(answerBean.getQuestionList().get(i).getSelfAnswer());
                        if (answerBean.getQuestionList().get(i).getAnswerStatus() != null) {
                            if (answerBean.getQuestionList().get(i).getAnswerStatus().equals("1")) {
                                aqList.setSelfScore(answerBean.getQuestionList().get(i).getQuesScore());
                                aqList.setAnswerStatus("1");
                            } else {
                                aqList.setSelfScore("0");
                                aqList.setAnswerStatus("0");
                            }
                        } else {
                            aqList.setSelfScore("0");
                            aqList.setAnswerStatus("2");
                        }
                        list.add(aqList);
                    }
                }
            }
        }


        // Objective and total scores are both the sum n, since subjective is fixed at "0".
        finishUpJobBGBean.setObjectiveScore(n + "");
        finishUpJobBean.setObjectiveScore(n + "");
        finishUpJobBGBean.setTotalScore(n + "");
        finishUpJobBean.setTotalScore(n + "");
        finishUpJobBGBean.setAqlist(list2);
        finishUpJobBean.setAqlist(list);
        // Only finishUpJobBean, the answered rows, is uploaded. finishUpJobBGBean stays in the
        // field for finishUpJobOnSuccess.
        finishUpJobPresenter.finishUpJob(mContext, VipUserCache.getToken(mContext), finishUpJobBean);
    }

    @Override
    public void getAnswerDataOnLoading() {
        MyLoadingDialog.createLoadingDialog(mContext, "数据加载中");
    }

    /**
     * Stores the bean for later lookups and caches each question for the report. It then builds
     * the pages as the QZ path does, but on the main thread, with the same single-question and
     * favourite handling as setData.
     */
    @Override
    public void getAnswerDataOnSuccess(AnswerBean answerBean) {
        if (answerBean != null) {
            this.answerBean = answerBean;
            MyLoadingDialog.closeDialog();
            LinearLayout root_empty_layout = findViewById(R.id.root_empty_layout);
            root_empty_layout.setVisibility(View.GONE);
            for (int i = 0; i < answerBean.getQuestionList().size(); i++) {
                AllQuestionCache.saveQLBAllQuestionToCache(mContext, answerBean.getQuestionList().get(i));
                QuestionFragment questionFragment = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionListBean", answerBean.getQuestionList().get(i));
                bundle.putString("QuestionNum", answerBean.getQuestionList().size() + "");
                bundle.putString("QuestionTitle", answerBean.getQuestionList().get(i).getTitle());
                bundle.putString("NowPosition", (i + 1) + "");
                bundle.putString("SectionName", SectionName);
                bundle.putString("QType", QType);
                bundle.putString("Type", type);
                bundle.putString("IsWrong", "No");
                bundle.putString("Material", answerBean.getQuestionList().get(i).getMaterial());
                questionFragment.setArguments(bundle);
                fragments.add(questionFragment);
            }
            fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
            vpChoiceQuestion.setAdapter(fragmentAdapter);
            vpChoiceQuestion.setCurrentItem(0);
            if (answerBean.getQuestionList().size() == 1) {
                tvCommitAnswer.setVisibility(View.VISIBLE);
            }
            isCollect = answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).getFavorite();
            if (isCollect == null) {
                ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
            } else {
                if (isCollect.equals("1")) {
                    ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
                } else {
                    ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                }
            }
        } else {
            // A null bean is treated like a failed request: the count stops, the empty-state
            // layout is shown, and a toast reports it.
            chronometerTimer.stop();
            root_empty_layout.setVisibility(View.VISIBLE);
            MyLoadingDialog.closeDialog();
            ToastUtils.showSafeShortToast(mContext, "请求出错");

        }
    }

    @Override
    public void getAnswerDataOnFailure(String failure) {
        // Failure and error both stop the count and show the empty-state layout instead of pages.
        chronometerTimer.stop();
        root_empty_layout.setVisibility(View.VISIBLE);
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void getAnswerDataOnError(String error) {
        chronometerTimer.stop();
        root_empty_layout.setVisibility(View.VISIBLE);
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    @Override
    public void addAndCollectOnLoading(String loading) {
        MyLoadingDialog.createLoadingDialog(mContext, loading);
    }

    /**
     * The request succeeded, so the filled icon and the stored favourite now match the server.
     */
    @Override
    public void addCollectOnSuccess(String success) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, success);
        ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
        setCollect("1");
    }

    @Override
    public void addCollectOnFailure(String failure) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void addCollectOnError(String error) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    /**
     * The request succeeded: the outline icon is shown and the stored favourite becomes "0".
     */
    @Override
    public void delCollectOnSuccess(String success) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, success);
        ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        setCollect("0");
    }

    /** The shown question keeps the state too: turning back to it shows, and toggles, what the server holds. */
    private void setCollect(String favorite) {
        isCollect = favorite;
        if (QType.equals("QZ")) {
            // Writes to whichever page is current when the reply arrives.
            trueQuestionBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).setFavorite(favorite);
        } else if (answerBean != null) {
            answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).setFavorite(favorite);
        }
    }

    @Override
    public void delCollectOnFailure(String failure) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void delCollectOnError(String error) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    /**
     * Consumes the back key so it opens the quit dialog instead of closing the screen directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared challenge count and stops the timer, which initView always creates. It
        // then unregisters the receiver from onCreate and destroys each presenter, nulling the
        // field so it is not destroyed twice.
        rightNum = 0;
        timerCancel();
        unregisterReceiver(myBroadcastReceiver);
        if (collectPresenter != null) {
            collectPresenter.destroy();
            collectPresenter = null;
        }
        if (getAnswerDataPresenter != null) {
            getAnswerDataPresenter.destroy();
            getAnswerDataPresenter = null;
        }
        if (getNotesDataPresenter != null) {
            getNotesDataPresenter.destroy();
            getNotesDataPresenter = null;
        }
        if (finishUpJobPresenter != null) {
            finishUpJobPresenter.destroy();
            finishUpJobPresenter = null;
        }
        if (fQuestionDetailsPresenter != null) {
            fQuestionDetailsPresenter.destroy();
            fQuestionDetailsPresenter = null;
        }
        if (studioAddQuestionPresenter != null) {
            studioAddQuestionPresenter.destroy();
            studioAddQuestionPresenter = null;
        }

        if (deleteWrongPresenter != null) {
            deleteWrongPresenter.destroy();
            deleteWrongPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by result code, not request code. With result code 1005 the reply
        // must carry "Order", since a switch on a null string throws.
        if (resultCode == 1005) {
            if (data != null) {
                String order = data.getStringExtra("Order");
                switch (order) {
                    case "Close":
                        finish();
                        break;
                    case "Update":
                        // The "position" extra must be a whole-number string.
                        int position = Integer.parseInt(data.getStringExtra("position"));
                        vpChoiceQuestion.setCurrentItem(position);
                        break;
                }
            }
        } else if (resultCode == 1007) {
            if (data != null) {
                notesContent = data.getStringExtra("NotesContent");
            }
        }
    }

    @Override
    public void studioAddQuestionOnLoading(String loading) {
        MyLoadingDialog.createLoadingDialog(mContext, loading);
    }

    @Override
    public void studioAddQuestionOnSuccess(String success) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, success);
    }

    @Override
    public void studioAddQuestionOnFailure(String failure) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void studioAddQuestionOnError(String error) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    @Override
    public void getNDOnSuccess(String success) {
        notesContent = success;
        startNotes(notesContent);
    }

    @Override
    public void getNDOnFailure(String failure) {
        notesContent = "";
        startNotes(notesContent);
    }

    @Override
    public void getNDOnError(String error) {
        notesContent = "";
        startNotes(notesContent);
    }

    /**
     * Opens the notes editor for the question at titleIndex, pre-filled with the given text. For
     * non-QZ data that has not loaded yet, no TargetId is sent.
     */
    private void startNotes(String notesContent) {
        Intent intent = new Intent(mContext, WriteNotesActivity.class);
        intent.putExtra("Type", "1");
        if (QType.equals("QZ")) {
            intent.putExtra("TargetId", trueQuestionBean.getQuestionList().get(titleIndex).getId());
        } else {
            if (answerBean != null) {
                intent.putExtra("TargetId", answerBean.getQuestionList().get(titleIndex).getId());
            }
        }
        intent.putExtra("NotesContent", notesContent);
        startActivityForResult(intent, 1007);
    }

    @Override
    public void finishUpJobOnLoading(String loading) {
        MyLoadingDialog.createLoadingDialog(mContext, loading);
    }


    /**
     * For ST, opens the challenge report. For other QTypes, opens the exam report with the
     * full-list bean. isFinishUp is set before finish so later quit handling keeps the caches.
     */
    @Override
    public void finishUpJobOnSuccess(String success) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, success);
        if (QType.equals("ST")) {
            Intent intent = new Intent(mContext, BrushChallengeReportActivity.class);
            intent.putExtra("ChallengeNumber", rightNum + "");
            // Handed in without the failure dialog, the challenge has no wrong answer: a success.
            intent.putExtra("ChallengeStatus", challengeStatus == null ? "1" : challengeStatus);
            startActivity(intent);
        } else {
            if (QType.equals("MR")) {
                // Only MR sessions set this global flag and store a recording built from the full
                // bean and both QLB caches. The recording cache is cleared before this recording
                // is saved.
                Constants.isSpecialTraining = true;
                DTXRecordingBean dtxRecordingBean = new DTXRecordingBean();
                dtxRecordingBean.setTag("Question");
                dtxRecordingBean.setSectionName(SectionName);
                dtxRecordingBean.setId(id);
                dtxRecordingBean.setqType(QType);
                dtxRecordingBean.setType(type);
                dtxRecordingBean.setCourseId(CheckCourseCache.getCheckCourseId(mContext));
                dtxRecordingBean.setFinishUpJobBean(finishUpJobBGBean);
                dtxRecordingBean.setWrongQuestions(WrongQuestionCache.getQLBWrongQuestions(mContext));
                dtxRecordingBean.setAllQuestions(AllQuestionCache.getQLBAllQuestions(mContext));
                DTXRecordingCache.clearPreference(mContext);
                DTXRecordingCache.saveDTXRecording(mContext, dtxRecordingBean);
            }
            Intent intent = new Intent(mContext, ExaminationReportActivity.class);
            intent.putExtra("FinishUpJobBean", finishUpJobBGBean);
            intent.putExtra("Tag", "Question");
            intent.putExtra("SectionName", SectionName);
            // id may still be null here if the answer sheet was never opened during the session.
            intent.putExtra("Id", id);
            intent.putExtra("QType", QType);
            intent.putExtra("Type", type);
            intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
            startActivity(intent);
        }
        isFinishUp = true;
        finish();
    }

    /**
     * Failure and error leave the screen open, so the user can hand in again.
     */
    @Override
    public void finishUpJobOnFailure(String failure) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void finishUpJobOnError(String error) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    @Override
    public void getFQDOnLoading(String loading) {
        MyLoadingDialog.createLoadingDialog(mContext, loading);
    }

    /**
     * Caches each question, builds one page per question, and opens the pager at position. The
     * favourite state is read from the question at that position. With a single question, the
     * hand-in button is shown at once, since no page change will reveal it.
     */
    private void setFragments(List<AnswerBean.QuestionListBean> questionList, int position) {
        for (int i = 0; i < questionList.size(); i++) {
            AllQuestionCache.saveQLBAllQuestionToCache(mContext, questionList.get(i));
            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionListBean", questionList.get(i));
            bundle.putString("QuestionNum", questionList.size() + "");
            bundle.putString("QuestionTitle", questionList.get(i).getTitle());
            bundle.putString("NowPosition", (i + 1) + "");
            bundle.putString("SectionName", SectionName);
            bundle.putString("QType", QType);
            bundle.putString("IsWrong", "No");
            bundle.putString("Type", type);
            bundle.putString("Material", questionList.get(i).getMaterial());
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
        }
        if (questionList.size() == 1) {
            tvCommitAnswer.setVisibility(View.VISIBLE);
        }
        MyFragmentAdapter fragmentPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpChoiceQuestion.setAdapter(fragmentPagerAdapter);
        vpChoiceQuestion.setCurrentItem(position);
        isCollect = questionList.get(vpChoiceQuestion.getCurrentItem()).getFavorite();
        if (isCollect == null) {
            ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        } else {
            if (isCollect.equals("1")) {
                ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
            } else {
                ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
            }
        }
    }

    /**
     * SC path. Unlike getAnswerDataOnSuccess, the bean is used without a null check before the
     * pages are built from index 0.
     */
    @Override
    public void getFQDOnSuccess(AnswerBean answerBean) {
        this.answerBean = answerBean;
        root_empty_layout.setVisibility(View.GONE);
        setFragments(answerBean.getQuestionList(), 0);
        MyLoadingDialog.closeDialog();

    }

    @Override
    public void getFQDOnFailure(String failure) {
        // Stops the count. The empty-state layout is left as it is.
        chronometerTimer.stop();
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failure);
    }

    @Override
    public void getFQDOnError(String error) {
        chronometerTimer.stop();
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    /**
     * Failure notice with a single button: the cancel button and divider are hidden. Pressing it
     * hands in, so the report can show the stored challengeStatus.
     */
    private void showSTFailDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_quit_title = view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = view.findViewById(R.id.tv_quit_sure);
        View vLine = view.findViewById(R.id.vLine);
        vLine.setVisibility(View.GONE);
        tv_quit_cancel.setVisibility(View.GONE);
        tv_quit_title.setText(getResources().getString(R.string.STFail));
        tv_quit_sure.setText(getResources().getString(R.string.LookResult));
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishUpJob();
            }
        });
    }

    /**
     * Static, so other classes can move the pager without an instance. It acts on the pager of the
     * most recently created AnswerActivity.
     */
    public static void changePage(int page) {
        vpChoiceQuestion.setCurrentItem(page);
    }

    @Override
    public void deleteWrongOnLoading(String loading) {

    }

    /**
     * Broadcasts "UpdateWrong", ends this screen and starts a new CT/"Test" session for the same
     * knowId and cached course. The list is reloaded from the server instead of being edited in
     * place. position is not used.
     */
    @Override
    public void deleteWrongOnSuccess(String success, int position) {
        Intent mIntent = new Intent();
        mIntent.setAction("UpdateWrong");
        sendBroadcast(mIntent);
        finish();
        Intent mIntent2 = new Intent(mContext, AnswerActivity.class);
        mIntent2.putExtra("SectionName", SectionName);
        mIntent2.putExtra("knowId", Integer.parseInt(knowId));
        mIntent2.putExtra("QType", "CT");
        mIntent2.putExtra("Type", "Test");
        mIntent2.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
        startActivity(mIntent2);
    }

    @Override
    public void deleteWrongOnFailure(String failure) {

    }

    @Override
    public void deleteWrongOnError(String error) {

    }
}
