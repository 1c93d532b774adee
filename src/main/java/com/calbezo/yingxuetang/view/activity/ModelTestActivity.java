/*
 * Lists the model test papers of one question type page by page, and opens a paper's details in
 * ModelOptModeActivity when a row is tapped. Requests go through ModelTestPresenter with the
 * checked course id, the offset start, the page size, the type and the token. Results come back to
 * onSuccess, onFailure or onError. The refresh layout's callbacks and these results share start,
 * loadedStart and trueQuestionBeans: the first load and a refresh replace the list, load-more
 * appends to it, and a failed request moves start back to the last offset that loaded.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.presenter.ModelTestPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.ModelTestAdapter;
import com.calbezo.yingxuetang.view.v_interface.IModelTestView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ModelTestActivity extends BaseActivity implements IModelTestView{
    private ImageView ivBack;
    private Context mContext;
    /**
     * Rows shown by the adapter; this same list is handed to setNewData, so a tapped position
     * indexes it directly.
     */
    private ArrayList<TrueQuestionBean> trueQuestionBeans;
    private ModelTestAdapter modelTestAdapter;
    private SmartRefreshLayout srlRefresh;
    private String token,QuestionType;
    private ModelTestPresenter modelTestPresenter;
    /**
     * start is the offset of the latest request; pageSize is both the number of rows asked for and
     * the step between offsets.
     */
    private int start = 0,pageSize = 10;
    /** Offset of the last page that loaded successfully; start returns to it when a request fails. */
    private int loadedStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_test);
        mContext = this;
        
        QuestionType = getIntent().getStringExtra("QuestionType");
        token = VipUserCache.getToken(mContext);
        trueQuestionBeans = new ArrayList<>();

        initView();
        initListener();

        modelTestPresenter.getModelTestData(mContext,CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize+"",QuestionType,token);
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(QuestionType);
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);

        srlRefresh = findViewById(R.id.srlRefresh);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances by one page before asking, e.g. from 0 to 10 for the second page; if
                // that request fails, start goes back to loadedStart.
                start = start + pageSize;
                modelTestPresenter.getModelTestData(mContext,CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize+"",QuestionType,token);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 0;
                // Refresh resets the offset; the list is emptied when the first page arrives, so it
                // replaces the old rows instead of being appended after them.
                modelTestPresenter.getModelTestData(mContext,CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize+"",QuestionType,token);
            }
        });
        RecyclerView rvModelTest = findViewById(R.id.rvModelTest);
        rvModelTest.setLayoutManager(new LinearLayoutManager(mContext));
        modelTestAdapter = new ModelTestAdapter(mContext);
        rvModelTest.setAdapter(modelTestAdapter);

        // Created last in initView. The refresh callbacks only read it when they fire, and
        // onCreate makes the first request after initView returns.
        modelTestPresenter = new ModelTestPresenter(this);
    }

    private void initListener() {
        //返回键监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modelTestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ModelOptModeActivity.class);
                intent.putExtra("QuestionType",QuestionType);
                // ModelOptModeActivity reads this with getIntExtra, so the id must reach it as an
                // int extra.
                intent.putExtra("ExamPagerId",trueQuestionBeans.get(position).getExamPaper().getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modelTestPresenter != null) {
            modelTestPresenter.destroy();
            modelTestPresenter = null;
        }
    }

    @Override
    public void loading(String message) {
        LoadingDialog.isLoading(mContext,message);
    }

    @Override
    public void onSuccess(ArrayList<TrueQuestionBean> trueQuestionBeans) {
        LoadingDialog.finishLoading();
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // A start of 0 means a first load or a refresh, so the old rows are dropped before the new
        // page is added; any other offset appends.
        if (start == 0) this.trueQuestionBeans.clear();
        // Remembered so that a later failed load-more can roll start back. For example, with
        // loadedStart at 10, a load-more asks for 20 and fails; start returns to 10, and the next
        // load-more asks for 20 again.
        loadedStart = start;
        // An empty page adds no rows; after a refresh, that leaves the list empty.
        if (this.trueQuestionBeans != null && trueQuestionBeans.size() > 0) this.trueQuestionBeans.addAll(trueQuestionBeans);
        modelTestAdapter.setNewData(this.trueQuestionBeans);
        modelTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        // Undoes the offset step of a failed load-more and ends both the refresh and load-more
        // indicators, so the layout can be pulled again.
        start = loadedStart;
        LoadingDialog.finishLoading();
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        ToastUtils.showSafeShortToast(mContext,message);
    }

    @Override
    public void onError(String message) {
        // Handled the same way as onFailure: start rolls back, the indicators stop and the message
        // is shown.
        start = loadedStart;
        LoadingDialog.finishLoading();
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        ToastUtils.showSafeShortToast(mContext,message);
    }
}
