/*
 * Shows a set of questions loaded through WrongBookDetailsPresenter as one QuestionFragment page
 * each, and lets the user mark questions as favorites, jump between them through an answer sheet,
 * and leave through a confirm dialog. onCreate reads the user id, token, course id and knowId,
 * starts a chronometer and asks the presenter for the data. onSuccess stores the returned
 * AnswerBean and builds the pager. The collect button, the page listener and the collect callbacks
 * share two pieces of state: answerBean's question list and the isCollect flag of the current
 * page. They keep the star icon, the flag and each question's stored favorite value in step.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.presenter.CollectPresenter;
import com.calbezo.yingxuetang.presenter.WrongBookDetailsPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.Utils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.fragment.QuestionFragment;
import com.calbezo.yingxuetang.view.v_interface.ICollectView;
import com.calbezo.yingxuetang.view.v_interface.IWrongBookDetailsView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
public class WrongBookDetailsActivity extends BaseActivity implements IWrongBookDetailsView, ICollectView {

    /**
     * mContext and mActivity both hold this activity once onCreate runs. mContext serves as the
     * context for presenters, dialogs and toasts.
     */
    private Context mContext;
    private Activity mActivity;

    private ImageView ivBack;
    private Chronometer chronometerTimer;
    private ImageView ivQuestionSheet;
    private ImageView ivQuestionCollect;
    private ViewPager vpChoiceQuestion;

    private String userId;
    private String courseId;

    /**
     * Filled in onSuccess in question order, so pager page i always shows question i of
     * answerBean's list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private long startTime;
    private long nowTime;

    private String questionId;
    private AnswerBean answerBean;
    private String wrongQuestion;
    private String token;
    private String SectionName;
    private List<AnswerBean.QuestionListBean> tempList = new ArrayList<>();
    private WrongBookDetailsPresenter wrongBookDetailsPresenter;
    private List<AnswerBean.QuestionListBean> questionListBeans;
    private String knowId;
    private String allAnalysis;
    /**
     * Favorite flag of the page now shown: "1", "0" or null. It is set on load, on page change and
     * by the collect callbacks, and it decides whether a tap sends "add" or "del".
     */
    private String isCollect;
    private CollectPresenter collectPresenter;
    private List<AnswerBean.QuestionListBean> temp2 = new ArrayList<>();
    private String yearExamId;
    private String csMenuId;
    private String questionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_book_details);
        mContext = this;
        mActivity = this;
        // 获取用户ID
        userId = VipUserCache.getUserId(mContext);
        token = VipUserCache.getToken(mContext);

        // A missing extra falls back to 0, so knowId becomes the string "0" rather than null.
        knowId = getIntent().getIntExtra("knowId", 0) + "";
        courseId = CheckCourseCache.getCheckCourseId(mContext);

        // initView has to run first: it finds the views that initListener attaches to, and it
        // creates the presenters used at the end of onCreate.
        initView();
        initListener();
        // 开始计算做题时间
        chronometerTimer.start();
        // Setting the base to the current elapsed time after start makes the display count up from
        // 00:00 at this moment.
        long time = SystemClock.elapsedRealtime();
        chronometerTimer.setBase(time);

        // The presenter received this activity as its view in initView. The view callbacks below
        // (loading, onSuccess, onFailure, onError) handle the outcome.
        wrongBookDetailsPresenter.getWrongBookDetailsData(mContext, courseId, knowId, token);

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        chronometerTimer = (Chronometer) findViewById(R.id.chronometerTimer);
        ivQuestionSheet = (ImageView) findViewById(R.id.ivQuestionSheet);
        ivQuestionCollect = (ImageView) findViewById(R.id.ivQuestionCollect);
        vpChoiceQuestion = (ViewPager) findViewById(R.id.vpChoiceQuestion);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Both presenters take this activity as their view, which is why it implements both view
        // interfaces.
        wrongBookDetailsPresenter = new WrongBookDetailsPresenter(this);
        collectPresenter = new CollectPresenter(this);
    }

    private void initListener() {
        // 返回点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出退出确认对话框
                showQuitDialog();
            }
        });
        // 答题计时器计时事件
        chronometerTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                // The chronometer ticks about once a second, so nowTime counts roughly the elapsed
                // seconds since the timer started.
                nowTime++;
            }
        });
        // 收藏点击事件
        ivQuestionCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answerBean stays null until onSuccess, so taps before the questions load do
                // nothing.
                if (answerBean == null) {
                    return;
                }
                // The pager index doubles as the question-list index because onSuccess built the
                // pages in list order.
                int i = vpChoiceQuestion.getCurrentItem();
                String currentQuestionId = answerBean.getQuestionList().get(i).getId() + "";
                // Only a flag of exactly "1" sends "del"; null or any other value sends "add". The
                // icon and flag change only in the success callbacks.
                if (isCollect == null) {
                    collectPresenter.addAndDelCollect(mContext, userId, currentQuestionId, courseId, "add", token,"1");
                } else {
                    if (isCollect.equals("1")) {
                        collectPresenter.addAndDelCollect(mContext, userId, currentQuestionId, courseId, "del", token,"1");
                    } else {
                        collectPresenter.addAndDelCollect(mContext, userId, currentQuestionId, courseId, "add", token,"1");
                    }
                }
            }
        });

        vpChoiceQuestion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This reads the question's favorite flag, which the collect callbacks keep up to
                // date. Only "1" shows the filled icon; null or anything else shows the empty one.
                isCollect = answerBean.getQuestionList().get(position).getFavorite();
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
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 答题卡点击事件
        ivQuestionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet opens only once questions are loaded and while both fields are unset.
                // The integral update runs only when tempList holds entries, and it sends their
                // count as a string.
                if (answerBean != null && questionListBeans == null && StringUtils.isEmpty(allAnalysis)) {
                    if (tempList != null && tempList.size() > 0) {
                        //更新用户积分
                        Utils.upDateUserIntegral(mContext, userId, 0, 0, tempList.size() + "");
                    }
                    // The sheet gets the whole question list and is started with request code
                    // 1006. Its chosen position comes back through onActivityResult.
                    Intent intent = new Intent(mContext, AnswerSheetNewActivity.class);
                    intent.putExtra("Tag", "WrongBook");
                    intent.putExtra("type", "CT");
                    intent.putExtra("answerList", (Serializable) answerBean.getQuestionList());
                    startActivityForResult(intent, 1006);
                }


            }
        });
    }

    /**
     * A new dialog is inflated on each call. Cancel only dismisses it, while confirm dismisses it
     * and finishes the activity. The back icon and the hardware back key both end up here.
     */
    private void showQuitDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(inflate);
        dialog.show();
        TextView tv_quit_cancel = (TextView) inflate.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = (TextView) inflate.findViewById(R.id.tv_quit_sure);
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void loading(String msg) {
        // The msg argument is not shown; the dialog always uses the fixed loading text.
        LoadingDialog.isLoading(mContext, "正在加载中~");
    }

    @Override
    public void onSuccess(AnswerBean answerBean) { //拿到题库进行初始化，显示题目和数量

        // The bean is stored first because the collect, page-change and answer-sheet handlers all
        // read this field.
        this.answerBean = answerBean;
        LoadingDialog.finishLoading();
        LinearLayout rootEmptyLayout = (LinearLayout) findViewById(R.id.root_empty_layout);
        rootEmptyLayout.setVisibility(View.GONE);
        // The loop runs up to getCount() and indexes getQuestionList() with the same i, so the
        // count must not exceed the list size. For example, with a count of 5 and i = 2, the page
        // gets QuestionNum "5" and NowPosition "3".
        for (int i = 0; i < answerBean.getCount(); i++) {//遍历传递每个题目给 QuestionFragment
            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionListBean", answerBean.getQuestionList().get(i));
            bundle.putString("QuestionNum", answerBean.getCount() + "");
            bundle.putString("QuestionTitle", answerBean.getQuestionList().get(i).getTitle());
            bundle.putString("NowPosition", (i + 1) + "");
            bundle.putString("SectionName", SectionName);
            bundle.putString("Material", answerBean.getQuestionList().get(i).getMaterial());
            bundle.putString("QType", "CT");
            bundle.putString("Type", "Test");
            bundle.putString("IsWrong", "No");

            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);

        }


        // The adapter is attached only after every fragment has been added, so the pager starts
        // out with its full page count.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpChoiceQuestion.setAdapter(myFragmentAdapter);
        int i = 0;
        // When the pager stays on item 0, ViewPager does not dispatch onPageSelected. The flag and
        // icon for the first question are therefore set here directly, using the same rule as the
        // page listener.
        vpChoiceQuestion.setCurrentItem(i);//选择页跳到第一页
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
    }

    @Override
    public void onFailure(String errorMsg) {
        // A failed load stops the timer and closes the loading dialog. onError below handles
        // errors the same way.
        chronometerTimer.stop();
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        chronometerTimer.stop();
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void addAndCollectOnLoading(String msg) {
        // Collect requests use MyLoadingDialog, a different dialog from the LoadingDialog used for
        // the question load. Each collect callback closes it with MyLoadingDialog.closeDialog.
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void addCollectOnSuccess(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
        ivQuestionCollect.setImageResource(R.drawable.icon_rb_filled_b);
        // This updates the local flag so the next tap deletes without reloading. The question list
        // keeps the flag for when the page is shown again.
        isCollect = "1";
        answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).setFavorite("1");
    }

    @Override
    public void addCollectOnFailure(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void addCollectOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void delCollectOnSuccess(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
        ivQuestionCollect.setImageResource(R.drawable.icon_question_collect);
        // This mirrors the add case. A flag of "0" makes the next tap send "add", and storing "0"
        // in the list makes onPageSelected show the empty icon when the page comes back.
        isCollect = "0";
        answerBean.getQuestionList().get(vpChoiceQuestion.getCurrentItem()).setFavorite("0");
    }

    @Override
    public void delCollectOnFailure(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void delCollectOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here, so it opens the quit dialog instead of
        // closing the activity. Every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is destroyed and its field nulled. The null checks keep a repeated call
        // from failing.
        if (collectPresenter != null) {
            collectPresenter.destroy();
            collectPresenter = null;
        }
        if (wrongBookDetailsPresenter != null) {
            wrongBookDetailsPresenter.destroy();
            wrongBookDetailsPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests resultCode rather than requestCode, so the sheet must finish with result
        // 1006. The "position" extra has to be a numeric string: "3", for example, moves the pager
        // to the fourth question, and a non-numeric value makes parseInt throw.
        if (resultCode == 1006) {
            if (data != null) {
                String position = data.getStringExtra("position");
                int i = Integer.parseInt(position);
                vpChoiceQuestion.setCurrentItem(i);
            }
        }
    }
}
