/*
 * Lists one kind of the user's favorites, chosen by the "TagTitle" fragment argument: "Topic"
 * shows saved questions that open AnswerActivity, and "Course" shows saved courses that open
 * BCVideoActivity. onCreateView reads the cached token and user id, then initView picks the
 * adapter and request type and asks the presenter for the first page. initListener must run after
 * initView because it attaches handlers to the adapter initView just created. The presenter
 * answers through the IFavoritesQuestionView callbacks, and questionOnSuccess stores the list in
 * CourseData, which both click handlers index by adapter position.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.presenter.FavoritesQuestionPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.BCVideoActivity;
import com.calbezo.yingxuetang.view.adapter.CourseAdapter;
import com.calbezo.yingxuetang.view.adapter.FavoritesTopicAdapter;
import com.calbezo.yingxuetang.view.adapter.HomeChapterExercisesAdapter;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.IFavoritesQuestionView;

import java.util.ArrayList;

/**
 * 题目收藏/课程收藏 子Fragment
 */
public class FavoritesChildFragment extends Fragment implements IFavoritesQuestionView {
    private View root;
    private Context mContext;
    private RecyclerView rvChildList;
    private CourseAdapter courseAdapter;
    private FavoritesTopicAdapter favoritesTopicAdapter;
    /**
     * Each instance creates only one of courseAdapter and homeChapterExercisesAdapter, depending
     * on TagTitle; the other stays null.
     */
    private HomeChapterExercisesAdapter homeChapterExercisesAdapter;

    private FavoritesQuestionPresenter favoritesQuestionPresenter;
    /**
     * type is the request code sent to the presenter, "1" for question favorites and "2" for
     * course favorites; questionOnSuccess reads it again to choose the adapter.
     */
    private String token, userId, type;
    /**
     * Only the first page is requested (start 0, 8 items), because start is not advanced anywhere
     * in this class.
     */
    private int start = 0, pageSize = 8;
    private String TagTitle;

    /**
     * Assigned only in questionOnSuccess to the list just given to the adapter, so adapter
     * positions index into it.
     */
    private ArrayList<MultiItemEntity> CourseData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_favorites_child, null);
        mContext = getActivity();
        token = VipUserCache.getToken(mContext);
        userId = VipUserCache.getUserId(mContext);

        // The fragment must be created with arguments holding "TagTitle"; the value drives both
        // initView and initListener.
        TagTitle = getArguments().getString("TagTitle");
        initView();
        initListener();
        return root;
    }

    private void initView() {
        rvChildList = (RecyclerView) root.findViewById(R.id.rvChildList);
        rvChildList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.gray_f0eeee)));

        // onCreateView can run again for the same fragment when its view is recreated, so any
        // earlier presenter is destroyed before a new one is bound to this view.
        if (favoritesQuestionPresenter != null) {
            favoritesQuestionPresenter.destroy();
        }
        favoritesQuestionPresenter = new FavoritesQuestionPresenter(FavoritesChildFragment.this);
        // Only "Topic" and "Course" are handled. Each sets type and installs a fresh adapter with
        // a vertical LinearLayoutManager.
        switch (TagTitle) {
            case "Topic":   // 题目收藏
                type = "1";
                ArrayList<MultiItemEntity> arrayList = null;
                // The adapter starts without a list; rows arrive later through setNewData in
                // questionOnSuccess.
                homeChapterExercisesAdapter = new HomeChapterExercisesAdapter(arrayList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                rvChildList.setLayoutManager(linearLayoutManager);
                rvChildList.setAdapter(homeChapterExercisesAdapter);
                break;
            case "Course":  // 课程收藏
                type = "2";
                ArrayList<MultiItemEntity> arrayList2 = null;
                courseAdapter = new CourseAdapter(arrayList2);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                rvChildList.setLayoutManager(linearLayoutManager2);
                rvChildList.setAdapter(courseAdapter);
                break;
        }
        rvChildList.setVisibility(View.VISIBLE);
        // The request is scoped by the course id held in CheckCourseCache plus the cached user id
        // and token. start and pageSize go out as strings, here "0" and "8".
        favoritesQuestionPresenter.getData(mContext, CheckCourseCache.getCheckCourseId(mContext),userId, token, type, ""+start, ""+pageSize);
    }

    private void initListener() {
        // Anything other than "Course" is handled as the question list, so the else branch relies
        // on homeChapterExercisesAdapter having been created.
        if (TagTitle.equals("Course")) {
            courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, BCVideoActivity.class);
                    // Item types 0 and 1 map to the level 0 and level 1 classes; any other type is
                    // cast as level 2.
                    if (CourseData.get(position).getItemType() == 0) {
                        ChapterExercisesLevel0Item course = (ChapterExercisesLevel0Item) CourseData.get(position);
                        // A top-level item with children acts as an expandable header, so tapping
                        // it opens nothing; a childless top-level item opens like any other row.
                        if (course.getSubItems() != null && course.getSubItems().size() > 0) {
                            return;
                        } else {
                            intent.putExtra("Title", course.getTitle());
                            // The video screen gets the id as a string, whereas the question
                            // handlers below pass the value from getId unconverted under "knowId".
                            intent.putExtra("KnowId", "" + course.getId());
                        }
                    } else if (CourseData.get(position).getItemType() == 1) {
                        ChapterExercisesLevel1Item course = (ChapterExercisesLevel1Item) CourseData.get(position);
                        intent.putExtra("Title", course.getTitle());
                        intent.putExtra("KnowId", "" + course.getId());
                    } else {
                        ChapterExercisesLevel2Item course = (ChapterExercisesLevel2Item) CourseData.get(position);
                        intent.putExtra("Title", course.getTitle());
                        intent.putExtra("KnowId", "" + course.getId());
                    }
                    // Course favorites always open the video screen with TagTitle "QualityCourse"
                    // and Type "FC", whatever level the item came from.
                    intent.putExtra("TagTitle", "QualityCourse");
                    intent.putExtra("Type", "FC");
                    startActivity(intent);
                }
            });
            courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the allLevel0Layout child view launches anything. Unlike the row click,
                    // a tap there opens the item even when a top-level item has children.
                    switch (view.getId()) {
                        case R.id.allLevel0Layout:
                            Intent intent = new Intent(mContext, BCVideoActivity.class);
                            if (CourseData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item course = (ChapterExercisesLevel0Item) CourseData.get(position);
                                intent.putExtra("Title", course.getTitle());
                                intent.putExtra("KnowId", "" + course.getId());
                            } else if (CourseData.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item course = (ChapterExercisesLevel1Item) CourseData.get(position);
                                intent.putExtra("Title", course.getTitle());
                                intent.putExtra("KnowId", "" + course.getId());
                            } else {
                                ChapterExercisesLevel2Item course = (ChapterExercisesLevel2Item) CourseData.get(position);
                                intent.putExtra("Title", course.getTitle());
                                intent.putExtra("KnowId", "" + course.getId());
                            }
                            intent.putExtra("TagTitle", "QualityCourse");
                            intent.putExtra("Type", "FC");
                            startActivity(intent);
                            break;
                    }
                }
            });
        }else{
            homeChapterExercisesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    if (CourseData.get(position).getItemType() == 0) {
                        ChapterExercisesLevel0Item exercise = (ChapterExercisesLevel0Item) CourseData.get(position);
                        // The same header rule as for courses applies: a top-level row with
                        // children only shows its children.
                        if (exercise.getSubItems() != null && exercise.getSubItems().size() > 0) {
                            return;
                        } else {
                            intent.putExtra("SectionName", exercise.getTitle());
                            intent.putExtra("knowId",exercise.getId());
                        }
                    }else if(CourseData.get(position).getItemType() == 1){
                        ChapterExercisesLevel1Item exercise = (ChapterExercisesLevel1Item) CourseData.get(position);
                        intent.putExtra("SectionName", exercise.getTitle());
                        intent.putExtra("knowId",exercise.getId());
                    }else{
                        ChapterExercisesLevel2Item exercise = (ChapterExercisesLevel2Item) CourseData.get(position);
                        intent.putExtra("SectionName", exercise.getTitle());
                        intent.putExtra("knowId", exercise.getId());
                    }
                    // Every question launch passes QType "SC", Type "Test" and the course id from
                    // CheckCourseCache, the same course id the favorites request used.
                    intent.putExtra("QType", "SC");
                    intent.putExtra("Type", "Test");
                    intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                    startActivity(intent);
                }
            });

            homeChapterExercisesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Builds the same extras as the question row click, without the header check.
                    switch (view.getId()){
                        case R.id.allLevel0Layout:
                            Intent intent = new Intent(mContext, AnswerActivity.class);
                            if (CourseData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item exercise = (ChapterExercisesLevel0Item) CourseData.get(position);
                                intent.putExtra("SectionName", exercise.getTitle());
                                intent.putExtra("knowId", exercise.getId());
                            }else if(CourseData.get(position).getItemType() == 1){
                                ChapterExercisesLevel1Item exercise = (ChapterExercisesLevel1Item) CourseData.get(position);
                                intent.putExtra("SectionName", exercise.getTitle());
                                intent.putExtra("knowId",exercise.getId());
                            }else{
                                ChapterExercisesLevel2Item exercise = (ChapterExercisesLevel2Item) CourseData.get(position);
                                intent.putExtra("SectionName", exercise.getTitle());
                                intent.putExtra("knowId",exercise.getId());
                            }
                            intent.putExtra("QType","SC");
                            intent.putExtra("Type","Test");
                            intent.putExtra("courseId",CheckCourseCache.getCheckCourseId(mContext));
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void questionOnSuccess(ArrayList<MultiItemEntity> arrayList) {
        rvChildList.setVisibility(View.VISIBLE);
        // type chooses the adapter: "1" goes to the question adapter and any other value to the
        // course adapter.
        if (type.equals("1")) {
            homeChapterExercisesAdapter.setNewData(arrayList);
            // expand is called with the item's index in arrayList, so each top-level item with
            // children has its sub-items shown at once. An empty list skips the loop and leaves
            // the list visible but empty.
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getItemType() == 0) {
                    ChapterExercisesLevel0Item exercise = (ChapterExercisesLevel0Item) arrayList.get(i);
                    if (exercise.getSubItems() != null && exercise.getSubItems().size() > 0) {
                        homeChapterExercisesAdapter.expand(i);
                    }
                }
            }
            // A final full refresh redraws the list after all expansions.
            homeChapterExercisesAdapter.notifyDataSetChanged();
        } else {
            courseAdapter.setNewData(arrayList);
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getItemType() == 0) {
                    ChapterExercisesLevel0Item course = (ChapterExercisesLevel0Item) arrayList.get(i);
                    if (course.getSubItems() != null && course.getSubItems().size() > 0) {
                        courseAdapter.expand(i);
                    }
                }
            }
            courseAdapter.notifyDataSetChanged();
        }
        // Assigned after the adapter is filled, so later click positions are resolved against this
        // list.
        CourseData = arrayList;
    }

    @Override
    public void questionOnFailure(String msg) {
        // Failure and error both hide the list outright; msg is not shown anywhere.
        rvChildList.setVisibility(View.GONE);
    }

    @Override
    public void questionOnError(String msg) {
        rvChildList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter created in initView and drops the reference to it.
        super.onDestroy();
        if (favoritesQuestionPresenter != null) {
            favoritesQuestionPresenter.destroy();
            favoritesQuestionPresenter = null;
        }
    }

    /**
     * Loading notices are ignored, so the list keeps the visibility the last callback gave it.
     */
    @Override
    public void questionOnLoading(String msg) {

    }
}
