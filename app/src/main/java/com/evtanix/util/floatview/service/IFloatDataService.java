/*
 * Contract for the floating-page store: load saved pages, read the current list, add or remove a
 * page by unique key, and set one change listener.
 */
package com.evtanix.util.floatview.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.util.floatview.model.BaseFloatPageModel;

import java.util.List;

/**
 * 浮窗页面数据service：仅用于数据的读写，不具体参与业务逻辑
 *
 */
public interface IFloatDataService {


    @NonNull
    List<BaseFloatPageModel> getPageList();


    void loadData();

    /**
     * 移除追踪页面
     *
     * @param customIdentifier 唯一键
     */
    boolean removePage(@NonNull String customIdentifier);

    /**
     * 添加追踪页面
     *
     * @param pageModel page
     */
    boolean addPage(@NonNull BaseFloatPageModel pageModel);

    /**
     * The listener type is declared in FloatDataService.
     */
    void setListener(@Nullable FloatDataService.FloatPageDataChangedListener listener);



}
