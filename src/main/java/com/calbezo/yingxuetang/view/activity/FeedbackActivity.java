/*
 * Collects user feedback. The user picks one of four fixed categories in a three-column grid and
 * types a description, and the send button passes both, with the stored token, to
 * FeedbackPresenter. The presenter reports back through the IFeedbackView callbacks. Loading shows
 * a progress dialog, and success clears the form and shows a one-button dialog that closes the
 * screen. Failure or error closes the progress dialog and shows a toast. The category list
 * backBeans is shared by the adapter, the click handler and the success reset.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.FeedBackBean;
import com.calbezo.yingxuetang.presenter.FeedbackPresenter;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.FeedBackAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IFeedbackView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 用户反馈界面
 *
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FeedbackActivity extends BaseActivity implements IFeedbackView {
    private Context mContext;
    private ImageView ivBack;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Filled once by getData. The click handler indexes it by grid position, which assumes the
     * adapter shows these entries in the same order.
     */
    private ArrayList<FeedBackBean> backBeans = new ArrayList<>();
    private Button btnSendFeedback;
    private EditText etContentDescription;
    /**
     * Name of the selected category. An empty value means none is selected, and that blocks
     * sending.
     */
    private String contentType = "";

    private FeedbackPresenter feedbackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("用户反馈");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        RecyclerView rvFeedbackType = findViewById(R.id.rvFeedbackType);
        feedBackAdapter = new FeedBackAdapter(mContext);
        feedBackAdapter.setNewData(getData());
        rvFeedbackType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvFeedbackType.setAdapter(feedBackAdapter);

        btnSendFeedback = findViewById(R.id.btnSendFeedback);
        etContentDescription = findViewById(R.id.etContentDescription);

        // Released in onDestroy, which also drops the reference.
        feedbackPresenter = new FeedbackPresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContentDescription.getText().toString();
                //两个必填，如果为空无法调用接口
                if (TextUtils.isEmpty(contentType)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PleaseChooseFeedbackType));
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PleaseInputFeedbackContent));
                } else {
                    //调用请求接口
                    feedbackPresenter.sendFeedback(mContext, content, contentType, VipUserCache.getToken(mContext));
                }

            }
        });

        feedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every entry is cleared before the tapped one is marked, and
                // its name becomes contentType. Tapping the selected item again leaves it
                // selected.
                FeedBackBean feedBackBean = backBeans.get(position);
                for (int i = 0; i < backBeans.size(); i++) {
                    backBeans.get(i).setChoose(false);
                }
                feedBackBean.setChoose(true);
                contentType = feedBackBean.getFeedbackTypeName();

                feedBackAdapter.notifyDataSetChanged();
            }
        });
    }

    //设置数据
    private ArrayList<FeedBackBean> getData() {
        // Appends four entries to backBeans and returns that same list, so a second call would add
        // four duplicates. The loop index picks each category name.
        for (int i = 0; i < 4; i++) {
            FeedBackBean feedBackBean = new FeedBackBean();
            switch (i) {
                //系统问题
                case 0:
                    feedBackBean.setFeedbackTypeName("系统问题");
                    break;
                //功能建议
                case 1:
                    feedBackBean.setFeedbackTypeName("功能建议");
                    break;
                //用户举报
                case 2:
                    feedBackBean.setFeedbackTypeName("用户举报");
                    break;
                //其他
                case 3:
                    feedBackBean.setFeedbackTypeName("其他");
                    break;
            }
            backBeans.add(feedBackBean);
        }
        return backBeans;
    }

    //提示弹框，确认后关闭页面
    private void showSTFailDialog(String msg) {
        // One-button dialog: the cancel button and its divider are hidden, and tapping OK
        // dismisses it and finishes the activity. It is shown after a successful send with the
        // returned message.
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(dialogView);
        dialog.show();

        TextView tvDialogQuitTitle = dialogView.findViewById(R.id.tv_dialog_quit_title);
        TextView tvQuitCancel = dialogView.findViewById(R.id.tv_quit_cancel);
        TextView tvQuitSure = dialogView.findViewById(R.id.tv_quit_sure);
        View verticalLine = dialogView.findViewById(R.id.vLine);

        verticalLine.setVisibility(View.GONE);
        tvQuitCancel.setVisibility(View.GONE);

        tvDialogQuitTitle.setText(msg);
        tvQuitSure.setText(getResources().getString(R.string.Ok) );

        tvQuitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void sendFeedbackOnLoading(String message) {
        // The loading dialog stays open until one of the three result callbacks closes it.
        MyLoadingDialog.createLoadingDialog(mContext, message);
    }

    @Override
    public void sendFeedbackOnSuccess(String message) {
        MyLoadingDialog.closeDialog();
        // Resets the form to match a fresh screen before the closing dialog appears: no category
        // chosen, and an empty description showing its hint.
        for (int i = 0; i < backBeans.size(); i++) {
            backBeans.get(i).setChoose(false);
        }
        contentType = "";
        feedBackAdapter.notifyDataSetChanged();
        etContentDescription.setText("");
        etContentDescription.setHint(getResources().getString(R.string.FeedbackContentDescription) );

        showSTFailDialog(message);
    }

    @Override
    public void sendFeedbackOnFailure(String message) {
        // On failure the form is left as it is, so the chosen category and typed text remain for
        // another attempt.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    public void sendFeedbackOnError(String message) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets this run more than once: the presenter is destroyed only on the
        // first pass, then set to null.
        if (feedbackPresenter != null) {
            feedbackPresenter.destroy();
            feedbackPresenter = null;
        }
    }
}
