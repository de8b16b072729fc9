/*
 * Hosts a news list page. The child with id viewid is a ZixunPullToRefreshBaseView; it receives
 * the type read from XML and gets this container as its listener. getTitleStruct builds a title
 * bar with a search button and a hidden assistant icon. The animation helpers start and stop that
 * icon's AnimationDrawable on the list view's handler, posting EventResult(21, 106) on start and
 * (21, 107) on stop to the default EventBus. Back presses go to a listener set from outside, and
 * viewBack clears the foreground flag and releases the shared Announcer.
 */
package com.evtanix.android.component.zixun;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class ZixunContainer extends LinearLayout implements ComponentContainer, IBackActionListener1, ViewBackgroundListener, OnPageInfoController {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch replaces it, and if so
     * returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZixunPullToRefreshBaseView pullToRefreshView;
    private AnimationDrawable animationDrawable;
    private boolean animating = false;

    private boolean loaded = false;
    private boolean paused = false;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private long lastRefreshTime = 0;

    private int pageNo = 1;

    private Announcer announcer;
    private boolean foreground = true;

    /**
     * Reads the animating flag when the posted task runs, not when it is posted, so the latest
     * value wins. It expects animationDrawable to be set, so getTitleStruct must already have run.
     */
    private void updateAnimationState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38881, new Class[0], void.class).isSupported) {
            return;
        }
        // Posting defers both the drawable change and the event to that handler's looper, so they
        // happen after the current call returns.
        pullToRefreshView.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38885, new Class[0], void.class).isSupported) {
                    return;
                }
                if (animating) {
                    animationDrawable.start();
                    EventBus.getDefault().post(new EventResult(21, 106));
                } else {
                    animationDrawable.stop();
                    EventBus.getDefault().post(new EventResult(21, 107));
                }
            }
        });
    }

    /**
     * Works like updateAnimationState but follows the argument, which the posted task captures as
     * a final. It skips everything, the event included, while the drawable is still null.
     */
    private void setAnimationPlaying(final boolean playing) {
        if (PatchProxy.proxy(new Object[]{new Byte(playing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38882, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        pullToRefreshView.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38886, new Class[0], void.class).isSupported) {
                    return;
                }
                if (animationDrawable != null) {
                    if (playing) {
                        animationDrawable.start();
                        EventBus.getDefault().post(new EventResult(21, 106));
                    } else {
                        animationDrawable.stop();
                        EventBus.getDefault().post(new EventResult(21, 107));
                    }
                }
            }
        });
    }

    /**
     * Card data comes from pullToRefreshView, so onFinishInflate must have run first; the page id
     * is always an empty string.
     */
    @Nullable
    @Override
    public PageInfoModel getPageInfoModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38883, new Class[0], PageInfoModel.class);
        if (result.isSupported) {
            return (PageInfoModel) result.result;
        }
        PageInfoModel pageInfoModel = new PageInfoModel();
        pageInfoModel.setPageId("");
        pageInfoModel.setCardData(pullToRefreshView.getZixunPageInfoCardData());
        return pageInfoModel;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Builds a new TitleBarStruct titled 资讯中心 with the left area hidden. It also replaces
     * animationDrawable with a fresh skin drawable, which the animation helpers then control.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38876, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle("资讯中心");
        View inflate = TitleBarViewBuilder.inflateSearchView(getContext(), new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38884, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Records the search jump, then opens frame 7340 with an EQParam of 189 and 4, in
                // the activity found from this view's context.
                MiddlewareProxy.sendCbasJump("sousuo", 7340);
                EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 7340);
                EQParam eqParam = new EQParam(189, Integer.valueOf(4));
                eqGotoFrameAction.setParam(eqParam);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
            }
        }, true);
        //语音图标隐藏
        ImageView assistantView = (ImageView) inflate.findViewById(R.id.new_title_assistant);
        // The icon is hidden, but its drawable is kept in animationDrawable so that start and stop
        // still have a target.
        animationDrawable = (AnimationDrawable) SkinManager.getInstance().getDrawable(R.drawable.selfcode_audio_list);
        assistantView.setImageDrawable(animationDrawable);
        assistantView.setVisibility(GONE);
        titleBarStruct.setRightView(inflate);
        titleBarStruct.setTitleBarLeftVisible(false);
        return titleBarStruct;
    }

    public ZixunContainer(Context context) {
        super(context);
    }

    /**
     * Set only by the two-argument constructor, from the first ZixunType attribute. The other
     * constructors leave it null, and onFinishInflate passes it on either way.
     */
    private String currentType;

    public ZixunContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZixunType);
        if (typedArray.hasValue(0)) {
            currentType = typedArray.getString(0);
        }
        typedArray.recycle();
    }

    public ZixunContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38874, new Class[0], void.class).isSupported) {
            return;
        }
        // The child lookup has to wait until inflation finishes; if the layout has no R.id.viewid
        // child, the next line throws a NullPointerException.
        super.onFinishInflate();
        pullToRefreshView = (ZixunPullToRefreshBaseView) findViewById(R.id.viewid);
        pullToRefreshView.setCurrentType(currentType);
        pullToRefreshView.setListener(this);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38875, new Class[0], void.class).isSupported) {
            return;
        }
        // Restarts the drawable directly rather than through the posted helpers. It does so only
        // when an announcer is still held and playing and the drawable exists.
        foreground = true;
        if (animating && announcer != null && announcer.isPlaying() && animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38878, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to the IBackActionListener1 given to setBackActionListener, and returns false
        // when none is set.
        if (backActionListener != null) {
            return backActionListener.onBack();
        }
        return false;
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38877, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Inner back presses take the same touch-judged path, not onBack.
        return onBackWithTouchJudge();
    }

    @Override
    public boolean onBackWithTouchJudge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38879, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (backActionListener != null) {
            return backActionListener.onBackWithTouchJudge();
        }
        return false;
    }

    private IBackActionListener1 backActionListener;

    @Override
    public void setBackActionListener(IBackActionListener1 backActionListener) {
        this.backActionListener = backActionListener;
    }

    @Override
    public void setBackActionListener(IBackActionListener backActionListener) {

    }

    @Override
    public void viewBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38880, new Class[0], void.class).isSupported) {
            return;
        }
        // Resets paging to the first page and clears the foreground flag before deciding whether
        // to stop speech.
        foreground = false;
        pageNo = 1;
        final Activity activity = MiddlewareProxy.getCurrentActivity2();
        // In a Hexin activity the announcer is released only while the activity state is not 5; in
        // any other activity it is released whenever an instance exists. Both branches stop the
        // animation through the posted helper, so their order relative to clearing announcer does
        // not matter.
        if (activity instanceof Hexin) {
            if (((Hexin) activity).getActivityState().state != 5) {
                if (Announcer.getInstance() != null) {
                    Announcer.getInstance().release();
                    setAnimationPlaying(false);
                    announcer = null;
                }
            }
        } else {
            if (Announcer.getInstance() != null) {
                Announcer.getInstance().release();
                announcer = null;
                setAnimationPlaying(false);
            }
        }

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }
}
