package com.evtanix.middleware.session;

/**
 * Told each sid string the app receives (entries "productId,sidBits,expires" separated by ';'),
 * once registered with ChannelAuth.addSidReceiveListener.
 */
public interface SidReceiveListener {
    void parseSids(String sid);
}
