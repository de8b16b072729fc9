package com.evtanix.b2c.android.common_video_lib;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 视频页面的基类：CommonVideoLifecycle 按它统计视频页，视频浮窗在它位于顶部时不显示
 */
public abstract class BaseVideoActivity extends AppCompatActivity {
}
