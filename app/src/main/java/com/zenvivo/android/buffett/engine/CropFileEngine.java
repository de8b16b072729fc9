package com.zenvivo.android.buffett.engine;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Implementations crop sourceUri into destinationUri, started from the given activity under
 * requestCode.
 */
public interface CropFileEngine {
    /**
     * 裁剪
     *
     * @param activity       发起裁剪的Activity
     * @param sourceUri      原始文件
     * @param destinationUri 输出文件
     * @param dataSource     原始数据源
     * @param requestCode    请求码
     */
    void crop(Activity activity, Uri sourceUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}
