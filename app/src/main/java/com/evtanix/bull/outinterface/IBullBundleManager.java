package com.evtanix.bull.outinterface;

import android.content.Context;

import com.evtanix.bull.config.BullBundleEntity;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;

/**
 * BullBundle升级插件 提供对外调用的接口
 */
public interface IBullBundleManager {

	/**
	 * 获取Bundle的Object实例
	 * 
	 * @param context 上下文
	 * @param packageName Bundle包名
	 * @param className Bundle类名
	 * @return object Bundle内部实例，调用bundle实例内对象的方法时，需要强转成相应的类型
	 */
	Object getBundleObject(Context context,String packageName, String className);
	
	/**
	 * 下载单个BullBundle插件			
	 * 
	 * @param context 上下文
	 * @param bundleId bullbundle插件Id
	 * @param from 请求来源
	 * @param fromService 是否来自Service
	 * @param loader 状态监听器
	 */
	void downloadBundle(Context context, String bundleId, String from, boolean fromService, OnDownloadFinish loader);
	
	
	/**
	 * 更新Bull插件
	 * 
	 * @param context 上下文
	 * @param bundleId bullbundle插件Id
	 * @param from 请求来源
	 */
	void updateBundle(Context context, String bundleId, String from);
	
	
	/**
	 * 加载已安装Bull插件的类
	 * 
	 * @param context 上下文
	 * @param bundleId bullbundle插件Id
	 * @param className 类名
	 * @return Class 加载到的类
	 */
	Class loadBundleClass(Context context, String bundleId, String className);
	
	/**
	 * 获取bundleList
	 */
	ArrayList<BullBundleEntity> getBundleList();
	
	/**
	 * 按序号获取Bundle对象
	 */
	Object getBundleAt(int index);
	
	/**
	 * Bundle是否已安装
	 */
	boolean isBundleInstalled(String bundleId);
	
	
	/**
	 * 启动Activity
	 * @param context 上下文
	 * @param dlIntent 插件Intent
	 * @param from 请求Code
	 * @param pkgId 插件包Id
	 * @param clzName 插件入口类名称
	 */
	void startBundleActivity(Context context, DLIntent dlIntent,
			int from, String pkgId, String clzName);
	
	/**
	 * 启动Service
	 * @param context 上下文
	 * @param dlIntent 插件Intent
	 */
	void startBundleService(Context context, DLIntent dlIntent);
}
