package com.evtanix.android.component.firstpage;

/**
 * 首席：一位首席分析师的条目，由 ShouxiListRequest 从接口返回的 body 逐条解析而来。
 * isAttention 为 0 表示未关注，-1 表示不显示关注按钮，其他值表示已关注。
 */
public class ModuleShouxi {

    private String ifindId;
    private String headImg;
    private String name;
    private String mechanism;
    private String workTitle;
    private String strategyEarn;
    private int fanNum;
    private int starNum;
    private int isAttention;

    public String getIfindId() {
        return ifindId;
    }

    public void setIfindId(String ifindId) {
        this.ifindId = ifindId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMechanism() {
        return mechanism;
    }

    public void setMechanism(String mechanism) {
        this.mechanism = mechanism;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getStrategyEarn() {
        return strategyEarn;
    }

    public void setStrategyEarn(String strategyEarn) {
        this.strategyEarn = strategyEarn;
    }

    public int getFanNum() {
        return fanNum;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
