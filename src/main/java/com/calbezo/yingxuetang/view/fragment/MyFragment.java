/*
 * Builds the personal-center page: a header with avatar and name, plus rows that each open another
 * activity when tapped. onCreateView reads the cached user once, then initView fills the header
 * and initListener wires the rows. onResume re-reads the cache and redraws the header, so a login,
 * logout or profile edit made in another activity shows on return. A user id of 0 is handled as
 * logged out: the header shows a login prompt, the VIP row is hidden and tapping the avatar opens
 * the login screen. Most rows first check for a network and show a toast instead when there is
 * none.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.utils.DateUtils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AboutUsActivity;
import com.calbezo.yingxuetang.view.activity.AnnalActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MyCacheActivity;
import com.calbezo.yingxuetang.view.activity.MyNotesActivity;
import com.calbezo.yingxuetang.view.activity.MyOrdersActivity;
import com.calbezo.yingxuetang.view.activity.SettingActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.UserInfoActivity;
import com.example.dawn.dawnsutils.DateUtil;
import com.example.dawn.dawnsutils.NetWorkUtil;
import com.example.dawn.dawnsutils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的 Fragment
 *
 */
@SuppressLint("SetTextI18n")
public class MyFragment extends Fragment {
    /**
     * Inflated layout; set in onCreateView and used by initView for every findViewById.
     */
    private View root;
    private Context mContext;
    private LinearLayout allMyCache;//缓存视频
    private LinearLayout allMyNotes;//我的笔记
    private LinearLayout llMyOrders;// 个人中心 我的订单模块
    private LinearLayout llMyAnnal;//整套真题
    private LinearLayout llSetting;// 设置
    private LinearLayout llKeFu;//我的客服
    private LinearLayout llyssz;//隐私设置
    private CircleImageView civUser;
    private TextView tvUserName;
    private LinearLayout llUserVipInfo;//VIP信息

    /**
     * Copy of userBean.id taken in onCreateView and onResume; the avatar click reads it, so it
     * reflects the cache as of the last resume, not as of the click.
     */
    private int userId;
    private UserBean userBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my, null);
        mContext = getActivity();

        // The cached user has to be read before initView, whose header branch depends on userId.
        userBean = VipUserCache.getUserInfo(mContext);
        userId = userBean.id;

        initView();
        initListener();

        return root;
    }

    private void initView() {
        allMyCache = root.findViewById(R.id.allMyCache);
        allMyNotes = root.findViewById(R.id.allMyNotes);
        llMyOrders = root.findViewById(R.id.llMyOrders);
        llMyAnnal = root.findViewById(R.id.llMyAnnal);
        llSetting = root.findViewById(R.id.llSetting);

        llKeFu = root.findViewById(R.id.llKeFu);
        llyssz = root.findViewById(R.id.llyssz);

        civUser = root.findViewById(R.id.civUser);
        tvUserName = root.findViewById(R.id.tvUserName);
        llUserVipInfo = root.findViewById(R.id.llUserVipInfo);

        // Logged-out header; here the avatar keeps whatever the layout set, whereas onResume also
        // resets it to the default logo.
        if (userId==0){
            tvUserName.setText("点击登录");
            llUserVipInfo.setVisibility(View.GONE);
        }else{
            // An empty or missing icon URL falls back to the bundled logo; otherwise Glide loads
            // the URL into the circle view.
            if (TextUtils.isEmpty(VipUserCache.getUserIcon(mContext))){
                civUser.setImageResource(R.mipmap.ic_user_logo);
            }else{
                Glide.with(mContext).load(VipUserCache.getUserIcon(mContext)).into(civUser);
            }
            // Null and empty nicknames both show the anonymous label; any other name gets the
            // "用户：" prefix, so a nickname "Tom" is shown as "用户：Tom".
            if (VipUserCache.getNickName(mContext) == null || TextUtils.isEmpty(VipUserCache.getNickName(mContext))) {
                tvUserName.setText("匿名用户");
            } else {
                tvUserName.setText("用户：" + VipUserCache.getNickName(mContext));
            }
            llUserVipInfo.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {

        // The cache and settings rows open directly, without a network or login check.
        allMyCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyCacheActivity.class));
            }
        });
        allMyNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network type of 0 is handled as no connection: only a toast is shown and
                // nothing is opened.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    // Login is judged here from the cached user id string "0", a separate read
                    // from the userId field used by the header and the avatar click.
                    if (VipUserCache.getUserId(mContext).equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                    } else {
                        if (verifyToken()) {
                            startActivity(new Intent(mContext, MyNotesActivity.class));
                        } else {
                            startActivity(new Intent(mContext, MyNotesActivity.class));
                        }
                    }
                }
            }
        });
        llMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    if (VipUserCache.getUserId(mContext).equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                    } else {
                        if (verifyToken()) {
                            startActivity(new Intent(mContext, MyOrdersActivity.class));
                        } else {
                            startActivity(new Intent(mContext, MyOrdersActivity.class));
                        }
                    }
                }
            }
        });
        // This row needs a network but no login.
        llMyAnnal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    startActivity(new Intent(mContext, AnnalActivity.class));
                }
            }
        });
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
        civUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    // Uses the userId field, refreshed on each onResume, to choose between the
                    // profile screen and the login screen.
                    if (userId!=0){
                        startActivity(new Intent(mContext, UserInfoActivity.class));
                    }else{
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });
        // The VIP row is only visible while logged in (see initView and onResume), so it opens the
        // sign-up details screen without its own login check.
        llUserVipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    Intent intent = new Intent(mContext, SignUpDetailsActivity.class);
                    intent.putExtra("Target", "");
                    startActivity(intent);
                }
            }
        });
        llKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service and privacy rows open the same AboutUsActivity and differ
                // only in the "Type" extra they pass.
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                intent.putExtra("Type", "3");
                startActivity(intent);
            }
        });
        llyssz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                intent.putExtra("Type", "6");
                startActivity(intent);
            }
        });

    }

    /**
     * Returns true once the login has outlived its validity. It takes the current time in seconds
     * (DateUtil.GetNow parsed to milliseconds, then divided by 1000) and compares the time elapsed
     * since loginTime with validPeriod, so both must be stored in seconds. Example: loginTime
     * 1000, validPeriod 3600 and now 5000 give 4000 > 3600, so true; now 4000 gives 3000, so
     * false. validPeriod is kept as a string, and a non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private boolean verifyToken() {
        int loginTime = VipUserCache.getUserInfo(mContext).loginTime;
        long validPeriod = Long.parseLong(VipUserCache.getUserInfo(mContext).validPeriod);
        long nowTime = DateUtils.getMilliFromString(DateUtil.GetNow()) / 1000;
        return !(nowTime - loginTime <= validPeriod);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreateView, so on first show
        // the header is drawn twice.
        userBean = VipUserCache.getUserInfo(mContext);
        userId = userBean.id;

        // Same header rules as initView, except that the avatar is also reset to the default logo,
        // so a logged-out user does not keep a previously loaded picture.
        if (userId==0){
            tvUserName.setText("点击登录");
            civUser.setImageResource(R.mipmap.ic_user_logo);
            llUserVipInfo.setVisibility(View.GONE);
        }else{
            if (VipUserCache.getNickName(mContext) == null || TextUtils.isEmpty(VipUserCache.getNickName(mContext))) {
                tvUserName.setText("匿名用户");
            } else {
                tvUserName.setText("用户：" + VipUserCache.getNickName(mContext));
            }

            if (TextUtils.isEmpty(VipUserCache.getUserIcon(mContext))){
                civUser.setImageResource(R.mipmap.ic_user_logo);
            }else{
                Glide.with(mContext).load(VipUserCache.getUserIcon(mContext)).into(civUser);
            }

            llUserVipInfo.setVisibility(View.VISIBLE);
        }

    }
}
