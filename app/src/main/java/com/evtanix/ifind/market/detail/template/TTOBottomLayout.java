/*
 * Bottom toolbar view that hands nearly all of its work to a TTOBottomManager. The manager is
 * created once the XML children are inflated, and it fills the suspend and bottom child layouts
 * with items. Callers bind a bar model and a stock through initModel, pass in runtime and
 * extension params, and set share and action callbacks. The component lifecycle then drives
 * request, onBackground and onRemove. Until onFinishInflate has run the manager is null, so each
 * delegating method silently does nothing.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.model.TTOTemplateBottomBarModel;
import com.evtanix.ifind.market.detail.template.bottom.TTOBottomManager;
import com.evtanix.ifind.market.detail.template.bottom.callback.OnExecuteActionListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;

/**
 * 底部工具栏
 */
public class TTOBottomLayout extends LinearLayout implements Component, NetWorkClinet {

    /**
     * Child containers found by id in onFinishInflate and handed to the manager, which places the
     * toolbar items into them.
     */
    private LinearLayout suspendLayout;
    private LinearLayout bottomLayout;

    /**
     * 数据模型
     */
    private TTOTemplateBottomBarModel bottomBarModel;
    /**
     * 工具栏管理器
     */
    private TTOBottomManager bottomManager;

    public TTOBottomLayout(Context context) {
        super(context);
    }

    public TTOBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TTOBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 给TTOBottomLayout添加扩展参数的方法
     *
     * @param key   扩展参数的键
     * @param param 扩展参数的具体内容
     */
    public void addExtParam(String key, Object param) {
        // Params are dropped, not queued, when this is called before inflation has created the
        // manager.
        if (bottomManager != null) {
            bottomManager.putExtParam(key, param);
        }
    }

    /**
     * 用于给TTOBottomLayout绑定数据模型
     *
     * @param bottomBarModel 数据模型
     * @param code           关联的股票信息
     */
    public void initModel(TTOTemplateBottomBarModel bottomBarModel, EQBasicStockInfo code) {
        // The stock is updated before the null-model check, so even a call with a null model
        // changes the manager's stock.
        if (bottomManager != null) {
            bottomManager.setStockInfo(code);
        }
        //必要的防空判断
        if (bottomBarModel == null) {
            return;
        }
        // bottom_bar 是否显示
        if (bottomBarModel.getVisible()) {
            // Visibility follows the model on every call, even when the same model instance is
            // passed again.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        // Compared by reference, not equals: the same instance skips rebuilding items, while an
        // equal but new instance rebuilds them.
        if (this.bottomBarModel == bottomBarModel) {//数据模型没有变化不刷新
            return;
        }
        //具体数据更新
        if (bottomManager != null) {
            List<TTOTemplateBottomBarModel.ContentsBean> contentsBean = bottomBarModel.getContents();
            if (contentsBean != null) {
                bottomManager.initItems(suspendLayout, bottomLayout, contentsBean);
            }
        }
        // Stored even when the manager or contents are null, so a later call with this same
        // instance will not retry building items.
        this.bottomBarModel = bottomBarModel;
    }

    @Override
    public void onBackground() {
        if (bottomManager != null) {
            // Forces the suspend container visible each time the page goes to background, whatever
            // the model says.
            suspendLayout.setVisibility(View.VISIBLE);
            bottomManager.notifyBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        suspendLayout = (LinearLayout) findViewById(R.id.suspend_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        if (bottomManager == null) {
            // Guarded by the null check, so a repeated inflate callback keeps the existing manager
            // along with its listeners and params.
            bottomManager = new TTOBottomManager(getContext());
        }

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
        if (bottomManager != null) {
            bottomManager.destroy();
        }
        // Clearing the cached model lets the next initModel with the same instance rebuild items
        // instead of being skipped by the reference check.
        bottomBarModel = null;
    }

    @Override
    public void parseRuntimeParam(EQParam mEQParam) {
        if (bottomManager != null) {
            bottomManager.initParam(mEQParam);
        }
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
    }

    @Override
    public void request() {
        if (bottomManager != null) {
            bottomManager.request();
        }
    }

    @Override
    public int OnNotifyProcess(String valueName) {
        return 0;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onPageFinishInflate() {
    }

    public void notifyViewChange() {
    }

    /**
     * 用于给TTOBottomLayout设置Share按钮的点击事件
     */
    public void setOnShareClickListener(TTOBottomManager.OnShareClickListener l) {
        if (bottomManager != null) {
            // Like the other setters, this has no effect before inflation, because the manager
            // does not exist yet.
            bottomManager.setShareClickListener(l);
        }
    }

    /**
     * 用于给TTOBottomLayout设置执行动作的回调
     */
    public void setOnExecuteActionListener(OnExecuteActionListener l) {
        if (bottomManager != null) {
            bottomManager.setExecuteActionListener(l);
        }
    }
}
