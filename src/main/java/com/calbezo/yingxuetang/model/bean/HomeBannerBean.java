/*
 * One banner entry: adType, imageUrl and target can be read back, while colId, id, seq and verId
 * are only set.
 */
package com.calbezo.yingxuetang.model.bean;

public class HomeBannerBean {
    private int adType;
    private int colId;
    private int id;
    private String imageUrl;
    /**
     * seq is held as a String, so any numeric ordering needs it parsed first; compared as text,
     * "10" sorts before "9".
     */
    private String seq;
    private String target;
    private int verId;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setVerId(int verId) {
        this.verId = verId;
    }
}
