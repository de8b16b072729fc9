package com.evtanix.b2c.android.common_video_lib.fold.event;

/**
 * 纵向半折叠态
 */
public class VerticalHalfFoldEvent {
}
