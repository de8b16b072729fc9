/*
 * Supplies a title-bar close icon whose tap hands the view's context to
 * MiddlewareProxy.performBackAction, leaving the page rather than walking its history. The icon is
 * created on the first draw call with 15-unit horizontal padding and reused afterwards. Each draw
 * detaches it, gives it a fixed width and the title-bar left height, and appends it to the given
 * group. Visibility toggles have no effect until the first draw.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Map;

/**
 * 网页关闭键
 *
 */
public class FunctionWebViewClose extends IWebViewFunction {
    private ImageView imgBack;
    /**
     * Protected and read only when the icon is first built, so a subclass can swap the image by
     * setting this before the first draw.
     */
    protected int imgResId = R.drawable.titlebar_close_normal_img;
    public FunctionWebViewClose() {
        super();
    }

    private void initFontView(Context context){
        imgBack = new ImageView(context);
        SkinManager.getInstance().setImageResource(imgBack, imgResId);
        imgBack.setPadding(context.getResources().getDimensionPixelSize(R.dimen.global_15), 0, context.getResources()
                .getDimensionPixelSize(R.dimen.global_15), 0);
        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiddlewareProxy.performBackAction(v.getContext());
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
            // The icon is detached from this group and then from any other parent, so addView
            // never gets a child that already has a parent.
            viewGroup.removeView(imgBack);
            removeParent(this.imgBack);
            // getDimension yields a float that the cast truncates, while the height uses
            // getDimensionPixelSize, which rounds to whole pixels.
            int viewWidth = (int) viewGroup.getContext().getResources().getDimension(R.dimen.global_60);
            int viewHeight = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
            ViewGroup.LayoutParams lp = null;
            // A LinearLayout gets its own layout params type so it takes them as they are; any
            // other group gets plain ViewGroup params with the same size.
            if(viewGroup instanceof LinearLayout){
                lp = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                imgBack.setLayoutParams(lp);
            }else {
                lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
                imgBack.setLayoutParams(lp);
            }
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

    public FunctionWebViewClose(int type) {
        super(type);
    }
}
