/*
 * A full-screen landscape page for a live video that takes the shared player view from
 * VideoPluginViewManager when it is inflated. It places that view behind its own title bar and
 * stretches the inner video view to fill the page. It registers a listener with the shared video
 * manager so the title bar shows and hides along with the player controller, and it replaces that
 * listener on removal. The title text comes from the runtime parameter, so onFinishInflate must
 * run before parseRuntimeParam. Most Component and container callbacks are left empty.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.PlayerInstanceManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 视频直播横屏
 */
public class VideoLiveLandscapePage extends RelativeLayout implements Component, ComponentContainer {
    /**
     * Passed to every PatchProxy.proxy call below; when the returned result has isSupported set,
     * the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onFinishInflate; parseRuntimeParam dereferences it without a null check, so a
     * call before inflation would throw.
     */
    private TextView titleView;
    /**
     * The whole title bar, which the controller listener shows or hides, rather than just the
     * text.
     */
    private LinearLayout titleLayout;

    public VideoLiveLandscapePage(Context context) {
        super(context);
    }

    public VideoLiveLandscapePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLiveLandscapePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 65222, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            // Only a Map under key 12 is used. Any other value, or a null parameter, leaves the
            // title untouched.
            Object obj = eqParam.getValue(12);
            if (obj instanceof Map) {
                // The cast is unchecked, so a map holding non-String values fails only when get's
                // result is used as a String.
                Map<String, String> map = (Map<String, String>) obj;
                String pageTitle = map.get("page_title");
                titleView.setText(pageTitle);
            }

        }
    }

    @Override
    public void onRemove() {
        // setParameter ignores null, so an empty listener that holds no page replaces this page's.
        PlayerInstanceManager.getInstance().getVideoManager().setParameter(0, (IPlayer.OnMediaControllerChangeListener) isVisible -> { });
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String rtmp) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // With isSupported set, the result comes from the proxy instead of the struct built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65224, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The host title bar is hidden because the page draws its own titleLayout over the video.
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleView = findViewById(R.id.textView_title);
        titleLayout = findViewById(R.id.ll_title);
        // The back image is looked up locally because only its click listener needs it.
        ImageView imageViewTitleBack = findViewById(R.id.imageView_title_back);
        imageViewTitleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65225, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.goBack();
            }
        });
        // The player view is read before removePluginView runs, and only this local reference is
        // added below.
        View fullView = VideoPluginViewManager.getInstance().getPluginView();
        VideoPluginViewManager.getInstance().removePluginView();
        // 播放控制栏显隐时同步显隐标题栏
        PlayerInstanceManager.getInstance().getVideoManager().setParameter(0, new IPlayer.OnMediaControllerChangeListener() {
            @Override
            public void onControllerVisibilityChanged(boolean isVisible) {
                if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65226, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both branches amount to passing isVisible straight to VideoConstants.setVisible.
                if (isVisible) {
                    VideoConstants.setVisible(titleLayout,true);
                } else {
                    VideoConstants.setVisible(titleLayout,false);
                }
            }
        });
        if (fullView != null) {
            // Index 0 makes the player the first child, so it draws behind the title layout, which
            // stays on top.
            addView(fullView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setFullView(fullView);
        }
    }

    /**
     * Forces the child with id video_view inside fullView to MATCH_PARENT in width and height,
     * whatever size it had before. A null fullView is ignored, but fullView must contain
     * video_view, and that view must already have layout params.
     */
    public void setFullView(View fullView) {
        if (PatchProxy.proxy(new Object[]{fullView}, this, changeQuickRedirect, false, 65223, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fullView != null) {
            View videoView = fullView.findViewById(R.id.video_view);
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(layoutParams);
        }
    }

}
