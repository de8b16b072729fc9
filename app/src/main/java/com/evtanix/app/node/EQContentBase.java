/*
 * Holds one content node's type code, id and data string, where bits of the type decide how data
 * is read. When isFromConfig holds, data is treated as the name of a config entry whose text
 * getData loads once and caches; otherwise data itself is returned. getTypeGroup and isFromConfig
 * both mask the same type value, so setType can switch a node between the two modes.
 */
package com.evtanix.app.node;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.util.io.EQDataInputStream;
import com.evtanix.lib.utils.IOUtils;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class EQContentBase implements ClassType
{
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Small record of id, position and length; getEntrySize returns a fixed constant shared by all
     * instances.
     */
    public static class EQContenResIdx {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected int id;
        protected int len;
        protected int pos;
        
        public EQContenResIdx() {
        }
        
        public EQContenResIdx(final int id, final int pos, final int len) {
            this.id = id;
            this.pos = pos;
            this.len = len;
        }
        
        public final static int getEntrySize() {
            return 10;
        }
    }
    
    /**
     * Cached config text, which stays null until a read yields bytes.
     */
    private String content;
    private String data;
    private int id;
    private int type;
    
    public EQContentBase(final int n) {
        type = n;
    }
    
    // Reads the config entry named by data once and caches it with line endings normalized.
    private String loadConfigData() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, EQContentBase.changeQuickRedirect, false, 46708, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text;
        // Once content is set it is returned as is, even if setData later names another entry,
        // because setData never clears it.
        if (this.content != null) {
            text = this.content;
        }
        else {
            final EQDataInputStream stream = AppEntryHolder.getAppFrame().getConfigManager().openDataInputStream(this.data);
            try {
                int available;
                if (stream != null) {
                    // available() is taken as the full entry size; a null stream or a zero size
                    // leaves content null, so the next call tries again.
                    available = stream.available();
                }
                else {
                    available = 0;
                }
                if (available > 0) {
                    final byte[] bytes = new byte[available];
                    stream.readFully(bytes);
                    this.content = HexinUtils.replaceString(new String(bytes, "UTF-8"), "\r\n", "\n");
                }
            }
            catch (IOException ex) {
                // A failed read leaves content null and the method returns null, so the load is
                // retried on the next call.
                this.content = null;
            }
            finally {
                IOUtils.closeQuietly(stream);
            }
            text = this.content;
        }
        return text;
    }
    
    @Override
    public int getClassType() {
        return 4007;
    }
    
    public int getCount() {
        return 0;
    }
    
    public String getData() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, EQContentBase.changeQuickRedirect, false, 46707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s;
        if (this.isFromConfig()) {
            s = this.loadConfigData();
        }
        else {
            s = this.data;
        }
        return s;
    }
    
    public int getId() {
        return this.id;
    }
    
    public int getType() {
        return this.type;
    }
    
    public int getTypeGroup() {
        // Keeps only the top eight bits; for example, 0x01001000 gives 0x01000000.
        return this.type & 0xFF000000;
    }
    
    public boolean isFromConfig() {
        // True only when bits 12 to 14 are exactly 001: 0x1000 and 0x01001000 match, while 0x3000
        // and 0x0000 do not.
        return (this.type & 0x7000) == 0x1000;
    }
    
    public void setData(final String data) {
        this.data = data;
    }
    
    public void setId(final int id) {
        this.id = id;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
}
