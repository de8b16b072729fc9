/*
 * Base for update models; carries the shared totalSize count.
 */
package com.evtanix.android.ui.frameworkjson.model;

public abstract class BaseDataModel {
    public int totalSize;
}
