/*
 * A two-option picker, ok and no, whose state lives in the public isPrint flag. onFinishInflate
 * sets the flag and the highlighted option from Log.logEnabled, and each click sets the flag and
 * moves the highlight through highlightSelected. Clicks change only isPrint, not Log.logEnabled,
 * so another class has to read the flag to act on it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogChangePrint extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * True while ok is the highlighted option and false while no is.
   */
  public boolean isPrint = false;
  private TextView okView;
  private TextView noView;

  public LogChangePrint(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LogChangePrint(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LogChangePrint(Context context) {
    super(context);
  }

  @Override
  public void onFinishInflate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18407, new Class[0], void.class).isSupported) {
      return;
    }
    super.onFinishInflate();
    okView = (TextView) findViewById(R.id.ok);
    noView = (TextView) findViewById(com.evtanix.ifind.android.R.id.no);
    // Both views are used through highlightSelected before the null checks below, so both ids must
    // be present in the inflated layout.
    if (Log.logEnabled) {
      isPrint = true;
      highlightSelected(okView);
    } else {
      isPrint = false;
      highlightSelected(noView);
    }
    // The listeners are attached after the first highlight, so the state shown at the start always
    // matches Log.logEnabled at inflation time.
    if (okView != null) {
      okView.setOnClickListener(new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18409,
              new Class[]{View.class}, void.class).isSupported) {
            return;
          }
          isPrint = true;
          highlightSelected(okView);
        }
      });

    }
    if (noView != null) {
      noView.setOnClickListener(new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18410,
              new Class[]{View.class}, void.class).isSupported) {
            return;
          }
          isPrint = false;
          highlightSelected(noView);
        }
      });
    }
  }

  private void highlightSelected(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18408, new Class[]{View.class},
        void.class).isSupported) {
      return;
    }
    // Both options are reset to grey 0xFF999999 first and then the chosen one turns blue
    // 0xFF007AFF, so exactly one stays blue.
    okView.setTextColor(0xFF999999);
    noView.setTextColor(0xFF999999);
    ((TextView) v).setTextColor(0xFF007AFF);
  }
}
