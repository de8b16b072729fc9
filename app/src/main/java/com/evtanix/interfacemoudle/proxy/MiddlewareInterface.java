package com.evtanix.interfacemoudle.proxy;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.SelfWebViewInterface;
import com.evtanix.interfacemoudle.proxy.callback.TitleBarViewBuilderInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.AutoUpdateManagerInterface;

import java.util.Vector;

/**
 * 接口代理方法，作为多个jar的中间层使用jar
 */
public interface MiddlewareInterface {
	/**
	 * Opens the page described by param; cbf and inttime are passed through with the request.
	 */
	void gotoPage(EQGotoParam param, String cbf, int inttime);


	/**
	 * 获取版本号
	 *
	 * @return
	 */
	int getVersionCode();

	/**
	 * 主题
	 * @param theme
	 */
	public void setNightMode(boolean theme);
	
	/**
	 * Sets up the SDK with the given context; call it before the other methods that depend on it.
	 */
	void initHexinSdk(Context mContext);

	/**
	 * Returns the current login token.
	 */
	String getToken();

	/**
	 * Returns the value stored under cookieName.
	 */
	String getParamValue(String cookieName);

	/**
	 * 根据key获取字符串值
	 * @param key
	 * @return
	 */
	String getValue(String key);

	/**
	 * 根据key获取整型值
	 * @param key
	 * @return
	 */
	int getIntValue(String key);

	/**
	 * Builds the user agent string for the given context.
	 */
	String getHexinUA(Context context);

	/**
	 * Returns the device id for the given context.
	 */
	String getDeviceId(Context context);

	/**
	 * Returns the name of the logged-in user.
	 */
	String getUserName();

	/**
	 * Returns the full cookie string.
	 */
	String getCookie();

	/**
	 * 刷新网页
	 */
	void refreshPage();


	/**
	 * Called when the user logs out.
	 */
	void onLogout();

	/**
	 * 设置title
	 *
	 * @param string
	 */
	void setTitle(String string);

	/**
	 * 网络状态变化调用函数
	 *
	 * @param moduleId
	 * @param code
	 * @param statusCode
	 */
	void notifyStatusChanged(int moduleId, int code, int statusCode);

	/**
	 * 显示信息提示
	 *
	 * @param string 要显示的字符串
	 */
	void showMessage(String string);

	/**
	 * Returns the host activity; pages and dialogs attach to it.
	 */
	Activity getActivity();

	/**
	 * Toast消息
	 * @param msg 要显示的内容
	 */
	void showToast(String msg);


	/**
	 * 获取contentView 供添加黑色蒙版使用
	 * @return contentview
     */
	View getContentView();

	/**
	 * 获取状态栏
	 * @param context
	 * @return 状态栏view
     */
	View getStatusBar(Context context);

	/**
	 * 将请求加入缓冲区
	 */
	void addRequestToBuffer(int modelId, int what, int delay, String url);

	/**
	 * 发送请求
	 *
	 * @param modelId
	 * @param what
	 * @param delay            延迟时间
	 * @param url
	 * @param addCache         是否缓存
	 * @param useCache         是否使用缓存
	 * @param usePageLoadPhase 请求是否影响进度条
	 */
	void sendRequestWithFlags(int modelId, int what, int delay, String url, boolean addCache, boolean useCache, boolean usePageLoadPhase);


	/**
	 * Returns the manager that runs the main app's network operations.
	 */
	AppNetOperationManagerInterface getAppNetOperationManager();

	/**
	 * 判断是否有权限组件
	 * @param permission name
	 * @return
	 */
	boolean hasPermission(String permission);

	/**
	 * 获取组件标题个数
	 *
	 * @param labelList
	 * @return
	 */
	public int getTitleLabelIndex(TitleLabelListStruct labelList);

	/**
	 * 退出应用
	 */
	void onAppExit();

	/**
	 * 获取web请求的URL配置
	 * @return
	 */
	HxURLIntentInterface getUrlIntent();

	/**
	 * 保存cache信息
	 * @param paramCacheNodeId 节点ID
	 * @param paramCacheMsgId 处理cookie序号的ID
	 * @param paramCacheKey cache的key值
	 */
	public void writeCacheEntry(String paramCacheNodeId, String paramCacheMsgId,String paramCacheKey);

	/**
	 * 核心标题条的让构建工作交给主工程处理
	 * @return
	 */
	public TitleBarViewBuilderInterface getTitleBarViewBuilder();

	/**
	 * 调用登录
	 */
	void startLogin();


	/**
	 * 申请所有文件更新控制器
	 * @return 文件更新管理器
	 */
	public FileUpdateCtrlInterface getFileUpdateCtrl();

	/**
	 * 获取自动更新管理器
	 * @return
	 */
	AutoUpdateManagerInterface getAutoUpdateManager();

	/**
	 * 获取节点管理器
	 * @return
	 */
	EQNodeManager getNodeManager();

	/**
	 * 刷新hexin所有数据
	 */
	void updateData();

	/**
	 * 获取日志缓存
	 */
	public StringBuffer getLogBuffer();
	
	/**
	 * 文件管理接口
	 * @return
	 */
	public FileManager getFileManager();

	/**
	 * 跳转页面
	 * @param action
	 */
	public void startAction(Activity api, EQAction action);

	/**
	 * 返回页面
	 * @param action
	 */
	public void runAction(Activity api, EQAction action);

	/**
	 * Returns the authority manager used for permission checks.
	 */
	HXAuthorManagerInterface getHexinAuthorManager();


	/**
	 * 增加页面打开的方式
	 * @param url 打开页面的原始URL
	 * @param cookiePrefix 打开页面的URL的cookiePrefix
	 * @param pageType 打开页面的种类
	 * @param openType 同openUrl中的openType参数
	 */
	void openWebPage(String url, String cookiePrefix, String pageType, String openType);

	/**
	 * 查询本地用户存储接口
	 * @param paramCacheKey 本地用户存储key
	 * @return cache值
	 */
	public String getPreference(String paramCacheKey);

	/**
	 * 开启web 页面,带有扩展参数
	 * @param url
	 * @param cookiePrefix
     * @param extra 扩展参数：一层map 使用“=”和“;”隔开,如user=dd;age=10;
     */
	void openUrl(String url, String cookiePrefix, String extra);

	/**
	 * Returns the root view of the host layout, while getContentView returns the view that takes
	 * the overlay.
	 */
	View getRootView();

	/**
	 * 解析URL,获取真实的url
	 * @param url requestUrl
	 * @return realUrl
	 */
    String getRealUrl(String url);

	/**
	 * 解析URL,获取真实的url
	 * @param url requestName
	 * @return realUrl
	 */
	String getMappedUrl(String url);

	/**
	 * 获取当前页面的名称
	 * @return 当前页面名称，为空或null为没有页面名称（其中的页面包含历史中的所有页面）
	 */
	public String getCurrentPageName();

	/**
	 * 创建自定义的webview
	 * @param context 创建webview所需的context
	 * @return webview实例
	 */
	public SelfWebViewInterface createSelfWebView(Context context);

	/**
	 * 获取当前显示的股票key和name
	 * @param context
	 * @return StockInfo值
	 */
	public Vector<StockInfo> getStockInfoList(Context context);

	/**
	 * 设置请求是否在后台发送
	 */
	void setRequestInBackground(boolean requestInBackground);

	/**
	 * 格式化日期
	 */
	String formatDate(String date);

	/**
	 * 股票代码对应的市场
	 */
	String resolveUrl(String stockCode);

	/**
	 * 地址名对应的资源id
	 */
	int getResourceId(String urlName);
}
