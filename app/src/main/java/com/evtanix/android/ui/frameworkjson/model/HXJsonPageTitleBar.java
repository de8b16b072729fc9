package com.evtanix.android.ui.frameworkjson.model;

/**
 * Title bar settings of a JSON page; the page configuration carries it under "titlebar".
 */
public class HXJsonPageTitleBar {
}
