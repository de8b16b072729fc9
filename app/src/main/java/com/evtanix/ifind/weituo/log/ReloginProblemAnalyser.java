/*
 * Collects tagged diagnostic lines in a static list and empties it on flush, walking the entries
 * newest first. While WTRequestReducePlanHandler.reducePlanEnabled is set, addLog records nothing
 * and flushLogs only clears the list.
 */
package com.evtanix.ifind.weituo.log;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.usercontrol.WTRequestReducePlanHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ReloginProblemAnalyser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One list for the whole process; it grows with each accepted addLog until flushLogs or
     * clearLogs empties it.
     */
    private static final List<String> logs = new ArrayList<String>();

    private static final String TAG_FORMAT = "TAG[%s]:%s";
    private static final String INFO_FORMAT = "INFO[%s]#";
    private static final String SEPARATOR = "#";


    public static void addLog(String tag, String msg){
        if(PatchProxy.proxy(new Object[]{tag,msg}, null , changeQuickRedirect, true, 94737, new Class[]{String.class,String.class}, Void.TYPE).isSupported){
            return;
        }
        // Null or empty messages are dropped; the tag is not checked, and a null tag is formatted
        // as the text null.
        if(TextUtils.isEmpty(msg)){
            return;
        }

        if(WTRequestReducePlanHandler.reducePlanEnabled){
            return;
        }
        //格式：TAG[标签]:INFO[信息]#
        logs.add(String.format(TAG_FORMAT, tag, formatInfo(msg)));
    }

    private static String formatInfo(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null , changeQuickRedirect, true, 94740, new Class[]{String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return String.format(INFO_FORMAT, msg);
    }

    public static void clearLogs() {
        if(PatchProxy.proxy(new Object[0], null , changeQuickRedirect, true, 94739, new Class[0], Void.TYPE).isSupported){
            return;
        }
        logs.clear();
    }

    public static void flushLogs(){
        if(PatchProxy.proxy(new Object[0], null , changeQuickRedirect, true, 94738, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(WTRequestReducePlanHandler.reducePlanEnabled){
            clearLogs();
            return;
        }
        //日志原则后进先出，日志Flush后自动清空
        StringBuilder logBuilder = new StringBuilder();
        // Counting down from the last index reverses insertion order: entries appended as A, B, C
        // are read as C, B, A.
        for(int i=logs.size()-1;i>=0;i--){
            logBuilder.append(logs.get(i));
        }
        clearLogs();
    }
}
