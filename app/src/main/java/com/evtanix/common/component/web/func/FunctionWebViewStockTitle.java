/*
 * Shows a stock name and code in a title view placed into a host view group as one web-view
 * function. Title and code arrive as parameters: a successful callback stores the title and code
 * values from the result map, then refreshes the two text views from the stored parameters. draw
 * inflates the view once and re-adds that same instance on each call, re-applying the stored text.
 * Show and hide only change visibility, and only once a view exists.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.Map;

public class FunctionWebViewStockTitle extends IWebViewFunction {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CODE = "code";
    private View titleView;
    private TextView titleTv;
    private TextView codeTv;
    private String title = null;
    private String code = null;

    public FunctionWebViewStockTitle(int id) {
        super(id);
    }
    public FunctionWebViewStockTitle() {
        super();
    }

    /**
     * Inflates and refreshes in one step: with a non-null context and no view yet it inflates and
     * finds both text views. On every call it then copies the current title and code parameters
     * into them, so passing null only refreshes the text.
     */
    private void initFontView(final Context context) {
        if (context != null&&titleView==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            titleView = inflater.inflate(R.layout.self_code_price_information, null);
            titleTv = (TextView) titleView.findViewById(R.id.stock_title_new);
            codeTv = (TextView) titleView.findViewById(R.id.stock_code_title_new);
        }
                // Read from the parameters on each call, so the views show the latest stored
                // values.
                String title = (String) getParam(KEY_TITLE);
                String code = (String) getParam(KEY_CODE);
                if(titleTv!=null&&codeTv!=null){
                    titleTv.setText(title);
                    codeTv.setText(code);
                }
    }
    private void removeViewParent(View view) {
        if(view != null){
        ViewParent viewparent = view.getParent();
        if (viewparent instanceof ViewGroup) {
            ((ViewGroup) viewparent).removeView(view);
        }
        }
    }

    @Override
    public void draw(ViewGroup view) {
        if(titleView == null){
            initFontView(view.getContext());
        }else{
            initFontView(null);
        }
        if(view != null&&titleView!=null) {
            // Removing the view from this group and from any other parent first keeps addView from
            // failing on a child that already has a parent.
            view.removeView(titleView);
            removeViewParent(titleView);
            view.addView(titleView);
        }
    }

    @Override
    public void initParams() {
        super.initParams();
        title = (String) getParam(KEY_TITLE);
        code = (String) getParam(KEY_CODE);
    }

    @Override
    public void onCallBack(boolean success, Map<String, Object> res) {
        super.onCallBack(success, res);
        if(success){
            addParams(KEY_TITLE,res.get(KEY_TITLE));
            addParams(KEY_CODE,res.get(KEY_CODE));
            // Null means no inflation here; the text changes only if draw has already created the
            // views.
            initFontView(null);
        }
    }

    @Override
    public void removeHeadIcon() {
        if(titleView!=null){
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if(titleView!=null){
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {

    }
}
