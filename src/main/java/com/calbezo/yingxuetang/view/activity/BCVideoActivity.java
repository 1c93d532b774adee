/*
 * Lists the videos for one knowledge point, choosing the request by the "Type" extra. "BJ" pages
 * through BCVideoPresenter with flag 1, "FC" loads everything at once through
 * FCourseDetailsPresenter, and any other type pages with flag 2. Pull-to-refresh resets the page
 * counter `start` and load-more advances it. The presenters call back into the view methods, which
 * merge results into `videoBeans` and the adapter, switch between the list and the empty layout,
 * and stop the refresh and load-more animations. Tapping an item opens VLCourseDetailsActivity
 * with that item's id.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.BCVideoPresenter;
import com.calbezo.yingxuetang.presenter.FCourseDetailsPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.BCVideoAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IBCVideoView;
import com.calbezo.yingxuetang.view.v_interface.IFCourseDetailsView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class BCVideoActivity extends BaseActivity implements IBCVideoView, IFCourseDetailsView {

    private BCVideoPresenter bcVideoPresenter;
    private RecyclerView rvBCVideo;
    private Context mContext;
    private ImageView ivBack;
    private String title = "";
    private String TagTitle;
    private String knowId;
    private String token;
    private String courseId;
    private LinearLayout root_empty_layout;
    private SmartRefreshLayout srlRefresh;
    /**
     * Selects the request in onCreate, onRefresh and onLoadMore: "BJ", "FC", or anything else for
     * the flag-2 request.
     */
    private String Type = "";
    /**
     * Current page number, starting at 1. Refresh resets it to 1 and load-more increments it. The
     * success callbacks read it to decide whether to replace the list (start == 1) or append to it.
     */
    private int start = 1;
    /**
     * Sent with `start` as strings, so the first request asks for page "1" of size "8".
     */
    private int pageSize = 8;
    private BCVideoAdapter adapter;
    /**
     * The list last handed to the adapter. It stays null until the first successful load, and item
     * clicks index into it.
     */
    private ArrayList<VideoBean> videoBeans;
    private FCourseDetailsPresenter fCourseDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_video);
        mContext = this;
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        TagTitle = intent.getStringExtra("TagTitle");
        knowId = intent.getStringExtra("KnowId");
        Type = intent.getStringExtra("Type");
        // The token and course id come from the caches, not the Intent, and go with every request
        // this screen makes.
        token = VipUserCache.getToken(mContext);
        courseId = CheckCourseCache.getCheckCourseId(mContext);

        // initView creates both presenters, so it must run before initListener and the first
        // request in the switch below.
        initView();
        initListener();

        Logger.d("knowId==" + knowId);

        switch (Type) {
            case "BJ":
                // `start` is still 1 here, so this is always the first page.
                bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 1);
                break;
            case "FC":
                // The favourites come in one unpaged request, here and on refresh; no load-more.
                srlRefresh.setEnableLoadMore(false);
                fCourseDetailsPresenter.getFCDData(mContext, knowId, courseId, token);
                break;
            default:
                bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 2);
                break;

        }

    }

    /**
     * Styles the title bar and status bar, wires the refresh header and footer, and builds the
     * adapter and both presenters that the later steps depend on.
     */
    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_white_back);
        TextView tvTitle = findViewById(R.id.tvAppTitle);
        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        root_empty_layout = findViewById(R.id.root_empty_layout);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_194b86), 0);//设置状态栏
        srlRefresh = findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        rvBCVideo = findViewById(R.id.rvBCVideo);
        adapter = new BCVideoAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvBCVideo.setLayoutManager(linearLayoutManager);
        rvBCVideo.setAdapter(adapter);
        bcVideoPresenter = new BCVideoPresenter(this);
        fCourseDetailsPresenter = new FCourseDetailsPresenter(this);

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转课程详情
                Intent intent = new Intent(mContext, VLCourseDetailsActivity.class);
                // Any other TagTitle leaves CourseMediaType unset on the Intent.
                switch (TagTitle) {
                    case "QualityCourse":
                        intent.putExtra("CourseMediaType", "Video");
                        break;
                    case "LiveCourse":
                        intent.putExtra("CourseMediaType", "Live");
                        break;
                }
                // `position` matches `videoBeans` because every success and failure path hands
                // that same list to the adapter.
                intent.putExtra("Id", videoBeans.get(position).getId() + "");
                startActivity(intent);
            }
        });


        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. On failure or error `start` is
                // stepped back: page 2 failing returns `start` to 1, so the next load-more asks
                // for page 2 again. "FC" has load-more disabled, so only the paged types reach
                // this.
                start++;
                if ("BJ".equals(Type)) {
                    bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 1);
                } else {
                    bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so the success callback replaces the list instead of appending
                // to it.
                start = 1;
                if ("BJ".equals(Type)) {
                    bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 1);
                } else if ("FC".equals(Type)) {
                    fCourseDetailsPresenter.getFCDData(mContext, knowId, courseId, token);
                } else {
                    bcVideoPresenter.getBCVideoData(mContext, courseId, knowId, start + "", pageSize + "", token, 2);
                }
            }
        });


    }

    @Override
    public void iBCVideoDataOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void iBCVideoDataOnSuccess(ArrayList<VideoBean> videoBeans) {
        // For example, with pageSize 8, page 1 returns 8 items and replaces the list. Page 2 then
        // returns 3, which are appended, so the list holds 11.
        if (start == 1 || this.videoBeans == null) {
            adapter.setNewData(videoBeans);
            this.videoBeans = videoBeans;
        } else {
            // Reached only after an earlier successful load, so videoBeans is non-null here.
            this.videoBeans.addAll(videoBeans);
            adapter.setNewData(this.videoBeans);
        }
        adapter.notifyDataSetChanged();
        root_empty_layout.setVisibility(View.GONE);
        rvBCVideo.setVisibility(View.VISIBLE);
        // Both are finished because the callback cannot tell whether a refresh or a load-more
        // started the request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void iBCVideoDataOnFailure(String msg) {
        MyLoadingDialog.closeDialog();
        // NO_DATA on a later page means the end has been reached. The items already loaded stay
        // and NO_NEW_DATA is shown; on page 1 the list is emptied and the message itself is shown.
        if (msg.equals(HTTPRequestPromptText.NO_DATA)) {
            if (start > 1) {
                adapter.setNewData(videoBeans);
                adapter.notifyDataSetChanged();
                ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NEW_DATA);
            } else {
                videoBeans = new ArrayList<>();
                adapter.setNewData(videoBeans);
                ToastUtils.showSafeShortToast(mContext, msg);
            }
        } else {
            ToastUtils.showSafeShortToast(mContext, msg);
        }
        // The empty layout shows only when nothing is loaded, so a failed later page keeps the
        // earlier items visible.
        if (videoBeans != null && videoBeans.size() > 0) {
            root_empty_layout.setVisibility(View.GONE);
            rvBCVideo.setVisibility(View.VISIBLE);
        } else {
            root_empty_layout.setVisibility(View.VISIBLE);
            rvBCVideo.setVisibility(View.GONE);
        }
        // Rolls back the increment from onLoadMore. Page 1 is never decremented below 1.
        if (start > 1) {
            start--;
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();


    }

    /**
     * An error hides the list and shows the empty layout even when items are already loaded, and
     * steps back the page the same way a failure does.
     */
    @Override
    public void iBCVideoDataOnError(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
        root_empty_layout.setVisibility(View.VISIBLE);
        rvBCVideo.setVisibility(View.GONE);
        if (start > 1) {
            start--;
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }


    /**
     * Each presenter is destroyed and then nulled, so a second pass through here skips it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bcVideoPresenter != null) {
            bcVideoPresenter.destroy();
            bcVideoPresenter = null;
        }
        if (fCourseDetailsPresenter != null) {
            fCourseDetailsPresenter.destroy();
            fCourseDetailsPresenter = null;
        }
    }

    @Override
    public void getFCDOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void getFCDOnSuccess(ArrayList<VideoBean> videoBeans) {
        // Uses the same page logic as the paged callback. The "FC" request is only sent from
        // onCreate and onRefresh, while start is 1.
        if (start == 1) {
            adapter.setNewData(videoBeans);
            this.videoBeans = videoBeans;
        } else {
            this.videoBeans.addAll(videoBeans);
            adapter.setNewData(this.videoBeans);
        }
        adapter.notifyDataSetChanged();
        root_empty_layout.setVisibility(View.GONE);
        rvBCVideo.setVisibility(View.VISIBLE);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        MyLoadingDialog.closeDialog();
    }

    /**
     * A failure is handled as the paged one (start is 1); an error ends a refresh but does not
     * change the list or the empty view.
     */
    @Override
    public void getFCDOnFailure(String msg) {
        iBCVideoDataOnFailure(msg);
    }

    /**
     * Load-more is disabled for "FC", so only the refresh is finished here.
     */
    @Override
    public void getFCDOnError(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
        srlRefresh.finishRefresh();
    }
}
