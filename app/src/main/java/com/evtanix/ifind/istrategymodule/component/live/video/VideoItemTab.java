/*
 * A tab item for the video screen that shows a name above a bottom line, and switches the text
 * color and the line's visibility between the normal and the selected look. onFinishInflate has to
 * run first, because setDefaultBg and setSelectedBg use the two views it looks up without checking
 * them for null. setStyleOnlyOneTab and setTabName do check for null.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.ifind.istrategymodule.R;

/**
 * 视频的tab选项
 *
 */
public class VideoItemTab extends BaseTabItem{
    
    private TextView tabNameView;
    private View bottomLine;
    
    public VideoItemTab(Context context) {
        super(context); 
    }
    
    public VideoItemTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These two views come from the inflated tab layout, and every later call to change the
        // look relies on them.
        tabNameView = (TextView) findViewById(R.id.tabbar_item_textview);
        bottomLine = findViewById(R.id.bottomLine);
    }

    @Override
    public void setDefaultBg() {
        tabNameView.setTextColor(SkinManager.getInstance().getColor(R.color.video_detail_text));
        bottomLine.setVisibility(INVISIBLE);
    }

    @Override
    public void setSelectedBg() {
        tabNameView.setTextColor(SkinManager.getInstance().getColor(R.color.video_load_progress));
        bottomLine.setVisibility(VISIBLE);
    }
    

    @Override
    public void initTheme() {
    }

    @Override
    public void showNewTip(boolean show) {
        
    }

    /**
     * The red-point flag is ignored, so both overloads give the same normal look.
     */
    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        setDefaultBg();
    }

    @Override
    public void setStyleOnlyOneTab() {
        if (tabNameView != null) {
            // A lone tab keeps the unselected color and the hidden line, and its text is aligned
            // left and centered vertically.
            setDefaultBg();
            tabNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    @Override
    public void setTabName(String name) {
        if (tabNameView != null && name != null) {
            tabNameView.setText(name);
        }
    }
}
