/*
 * Shows the signed-in user's profile screen, filling avatar, nickname, sex and phone from
 * VipUserCache and the cached UserBean, and routes each row to an edit action. Nickname, phone and
 * password edits open other activities, and onResume re-reads the cache so their changes show on
 * return. Sex and avatar edits go through presenters that call back into this activity. A chosen
 * sex goes straight to ModifyUserInfoPresenter, while a photo is cropped, compressed and uploaded
 * by UploadFilePresenter, and the returned value is then sent to ModifyUserInfoPresenter. Sign-out
 * goes through LoginOutPresenter and clears the cache on success; all three presenters are created
 * in initView and released in onDestroy.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.result.ResultData;
import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.presenter.LoginOutPresenter;
import com.calbezo.yingxuetang.presenter.ModifyUserInfoPresenter;
import com.calbezo.yingxuetang.presenter.UploadFilePresenter;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.LogoBottomDialog;
import com.calbezo.yingxuetang.view.customize.SexBottomDialog;
import com.calbezo.yingxuetang.view.v_interface.ILoginOutView;
import com.calbezo.yingxuetang.view.v_interface.IUpdateUserInfoView;
import com.calbezo.yingxuetang.view.v_interface.IUploadFileView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.Calendar;

// 个人中心
@RequiresApi(api = Build.VERSION_CODES.M)
public class UserInfoActivity extends BaseActivity implements ILoginOutView, IUpdateUserInfoView, IUploadFileView {
    /**
     * Set to this activity in onCreate before any other step, since every helper, dialog and
     * presenter call here takes it.
     */
    private Context mContext;

    private ImageView ivBack;
    private LinearLayout llUpdateLogo;
    private LinearLayout llUpdateNickName;
    private LinearLayout llUpdateSex;
    private LinearLayout llUpdatePhone;
    private LinearLayout llUpdatePwd;
    private Button btnSignOut;
    private ImageView ivUserLogo;
    private TextView tvUserName;
    private TextView tvUserSex;
    private TextView tvUpdatePhone;


    private LoginOutPresenter loginOutPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private ModifyUserInfoPresenter modifyUserInfoPresenter;

    /**
     * Read once in onCreate; the sign-out id and token, the first sex label and the first phone
     * text come from it, while later refreshes read VipUserCache instead.
     */
    private UserBean userBean;

    // 退出登录必要参数
    private String userId;
    /**
     * Captured at creation and used only for sign-out; sex and avatar edits fetch the token from
     * VipUserCache at call time instead.
     */
    private String token;

    // 性别选择框
    private SexBottomDialog sexBottomDialog;


    /**
     * Replaced on each camera or album choice; dealSelectPhoto reuses the latest instance for the
     * crop step, so it is always set before a photo result arrives.
     */
    private PhotoFactory photoFactory;
    /**
     * Built once in initView from the current time in milliseconds, so every capture during this
     * screen's lifetime targets the same file name under DCIM.
     */
    private String picName;
    /**
     * Holds the code sent in the last sex update, "0" for 男 and "1" otherwise;
     * upDateUserInfoOnSuccess reads it back to set the label and the cache.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        mContext = this;

        // userBean is loaded before initView because initView reads its sex and phone.
        userBean = VipUserCache.getUserInfo(mContext);
        // String concatenation turns the numeric id into the text form that the sign-out call
        // takes.
        userId = "" + (userBean.id);
        token = userBean.token;

        // initView must run first, because initListener attaches handlers to the views that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("个人中心");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(UserInfoActivity.this, getResources().getColor(R.color.white), 0);

        llUpdateLogo = (LinearLayout) findViewById(R.id.llUpdateLogo);

        llUpdateNickName = (LinearLayout) findViewById(R.id.llUpdateNickName);

        llUpdateSex = (LinearLayout) findViewById(R.id.llUpdateSex);

        llUpdatePhone = (LinearLayout) findViewById(R.id.llUpdatePhone);

        llUpdatePwd = (LinearLayout) findViewById(R.id.llUpdatePwd);

        btnSignOut = (Button) findViewById(R.id.btnSignOut);

        ivUserLogo = findViewById(R.id.ivUserLogo);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserSex = findViewById(R.id.tvUserSex);
        tvUpdatePhone = findViewById(R.id.tvUpdatePhone);
        // With no cached icon the bundled default image is shown; otherwise Glide loads the cached
        // value into the avatar view.
        if (TextUtils.isEmpty(VipUserCache.getUserIcon(mContext))){
            ivUserLogo.setImageResource(R.mipmap.ic_user_logo);
        }else {
            Glide.with(mContext)
                    .load(VipUserCache.getUserIcon(mContext))
                    .into(ivUserLogo);
        }

        // A null or empty cached nickname shows 无 instead of a blank label.
        if (VipUserCache.getNickName(mContext)==null||TextUtils.isEmpty(VipUserCache.getNickName(mContext))){
            tvUserName.setText("无");
        }else{
            tvUserName.setText(VipUserCache.getNickName(mContext));
        }

        // Sex code "0" shows 男; any other value shows 女.
        if (userBean.sex.equals("0")){
            tvUserSex.setText("男");
        }else {
            tvUserSex.setText("女");
        }

        tvUpdatePhone.setText(userBean.userPhone);


        // Each presenter gets this activity as its view, so its results arrive through the
        // interface callbacks further down.
        loginOutPresenter = new LoginOutPresenter(UserInfoActivity.this);
        uploadFilePresenter = new UploadFilePresenter(UserInfoActivity.this);
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(UserInfoActivity.this);

        picName = Calendar.getInstance().getTimeInMillis()+".png";


    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 修改头像
        llUpdateLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap; its OK callback receives the tapped option,
                // and that option's id picks camera or album.
                LogoBottomDialog logoBottomDialog = new LogoBottomDialog(UserInfoActivity.this.mContext);
                logoBottomDialog.setOnOKClickListener(new LogoBottomDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick(View view) {
                        switch (view.getId()) {
                            case R.id.tvTakeAPhoto:
                                // Both branches build the factory with the same DCIM directory and
                                // picName, and both pass a successful result to dealSelectPhoto.
                                photoFactory = new PhotoFactory(mContext, Environment.getExternalStorageDirectory()+"/DCIM", picName);
                                // Camera errors and cancellation leave the avatar unchanged; only
                                // success continues to cropping and upload.
                                photoFactory.FromCamera()
                                        .AddOutPutExtra()
                                        .StartForResult(new PhotoFactory.OnResultListener() {
                                            @Override
                                            public void onSuccess(ResultData data) {
                                                // 处理选择的照片
                                                dealSelectPhoto(data);
                                            }

                                            @Override
                                            public void onError(String err) {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                break;
                            case R.id.tvAlbum:
                                photoFactory = new PhotoFactory(mContext, Environment.getExternalStorageDirectory()+"/DCIM", picName);
                                photoFactory.FromGallery()
                                        .StartForResult(new PhotoFactory.OnResultListener() {
                                            @Override
                                            public void onSuccess(ResultData data) {
                                                // 处理选择的照片
                                                dealSelectPhoto(data);
                                            }

                                            @Override
                                            public void onError(String err) {

                                            }

                                            @Override
                                            public void onCancel() {
                                                Logger.e("取消从相册选择");
                                            }
                                        });
                                break;
                        }
                    }
                });

                logoBottomDialog.show();

            }
        });

        // 修改昵称
        llUpdateNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current cached nickname is passed as UpdateValue with UpdateType NickName;
                // the edited name appears when onResume runs on return.
                Intent intent = new Intent(mContext, UpdateNicknameAndSchoolActivity.class);
                intent.putExtra("UpdateType", "NickName");
                intent.putExtra("UpdateValue", VipUserCache.getNickName(mContext));
                startActivity(intent);
            }
        });

        // 修改性别
        llUpdateSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field so the update callbacks can dismiss it after the server replies.
                sexBottomDialog = new SexBottomDialog(UserInfoActivity.this.mContext);
                sexBottomDialog.setOnOKClickListener(new SexBottomDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick(View view) {
                        TextView textView = (TextView) view;
                        // The tapped option's text decides the code: 男 gives "0", any other text
                        // gives "1".
                        if ( textView.getText().toString().equals("男")){
                            sex = "0";
                        }else{
                            sex = "1";
                        }
                        // Only the sex argument is filled, with nulls for the other two; the
                        // avatar path fills the fourth argument instead, and the outcome returns
                        // through the upDateUserInfo callbacks.
                        modifyUserInfoPresenter.modifyUserInfo(mContext,null,sex,null,VipUserCache.getToken(mContext));
                    }
                });

                sexBottomDialog.show();

            }
        });

        // 修改手机号
        llUpdatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type UpdatePhone is passed; the new number is re-read from VipUserCache in
                // onResume.
                Intent intent = new Intent(mContext, UpdatePhoneActivity.class);
                intent.putExtra("Type","UpdatePhone");
                startActivity(intent);
            }
        });

        // 修改密码
        llUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, UpdatePasswordActivity.class));
            }
        });

        // 退出登录
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the id and token captured in onCreate with the fixed value "2"; the outcome
                // arrives in the loginOut callbacks.
                loginOutPresenter.loginOut(mContext, userId, "2", token);

            }
        });

    }

    // 处理选择的照片
    private void dealSelectPhoto(ResultData data) {
        // Problems while reading the Uri are shown as a toast by the exception listener.
        Uri uri = data.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String msg, Exception e) {
                ToastUtils.showSafeShortToast(mContext,msg);
            }
        }).GetUri();
        // The crop reuses the photoFactory set by the camera or album step and is fixed to a 1:1
        // ratio.
        photoFactory.FromCrop(uri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onSuccess(ResultData data) {
                        // 裁剪结束之后对图片进行后续处理
                        File file = DBHUtils.getFile(data.addScaleCompress(164,164).GetBitmap());
                        uploadFilePresenter.uploadFile(mContext, VipUserCache.getToken(mContext),file);
                    }

                    @Override
                    public void onError(String err) {
                        // Only ERROR_CROP_DATA shows a message; any other error code is ignored.
                        switch (err) {
                            case "ERROR_CROP_DATA":
                                ToastUtils.showSafeShortToast(mContext,"data为空");
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger.e("取消裁剪");
                    }
                });
    }

    @Override
    public void loginOutOnLoading(String message) {
        // Shows the loading dialog with the presenter's message; each of the three outcome
        // callbacks below closes it.
        LoadingDialog.isLoading(mContext,message);
    }

    @Override
    public void loginOutOnSuccess(String successMsg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, successMsg);

        // The cache is cleared before finish, so the local session ends together with this screen.
        VipUserCache.clearPreference(mContext);

        finish();
    }

    @Override
    public void loginOutOnFailure(String failureMsg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, failureMsg);
    }

    @Override
    public void loginOutOnError(String errorMsg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each presenter is destroyed and its field cleared; the null checks skip any presenter
        // that was never created.
        if (loginOutPresenter != null){
            loginOutPresenter.destroy();
            loginOutPresenter = null;
        }
        if (modifyUserInfoPresenter!=null){
            modifyUserInfoPresenter.destroy();
            modifyUserInfoPresenter = null;
        }
        if (uploadFilePresenter!=null){
            uploadFilePresenter.destroy();
            uploadFilePresenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the edit screens, so nickname and phone
        // come from the cache rather than the startup UserBean, replacing the phone set in
        // initView.
        tvUserName.setText(TextUtils.isEmpty(VipUserCache.getNickName(mContext)) ? "无" : VipUserCache.getNickName(mContext));
        tvUpdatePhone.setText(VipUserCache.getPhone(mContext));
    }

    @Override
    public void upDateUserInfoOnLoading(String msg) {

    }

    @Override
    public void upDateUserInfoOnSuccess(String element, String key) {

        // key picks the edit that succeeded: Sex sets the label from the stored code, closes the
        // dialog and caches the code; Avatar loads element into the image and caches it as the
        // icon. Any key shows the success toast.
        switch (key){
            case "Sex":
                if (sex.equals("0")){
                    tvUserSex.setText("男");
                }else {
                    tvUserSex.setText("女");
                }
                sexBottomDialog.dismiss();
                VipUserCache.setSex(mContext,sex);
                break;
            case "Avatar":
                Glide.with(mContext).load(element).into(ivUserLogo);
                VipUserCache.setUserIcon(mContext,element);
                break;
        }
        ToastUtils.showSafeShortToast(mContext,"修改成功");
    }

    @Override
    public void upDateUserInfoOnFailure(String message) {
        // 修改头像时性别选择框可能从未创建
        if (sexBottomDialog != null){
            sexBottomDialog.dismiss();
        }
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void upDateUserInfoOnError(String message) {
        // Same guard as the failure path, since an avatar update can fail before any sex dialog
        // exists.
        if (sexBottomDialog != null){
            sexBottomDialog.dismiss();
        }
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void uploadFileOnLoading(String message) {

    }

    @Override
    public void uploadFileOnSuccess(String element) {
        // The value returned by the upload is sent as the fourth argument with nulls for the
        // others, so a successful avatar update ends in upDateUserInfoOnSuccess.
        modifyUserInfoPresenter.modifyUserInfo(mContext,null,null,element,VipUserCache.getToken(mContext));
    }

    @Override
    public void uploadFileOnFailure(String message) {
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void uploadFileOnError(String message) {
        // Upload failure and error both just show the message; no avatar update is requested.
        ToastUtils.showSafeShortToast(mContext,message);
    }
}
