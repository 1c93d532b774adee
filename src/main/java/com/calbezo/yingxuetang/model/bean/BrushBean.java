/*
 * Groups a list of ranking rows with one separate row held in selfRankBean; both use the fields of
 * BrushDataBean, since SelfRankBean adds none.
 */
package com.calbezo.yingxuetang.model.bean;

import java.util.List;

public class BrushBean {
    /**
     * Null until set; the list keeps the order the setter was given, because nothing here sorts by
     * score.
     */
    private List<BrushDataBean> brushDataBeans;
    private SelfRankBean selfRankBean;

    public List<BrushDataBean> getBrushDataBeans() {
        return brushDataBeans;
    }

    public void setBrushDataBeans(List<BrushDataBean> brushDataBeans) {
        this.brushDataBeans = brushDataBeans;
    }

    public SelfRankBean getSelfRankBean() {
        return selfRankBean;
    }

    public void setSelfRankBean(SelfRankBean selfRankBean) {
        this.selfRankBean = selfRankBean;
    }

    /**
     * One ranking row; avatar, nickname, score, student and term can be read back, while
     * createDate and id are only set.
     */
    public static class BrushDataBean {
        private String avatar;
        /**
         * A long, unlike the int fields beside it.
         */
        private long createDate;
        private int id;
        private String nickname;
        private int score;
        private int student;
        private int term;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStudent() {
            return student;
        }

        public void setStudent(int student) {
            this.student = student;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }
    }

    // selfRank has the keys of a rankList entry.
    public static class SelfRankBean extends BrushDataBean {
    }
}
