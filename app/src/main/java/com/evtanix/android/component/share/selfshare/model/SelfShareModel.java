/*
 * An empty class with no fields, methods or state.
 */
package com.evtanix.android.component.share.selfshare.model;

public class SelfShareModel {}
