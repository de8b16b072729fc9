/*
 * Chooses between the plain MiniDataHead and its request or response subclasses. New heads follow
 * the global version switch, while parsing inspects the head bytes themselves.
 */
package com.evtanix.middleware.upgrade;

import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.ReqMiniDataHead;
import com.evtanix.middleware.session.RspMiniDataHead;

public class MiniDataHeadCreator {

    public static MiniDataHead create() {

        if (MiniDataHeadVersionSwitch.isNewVersion()) {

            return new ReqMiniDataHead();
        }
        return new MiniDataHead();
    }

    public static MiniDataHead parseRequestHead(byte[] buff, int offset, int length){
        // Extended-head detection reads buff from index 0, whatever offset is passed on to the
        // parse call.
        if (HeadBuffProcess.getReqInstance().isExtendedHead(buff)) {

            return ReqMiniDataHead.parse(buff, offset, length);
        }
        return MiniDataHead.parse(buff, offset, length);
    }
    public static MiniDataHead parseResponseHead(byte[] buff, int offset, int length){
        if (HeadBuffProcess.getRspInstance().isExtendedHead(buff)) {

            return RspMiniDataHead.parse2(buff, offset, length);
        }
        return MiniDataHead.parse(buff, offset, length);
    }
}
