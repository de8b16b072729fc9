/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

/** Sending a message to a chat or to the moments timeline. */
public class SendMessageToWX {

    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
