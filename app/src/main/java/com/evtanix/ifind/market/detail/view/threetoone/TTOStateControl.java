/*
 * Holds four boolean UI flags in one lazily created, process-wide instance, so all code that calls
 * getInstance sees the same state. Callers read and write each flag directly through its getter
 * and setter; nothing here ties the flags to one another or resets them. first starts true and the
 * other three start false.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 *  状态管理
 *
 * */
public class TTOStateControl {

  private static TTOStateControl instance = null;
  public static ChangeQuickRedirect changeQuickRedirect;
  /** 概况横版展开 */
  private boolean flex = false;
  /** 前后状态联动改变 */
  private boolean flexChange = false;
  private boolean first = true;
  /** 是否展开 */
  private boolean kcbOpen = false;

  /**
   * Double-checked creation: the class lock is taken only while instance is still null, and when
   * PatchProxy reports isSupported its result is returned instead.
   */
  public static TTOStateControl getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78949, new Class[0],
        TTOStateControl.class);
    if (result.isSupported) {
      return (TTOStateControl) result.result;
    }
    if (instance == null) {
      synchronized (TTOStateControl.class) {
        if (instance == null) {
          instance = new TTOStateControl();
        }
      }
    }
    return instance;
  }

  public boolean getFirst() {
    return first;
  }

  public boolean getFlex() {
    return flex;
  }

  public boolean getFlexChange() {
    return flexChange;
  }

  public boolean getKCBOpen() {
    return kcbOpen;
  }

  public void setFirst(boolean first) {
    this.first = first;
  }

  public void setFlex(boolean isFlex) {
    this.flex = isFlex;
  }

  public void setFlexChange(boolean isFlexChange) {
    this.flexChange = isFlexChange;
  }

  public void setKCBOpen(boolean KCBOpen) {
    this.kcbOpen = KCBOpen;
  }
}
