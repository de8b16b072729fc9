/*
 * Describes where a Hong Kong/US trade request should go for one broker and account: either an H5
 * page, given as a direct URL or as an auth URL with parameters, or a native frame with a
 * navigation id and a stock. All three classes only hold data, and their constructors store the
 * arguments as given. Either jump part may therefore be null, and the caller decides which one to
 * use.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Map;

public class HkUsTradeJumpEntity {
    public String qsId;
    public String accountName;
    public H5JumpEntity h5JumpEntity;
    public NativeJumpEntity nativeJumpEntity;

    public HkUsTradeJumpEntity(String qsId, String accountName, H5JumpEntity h5JumpEntity, NativeJumpEntity nativeJumpEntity) {
        this.qsId = qsId;
        this.accountName = accountName;
        this.h5JumpEntity = h5JumpEntity;
        this.nativeJumpEntity = nativeJumpEntity;
    }

    public static class H5JumpEntity {
        public String directLoadUrl;
        public String authUrl;
        public boolean authWithPassword;
        /**
         * The map is stored by reference, so later changes to the map that was passed in also show
         * up here.
         */
        public Map<String, String> authParams;

        public H5JumpEntity(String directLoadUrl, String authUrl, boolean isAuthWithPass, Map<String, String> authParams) {
            this.directLoadUrl = directLoadUrl;
            this.authUrl = authUrl;
            this.authWithPassword = isAuthWithPass;
            this.authParams = authParams;
        }
    }

    public static class NativeJumpEntity {
        public int frameId;
        public int naviId;
        public EQBasicStockInfo stockInfo;

        public NativeJumpEntity(int frameId, int naviId, EQBasicStockInfo stockInfo) {
            this.frameId = frameId;
            this.naviId = naviId;
            this.stockInfo = stockInfo;
        }
    }
}
