/*
 * Keeps the process-wide pair of assistant views. The primary view is created with container type
 * 1 from a caller's context, and the secondary with type 2 on the current activity. getActiveView
 * prefers the secondary while it is in front and otherwise returns the primary, which may be null.
 * The destroy methods tear a view down and clear its field, so the getters return null afterwards.
 */
package com.tordabex;

import android.content.Context;

import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;

public class VoiceAssistantViewController {

  private static VoiceAssistantViewController instance = null;

  private VoiceAssistantView primaryView;

  private VoiceAssistantView secondaryView;

  /**
   * Creates the single instance lazily on the first call.
   */
  public static VoiceAssistantViewController getInstance() {
    if (instance == null) {
      synchronized (VoiceAssistantViewController.class) {
        if (instance == null) {
          instance = new VoiceAssistantViewController();
        }
      }
    }
    return instance;
  }

  public synchronized VoiceAssistantView createPrimaryView(Context context) {
    TabUIManager tabUIManager = Hexin.tabUIManager;
    if (tabUIManager != null) {
      tabUIManager.isTabEnabled(2719);
    }
    // A new primary replaces the stored reference; an earlier primary is not passed to onDestroy
    // here.
    return primaryView = VoiceAssistantManager.getInstance()
        .createView(context, 1);
  }

  public synchronized VoiceAssistantView createSecondaryView() {
    return secondaryView = VoiceAssistantManager.getInstance()
        .createView(MiddlewareProxy.getCurrentActivity2(), 2);
  }

  public void destroyPrimaryView() {
    if (primaryView == null) {
      return;
    }
    // Speech synthesis is stopped and manager state cleared before the view is destroyed. The
    // event is sent only when a primary view existed.
    VASdkManager.getInstance().getSpeechModule().stopSynthesize();
    VoiceAssistantManager.getInstance().clear();
    primaryView.onDestroy();
    primaryView = null;
    HexinCBASUtil.sendBehaviorCbas("yuyinzhushou.tuijian.guanbi", false);
  }

  public void destroySecondaryView() {
    if (secondaryView != null) {
      // The secondary view's status bar is reset only when no primary view is in front, which
      // leaves an in-front primary's status bar as it is.
      if ((primaryView == null || !primaryView.isOnForeground())) {
        secondaryView.setStatusBar(false);
      }
      secondaryView.onDestroy();
      secondaryView = null;
    }
  }

  VASdkView getActiveView() {
    if (secondaryView != null && secondaryView.isOnForeground()) {
      return secondaryView;
    }
    return primaryView;
  }

  public VoiceAssistantView getPrimaryView() {
    return primaryView;
  }

  public VoiceAssistantView getSecondaryView() {
    return secondaryView;
  }

  public boolean isSecondaryOnForeground() {
    return secondaryView != null && secondaryView.isOnForeground();
  }

  public boolean isPrimaryOnForeground() {
    return primaryView != null && primaryView.isOnForeground();
  }

  public void setSecondaryOnForeground(boolean isForeground) {
    if (secondaryView != null) {
      secondaryView.setOnForeground(isForeground);
    }
  }

  public void setSecondaryHalfScreenOnForeground(boolean isForeground) {
    if (secondaryView != null) {
      secondaryView.setHalfScreenOnForeground(isForeground);
    }
  }
}
