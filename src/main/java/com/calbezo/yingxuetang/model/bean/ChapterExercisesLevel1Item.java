/*
 * Middle level of the chapter tree: an expandable item whose children are
 * ChapterExercisesLevel2Item, with its counts held as ints, and both its item type and level set
 * to 1.
 */
package com.calbezo.yingxuetang.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChapterExercisesLevel1Item extends AbstractExpandableItem<ChapterExercisesLevel2Item>
        implements MultiItemEntity {
    private int hasDoneQuestion;
    private int id;
    /**
     * Stored only; no getter in this class reads it back.
     */
    private int parentId;
    private int rightQuestion;
    private String title;
    private int totalQuestion;
    private int wrongQuestion;

    public void setHasDoneQuestion(int hasDoneQuestion) {
        this.hasDoneQuestion = hasDoneQuestion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRightQuestion(int rightQuestion) {
        this.rightQuestion = rightQuestion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setWrongQuestion(int wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
    }

    /**
     * Must differ from the 0 and 2 used by the other levels, because the item type selects the
     * row's layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 1 places it one step below ChapterExercisesLevel0Item when the tree expands or
     * collapses.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
