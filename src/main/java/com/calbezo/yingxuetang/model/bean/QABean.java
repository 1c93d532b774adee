/*
 * Carries a list of question entries together with a target id. getList returns the stored list
 * itself, so a caller that adds or removes items changes this bean's contents. The list is null
 * until setList is called.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class QABean {
    private List<ListBean> list;
    private String targetId;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * One entry of the list; content, id and updateTime are readable, and both time fields are
     * long, so entries can be ordered by comparing them directly.
     */
    public static class ListBean {
        private String content;
        private int courseId;
        private long createTime;
        private int id;
        private String questionId;
        private int state;
        private int student;
        private String title;
        private String tyep;
        private long updateTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStudent(int student) {
            this.student = student;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTyep(String tyep) {
            this.tyep = tyep;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
