/*
 * Top level of the expandable chapter tree used with the adapter library. It holds
 * ChapterExercisesLevel1Item children through AbstractExpandableItem and reports both item type
 * and level 0.
 */
package com.calbezo.yingxuetang.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChapterExercisesLevel0Item extends AbstractExpandableItem<ChapterExercisesLevel1Item>
        implements MultiItemEntity {
    // The counts hold a String (wrong book) or an Integer (other trees), as the parser gives them.
    private Object hasDoneQuestion;
    private int id;
    private Object rightQuestion;
    private String title;
    private Object totalQuestion;
    private Object wrongQuestion;

    public void setHasDoneQuestion(Object hasDoneQuestion) {
        this.hasDoneQuestion = hasDoneQuestion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRightQuestion(Object rightQuestion) {
        this.rightQuestion = rightQuestion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the Object as stored, so callers must check its type first: casting the String "12"
     * to Integer throws ClassCastException, and so does casting an Integer 12 to String.
     */
    public Object getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(Object totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setWrongQuestion(Object wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
    }

    /**
     * Type 0 must stay distinct from the 1 and 2 used by the other levels, because the item type
     * selects each row's layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
