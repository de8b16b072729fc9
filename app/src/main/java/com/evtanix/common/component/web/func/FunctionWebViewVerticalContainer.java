/*
 * Groups several web-view functions into one vertical linear layout, which is itself drawn into a
 * host view group. Children are registered with addView, and the first draw builds the layout and
 * asks each registered child to draw into it, in the order added. Later draws reuse the same
 * layout and only re-add it to the host with new layout params. Children added after the first
 * draw are not drawn by this class.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.form.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FunctionWebViewVerticalContainer extends IWebViewFunction {
    private LinearLayout linearLayout;
    /**
     * Created on the first addView, so it stays null if nothing is ever added.
     */
    private List<IWebViewFunction> webViewFunctionList;
    public FunctionWebViewVerticalContainer(int id) {
        super(id);
    }
    public FunctionWebViewVerticalContainer() {
        super();
    }

    private void initLinearLayoutView(final Context context) {
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if(webViewFunctionList != null){
            for(int i = 0 ; i< webViewFunctionList.size(); i++){
                IWebViewFunction webViewFunction = webViewFunctionList.get(i);
                if(webViewFunction != null){
                    webViewFunction.draw(linearLayout);
                }
            }
        }
    }

    /**
     * Null children are ignored, and the same function can be added more than once.
     */
    public void addView(IWebViewFunction webViewFunction){
        if(webViewFunction == null){
            return;
        }
        if(webViewFunctionList == null){
            webViewFunctionList = new ArrayList<>();
        }
        webViewFunctionList.add(webViewFunction);
    }
    @Override
    public void draw(ViewGroup view) {
        if(linearLayout == null){
            initLinearLayoutView(view.getContext());
        }
        if(view != null&&linearLayout!=null) {
            view.removeView(linearLayout);
            // The height comes from the browser progress bar dimension resource. The right inset
            // is applied as both margin and padding, but only when the host is a linear layout.
            int height = view.getContext().getResources().getDimensionPixelSize(R.dimen.browser_progressbar_height);
            int dialogParentRight = view.getContext().getResources().getDimensionPixelSize(R.dimen.global_6);
            // A LinearLayout host needs LinearLayout params for the margin to apply. Other hosts
            // get plain params, which carry no margins, and no padding is set for them.
            if(view instanceof LinearLayout){
                LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                layoutParams.setMargins(0,0,dialogParentRight,0);
                linearLayout.setPadding(0, 0, dialogParentRight, 0);
                linearLayout.setLayoutParams(layoutParams);
            }else{
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
            }
            view.addView(linearLayout);
        }
    }

    @Override
    public void onCallBack(boolean success, Map<String, Object> res) {
        super.onCallBack(success, res);
    }

    @Override
    public void removeHeadIcon() {

    }

    @Override
    public void showHeadIcon() {

    }


    @Override
    public void onRemove() {

    }

}
