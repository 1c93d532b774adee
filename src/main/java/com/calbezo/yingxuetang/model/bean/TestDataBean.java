/*
 * Holds no data of its own and serves only as the enclosing instance for ChildTestData, which
 * stores a string id, a string time and an int order value.
 */
package com.calbezo.yingxuetang.model.bean;

public class TestDataBean {
    // Not static: callers create it as outer.new ChildTestData().
    public class ChildTestData {
        /**
         * Because the class is inner, each instance also keeps a hidden reference to the
         * TestDataBean that created it.
         */
        private String cTime;
        private String id;
        private int mOrder;

        public String getcTime() {
            return cTime;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getmOrder() {
            return mOrder;
        }

        public void setmOrder(int mOrder) {
            this.mOrder = mOrder;
        }
    }
}
