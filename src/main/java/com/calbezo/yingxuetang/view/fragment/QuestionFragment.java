/*
 * Shows one question of a practice or exam set and records the user's answer on the question bean
 * from the arguments; QType "QZ" makes questionBean live, any other value makes questionListBean
 * live, and every handler branches the same way. onCreateView reads the arguments and registers
 * the "IsAnswer" receiver, then initView builds the layout for the question type, initListener
 * attaches the handlers and getData fills the fill-in-blank rows. Handlers set the bean's
 * IsAnswer, AnswerStatus, SelfAnswer, MyAnswer and AnswerList, then save it through
 * AllQuestionCache, WrongQuestionCache or QDataNewManager. Audio material plays on a MediaPlayer
 * whose progress a Handler refreshes each second. Photos are cropped, uploaded by
 * UploadFilePresenter and come back through the IUploadFileView callbacks.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.result.ResultData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.data.QDataNewManager;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.DiscussEditBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.presenter.UploadFilePresenter;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.adapter.AnswerOptionAdapter;
import com.calbezo.yingxuetang.view.adapter.DiscussAnswerListAdapter;
import com.calbezo.yingxuetang.view.adapter.QuestionAddImageAdapter;
import com.calbezo.yingxuetang.view.customize.LogoBottomDialog;
import com.calbezo.yingxuetang.view.customize.MyListView;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.MyStandardVideoController;
import com.calbezo.yingxuetang.view.v_interface.IUploadFileView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * RequiresApi marks the whole class as needing API level 23 or higher, so lint flags any use of it
 * from code that may run on older releases. SuppressLint("SetTextI18n") silences the lint warning
 * for the many setText calls that join literal text with values, such as "/" + questionNum.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@SuppressLint("SetTextI18n")
public class QuestionFragment extends Fragment implements IUploadFileView {
    /**
     * The hosting activity, taken in onCreateView. The receiver is registered on it and
     * unregistered in onDestroy, so both calls must use this same context. It is also the context
     * for the dialogs, toasts, caches and adapters.
     */
    private Context mContext;
    private View root;
    private LinearLayout llQuestionDetail, llAnalysis, ll_singleChoice, ll_multipleChoice, ll_shortAnswer, ll_discuss_layout;
    //选择题
    private MyListView listViewAnswer;
    private AnswerOptionAdapter answerOptionListAdapter;
    //多选题
    private AnswerOptionAdapter multipleAnswerOptionAdapter;
    private MyListView lv_multipleAnswer;
    //简答题
    private EditText etSAnswer;
    private NestedScrollView nsv;
    /**
     * Created near the end of initView and destroyed and nulled in onDestroy. Its results come
     * back through the uploadFileOn* methods at the bottom of this class, so those callbacks need
     * the views from initView to exist.
     */
    private UploadFilePresenter uploadFilePresenter;
    private RecyclerView rvAddImage;
    /**
     * URLs of the uploaded answer images, shown three to a row in rvAddImage. Uploads append to
     * the list, the delete dialog removes from it, and the add button refuses new photos once it
     * holds 9. After each change the list is joined into mediaUrl with a comma after every entry,
     * so ["a","b"] becomes "a,b,".
     */
    private ArrayList<String> addImageList = new ArrayList<>();
    private QuestionAddImageAdapter questionAddImageAdapter;
    private LinearLayout llAddMedia;
    private ImageView ivAddMedia;
    private PhotoFactory photoFactory;
    /**
     * Set once in initView from the current time in milliseconds plus ".png", for example
     * "1500000000000.png". Gallery and camera picks both pass this name to PhotoFactory under
     * DCIM, so every pick made by one fragment instance reuses the same file name.
     */
    private String picName;

    //讨论题答案列表
    private DiscussAnswerListAdapter answerListAdapter;
    /**
     * Rows of the fill-in-blank (type 4) list. The same instance is handed to
     * DiscussAnswerListAdapter, so setData and getData refill it with clear and add instead of
     * replacing it, and then notify the adapter. If the field were reassigned, the adapter would
     * keep showing the old list.
     */
    private List<DiscussEditBean> editBeanList = new ArrayList<>();

    private LinearLayout rlCorrectAnswer;//正确答案布局
    private TextView tvCorrectAnswer, tvYourAnswer, tvQuestionTitle, tvQuestionType, tvSectionName, tvTotalNum, tvNowQuestionNum, tvQuestionAnalysis, tvVideoAnalysis, tvYourAnswerValue, tvCorrectAnswerValue;
    /**
     * Shows the Material text from the arguments. rlAnswerStuff, which holds it, is hidden when
     * Material is empty.
     */
    private ExpandableTextView expand_text_view;
    private TextView tvAnswerAnswerStuff;
    private TextView tvCheckAnalysis; // 简答题查看解析
    //视频材料
    private TextView tvLookVideoDetail;
    private TextView tvMCheckAnalysis; // 多选题查看解析
    private TextView tvDiscussCheckAnalysis; // 讨论题查看解析
    /**
     * Type "Exam" keeps analysis hidden after an answer, and any other value reveals it. QType
     * "QZ" selects questionBean, and "ST" also sends the wrong-answer broadcast and the page
     * change in the single-choice and multi-choice handlers. answerStatus is written only by the
     * broadcast receiver. mediaUrl holds the comma-joined image list.
     */
    private String Type, answerStatus, Material, QType, yearExamId, questionTitle, SectionName, questionNum, nowPosition, mediaUrl = "";
    private boolean isInit;
    private RelativeLayout rlDetailTop, rlAnswerStuff; // 顶部信息栏
    // 音频播放相关
    private SeekBar seekBar = null;
    private AutoLinearLayout allPlayAudio;
    private ImageView ivAudioPlayStatus;
    private TextView tvAudioLeft, tvAudioRight;
    private MediaPlayer mMediaPlayer = null;
    private AssetManager mAssetManager = null;
    private AssetFileDescriptor afd = null;
    /**
     * Controls the one-second progress loop. Handler case 1 posts its next tick only while this is
     * false. The play click sets it to false, and a PAUSE message sets it to true, so the loop
     * ends after the tick that is already queued.
     */
    private Boolean pause = false;
    /**
     * Message codes that the handler checks: START (1) refreshes progress and posts the next tick,
     * and PAUSE (0) stops further ticks. They are plain numbers because the handler's switch uses
     * the literals 0 and 1.
     */
    private int START = 1;
    private int PAUSE = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pause = true;
                    break;
                case 1:
                    int position = mMediaPlayer.getCurrentPosition();
                    double allTimes = position;
                    double sumT = sum;
                    String currentTime = DBHUtils.FormatTime(position / 1000);
                    tvAudioLeft.setText(currentTime);
                    seekBar.setProgress((int) (allTimes / sumT * 100));
                    if (!pause) {
                        handler.sendEmptyMessageDelayed(START, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Track duration in milliseconds. onPrepared sets it after prepareAsync finishes, and it stays
     * 0 until then. The tick loop and the seek listener both scale progress against it.
     */
    private int sum = 0;
    /**
     * Counts taps on the multi-choice list, but only taps on a different option from the one just
     * tapped. It is compared with oldMulCheck, so taps on options 0, 0, 1 give 2. A type 2
     * question needs a count of 2 before its analysis button appears.
     */
    private int mulCheckNum; // 多选题 查看解析check 点击次数
    /**
     * The position that initView last displayed. When initView runs again with a different
     * nowPosition and a player already exists, playing audio is paused before the player is
     * replaced.
     */
    private String oldPosition = "";
    /**
     * The option index of the last multi-choice tap. -1 means no tap yet, so the first tap always
     * counts.
     */
    private int oldMulCheck = -1;
    /**
     * True once a correct single-choice pick of this question has been added to
     * AnswerActivity.rightNum.
     */
    private boolean rightCounted = false;
    /**
     * Every tapped multi-choice position with a comma after it, in tap order, repeats and
     * deselections included. Taps on 2, 0, 2 give "2,0,2,". seeMultipleAnalysis stores this text
     * as the bean's AnswerList.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Listens for the "IsAnswer" action. When the AnswerStatus extra is "1", it marks the live
     * bean as answered with status "2". The extra is read with equals directly, so senders must
     * include it. Each live fragment registers its own receiver, so one broadcast updates the bean
     * of every fragment still registered.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answerStatus = intent.getStringExtra("AnswerStatus");
            if (answerStatus.equals("1")) {
                if (QType.equals("QZ")) {
                    questionBean.setIsAnswer("true");
                    questionBean.setAnswerStatus("2");
                } else {
                    questionListBean.setIsAnswer("true");
                    questionListBean.setAnswerStatus("2");
                }
            }

        }
    };
    /**
     * "Yes" means review of a wrong question. Inputs are disabled, stored images and answers are
     * shown, and setData fills the answer and analysis rows. initView calls IsWrong.equals without
     * a null check, so the argument must be present.
     */
    private String IsWrong;
    //题目类型 int值
    private int intType;
    /**
     * Exactly one of these two beans is filled, depending on QType. Handlers mutate that bean in
     * place, and the caches store it.
     */
    private TrueQuestionBean.QuestionListBean.QuestionBean questionBean;
    private AnswerBean.QuestionListBean questionListBean;

    /**
     * The order of steps matters. Fields come from the arguments first because initView reads
     * QType, the beans and IsWrong. initListener must follow initView, since it attaches to views,
     * adapters and the MediaPlayer that initView creates. getData comes last because it notifies
     * answerListAdapter. A null bundle leaves QType null, and initView would then throw.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container, and the view is attached by the fragment framework after it is returned.
        root = inflater.inflate(R.layout.fragment_question, null);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            QType = bundle.getString("QType");
            if (QType.equals("QZ")) {
                questionBean = (TrueQuestionBean.QuestionListBean.QuestionBean) bundle.getSerializable("questionListBean");
            } else {
                questionListBean = (AnswerBean.QuestionListBean) bundle.getSerializable("questionListBean");
            }
            IsWrong = bundle.getString("IsWrong");//是否是错题重做
            questionNum = bundle.getString("QuestionNum");
            questionTitle = bundle.getString("QuestionTitle");
            nowPosition = bundle.getString("NowPosition");
            SectionName = bundle.getString("SectionName");
            Material = bundle.getString("Material");
            Type = bundle.getString("Type");
        }
        // 注册广播
        registerBroadcastReceiver();

        initView();
        initListener();
        isInit = true;

        getData();

        return root;
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("IsAnswer");
        //注册广播
        mContext.registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    /**
     * Builds the visible question from the live bean. It stops audio left from another position,
     * parses the type, finds views, and picks the material controls. It replaces the MediaPlayer,
     * shows the Material text and the question counter, and restores review images. It then shows
     * exactly one of the four answer layouts, runs setData, and creates the option, multi-choice
     * and discussion adapters, the presenter and picName.
     */
    private void initView() {
        // oldPosition is still the previous question here, because it is only updated further
        // down. A changed position with a playing player sends PAUSE to end the tick loop before
        // pausing.
        if (!oldPosition.equals(nowPosition) && null != mMediaPlayer) { // 跳转题目时 停止音频播放
            if (mMediaPlayer.isPlaying()) {
                handler.sendEmptyMessage(PAUSE);
                mMediaPlayer.pause();
                ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_play);
                ivAudioPlayStatus.setTag("pause");
            }
        }
        String quesType;
        if (QType.equals("QZ")) {
            quesType = questionBean.getQuesType();
        } else {
            quesType = questionListBean.getQuesType();
        }
        // An empty type leaves intType at its previous value, 0 on a fresh fragment.
        if (!StringUtils.isEmpty(quesType)) {
            intType = Integer.parseInt(quesType);
        }
        llQuestionDetail = (LinearLayout) root.findViewById(R.id.llQuestionDetail);
        llAnalysis = (LinearLayout) root.findViewById(R.id.llAnalysis);
        rlDetailTop = (RelativeLayout) root.findViewById(R.id.rlDetailTop);
        rlAnswerStuff = (RelativeLayout) root.findViewById(R.id.rlAnswerStuff);
        tvSectionName = (TextView) root.findViewById(R.id.tvSectionName);
        tvTotalNum = (TextView) root.findViewById(R.id.tvTotalNum);
        tvNowQuestionNum = (TextView) root.findViewById(R.id.tvNowQuestionNum);

        tvAnswerAnswerStuff = (TextView) root.findViewById(R.id.tvAnswerAnswerStuff);
        tvVideoAnalysis = (TextView) root.findViewById(R.id.tvVideoAnalysis);
        tvYourAnswer = (TextView) root.findViewById(R.id.tvYourAnswer);
        tvYourAnswerValue = (TextView) root.findViewById(R.id.tvYourAnswerValue);
        tvCorrectAnswer = (TextView) root.findViewById(R.id.tvCorrectAnswer);
        tvCorrectAnswerValue = (TextView) root.findViewById(R.id.tvCorrectAnswerValue);
        tvCorrectAnswerValue.setTextColor(Color.GREEN);

        listViewAnswer = (MyListView) root.findViewById(R.id.listView_answer);
        lv_multipleAnswer = (MyListView) root.findViewById(R.id.lv_multipleAnswer);

        rlCorrectAnswer = (LinearLayout) root.findViewById(R.id.rlCorrectAnswer);
        tvQuestionAnalysis = (TextView) root.findViewById(R.id.tvQuestionAnalysis);
        tvQuestionTitle = (TextView) root.findViewById(R.id.tv_questionTitle);
        expand_text_view = (ExpandableTextView) root.findViewById(R.id.expand_text_view);
        tvLookVideoDetail = (TextView) root.findViewById(R.id.tvLookVideoDetail);
        AutoLinearLayout llAudioDetails = (AutoLinearLayout) root.findViewById(R.id.llAudioDetails);
        allPlayAudio = (AutoLinearLayout) root.findViewById(R.id.allPlayAudio);
        ivAudioPlayStatus = (ImageView) root.findViewById(R.id.ivAudioPlayStatus);
        tvAudioLeft = (TextView) root.findViewById(R.id.tvAudioLeft);
        tvAudioRight = (TextView) root.findViewById(R.id.tvAudioRight);
        seekBar = (SeekBar) root.findViewById(R.id.seekBar);

        tvSectionName.setText(SectionName);
        if (QType.equals("QZ")) {

            // Material type "3" with a path shows the video button and hides the audio panel, and
            // "2" with a path does the reverse. Any other value, or an empty path, leaves both
            // views as the layout declares them.
            if (null != questionBean.getMaterialType()) {
                if (questionBean.getMaterialType().equals("3") && !TextUtils.isEmpty(questionBean.getMaterialPath())) {
                    tvLookVideoDetail.setVisibility(View.VISIBLE);
                    llAudioDetails.setVisibility(View.GONE);
                }
                if (questionBean.getMaterialType().equals("2") && !TextUtils.isEmpty(questionBean.getMaterialPath())) {
                    tvLookVideoDetail.setVisibility(View.GONE);
                    llAudioDetails.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if (null != questionListBean.getMaterialType()) {
                if (questionListBean.getMaterialType().equals("3") && !TextUtils.isEmpty(questionListBean.getMaterialPath())) {
                    tvLookVideoDetail.setVisibility(View.VISIBLE);
                    llAudioDetails.setVisibility(View.GONE);
                }
                if (questionListBean.getMaterialType().equals("2") && !TextUtils.isEmpty(questionListBean.getMaterialPath())) {
                    tvLookVideoDetail.setVisibility(View.GONE);
                    llAudioDetails.setVisibility(View.VISIBLE);
                }
            }
        }

        //音频相关初始化
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();

        // 设置音频资源信息
        try {
            if (QType.equals("QZ")) {
                if (questionBean.getMaterialPath() != null) {
                    mMediaPlayer.setDataSource(questionBean.getMaterialPath());
                } else {
                    mMediaPlayer.setDataSource("");
                }
            } else {
                if (questionListBean.getMaterialPath() != null) {
                    mMediaPlayer.setDataSource(questionListBean.getMaterialPath());
                } else {
                    mMediaPlayer.setDataSource("");
                }
            }
            // Preparation finishes later in onPrepared, which enables the seek bar and fills sum.
            // An IOException from setDataSource is printed and skips prepareAsync, so onPrepared
            // never fires for that player.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A max of 100 makes progress a percentage. Both the tick loop and the seek listener
        // convert between this scale and milliseconds through sum.
        seekBar.setMax(100);

        if (TextUtils.isEmpty(Material)) {
            rlAnswerStuff.setVisibility(View.GONE);
        } else {
            rlAnswerStuff.setVisibility(View.VISIBLE);
            expand_text_view.setText(Material);
        }

        tvTotalNum.setText("/" + questionNum);
        tvNowQuestionNum.setText(nowPosition);
        // Saved so that a later initView with a new position can tell that the question changed.
        oldPosition = nowPosition;
        ll_singleChoice = (LinearLayout) root.findViewById(R.id.ll_singleChoice);
        tvQuestionType = (TextView) root.findViewById(R.id.tv_questionType);
        TextView tvQuestionTitle1 = (TextView) root.findViewById(R.id.tv_questionTitle);
        ll_multipleChoice = (LinearLayout) root.findViewById(R.id.ll_multipleChoice);
        TextView tv_mChoiceType = (TextView) root.findViewById(R.id.tv_mChoiceType);
        TextView tv_mChoiceTitle = (TextView) root.findViewById(R.id.tv_mChoiceTitle);
        tvMCheckAnalysis = (TextView) root.findViewById(R.id.tv_mCheckAnalysis);
        ll_shortAnswer = (LinearLayout) root.findViewById(R.id.ll_shortAnswer);
        TextView tv_sAnswerType = (TextView) root.findViewById(R.id.tv_sAnswerType);
        TextView tv_sAnswerTitle = (TextView) root.findViewById(R.id.tv_sAnswerTitle);
        etSAnswer = (EditText) root.findViewById(R.id.et_sAnswer);
        tvCheckAnalysis = (TextView) root.findViewById(R.id.tv_checkAnalysis);
        tvCheckAnalysis.setVisibility(View.GONE);

        MyListView listViewDiscussAnswer = (MyListView) root.findViewById(R.id.listView_discussAnswer);
        llAddMedia = (LinearLayout) root.findViewById(R.id.llAddMedia);
        ivAddMedia = (ImageView) root.findViewById(R.id.ivAddMedia);
        // The adapter receives IsWrong. In review mode the image list starts with the stored
        // images.
        questionAddImageAdapter = new QuestionAddImageAdapter(mContext, IsWrong);
        addImageList.clear();
        // In review mode the stored MyAnswerImage string is split back into URLs. "u1,u2," yields
        // ["u1","u2"], because String.split drops trailing empty strings.
        if (!TextUtils.isEmpty(IsWrong)) {
            if (IsWrong.equals("Yes")) {
                if (QType.equals("QZ")) {
                    String[] ss = questionBean.getMyAnswerImage().split(",");
                    Collections.addAll(addImageList, ss);
                } else {
                    String[] ss = questionListBean.getMyAnswerImage().split(",");
                    Collections.addAll(addImageList, ss);
                }
            }
        }
        questionAddImageAdapter.setNewData(addImageList);
        rvAddImage = (RecyclerView) root.findViewById(R.id.rvAddImage);
        // Three columns, so the maximum of 9 images fills three rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvAddImage.setLayoutManager(manager);
        rvAddImage.setAdapter(questionAddImageAdapter);
        ll_discuss_layout = (LinearLayout) root.findViewById(R.id.ll_discuss_layout);
        TextView tv_discussAnswerTitle = (TextView) root.findViewById(R.id.tv_discussAnswerTitle);
        tvDiscussCheckAnalysis = (TextView) root.findViewById(R.id.tv_discussCheckAnalysis);
        tvDiscussCheckAnalysis.setVisibility(View.GONE);
        // All four answer layouts are hidden first, so that the switch below shows at most one.
        ll_singleChoice.setVisibility(View.GONE);
        ll_multipleChoice.setVisibility(View.GONE);
        ll_shortAnswer.setVisibility(View.GONE);
        ll_discuss_layout.setVisibility(View.GONE);

        String quesType1;
        if (QType.equals("QZ")) {
            quesType1 = questionBean.getQuesType();
        } else {
            quesType1 = questionListBean.getQuesType();
        }
        // A null type returns before setData, the adapters, the scroll reset, the presenter and
        // picName. getData also returns early for a null type, so it does not touch the missing
        // discussion adapter.
        if (null == quesType1) {
            return;
        }
        // Types 1 and 3 share the single-choice layout, and 3 only relabels it. Types 4 and 5
        // share the short-answer layout and differ in whether image adding is shown. Type 6 uses
        // the discussion layout. Any other value shows no answer layout.
        switch (quesType1) {
            case "1":
                ll_singleChoice.setVisibility(View.VISIBLE);
                tvQuestionTitle1.setText(questionTitle);
                break;
            case "2":
                ll_multipleChoice.setVisibility(View.VISIBLE);
                tv_mChoiceType.setText("多选题");
                tv_mChoiceTitle.setText(questionTitle);
                break;
            case "3":
                ll_singleChoice.setVisibility(View.VISIBLE);
                tvQuestionType.setText("判断题");
                tvQuestionTitle1.setText(questionTitle);
                break;
            case "4": // 填空题
                ll_shortAnswer.setVisibility(View.VISIBLE);
                tv_sAnswerType.setText("填空题");
                llAddMedia.setVisibility(View.GONE);
                tv_sAnswerTitle.setText(questionTitle);
                break;
            case "5": // 简答题
                ll_shortAnswer.setVisibility(View.VISIBLE);
                tv_sAnswerType.setText("简答题");
                llAddMedia.setVisibility(View.VISIBLE);
                tv_sAnswerTitle.setText(questionTitle);
                break;
            case "6": // 案例分析题
                ll_discuss_layout.setVisibility(View.VISIBLE);
                tv_discussAnswerTitle.setText(questionTitle);
                break;
        }
        // Runs after the layout switch. For type 4 it fills editBeanList before the discussion
        // adapter exists, and getData later clears and refills the list.
        setData();

        // 选择题的listView
        answerOptionListAdapter = new AnswerOptionAdapter(mContext);
        if (QType.equals("QZ")) {
            answerOptionListAdapter.setData(questionBean.getQuestionAnswerListBeans(), QType, Type);
        } else {
            answerOptionListAdapter.setData(questionListBean.getQuestionAnswerListBeans());
        }
        listViewAnswer.setAdapter(answerOptionListAdapter);
        multipleAnswerOptionAdapter = new AnswerOptionAdapter(mContext);
        if (QType.equals("QZ")) {
            multipleAnswerOptionAdapter.setData(questionBean.getQuestionAnswerListBeans(), QType, Type);
        } else {
            multipleAnswerOptionAdapter.setData(questionListBean.getQuestionAnswerListBeans());
        }
        lv_multipleAnswer.setAdapter(multipleAnswerOptionAdapter);

        if (QType.equals("QZ")) {
            // Receives editBeanList itself, so later clear, add and setEditable calls show after
            // notifyDataSetChanged.
            answerListAdapter = new DiscussAnswerListAdapter(mContext, editBeanList, questionBean.getId());
        } else {
            answerListAdapter = new DiscussAnswerListAdapter(mContext, editBeanList, questionListBean.getId());
        }

        listViewDiscussAnswer.setAdapter(answerListAdapter);
        // In review mode the discussion rows cannot be tapped.
        if (IsWrong.equals("Yes")) {
            listViewDiscussAnswer.setEnabled(false);
        } else {
            listViewDiscussAnswer.setEnabled(true);
        }

        nsv = (NestedScrollView) root.findViewById(R.id.nsv);
        // Scrolls back to the top, so a recreated view opens at the question and not at the
        // analysis.
        nsv.fullScroll(View.FOCUS_UP);
        uploadFilePresenter = new UploadFilePresenter(this);

        picName = Calendar.getInstance().getTimeInMillis() + ".png";
    }

    /**
     * 错题重做（IsWrong 为 Yes）时不能修改，并设置正确答案与解析
     */

    private void setData() {
        if ("Yes".equals(IsWrong)) {
            ivAddMedia.setEnabled(false);
            if (QType.equals("QZ")) {
                lv_multipleAnswer.setEnabled(false);
                listViewAnswer.setEnabled(false);
                etSAnswer.setEnabled(false);
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
                tvCorrectAnswerValue.setVisibility(View.VISIBLE);
                tvYourAnswerValue.setVisibility(View.VISIBLE);
                tvCorrectAnswerValue.setText(questionBean.getAnswer0());
                // Type 4 replaces the correct-answer text: it joins the parsed contents with no
                // separator. Example: [{"content":"a"},{"content":"b"}] gives "ab".
                if (questionBean.getQuesType().equals("4")) {
                    editBeanList.clear();
                    String answer0 = questionBean.getAnswer0();
                    JSONArray jsonArray = JSON.parseArray(answer0);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DiscussEditBean discussEditBean = new DiscussEditBean();
                            discussEditBean.setContent(jsonObject.getString("content"));
                            discussEditBean.setEditable(true);
                            editBeanList.add(discussEditBean);
                        }
                    }
                    String correctAnswers = "";
                    for (int i = 0; i < editBeanList.size(); i++) {
                        correctAnswers = correctAnswers + editBeanList.get(i).getContent();
                    }
                    tvCorrectAnswerValue.setText(correctAnswers);
                } else if (questionBean.getQuesType().equals("5")) {
                    tvYourAnswer.setVisibility(View.GONE);
                    tvYourAnswerValue.setVisibility(View.GONE);
                    LinearLayout llAnswerJ = (LinearLayout) root.findViewById(R.id.llAnswerJ);
                    llAnswerJ.setVisibility(View.VISIBLE);
                    TextView tvYourAnswerValueJ = (TextView) root.findViewById(R.id.tvYourAnswerValueJ);
                    String valueJ = !TextUtils.isEmpty(questionBean.getSelfAnswer()) ? questionBean.getSelfAnswer() : "无";
                    tvYourAnswerValueJ.setText(valueJ);

                    if (questionBean.getAnswer0().equals(questionBean.getSelfAnswer())) {
                        tvYourAnswerValueJ.setTextColor(Color.GREEN);
                    } else {
                        tvYourAnswerValueJ.setTextColor(Color.RED);
                    }

                } else {
                    tvYourAnswerValue.setVisibility(View.VISIBLE);
                    tvYourAnswer.setVisibility(View.VISIBLE);
                    tvYourAnswerValue.setText(!TextUtils.isEmpty(questionBean.getSelfAnswer()) ? questionBean.getSelfAnswer() : "无");
                }
                // This applies to every type, type 5 included even though the row is hidden there.
                // Green means SelfAnswer exactly equals Answer0. A null SelfAnswer fails equals
                // and gives red. The text is then set again, with "无" replacing an empty answer.
                if (questionBean.getAnswer0().equals(questionBean.getSelfAnswer())) {
                    tvYourAnswerValue.setTextColor(Color.GREEN);
                } else {
                    tvYourAnswerValue.setTextColor(Color.RED);
                }
                String value = !TextUtils.isEmpty(questionBean.getSelfAnswer()) ? questionBean.getSelfAnswer() : "无";
                tvYourAnswerValue.setText(value);
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
            } else {
                listViewAnswer.setEnabled(false);
                lv_multipleAnswer.setEnabled(false);
                etSAnswer.setEnabled(false);
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionListBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
                tvCorrectAnswerValue.setVisibility(View.VISIBLE);
                tvYourAnswerValue.setVisibility(View.VISIBLE);
                // In the non-QZ branch, type 4 numbers the entries instead of joining them bare.
                if (questionListBean.getQuesType().equals("4")) {
                    editBeanList.clear();
                    String answer0 = questionListBean.getAnswer0();
                    JSONArray jsonArray = JSON.parseArray(answer0);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DiscussEditBean discussEditBean = new DiscussEditBean();
                            discussEditBean.setContent(jsonObject.getString("content"));
                            discussEditBean.setEditable(true);
                            editBeanList.add(discussEditBean);
                        }
                    }
                    String correctAnswers = "";
                    for (int i = 0; i < editBeanList.size(); i++) {
                        // A trailing space follows each entry. [{"content":"a"},{"content":"b"}]
                        // gives "1.a 2.b ".
                        correctAnswers = correctAnswers + (i + 1) + "." + editBeanList.get(i).getContent() + " ";
                    }
                    tvCorrectAnswerValue.setText(correctAnswers);
                } else {
                    tvCorrectAnswerValue.setText(questionListBean.getAnswer0());
                    if (questionListBean.getQuesType().equals("5")) {
                        tvYourAnswer.setVisibility(View.GONE);
                        tvYourAnswerValue.setVisibility(View.GONE);

                        LinearLayout llAnswerJ = (LinearLayout) root.findViewById(R.id.llAnswerJ);
                        llAnswerJ.setVisibility(View.VISIBLE);
                        TextView tvYourAnswerValueJ = (TextView) root.findViewById(R.id.tvYourAnswerValueJ);
                        String valueJ = !TextUtils.isEmpty(questionListBean.getSelfAnswer()) ? questionListBean.getSelfAnswer() : "无";
                        tvYourAnswerValueJ.setText(valueJ);
                        // An exact, case-sensitive match colors the self-written answer green.
                        // Anything else, including no answer, is red.
                        if (questionListBean.getAnswer0().equals(questionListBean.getSelfAnswer())) {
                            tvYourAnswerValueJ.setTextColor(Color.GREEN);
                        } else {
                            tvYourAnswerValueJ.setTextColor(Color.RED);
                        }
                    } else {
                        tvYourAnswerValue.setVisibility(View.VISIBLE);
                        tvYourAnswer.setVisibility(View.VISIBLE);
                        String value = !TextUtils.isEmpty(questionListBean.getSelfAnswer()) ? questionListBean.getSelfAnswer() : "无";
                        tvYourAnswerValue.setText(value);
                    }

                }
                // As in the QZ branch, this runs for every type and overwrites the answer row text
                // and color set above.
                if (questionListBean.getAnswer0().equals(questionListBean.getSelfAnswer())) {
                    tvYourAnswerValue.setTextColor(Color.GREEN);
                } else {
                    tvYourAnswerValue.setTextColor(Color.RED);
                }
                String value = !TextUtils.isEmpty(questionListBean.getSelfAnswer()) ? questionListBean.getSelfAnswer() : "无";
                tvYourAnswerValue.setText(value);
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionListBean.getDescription()) ? "暂无解析" : questionListBean.getDescription());
            }
        }
    }

    /**
     * Asks before removing an uploaded image. On confirm it removes the entry at the tapped
     * adapter position, rebuilds mediaUrl, marks the bean answered with status "2", and saves it
     * to AllQuestionCache. Cancel only closes the dialog.
     */
    private void deleteImageDialog(final int position) {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(inflate);
        dialog.show();
        TextView tvDialogQuitTitle = (TextView) inflate.findViewById(R.id.tv_dialog_quit_title);
        TextView tvQuitCancel = (TextView) inflate.findViewById(R.id.tv_quit_cancel);
        TextView tvQuitSure = (TextView) inflate.findViewById(R.id.tv_quit_sure);
        tvDialogQuitTitle.setText("是否删除该张图片？");
        tvQuitCancel.setText(getResources().getString(R.string.No));
        tvQuitSure.setText(getResources().getString(R.string.Yes));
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
                addImageList.remove(position);
                questionAddImageAdapter.notifyDataSetChanged();
                // Rebuilt from scratch after the removal. Removing "b" from [a,b,c] gives "a,c,",
                // and an emptied list gives "".
                mediaUrl = "";
                for (int i = 0; i < addImageList.size(); i++) {
                    mediaUrl = mediaUrl + addImageList.get(i) + ",";
                }

                if (QType.equals("QZ")) {
                    questionBean.setMyAnswerImage(mediaUrl);
                    questionBean.setIsAnswer("true");
                    questionBean.setAnswerStatus("2");
                    AllQuestionCache.updateQuestionToCache(mContext, questionBean);
                } else {
                    questionListBean.setMyAnswerImage(mediaUrl);
                    questionListBean.setIsAnswer("true");
                    questionListBean.setAnswerStatus("2");
                    AllQuestionCache.updateQLBAllQuestionToCache(mContext, questionListBean);
                }
            }
        });

    }

    /**
     * Attaches all input handlers to the views and adapters that initView created, so it must run
     * after initView. It covers the text box, the single-choice and multi-choice lists, the three
     * analysis buttons, image add, view and delete, the two video links, and audio playback.
     */
    private void initListener() {

        etSAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only non-empty text counts as an answer. Clearing the box leaves the last
                // non-empty text in the bean and the cache. Each change writes the cache on the UI
                // thread. Outside exams the analysis button appears once something is typed.
                if (!TextUtils.isEmpty(s.toString())) {

                    if (QType.equals("QZ")) {
                        questionBean.setIsAnswer("true");
                        questionBean.setAnswerStatus("2");
                        questionBean.setSelfAnswer(s.toString());
                        AllQuestionCache.updateQuestionToCache(mContext, questionBean);
                    } else {
                        questionListBean.setIsAnswer("true");
                        questionListBean.setAnswerStatus("2");
                        questionListBean.setSelfAnswer(s.toString());
                        AllQuestionCache.updateQLBAllQuestionToCache(mContext, questionListBean);
                    }

                    if (!Type.equals("Exam")) {
                        tvCheckAnalysis.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        radioQuestionItemClick();
        multipleQuestionItemClick();
        seeMultipleAnalysis();
        seeShortAnswerAnalysis();
        seeDiscussionAnalysis();
        questionAddImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tvDelete:
                        deleteImageDialog(position);
                        break;
                }
            }
        });
        questionAddImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an image opens it full size from its URL.
                showImageDialog(addImageList.get(position));
            }
        });
        ivAddMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button stops at 9 images. Below that it opens the gallery-or-camera
                // sheet.
                if (addImageList.size() == 9) {
                    ToastUtils.showSafeShortToast(mContext, "最多可添加9张图片");
                } else {
                    LogoBottomDialog dialog =
                            new LogoBottomDialog(mContext);
                    dialog.setOnOKClickListener(new LogoBottomDialog.OnOKClickListener() {
                        @Override
                        public void onOKClick(View view) {
                            switch (view.getId()) {
                                case R.id.tvAlbum:
                                    // Gallery and camera both build a new PhotoFactory with the
                                    // same DCIM folder and picName. dealSelectPhoto reuses this
                                    // instance for the crop step, so it must be the one assigned
                                    // here.
                                    photoFactory = new PhotoFactory(
                                            mContext,
                                            Environment.getExternalStorageDirectory() + "/DCIM",
                                            picName);
                                    photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
                                        @Override
                                        public void onCancel() {
                                            Logger.e("取消从相册选择");
                                        }

                                        @Override
                                        public void onSuccess(ResultData data) {
                                            dealSelectPhoto(data);
                                        }

                                        @Override
                                        public void onError(String error) {

                                        }
                                    });
                                    break;
                                case R.id.tvTakeAPhoto:
                                    photoFactory = new PhotoFactory(
                                            mContext,
                                            Environment.getExternalStorageDirectory() + "/DCIM",
                                            picName);
                                    // AddOutPutExtra is chained only on the camera path, before
                                    // the result listener.
                                    photoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener() {
                                        @Override
                                        public void onSuccess(ResultData data) {
                                            dealSelectPhoto(data);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onError(String error) {

                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Plays the analysis video from DescriptionUrl. The title joins the section name and the
        // shown number, so "Unit1" and "3" give "Unit1-第3题视频解析".
        tvVideoAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoBean videoBean = new VideoBean();
                if (QType.equals("QZ")) {
                    videoBean.setFilePath(questionBean.getDescriptionUrl());
                } else {
                    videoBean.setFilePath(questionListBean.getDescriptionUrl());
                }

                videoBean.setName(tvSectionName.getText().toString() + "-第" +
                        tvNowQuestionNum.getText().toString() + "题视频解析");
                showVideoDialog(videoBean.getFilePath(), videoBean.getName());
            }
        });

        // 视频材料点击事件
        tvLookVideoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoBean videoBean = new VideoBean();
                if (QType.equals("QZ")) {
                    if (null != questionBean.getMaterialPath()) {
                        videoBean.setFilePath(questionBean.getMaterialPath());
                    } else {
                        videoBean.setFilePath("");
                    }
                } else {
                    if (null != questionListBean.getMaterialPath()) {
                        videoBean.setFilePath(questionListBean.getMaterialPath());
                    } else {
                        videoBean.setFilePath("");
                    }
                }
                videoBean.setName(tvSectionName.getText().toString() + "-第" +
                        tvNowQuestionNum.getText().toString() + "题视频材料");
                showVideoDialog(videoBean.getFilePath(), videoBean.getName());
            }
        });

        audioPlayListener();

    }

    /**
     * Turns a picked photo into an upload. It reads the Uri, showing any reported exception as a
     * toast, then crops it square with the same photoFactory. It scales the crop to 164 by 164 and
     * writes it to a file with DBHUtils.getFile. Finally it uploads with the cached token. The
     * result arrives in uploadFileOnSuccess, uploadFileOnFailure or uploadFileOnError.
     */
    private void dealSelectPhoto(ResultData data) {
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String message, Exception e) {
                ToastUtils.showSafeShortToast(mContext, message);
            }
        }).GetUri();
        photoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener() {
            @Override
            public void onCancel() {
                Logger.e("取消裁剪");
            }

            @Override
            public void onSuccess(ResultData data) {
                Bitmap CropData = data.addScaleCompress(164, 164).GetBitmap();
                File file = DBHUtils.getFile(CropData);
                uploadFilePresenter.uploadFile(mContext, VipUserCache.getToken(mContext), file);
            }

            @Override
            public void onError(String error) {
                // Only the ERROR_CROP_DATA code gets a toast; other crop errors are ignored.
                switch (error) {
                    case "ERROR_CROP_DATA":
                        ToastUtils.showSafeShortToast(mContext, "data为空");
                        break;
                }
            }
        });
    }

    /**
     * 音频播放相关
     */
    private void audioPlayListener() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the percent back to milliseconds. With sum 200000 and progress 40 it
                // seeks to 200000 / 100 * 40 = 80000. START then refreshes once, and the loop
                // continues only if pause is false, so a seek while paused updates the display
                // once and stops.
                double allTinmes = sum;
                double curTimes = seekBar.getProgress();
                mMediaPlayer.seekTo((int) (allTinmes / 100 * curTimes));
                handler.sendEmptyMessage(START);
            }
        });

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar is enabled only once the duration is known. The right label shows
                // the total time in whole seconds.
                seekBar.setEnabled(true);
                sum = mMediaPlayer.getDuration();
                tvAudioRight.setText(DBHUtils.FormatTime(sum / 1000));
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the button goes back to its play state with tag "pause", and position
                // and progress return to zero, so the next tap starts from the beginning.
                ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_play);
                ivAudioPlayStatus.setTag("pause");
                seekBar.setProgress(0);
                mMediaPlayer.seekTo(0);
            }
        });

        allPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag decides the branch, not isPlaying. Tag "pause" starts playback,
                // sets pause to false and restarts the tick loop. Any other tag pauses only if the
                // player is really playing. The view must have a tag before the first tap, since
                // getTag is read directly.
                if (ivAudioPlayStatus.getTag().equals("pause")) {
                    mMediaPlayer.start();
                    ivAudioPlayStatus.setTag("play");
                    ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_pause);
                    pause = false;
                    handler.sendEmptyMessage(START);
                } else {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ivAudioPlayStatus.setTag("pause");
                        ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_play);
                        handler.sendEmptyMessage(PAUSE);
                    }
                }
            }
        });

    }

    /**
     * 获取数据给列表
     */
    private void getData() {

        editBeanList.clear();
        String quesType, answer0;
        if (QType.equals("QZ")) {
            quesType = questionBean.getQuesType();
            answer0 = questionBean.getAnswer0();
        } else {
            quesType = questionListBean.getQuesType();
            answer0 = questionListBean.getAnswer0();
        }
        if (null == quesType) {
            return;
        }
        if (quesType.equals("4")) {
            etSAnswer.setVisibility(View.GONE);
            JSONArray jsonArray = JSON.parseArray(answer0);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DiscussEditBean discussEditBean = new DiscussEditBean();
                    discussEditBean.setContent(jsonObject.getString("content"));
                    discussEditBean.setEditable(true);
                    editBeanList.add(discussEditBean);
                }
            }
        }

        answerListAdapter.notifyDataSetChanged();

    }

    /**
     * 选择题item点击
     */
    private void radioQuestionItemClick() {
        listViewAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvCorrectAnswerValue.setVisibility(View.VISIBLE);
                tvYourAnswerValue.setVisibility(View.VISIBLE);
                String answerContent = null;
                boolean answer = false;
                if (QType.equals("QZ")) {
                    final List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> questionAnswerListBeans = questionBean.getQuestionAnswerListBeans();
                    for (int i = 0; i < questionAnswerListBeans.size(); i++) {
                        questionAnswerListBeans.get(i).setChoose(false);
                    }
                    questionAnswerListBeans.get(position).setChoose(true);

                    //记录各选项的status值：正确答案为0，选错的为1，其余为2
                    for (int i = 0; i < questionAnswerListBeans.size(); i++) {
                        TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean questionAnswerListBean = questionAnswerListBeans.get(i);
                        String itemContent = questionAnswerListBean.getAnswerContent();

                        // An option whose text starts with Answer0 is correct. With Answer0 "B"
                        // and options "A. x", "B. y", "C. z", a tap on index 0 gives statuses 1,
                        // 0, 2, and an option with empty text gets "1".
                        if (!StringUtils.isEmpty(itemContent)) {
                            if (itemContent.startsWith(questionBean.getAnswer0())) {
                                questionAnswerListBean.setStatus("0");
                            } else if (position == i) {
                                questionAnswerListBean.setStatus("1");
                            } else {
                                questionAnswerListBean.setStatus("2");
                            }
                        } else {
                            questionAnswerListBean.setStatus("1");
                        }
                    }
                    // The list is re-enabled on every tap, so exam mode allows changing the pick.
                    // The non-exam block below disables it again.
                    listViewAnswer.setEnabled(true);
                    answerOptionListAdapter.notifyDataSetChanged();
                    // The chosen letter is the first character of the option text, and it must
                    // equal Answer0 exactly. "B. y" gives "B", which matches Answer0 "B". An
                    // option with empty text leaves answerContent null and the answer counted
                    // wrong.
                    if (!StringUtils.isEmpty(questionAnswerListBeans.get(position).getAnswerContent()) && questionAnswerListBeans.get(position).getAnswerContent().length() > 0) {
                        answerContent = questionAnswerListBeans.get(position).getAnswerContent().substring(0, 1);
                        answer = answerContent.equals(questionBean.getAnswer0());
                    }
                    //如果不是考试的话，点击后就不能再选择，并显示解析
                    if (!Type.equals("Exam")) {
                        listViewAnswer.setEnabled(false);
                        llAnalysis.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                            tvVideoAnalysis.setVisibility(View.VISIBLE);
                        }
                        tvCorrectAnswerValue.setText(questionBean.getAnswer0());

                        tvCorrectAnswerValue.setTextColor(Color.GREEN);
                        if (questionBean.getAnswer0().equals(answerContent)) {
                            tvYourAnswerValue.setText(answerContent);
                            tvYourAnswerValue.setTextColor(Color.GREEN);
                        } else {
                            tvYourAnswerValue.setText(answerContent);
                            tvYourAnswerValue.setTextColor(Color.RED);

                        }
                        tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
                    }
                    // AnswerList stores the tapped index as text, for example "2". AnswerStatus is
                    // "1" for right and "0" for wrong. MyAnswer and SelfAnswer both hold the
                    // letter.
                    questionBean.setIsAnswer("true");
                    questionBean.setMyAnswer(answerContent);
                    questionBean.setSelfAnswer(answerContent);
                    questionBean.setAnswerList(position + "");
                    if (answer) {
                        questionBean.setAnswerStatus("1");
                    } else {
                        questionBean.setAnswerStatus("0");
                    }
                    // Every answer goes to the wrong-question cache (which keeps the question only
                    // while its last answer is wrong) and to the full cache, on a new thread so the
                    // click handler returns at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WrongQuestionCache.saveWrongQuestionToCache(mContext, questionBean);
                            AllQuestionCache.updateQuestionToCache(mContext, questionBean);
                        }
                    }).start();

                } else {
                    // The non-QZ branch works the same way, but it also updates the shared right
                    // count and, in ST mode, reports a wrong pick and changes the page.
                    final List<AnswerBean.QuestionListBean.QuestionAnswerListBean> questionAnswerListBeans = questionListBean.getQuestionAnswerListBeans();
                    for (int i = 0; i < questionAnswerListBeans.size(); i++) {
                        questionAnswerListBeans.get(i).setChoose(false);
                    }
                    questionAnswerListBeans.get(position).setChoose(true);

                    // Uses the same startsWith test as the status loop. The first click on the correct
                    // option adds one to the shared AnswerActivity.rightNum.
                    if (questionAnswerListBeans.get(position).getAnswerContent().startsWith(questionListBean.getAnswer0())) {
                        if (!rightCounted) {
                            AnswerActivity.rightNum++;
                            rightCounted = true;
                        }
                    } else {//答错了
                        // In ST mode a wrong pick sends a "FinishUpJob" broadcast with Type "1"
                        // and ChallengeStatus "2" before any status or cache update.
                        if (QType.equals("ST")) {
                            Intent intent = new Intent();
                            intent.setAction("FinishUpJob");
                            intent.putExtra("Type", "1");
                            intent.putExtra("ChallengeStatus", "2");
                            mContext.sendBroadcast(intent);
                        }
                    }

                    //记录各选项的status值：正确答案为0，选错的为1，其余为2
                    for (int i = 0; i < questionAnswerListBeans.size(); i++) {
                        AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerListBean = questionAnswerListBeans.get(i);
                        String itemContent = questionAnswerListBean.getAnswerContent();

                        if (!StringUtils.isEmpty(itemContent)) {
                            if (itemContent.startsWith(questionListBean.getAnswer0())) {
                                questionAnswerListBean.setStatus("0");
                            } else if (position == i) {
                                questionAnswerListBean.setStatus("1");
                            } else {
                                questionAnswerListBean.setStatus("2");
                            }
                        } else {
                            questionAnswerListBean.setStatus("1");
                        }
                    }
                    listViewAnswer.setEnabled(true);
                    answerOptionListAdapter.notifyDataSetChanged();

                    if (!StringUtils.isEmpty(questionAnswerListBeans.get(position).getAnswerContent()) && questionAnswerListBeans.get(position).getAnswerContent().length() > 0) {
                        answerContent = questionAnswerListBeans.get(position).getAnswerContent().substring(0, 1);
                        answer = answerContent.equals(questionListBean.getAnswer0());
                    }

                    //如果不是考试的话，点击后就不能再选择，并显示解析
                    if (!Type.equals("Exam")) {
                        listViewAnswer.setEnabled(false);
                        llAnalysis.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(questionListBean.getDescriptionUrl())) {
                            tvVideoAnalysis.setVisibility(View.VISIBLE);
                        }

                        tvCorrectAnswerValue.setText(questionListBean.getAnswer0());
                        tvCorrectAnswerValue.setTextColor(Color.GREEN);
                        if (questionListBean.getAnswer0().equals(answerContent)) {
                            tvYourAnswerValue.setText(answerContent);
                            tvYourAnswerValue.setTextColor(Color.GREEN);
                        } else {
                            tvYourAnswerValue.setText(answerContent);
                            tvYourAnswerValue.setTextColor(Color.RED);
                        }
                        tvQuestionAnalysis.setText(TextUtils.isEmpty(questionListBean.getDescription()) ? "暂无解析" : questionListBean.getDescription());
                    }
                    questionListBean.setIsAnswer("true");
                    questionListBean.setMyAnswer(answerContent);
                    questionListBean.setSelfAnswer(answerContent);
                    questionListBean.setAnswerList(position + "");
                    if (answer) {
                        questionListBean.setAnswerStatus("1");
                    } else {
                        questionListBean.setAnswerStatus("0");
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WrongQuestionCache.saveQLBWrongQuestionToCache(mContext, questionListBean);
                            AllQuestionCache.updateQLBAllQuestionToCache(mContext, questionListBean);
                        }
                    }).start();

                    // The page change is requested right after the save thread starts, so it may
                    // run before that thread writes the caches.
                    if (QType.equals("ST")) {
                        AnswerActivity.changePage(AnswerActivity.rightNum);
                    }
                }
            }
        });
    }

    //多选
    private void multipleQuestionItemClick() {
        lv_multipleAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (QType.equals("QZ")) {
                    questionBean.setIsAnswer("true");
                    questionBean.setAnswerStatus("2");
                    List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> questionListBeen = questionBean.getQuestionAnswerListBeans();
                    TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean bean = questionListBeen.get(position);
                    if ("4".equals(bean.getStatus())) { // 该答案选中状态改变
                        bean.setStatus("2");
                    } else {
                        bean.setStatus("4");
                    }
                    bean.setChoose(true);

                    multipleAnswerOptionAdapter.notifyDataSetChanged();

                    if (oldMulCheck != position) {
                        mulCheckNum++;
                        oldMulCheck = position;
                    }

                    //如果不是考试的话，显示查看解析
                    if (!Type.equals("Exam")) {

                        // For type 2, the button appears after two counted taps. Taps on A then A
                        // count once, and A then B count twice. Type 3 shows it on the first tap.
                        if (intType == 2) {
                            if (mulCheckNum >= 2) {
                                tvMCheckAnalysis.setVisibility(View.VISIBLE);
                            }

                        } else if (intType == 3) {
                            tvMCheckAnalysis.setVisibility(View.VISIBLE);
                        }
                    }

                    // Every tap is appended, including a tap that deselects, so this keeps the tap
                    // history and not the final selection.
                    stringBuffer.append(position).append(",");

                    String s;
                    StringBuilder result = new StringBuilder();
                    // Letters follow option order, not tap order. Selecting C and then A gives
                    // "AC", and with Answer0 "ac" equalsIgnoreCase sets AnswerStatus "1". The "2"
                    // set above is always overwritten here.
                    for (int i = 0; i < questionListBeen.size(); i++) {
                        if ("4".equals(questionListBeen.get(i).getStatus())) {
                            s = questionListBeen.get(i).getAnswerContent().substring(0, 1);
                            result.append(s);
                        }
                    }

                    questionBean.setSelfAnswer(result.toString());
                    if (questionBean.getAnswer0().equalsIgnoreCase(result.toString())) {
                        questionBean.setAnswerStatus("1");
                    } else {
                        questionBean.setAnswerStatus("0");
                    }
                    WrongQuestionCache.saveWrongQuestionToCache(mContext, questionBean);
                    AllQuestionCache.updateQuestionToCache(mContext, questionBean);
                } else {
                    questionListBean.setIsAnswer("true");
                    questionListBean.setAnswerStatus("2");
                    List<AnswerBean.QuestionListBean.QuestionAnswerListBean> questionListBeen = questionListBean.getQuestionAnswerListBeans();
                    AnswerBean.QuestionListBean.QuestionAnswerListBean bean = questionListBeen.get(position);
                    if ("4".equals(bean.getStatus())) { // 该答案选中状态改变
                        bean.setStatus("2");
                    } else {
                        bean.setStatus("4");
                    }
                    bean.setChoose(true);

                    multipleAnswerOptionAdapter.notifyDataSetChanged();

                    if (oldMulCheck != position) {
                        mulCheckNum++;
                        oldMulCheck = position;
                    }

                    //如果不是考试的话，显示查看解析
                    if (!Type.equals("Exam")) {

                        if (intType == 2) {
                            if (mulCheckNum >= 2) {
                                tvMCheckAnalysis.setVisibility(View.VISIBLE);
                            }

                        } else if (intType == 3) {
                            tvMCheckAnalysis.setVisibility(View.VISIBLE);
                        }
                    }

                    stringBuffer.append(position).append(",");

                    String s;
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < questionListBeen.size(); i++) {
                        if ("4".equals(questionListBeen.get(i).getStatus())) {
                            s = questionListBeen.get(i).getAnswerContent().substring(0, 1);
                            result.append(s);
                        }
                    }

                    questionListBean.setSelfAnswer(result.toString());
                    if (questionListBean.getAnswer0().equalsIgnoreCase(result.toString())) {
                        questionListBean.setAnswerStatus("1");
                    } else {
                        questionListBean.setAnswerStatus("0");
                    }
                    WrongQuestionCache.saveQLBWrongQuestionToCache(mContext, questionListBean);
                    AllQuestionCache.updateQLBAllQuestionToCache(mContext, questionListBean);
                }

            }
        });

    }

    //查看多选题解析
    private void seeMultipleAnalysis() {
        tvMCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answerContent;
                List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> resultQuestionListBeen = null;
                List<AnswerBean.QuestionListBean.QuestionAnswerListBean> resultQuestionListBeen1 = null;
                if (QType.equals("QZ")) {
                    resultQuestionListBeen = questionBean.getQuestionAnswerListBeans();
                    llAnalysis.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());

                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < resultQuestionListBeen.size(); i++) {
                        if ("4".equals(resultQuestionListBeen.get(i).getStatus())) {
                            answerContent = resultQuestionListBeen.get(i).getAnswerContent().substring(0, 1);
                            result.append(answerContent);
                        }
                    }

                    //记录各选项的status值：正确答案为0，选错的为1，其余为2
                    for (int i = 0; i < resultQuestionListBeen.size(); i++) {
                        TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean questionAnswerListBean = resultQuestionListBeen.get(i);
                        answerContent = questionAnswerListBean.getAnswerContent();

                        if (!StringUtils.isEmpty(answerContent)) {
                            String ainput = answerContent.substring(0, 1);
                            // A letter counts as part of the key if Answer0 or its lowercase form
                            // contains it, so option "a" matches key "AB". With key "AB" and A and
                            // C selected, options A through D become 0, 0, 1, 2.
                            if (!questionBean.getAnswer0().toLowerCase().contains(ainput) && !questionBean.getAnswer0().contains(ainput)) {
                                if ("4".equals(questionAnswerListBean.getStatus())) {
                                    questionAnswerListBean.setStatus("1");
                                } else {
                                    questionAnswerListBean.setStatus("2");
                                }
                            } else {
                                questionAnswerListBean.setStatus("0");
                            }
                        } else {
                            questionAnswerListBean.setStatus("1");
                        }

                    }

                    multipleAnswerOptionAdapter.notifyDataSetChanged();
                    //查看解析后就不能在选择答案
                    listViewAnswer.setEnabled(false);
                    lv_multipleAnswer.setEnabled(false);

                    // Clicks are turned off after the first reveal, so the statuses are not
                    // recomputed.
                    tvMCheckAnalysis.setClickable(false);
                    rlCorrectAnswer.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString("正确答案 " + questionBean.getAnswer0());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
                    // The span starts at 5, the length of the "正确答案 " prefix: four characters and
                    // a space. Answer0 "AB" colors characters 5 to 7. The user's answer below uses
                    // the same offsets and is always green, and an empty selection gives an empty
                    // span.
                    spannableString.setSpan(colorSpan, 5, questionBean.getAnswer0().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCorrectAnswer.setText(spannableString);
                    SpannableString yourSpannableString = new SpannableString("我的答案 " + result.toString());
                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.GREEN);
                    yourSpannableString.setSpan(colorSpan1, 5, result.toString().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvYourAnswer.setText(yourSpannableString);
                    questionBean.setIsAnswer("true");
                    questionBean.setMyAnswer(result.toString());
                    if (questionBean.getAnswer0().equalsIgnoreCase(result.toString())) {
                        questionBean.setAnswerStatus("1");
                    } else {
                        questionBean.setAnswerStatus("0");
                    }
                    questionBean.setAnswerList(stringBuffer.toString());
                } else {
                    resultQuestionListBeen1 = questionListBean.getQuestionAnswerListBeans();
                    llAnalysis.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(questionListBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionListBean.getDescription()) ? "暂无解析" : questionListBean.getDescription());
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < resultQuestionListBeen1.size(); i++) {
                        if ("4".equals(resultQuestionListBeen1.get(i).getStatus())) {
                            answerContent = resultQuestionListBeen1.get(i).getAnswerContent().substring(0, 1);
                            result.append(answerContent);
                        }
                    }

                    //记录各选项的status值：正确答案为0，选错的为1，其余为2
                    for (int i = 0; i < resultQuestionListBeen1.size(); i++) {
                        AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerListBean = resultQuestionListBeen1.get(i);
                        answerContent = questionAnswerListBean.getAnswerContent();

                        if (!StringUtils.isEmpty(answerContent)) {
                            String ainput = answerContent.substring(0, 1);
                            if (!questionListBean.getAnswer0().toLowerCase().contains(ainput) && !questionListBean.getAnswer0().contains(ainput)) {
                                if ("4".equals(questionAnswerListBean.getStatus())) {
                                    questionAnswerListBean.setStatus("1");
                                } else {
                                    questionAnswerListBean.setStatus("2");
                                }
                            } else {
                                questionAnswerListBean.setStatus("0");
                            }
                        } else {
                            questionAnswerListBean.setStatus("1");
                        }

                    }
                    multipleAnswerOptionAdapter.notifyDataSetChanged();
                    //查看解析后就不能在选择答案
                    listViewAnswer.setEnabled(false);
                    lv_multipleAnswer.setEnabled(false);
                    tvMCheckAnalysis.setClickable(false);
                    rlCorrectAnswer.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString("正确答案 " + questionListBean.getAnswer0());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GREEN);
                    spannableString.setSpan(colorSpan, 5, questionListBean.getAnswer0().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCorrectAnswer.setText(spannableString);
                    SpannableString yourSpannableString = new SpannableString("我的答案 " + result.toString());
                    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.GREEN);
                    yourSpannableString.setSpan(colorSpan1, 5, result.toString().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvYourAnswer.setText(yourSpannableString);
                    questionListBean.setIsAnswer("true");
                    questionListBean.setMyAnswer(result.toString());

                    if (questionListBean.getAnswer0().equalsIgnoreCase(result.toString())) {
                        questionListBean.setAnswerStatus("1");
                    } else {
                        questionListBean.setAnswerStatus("0");
                    }
                    // Only the non-QZ branch persists through QDataNewManager here, and it sets
                    // the answer list before that call.
                    questionListBean.setAnswerList(stringBuffer.toString());
                    QDataNewManager.upDateQuestion(getActivity(), questionListBean);
                    // In ST mode the page change follows the save, passing the current right
                    // count.
                    if (QType.equals("ST")) {
                        AnswerActivity.changePage(AnswerActivity.rightNum);
                    }
                }

            }
        });
    }

    //查看简答题解析
    private void seeShortAnswerAnalysis() {
        tvCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAnalysis.setVisibility(View.VISIBLE);
                if (QType.equals("QZ")) {
                    if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());

                    tvCheckAnalysis.setClickable(false);
                    String answer = etSAnswer.getText().toString();

                    rlCorrectAnswer.setVisibility(View.GONE);
                    questionBean.setIsAnswer("true");
                    questionBean.setMyAnswer(answer);
                    questionBean.setAnswerList(answer);
                    questionBean.setAnswerList(answer);
                } else {
                    if (!TextUtils.isEmpty(questionListBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionListBean.getDescription()) ? "暂无解析" : questionListBean.getDescription());

                    tvCheckAnalysis.setClickable(false);
                    String answer = etSAnswer.getText().toString();

                    rlCorrectAnswer.setVisibility(View.GONE);
                    questionListBean.setIsAnswer("true");
                    questionListBean.setMyAnswer(answer);
                    questionListBean.setAnswerList(answer);
                    QDataNewManager.upDateQuestion(getActivity(), questionListBean);
                    questionListBean.setAnswerList(answer);
                }

            }
        });
    }

    //查看讨论题解析
    private void seeDiscussionAnalysis() {
        tvDiscussCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAnalysis.setVisibility(View.VISIBLE);
                if (QType.equals("QZ")) {
                    if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());

                    rlCorrectAnswer.setVisibility(View.GONE);
                    tvDiscussCheckAnalysis.setClickable(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < editBeanList.size(); i++) {
                        DiscussEditBean discussEditBean = editBeanList.get(i);
                        if (discussEditBean != null) { // 如果获取的文本内容为空 增加个 空格
                            String content = discussEditBean.getContent();
                            if (!StringUtils.isEmpty(content)) {
                                stringBuilder.append(content);
                                stringBuilder.append(",");
                            } else {
                                stringBuilder.append(" ,");
                            }
                        }
                        // 查看解析后  禁止编辑
                        editBeanList.get(i).setEditable(false);
                    }
                    answerListAdapter.notifyDataSetChanged();
                    questionBean.setIsAnswer("true");
                    questionBean.setMyAnswer(stringBuilder.toString());
                    questionBean.setAnswerList(stringBuilder.toString());

                } else {
                    if (!TextUtils.isEmpty(questionListBean.getDescriptionUrl())) {
                        tvVideoAnalysis.setVisibility(View.VISIBLE);
                    }
                    tvQuestionAnalysis.setText(TextUtils.isEmpty(questionListBean.getDescription()) ? "暂无解析" : questionListBean.getDescription());

                    rlCorrectAnswer.setVisibility(View.GONE);
                    tvDiscussCheckAnalysis.setClickable(false);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < editBeanList.size(); i++) {
                        DiscussEditBean discussEditBean = editBeanList.get(i);
                        if (discussEditBean != null) { // 如果获取的文本内容为空 增加个 空格
                            String content = discussEditBean.getContent();
                            if (!StringUtils.isEmpty(content)) {
                                stringBuilder.append(content);
                                stringBuilder.append(",");
                            } else {
                                stringBuilder.append(" ,");
                            }
                        }
                        // 查看解析后  禁止编辑
                        editBeanList.get(i).setEditable(false);
                    }
                    answerListAdapter.notifyDataSetChanged();
                    questionListBean.setIsAnswer("true");
                    questionListBean.setMyAnswer(stringBuilder.toString());
                    questionListBean.setAnswerList(stringBuilder.toString());
                    QDataNewManager.upDateQuestion(getActivity(), questionListBean);
                }

            }
        });
    }

    /**
     * 查看图片
     */
    private void showImageDialog(String content) {
        Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_look_image_layout, null);
        dialog.setContentView(view);
        dialog.show();
        Logger.d("imageUrl==" + content);
        ImageView ivMyImage = (ImageView) view.findViewById(R.id.ivMyImage);
        Glide.with(mContext).load(content).into(ivMyImage);
    }


    /**
     * 视频查看（播放）
     */
    private void showVideoDialog(String filePath, String fileName) {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_layout, null);
        dialog.setContentView(view);
        dialog.show();

        TextView tvVideoTitle = (TextView) view.findViewById(R.id.tvVideoTitle);
        TextView tvQuite = (TextView) view.findViewById(R.id.tvQuite);
        tvVideoTitle.setText(fileName);
        final IjkVideoView ijkVideo = (IjkVideoView) view.findViewById(R.id.ijkVideo);
        //设置视频地址
        ijkVideo.setUrl(filePath);
        ijkVideo.setTitle(fileName);
        MyStandardVideoController controller = new MyStandardVideoController(mContext);
        controller.hideFullButton(true);
        ijkVideo.setVideoController(controller);
        //开始播放。
        ijkVideo.start();
        // The quit button and cancelling the dialog release the player. On quit it must stay after
        // dismiss so the view is torn down with the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                ijkVideo.release();
            }
        });
        tvQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ijkVideo.release();
            }
        });
    }

    /**
     * Leaving the screen pauses playing audio. PAUSE ends the tick loop, and the button returns to
     * its play state with tag "pause", so the next tap resumes through start().
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                handler.sendEmptyMessage(PAUSE);
                mMediaPlayer.pause();
                ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_play);
                ivAudioPlayStatus.setTag("pause");
            }
        }
    }

    /**
     * Clean-up in a set order: stop playing audio, clear every queued handler message, then
     * release the player. Removing the messages first keeps a queued START tick from calling
     * getCurrentPosition on a released player, which throws IllegalStateException. The receiver is
     * unregistered from the same context, and the presenter is destroyed and nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) {
                handler.sendEmptyMessage(PAUSE);
                mMediaPlayer.stop();
                ivAudioPlayStatus.setImageResource(R.mipmap.ic_media_play);
                ivAudioPlayStatus.setTag("pause");
            }
            handler.removeCallbacksAndMessages(null);
            mMediaPlayer.release();
        }
        mContext.unregisterReceiver(myBroadcastReceiver);

        if (null != uploadFilePresenter) {
            uploadFilePresenter.destroy();
            uploadFilePresenter = null;
        }
    }

    /**
     * Shows the loading dialog. Each of the success, failure and error callbacks below closes it.
     */
    @Override
    public void uploadFileOnLoading(String content) {
        MyLoadingDialog.createLoadingDialog(mContext, "图片上传中");
    }

    /**
     * Appends the uploaded path, rebuilds mediaUrl with a comma after each entry, and saves it to
     * AllQuestionCache. Unlike a delete, an upload does not change IsAnswer or AnswerStatus.
     */
    @Override
    public void uploadFileOnSuccess(String filePath) {
        MyLoadingDialog.closeDialog();
        addImageList.add(filePath);
        questionAddImageAdapter.notifyDataSetChanged();
        mediaUrl = "";
        for (int i = 0; i < addImageList.size(); i++) {
            mediaUrl = mediaUrl + addImageList.get(i) + ",";
        }

        if (QType.equals("QZ")) {
            questionBean.setMyAnswerImage(mediaUrl);
            AllQuestionCache.updateQuestionToCache(mContext, questionBean);
        } else {
            questionListBean.setMyAnswerImage(mediaUrl);
            AllQuestionCache.updateQLBAllQuestionToCache(mContext, questionListBean);
        }
    }

    /**
     * Closes the loading dialog and shows the presenter's message as a centred toast.
     */
    @Override
    public void uploadFileOnFailure(String content) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeCenterShortToast(mContext, content);
    }

    /**
     * Handled the same way as a failure: the dialog is closed and the message shown.
     */
    @Override
    public void uploadFileOnError(String content) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeCenterShortToast(mContext, content);
    }
}
