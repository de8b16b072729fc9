package com.evtanix.b2c.android.common_video_lib.fold.event;

/**
 * 横向半折叠态
 */
public class HorizontalHalfFoldEvent {
}
