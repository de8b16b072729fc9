package com.evtanix.android.component.ad.view;

/**
 * Configuration of one first-page module node, handed to the node through
 * AbsFirstpageNode.setEnity. tjID identifies the module; the node's cache file name is built from
 * it ("tjID_fileUrl").
 */
public class FirstpageNodeEnity {

    public String tjID;
}
