/*
 * Shows the user's wrong-answer book for the selected course as an expandable chapter list and
 * opens AnswerActivity for a chosen entry. WrongBookPresenter fetches the list using the cached
 * course id, user id and token, then answers through the IWrongBookMode callbacks. onSuccess binds
 * the list to HomeChapterExercisesAdapter, expands every level-0 chapter that has children, and
 * stores the list in data, which both click handlers index by adapter position. A broadcast with
 * action "UpdateWrong" makes the screen fetch again. The receiver is registered in onCreate, and
 * onDestroy unregisters it and releases the presenter.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.presenter.WrongBookPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.HomeChapterExercisesAdapter;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.model.m_interface.IWrongBookMode;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class WrongBookActivity extends BaseActivity implements IWrongBookMode {

    private ImageView ivBack;
    private RecyclerView rvWrongBook;
    private Context mContext;
    private HomeChapterExercisesAdapter homeChapterExercisesAdapter;
    /**
     * The list most recently delivered by onSuccess. The click handlers index it with the adapter
     * position, so it has to be the same list the adapter shows, including expanded children.
     */
    private ArrayList<MultiItemEntity> data;
    private WrongBookPresenter wrongBookPresenter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_book);
        mContext = this;
        // The receiver is registered before the first fetch. Its handler relies on
        // wrongBookPresenter, which initView creates.
        registerBroadcastReceiver();



        initView();
        initListener();
        // The first load runs only after initView, because the presenter is created there.
        wrongBookPresenter.getData(mContext, CheckCourseCache.getCheckCourseId(mContext),
                VipUserCache.getUserId(mContext), VipUserCache.getToken(mContext));
    }

    private void initView() {
        // 初始化标题
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("错题本");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        rvWrongBook = (RecyclerView) findViewById(R.id.rvWrongBook);
        rvWrongBook.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.gray_f0eeee)));
        // The adapter starts with no data; onSuccess supplies the list.
        homeChapterExercisesAdapter = new HomeChapterExercisesAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvWrongBook.setLayoutManager(linearLayoutManager);
        rvWrongBook.setAdapter(homeChapterExercisesAdapter);

        wrongBookPresenter = new WrongBookPresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the allLevel0Layout child opens the answer screen for any item, including a
        // chapter that has children. The plain row click below skips such chapters.
        homeChapterExercisesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.allLevel0Layout: {
                        Intent intent = new Intent(mContext, AnswerActivity.class);
                        // Item type 0 is read as a level-0 chapter and 1 as level 1; any other
                        // type is cast to a level-2 item.
                        if (data.get(i).getItemType() == 0) {
                            ChapterExercisesLevel0Item mItem = (ChapterExercisesLevel0Item) data.get(i);
                            intent.putExtra("SectionName", mItem.getTitle());
                            intent.putExtra("knowId", mItem.getId());
                        } else if (data.get(i).getItemType() == 1) {
                            ChapterExercisesLevel1Item mItem = (ChapterExercisesLevel1Item) data.get(i);
                            intent.putExtra("SectionName", mItem.getTitle());
                            intent.putExtra("knowId", mItem.getId());
                        } else {
                            ChapterExercisesLevel2Item mItem = (ChapterExercisesLevel2Item) data.get(i);
                            intent.putExtra("SectionName", mItem.getTitle());
                            intent.putExtra("knowId", mItem.getId());
                        }
                        // Every entry opens AnswerActivity in wrong-question mode ("CT") with test
                        // type "Test" for the cached course. Only the title and knowId depend on
                        // the tapped item.
                        intent.putExtra("QType", "CT");
                        intent.putExtra("Type", "Test");
                        intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                        startActivity(intent);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        homeChapterExercisesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, AnswerActivity.class);
                // Both branches pass the same extras from different item classes, because each
                // level has its own getters.
                if (data.get(i).getItemType() == 0) {
                    ChapterExercisesLevel0Item mItem = (ChapterExercisesLevel0Item) data.get(i);
                    // 有子项的章节只展开，不进入答题
                    if (mItem.getSubItems() != null && mItem.getSubItems().size() > 0) {
                        return;
                    } else {
                        intent.putExtra("SectionName", mItem.getTitle());
                        intent.putExtra("knowId", mItem.getId());
                    }
                } else if (data.get(i).getItemType() == 1) {
                    ChapterExercisesLevel1Item mItem = (ChapterExercisesLevel1Item) data.get(i);
                    intent.putExtra("SectionName", mItem.getTitle());
                    intent.putExtra("knowId", mItem.getId());
                } else {
                    ChapterExercisesLevel2Item mItem = (ChapterExercisesLevel2Item) data.get(i);
                    intent.putExtra("SectionName", mItem.getTitle());
                    intent.putExtra("knowId", mItem.getId());
                }
                intent.putExtra("QType", "CT");
                intent.putExtra("Type", "Test");
                intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loading(String loadingStr) {
        // The loading dialog stays up until one of onSuccess, onFailure or onError calls
        // finishLoading.
        LoadingDialog.isLoading(mContext, loadingStr);
    }

    @Override
    public void onSuccess(ArrayList<MultiItemEntity> data) {
        LoadingDialog.finishLoading();
        homeChapterExercisesAdapter.setNewData(data);
        // expand(i) inserts a chapter's children right after position i, and the bound rereads
        // data.size() on each pass, so the loop walks over the inserted rows. For example, [A with
        // 2 children, B] becomes [A, a1, a2, B]; i=1 and i=2 are not type 0, and i=3 checks B.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 0) {
                ChapterExercisesLevel0Item mItem = (ChapterExercisesLevel0Item) data.get(i);
                if (mItem.getSubItems() != null && mItem.getSubItems().size() > 0) {
                    homeChapterExercisesAdapter.expand(i);
                }
            }
        }
        // The whole list is refreshed once, after all the expansions.
        homeChapterExercisesAdapter.notifyDataSetChanged();
        // The list is stored only after it is bound and expanded, so later clicks index the
        // expanded list.
        this.data = data;
    }

    @Override
    public void onFailure(String info) {
        // Both failure paths dismiss the loading dialog and show the message; the existing list is
        // left as it is.
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, info);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, error);
    }

    /**
     * Each "UpdateWrong" broadcast re-fetches with the course and user currently cached, so a
     * change of course is picked up too.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            wrongBookPresenter.getData(mContext, CheckCourseCache.getCheckCourseId(mContext),
                    VipUserCache.getUserId(mContext), VipUserCache.getToken(mContext));
        }

    };
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpdateWrong");
        registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate. The presenter is then destroyed
        // and set to null; the null check prevents destroying it twice.
        unregisterReceiver(myBroadcastReceiver );
        if (wrongBookPresenter != null) {
            wrongBookPresenter.destroy();
            wrongBookPresenter = null;
        }
    }
}
