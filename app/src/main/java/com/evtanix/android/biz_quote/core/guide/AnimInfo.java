/*
 * Serializable pair that names a Lottie animation: its res/raw JSON resource id and the assets
 * folder holding its frame images.
 */
package com.evtanix.android.biz_quote.core.guide;

import java.io.Serializable;

/**
 * 动画资源信息，包括在res/raw的Lottie文件和在assets下存储动画的文件夹名称
 */
public class AnimInfo implements Serializable {

    /**
     * This fixed value keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long    serialVersionUID = -3023070176928160653L;
    /**
     * 在res/raw下的Lottie动画信息JSON文件资源ID
     */
    public               int     rawRes;

    /**
     * 动画每一帧的资源文件在assets下的存储文件夹名称
     */
    public               String  assetsFolder;

    public AnimInfo(int rawRes, String assetsFolder) {
        this.rawRes = rawRes;
        this.assetsFolder = assetsFolder;
    }
}
