/*
 * Mutable row data for the bind list; BindAccountSlideView.initData reads its names, account,
 * nature type and fingerprint flag.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.ifind.weituo.yyb.BaseAccount;

public class BindListItemDataModel {
    public String qsName;
    public String qsId;
    public BaseAccount account;
    
    public boolean checked = false;
    
    public int accountNatureType = 1;
    //--是否开启指纹
    public boolean fingerPrintOpen = true;

    public boolean enabled = true ;
}
