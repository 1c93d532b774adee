/*
 * Holds six String values, each with a getter and a setter; none is checked or derived from
 * another, so sign is kept exactly as set and is not computed from the other fields here.
 */
package com.calbezo.yingxuetang.model.bean;

public class WXPayBean {
    private String appId;
    private String nonceStr;
    private String partnerId;
    private String prepayId;
    private String sign;
    /**
     * timestamp is a String, not a number, so it passes through unchanged and must be parsed
     * before any arithmetic.
     */
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
