/*
 * Hosts a tab strip and a view pager that are looked up after inflation. The pager is then filled
 * with a single MessagePrompt page, which is brought to the foreground right away. When a page is
 * selected, the matching tab is selected and its index stored, so the tab strip follows pager
 * swipes. setupViewPager uses viewPager, so it must run after the lookups in onFinishInflate.
 */
package com.evtanix.istrategy.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.form.reporttablenew.firstpage.ReportPagerAdapter;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.msgprompt.MessagePrompt;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MyFollowPage extends LinearLayout implements ViewPager.OnPageChangeListener {
    private QMUITabSegment tabSegment;
    private FixedViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Index of the last selected page. It starts at 0, so setupViewPager opens the first and only
     * page.
     */
    private int currentIndex;
    private List<View> viewList = new ArrayList<>();
    
    public MyFollowPage(Context context) {
        super(context);
    }
    
    public MyFollowPage(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    public MyFollowPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    private void setupViewPager(){
        inflater = LayoutInflater.from(getContext());
        
        // 关注消息
        MessagePrompt attationPageView = (MessagePrompt) inflater.inflate(R.layout.istrategy_msg_prompt_attation, null);
        // onForeground is called at construction because nothing else in this class brings the
        // page to the foreground later.
        attationPageView.onForeground();
        viewList.add(attationPageView);
        ReportPagerAdapter Adapter = new ReportPagerAdapter(viewList);
        viewPager.setAdapter(Adapter);

        viewPager.setCurrentItem(currentIndex, false);
        viewPager.setOnPageChangeListener(this);
        viewPager.requestDisallowInterceptTouchEvent(true);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabSegment = (QMUITabSegment) findViewById(R.id.ifind_qmui_tab);
        viewPager = (FixedViewPager) findViewById(R.id.ifind_follow_page);
        
        setupViewPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (tabSegment != null) {
            // Guarded because findViewById returns null when the tab view is absent from the
            // inflated layout.
            selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    private void selectTab(int currentIndex) {
        // The parameter shadows the field; it is stored before the tab strip is updated and
        // redrawn.
        this.currentIndex = currentIndex;
        tabSegment.selectTab(currentIndex);
        tabSegment.notifyDataChanged();
    }
}
