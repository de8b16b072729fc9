/*
 * A navigation bar for a stock index page that wires up a search button and a pair of up and down
 * arrow images from its inflated layout. onFinishInflate calls initViews, which looks up the
 * children and makes this view their click listener. onClick then either swaps which arrow is
 * visible or, for the search button, asks MiddlewareProxy to go to another frame. The arrow
 * setters post their visibility changes to the view's message queue, and onForeground switches to
 * the down arrow while imageDownShown is false. The other Component callbacks are empty.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockIndexNavigationBar extends RelativeLayout implements Component,
        View.OnClickListener {

    /**
     * Robust patch hook: when a loaded patch makes PatchProxy.proxy report isSupported, each
     * method below returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button searchButton;

    private TextView textView;

    private ImageView downImage;

    private ImageView upImage;

    /**
     * Read by onForeground; while it is false, coming to the foreground shows the down arrow.
     */
    private boolean imageDownShown = false;

    public StockIndexNavigationBar(Context context) {
        super(context);
    }

    public StockIndexNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockIndexNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Must run after inflation, because findViewById only finds the children once the layout has
     * been inflated; onFinishInflate is what calls it.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        downImage = findViewById(R.id.down);
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        downImage.setOnClickListener(this);

        upImage = findViewById(R.id.up);
        upImage.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18940, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();

        // Tapping the visible arrow swaps it for the other one.
        if (downImage == v) {
            setImageUp();
        } else if (upImage == v) {
            setImageDown();
        }
        if (id == R.id.btn_search) {

            // The action is built from the two given numbers and run against the Activity behind
            // this view's context.
            EQGotoFrameAction ra = new EQGotoFrameAction(1, 5299);
            Activity activity = ActivityUtil.getActivity(getContext());
            MiddlewareProxy.executeAction(activity, ra);

        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call comes first so the children are in place before initViews looks them up.
        super.onFinishInflate();
        initViews();
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!imageDownShown) {
            setImageDown();
        }
    }

    public void setImageDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the change to the UI thread's queue, so callers on any thread can use
        // this. downImage and upImage must already be set by initViews when the runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                downImage.setVisibility(View.VISIBLE);
                upImage.setVisibility(View.GONE);
            }
        });
    }

    public void setImageUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mirror of setImageDown: it hides the down arrow and shows the up one, also deferred
        // through post.
        post(new Runnable() {
            @Override
            public void run() {
                downImage.setVisibility(View.GONE);
                upImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int OnNotifyProcess(String content) {
        // Returns 0 and ignores the notification content.
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam data) {
    }
}
