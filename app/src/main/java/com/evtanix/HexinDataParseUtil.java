package com.evtanix;

import com.evtanix.ifind.tool.log.Log;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class HexinDataParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据是被snappy压缩过的，解压后以字符串返回
     */
    public static String decompress(byte[] dataBytePressed) {
        // When the runtime patch hook reports it handles this call, its result is returned and the
        // code below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dataBytePressed}, null, changeQuickRedirect, true, 2242, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String sResult = null;
        if (dataBytePressed != null) {
            byte[] revBuff = null;
            try {
                // The first call reads only the uncompressed length, so the output buffer can be
                // sized exactly before decoding.
                int uncomLen = Snappy.W(dataBytePressed, 0, dataBytePressed.length);
                revBuff = new byte[uncomLen];
                Snappy.B(dataBytePressed, 0, dataBytePressed.length, revBuff, 0);
                sResult = new String(revBuff);
            } catch (IOException e) {
                Log.printStackTrace(e);
                revBuff = null;
            } finally {
                // A string is built from the buffer only when decoding completed; a failed decode
                // clears the buffer so null comes back.
                if (revBuff != null) {
                    sResult = new String(revBuff);
                }
            }
        }

        // Null when the input is null or the length read or decoding fails.
        return sResult;
    }

}
