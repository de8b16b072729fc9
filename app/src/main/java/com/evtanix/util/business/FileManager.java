/*
 * Exposes the tool library's FileManager here, forwarding only the Context constructor.
 */
package com.evtanix.util.business;

import android.content.Context;

/*
*@description 文件管理类
**/
public class FileManager extends com.evtanix.ifind.tool.util.FileManager {
    public FileManager(Context context) {
        super(context);
    }
}
