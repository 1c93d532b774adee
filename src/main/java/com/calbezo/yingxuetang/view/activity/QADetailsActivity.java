/*
 * Shows one question-and-answer entry and lets the user post a reply to it. onCreate reads the
 * entry id and tag from the launching intent, binds the views, wires the listeners and asks
 * QADetailsPresenter for the entry. The presenter answers through loading, onSuccess, onFailure or
 * onError. onSuccess keeps the result in qaDetailsBean, which both the send button and the
 * top-info click read, so neither does anything before the first load completes. Replies go
 * through ReplyToQuestionPresenter, whose rtqOnSuccess clears the input and fetches the same entry
 * again so the page is rebuilt with the new reply.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.QADetailsBean;
import com.calbezo.yingxuetang.presenter.QADetailsPresenter;
import com.calbezo.yingxuetang.presenter.ReplyToQuestionPresenter;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.QADetailsChoiceAdapter;
import com.calbezo.yingxuetang.view.adapter.QADetailsReplyAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IQADetailsView;
import com.calbezo.yingxuetang.view.v_interface.IReplyToQuestionView;
import com.example.dawn.dawnsutils.DateUtil;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 问答详情页（带回复）
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class QADetailsActivity extends BaseActivity implements IQADetailsView, IReplyToQuestionView {
    private Context mContext;
    private String Id;          //问题ID
    private String TagTitle;    //标签
    private ImageView ivBack;
    private TextView tvQATitle;     //问题或回答标题
    private TextView tvQATime;      //问题或回答时间
    private TextView tvQAContent;   //回复内容
    private ImageView ivQuestionImg;
    private TextView tvQuestionTitle;
    private TextView tvSend;        //发送按钮
    private TextView tvNoReply;
    private RecyclerView rvQuestionList;    //问题列表
    private RecyclerView rvReplyList;   //回复列表
    private EditText etMyComment;     //回复内容编辑框
    private AutoLinearLayout allTopInfo;

    private QADetailsPresenter qaDetailsPresenter;
    private ReplyToQuestionPresenter replyToQuestionPresenter;
    /**
     * Last entry delivered to onSuccess; null until the first load finishes, and replaced on every
     * reload after a reply.
     */
    private QADetailsBean qaDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_details);
        mContext = this;

        // Either extra may be null if the launching intent omits it; Id is passed unchanged to
        // every detail request, including the reload after a reply.
        Id = getIntent().getStringExtra("Id");
        TagTitle = getIntent().getStringExtra("TagTitle");
        initView();
        initListener();
        // The presenters are created at the end of initView, so this request has to come after
        // initView.
        qaDetailsPresenter.getQADetailsData(mContext, VipUserCache.getToken(mContext), Id);
    }

    private void initView() {
        AutoLinearLayout autoLinearLayout = findViewById(R.id.allAppTitle);
        autoLinearLayout.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setImageResource(R.mipmap.ic_back_white);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvAppTitle);
        // Only the exact value "Replied" gives the replied title; any other tag, including a
        // missing extra (null), gets the pending-answer title.
        if ("Replied".equals(TagTitle)){
            tvTitle.setText("已回复");
        }else {
            tvTitle.setText("待解答");
        }
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ImageView ivRight = findViewById(R.id.ivTitleRight);
        ivRight.setVisibility(View.INVISIBLE);
        // The status bar is tinted with the same blue as the title bar set above.
        StatusBarUtil.setColor(QADetailsActivity.this, getResources().getColor(R.color.blue_194b86), 0);

        tvQATitle = findViewById(R.id.tvQATitle);
        tvQATime = findViewById(R.id.tvQATime);
        tvQAContent = findViewById(R.id.tvQAContent);
        tvSend = findViewById(R.id.tvSend);
        tvNoReply = findViewById(R.id.tvNoReply);
        // Stays hidden until onSuccess decides whether the reply list or this empty-state text is
        // shown.
        tvNoReply.setVisibility(View.GONE);
        rvReplyList = findViewById(R.id.rvReplyList);
        etMyComment = findViewById(R.id.etMyComment);
        ivQuestionImg = findViewById(R.id.ivQuestionImg);
        tvQuestionTitle = findViewById(R.id.tvQuestionTitle);
        rvQuestionList = findViewById(R.id.rvQuestionList);
        allTopInfo = findViewById(R.id.allTopInfo);

        qaDetailsPresenter = new QADetailsPresenter(this);
        replyToQuestionPresenter = new ReplyToQuestionPresenter(this);
    }

    private void initListener() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //回复
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contents = etMyComment.getText().toString();
                // An empty field gets a toast. A non-empty one is sent only once qaDetailsBean has
                // loaded; before that a tap does nothing.
                if (TextUtils.isEmpty(contents)) {
                    ToastUtils.showSafeShortToast(mContext, "回复内容不能为空");
                } else if (qaDetailsBean != null) {
                    // Concatenating with "" turns the ids into text, so an id of 42 is sent as
                    // "42".
                    String refid = qaDetailsBean.getId() + "";
                    String courseid = qaDetailsBean.getCourseId() + "";
                    String token = VipUserCache.getToken(mContext);
                    // The fixed "1" argument is passed as it stands; the outcome arrives in the
                    // rtq callbacks at the end of the class.
                    replyToQuestionPresenter.rtqOrder(mContext, refid, contents, "1", courseid, token);
                }


            }
        });
        //跳转
        allTopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with a non-null type other than "1" open the player, which is the
                // course branch of onSuccess. They open it with the resource's file path and name.
                // Question entries and untyped entries ignore the tap.
                if (qaDetailsBean != null && qaDetailsBean.getTyep() != null && !qaDetailsBean.getTyep().equals("1")) {
                    Intent intent = new Intent(mContext, FullScreenPlayBackActivity.class);
                    intent.putExtra("MediaUrl", qaDetailsBean.getResourceModel().getFilePath());
                    intent.putExtra("MediaTitle", qaDetailsBean.getResourceModel().getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loading(String msg) {
        // Each of the three result callbacks below closes this dialog again.
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void onSuccess(QADetailsBean qadb) {
        MyLoadingDialog.closeDialog();
        qaDetailsBean = qadb;
        tvQAContent.setText(qaDetailsBean.getContent());
        // A null or empty reply list swaps the list for the no-reply text. Otherwise a new adapter
        // and layout manager are built on every call, so a reload after replying replaces the old
        // list.
        if (qadb.getTopicReplylist() != null && qadb.getTopicReplylist().size() != 0) {
            rvReplyList.setVisibility(View.VISIBLE);
            tvNoReply.setVisibility(View.GONE);
            QADetailsReplyAdapter qaDetailsReplyAdapter = new QADetailsReplyAdapter(mContext);
            qaDetailsReplyAdapter.setNewData(qadb.getTopicReplylist());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvReplyList.setLayoutManager(linearLayoutManager);
            rvReplyList.setAdapter(qaDetailsReplyAdapter);
        } else {
            rvReplyList.setVisibility(View.GONE);
            tvNoReply.setVisibility(View.VISIBLE);
        }
        // Type picks one of three layouts. "1" shows the question with its choice list, any other
        // non-null value shows the course resource image and name, and null falls back to the
        // entry's own content and time.
        if (qadb.getTyep() != null) {
            if (qadb.getTyep().equals("1")) {
                ivQuestionImg.setImageResource(R.mipmap.ic_qa_logo);
                tvQuestionTitle.setText("题目");
                tvQATitle.setText(qadb.getQuestionModel().getTitle());
                // Times are shown as month-day and hour:minute with no year.
                tvQATime.setText(DateUtil.getFormatTime(qadb.getQuestionModel().getCreateDate(), "MM-dd HH:mm"));
                rvQuestionList.setVisibility(View.VISIBLE);
                // The adapter receives the question's getAnswer0 value as well as the choices it
                // lists.
                QADetailsChoiceAdapter qaDetailsChoiceAdapter = new QADetailsChoiceAdapter(mContext, qadb.getQuestionModel().getAnswer0());
                qaDetailsChoiceAdapter.setNewData(qadb.getQuestionModel().getChoices());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                rvQuestionList.setLayoutManager(linearLayoutManager);
                rvQuestionList.setAdapter(qaDetailsChoiceAdapter);
            } else {
                rvQuestionList.setVisibility(View.GONE);
                // Glide loads the resource image into the same view that shows the logo in the
                // question branch.
                Glide.with(mContext).load(qadb.getResourceModel().getImage()).into(ivQuestionImg);
                tvQuestionTitle.setText("课程");
                tvQATitle.setText(qadb.getResourceModel().getName());
                tvQATime.setText(DateUtil.getFormatTime(qadb.getResourceModel().getCreateTime(), "MM-dd HH:mm"));
            }
        } else {
            rvQuestionList.setVisibility(View.GONE);
            // Without a type the entry's content fills both the title and the content views.
            tvQATitle.setText(qadb.getContent());
            tvQATime.setText(DateUtil.getFormatTime(qadb.getCreateTime(), "MM-dd HH:mm"));
        }

    }

    @Override
    public void onFailure(String errorMsg) {
        // Failure and error are handled alike: close the dialog and show the message the presenter
        // passed.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is destroyed and set to null, and the null checks skip one that is
        // already gone.
        if (qaDetailsPresenter != null) {
            qaDetailsPresenter.destroy();
            qaDetailsPresenter = null;
        }
        if (replyToQuestionPresenter != null) {
            replyToQuestionPresenter.destroy();
            replyToQuestionPresenter = null;
        }
    }

    @Override
    public void rtqOnLoading(String msg) {
        // Reply requests use the same loading dialog as the detail request.
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void rtqOnSuccess() {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, "回复成功");
        etMyComment.setText("");
        // Re-requesting by the original Id sends the result back into onSuccess, which redraws the
        // whole page including the new reply.
        qaDetailsPresenter.getQADetailsData(mContext, VipUserCache.getToken(mContext), Id);
    }

    @Override
    public void rtqOnFailure(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void rtqOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }
}
