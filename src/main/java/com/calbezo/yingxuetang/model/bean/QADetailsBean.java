/*
 * Holds the full record of one question thread: its own text and ids, an optional question model
 * with answer choices, a video resource model and a list of replies. Data goes in through setters
 * and comes out through getters that hand back the same nested objects and lists, not copies.
 * QuestionModelBean nests ChoicesBean, and ResourceModelBean takes every field of VideoBean by
 * extending it, adding only an update time. No method checks for null, so a missing question
 * model, resource model or reply list reads back as null.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class QADetailsBean {
    private String content;
    private int courseId;
    /**
     * createTime is a long but updateTime below is a String, so the two cannot be compared without
     * parsing updateTime first.
     */
    private long createTime;
    private int id;
    private String questionId;
    /**
     * questionModel and resourceModel are independent references; either stays null when its
     * setter is never called, so callers must check before reading through them.
     */
    private QuestionModelBean questionModel;
    private ResourceModelBean resourceModel;
    private int state;
    private int student;
    private String studentName;
    private String title;
    /**
     * getTopicReplylist returns this list as stored; it is null until set, and any change a caller
     * makes to the returned list shows here.
     */
    private List<TopicReplylistBean> topicReplylist;
    private String tyep;
    private String updateTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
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

    public QuestionModelBean getQuestionModel() {
        return questionModel;
    }

    public void setQuestionModel(QuestionModelBean questionModel) {
        this.questionModel = questionModel;
    }

    public ResourceModelBean getResourceModel() {
        return resourceModel;
    }

    public void setResourceModel(ResourceModelBean resourceModel) {
        this.resourceModel = resourceModel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudent(int student) {
        this.student = student;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopicReplylistBean> getTopicReplylist() {
        return topicReplylist;
    }

    public void setTopicReplylist(List<TopicReplylistBean> topicReplylist) {
        this.topicReplylist = topicReplylist;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The question attached to a thread; its courseId is a String while the outer bean's courseId
     * is an int, so matching them needs a conversion, e.g. "12" here against 12 there.
     */
    public static class QuestionModelBean {
        /**
         * answer0 and choice0 are single strings held beside the choices list; the class neither
         * links them nor derives one from the other.
         */
        private String answer0;
        private int categoryId;
        private String choice0;
        /**
         * Each ChoicesBean pairs an index string with its content text; the list keeps whatever
         * order the setter received, and nothing here sorts by index.
         */
        private List<ChoicesBean> choices;
        private String courseId;
        private String courseKnowId;
        private long createDate;
        private String description;
        private String descriptionurl;
        private int id;
        /**
         * quesLevel and quesType are plain ints with no range check, while quesScore is kept as a
         * String.
         */
        private int quesLevel;
        private String quesScore;
        private String questionCode;
        private int quesType;
        private String title;
        private long updateDate;

        public String getAnswer0() {
            return answer0;
        }

        public void setAnswer0(String answer0) {
            this.answer0 = answer0;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getChoice0() {
            return choice0;
        }

        public void setChoice0(String choice0) {
            this.choice0 = choice0;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        public void setChoices(List<ChoicesBean> choices) {
            this.choices = choices;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseKnowId(String courseKnowId) {
            this.courseKnowId = courseKnowId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescriptionurl(String descriptionurl) {
            this.descriptionurl = descriptionurl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQuesLevel(int quesLevel) {
            this.quesLevel = quesLevel;
        }

        public void setQuesScore(String quesScore) {
            this.quesScore = quesScore;
        }

        public void setQuestionCode(String questionCode) {
            this.questionCode = questionCode;
        }

        public void setQuesType(int quesType) {
            this.quesType = quesType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public static class ChoicesBean {
            private String content;
            private String index;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }
        }
    }

    // resourceModel is a video resource, plus its update time.
    public static class ResourceModelBean extends VideoBean {
        /**
         * This updateTime is a long, while QADetailsBean's own updateTime is a String, so the same
         * name holds different types at the two levels.
         */
        private long updateTime;

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One reply in the thread; userType is read as an int and updateTime as a long, and userId is
     * an int here, while other beans keep user ids as Strings.
     */
    public static class TopicReplylistBean {
        private String content;
        private int courseId;
        private long createTime;
        private int id;
        private String title;
        private int topicId;
        private long updateTime;
        private int userId;
        private int userType;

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

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
