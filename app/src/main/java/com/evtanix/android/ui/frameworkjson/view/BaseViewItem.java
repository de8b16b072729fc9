/*
 * Base class for framework view items. init stores the context and its screen width in dp.
 * buildView creates the container once through initView, then calls refreshView on every build.
 * onForeground and onBackground add and remove this item as a configuration listener on
 * AppProvider. Subclasses override initView, refreshView and the empty hooks, whose defaults
 * return null or do nothing.
 */
package com.evtanix.android.ui.frameworkjson.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 简述：框架元素抽象类
 */

public abstract class BaseViewItem implements IViewItem, OnConfigurationChangedListener, OnDetailPageInfoController {
    /**
     * ViewItemExtData
     */
    protected LinkedTreeMap<String, Object> extData;
    protected String viewKey;
    /**
     * Built by initView on the first buildView and reused on later builds; stays null if initView
     * returns null.
     */
    protected ViewGroup containerView;    // view缓存
    protected Context mContext;
    /**
     * Width in dp, or 0 until init gets a non-null context. onForeground may replace it with
     * AppProvider's parallel width.
     */
    protected int mWidth;
    /**
     * Held weakly so this item does not keep the updater alive; get() can return null once the
     * updater is collected.
     */
    protected WeakReference<HxViewModel.OnPageDataUpdate> pageDataUpdater;
    protected HxViewModel mModel;

    public BaseViewItem() {
        this.extData = new LinkedTreeMap<>();
        this.mWidth = 0;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            mWidth = configuration.screenWidthDp;
        }
    }

    public boolean beforeRequest() {
        return false;
    }

    @Override
    public void setModel(IModel model) {
        // Throws ClassCastException if the model is not an HxViewModel.
        mModel = (HxViewModel) model;
    }

    public void setPageDataUpdater(HxViewModel.OnPageDataUpdate pageDataUpdater) {
        this.pageDataUpdater = new WeakReference<>(pageDataUpdater);
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> data) {
        this.extData = data;
    }

    public LinkedTreeMap<String, Object> getExtData() {
        return extData;
    }

    @Override
    public void onBackground() {
        AppProvider.instance.removeOnConfigurationChangedListener(this);
    }

    @Override
    public void onForeground(boolean isInit) {
        AppProvider.Companion instance = AppProvider.instance;
        // The listener is registered here and removed in onBackground, so it is active only while
        // in the foreground. If AppProvider reports that a reload is due for the stored width, the
        // width is updated first and then onConfigurationChanged is replayed with the current
        // configuration.
        instance.addOnConfigurationChangedListener(this);
        if (instance.isSwitchOn() && instance.needReload(mWidth)) {
            mWidth = instance.getParallelWidth();
            if (mContext != null) {
                onConfigurationChanged(mContext.getResources().getConfiguration());
            }
        }
    }

    public void onActivity() {

    }


    @Override
    public void onRemove() {

    }

    @Override
    public void onParam(EQParam param) {

    }

    @Nullable
    @Override
    public JSONObject onGetData() {
        return null;
    }

    @Nullable
    @Override
    public JSONObject onGetDescription() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        // initView runs only on the first build, while refreshView runs on every build;
        // convertView is ignored.
        if (containerView == null) {
            containerView = initView();
        }
        refreshView();
        return containerView;
    }

    public void resetItemView(View convertView) {

    }

    /**
     * view初始化方法
     *
     * @return ViewGroup
     */
    public ViewGroup initView() {
        // Because the default is null, buildView returns null unless a subclass overrides this.
        return null;
    }

    /**
     * 视图刷新方法，每次组件创建时均调用，需自行增加条件限制逻辑，正常不提倡
     */
    public void refreshView() {
    }

    public ViewGroup getContainerView() {
        return containerView;
    }


    public String getViewKey() {
        return viewKey;
    }

    public void notifyDataChange(@Nullable Object o) {
    }
}
