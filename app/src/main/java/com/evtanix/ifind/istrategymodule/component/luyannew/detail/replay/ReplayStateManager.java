/*
 * Remembers replay positions in a single preference string of the form "id:time,id:time", with the
 * most recently saved id first and at most maxEntries entries. saveTime rebuilds the whole string
 * with the given id at the front and drops any older entry for that id. getSavedTime scans the
 * same string and returns the first matching time, or 0. Both read and write through SPConfig
 * under SP_NAME and SP_KEY.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.util.Log;

import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 回放状态存储管理器
 **/
public class ReplayStateManager {
    static public ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag="ReplayStateManager";
    public static final String SP_NAME = "sp_replay_state_name";
    public static final String SP_KEY = "sp_replay_state_key";
    /**
     * Limits the stored list; when a sixth id is saved, the last entry in the string, which is the
     * oldest, is dropped.
     */
    private static int maxEntries = 5;

    public static int getSavedTime(Context context,String voiceLiveID)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ context, voiceLiveID}, null, changeQuickRedirect, true, 66484, new Class[]{Context.class, String.class}, Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        int ret=0;
        String SPValue= SPConfig.readString(context, SP_NAME, SP_KEY);
        Log.i(logTag,"newest SPValue = "+SPValue);
        // Nothing stored yet means the replay starts from 0.
        if(SPValue==null||("".equals(SPValue)))
        {
            return ret;
        }
        String [] strs=SPValue.split(",");
        for(int i=0;i<strs.length;i++)
        {
            String [] subStrs=strs[i].split(":");
            // Segments that do not split into exactly two parts are skipped, so an id that
            // contains ':' or ',' can never be found again.
            if(subStrs.length==2)
            {
                if(subStrs[0].equals(voiceLiveID))
                {
                    String tmp=subStrs[1];
                    // The first segment matching the id ends the search; if its time is not a
                    // valid int, 0 is returned, for example "abc:x" gives 0.
                    if(isInteger(tmp))
                        ret=Integer.parseInt(subStrs[1]);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Any parse failure returns false, including null, an empty string and values beyond int range
     * such as "3000000000".
     */
    public static boolean isInteger(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ str}, null, changeQuickRedirect, true, 66485, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Integer.parseInt(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void saveTime(Context context,String voiceLiveID,int time)
    {
        if(PatchProxy.proxy(new Object[]{ context, voiceLiveID, new Integer(time)}, null, changeQuickRedirect, true, 66483, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The new entry always goes first, so the string stays ordered from newest to oldest.
        StringBuilder sb=new StringBuilder();
        sb.append(voiceLiveID);
        sb.append(":");
        sb.append(time);
        int count=1;
        String SPValue=SPConfig.readString(context, SP_NAME, SP_KEY);
        Log.i(logTag,"old SPValue = "+SPValue);
        if(SPValue!=null&&!("".equals(SPValue)))
        {
            String [] strs=SPValue.split(",");
            for(int i=0;i<strs.length;i++)
            {
                String [] subStrs=strs[i].split(":");
                // Earlier entries for the same id are left out, which keeps one entry per id;
                // malformed segments are left out too.
                if(subStrs.length==2&&(false==subStrs[0].equals(voiceLiveID))) {
                    sb.append(",");
                    sb.append(strs[i]);
                    count++;
                }
                // Runs after every segment, including skipped ones. Example: saving x over
                // "a:1,b:2,c:3,d:4,e:5" adds a to d, count reaches 5, and e is dropped.
                if(count>=maxEntries)break;
            }
        }
        String saveValue=sb.toString();
        // Replaces the whole stored value, not just this id's entry.
        SPConfig.writeString(context, SP_NAME, SP_KEY,saveValue);
        Log.i(logTag,"newest SPValue = "+saveValue);
    }

}
