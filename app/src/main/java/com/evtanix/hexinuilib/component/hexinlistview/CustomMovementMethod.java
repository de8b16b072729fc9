/*
 * Movement method that runs a ClickableSpan's onClick when a touch is released over it, then still
 * hands every event to BaseMovementMethod and returns that result. Unlike ClickableMovementMethod,
 * it never selects or clears text and does not consume span taps itself. The constructor is
 * private, so the single instance is reached only through getInstance.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomMovementMethod extends BaseMovementMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CustomMovementMethod instance;

    private CustomMovementMethod(){

    }

    public static CustomMovementMethod getInstance(){
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,true,54038,new Class[0],CustomMovementMethod.class)){
            return (CustomMovementMethod) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,54038,new Class[0],CustomMovementMethod.class);
        }
        // The outer null check skips the lock once the instance exists. The inner one stops two
        // threads that both saw null from creating two instances.
        if(null == instance){
            synchronized (CustomMovementMethod.class){
                if(null == instance){
                    instance = new CustomMovementMethod();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
        if(PatchProxy.isSupport(new Object[]{widget,buffer,event},this,changeQuickRedirect,false,54039,new Class[]{TextView.class,Spannable.class,MotionEvent.class},Boolean.TYPE)){
           return ((Boolean) PatchProxy.accessDispatch(new Object[]{widget,buffer,event},this,changeQuickRedirect,false,54039,new Class[]{TextView.class,Spannable.class,MotionEvent.class},Boolean.TYPE)).booleanValue();
        }
        // Down events go through the same span lookup, but only up events trigger a click.
        int action = event.getAction();
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
            // Applies the same padding and scroll adjustment as ClickableMovementMethod before the
            // line and offset lookup.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -=widget.getTotalPaddingLeft();
            y -=widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line,x);
            ClickableSpan[] links = buffer.getSpans(off,off,ClickableSpan.class);
            if(links.length != 0){
                if(action == MotionEvent.ACTION_UP){
                    links[0].onClick(widget);
                }
            }
        }
        // Reached for every event, including after a click, so the span's onClick and the base
        // handling both run.
        return super.onTouchEvent(widget, buffer, event);
    }
}
