/*
 * Shows a question-by-question review screen, with one QuestionFragment per question in a
 * ViewPager. The questions come from one of two places. When QType is "JL" they are fetched
 * through AnnalDetailsPresenter and the pages are built in its success callback. Otherwise they
 * are read synchronously from the wrong-question or all-question cache. "QZ" questions live in
 * questionBeans and every other type in questionListBeans, so each action first branches on QType.
 * Toolbar actions run through presenters whose view callbacks land back here: favourite, notes and
 * ask-teacher. These share the current page, tracked by titleIndex and the pager, and isCollect,
 * which mirrors that question's favourite flag.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.presenter.AnnalDetailsPresenter;
import com.calbezo.yingxuetang.presenter.CollectPresenter;
import com.calbezo.yingxuetang.presenter.GetNotesDataPresenter;
import com.calbezo.yingxuetang.presenter.StudioAddQuestionPresenter;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.QuestionBottomDialog;
import com.calbezo.yingxuetang.view.fragment.QuestionFragment;
import com.calbezo.yingxuetang.view.v_interface.IAnnalDetailsView;
import com.calbezo.yingxuetang.view.v_interface.ICollectView;
import com.calbezo.yingxuetang.view.v_interface.IGetNotesDataView;
import com.calbezo.yingxuetang.view.v_interface.IStudioAddQuestionView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
@RequiresApi(api = Build.VERSION_CODES.M)
public class WrongQuestionAnalysisActivity extends BaseActivity implements ICollectView, IStudioAddQuestionView, IGetNotesDataView, IAnnalDetailsView {
    private ImageView ivQuestionSheet, ivQuestionCollect, ivBack;
    private LinearLayout llWriteNotes,llQuestionToTeacher,root_empty_layout;
    private CollectPresenter collectPresenter;
    private GetNotesDataPresenter getNotesDataPresenter;
    private StudioAddQuestionPresenter studioAddQuestionPresenter;
    private AnnalDetailsPresenter annalDetailsPresenter;
    /**
     * Mostly intent extras read once in onCreate. QType selects both the data source and which of
     * the two question lists is live. isCollect holds the favourite flag of the page on screen and
     * is refreshed on every page change.
     */
    private String userId, token, courseId, id, QType, type, SectionName, AnalysisType,isCollect;
    private ViewPager vpChoiceQuestion;
    /**
     * Filled only when QType is "QZ"; stays null otherwise.
     */
    private ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> questionBeans;
    /**
     * Filled for every QType except "QZ", either from a cache or from the "JL" network result.
     */
    private ArrayList<AnswerBean.QuestionListBean> questionListBeans;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * titleIndex is the selected page as reported by the page listener; notes and ask-teacher read
     * it. gotoPosition is 1-based and stays -1 when the extra is absent or not a number.
     */
    private int titleIndex,gotoPosition = -1;
    private Activity mActivity;
    private Context mContext;
    private String notesContent;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_answer);
        mContext = this;
        mActivity = this;
        userId = VipUserCache.getUserId(mContext);
        token = VipUserCache.getToken(mContext);
        // Every extra here is read before initView. Later branches call equals on QType and
        // AnalysisType, so the caller must supply them.
        id = getIntent().getStringExtra("Id");
        QType = getIntent().getStringExtra("QType");
        type = getIntent().getStringExtra("Type");
        courseId = getIntent().getStringExtra("courseId");
        AnalysisType = getIntent().getStringExtra("AnalysisType");
        // The target page arrives as a string. For example, "3" parses to 3 and later opens index
        // 2. A missing or non-numeric value throws inside the try, leaving gotoPosition at -1,
        // which falls back to page 0.
        String pos = getIntent().getStringExtra("gotoPosition");
        try {
            gotoPosition  = Integer.parseInt(pos);
        }catch (Exception e){
            e.printStackTrace();
        }

        // "JL" data is fetched remotely, so no list exists yet. The pager is filled later in
        // getAnnalsDetailsOnSuccess, and AnalysisType is not consulted on this path.
        if (QType.equals("JL")){
            annalDetailsPresenter = new AnnalDetailsPresenter(this);
            annalDetailsPresenter.getAnnalDetails(mContext,id,VipUserCache.getToken(mContext));
            SectionName = getIntent().getStringExtra("SectionName");
        }else {
        // Any AnalysisType other than "Wrong" reads the all-questions cache, and the section title
        // gets the matching suffix.
        if (AnalysisType.equals("Wrong")) {
            SectionName = getIntent().getStringExtra("SectionName") + "-错题解析";
            //错题解析
            if (QType.equals("QZ")) {
                questionBeans = WrongQuestionCache.getWrongQuestions(mContext);
            } else {
                questionListBeans = WrongQuestionCache.getQLBWrongQuestions(mContext);
            }
        } else {
            SectionName = getIntent().getStringExtra("SectionName") + "-全部解析";
            //全部解析
            if (QType.equals("QZ")) {
                questionBeans = AllQuestionCache.getAllQuestions(mContext);
            } else {
                questionListBeans = AllQuestionCache.getQLBAllQuestions(mContext);
            }
        }
        }
        // initView must run before the visibility switch below, because it looks up
        // root_empty_layout and vpChoiceQuestion. initListener must run before initFragment so the
        // page listener is registered when the first page is set.
        initView();
        initListener();
        // For cached sources, an empty or null list shows the empty layout instead of the pager.
        // initFragment runs only when there is at least one question, since it indexes the current
        // item.
        if (!QType.equals("JL")){
            if (QType.equals("QZ")){
                if (questionBeans == null || questionBeans.size() ==0){
                    root_empty_layout.setVisibility(View.VISIBLE);
                    vpChoiceQuestion.setVisibility(View.GONE);
                }else {
                    root_empty_layout.setVisibility(View.GONE);
                    vpChoiceQuestion.setVisibility(View.VISIBLE);
                    initFragment();
                }
            }else {
                if (questionListBeans == null || questionListBeans.size() ==0){
                    root_empty_layout.setVisibility(View.VISIBLE);
                    vpChoiceQuestion.setVisibility(View.GONE);
                }else {
                    root_empty_layout.setVisibility(View.GONE);
                    vpChoiceQuestion.setVisibility(View.VISIBLE);
                    initFragment();
                }
            }
        }

    }

    /**
     * Looks up the views, hides the countdown frame this layout shares with the answering screen,
     * and creates the three presenters used by the toolbar actions.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        root_empty_layout = (LinearLayout) findViewById(R.id.root_empty_layout);
        root_empty_layout.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_timeClock);
        frameLayout.setVisibility(View.GONE);
        ivQuestionSheet = (ImageView) findViewById(R.id.ivQuestionSheet);
        ivQuestionCollect = (ImageView) findViewById(R.id.ivQuestionCollect);
        llWriteNotes = (LinearLayout) findViewById(R.id.llWriteNotes);
        llQuestionToTeacher = (LinearLayout) findViewById(R.id.llQuestionToTeacher);
        vpChoiceQuestion = (ViewPager) findViewById(R.id.vpChoiceQuestion);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getNotesDataPresenter = new GetNotesDataPresenter(this);
        studioAddQuestionPresenter = new StudioAddQuestionPresenter(this);
        collectPresenter = new CollectPresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vpChoiceQuestion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps titleIndex and the favourite icon in step with the page on screen. A null flag
            // and any value other than "1" both show the plain icon.
            @Override
            public void onPageSelected(int position) {
                titleIndex = position;
                if (QType.equals("QZ")){
                    isCollect = questionBeans.get(position).getFavorite();
                }else {
                    isCollect = questionListBeans.get(position).getFavorite();
                    questionListBeans.size();
                }
                if (isCollect == null){
                    ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                }else {
                    if (isCollect.equals("1")){
                        ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
                    }else {
                        ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //答题卡
        ivQuestionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the whole current list to the answer-sheet screen and waits for its reply
                // in onActivityResult.
                Intent intent = new Intent(mContext, AnswerSheetNewActivity.class);
                intent.putExtra("Tag","Question");
                intent.putExtra("type", QType);
                intent.putExtra("QuestionType", "WQA");
                if (QType.equals("QZ")) {
                    intent.putExtra("answerList", questionBeans);
                } else {
                    intent.putExtra("answerList", questionListBeans);
                    // For the non-"QZ" list, the id field itself is cleared unless QType is
                    // "CourseTest". The empty value then stays in id for the rest of the screen's
                    // life.
                    if(!QType.equals("CourseTest"))
                        id = "";
                }
                intent.putExtra("ExampaperId", id);
                startActivityForResult(intent,1005);
            }
        });
        //收藏
        ivQuestionCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the flag of the current page: "1" sends "del", while null
                // or anything else sends "add". The icon and flag change only in the success
                // callbacks.
                String qId ;
                if (noQuestions()) return;
                if (QType.equals("QZ")) {
                    qId = questionBeans.get(vpChoiceQuestion.getCurrentItem()).getId();
                } else {
                    qId = questionListBeans.get(vpChoiceQuestion.getCurrentItem()).getId();
                }
                if (isCollect == null){
                    collectPresenter.addAndDelCollect(mContext, userId, qId, courseId, "add", token,"1");
                }else {
                    Logger.d("courseId=="+courseId);
                    if (isCollect.equals("1")){
                        collectPresenter.addAndDelCollect(mContext, userId, qId, courseId, "del", token,"1");
                    }else {
                        collectPresenter.addAndDelCollect(mContext, userId, qId, courseId, "add", token,"1");
                    }
                }
            }
        });
        //记笔记
        llWriteNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches any saved note for the question at titleIndex first. The getND callbacks
                // then open the editor with that text, or with an empty one.
                if (noQuestions()) return;
                if (QType.equals("QZ")){
                    getNotesDataPresenter.getNotesData(mContext,token,courseId, questionBeans.get(titleIndex).getId(),"1");
                }else {
                    getNotesDataPresenter.getNotesData(mContext,token,courseId, questionListBeans.get(titleIndex).getId(),"1");
                }
            }
        });

        //问老师
        llQuestionToTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Its send button reads the typed text and
                // posts it for the question at titleIndex. The empty-list guard runs after the
                // text is read, so nothing is sent when there are no questions.
                final QuestionBottomDialog questionBottomDialog = new QuestionBottomDialog(mContext);
                questionBottomDialog.setOnOKClickListener(new QuestionBottomDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick(View v) {
                        switch (v.getId()) {
                            case R.id.tvSendQuestion:
                                String questionInfo =  questionBottomDialog.etQuestionInfo.getText().toString();
                                if (noQuestions()) break;
                                if (QType.equals("QZ")){
                                    studioAddQuestionPresenter.studioAddQuestion(mContext,
                                            "",questionInfo,courseId,questionBeans.get(titleIndex).getId(),"1",token);
                                }else {
                                    studioAddQuestionPresenter.studioAddQuestion(mContext,
                                            "",questionInfo,courseId,questionListBeans.get(titleIndex).getId(),"1",token);
                                }
                                break;
                        }
                    }
                });
                questionBottomDialog.show();
            }
        });
    }

    /**
     * Checks the list that QType makes live. Handlers use it so that get() is not called on a null
     * or empty list.
     */
    private boolean noQuestions() {
        if (QType.equals("QZ")) {
            return questionBeans == null || questionBeans.isEmpty();
        }
        return questionListBeans == null || questionListBeans.isEmpty();
    }

    /**
     * Builds one fragment per question, in list order. Both branches do the same work on their own
     * bean types. Before a fragment is built, every answer option that matches the correct answer
     * in getAnswer0 gets status "0".
     */
    private void initFragment() {
        if(QType.equals("QZ") ) {
            for (int i = 0; i < questionBeans.size(); i++) {
                List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> answerList =
                        questionBeans.get(i).getQuestionAnswerListBeans();
                for (int j = 0; j < answerList.size(); j++) {
                    TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean questionAnswerListBean =
                            answerList.get(j);
                    // With a multi-character answer, each character is checked on its own: for
                    // answer "AC", any option whose content contains "A" or "C" is marked. The
                    // literal value compared here skips marking altogether. A single-character
                    // answer is matched as a whole substring.
                    if (questionBeans.get(i).getAnswer0().length() > 1) {
                        if (!questionBeans.get(i).getAnswer0().equals("sda")) {
                            for (int k = 0; k < questionBeans.get(i).getAnswer0().length(); k++) {
                                String sAnswer = String.valueOf(questionBeans.get(i).getAnswer0().charAt(k));
                                if (questionAnswerListBean.getAnswerContent().contains(sAnswer)) {
                                    questionAnswerListBean.setStatus("0");
                                }
                            }
                        }
                    } else {
                        if (questionAnswerListBean.getAnswerContent().contains(questionBeans.get(i).getAnswer0())) {
                            questionAnswerListBean.setStatus("0");
                        }
                    }
                }
                // Each fragment gets the question itself plus display strings. NowPosition is
                // 1-based, so i = 0 shows as "1" of QuestionNum.
                QuestionFragment questionFragment = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionListBean", questionBeans.get(i));
                bundle.putString("QType", QType);
                bundle.putString("Type", type);
                bundle.putString("IsWrong", "Yes");
                bundle.putString("QuestionNum", "" + questionBeans.size());
                bundle.putString("QuestionTitle", questionBeans.get(i).getTitle());
                bundle.putString("NowPosition", "" + (i+1));
                bundle.putString("SectionName", SectionName);
                bundle.putString("Material", questionBeans.get(i).getMaterial());
                questionFragment.setArguments(bundle);
                fragments.add(questionFragment);
            }
        }else {
            for (int i = 0; i < questionListBeans.size(); i++) {
                List<AnswerBean.QuestionListBean.QuestionAnswerListBean> answerList =
                        questionListBeans.get(i).getQuestionAnswerListBeans();
                for (int j = 0; j < answerList.size(); j++) {
                    AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerListBean =
                            answerList.get(j);
                    if (questionListBeans.get(i).getAnswer0().length() > 1) {
                        if (!questionListBeans.get(i).getAnswer0().equals("sda")) {
                            for (int k = 0; k < questionListBeans.get(i).getAnswer0().length(); k++) {
                                String sAnswer = String.valueOf(questionListBeans.get(i).getAnswer0().charAt(k));
                                if (questionAnswerListBean.getAnswerContent().contains(sAnswer)) {
                                    questionAnswerListBean.setStatus("0");
                                }
                            }
                        }
                    } else {
                        if (questionAnswerListBean.getAnswerContent().contains(questionListBeans.get(i).getAnswer0())) {
                            questionAnswerListBean.setStatus("0");
                        }
                    }
                }

                QuestionFragment questionFragment = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionListBean", questionListBeans.get(i));
                bundle.putString("QType", QType);
                bundle.putString("Type", type);
                bundle.putString("IsWrong", "Yes");
                bundle.putString("QuestionNum", "" + questionListBeans.size());
                bundle.putString("QuestionTitle", questionListBeans.get(i).getTitle());
                bundle.putString("NowPosition", "" + (i+1));
                bundle.putString("SectionName", SectionName);
                bundle.putString("Material", questionListBeans.get(i).getMaterial());
                questionFragment.setArguments(bundle);
                fragments.add(questionFragment);
            }
        }
        // gotoPosition is 1-based and must lie within 1..fragments.size(). For example, 3 with
        // five pages opens index 2. Anything outside that range, including the -1 default, opens
        // page 0.
        vpChoiceQuestion.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
        if (gotoPosition >=1 && gotoPosition <=fragments.size()){
            vpChoiceQuestion.setCurrentItem(gotoPosition-1);
        }else {
            vpChoiceQuestion.setCurrentItem(0);
        }
        // Sets the favourite icon for the opening page directly, using the same null and "1" rule
        // as onPageSelected.
        if(QType.equals("QZ") ) {
            isCollect = questionBeans.get(vpChoiceQuestion.getCurrentItem()).getFavorite();
        }else {
            isCollect = questionListBeans.get(vpChoiceQuestion.getCurrentItem()).getFavorite();
        }
        if (isCollect == null){
            ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        }else {
            if (isCollect.equals("1")){
                ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
            }else {
                ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
            }
        }
    }

    @Override
    public void addAndCollectOnLoading(String message) {
        // Shows the shared loading dialog. Every favourite result callback below closes it again.
        MyLoadingDialog.createLoadingDialog(mContext, message);
    }

    @Override
    public void addCollectOnSuccess(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
        // A successful add marks the current question as favourite, so the next tap on the icon
        // sends "del".
        ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
        setCollect("1");
    }

    @Override
    public void addCollectOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void addCollectOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void delCollectOnSuccess(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
        // A successful delete clears the flag, so the next tap sends "add" again.
        ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        setCollect("0");
    }

    /** The shown question keeps the state too: turning back to it shows, and toggles, what the server holds. */
    private void setCollect(String favorite) {
        // Writes the flag into the bean at the pager's current item, not at titleIndex. Both
        // normally point to the same page.
        isCollect = favorite;
        if (QType.equals("QZ")){
            questionBeans.get(vpChoiceQuestion.getCurrentItem()).setFavorite(favorite);
        }else {
            questionListBeans.get(vpChoiceQuestion.getCurrentItem()).setFavorite(favorite);
        }
    }

    @Override
    public void delCollectOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void delCollectOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    /**
     * Opens the note editor for the question at titleIndex with the given text. Its reply comes
     * back through onActivityResult.
     */
    private void startNotes(String notes){
        Intent intent = new Intent(mContext, WriteNotesActivity.class);
        intent.putExtra("Type", "1");
        if (QType.equals("QZ")){
            intent.putExtra("TargetId", questionBeans.get(titleIndex).getId());
        }else {
            intent.putExtra("TargetId", questionListBeans.get(titleIndex).getId());
        }
        intent.putExtra("NotesContent",notes);
        startActivityForResult(intent,1007);
    }

    @Override
    public void getNDOnSuccess(String message) {
        // The returned text is kept in notesContent and passed on as the editor's starting
        // content.
        notesContent = message;
        startNotes(message);
    }

    @Override
    public void getNDOnFailure(String message) {
        // On failure or error the editor still opens, with empty content, so a note can be written
        // even when none could be loaded.
        notesContent = "";
        startNotes(notesContent);
    }

    @Override
    public void getNDOnError(String message) {
        notesContent = "";
        startNotes(notesContent);
    }

    @Override
    public void studioAddQuestionOnLoading(String message) {
        MyLoadingDialog.createLoadingDialog(mContext, message);
    }

    @Override
    public void studioAddQuestionOnSuccess(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void studioAddQuestionOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void studioAddQuestionOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    /**
     * Branches on the result code, not the request code. With 1005, the "Order" extra either moves
     * the pager to the returned 0-based "position" or closes this screen. With 1007, it stores the
     * edited note text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1005){
            if (data!=null){
                String setPositoin = data.getStringExtra("Order");
                switch (setPositoin){
                    case "Update":
                        int position = Integer.parseInt(data.getStringExtra("position"));
                        vpChoiceQuestion.setCurrentItem(position);
                        break;
                    case "Close":
                        finish();
                        break;

                }
            }
        }else if (resultCode == 1007){
            if (data!=null){
                notesContent = data.getStringExtra("NotesContent");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter is destroyed once and its reference cleared. The null checks matter for
        // annalDetailsPresenter, which exists only on the "JL" path.
        super.onDestroy();
        if (collectPresenter != null){
            collectPresenter.destroy();
            collectPresenter = null;
        }
        if (getNotesDataPresenter != null){
            getNotesDataPresenter.destroy();
            getNotesDataPresenter = null;
        }
        if (studioAddQuestionPresenter != null){
            studioAddQuestionPresenter.destroy();
            studioAddQuestionPresenter = null;
        }
        if (annalDetailsPresenter != null){
            annalDetailsPresenter.destroy();
            annalDetailsPresenter = null;
        }
    }

    @Override
    public void getAnnalsDetailsOnLoading(String message) {
        MyLoadingDialog.createLoadingDialog(mContext, message);
    }

    @Override
    public void getAnnalsDetailsOnSuccess(ArrayList<AnswerBean.QuestionListBean> questionBeans) {
       // The "JL" result replaces questionListBeans and follows the same empty-or-build rule as
       // the cached path. Because QType is "JL", initFragment takes its non-"QZ" branch.
       questionListBeans = questionBeans;
        if (questionListBeans == null || questionListBeans.size() ==0){
            root_empty_layout.setVisibility(View.VISIBLE);
            vpChoiceQuestion.setVisibility(View.GONE);
        }else {
            root_empty_layout.setVisibility(View.GONE);
            vpChoiceQuestion.setVisibility(View.VISIBLE);
            initFragment();
        }
        // The loading dialog opened by getAnnalsDetailsOnLoading is closed only after the pages
        // are built.
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void getAnnalsDetailsOnFailure(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void getAnnalsDetailsOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,message);
    }
}
