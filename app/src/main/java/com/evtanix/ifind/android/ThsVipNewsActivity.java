/*
 * Hosts the VIP news fragment in a plain FrameLayout and passes the launch intent's extras to it
 * as the fragment arguments.
 */
package com.evtanix.ifind.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.other.PageVipNewsFragment;

/**
 * VIP 资讯页面（EQGotoActivityAction.ACTIVITY_VIPNEWS）：单独的 Activity 中显示 VIP 资讯页
 * {@link PageVipNewsFragment}，启动参数原样交给页面。
 */
public class ThsVipNewsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // without saved state avoids a second copy.
        if (savedInstanceState == null) {
            PageVipNewsFragment fragment = new PageVipNewsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
