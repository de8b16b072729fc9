/*
 * Resolves host names for OkHttp through the platform resolver, reporting a null host name, a
 * NullPointerException or an IllegalArgumentException from that resolver as UnknownHostException
 * so callers only have one failure type to handle.
 */
package com.evtanix.util.io;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class IlleagalArgumentSafeDns implements Dns {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // If a Robust patch is installed for this method, its result is returned and the lookup
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostname},this,changeQuickRedirect,false,111688,new Class[]{String.class},List.class);
        if(result.isSupported){
            return (List<InetAddress>)result.result;
        }
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }catch (IllegalArgumentException e) {
            // Only the message is carried over here; unlike the NullPointerException branch, the
            // original exception is not attached as the cause.
            throw  new UnknownHostException(e.getMessage());
        }
    }
}
