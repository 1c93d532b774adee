/*
 * Builds the question-bank home screen. It loads the list of all courses, then the banner and the
 * chapter-exercise tree for the chosen course, and sends taps on to the answer, test, report,
 * login and web screens. onCreateView must call initView before initListener and before the first
 * load, because both use the views and presenters that initView creates. getCourseAllOnSuccess
 * starts the banner and chapter-list requests, and their callbacks fill myBanner and the chapter
 * adapter. The click handlers read courseId, homeBannerBeans and courseListData, which those
 * callbacks set.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.model.bean.CourseAllBean;
import com.calbezo.yingxuetang.model.bean.DTXRecordingBean;
import com.calbezo.yingxuetang.model.bean.HomeBannerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.GetCourseAllPresenter;
import com.calbezo.yingxuetang.presenter.GetLiveUrlPresenter;
import com.calbezo.yingxuetang.presenter.HomeBannerPresenter;
import com.calbezo.yingxuetang.presenter.HomeGetCourseListPresenter;
import com.calbezo.yingxuetang.utils.AllCourseCache;
import com.calbezo.yingxuetang.utils.AllQuestionCache;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.DTXRecordingCache;
import com.calbezo.yingxuetang.utils.DateUtils;
import com.calbezo.yingxuetang.utils.NoNetDataCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.WrongQuestionCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.BrushChallengeActivity;
import com.calbezo.yingxuetang.view.activity.ExaminationReportActivity;
import com.calbezo.yingxuetang.view.activity.FavoritesActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.ModelTestActivity;
import com.calbezo.yingxuetang.view.activity.NewsActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.VLCourseDetailsActivity;
import com.calbezo.yingxuetang.view.activity.WebViewActivity;
import com.calbezo.yingxuetang.view.activity.WrongBookActivity;
import com.calbezo.yingxuetang.view.adapter.AllCourseMenuAdapter;
import com.calbezo.yingxuetang.view.adapter.HomeChapterExercisesAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.holder.HomeBannerViewHolder;
import com.calbezo.yingxuetang.view.v_interface.IGetLiveUrlView;
import com.calbezo.yingxuetang.view.v_interface.IHomeBannerView;
import com.calbezo.yingxuetang.view.v_interface.IHomeCourseAllView;
import com.calbezo.yingxuetang.view.v_interface.IHomeGetCourseListView;
import com.example.dawn.dawnsutils.DateUtil;
import com.example.dawn.dawnsutils.NetWorkUtil;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * Serves as the view for four presenters, each built in initView with this fragment. Each
 * presenter reports back through the success, failure and error methods of its interface. The
 * banner, all-course and chapter-list callbacks also have a cache method, which stores the raw
 * response in NoNetDataCache slot 1, 2 or 3. The offline paths later read those slots back.
 */
public class HomeFragment extends Fragment implements IHomeBannerView, IHomeCourseAllView,IHomeGetCourseListView, IGetLiveUrlView {

    /**
     * Layout inflated in onCreateView; every findViewById in initView searches inside it.
     */
    private View root;
    /**
     * The hosting activity, taken in onCreateView. It is used for caches, toasts, intents and
     * registering the receiver. onDestroy checks it for null before unregistering.
     */
    private Context mContext;

    private ImageView ivMenu, ivTitleRight;
    private TextView tvMenu;
    private DrawerLayout dlMenu;
    private RecyclerView rvMenu;
    private AllCourseMenuAdapter allCourseMenuAdapter;
    private SmartRefreshLayout srlRefresh;
    /**
     * Read once in onCreateView and never reassigned, so every request that uses this field sends
     * the token as it was at creation. The live-URL request at the banner reads a fresh token
     * instead.
     */
    private String token;
    private AutoLinearLayout allWrongBook, allFavorites, allDailyTraining, allBrushChallenge, allModelTest, allOverTheYears;
    /**
     * Null until a course is picked in the drawer menu. While it is empty, getCourseAllOnSuccess
     * uses AllCourseCache.getEnglishCourseId as the course.
     */
    private String courseId;
    private HomeBannerPresenter homeBannerPresenter;
    private GetCourseAllPresenter getCourseAllPresenter;
    private HomeGetCourseListPresenter homeGetCourseListPresenter;
    private GetLiveUrlPresenter getLiveUrlPresenter;
    private MZBannerView<HomeBannerBean> myBanner;
    /**
     * The list from the latest getBannerOnSuccess. The banner click handler indexes it by page
     * position and ignores clicks while it is still null.
     */
    private ArrayList<HomeBannerBean> homeBannerBeans;
    private ArrayList<Integer> imagePath;
    private ArrayList<String> imageTitle;
    private RecyclerView myRecyclerView;
    private HomeChapterExercisesAdapter homeChapterExercisesAdapter;
    /**
     * The click handlers index this list with adapter positions. It must therefore be the same
     * list that was handed to the chapter adapter, including any children inserted by expand.
     */
    private ArrayList<MultiItemEntity> courseListData;
    /**
     * Shown in place of myRecyclerView when the chapter-list request fails; tvEmptyText carries
     * the message.
     */
    private LinearLayout root_empty_layout;
    private TextView tvEmptyText;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the inflated root are not resolved
        // against the container.
        root = inflater.inflate(R.layout.fragment_home, null);

        mContext = getActivity();
        token = VipUserCache.getToken(mContext);
        // The matching unregisterReceiver is in onDestroy. The receiver is held by mContext, not
        // by the fragment.
        registerBroadcastReceiver();


        initView();
        initListener();
        // A network type of 0 is treated as offline. The all-course response that
        // getCourseAllOnCache saved in slot 2 is handed to the presenter instead of making a
        // request.
        if (NetWorkUtil.getNetWorkType(mContext) == 0) {
            ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
            //没有网的时候走缓存
            getCourseAllPresenter.getCourseAllDataForCache(NoNetDataCache.getNoNetData(mContext, 2));
        } else {
            // The result comes back through getCourseAllOnSuccess, getCourseAllOnFailure or
            // getCourseAllOnError.
            getCourseAllPresenter.getCourseAllData(mContext, token);
        }
        return root;
    }

    public void registerBroadcastReceiver() {
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter("UpDateHome");
        mContext.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    //广播接收器，收到后重新加载课程数据
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        // The field initializer runs when the fragment is constructed, so the receiver exists
        // before registerBroadcastReceiver passes it to mContext.
        @Override
        public void onReceive(Context context, Intent intent) {
            // When offline, the refresh spinner is stopped here. When online, it is stopped later
            // by the course-list or all-course callbacks.
            if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                srlRefresh.finishRefresh();
            } else {
                getCourseAllPresenter.getCourseAllData(mContext, token);
            }
        }
    };

    /**
     * Sets up the title bar as a root screen, with the back arrow hidden and the menu and news
     * icons shown. It also wires the refresh layout, banner, chapter list, empty layout, shortcut
     * tiles and drawer menu. It creates the presenters last.
     */
    private void initView() {
        AutoLinearLayout allAppTitle = root.findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ImageView ivBack = root.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.GONE);
        ivMenu = root.findViewById(R.id.ivMenu);
        ivMenu.setVisibility(View.VISIBLE);
        ivTitleRight = root.findViewById(R.id.ivTitleRight);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.mipmap.ic_news);
        dlMenu = root.findViewById(R.id.dlMenu);
        TextView tvAppTitle = root.findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("题库");
        tvAppTitle.setTextColor(getResources().getColor(R.color.white));

        srlRefresh = root.findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        // Only pull-down refresh is used; its listener is set in initListener.
        srlRefresh.setEnableLoadMore(false);
        NestedScrollView nsv = root.findViewById(R.id.nsv);
        nsv.setFocusableInTouchMode(true);
        nsv.requestFocus();

        myBanner = root.findViewById(R.id.myBanner);
        // The first drawable marks the unselected page dots and the second marks the selected dot.
        myBanner.setIndicatorRes(R.drawable.banner_indicator_unselect, R.drawable.banner_indicator_select);


        myRecyclerView = root.findViewById(R.id.myRecyclerView);
        //设置分隔线颜色
        myRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        // Starts with no data; getCourseListOnSuccess supplies the list and expands it.
        homeChapterExercisesAdapter = new HomeChapterExercisesAdapter(null);
        homeChapterExercisesAdapter.setShowSchedule(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.setAdapter(homeChapterExercisesAdapter);

        root_empty_layout = root.findViewById(R.id.root_empty_layout);
        tvEmptyText = root_empty_layout.findViewById(R.id.tvEmptyText);
        // Hidden at start; only the chapter-list failure and error callbacks show it.
        root_empty_layout.setVisibility(View.GONE);

        allDailyTraining = root.findViewById(R.id.allDailyTraining);
        allBrushChallenge = root.findViewById(R.id.allBrushChallenge);
        allModelTest = root.findViewById(R.id.allModelTest);
        allOverTheYears = root.findViewById(R.id.allOverTheYears);
        allWrongBook = root.findViewById(R.id.allWrongBook);
        allFavorites = root.findViewById(R.id.allFavorites);

        // Drawer list of courses, filled by getCourseAllOnSuccess and updated on each menu pick.
        allCourseMenuAdapter = new AllCourseMenuAdapter(mContext);
        rvMenu = root.findViewById(R.id.rvMenu);
        //设置分隔线颜色
        rvMenu.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        rvMenu.setLayoutManager(manager1);
        rvMenu.setAdapter(allCourseMenuAdapter);

        // Each presenter keeps this fragment as its view until onDestroy calls destroy on it.
        homeBannerPresenter = new HomeBannerPresenter(this);
        getCourseAllPresenter = new GetCourseAllPresenter(this);
        homeGetCourseListPresenter = new HomeGetCourseListPresenter(this);
        getLiveUrlPresenter = new GetLiveUrlPresenter(this);
    }

    //是否查看特训记录弹出框
    private void showIsSeeRecordingDialog() {
        // Reuses the quit-dialog layout; its title and both button labels are replaced just below.
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();

        TextView tv_dialog_quit_title = view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = view.findViewById(R.id.tv_quit_sure);

        tv_dialog_quit_title.setText(getResources().getString(R.string.IsSeeRecording));
        tv_quit_cancel.setText(getResources().getString(R.string.No));
        tv_quit_sure.setText(getResources().getString(R.string.Yes));

        // "No" only closes the dialog and launches nothing.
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
                // Loads the stored training record. It writes every question and every wrong
                // question into the question caches before the report screen starts. It then
                // passes the record's fields to that screen as extras.
                DTXRecordingBean dtxRecordingBean = DTXRecordingCache.getDTXRecordingBean(mContext);
                for (int i = 0; i < dtxRecordingBean.getAllQuestions().size(); i++) {
                    AllQuestionCache.saveQLBAllQuestionToCache(mContext, dtxRecordingBean.getAllQuestions().get(i));
                }

                for (int i = 0; i < dtxRecordingBean.getWrongQuestions().size(); i++) {
                    WrongQuestionCache.saveQLBWrongQuestionToCache(mContext, dtxRecordingBean.getWrongQuestions().get(i));
                }

                Intent intent = new Intent(mContext, ExaminationReportActivity.class);
                intent.putExtra("FinishUpJobBean", dtxRecordingBean.getFinishUpJobBean());
                intent.putExtra("Tag", dtxRecordingBean.getTag());
                intent.putExtra("SectionName", dtxRecordingBean.getSectionName());
                intent.putExtra("Id", dtxRecordingBean.getId());
                intent.putExtra("QType", dtxRecordingBean.getqType());
                intent.putExtra("Type", dtxRecordingBean.getType());
                intent.putExtra("courseId", dtxRecordingBean.getCourseId());
                startActivity(intent);
            }
        });
    }

    /**
     * The checks run in this order: network, then whether banner data has arrived, then login,
     * then the page's adType.
     */
    private void myBannerOnclick() {
        myBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    // Before the first getBannerOnSuccess there is nothing to index, so the tap is
                    // dropped.
                    if (homeBannerBeans == null) {
                        return;
                    }
                    String userId = VipUserCache.getUserId(mContext);
                    // A stored user id of "0" sends the user to LoginActivity. The menu, shortcut
                    // and chapter handlers use the same gate.
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    // The page position indexes homeBannerBeans. Type 1 opens the target in
                    // WebViewActivity. Type 2 opens it as a video course detail and type 3 as a
                    // sign-up detail. Type 4 requests a live URL. For example, adType 2 with
                    // target "15" starts VLCourseDetailsActivity with Id "15".
                    int adType = homeBannerBeans.get(position).getAdType();
                    Intent intent = null;
                    switch (adType) {
                        case 1:
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("Url", homeBannerBeans.get(position).getTarget());
                            intent.putExtra("Title", "资讯详情");
                            break;
                        case 2:
                            intent = new Intent(mContext, VLCourseDetailsActivity.class);
                            intent.putExtra("CourseMediaType", "Video");
                            intent.putExtra("Id", homeBannerBeans.get(position).getTarget());
                            break;
                        case 3:
                            intent = new Intent(mContext, SignUpDetailsActivity.class);
                            intent.putExtra("Target", homeBannerBeans.get(position).getTarget());
                            break;
                        case 4:
                            // No intent is built for this case; the outcome arrives in the
                            // getLiveUrl callbacks.
                            getLiveUrlPresenter.getLiveUrl(mContext, homeBannerBeans.get(position).getTarget(), "2",VipUserCache.getToken(mContext));
                            break;
                        // Any other adType leaves intent null, so nothing is opened.
                        default:
                            break;
                    }
                    //直播页面在获取地址成功后再打开
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Picking a course marks it in the menu and stores it as the checked course. The handler then
     * reloads the banner and chapter list for it and broadcasts the change.
     */
    private void allCourseMenuAdapterOnClick() {
        allCourseMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    // Both branches run the same steps, so the result here does not depend on
                    // verifyToken.
                    if (verifyToken()) {
                        // The tapped position indexes the cached list, so the menu must show
                        // courses in AllCourseCache order. On the online path both come from the
                        // same list saved in getCourseAllOnSuccess.
                        ArrayList<CourseAllBean> course = AllCourseCache.getCourse(mContext);
                        // Clearing every flag before setting the tapped one leaves exactly one
                        // course checked. Tapping position 2 of four courses leaves only index 2
                        // true.
                        for (int i = 0; i < course.size(); i++) {
                            course.get(i).setCheck(false);
                        }
                        course.get(position).setCheck(true);
                        VipUserCache.saveCourseName(getContext(), course.get(position).getTitle());
                        courseId = course.get(position).getId();
                        // The other launchers read their courseId and knowId extras from
                        // CheckCourseCache, so this selection carries over to them.
                        CheckCourseCache.saveCheckCourse(mContext, courseId);
                        allCourseMenuAdapter.setNewData(course);
                        allCourseMenuAdapter.notifyDataSetChanged();
                        dlMenu.closeDrawers();
                        // Results arrive in getBannerOnSuccess and getCourseListOnSuccess, which
                        // redraw the screen for the new course.
                        homeBannerPresenter.getHomeBannerData(mContext, token, courseId);
                        homeGetCourseListPresenter.getHomeCourseListData(mContext,courseId, VipUserCache.getUserId(mContext),token);
                    } else {
                        ArrayList<CourseAllBean> course = AllCourseCache.getCourse(mContext);
                        for (int i = 0; i < course.size(); i++) {
                            course.get(i).setCheck(false);
                        }
                        course.get(position).setCheck(true);
                        VipUserCache.saveCourseName(getContext(), course.get(position).getTitle());
                        courseId = course.get(position).getId();
                        CheckCourseCache.saveCheckCourse(mContext, courseId);
                        allCourseMenuAdapter.setNewData(course);
                        allCourseMenuAdapter.notifyDataSetChanged();
                        dlMenu.closeDrawers();
                        homeBannerPresenter.getHomeBannerData(mContext, token, courseId);
                        homeGetCourseListPresenter.getHomeCourseListData(mContext,courseId, VipUserCache.getUserId(mContext),token);
                    }
                    //发送课程切换广播
                    Intent intent = new Intent();
                    // Sent on every pick, including a tap on the course that is already checked.
                    intent.setAction("UpDateCourse");
                    mContext.sendBroadcast(intent);

                }
            }
        });
    }

    /**
     * After the network and login gates, both branches open WrongBookActivity.
     */
    private void allWrongBookOnClick() {
        allWrongBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        startActivity(new Intent(mContext, WrongBookActivity.class));
                    } else {
                        startActivity(new Intent(mContext, WrongBookActivity.class));
                    }
                }
            }
        });
    }

    /**
     * After the network and login gates, both branches open FavoritesActivity.
     */
    private void allFavoritesOnClick() {
        allFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        startActivity(new Intent(mContext, FavoritesActivity.class));
                    } else {
                        startActivity(new Intent(mContext, FavoritesActivity.class));
                    }
                }

            }
        });
    }

    /**
     * Daily training always opens AnswerActivity with type DayTest and QType MR for the checked
     * course. The only exception is when it is the same day and the special-training flag is set;
     * then the record dialog appears instead.
     */
    private void allDailyTrainingOnClick() {
        allDailyTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    // When verifyToken returns true, the once-per-day check is skipped and
                    // training starts directly.
                    if (verifyToken()) {
                        Intent intent = new Intent(getActivity(), AnswerActivity.class);
                        intent.putExtra("SectionName", "每日特训");
                        intent.putExtra("Type", "DayTest");
                        intent.putExtra("QType", "MR");
                        intent.putExtra("knowId", CheckCourseCache.getCheckCourseId(mContext));
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    } else {
                        // Today is formatted as yyyy-MM-dd and compared as a string with the day
                        // kept in Constants.TodayDate.
                        String date = DBHUtils.getNowTime("yyyy-MM-dd");
                        // Constants.TodayDate and Constants.isSpecialTraining are static, so every
                        // user of Constants in the running process shares them.
                        if (Constants.TodayDate.equals(date)) {
                            //今天已做过特训时询问是否查看记录
                            if (Constants.isSpecialTraining) {
                                showIsSeeRecordingDialog();
                            } else {
                                Intent intent = new Intent(getActivity(), AnswerActivity.class);
                                intent.putExtra("SectionName", "每日特训");
                                intent.putExtra("QType", "MR");
                                intent.putExtra("Type", "DayTest");
                                intent.putExtra("knowId", CheckCourseCache.getCheckCourseId(mContext));
                                intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                                startActivity(intent);
                            }
                        } else {
                            //日期变化后重置特训状态
                            Constants.TodayDate = date;
                            Constants.isSpecialTraining = false;
                            // The extras match those of the other two daily-training launches.
                            Intent intent = new Intent(getActivity(), AnswerActivity.class);
                            intent.putExtra("SectionName", "每日特训");
                            intent.putExtra("QType", "MR");
                            intent.putExtra("Type", "DayTest");
                            intent.putExtra("knowId", CheckCourseCache.getCheckCourseId(mContext));
                            intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                            startActivity(intent);
                        }
                    }
                }


            }
        });
    }

    /**
     * Both branches open BrushChallengeActivity with the same extras. knowId and courseId both
     * carry the checked course id.
     */
    private void allBrushChallengeOnClick() {
        allBrushChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        Intent intent = new Intent(getActivity(), BrushChallengeActivity.class);
                        intent.putExtra("SectionName", "刷题挑战");
                        intent.putExtra("Type", "TopicChallenge");
                        intent.putExtra("QType", "ST");
                        intent.putExtra("knowId", CheckCourseCache.getCheckCourseId(mContext));
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BrushChallengeActivity.class);
                        intent.putExtra("SectionName", "刷题挑战");
                        intent.putExtra("QType", "ST");
                        intent.putExtra("Type", "TopicChallenge");
                        intent.putExtra("knowId", CheckCourseCache.getCheckCourseId(mContext));
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * The same ModelTestActivity serves this tile and the past-papers tile; the QuestionType extra
     * tells them apart.
     */
    private void allModelTestOnclick() {
        allModelTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        Intent intent = new Intent(mContext, ModelTestActivity.class);
                        intent.putExtra("QuestionType", "全真模考");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ModelTestActivity.class);
                        intent.putExtra("QuestionType", "全真模考");
                        startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * Opens ModelTestActivity with QuestionType "历年真题"; both branches are identical.
     */
    private void allOverTheYearsOnClick() {
        allOverTheYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        Intent intent = new Intent(mContext, ModelTestActivity.class);
                        intent.putExtra("QuestionType", "历年真题");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ModelTestActivity.class);
                        intent.putExtra("QuestionType", "历年真题");
                        startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * Two listeners are registered. One handles taps on the child view with id allLevel0Layout,
     * the other handles taps on whole rows. Both open AnswerActivity for the tapped chapter with
     * QType and Type set to CourseTest.
     */
    private void homeChapterExercisesAdapterOnClick() {
        homeChapterExercisesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        // Child clicks on any other view id do nothing.
                        if (view.getId() == R.id.allLevel0Layout) {
                            Intent intent = new Intent(mContext, AnswerActivity.class);
                            // Item type 0 is cast to the level-0 class and 1 to the level-1 class.
                            // Every other type is treated as level 2.
                            if (courseListData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                            } else if (courseListData.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                            } else {
                                ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                            }
                            intent.putExtra("QType", "CourseTest");
                            intent.putExtra("Type", "CourseTest");
                            intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                            startActivity(intent);
                        }
                    } else {
                        // This branch also blocks chapters whose total question count is zero,
                        // showing a toast and returning before the launch.
                        if (view.getId() == R.id.allLevel0Layout) {
                            Intent intent = new Intent(mContext, AnswerActivity.class);
                            if (courseListData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                                if ((int) item.getTotalQuestion() == 0){
                                    ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                    return;
                                }
                            } else if (courseListData.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                                if (item.getTotalQuestion() == 0){
                                    ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                    return;
                                }
                            } else {
                                ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) courseListData.get(position);
                                intent.putExtra("SectionName", item.getTitle());
                                intent.putExtra("knowId", item.getId());
                                if (item.getTotalQuestion() == 0){
                                    ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                    return;
                                }
                            }
                            // courseId comes from CheckCourseCache, not from the tapped item;
                            // knowId carries the item's own id.
                            intent.putExtra("QType", "CourseTest");
                            intent.putExtra("Type", "CourseTest");
                            intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                            startActivity(intent);
                        }
                    }
                }

            }
        });

        // Row taps follow the same type mapping as the child-click listener above.
        homeChapterExercisesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    String userId = VipUserCache.getUserId(mContext);
                    if (userId.equals("0")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        ToastUtils.showSafeShortToast(mContext, "请登录");
                        return;
                    }
                    if (verifyToken()) {
                        Intent intent = new Intent(mContext, AnswerActivity.class);
                        if (courseListData.get(position).getItemType() == 0) {
                            ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) courseListData.get(position);
                            // A level-0 row with children is a group header, so tapping it
                            // launches nothing.
                            if (item.getSubItems() != null && item.getSubItems().size() > 0)
                                return;
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                        } else if (courseListData.get(position).getItemType() == 1) {
                            // Level-1 and level-2 rows launch without checking for sub-items.
                            ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) courseListData.get(position);
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                        } else {
                            ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) courseListData.get(position);
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                        }
                        intent.putExtra("QType", "CourseTest");
                        intent.putExtra("Type", "CourseTest");
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    } else {
                        // Same as above, plus the zero-question guard for each level.
                        Intent intent = new Intent(mContext, AnswerActivity.class);
                        if (courseListData.get(position).getItemType() == 0) {
                            ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) courseListData.get(position);
                            if (item.getSubItems() != null && item.getSubItems().size() > 0)
                                return;
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                            if ((int) item.getTotalQuestion() == 0){
                                ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                return;
                            }

                        } else if (courseListData.get(position).getItemType() == 1) {
                            ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) courseListData.get(position);
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                            if (item.getTotalQuestion() == 0){
                                ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                return;
                            }
                        } else {
                            ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) courseListData.get(position);
                            intent.putExtra("SectionName", item.getTitle());
                            intent.putExtra("knowId", item.getId());
                            if (item.getTotalQuestion() == 0){
                                ToastUtils.showSafeShortToast(mContext,"该章节下暂无试题");
                                return;
                            }
                        }
                        intent.putExtra("QType", "CourseTest");
                        intent.putExtra("Type", "CourseTest");
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Must run after initView, because every listener here is attached to a view or adapter that
     * initView created.
     */
    private void initListener() {
        myBannerOnclick();
        allCourseMenuAdapterOnClick();
        allWrongBookOnClick();
        allFavoritesOnClick();

        allDailyTrainingOnClick();
        allBrushChallengeOnClick();
        allModelTestOnclick();
        allOverTheYearsOnClick();
        homeChapterExercisesAdapterOnClick();

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course menu drawer from the left edge; no network or login check.
                dlMenu.openDrawer(Gravity.LEFT);
            }
        });

        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news screen needs a network but not a login.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    Intent intent = new Intent(mContext, NewsActivity.class);
                    startActivity(intent);
                }
            }
        });

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads the whole course list, which then reloads the banner and
                // chapter list. The spinner stops in the chapter-list callbacks, or in the
                // all-course failure and error callbacks.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                    srlRefresh.finishRefresh();
                } else {
                    getCourseAllPresenter.getCourseAllData(mContext, token);
                }
            }
        });
    }

    //当前用户的授权是否到期
    private boolean verifyToken() {
        // Returns true when the seconds elapsed since loginTime exceed validPeriod. The
        // current-time value from DateUtils is divided by 1000 and loginTime is subtracted, so
        // loginTime must be in the unit of that quotient.
        long loginTime = VipUserCache.getUserInfo(mContext).loginTime;
        String validPeriod = VipUserCache.getUserInfo(mContext).validPeriod;
        // Long.parseLong throws NumberFormatException when validPeriod is null or not a decimal
        // long.
        long milliFromString = Long.parseLong(validPeriod);
        //登录后已经过的时间
        int residueHours = (int) (DateUtils.getMilliFromString(DateUtil.GetNow()) / 1000 - loginTime);
        // For example, loginTime 1,000,000 and a quotient of 1,007,200 give 7,200. With
        // validPeriod "3600" the result is true; with "7200" it is false, because equality does
        // not count.
        if (residueHours > milliFromString) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only while the fragment is resumed; onPause stops it.
        myBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        myBanner.pause();
    }

    @Override
    public void getBannerOnSuccess(ArrayList<HomeBannerBean> homeBannerBeans) {
        // Kept for the click handler. Each page gets a new HomeBannerViewHolder from the creator.
        this.homeBannerBeans = homeBannerBeans;
        myBanner.setPages(homeBannerBeans, new MZHolderCreator<HomeBannerViewHolder>() {
            @Override
            public HomeBannerViewHolder createViewHolder() {
                return new HomeBannerViewHolder();
            }
        });
    }

    @Override
    public void getBannerOnError(String errorMsg) {

    }

    @Override
    public void getBannerOnFailure(String failMsg) {

    }

    @Override
    public void getBannerOnCache(String banner) {
        // Slot 1 is what getCourseAllOnSuccess reads for the banner when offline.
        NoNetDataCache.saveNoNetData(mContext,banner,1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView. The null check covers a destroy that
        // happens before onCreateView ran.
        if (mContext != null) {
            mContext.unregisterReceiver(myBroadcastReceiver);
        }
        if (homeBannerPresenter != null) {
            // destroy releases the presenter; setting the field to null makes the null checks skip
            // it on a second call.
            homeBannerPresenter.destroy();
            homeBannerPresenter = null;
        }
        if (getCourseAllPresenter != null) {
            getCourseAllPresenter.destroy();
            getCourseAllPresenter = null;
        }
        if (homeGetCourseListPresenter != null) {
            homeGetCourseListPresenter.destroy();
            homeGetCourseListPresenter = null;
        }
        if (getLiveUrlPresenter != null) {
            getLiveUrlPresenter.destroy();
            getLiveUrlPresenter = null;
        }
    }

    @Override
    public void getCourseAllOnSuccess(ArrayList<CourseAllBean> allCourseList) {
        // A null or empty list leaves the menu, banner and chapter list as they were.
        if (allCourseList == null || allCourseList.size() <= 0) {
            return;
        }
        // When offline, the banner and chapter list come from slots 1 and 3. AllCourseCache is not
        // overwritten, and no course is marked checked.
        if (NetWorkUtil.getNetWorkType(mContext) == 0) {
            homeBannerPresenter.getHomeBannerCacheData(NoNetDataCache.getNoNetData(mContext, 1));
            homeGetCourseListPresenter.getHomeCourseListCacheData(NoNetDataCache.getNoNetData(mContext, 3));
        } else {
            // Saved first so that a later menu click can index the same list by position.
            AllCourseCache.saveCourse(mContext, allCourseList);
            // If courseId is "7", only the course with id "7" gets its check flag set, and both
            // lists are requested for "7".
            if (!TextUtils.isEmpty(courseId)) {
                for (int i = 0; i < allCourseList.size(); i++) {
                    if (allCourseList.get(i).getId().equals(courseId)) {
                        allCourseList.get(i).setCheck(true);
                    }
                }
                homeBannerPresenter.getHomeBannerData(mContext, token, courseId);
                homeGetCourseListPresenter.getHomeCourseListData(mContext, courseId,VipUserCache.getUserId(mContext),token);
            } else {
                // With no course picked yet, the English course id from AllCourseCache becomes the
                // checked and requested course.
                for (int i = 0; i < allCourseList.size(); i++) {
                    if (allCourseList.get(i).getId().equals(AllCourseCache.getEnglishCourseId(mContext))) {
                        allCourseList.get(i).setCheck(true);
                    }
                }
                homeBannerPresenter.getHomeBannerData(mContext, token, AllCourseCache.getEnglishCourseId(mContext));
                homeGetCourseListPresenter.getHomeCourseListData(mContext, AllCourseCache.getEnglishCourseId(mContext),VipUserCache.getUserId(mContext),token);
            }

        }
        // Runs on both the offline and online paths, so the menu always shows the delivered list.
        allCourseMenuAdapter.setNewData(allCourseList);
        allCourseMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCourseAllOnFailure(String failMsg) {
        srlRefresh.finishRefresh();
        ToastUtils.showSafeShortToast(mContext, failMsg);
    }

    @Override
    public void getCourseAllOnError(String errorMsg) {
        srlRefresh.finishRefresh();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void getCourseAllOnCache(String courseAll) {
        // Slot 2 is what onCreateView hands to the presenter when offline.
        NoNetDataCache.saveNoNetData(mContext,courseAll,2);
    }

    @Override
    public void getCourseListOnSuccess(ArrayList<MultiItemEntity> courseListData) {
        // A success swaps the empty layout back out for the list.
        root_empty_layout.setVisibility(View.GONE);
        myRecyclerView.setVisibility(View.VISIBLE);
        this.courseListData = courseListData;
        homeChapterExercisesAdapter.setNewData(courseListData);
        // Each level-0 item that has children is expanded, so its sub-items are visible without a
        // tap. The loop reads courseListData.size() on every pass, so positions stay aligned with
        // the adapter as the list grows.
        for (int i = 0; i < courseListData.size(); i++) {
            if (courseListData.get(i).getItemType() == 0) {
                ChapterExercisesLevel0Item level0Item = (ChapterExercisesLevel0Item) courseListData.get(i);
                if (level0Item.getSubItems() != null && level0Item.getSubItems().size() > 0) {
                    homeChapterExercisesAdapter.expand(i);
                }
            }
        }
        homeChapterExercisesAdapter.notifyDataSetChanged();
        // This is where an online refresh normally ends.
        srlRefresh.finishRefresh();
    }

    @Override
    public void getCourseLisOnFailure(String failMsg) {
        srlRefresh.finishRefresh();
        root_empty_layout.setVisibility(View.VISIBLE);
        myRecyclerView.setVisibility(View.GONE);
        tvEmptyText.setText(failMsg);
    }

    @Override
    public void getCourseLisOnError(String errorMsg) {
        srlRefresh.finishRefresh();
        root_empty_layout.setVisibility(View.VISIBLE);
        myRecyclerView.setVisibility(View.GONE);
        tvEmptyText.setText(errorMsg);
    }

    @Override
    public void getCourseLisOnCache(String courseList) {
        // Slot 3 is what getCourseAllOnSuccess reads for the chapter list when offline.
        NoNetDataCache.saveNoNetData(mContext,courseList,3);
    }

    @Override
    public void getLiveUrlOnLoading(String loading) {
        // The loading dialog stays open until one of the three live-URL outcomes below closes it.
        MyLoadingDialog.createLoadingDialog(mContext, loading);
    }

    @Override
    public void getLiveUrlOnSuccess(String url) {
        MyLoadingDialog.closeDialog();
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", "直播详情");
        startActivity(intent);
    }

    @Override
    public void getLiveUrlOnFailure(String failMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, failMsg);
    }

    @Override
    public void getLiveUrlOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }
}
