/*
 * Runs as a Runnable task. It has FormFirstParser load the topic tree with the given Context, then
 * passes the resulting nodes-by-type map to the listener. When that map is null, it calls
 * parserFailed instead.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:解析配置文件的任务
 */
public class ConfigParserTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private Context context;
    private ITaskResultListener listener;
    /**
     * A static map shared by all instances; run does not read or write it.
     */
    public static Map<String, List<TreeNode>> parsedNodes = new HashMap<>();

    public ConfigParserTask(ITaskResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing listener or context ends the task without any callback, so the caller hears
        // nothing back.
        if (listener == null || context == null) {
            return;
        }
        FormFirstParser.getInstance().loadTopicTree(this.context);
        Map<String, List<TreeNode>> nodesByTypeMap = FormFirstParser.getInstance().getNodesByTypeMap();
        if (nodesByTypeMap != null) {
            this.listener.parserTaskFinished(nodesByTypeMap);
        } else {
            this.listener.parserFailed(null);
        }

        // The context is dropped after one run, so running the same task again returns early
        // through the null check above.
        this.context = null;
    }

    public interface ITaskResultListener {
        void parserTaskFinished(Map<String, List<TreeNode>> map);

        void parserFailed(Object obj);
    }
}
