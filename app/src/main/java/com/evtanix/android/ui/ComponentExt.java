/*
 * Extends Component with a getLevel() accessor and a LEVEL_ONE constant equal to 1.
 */
package com.evtanix.android.ui;

/**
 * 页面节点拓展
 */

public interface ComponentExt extends com.evtanix.ifind.tool.frame.Component {

    public static final int LEVEL_ONE = 1;

    public int getLevel();
}
