/*
 * A LinearLayout navigation bar that inflates the layout named by its inflatedLayoutId attribute
 * and shows a title in that layout's navi_title TextView. The title comes first from the textId
 * attribute and later from setTitle. setTitle records the new title and sends it in a Message to
 * NaviHandler, which writes it into the view when the message is handled. Content is inflated only
 * through the attribute constructor with an Activity context. Otherwise contentView stays null and
 * setTitle does nothing.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleNaviBar extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private NaviHandler naviHandler;

    /**
     * setTitle and handleMessage use the same "title" literal as this key.
     */
    private static final String TITLE_KEY = "title";

    /**
     * Has the value 1, which is the what that setTitle sets and handleMessage checks.
     */
    private final static int MSG_SET_TITLE = 0x1;

    private int layoutId = 0;

    private View contentView;

    /**
     * Starts empty, so setTitle("") is ignored until some other title has been set.
     */
    private String title = "";

    public SimpleNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleNaviBar(Context context) {
        super(context);
    }

    /**
     * Reads two resource ids from the SimpleNaviBar styleable, inflates the layout when the
     * context is an Activity, and applies textId to navi_title. It then creates the handler.
     */
    private final void initAttributes(Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54368, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && attrs != null) {
            TypedArray atba = context.obtainStyledAttributes(attrs, R.styleable.SimpleNaviBar);
            this.layoutId = atba.getResourceId(R.styleable.SimpleNaviBar_inflatedLayoutId, 0);
            int textId = atba.getResourceId(R.styleable.SimpleNaviBar_textId, 0);
            // Both values are read before the TypedArray is recycled, because it must not be used
            // after recycle.
            atba.recycle();
            if (context instanceof Activity) {
                // Inflating with a null root drops the layout's own root layout params, so
                // full-size params are given explicitly in addView.
                this.contentView = ((Activity) context).getLayoutInflater().inflate(this.layoutId, null);
                View view = this.contentView;
                if(view != null) {
                    // A textId of 0 means the attribute was absent, so the inflated layout keeps
                    // its own title text.
                    if(textId != 0) {
                        ((TextView) view.findViewById(R.id.navi_title)).setText(textId);
                    }
                    addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // Created even when nothing was inflated. A Handler built without a Looper binds to the
        // constructing thread's looper, so title updates run on that thread.
        this.naviHandler = new NaviHandler();
    }

    public void setTitle(String title) {
        // The call proceeds only when content exists and the title differs from the last one sent.
        // For example, setTitle("A") twice posts one message.
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 54369, new Class[]{String.class}, Void.TYPE).isSupported && this.contentView != null && !this.title.equals(title)) {
            this.title = title;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            msg.setData(bundle);
            msg.what = 1;
            // The field changes at once, but the visible text changes only when the queued message
            // is handled.
            this.naviHandler.sendMessage(msg);
        }
    }

    public class NaviHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        NaviHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what are ignored.
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 54370, new Class[]{Message.class}, Void.TYPE).isSupported && msg.what == 1) {
                // Reads the title back from the message bundle under the same key it was stored
                // with.
                String titleStr = SecurityBundleUtils.getString(msg.getData(), "title");
                ((TextView) SimpleNaviBar.this.contentView.findViewById(R.id.navi_title)).setText(titleStr);
            }
        }
    }
}
