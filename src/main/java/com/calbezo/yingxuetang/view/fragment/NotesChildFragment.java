/*
 * Shows the user's notes as an expandable chapter list and opens the matching screen when a row is
 * tapped. onCreateView reads the "TagTitle" argument, builds the list and the NotesListPresenter,
 * then asks the presenter for notes of type "2" for the "课程" tab or type "1" otherwise. Results
 * return through the INotesView callbacks. notesListOnSuccess binds the rows, expands level-0
 * entries that have children, and stores the list in courseData. Both click listeners read
 * courseData by adapter position. The "课程" tab launches BCVideoActivity; other tabs launch
 * AnswerActivity.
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.presenter.NotesListPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AnswerActivity;
import com.calbezo.yingxuetang.view.activity.BCVideoActivity;
import com.calbezo.yingxuetang.view.adapter.HomeChapterExercisesAdapter;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.INotesView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Description：在笔记和问答界面中我的笔记和我的收藏界面
 */

public class NotesChildFragment extends Fragment implements INotesView {
    /**
     * Inflated with a null parent; every view below is looked up from this root.
     */
    private View root;
    private Context mContext;
    private RecyclerView rvNotes;
    private SmartRefreshLayout srlRefresh;
    private LinearLayout root_empty_layout;
    private NotesListPresenter notesListPresenter;
    private HomeChapterExercisesAdapter homeChapterExercisesAdapter;
    /**
     * Read once in onCreateView. "课程" selects course notes (request type "2", clicks open the
     * video screen); any other value requests type "1" and clicks open the answer screen.
     */
    private String TagTitle; //父容器传来的标题
    /**
     * The same list object that notesListOnSuccess hands to the adapter, so adapter positions
     * index it directly; it is assigned only in that callback.
     */
    private ArrayList<MultiItemEntity> courseData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_notes_child, null);
        mContext = getActivity();

        //获取父容器传来的Title
        TagTitle = getArguments().getString("TagTitle");
        // initView has to run first: it creates the adapter that initListener attaches to and the
        // presenter used by the request below.
        initView();
        initListener();
        // The token and course id are read from their caches at request time, so the list reflects
        // whichever course is selected when the view is created.
        if (TagTitle.equals("课程")) {//如果是课程界面中的笔记界面
            notesListPresenter.getNotesList(mContext, "2", VipUserCache.getToken(mContext), CheckCourseCache.getCheckCourseId(mContext));
        } else {
            notesListPresenter.getNotesList(mContext, "1", VipUserCache.getToken(mContext), CheckCourseCache.getCheckCourseId(mContext));
        }

        return root;
    }

    private void initView() {
        srlRefresh = root.findViewById(R.id.srlRefresh);
        rvNotes = root.findViewById(R.id.rvNotes);
        //RecyclerView条目间的边界展示布局
        rvNotes.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        root_empty_layout = root.findViewById(R.id.root_empty_layout);

        // Starts with no data; rows are supplied by notesListOnSuccess.
        homeChapterExercisesAdapter = new HomeChapterExercisesAdapter(null);
        rvNotes.setAdapter(homeChapterExercisesAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvNotes.setLayoutManager(layoutManager);

        // The presenter keeps this fragment as its view and reports back through
        // notesListOnSuccess, notesListOnFailure and notesListOnError.
        notesListPresenter = new NotesListPresenter(this);
    }

    private void initListener() {
        // Fires only for the allLevel0Layout child view. Unlike the row click below, it does not
        // check for sub items, so a level-0 row with children still navigates.
        homeChapterExercisesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.allLevel0Layout:
                        if (TagTitle.equals("课程")) {//课程笔记，跳转视频界面
                            Intent videoIntent = new Intent(mContext, BCVideoActivity.class);
                            // Item type 0 and 1 are tested explicitly; any other type is cast to
                            // ChapterExercisesLevel2Item.
                            if (courseData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item chapterExercisesLevel0Item = (ChapterExercisesLevel0Item) courseData.get(position);
                                videoIntent.putExtra("Title", chapterExercisesLevel0Item.getTitle());
                                // The video screen receives the id as a String under "KnowId";
                                // appending "" does the conversion.
                                videoIntent.putExtra("KnowId", chapterExercisesLevel0Item.getId() + "");
                            } else if (courseData.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item chapterExercisesLevel1Item = (ChapterExercisesLevel1Item) courseData.get(position);
                                videoIntent.putExtra("Title", chapterExercisesLevel1Item.getTitle());
                                videoIntent.putExtra("KnowId", chapterExercisesLevel1Item.getId() + "");
                            } else {
                                ChapterExercisesLevel2Item chapterExercisesLevel2Item = (ChapterExercisesLevel2Item) courseData.get(position);
                                videoIntent.putExtra("Title", chapterExercisesLevel2Item.getTitle());
                                videoIntent.putExtra("KnowId", chapterExercisesLevel2Item.getId() + "");
                            }
                            // Notes always open the video screen with these fixed "Type" and
                            // "TagTitle" values, whatever the row level.
                            videoIntent.putExtra("Type", "BJ");
                            videoIntent.putExtra("TagTitle", "QualityCourse");
                            startActivity(videoIntent);
                        } else {//否则跳转答题界面
                            Intent notesIntent = new Intent(mContext, AnswerActivity.class);
                            if (courseData.get(position).getItemType() == 0) {
                                ChapterExercisesLevel0Item chapterExercisesLevel0Item = (ChapterExercisesLevel0Item) courseData.get(position);
                                notesIntent.putExtra("SectionName", chapterExercisesLevel0Item.getTitle());
                                // The answer screen uses the lowercase key "knowId" and receives
                                // the id unconverted, so the receiving side must read it with the
                                // id's own type, not as a String.
                                notesIntent.putExtra("knowId", chapterExercisesLevel0Item.getId());
                            } else if (courseData.get(position).getItemType() == 1) {
                                ChapterExercisesLevel1Item chapterExercisesLevel1Item = (ChapterExercisesLevel1Item) courseData.get(position);
                                notesIntent.putExtra("SectionName", chapterExercisesLevel1Item.getTitle());
                                notesIntent.putExtra("knowId", chapterExercisesLevel1Item.getId());
                            } else {
                                ChapterExercisesLevel2Item chapterExercisesLevel2Item = (ChapterExercisesLevel2Item) courseData.get(position);
                                notesIntent.putExtra("SectionName", chapterExercisesLevel2Item.getTitle());
                                notesIntent.putExtra("knowId", chapterExercisesLevel2Item.getId());
                            }
                            // Fixed extras for the answer screen, plus the course id read from the
                            // cache at click time.
                            notesIntent.putExtra("QType", "NQ");
                            notesIntent.putExtra("Type", "Test");
                            notesIntent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                            startActivity(notesIntent);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Whole-row click. For a level-0 row that has sub items it returns without launching
        // anything, so only level-0 rows without children, and all level-1 and level-2 rows,
        // navigate.
        homeChapterExercisesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (TagTitle.equals("课程")) {//课程笔记，跳转视频界面
                    Intent videoIntent = new Intent(mContext, BCVideoActivity.class);
                    if (courseData.get(position).getItemType() == 0) {
                        ChapterExercisesLevel0Item chapterExercisesLevel0Item = (ChapterExercisesLevel0Item) courseData.get(position);
                        // Example: a level-0 row with 3 sub items returns early; one whose sub
                        // item list is null or empty opens the screen.
                        if (chapterExercisesLevel0Item.getSubItems() == null || chapterExercisesLevel0Item.getSubItems().size() <= 0) {
                            videoIntent.putExtra("Title", chapterExercisesLevel0Item.getTitle());
                            videoIntent.putExtra("KnowId", chapterExercisesLevel0Item.getId() + "");
                        } else {
                            return;
                        }

                    } else if (courseData.get(position).getItemType() == 1) {
                        ChapterExercisesLevel1Item chapterExercisesLevel1Item = (ChapterExercisesLevel1Item) courseData.get(position);
                        videoIntent.putExtra("Title", chapterExercisesLevel1Item.getTitle());
                        videoIntent.putExtra("KnowId", chapterExercisesLevel1Item.getId() + "");

                    } else {
                        ChapterExercisesLevel2Item chapterExercisesLevel2Item = (ChapterExercisesLevel2Item) courseData.get(position);
                        videoIntent.putExtra("Title", chapterExercisesLevel2Item.getTitle());
                        videoIntent.putExtra("KnowId", chapterExercisesLevel2Item.getId() + "");
                    }
                    videoIntent.putExtra("Type", "BJ");
                    videoIntent.putExtra("TagTitle", "QualityCourse");
                    startActivity(videoIntent);
                } else {//否则跳转答题界面
                    Intent intent = new Intent(mContext, AnswerActivity.class);
                    if (courseData.get(position).getItemType() == 0) {
                        ChapterExercisesLevel0Item chapterExercisesLevel0Item = (ChapterExercisesLevel0Item) courseData.get(position);
                        if (chapterExercisesLevel0Item.getSubItems() == null || chapterExercisesLevel0Item.getSubItems().size() <= 0) {
                            intent.putExtra("SectionName", chapterExercisesLevel0Item.getTitle());
                            intent.putExtra("knowId", chapterExercisesLevel0Item.getId());
                        } else {
                            return;
                        }

                    } else if (courseData.get(position).getItemType() == 1) {
                        ChapterExercisesLevel1Item chapterExercisesLevel1Item = (ChapterExercisesLevel1Item) courseData.get(position);
                        intent.putExtra("SectionName", chapterExercisesLevel1Item.getTitle());
                        intent.putExtra("knowId", chapterExercisesLevel1Item.getId());

                    } else {
                        ChapterExercisesLevel2Item chapterExercisesLevel2Item = (ChapterExercisesLevel2Item) courseData.get(position);
                        intent.putExtra("SectionName", chapterExercisesLevel2Item.getTitle());
                        intent.putExtra("knowId", chapterExercisesLevel2Item.getId());
                    }
                    intent.putExtra("QType", "NQ");
                    intent.putExtra("Type", "Test");
                    intent.putExtra("courseId", CheckCourseCache.getCheckCourseId(mContext));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void notesListOnSuccess(ArrayList<MultiItemEntity> multiItemEntities) {
        // A successful load always shows the list, even when the returned list is empty.
        root_empty_layout.setVisibility(View.GONE);
        rvNotes.setVisibility(View.VISIBLE);
        homeChapterExercisesAdapter.setNewData(multiItemEntities);
        // Each level-0 entry that has sub items is expanded at its index in the list just bound.
        for (int position = 0; position < multiItemEntities.size(); position++) {
            if (multiItemEntities.get(position).getItemType() == 0) {
                ChapterExercisesLevel0Item chapterExercisesLevel0Item = (ChapterExercisesLevel0Item) multiItemEntities.get(position);
                if (chapterExercisesLevel0Item.getSubItems() != null && chapterExercisesLevel0Item.getSubItems().size() > 0) {
                    homeChapterExercisesAdapter.expand(position);
                }
            }
        }

        // Called after all expand calls so the RecyclerView redraws once with the final rows.
        homeChapterExercisesAdapter.notifyDataSetChanged();
        // Stored last; until the first success the click listeners have no list to read.
        courseData = multiItemEntities;

    }

    /**
     * Failure and error both swap in the empty layout and ignore msg. Rows from an earlier load
     * stay in the adapter but are hidden.
     */
    @Override
    public void notesListOnFailure(String msg) {
        root_empty_layout.setVisibility(View.VISIBLE);
        rvNotes.setVisibility(View.GONE);
    }

    @Override
    public void notesListOnError(String msg) {
        root_empty_layout.setVisibility(View.VISIBLE);
        rvNotes.setVisibility(View.GONE);
    }

    /**
     * No loading indicator; the callback is intentionally empty.
     */
    @Override
    public void loading(String msg) {

    }

    /**
     * The presenter is released and cleared; the null check keeps a second call from touching it
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notesListPresenter != null) {
            notesListPresenter.destroy();
            notesListPresenter = null;
        }
    }
}
