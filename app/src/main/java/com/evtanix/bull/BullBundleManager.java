/*
 * Singleton facade over the bundle config manager, the bundle loader and the DL plugin manager.
 * getOrCreateInstance builds it once from the application context; initialize loads the config and
 * hands that same config manager to a BullBundleLoader, so both work from one entity list.
 * updateBundle, startBundleService and both startBundleActivity overloads all end in
 * startBundleActivityForResult, which checks the loader, the config entry and an optional class
 * before launching directly or asking the user on the main thread. Most methods first ask Robust's
 * PatchProxy whether a patch replaces them and, if it does, return the patch's result instead of
 * running the body.
 */
package com.evtanix.bull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.bull.inner.BullBundleLoader;
import com.evtanix.bull.module.BigDataHttpClient;
import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.module.NetworkChangeObserver;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.IBullBundleManager;
import com.evtanix.bull.outinterface.OnBundleLoaderListener;
import com.evtanix.bull.outinterface.OnDownloadFinish;
import com.evtanix.bull.outinterface.OnInitBundleLoaderListener;
import com.evtanix.bull.utils.BullUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;
import java.util.ArrayList;

/**
 * 管理类
 */
 public class BullBundleManager implements IBullBundleManager {
     /**
      * Static redirect that PatchProxy consults for each guarded method of this class; while it is
      * null no patch applies and every body runs as written.
      */
     public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BullBundleManager";
    /**
     * The single shared instance, written only inside the synchronized getOrCreateInstance and
     * null until a non-null context reaches it.
     */
    private static BullBundleManager instance;
    /**
     * configManager, loader and mainHandler are assigned only by initialize, so they stay null if
     * the constructor received a null context.
     */
    private BullBundleConfigManager configManager = null;
    private BullBundleLoader loader = null;
    /**
     * Application-scoped context taken from the first caller; it is what the config manager, the
     * download manager and the loader receive.
     */
    private Context appContext;
     private Handler mainHandler = null;

    private BullBundleManager(Context context) {
        // getOrCreateInstance already rejects null before calling this, and the check keeps
        // initialize from dereferencing a null context.
        if (context != null)
            initialize(context);
    }
     /**
      * 返回已创建的实例，尚未通过getOrCreateInstance创建时为null。
     * @deprecated
     */
    @Deprecated
    public synchronized static BullBundleManager getInstance() {
        return instance;
    }

    /**
     * 获取实例（安全实现）
     * 此实现最适合保证实例化的可靠性
     * 如果通过getInstance()获取的对象为空时，可使用这种方式获取实例，但必须传入context
     * @param context android:Context
     * @return BullBundleManager instance
     */
    public synchronized static BullBundleManager getOrCreateInstance(Context context) {
        // The static form passes null as the target and true as the static flag; a supported
        // result short-circuits the whole factory, the null-context check included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 49678, new Class[]{Context.class}, BullBundleManager.class);
        if (proxyResult.isSupported) {
            return (BullBundleManager) proxyResult.result;
        }
        // A null context returns null even when the instance already exists, because this check
        // runs before the instance check, so callers must test the result.
        if (context == null)
            return null;
        // The first non-null context creates the singleton and later calls ignore their own
        // context; for example an Activity passed after the Application gets the manager that was
        // built from the Application.
        if (instance == null) {
            instance = new BullBundleManager(context);
        }
        return instance;
    }

    /**
     * 获取对象（静态数据）
     * @param type int
     * @return Object
     */
    private Object getBridgeObject(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 49685, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object object = null;
        // Maps a few codes to process-wide singletons: 3 gives the client held by
        // BigDataHttpClient, 4 the NetworkChangeObserver and 5 the ObjectBridge; any other value,
        // such as 0 or 6, falls through and yields null.
        switch (type) {
            case 3:
                object = BigDataHttpClient.getInstance().getHttpClient();
                break;
            case 4:
                object = NetworkChangeObserver.getInstance();
                break;
            case 5:
                object = ObjectBridge.getInstance();
                break;
        }
        return object;
    }

    /**
     * 初始化
     * @param context Context
     */
    private void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49677, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the application context, so the config manager and the loader never hold on to a
        // shorter-lived context passed in by the caller.
        this.appContext = context.getApplicationContext();
        // 构建
        configManager = new BullBundleConfigManager(appContext);
        // FileDownloadManager is set up before the config is loaded, and the loader is constructed
        // only after load() has returned, sharing this same configManager.
        FileDownloadManager.getInstance().init(appContext);
        configManager.load();
        loader = new BullBundleLoader(appContext, configManager);
        // Main-looper handler passed to the loader and to showConfirmDialog, so UI work posted
        // through it runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

     /**
      * 显示确认的dialog
      * @param handler handler
      * @param title 对话框显示的信息
      * @param context context
      * @param dlIntent dlIntent
      * @param requestCode requestCode
      */

    private void showConfirmDialog(Handler handler, final String title, final Context context, final DLIntent dlIntent, final int requestCode){

        if(PatchProxy.proxy(new Object[]{handler, title, context, dlIntent, new Integer(requestCode)}, this, changeQuickRedirect, false, 49692, new Class[]{Handler.class, String.class, Context.class, DLIntent.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The dialog is built inside a posted Runnable, so this method can be called from any
        // thread and the dialog is created on the handler's thread.
        handler.post(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49694, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(title);
                // Cancelling only dismisses the dialog, so the plugin activity is never started
                // for this request.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;
                    public void onClick(DialogInterface dialog, int which) {
                        if(PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 49695, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported){
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;
                    public void onClick(DialogInterface dialog, int which) {
                        if(PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 49696, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported){
                            return;
                        }
                        // DLPluginManager is fetched with the captured caller context at click
                        // time, not when the Runnable was posted.
                        DLPluginManager dlPluginManager = DLPluginManager.getInstance(context);
                        dlPluginManager.startPluginActivityForResult(context,dlIntent,requestCode);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog  = builder.create();
                dialog.show();
            }
        });
    }
     /**
     * 在Bundle中获取对象
     * @param context in Android os Context
     * @param pstr 包名
     * @param cstr 类全名
     * @return Object newInstance的对象
     */
    @Override
    public Object getBundleObject(Context context, String pstr, String cstr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pstr, cstr}, this, changeQuickRedirect, false, 49682, new Class[]{Context.class, String.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The class comes from loadBundleClass, so an empty package name, a bundle the loader has
        // not readied or an unknown class name all give null here.
        Class<?> clz = loadBundleClass(context, pstr, cstr);
        if (clz == null) {
            return null;
        }
        Object useObject = null;
        try {
            // Instantiates through the no-argument constructor; an abstract class, an interface or
            // an inaccessible constructor is only logged, and null is returned.
            useObject = clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return useObject;
    }

    /**
     * 下载Bundle
     * @param context in Android os Context
     * @param pname 包名
     * @param scheme 传给加载器的名称
     * @param isbackground 未使用
     * @param listener 下载完成时的回调
     */
    @Override
    public void downloadBundle(Context context,String pname, String scheme, boolean isbackground, final OnDownloadFinish listener) {
        if (PatchProxy.proxy(new Object[]{context, pname, scheme, new Byte(isbackground ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 49684, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, OnDownloadFinish.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null package name throws to the caller here, unlike loadBundleClass, which
        // catches its own exception.
        if (TextUtils.isEmpty(pname)) {
            throw new NullPointerException("disallow null packageName.");
        }
        // A fresh main-looper handler is created on each call and passed with the listener to the
        // loader.
        Handler handler = new Handler(Looper.getMainLooper());
        loader.loadPackage(context,pname, scheme, handler, listener);
    }

    /**
     * 更新Bundle
     * @param context in Android os Context
     * @param pname 包名
     * @param scheme 启动的Activity
     */
    @Override
    public void updateBundle(Context context, String pname, String scheme) {
        if (PatchProxy.proxy(new Object[]{context, pname, scheme}, this, changeQuickRedirect, false, 49686, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or an empty package or scheme is ignored silently, with nothing reported
        // to the caller.
        if (context == null || TextUtils.isEmpty(pname) || TextUtils.isEmpty(scheme))
            return;
        // The scheme becomes the DLIntent target and the request goes through startBundleService,
        // so an update is a launch with requestCode -1, no listener and no class check.
        DLIntent dlIntent = new DLIntent(pname, scheme);
        startBundleService(context, dlIntent);
    }

    /**
     * 加载Bundle中的类
     * @param context in Android os Context
     * @param pstr 包名
     * @param cstr 类全名
     * @return Class<?>
     */
    @Override
    public Class<?> loadBundleClass(Context context, String pstr, String cstr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pstr, cstr}, this, changeQuickRedirect, false, 49683, new Class[]{Context.class, String.class, String.class}, Class.class);
        if (proxyResult.isSupported) {
            return (Class) proxyResult.result;
        }
        Class<?> clz = null;
        try {
            // The outer catch below handles this exception, so an empty package name returns null
            // instead of propagating.
            if (TextUtils.isEmpty(pstr)) {
                throw new NullPointerException("disallow null packageName.");
            }
            // Only a package the loader reports as ready is used; null here skips the lookup and
            // falls through to the final null.
            DLPluginPackage pluginInfo = loader.getPackageIfReady(context, pstr, cstr);
            if (pluginInfo != null) {
                try {
                    // Loads and initialises the class with the bundle's own class loader, so the
                    // bundle's static initialisers run on the first lookup.
                    clz = Class.forName(cstr, true, pluginInfo.classLoader);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clz == null) {
                    return null;
                }

                return clz;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    /**
     * 获取列表
     * @return ArrayList<BullBundleEntity>
     */
    @Override
    public ArrayList<BullBundleEntity> getBundleList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49680, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<BullBundleEntity> list = null;
        // Returns the config manager's entity list, or null when the manager was never
        // initialised.
        if (configManager != null)
            list = configManager.getEntities();
        return list;
    }

    /**
     * 通过参数获取对应对象
     * @param type int
     * @return Object 如果成功，返回对象，否则返回null
     */
    @Override
    public Object getBundleAt(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 49681, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Gives the same result as getBridgeObject: an object for codes 3 to 5 and null for any
        // other code.
        Object object = getBridgeObject(type);
        if (object != null) {
            return object;
        }
        return null;
    }
    /**
     * 判断该scheme是否存在于本地配置中
     * @param scheme in
     * @return true 在列表中存在,否则不存在
     */
     @Override
     public boolean isBundleInstalled(String scheme){
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scheme}, this,changeQuickRedirect,false, 49691, new Class[]{String.class}, Boolean.TYPE);
         if(proxyResult.isSupported){
             return (Boolean) proxyResult.result;
         }
         if(configManager == null ){
             return false;
         }
         // Only the local config is consulted, so a scheme with an entry counts as installed even
         // if its files were never downloaded or loaded.
         BullBundleEntity entity = configManager.getEntityByScheme(scheme);
         if(entity == null){
             //本地配置中没有该scheme
             return false;
         }
         return true;
     }
    /**
     * 启动的Activity
     * @param context in Android os Context
     * @param dlIntent 动态加载的包
     * @param requestCode 请求码
     */
    @Override
    public void startBundleActivity(Context context, DLIntent dlIntent,int requestCode,String pstr,String cstr) {
        if (PatchProxy.proxy(new Object[]{context, dlIntent, new Integer(requestCode), pstr, cstr}, this, changeQuickRedirect, false, 49689, new Class[]{Context.class, DLIntent.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards with no download listener; a non-empty pstr turns on the class check in
        // startBundleActivityForResult.
        startBundleActivityForResult(context, dlIntent,requestCode,pstr,cstr,null);
    }

     /**
      * 启动的Activity
     * @param context in Android os Context
     * @param dlIntent 动态加载的包
     * @param listener 启动时下载完成的回调
     */
     public void startBundleActivity(Context context, DLIntent dlIntent, OnDownloadListener listener){
         if(PatchProxy.proxy(new Object[]{context,dlIntent,listener},this,changeQuickRedirect,false,49688,new Class[]{Context.class,DLIntent.class,OnDownloadListener.class}, Void.TYPE).isSupported){
             return;
         }
         // Uses requestCode -1 and null class names, so the class check is skipped and only the
         // listener is passed on.
         startBundleActivityForResult(context, dlIntent,-1,null,null,listener);
     }
    /**
     * 启动Bundle
     * @param context in Android os Context
     * @param dlIntent 动态加载的包
     */
    @Override
    public void startBundleService(final Context context, final DLIntent dlIntent) {
        if(PatchProxy.proxy(new Object[]{context,dlIntent},this,changeQuickRedirect,false,49687,new Class[]{Context.class,DLIntent.class}, Void.TYPE).isSupported){
            return;
        }
        // Goes through the three-argument overload with no listener, ending in
        // startBundleActivityForResult with requestCode -1.
        startBundleActivity(context, dlIntent,null);
    }

     /**
      * 注册配置监听器
      * @param pluginName 插件名称
      * @param pluginType 插件类型
      * @param listener PluginConfigUpdateListener
      */
     public void registerConfigListener(String pluginName,int pluginType,BullBundleConfigManager.PluginConfigUpdateListener listener){
         if(PatchProxy.proxy(new Object[]{pluginName, new Integer(pluginType),listener}, this, changeQuickRedirect, false, 49693, new Class[]{String.class, Integer.TYPE,BullBundleConfigManager.PluginConfigUpdateListener.class}, Void.TYPE).isSupported){
             return;
         }
         // The plugin name, type and listener go straight to configManager.checkUpdate and no
         // listener list is kept here; configManager is used without a null check, so the instance
         // must have been initialised.
         configManager.checkUpdate(pluginName, pluginType, listener);
     }

     /**
      * 加载Bundle列表中加载模式为1的bundle
      * @param loaderListener 用于加载监听
      * @param interLoaderListener 用于初始化监听
      */
     public void loadAllBundles(final OnBundleLoaderListener loaderListener,OnInitBundleLoaderListener interLoaderListener){
         if(PatchProxy.proxy(new Object[]{loaderListener,interLoaderListener},this,changeQuickRedirect,false,49679,new Class[]{OnBundleLoaderListener.class, OnInitBundleLoaderListener.class}, Void.TYPE).isSupported){
             return;
         }
         // A null loader listener returns without any callback, not even onInitFailed.
         if(loaderListener == null){
             return;
         }
         // A missing init listener also aborts the load, and failure is reported only when there
         // is an init listener to receive it.
         if (configManager == null || loader == null || interLoaderListener == null) {
             if (interLoaderListener != null) {
                 interLoaderListener.onInitFailed("BundleConfigManager not init");
             }
             return;
         }
         ArrayList<BullBundleEntity> entities = configManager.getEntities();
         if (entities != null && !entities.isEmpty()) {
             for (final BullBundleEntity entity : entities) {
                 // 模式判断
                 if (entity.getLmode() == 1) {
                     try {
                         //调用loader的加载方式
                         boolean result = loader.loadBundle(entity);
                         // A false result is error code 2 and the loop goes on, and success is
                         // still reported at the end; for example three mode-1 entries where the
                         // second returns false give onBundleLoaded, onBundleLoadError with code
                         // 2, onBundleLoaded and then onInitSuccess.
                         if (result) {
                             loaderListener.onBundleLoaded(entity.getPname());
                         } else {
                             loaderListener.onBundleLoadError(entity.getPname(), 2);
                             loader.reportLoadError(entity.getPname(), entity.getScheme(),entity.getVersion(), 2);
                         }
                     } catch (Exception exp) {
                         exp.printStackTrace();
                         // An exception is error code 3 and stops the whole loop. The init
                         // listener is then told that initialization failed.
                         loaderListener.onBundleLoadError(entity.getPname(), 3);
                         loader.reportLoadError(entity.getPname(), entity.getScheme(),entity.getVersion(), 3);
                         interLoaderListener.onInitFailed("bundle load exception");
                         return;
                     }
                 }
             }
             //通知初始化完成
             interLoaderListener.onInitSuccess();
         } else {
             // A null or empty entity list is treated as an initialisation failure.
             interLoaderListener.onInitFailed("all config is empty");
         }
     }
    /**
     * Error callback passed through startBundleActivityForResult to loader.getBundle; this class
     * never calls it itself.
     */
    public interface OnDownloadListener{
        void onError(String errorMsg);
    }
	
    /**
     * 启动的Activity
     * @param context in Android os Context
     * @param dlIntent 动态加载的包
     * @param requestCode 请求码
     * @param listener 启动时下载完成的回调
     */
    public void startBundleActivityForResult(Context context, DLIntent dlIntent, int requestCode,final String pstr, final String cstr, OnDownloadListener listener){
        if(PatchProxy.proxy(new Object[]{context, dlIntent, new Integer(requestCode), pstr, cstr, listener}, this, changeQuickRedirect, false, 49690, new Class[]{Context.class, DLIntent.class, Integer.TYPE, String.class, String.class, OnDownloadListener.class}, Void.TYPE).isSupported){
            return;
        }
        // A null context or intent returns without notifying the listener or the process
        // observers.
        if (context == null || dlIntent == null) {
            return;
        }
        // The loader resolves the plugin package named by the intent, using mainHandler and the
        // listener; a null result ends the launch with only a log line and an observer notice.
        if(loader.getBundle(mainHandler,context,dlIntent.getPluginPackage(),dlIntent,requestCode,pstr,cstr,listener) == null){
            Log.i(TAG,"bundle is null");
            BullUtils.notifyProcessObservers(TAG, "startBundleActivityForResult", "bundle == null");
            return;
        }

        // The config entry is found by using the intent's plugin package as its id, and it
        // supplies the backup file name and the update message used below.
        BullBundleEntity entity = configManager.getEntityById(dlIntent.getPluginPackage());
        if (entity == null){
            BullUtils.notifyProcessObservers(TAG, "startBundleActivityForResult", "entity == null");
            return;
        }
        //完成加载指定类或跳过该验证
        boolean hasClass = true;
        // The class check runs only when pstr is non-empty; the backup file sits directly under
        // the app's files directory, as files/ followed by the entry's backup file name.
        if(!TextUtils.isEmpty(pstr)){
            //备份文件
            String backUpPath = context.getFilesDir()+ File.separator+entity.getBackupFileName();
            //加载类
            hasClass = loader.ensureClassLoadable(context,pstr,backUpPath);
        }
        // When the class cannot be made loadable, nothing is started and no callback fires.
        if(hasClass){
            // isShowTip defaults to true, so a tip dialog stays possible unless the intent sets
            // this extra to false.
            boolean isShowTip = dlIntent.getBooleanExtra("isShowTip", true);
            dlIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The confirm dialog appears only when the tip is enabled, the entry has a non-empty
            // update message and Wi-Fi is not connected; for example, a launch with a message set
            // over mobile data shows the dialog, while the same launch over Wi-Fi starts directly.
            String msg = entity.getUpdateMessage();
            dlIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            //执行启动
            if(isShowTip && !TextUtils.isEmpty(msg) && !BullUtils.isWifiConnected(context)){
                // The confirmed launch uses startPluginActivityForResult with this requestCode.
                showConfirmDialog(mainHandler,msg,context,dlIntent,requestCode);
            }else {
                // Direct launch with the caller's requestCode, for example -1 when it comes from
                // startBundleService.
                DLPluginManager.getInstance(context).startPluginActivityForResult(context, dlIntent,requestCode);
            }
        }
    }

    /**
     * Returns null for every name and type.
     */
    public String resolveName(String name, String type) {
        return null;
    }

    /**
     * Returns 0 for every name and type.
     */
    public int resolveCode(String name, String type) {
        return 0;
    }

    /**
     * Takes no action with its arguments.
     */
    public void reportPluginEvent(Context context, String name, String type) {

    }
}
