/*
 * Groups order data in nested static classes only: the outer class has no fields, an order row is
 * an OrderBean.ListBean, and its package is a ListBean.StudyPackageBean reached through
 * getStudyPackage. Because both nested classes are static, each can be created on its own without
 * an OrderBean instance. Values pass through the setters unchanged, and nothing validates or
 * converts them.
 */
package com.calbezo.yingxuetang.model.bean;

public class OrderBean {
    /**
     * One order row; its getters expose the id, order number, price and the attached study
     * package.
     */
    public static class ListBean {
        private String comform;
        /**
         * createTime is a long while updateTime below is a String, so the two timestamps cannot be
         * compared until updateTime is parsed.
         */
        private long createTime;
        private int id;
        private String orderInfo;
        private String orderNo;
        private String payType;
        private String phone;
        /**
         * price is a double here but an int in StudyPackageBean, so copying a package price into
         * an order widens without loss, while going the other way needs a cast that drops the
         * fraction, e.g. 19.9 becomes 19.
         */
        private double price;
        private int status;
        /**
         * Holds a reference, not a copy: getStudyPackage returns the same object that
         * setStudyPackage stored, so changes made through it show in this order, and it stays null
         * until set.
         */
        private StudyPackageBean studyPackage;
        private String targetId;
        private String updateTime;
        private String userId;

        public void setComform(String comform) {
            this.comform = comform;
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

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public StudyPackageBean getStudyPackage() {
            return studyPackage;
        }

        public void setStudyPackage(StudyPackageBean studyPackage) {
            this.studyPackage = studyPackage;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The package attached to an order; only its name has a getter, and its createTime is a
         * String, unlike the order's long createTime.
         */
        public static class StudyPackageBean {
            private String alternateImg;
            private String content;
            private int courseId;
            private String courseware;
            private String createTime;
            private int id;
            private int limitNumber;
            private String liveBroadcast;
            private String mockTest;
            private String name;
            private String overTheYears;
            private int price;
            private String quesCate;
            private String showImg;
            private String student;
            private String teacher;

            public void setAlternateImg(String alternateImg) {
                this.alternateImg = alternateImg;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseware(String courseware) {
                this.courseware = courseware;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLimitNumber(int limitNumber) {
                this.limitNumber = limitNumber;
            }

            public void setLiveBroadcast(String liveBroadcast) {
                this.liveBroadcast = liveBroadcast;
            }

            public void setMockTest(String mockTest) {
                this.mockTest = mockTest;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOverTheYears(String overTheYears) {
                this.overTheYears = overTheYears;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setQuesCate(String quesCate) {
                this.quesCate = quesCate;
            }

            public void setShowImg(String showImg) {
                this.showImg = showImg;
            }

            public void setStudent(String student) {
                this.student = student;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }
        }
    }
}
