/*
 * Supplies a title-bar back icon for a web page that, when tapped, steps back through the page
 * history of the browser returned by getWebView instead of leaving the screen. The icon is built
 * on the first draw call and then reused, and each draw moves it to the end of the given group.
 * removeHeadIcon and showHeadIcon only toggle its visibility and do nothing before the first draw.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.Map;

/**
 * 网页返回键:点击后网页内部后退
 *
 */
public class FunctionWebViewBackByInsideGoback extends IWebViewFunction {
    private ImageView imgBack;
    private int imgResId = R.drawable.titlebar_back_normal_img;
    public FunctionWebViewBackByInsideGoback() {
        super();
    }

    private void initFontView(final Context context){
        imgBack = (ImageView) TitleBarViewBuilder.buildIconView(context, R.drawable.titlebar_back_normal_img);
        // The skin manager sets the image again from imgResId, so the themed version of the
        // drawable is what shows.
        SkinManager.getInstance().setImageResource(imgBack, imgResId);
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires getWebView to return a Browser or null; with no web
                        // view attached the tap does nothing.
                        Browser browser = (Browser)getWebView();
                        if(browser!=null) {
                            browser.goBack();
                        }
                    }
                }
        );
    }

    @Override
    public void draw(ViewGroup viewGroup) {
        if(this.imgBack==null){
            initFontView(viewGroup.getContext());
        }
        if(viewGroup!=null&&this.imgBack!=null){
            // The icon is detached from this group and then from any other parent, because addView
            // rejects a child that already has a parent; repeated draws therefore never add it
            // twice.
            viewGroup.removeView(imgBack);
            removeParent(this.imgBack);
            viewGroup.addView(imgBack);
        }
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void onCallBack(boolean isThisFunction, Map<String, Object> otherParams){
        super.onCallBack(isThisFunction, otherParams);
    }

    @Override
    public void removeHeadIcon() {
        if(this.imgBack!=null){
            this.imgBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if(this.imgBack!=null){
            this.imgBack.setVisibility(View.VISIBLE);
        }
    }

    public FunctionWebViewBackByInsideGoback(int type) {
        super(type);
    }
}
