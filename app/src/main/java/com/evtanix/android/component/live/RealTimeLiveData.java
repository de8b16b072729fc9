/*
 * Mutable holder for one live item: string fields for ids, name, time, image URLs, text and person
 * count, plus a video flag, an int video state, a video URL and a fromGlobalPlay flag. parseState
 * turns a status string into the state codes VideoConstants uses. Nothing in the class calls it,
 * so callers pass its result to setVideoState themselves.
 */
package com.evtanix.android.component.live;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RealTimeLiveData {
    /**
     * Static and shared by every instance; PatchProxy consults it in parseState.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String liveContentId;
    private String fid;
    private String courseId;
    private String userId;
    private String seq;
    private String name;
    private String time;
    private String headImageUrl;
    private String newSpeak;
    private String personNum;
    private String imageUrl;
    private boolean video;
    /**
     * Holds a state code; parseState yields only 0 to 3, never stateClosed (5).
     */
    private int videoState;
    private String videoUrl;
    /**
     * The only field with an explicit default; the rest start at null, false or 0.
     */
    private boolean fromGlobalPlay = false;

    /**
     * Case-sensitive: "ready" gives 0, "living" 1, "record" 2, and anything else gives 3,
     * including null and "Living". These equal stateReady, stateLive, stateRecord and
     * stateFinished.
     */
    public static int parseState(String status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 26611, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The initial 1 is overwritten in every branch below.
        int videoState = 1;
        if ("ready".equals(status)) {
            videoState = 0;
        } else if ("living".equals(status)) {
            videoState = 1;
        } else if ("record".equals(status)) {
            videoState = 2;
        } else {
            videoState = 3;
        }
        return videoState;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Stored without a range check; VideoConstants.updateStateView leaves its views untouched for
     * codes outside 0 to 3.
     */
    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getFid() {
        return this.fid;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLiveContentId() {
        return this.liveContentId;
    }

    public String getName() {
        return this.name;
    }

    public String getNewSpeak() {
        return this.newSpeak;
    }

    public String getPersonNum() {
        return this.personNum;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getTime() {
        return this.time;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getVideoState() {
        return this.videoState;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public boolean isFromGlobalPlay() {
        return this.fromGlobalPlay;
    }

    public boolean isVideo() {
        return this.video;
    }

    public void setCourseId(String courseid) {
        this.courseId = courseid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFromGlobalPlay(boolean fromGlobalPlay) {
        this.fromGlobalPlay = fromGlobalPlay;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLiveContentId(String livecontentid) {
        this.liveContentId = livecontentid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewSpeak(String newSpeak) {
        this.newSpeak = newSpeak;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
