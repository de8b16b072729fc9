/*
 * Movement method that makes ClickableSpan text tappable without letting the user select text
 * freely. A touch down over a span selects the span's range as press feedback, and the matching up
 * runs its onClick; both events are consumed. Touches elsewhere clear the selection and return
 * false, leaving them to the TextView.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickableMovementMethod extends BaseMovementMethod {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ClickableMovementMethod instance;

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static ClickableMovementMethod getInstance(){
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,true,54035,new Class[0],ClickableMovementMethod.class)){
            return (ClickableMovementMethod) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,54035,new Class[0],ClickableMovementMethod.class);
        }
        if(instance == null){
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public void initialize(TextView textView, Spannable spannable){

        if(PatchProxy.proxy(new Object[]{textView,spannable},this,changeQuickRedirect,false,54037,new Class[]{TextView.class,Spannable.class},Void.TYPE).isSupported){
            return;
        }
        // Called when the method is attached to text; clearing the selection there means no span
        // starts out highlighted.
        Selection.removeSelection(spannable);
    }

    @Override
    public boolean canSelectArbitrarily(){
        return false;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
        if(PatchProxy.isSupport(new Object[]{widget,buffer,event},this,changeQuickRedirect,false,54036,new Class[]{TextView.class,Spannable.class,MotionEvent.class},Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{widget,buffer,event},this,changeQuickRedirect,false,54036,new Class[]{TextView.class,Spannable.class,MotionEvent.class},Boolean.TYPE)).booleanValue();
        }
        int action = event.getActionMasked();
        // getActionMasked strips the pointer index, but secondary pointer downs and ups still
        // differ from ACTION_DOWN and ACTION_UP. Those events, moves and cancels all return false.
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll. Example: a tap at x = 120 with 20 px of left padding and scrollX 30 lands at
            // layout x 130.
            x -=widget.getTotalPaddingLeft();
            y -=widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line,x);
            // A zero-width query at off returns the spans covering that position; if several
            // overlap, only the first in the array is used.
            ClickableSpan[] links = buffer.getSpans(off,off,ClickableSpan.class);
            if(links.length > 0){
                if(action == MotionEvent.ACTION_UP){
                    links[0].onClick(widget);
                }else {
                    Selection.setSelection(buffer,buffer.getSpanStart(links[0]),buffer.getSpanEnd(links[0]));
                }
                return true;
            }else {
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}
