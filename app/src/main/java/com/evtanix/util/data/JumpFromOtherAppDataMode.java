/*
 * Exposes the ifind share JumpFromOtherAppDataMode under this package and adds no members.
 */
package com.evtanix.util.data;

public class JumpFromOtherAppDataMode extends com.evtanix.ifind.share.model.JumpFromOtherAppDataMode {}
