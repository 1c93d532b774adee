/*
 * Shows an about page whose title and HTML content come from AppInfoPresenter, with the local
 * version name shown as well. onCreate reads the "Type" extra, builds the views and the presenter
 * in initView, and then asks the presenter for that type. The presenter reports back through the
 * four IAppInfoView callbacks, which open or close the loading dialog and then either fill the
 * text or show a toast.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.presenter.AppInfoPresenter;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IAppInfoView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class AboutUsActivity extends BaseActivity implements IAppInfoView{

    private Context mContext;
    private String Type;

    private ImageView ivBack;
    private TextView tvAboutTitle,tvAboutInfo,tvAppTitle;

    private AppInfoPresenter appInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mContext = AboutUsActivity.this;
        // Passed unchanged to the presenter to choose which info to load; it is null when the
        // extra is absent.
        Type = getIntent().getStringExtra("Type");
        initView();
        initListener();
        // Must follow initView, which creates the presenter.
        appInfoPresenter.getAppInfo(mContext,Type);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        AutoLinearLayout allAppTitle =  findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);//返回按钮
        ivBack.setVisibility(View.VISIBLE);
        tvAppTitle = findViewById(R.id.tvAppTitle);//标题内容
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        /**
         * 设置版本号
         */
        TextView tvAppVersion = findViewById(R.id.tvAppVersion);
        String appVersionName = DBHUtils.getAppVersionName(mContext);
        // For example, a version name of 1.2.0 is shown as 当前版本：V1.2.0.
        tvAppVersion.setText("当前版本：V"+appVersionName);

        tvAboutTitle = findViewById(R.id.tvAboutTitle);
        tvAboutInfo = findViewById(R.id.tvAboutInfo);
        appInfoPresenter = new AppInfoPresenter(this);
    }

    /**
     * 监听事件
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 开始请求
     */
    @Override
    public void iAppInfoOnLoading(String msg) {
        // Opened through a static call; each result callback below closes it again.
        MyLoadingDialog.createLoadingDialog(mContext,msg);
    }

    /**
     * 请求成功
     */
    @Override
    public void iAppInfoOnSuccess(String title,String content) {
        // The title from the response replaces the header text.
        tvAppTitle.setText(title);
        // content is HTML and is shown with its markup rendered.
        tvAboutInfo.setText(Html.fromHtml(content));
        MyLoadingDialog.closeDialog();
    }

    /**
     * 请求失败
     */
    @Override
    public void iAppInfoOnFailure(String failMsg) {
        // Failure and error are handled the same way: the dialog is dismissed and the message is
        // toasted, and the text views are left untouched.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,failMsg);
    }

    /**
     * 请求错误
     */
    @Override
    public void iAppInfoOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,errorMsg);
    }
}
