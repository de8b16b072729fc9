/*
 * Loads several plugins by key as one job, configured through Builder with the keys, an optional
 * WiFi check, the dialog texts and listeners. start() asks PluginConfigManager about each key,
 * reports ready ones straight to the external listener and collects the rest. If a WiFi check was
 * requested and the device is not on WiFi, a confirmation dialog runs the downloads only on its
 * positive button; otherwise they begin at once. Each pending key gets its own LoadPlugin, all
 * sharing pluginListener, which forwards events outward, and cancel() stops every one of them.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins;

import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 此类用于项目统一处理多个插件下载逻辑，可传入插件key的集合（{@link Builder#setKeys(String[])}）
 * 以及是否需要检查wifi（{@link Builder#setNeedCheckWifi(boolean)}），
 * 状态变化监听（{@link Builder#setListener(LoadPlugin.IOnLoadPluginListener)}）
 */
public class LoadPluginLogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    //若使用流量下载时，须提示的标题
    private String title;
    //若使用流量下载时，须提示的内容
    private String wifiDialogTip;
    //若使用流量下载时，须提示的内容的左侧文字（正向行为）
    private String wifiDialogLeftText;
    //若使用流量下载时，须提示的内容的右侧文字（取消行为）
    private String wifiDialogRightText;
    //所有插件的key
    private String[] keys;
    //是否需要检查wifi
    private boolean needCheckWifi;
    //外部设置的插件进度监听函数
    private LoadPlugin.IOnLoadPluginListener listener;
    //wifi提示未满足情况下，确定的回调
    private DialogInterface.OnClickListener sureListener;
    //wifi提示未满足情况下，取消的回调
    private DialogInterface.OnClickListener cancelListener;
    //所有插件的下载器
    private List<LoadPlugin> plugins;

    private Context context;

    /**
     * 插件使用统一的监听，将各插件的状态转发给外部设置的监听
     */
    private LoadPlugin.IOnLoadPluginListener pluginListener = new LoadPlugin.IOnLoadPluginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 64852, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The external listener field is read at event time, so with none set, events from
            // every plugin are dropped.
            if (listener != null) {
                listener.onStart(key);
            }
        }

        @Override
        public void onProgress(String key, int progress, long total) {
            if (PatchProxy.proxy(new Object[]{key, new Integer(progress), new Long(total)}, this, changeQuickRedirect, false, 64853, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onProgress(key, progress, total);
            }
        }

        @Override
        public void onLoaded(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 64850, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onLoaded(key);
            }
        }

        @Override
        public void onFailed(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 64851, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onFailed(key);
            }
        }
    };

    /**
     * Only reachable through Builder.build(), which fills the remaining fields after construction.
     */
    private LoadPluginLogic(Context context) {
        this.context = context;
        this.plugins = new ArrayList<>();
    }

    private void loadPlugins(List<String> needLoad) {
        if (PatchProxy.proxy(new Object[]{needLoad}, this, changeQuickRedirect, false, 64847, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each key gets its own LoadPlugin sharing pluginListener. The plugin is added after
        // load(), so cancel() can reach its download. Repeated calls append, so the list keeps
        // every LoadPlugin ever created here.
        for (String key : needLoad) {
            LoadPlugin p = new LoadPlugin(context);
            // load() may report onLoaded synchronously if the plugin became ready after start()
            // checked it.
            p.load(key, pluginListener);
            plugins.add(p);
        }
    }

    private void showWifiDialog(final List<String> needLoad) {
        if (PatchProxy.proxy(new Object[]{needLoad}, this, changeQuickRedirect, false, 64846, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left text labels the positive button, which starts the downloads, and the right text
        // labels the negative one. wifiDialogTip is null unless it was set on the builder.
        new CustomDialog.Builder(context).setTitleText(title).setMessage(wifiDialogTip).setPositiveButton(wifiDialogLeftText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 64849, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Downloads are started before sureListener runs, so the caller's confirm callback
                // sees them already under way.
                loadPlugins(needLoad);
                if (sureListener != null) {
                    sureListener.onClick(dialog, which);
                }
            }
        }).setNegativeButton(wifiDialogRightText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 64848, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Declining adds nothing to plugins, so these keys are never downloaded and a
                // later cancel() has nothing of theirs to stop.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, which);
                }
            }
        }).create().show();
    }

    /**
     * Returns true when at least one key still needs loading, even if the WiFi dialog is shown and
     * the user then declines. Null keys return false with no callbacks. Example: for keys
     * {"a","b"} where only "a" is ready, onLoaded("a") fires, needLoad becomes ["b"], and the
     * result is true.
     */
    public boolean start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean autoStart = false;
        //所有的key去循环，并向插件管理器去求证当前插件的状态，统计出未完成的插件进行下载，其余的去logic只需要通知即可
        if (keys != null) {
            List<String> needLoad = new ArrayList<>();
            for (String key : keys) {
                if (!PluginConfigManager.getInstance().syncPluginState(context, key)) {
                    needLoad.add(key);
                } else if (listener != null) {
                    listener.onLoaded(key);
                }
            }
            if (needLoad.size() > 0) {
                autoStart = true;
            }
            if (autoStart) {
                // The prompt appears only when the check was requested and NetUtils reports no
                // WiFi; otherwise downloads begin immediately.
                if (needCheckWifi && !NetUtils.isWifiConnected()) {
                    showWifiDialog(needLoad);
                } else {
                    loadPlugins(needLoad);
                }
            }
        }
        return autoStart;
    }


    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the current download of every LoadPlugin this logic created; keys that were
        // reported ready in start() never got a LoadPlugin.
        if (this.plugins != null) {
            for (LoadPlugin plugin : this.plugins) {
                plugin.cancel();
            }
        }
    }


    /**
     * needCheckWifi defaults to false, and keys, listeners and the tip stay null until set. The
     * constructor fills the title and both button texts from string resources.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        private String title;
        private String wifiDialogTip;
        private String wifiDialogLeftText;
        private String wifiDialogRightText;
        private String[] keys;
        private boolean needCheckWifi;
        private LoadPlugin.IOnLoadPluginListener listener;
        private DialogInterface.OnClickListener sureListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
            //初始化值
            title = context.getResources().getString(R.string.dialog_title_tishi);
            wifiDialogLeftText = context.getResources().getString(R.string.luyan_replay_continue);
            wifiDialogRightText = context.getResources().getString(R.string.cancel);
        }

        public LoadPluginLogic build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64854, new Class[0], LoadPluginLogic.class);
            if (result.isSupported) {
                return (LoadPluginLogic) result.result;
            }
            // Each setting is copied into a new LoadPluginLogic, so the builder can build again.
            // The keys array is shared by reference, not copied.
            LoadPluginLogic logic = new LoadPluginLogic(context);
            logic.needCheckWifi = this.needCheckWifi;
            logic.title = this.title;
            logic.wifiDialogTip = this.wifiDialogTip;
            logic.wifiDialogLeftText = this.wifiDialogLeftText;
            logic.wifiDialogRightText = this.wifiDialogRightText;
            logic.keys = this.keys;
            logic.listener = this.listener;
            logic.sureListener = this.sureListener;
            logic.cancelListener = this.cancelListener;
            return logic;
        }

        public Builder setKeys(String[] keys) {
            this.keys = keys;
            return this;
        }

        public Builder setNeedCheckWifi(boolean needCheckWifi) {
            this.needCheckWifi = needCheckWifi;
            return this;
        }

        public Builder setWifiDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWifiDialogTip(String wifiDialogTip) {
            this.wifiDialogTip = wifiDialogTip;
            return this;
        }

        public Builder setWifiDialogLeftText(String wifiDialogLeftText) {
            this.wifiDialogLeftText = wifiDialogLeftText;
            return this;
        }

        public Builder setWifiDialogRightText(String wifiDialogRightText) {
            this.wifiDialogRightText = wifiDialogRightText;
            return this;
        }

        public Builder setListener(LoadPlugin.IOnLoadPluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSureListener(DialogInterface.OnClickListener sureListener) {
            this.sureListener = sureListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }
    }
}
