/*
 * Shows one tab of a course screen, chosen by the "TagTitle" argument. "QualityCourse" shows a
 * tree of course chapters, while "LiveCourseOld" and "LiveCourse" show a paged list of live
 * sessions, requested with flag "0" or "1". Each load goes to a presenter, which calls back into
 * the view methods here: on success the adapter is filled and the refresh layout is closed, and on
 * failure or error the empty layout shows the message. When the network type is 0, response text
 * saved earlier by the matching OnCache callback is handed to the presenter instead of a request.
 * An "UpDateCourse" broadcast, pull-to-refresh and load-more all re-request with the paging offset
 * held in start.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.model.bean.LiveBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.BoutiqueCoursePresenter;
import com.calbezo.yingxuetang.presenter.GetLiveListPresenter;
import com.calbezo.yingxuetang.presenter.GetLiveUrlPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.NoNetDataCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.BCVideoActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MyCacheActivity;
import com.calbezo.yingxuetang.view.activity.WebViewActivity;
import com.calbezo.yingxuetang.view.adapter.CourseAdapter;
import com.calbezo.yingxuetang.view.adapter.LiveAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IBoutiqueCourseView;
import com.calbezo.yingxuetang.view.v_interface.IGetLiveListView;
import com.calbezo.yingxuetang.view.v_interface.IGetLiveUrlView;
import com.example.dawn.dawnsutils.NetWorkUtil;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * Acts as the view for three presenters at once; each presenter reports loading, success, failure,
 * error and, for the list loads, cacheable response text through the interface methods below.
 */
public class CourseChildFragment extends Fragment implements IBoutiqueCourseView, IGetLiveListView, IGetLiveUrlView {
    private Context mContext;
    private View root;
    /**
     * Read from the fragment arguments and compared in nearly every method to pick the tab's
     * behaviour, so it must be set before initView runs.
     */
    private String TagTitle;
    private RecyclerView rvBasicKnowledge;
    private SmartRefreshLayout srlRefresh;
    private BoutiqueCoursePresenter boutiqueCoursePresenter;
    private GetLiveListPresenter getLiveListPresenter;
    private GetLiveUrlPresenter getLiveUrlPresenter;
    private LinearLayout root_empty_layout;
    private TextView tvEmptyText, tvMyCache;
    /**
     * token is read once at creation and read again on pull-to-refresh, so a login made since is
     * picked up; courseId is used only by the first chapter load.
     */
    private String token, courseId;
    private CourseAdapter courseAdapter;
    private LiveAdapter liveAdapter;
    /**
     * Kept from the last chapter load so that click handlers can look up the tapped item by
     * adapter position; it stays null until the first success arrives.
     */
    private ArrayList<MultiItemEntity> multiItemEntities;
    /**
     * Rows gathered across all pages loaded so far for a live tab; it is replaced on a first-page
     * load and appended to on load-more.
     */
    private ArrayList<LiveBean> liveBeans;
    private String liveId;
    /**
     * Offset of the page being requested. It is reset to 0 on creation, refresh and broadcast,
     * raised by pageSize on load-more, and lowered again when that load fails.
     */
    private int start = 0;
    /**
     * Kept as a string because it is sent as a request parameter; it is parsed back to int for the
     * offset arithmetic, so with "8" the offset runs 0, 8, 16.
     */
    private String pageSize = "8";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_course_child, null);
        mContext = getActivity();
        token = VipUserCache.getToken(mContext);
        // Falls back to a fixed course id when no course has been selected and cached yet.
        if (TextUtils.isEmpty(CheckCourseCache.getCheckCourseId(mContext))) {
            courseId = "12";
        } else {
            courseId = CheckCourseCache.getCheckCourseId(mContext);
        }
        // The fragment must be created with arguments holding "TagTitle"; every branch below
        // compares against it.
        TagTitle = getArguments().getString("TagTitle");
        // The order matters: initView creates the adapters and presenters that initListener and
        // the loads below use, so moving a load above initView would call a null presenter.
        registerBroadcastReceiver();
        initView();
        initListener();
        // A view that the pager re-creates loads from the first page.
        start = 0;
        if (TagTitle.equals("QualityCourse")) {
            // A network type of 0 is treated as offline here and elsewhere; the cached text read
            // under key 4 is the same slot getBoutiqueCourseOnCache writes to.
            if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                boutiqueCoursePresenter.getBoutiqueCacheData(NoNetDataCache.getNoNetData(mContext, 4));
            } else {
                boutiqueCoursePresenter.getBoutiqueData(mContext, token
                        , courseId);
            }
        } else if (TagTitle.equals("LiveCourseOld")) {
            if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                getLiveListPresenter.getLiveListCacheData(NoNetDataCache.getNoNetData(mContext, 8));
            } else {
                // The offset goes out as text, here "0", and the final "0" selects the list kind
                // that getLiveListOnCache stores under key 8.
                getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                        , VipUserCache.getToken(mContext), start + "", pageSize, "0");
            }
        } else {
            if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                getLiveListPresenter.getLiveListCacheData(NoNetDataCache.getNoNetData(mContext, 5));
            } else {
                getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                        , VipUserCache.getToken(mContext), start + "", pageSize, "1");
            }
        }
        return root;
    }

    /**
     * Registers on the host activity's context; onDestroy unregisters the same receiver object.
     */
    public void registerBroadcastReceiver() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UpDateCourse");
        mContext.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Reloads the first page of the current tab when the selected course changes. It reads the
     * course id fresh from the cache, so the new course is used even though courseId still holds
     * the old value, and it does not check the network first.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            start = 0;
            if (TagTitle.equals("QualityCourse")) {
                boutiqueCoursePresenter.getBoutiqueData(mContext, token
                        , CheckCourseCache.getCheckCourseId(mContext));
            } else if (TagTitle.equals("LiveCourseOld")) {
                getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                        , token, start + "", pageSize, "0");
            } else {
                getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                        , token, start + "", pageSize, "1");
            }
        }
    };


    /**
     * Sets up the list for the tab. Only "QualityCourse", "LiveCourseOld" and "LiveCourse" create
     * an adapter, so other tag values leave both adapters null.
     */
    private void initView() {
        tvMyCache = (TextView) root.findViewById(R.id.tvMyCache);
        NestedScrollView nsv = (NestedScrollView) root.findViewById(R.id.nsv);
        nsv.setFocusableInTouchMode(true);
        nsv.requestFocus();
        rvBasicKnowledge = (RecyclerView) root.findViewById(R.id.rvBasicKnowledge);
        root_empty_layout = (LinearLayout) root.findViewById(R.id.root_empty_layout);
        tvEmptyText = (TextView) root_empty_layout.findViewById(R.id.tvEmptyText);
        srlRefresh = (SmartRefreshLayout) root.findViewById(R.id.srlRefresh);
        switch (TagTitle) {
            case "QualityCourse":
                srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
                // The chapter tree is requested without an offset, so only pull-to-refresh is
                // offered for it.
                srlRefresh.setEnableLoadMore(false);
                tvMyCache.setVisibility(View.VISIBLE);
                // Starts with no data; getBoutiqueCourseOnSuccess fills it with setNewData.
                courseAdapter = new CourseAdapter(null);
                LinearLayoutManager bLinearLayoutManager = new LinearLayoutManager(mContext);
                rvBasicKnowledge.setLayoutManager(bLinearLayoutManager);
                rvBasicKnowledge.setAdapter(courseAdapter);
                break;
            // 往期直播和直播回放界面的公用内容
            case "LiveCourseOld":
            case "LiveCourse":
                srlRefresh.setEnableLoadMore(true);
                srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
                srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
                tvMyCache.setVisibility(View.GONE);
                liveAdapter = new LiveAdapter(mContext);
                LinearLayoutManager bLinearLayoutManager1 = new LinearLayoutManager(mContext);
                rvBasicKnowledge.setLayoutManager(bLinearLayoutManager1);
                rvBasicKnowledge.setAdapter(liveAdapter);
                break;
        }
        // All three presenters are created whatever the tab, which lets onDestroy release each of
        // them without checking the tab.
        boutiqueCoursePresenter = new BoutiqueCoursePresenter(this);
        getLiveListPresenter = new GetLiveListPresenter(this);
        getLiveUrlPresenter = new GetLiveUrlPresenter(this);
    }

    /**
     * The cache button is wired for every tab, although it is only visible on the chapter tab. The
     * item listeners differ by tab, and the refresh listener is added last in every case.
     */
    private void initListener() {
        tvMyCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyCacheActivity.class));
            }
        });
        // 精品课具体子项的点击事件
        if (TagTitle.equals("QualityCourse")) {
            // A tap goes through three checks in turn: the network, then the login (a user id of
            // "0" is sent to the login screen), then the item's level. Only after that does the
            // video screen open.
            courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                        ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    } else {
                        if (VipUserCache.getUserId(mContext).equals("0")) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            ToastUtils.showSafeShortToast(mContext, "请登录");
                        } else {
                            int totalQuestion = 0;
                            Intent intent = new Intent(mContext, BCVideoActivity.class);
                            // The position is used against multiItemEntities, so that list must
                            // match the rows the adapter is showing.
                            if (multiItemEntities.get(position).getItemType() == 0) {
                                final ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) multiItemEntities.get(position);
                                if (item.getSubItems() != null && item.getSubItems().size() > 0) {
                                    // 点击的item有子内容，不继续执行
                                    return;
                                } else {
                                    // 点击的item没有子内容，继续执行
                                    intent.putExtra("Title", item.getTitle());
                                    intent.putExtra("KnowId", "" + item.getId());
                                    // A level-0 item stores its count in a wider type, hence the
                                    // cast. A count of 0 shows a toast and stops before the
                                    // activity starts.
                                    totalQuestion = (int) item.getTotalQuestion();
                                    if (totalQuestion == 0) {
                                        ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                        return;
                                    }
                                }
                            } else if (multiItemEntities.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) multiItemEntities.get(position);
                                intent.putExtra("Title", item.getTitle());
                                intent.putExtra("KnowId", "" + item.getId());
                                totalQuestion = item.getTotalQuestion();
                                if (totalQuestion == 0) {
                                    ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                    return;
                                }
                            } else {
                                ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) multiItemEntities.get(position);
                                intent.putExtra("Title", item.getTitle());
                                intent.putExtra("KnowId", "" + item.getId());
                                totalQuestion = item.getTotalQuestion();
                                if (totalQuestion == 0) {
                                    ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                    return;
                                }
                            }
                            // The extras are only added on the paths that reach this point, so any
                            // return above leaves the intent unused.
                            intent.putExtra("Type", "Course");
                            intent.putExtra("TagTitle", TagTitle);
                            startActivity(intent);
                        }
                    }

                }
            });
            // Unlike the row tap, a tap on allLevel0Layout opens the video even for a level-0 item
            // that has children, because there is no sub-item check here.
            courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                        ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    } else {
                        if (VipUserCache.getUserId(mContext).equals("0")) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            ToastUtils.showSafeShortToast(mContext, "请登录");
                        } else {
                            // Only allLevel0Layout is handled; taps on other child views do
                            // nothing.
                            switch (view.getId()) {
                                case R.id.allLevel0Layout:
                                    int totalQuestion;
                                    Intent intent = new Intent(mContext, BCVideoActivity.class);
                                    if (multiItemEntities.get(position).getItemType() == 0) {
                                        // 一级菜单的情况
                                        ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) multiItemEntities.get(position);
                                        intent.putExtra("Title", item.getTitle());
                                        intent.putExtra("KnowId", "" + item.getId());
                                        totalQuestion = (int) item.getTotalQuestion();
                                        if (totalQuestion == 0) {
                                            ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                            return;
                                        }
                                    } else if (multiItemEntities.get(position).getItemType() == 1) {
                                        ChapterExercisesLevel1Item item = (ChapterExercisesLevel1Item) multiItemEntities.get(position);
                                        intent.putExtra("Title", item.getTitle());
                                        intent.putExtra("KnowId", "" + item.getId());
                                        totalQuestion = item.getTotalQuestion();
                                        if (totalQuestion == 0) {
                                            ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                            return;
                                        }
                                    } else {
                                        ChapterExercisesLevel2Item item = (ChapterExercisesLevel2Item) multiItemEntities.get(position);
                                        intent.putExtra("Title", item.getTitle());
                                        intent.putExtra("KnowId", "" + item.getId());
                                        totalQuestion = item.getTotalQuestion();
                                        if (totalQuestion == 0) {
                                            ToastUtils.showSafeShortToast(mContext, "该课程下暂无视频");
                                            return;
                                        }
                                    }
                                    intent.putExtra("TagTitle", TagTitle);
                                    intent.putExtra("Type", "Course");
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }

                }
            });
        } else {
            // The live tabs get their row tap from further().
            further();
        }
        srlRefreshListener();
    }

    /**
     * A row tap on a live tab asks for that session's URL, with a fixed "2" as the second
     * argument. The screen opens later, in getLiveUrlOnSuccess, not here.
     */
    private void further() {
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                } else {
                    // Reads the row from the adapter's own data, so it matches what is on screen
                    // even if liveBeans is later changed.
                    LiveBean liveBean = (LiveBean) adapter.getData().get(position);
                    liveId = liveBean.getId() + "";
                    getLiveUrlPresenter.getLiveUrl(mContext, liveId, 2 + ""
                            , VipUserCache.getToken(mContext));
                }
            }
        });
    }

    private void srlRefreshListener() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    // When offline no callback will arrive, so the footer has to be finished here
                    // or its spinner keeps running.
                    srlRefresh.finishLoadMore();
                } else {
                    // The offset is advanced before the request, for example from 8 to 16, and the
                    // failure callbacks move it back if the load does not succeed.
                    start = start + Integer.parseInt(pageSize);
                    // The chapter tab has load-more turned off, so only the live tabs request
                    // another page here.
                    if (!TagTitle.equals("QualityCourse")) {
                        if (TagTitle.equals("LiveCourseOld")) {
                            getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                                    , token, start + "", pageSize, "0");
                        } else {
                            getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                                    , token, start + "", pageSize, "1");
                        }
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    srlRefresh.finishRefresh();
                } else {
                    // A refresh always goes back to the first page, so getLiveListOnSuccess
                    // replaces the rows instead of appending.
                    start = 0;
                    token = VipUserCache.getToken(mContext);
                    if (TagTitle.equals("QualityCourse")) {
                        boutiqueCoursePresenter.getBoutiqueData(mContext, token
                                , CheckCourseCache.getCheckCourseId(mContext));
                    } else if (TagTitle.equals("LiveCourseOld")) {
                        getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                                , token, start + "", pageSize, "0");
                    } else {
                        getLiveListPresenter.getLiveList(mContext, CheckCourseCache.getCheckCourseId(mContext)
                                , token, start + "", pageSize, "1");
                    }
                }
            }
        });
    }

    @Override
    public void getBoutiqueCourseOnLoading(String msg) {

    }

    @Override
    public void getBoutiqueCourseOnSuccess(ArrayList<MultiItemEntity> multiItemEntities) {
        // The empty layout and the list are toggled as a pair in every callback, so only one of
        // them is ever visible.
        root_empty_layout.setVisibility(View.GONE);
        rvBasicKnowledge.setVisibility(View.VISIBLE);
        courseAdapter.setNewData(multiItemEntities);

        // Opens every level-0 item that has children, so the chapter tree shows fully expanded
        // after each load.
        for (int i = 0; i < multiItemEntities.size(); i++) {
            // 展开一级菜单
            if (multiItemEntities.get(i).getItemType() == 0) {
                ChapterExercisesLevel0Item item = (ChapterExercisesLevel0Item) multiItemEntities.get(i);
                if (item.getSubItems() != null && item.getSubItems().size() > 0) {
                    courseAdapter.expand(i);
                }
            }
        }

        courseAdapter.notifyDataSetChanged();
        // Saved only after a successful load, so a failed reload keeps the previous list for the
        // click handlers.
        this.multiItemEntities = multiItemEntities;
        srlRefresh.finishRefresh();
    }

    @Override
    public void getBoutiqueCourseOnFailure(String msg) {
        // Failure and error are handled the same way on the chapter tab: the list is hidden even
        // when it held rows before.
        root_empty_layout.setVisibility(View.VISIBLE);
        rvBasicKnowledge.setVisibility(View.GONE);
        tvEmptyText.setText(msg);
        srlRefresh.finishRefresh();
    }

    @Override
    public void getBoutiqueCourseOnError(String msg) {
        root_empty_layout.setVisibility(View.VISIBLE);
        rvBasicKnowledge.setVisibility(View.GONE);
        tvEmptyText.setText(msg);
        srlRefresh.finishRefresh();
    }

    @Override
    public void getBoutiqueCourseOnCache(String responseText) {
        // Writes the response text to slot 4, which onCreateView reads back when offline.
        NoNetDataCache.saveNoNetData(mContext, responseText, 4);
    }

    @Override
    public void getLiveListOnLoading(String msg) {

    }

    @Override
    public void getLiveListOnSuccess(ArrayList<LiveBean> liveBeans) {
        // A page with offset 0 replaces the rows and later pages are appended; for example, 8
        // first-page rows plus a second page of 5 give 13 rows.
        if (start == 0 || this.liveBeans == null) {
            this.liveBeans = liveBeans;
        } else {
            this.liveBeans.addAll(liveBeans);
        }
        // The whole gathered list is handed over each time, not just the new page.
        liveAdapter.setNewData(this.liveBeans);
        liveAdapter.notifyDataSetChanged();
        rvBasicKnowledge.setVisibility(View.VISIBLE);
        root_empty_layout.setVisibility(View.GONE);
        // Both are finished because either a pull-down or a load-more may have started this
        // request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void getLiveListOnFailure(String msg) {
        // The message is set even when the list stays visible, so it is ready if the empty layout
        // shows later.
        tvEmptyText.setText(msg);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // A fresh load (start 0) that fails empties the list; a failed load-more keeps the rows
        // already loaded visible. The empty layout appears when no rows are held.
        if (start == 0) {
            liveBeans = new ArrayList<>();
        } else {
            // Moves the offset back, for example from 16 to 8, so the next load-more asks for the
            // same page again.
            start = start - Integer.parseInt(pageSize);
        }
        if (liveBeans == null) {
            root_empty_layout.setVisibility(View.VISIBLE);
            rvBasicKnowledge.setVisibility(View.GONE);
        } else {
            if (liveBeans.size() > 0) {
                root_empty_layout.setVisibility(View.GONE);
                rvBasicKnowledge.setVisibility(View.VISIBLE);
            } else {
                root_empty_layout.setVisibility(View.VISIBLE);
                rvBasicKnowledge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getLiveListOnError(String msg) {
        // Unlike a failure, an error always hides the list, even when rows from earlier pages are
        // held.
        root_empty_layout.setVisibility(View.VISIBLE);
        rvBasicKnowledge.setVisibility(View.GONE);
        tvEmptyText.setText(msg);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Only a load-more raised the offset, so only then is it lowered; at 0 it stays 0.
        if (start > 0) {
            start = start - Integer.parseInt(pageSize);
        }
    }

    @Override
    public void getLiveListOnCache(String responseText) {
        // Saves into the same slot that onCreateView reads for this tab: 8 for "LiveCourseOld" and
        // 5 otherwise.
        if (TagTitle.equals("LiveCourseOld")) {
            NoNetDataCache.saveNoNetData(mContext, responseText, 8);
        } else {
            NoNetDataCache.saveNoNetData(mContext, responseText, 5);
        }
    }

    @Override
    public void getLiveUrlOnLoading(String msg) {
        // The dialog opened here is closed by each of the three outcome callbacks below.
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void getLiveUrlOnSuccess(String url) {
        // The dialog is closed before the web view starts, so it does not stay over the returning
        // screen.
        MyLoadingDialog.closeDialog();
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", "直播详情");
        startActivity(intent);
    }

    @Override
    public void getLiveUrlOnFailure(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void getLiveUrlOnError(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver. The presenters are then destroyed and set to null,
        // and the null checks keep this block from failing if they are already null.
        mContext.unregisterReceiver(myBroadcastReceiver);
        if (boutiqueCoursePresenter != null) {
            boutiqueCoursePresenter.destroy();
            boutiqueCoursePresenter = null;
        }
        if (getLiveListPresenter != null) {
            getLiveListPresenter.destroy();
            getLiveListPresenter = null;
        }
        if (getLiveUrlPresenter != null) {
            getLiveUrlPresenter.destroy();
            getLiveUrlPresenter = null;
        }
    }
}
