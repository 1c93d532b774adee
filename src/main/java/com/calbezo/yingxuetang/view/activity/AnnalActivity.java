/*
 * Lists answer records for the checked course page by page, with pull-to-refresh and load-more,
 * and opens WrongQuestionAnalysisActivity for a tapped record. currPage and pageSize drive every
 * request to AnnalPresenter, which also receives the checked course id and the token from their
 * caches. The presenter answers through the IAnnalView callbacks. Page 1 results replace the list
 * and later pages are appended, while a failed or errored load-more steps currPage back so the
 * same page is requested again.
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
import com.calbezo.yingxuetang.model.bean.AnnalBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.AnnalPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.AnnalAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.IAnnalView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AnnalActivity extends BaseActivity implements IAnnalView{

    private Context mContext;

    /**
     * Page numbers start at 1. Both values are sent as strings, e.g. "1" and "8".
     */
    private int currPage = 1,pageSize = 8;

    private ImageView ivBack;//返回按钮
    private LinearLayout root_empty_layout;//空布局
    private RecyclerView rvAnnal;//内容布局
    private SmartRefreshLayout srlRefresh;//刷新布局
    private AnnalAdapter annalAdapter;
    /**
     * Mirrors the adapter's data so item clicks can index it by position. It is replaced on a
     * page-1 success and appended to on later pages.
     */
    private ArrayList<AnnalBean> annalBeans = new ArrayList<>();

    private AnnalPresenter annalPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annal);
        mContext = AnnalActivity.this;
        initView();
        initListener();
        // Loads page 1 first. initView must already have run, because it creates the presenter.
        annalPresenter.getAnnal(mContext, CheckCourseCache.getCheckCourseId(mContext),""+currPage,""+pageSize,VipUserCache.getToken(mContext));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        AutoLinearLayout allAppTitle =  findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);//返回按钮
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("答题记录");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        root_empty_layout = findViewById(R.id.root_empty_layout);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        srlRefresh = findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        rvAnnal = findViewById(R.id.rvAnnal);
        rvAnnal.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        annalAdapter = new AnnalAdapter(R.layout.item_annal_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvAnnal.setLayoutManager(linearLayoutManager);
        rvAnnal.setAdapter(annalAdapter);
        annalPresenter = new AnnalPresenter(this);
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
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before asking, e.g. from 2 to 3; the failure and error callbacks undo
                // this step if page 3 cannot be loaded.
                ++ currPage;
                annalPresenter.getAnnal(mContext,CheckCourseCache.getCheckCourseId(mContext),""+currPage,""+pageSize,VipUserCache.getToken(mContext));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging so the next success replaces the list instead of appending to
                // it.
                currPage = 1;
                annalPresenter.getAnnal(mContext,CheckCourseCache.getCheckCourseId(mContext),""+currPage,""+pageSize,VipUserCache.getToken(mContext));
            }
        });
        annalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,WrongQuestionAnalysisActivity.class);
                // Reads from the field, not the adapter, so the position is only correct while
                // this.annalBeans stays in step with the adapter data, as the success path keeps
                // it.
                intent.putExtra("Id", ""+annalBeans.get(position).getId());
                intent.putExtra("QType","JL");
                intent.putExtra("Type","Annal");//解析类型
                intent.putExtra("courseId", ""+annalBeans.get(position).getCourseId());
                intent.putExtra("SectionName",annalBeans.get(position).getExampaperName());
                intent.putExtra("AnalysisType","QuestionAnnal");
                startActivity(intent);
            }
        });
    }

    /**
     * 开始请求
     */
    @Override
    public void getAnnalsOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext,msg);
    }

    /**
     * 返回值
     */
    @Override
    public void getAnnalsOnSuccess(ArrayList<AnnalBean> annalBeans) {
        // The parameter shadows the field, and this. names the accumulated list. On page 1 the
        // field becomes the returned list itself, so later addAll calls grow the same object the
        // adapter holds.
        if (currPage == 1){
            annalAdapter.setNewData(annalBeans);
            this.annalBeans = annalBeans;
        }else {
            this.annalBeans.addAll(annalBeans);
            annalAdapter.setNewData(this.annalBeans);
        }
        annalAdapter.notifyDataSetChanged();
        root_empty_layout.setVisibility(View.GONE);
        rvAnnal.setVisibility(View.VISIBLE);
        // Both finish calls run because this callback cannot tell whether a refresh or a load-more
        // started the request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        MyLoadingDialog.closeDialog();
    }

    /**
     * 请求失败
     */
    @Override
    public void getAnnalsOnFailure(String failMsg) {
        MyLoadingDialog.closeDialog();
        // An empty later page keeps what is already shown and reports NO_NEW_DATA instead. On page
        // 1, the received message is toasted as it is.
        if (failMsg.equals(HTTPRequestPromptText.NO_DATA)&& currPage >1){
            annalAdapter.setNewData(annalBeans);
            annalAdapter.notifyDataSetChanged();
            ToastUtils.showSafeShortToast(mContext,HTTPRequestPromptText.NO_NEW_DATA);
        }else {
            ToastUtils.showSafeShortToast(mContext,failMsg);
        }
        // Guarded so currPage never drops below 1.
        if (currPage > 1){
            currPage--;
        }
        // Checks the field, so after a failed load-more the list stays visible if earlier pages
        // are loaded; the empty layout appears only when nothing has been loaded.
        if (annalBeans != null && annalBeans.size()>0){
            root_empty_layout.setVisibility(View.GONE);
            rvAnnal.setVisibility(View.VISIBLE);
        }else {
            root_empty_layout.setVisibility(View.VISIBLE);
            rvAnnal.setVisibility(View.GONE);
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    /**
     * 请求错误
     */
    @Override
    public void getAnnalsOnError(String errorMsg) {
        if (currPage > 1){
            currPage--;
        }
        // Unlike a failure, an error always swaps in the empty layout, even when earlier pages
        // were loaded.
        root_empty_layout.setVisibility(View.VISIBLE);
        rvAnnal.setVisibility(View.GONE);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (annalPresenter != null)
        {
            // Destroys the presenter and clears the field so this activity no longer holds it.
            annalPresenter.destroy();
            annalPresenter = null;
        }
    }

}
