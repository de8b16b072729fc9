/*
 * A two-line item that shows a pair of texts, each with its own color. Both TextViews are looked
 * up once inflation has finished.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;

/**
 * 滚动显示的单元
 */
public class WTTwoLineRollItem extends LinearLayout
{
    private TextView firstTextView;
    private TextView secondTextView;   
    public WTTwoLineRollItem(Context context)
    {
        super(context);
    }
    public WTTwoLineRollItem(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }
    private void findViews(){
        firstTextView = (TextView)this.findViewById(R.id.first_tv);
        secondTextView =(TextView)this.findViewById(R.id.second_tv);
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        findViews();
    }
    /**
     * Before onFinishInflate has bound the views, the fields are null and the call changes
     * nothing. Each line is checked separately, so a missing TextView only skips its own text and
     * color.
     */
    public void setText(String text1,int color1,String text2,int color2){
        if(firstTextView != null)
        {
            firstTextView.setText(text1);
            firstTextView.setTextColor(color1);            
        }        
                
        if(secondTextView != null){
            secondTextView.setText(text2);
            secondTextView.setTextColor(color2);
        }        
    }   
}
