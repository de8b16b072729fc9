/*
 * Scroll container that scrolls itself back to the top after construction and hides the soft
 * keyboard when a touch starts outside the focused text field.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;

public class PlotScrollView extends HXScrollView  {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();

    private void scrollToTop(final ScrollView scrollView){
        // Posting defers the scroll until after construction, when the queued message runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            Activity activity = PublicInterface.getCurrentActivity();
            if(activity!=null){
                View view = activity.getCurrentFocus();
                // The keyboard is hidden only when the down event falls outside the focused view
                // and that view is an EditText; the event is always passed on to super afterwards.
                if(!SimpleInputMethodManager.getInstance(getContext()).isTouchInEditText(view,ev)){
                    if(view instanceof EditText){
                        SimpleInputMethodManager.getInstance(getContext()).hideKeyboard((EditText)view);
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public PlotScrollView(Context context) {
        super(context);
        this.scrollToTop(this);
    }

    public PlotScrollView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.scrollToTop(this);
    }

    public PlotScrollView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollToTop(this);
    }
}
