/*
 * Shows a page's top header as one web-view function, with title, date, time and source text views
 * and a progress bar, placed into a host view group. The first draw inflates the header. If a
 * browser is present, it turns off that browser's own progress bar and registers the header's bar
 * as its progress listener, and onRemove unregisters that bar. A successful callback stores the
 * four values from the result map as parameters and refreshes the header. The text views are
 * filled through a runnable posted to the handler, not set directly.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.BrowserProgressBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.Map;

public class FunctionWebViewXinWenTopTitle extends IWebViewFunction {
    private static final String KEY_TITLE = "title";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private static final String KEY_SOURCE = "source";
    private View topView;
    private ViewHolder viewHolder;
    /**
     * The progress bar is looked up with an id from a different R class than the one used for this
     * layout.
     */
    private int layoutId = R.layout.hxwebview_xinwen_topview;

    public FunctionWebViewXinWenTopTitle(int id) {
        super(id);
    }
    public FunctionWebViewXinWenTopTitle() {
        super();
    }

    /**
     * When context is null or the header already exists, this only schedules the text refresh. The
     * runnable checks viewHolder, so it does nothing if the header was never inflated.
     */
    private void initTopView(Context context) {
        if (context != null && topView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            topView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) topView.findViewById(R.id.web_title);
            viewHolder.date = (TextView) topView.findViewById(R.id.web_title_date);
            viewHolder.time = (TextView) topView.findViewById(R.id.web_title_time);
            viewHolder.source = (TextView) topView.findViewById(R.id.web_title_source);
            viewHolder.progressBar = (BrowserProgressBar)topView.findViewById(com.evtanix.form.R.id.progressbar);
            Browser browser = (Browser) getWebView();
            if(browser!=null){
                // The header's bar takes over progress display from the browser's own bar.
                browser.setIsNeedProgressBar(false);
                browser.addHxWebViewProgressBarListener(viewHolder.progressBar);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder != null) {
                    String title = (String) getParam(KEY_TITLE);
                    String date = (String) getParam(KEY_DATE);
                    String time = (String) getParam(KEY_TIME);
                    String source = (String) getParam(KEY_SOURCE);
                    // A null parameter leaves the current text as it is, so a result without that
                    // key keeps the earlier value.
                    if(title!=null){
                        viewHolder.title.setText(title);
                    }
                    if(date!=null){
                        viewHolder.date.setText(date);
                    }if(time!=null){
                        viewHolder.time.setText(time);
                    }if(source!=null){
                        viewHolder.source.setText(source);
                    }
                }
            }
        });

    }

    @Override
    public void draw(ViewGroup view) {
        if (topView == null) {
            initTopView(view.getContext());
        }
        if (view != null && topView != null) {
            topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Removing the header first lets it be re-added to the same group without duplicating
            // it.
            view.removeView(topView);
            view.addView(topView);
        }
    }
    @Override
    public void initParams() {
       super.initParams();
    }

    @Override
    public void onCallBack(boolean success, Map<String, Object> res) {
        super.onCallBack(success, res);
        if (success) {
            addParams(KEY_TITLE, res.get(KEY_TITLE));
            addParams(KEY_DATE, res.get(KEY_DATE));
            addParams(KEY_TIME, res.get(KEY_TIME));
            addParams(KEY_SOURCE, res.get(KEY_SOURCE));
            // Null means a callback never inflates anything; only the posted text refresh runs.
            initTopView(null);
        }
    }
    @Override
    public void removeHeadIcon() {
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {
        Browser browser = (Browser) getWebView();
        if(browser!=null && viewHolder!=null){
            // viewHolder is null if the view was never inflated. No listener was registered
            // then, so there is nothing to remove.
            browser.removeHxWebViewProgressBarListener(viewHolder.progressBar);
        }
    }

    /**
     * Keeps the views found in the inflated header, so each refresh needs no further lookups.
     */
    public class ViewHolder {
        TextView title;
        TextView date;
        TextView time;
        TextView source;
        BrowserProgressBar progressBar;

        ViewHolder() {}
    }

}
