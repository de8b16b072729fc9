/*
 * Popup scroll view that hosts the tool edit layout and reports when it has been hidden. On its
 * first call, show inflates the layout and keeps a reference to the NewSpecialToolsEditView
 * content; later calls reload that content before showing. The page type is stored, so a value set
 * before inflation is applied once the content exists. editFinish uses the content without a null
 * check, so show must have run first.
 */
package com.evtanix.android.component.moretools;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.component.moretools.newui.NewSpecialToolsEditView;
import com.evtanix.common.component.dragableEditView.view.AbsScrollView;
import com.fennevex.R;

import java.util.LinkedList;

public class SpecialToolsEditView extends AbsScrollView
{

    private NewSpecialToolsEditView contentLayout;
    /**
     * Called without a null check when an animation ends with the view hidden, so the constructor
     * must receive a non-null listener.
     */
    private onEditViewGoneListener listener;
    private int pageType=0;
    public interface onEditViewGoneListener {
        void onViewGone();
    }
    
    public SpecialToolsEditView(ICanClickListener iCanClickListener,onEditViewGoneListener listener)
    {
        super(iCanClickListener);
        this.listener = listener;
    }
    
    public void editFinish()
    {
        contentLayout.editFinish();
    }
    
    /**
     * Returns null until show has inflated the layout.
     */
    public LinkedList<String> getMyAppItems(){

        if (contentLayout != null) {
            return contentLayout.getMyAppItems();
        }
        return null;
    }

    @Override
    public void dismissAction()
    {
        
    }
    
    @Override
    public void initPopWindowLayout(Activity context, int layoutId)
    {
        super.initPopWindowLayout(context, layoutId);

        if(contentLayout==null){
            contentLayout = (NewSpecialToolsEditView) mLayout.findViewById(R.id.content_layout);
            contentLayout.setPageType(pageType);
        }
    }
    
    @Override
    public void onAnimationEnd(boolean isDismiss, boolean isUserAction)
    {
        super.onAnimationEnd(isDismiss, isUserAction);
        // Runs after every animation, but it hides the layout and notifies the listener only once
        // the edit view is no longer showing.
        if(!isEditViewIsShowing()){
            mLayout.setVisibility(View.GONE);
            listener.onViewGone();
        }
        
    }

    @Override
    public void multiActivityActionUp()
    {
    }
    
    @Override
    public boolean onBack(boolean userAction)
    {
        return false;
    }
    
    
    @Override
    public void onDestory(){
        if(contentLayout != null){
            contentLayout.onDestory();
        }
        
        if(scrollFrameLayout != null){
            scrollFrameLayout.aniCancel();
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        if(contentLayout != null){
            contentLayout.setPageType(pageType);
        }
    }

    public void show(Activity activity, View parent){
        if(activity != null && parent != null){
            // On the first call this inflates the layout and shows it with isFirst true, which
            // skips loading data. It then falls through to the second showWindow call, which loads
            // the data.
            if(contentLayout == null){
                initPopWindowLayout(activity, com.evtanix.ifind.android.R.layout.page_first_special_toos_edit_view);
                showWindow(parent, true);
            }
            showWindow(parent, false);
        }
    }
    @Override
    public void showWindow(View parent, boolean isFirst) {
        if(!isFirst){
            contentLayout.initData(false);
        }
        super.showWindow(parent, isFirst);
        
    }
}
