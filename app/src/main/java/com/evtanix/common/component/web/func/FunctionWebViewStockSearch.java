/*
 * Places a search title view, inflated from a layout resource, into a host view group as one
 * web-view function. The view is created on the first draw and kept in a field, so later draws and
 * the show and hide calls all act on that one instance. Show and hide do nothing before the first
 * draw, callbacks pass straight to the superclass, and removal does nothing.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.Map;

public class FunctionWebViewStockSearch extends IWebViewFunction {
    private static final String KEY_IMG_RES_ID = "imgResId";
    /**
     * Holds the one inflated search view; it stays null until draw first inflates it.
     */
    private View viewSearch;
    public FunctionWebViewStockSearch(int id) {
        super(id);
    }
    public FunctionWebViewStockSearch() {
        super();
    }

    /**
     * If context is null nothing is inflated and the field stays null.
     */
    private void initFontView(final Context context) {
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null root gives a view with no parent, ready to be added in draw.
            viewSearch = inflater.inflate(R.layout.ifind_view_title_search, null);
        }
    }


    @Override
    public void draw(ViewGroup view) {
        // Inflates only on the first draw, so later draws add the same view instance again, after
        // detaching it from any parent it still has.
        if(viewSearch == null){
            initFontView(view.getContext());
        }
        if (viewSearch.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewSearch.getParent()).removeView(viewSearch);
        }
        view.addView(viewSearch);
    }

    @Override
    public void onCallBack(boolean success, Map<String, Object> res) {
        super.onCallBack(success, res);
    }

    /**
     * GONE hides the view and also frees its layout space; a call before the first draw is
     * ignored.
     */
    @Override
    public void removeHeadIcon() {
        if(viewSearch!=null){
            viewSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if(viewSearch!=null){
            viewSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {

    }
}
