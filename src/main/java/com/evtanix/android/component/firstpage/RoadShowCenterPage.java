/*
 * A two-tab Android container view in which tab 0 shows the first page (switched to type 1) and
 * tab 1 shows a draggable page-queue container. After XML inflation it finds both children and the
 * tab-bar host, builds the tab bar, and calls onForeground. Frame lifecycle calls are forwarded to
 * the queue container, and onForeground also reaches the first page. Back handling goes to a
 * listener set through setBackActionListener(IBackActionListener1). Most methods first ask
 * PatchProxy whether a hot patch replaces them and return early if it does.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqingcenter.DraggablePageQueueContainer;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.hexinuilib.widget.title.CustomTabTitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 路演 tab 容器页
 * 子模块：
 * - 路演预约（索引 0）
 * - 路演回顾（索引 1）
 */
public class RoadShowCenterPage extends LinearLayout implements Component, ComponentContainer,
        IBackActionListener1 {
    /**
     * Static patch hook passed to every PatchProxy call in this class; while a patch handles a
     * method, that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until onPageFinishInflate; the lifecycle forwarders null-check it, but select and
     * hideSubPages call it directly.
     */
    private DraggablePageQueueContainer queueContainer;
    /**
     * Found in onPageFinishInflate and given setType(1) right away, so the layout must contain
     * R.id.roadshow_firstpage.
     */
    RoadshowFirstPage firstPage;
    /**
     * Null until setBackActionListener(IBackActionListener1) runs; while null, onBack and
     * onBackWithTouchJudge both return false.
     */
    private IBackActionListener1 backActionListener;
    private LinearLayout tabTitleBarContainer;

    /**
     * 当前选中的 Tab 索引
     */
    private int selectedIndex = -1;

    /**
     * Tab标题
     */
    private String[] tabTitles = {"路演预约", "路演回顾"};

    public RoadShowCenterPage(Context context) {
        super(context);
    }

    /**
     * Used when the page is inflated from XML. Neither constructor creates children, so both
     * sub-pages and the tab-bar host come from the layout.
     */
    public RoadShowCenterPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String methodName) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 22577, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runtime parameters go only to the queue container; the first page never receives them.
        if (queueContainer != null) {
            queueContainer.parseRuntimeParam(eqParam);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.onForeground();
        }
        // Only onForeground reaches the first page; background, remove, activity, lock and unlock
        // go to the queue container alone.
        if (firstPage != null) {
            firstPage.onForeground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.onBackground();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.onRemove();
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.onActivity();
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.unlock();
        }
    }

    @Override
    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queueContainer != null) {
            queueContainer.lock();
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This id comes from a different R class than the other ids looked up here.
        queueContainer = (DraggablePageQueueContainer) findViewById(com.fennevex.R.id.frame_layout);
        if (queueContainer != null) {
            queueContainer.onPageFinishInflate();
        }
        firstPage = findViewById(R.id.roadshow_firstpage);
        firstPage.setType(1);
        // Must be assigned before setupTabBar, which adds the built bar to this container.
        tabTitleBarContainer = findViewById(R.id.tab_title_bar_container);
        // Nothing here calls select, so selectedIndex stays -1 and both children keep their layout
        // visibility until the tab bar reports a selection.
        setupTabBar();
        onForeground();
    }

    /**
     * 设置页面tab栏
     */
    private void setupTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the bar from tabTitles. Tab selection routes into select; the right icon opens a
        // search frame; the left button handles back. Each call appends a new bar to
        // tabTitleBarContainer.
        CustomTabTitleBar tabTitleBar = (CustomTabTitleBar) new CustomTabTitleBar.Builder(getContext()).setContents(tabTitles).setTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(int index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 22586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // select ignores an index equal to the current one, so repeated reports for the
                // same tab have no effect.
                select(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        }).setRightIconResId(R.drawable.search_view_new_first).setRightListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22585, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the jump event first, then dispatches a frame-switch action carrying an
                // EQParam with a null value.
                PublicInterface.sendCbasJump("ss", 7340);
                EQAction action = new EQGotoFrameAction(1, 7340);
                action.setParam(new EQParam(189, null));
                PublicInterface.dispatchAction(action);
            }
        }).setLeftListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22584, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to the middleware's generic back action when no listener is set or
                // the listener returns false.
                if (!onBackWithTouchJudge()) {
                    MiddlewareProxy.performBackAction(getContext());
                }
            }
        }).build();
        tabTitleBarContainer.addView(tabTitleBar);
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22583, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Inner back behaves exactly like the touch-judged back, so both paths go through the same
        // listener.
        return onBackWithTouchJudge();
    }

    @Override
    public boolean onBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22582, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Plain back, unlike the left button, returns false without any fallback action when no
        // listener is set.
        if (backActionListener != null) {
            return backActionListener.onBack();
        }
        return false;
    }

    @Override
    public boolean onBackWithTouchJudge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22581, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (backActionListener != null) {
            return backActionListener.onBackWithTouchJudge();
        }
        return false;
    }

    /**
     * 选中指定索引的Tab
     *
     * @param index Tab索引
     */
    public void select(int index) {
        // The equality check stops a repeated selection from re-sending the analytics event. For
        // example, select(1) followed by select(1) changes visibility only once.
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 22580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        // Hiding both children before showing one means index 0 or 1 leaves exactly one child
        // visible. Any other index stores the value and leaves both hidden.
        hideSubPages();
        switch (index) {
            case 0:
                // Each tab switch records a jump event with -1 as the id; the event name differs
                // per tab.
                MiddlewareProxy.sendCbasJump("quanbu", -1);
                // 显示路演预约
                firstPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                MiddlewareProxy.sendCbasJump("hangye", -1);
                // 显示路演回顾
                queueContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏所有子页面
     */
    private void hideSubPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both children must already be found, so this runs only after onPageFinishInflate.
        firstPage.setVisibility(View.GONE);
        queueContainer.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super runs first so the inflated children exist before onPageFinishInflate looks them
        // up. Inflation from XML therefore sets up the page automatically.
        super.onFinishInflate();
        onPageFinishInflate();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // No title structure is supplied; the page builds its own tab bar inside the layout
        // instead.
        return null;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Reports that the bottom bar should not be shown while this page is displayed.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Listeners of the older interface are ignored; only the IBackActionListener1 overload stores
     * anything.
     */
    @Override
    public void setBackActionListener(IBackActionListener listener) {
    }

    @Override
    public void setBackActionListener(IBackActionListener1 listener) {
        // A later call replaces the earlier listener, and passing null turns back handling off
        // again.
        this.backActionListener = listener;
    }
}
