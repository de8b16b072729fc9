package com.evtanix.ifind.android;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.other.PageVipNewsFragment;

/**
 * VIP 资讯页面（EQGotoActivityAction.ACTIVITY_VIPNEWS）：单独的 Activity 中显示 VIP 资讯页
 * {@link PageVipNewsFragment}，启动参数原样交给页面。
 */
public class ThsVipNewsActivity extends FragmentActivity {

    private static final String KEY_CONTAINER_ID = "vip_news_container_id";

    private int mContainerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        setContentView(container);
        if (savedInstanceState == null) {
            PageVipNewsFragment fragment = new PageVipNewsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }
}
