package com.evtanix.b2c.android.common_video_lib.fold.event;

/**
 * 非折叠态或者折叠态中的展开态
 */
public class NormalModeEvent {
}
