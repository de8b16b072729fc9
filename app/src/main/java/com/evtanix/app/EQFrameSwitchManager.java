/*
 * Builds, at construction, a table of frame-id groups parsed from the config file
 * framegroup_bit.dat, and uses it to swap a frame id for the variant that matches a market code.
 * loadGroups reads the whole file as UTF-8 text and splits it into EQFrameIdGroup objects, each an
 * ordered list of code-to-frame-id units. resolveFrameId asks resolveFrameForCode to find the
 * first group containing the given frame id and take that group's entry for the code, or its "0"
 * entry. The groups list is filled once in the constructor and only read afterwards. Each
 * non-trivial method first lets the Robust patch proxy answer; when it reports supported, its
 * result replaces the body.
 */
package com.evtanix.app;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.io.EQDataInputStream;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class EQFrameSwitchManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by loadGroups; it stays an empty list, not null, when the file is missing, empty
     * or unreadable, so every lookup then returns 0.
     */
    private ArrayList<EQFrameIdGroup> groups;
    public static final String[] SPECIAL_STOCK_CODES = new String[]{"HSZS"};
    /**
     * Key of the fallback unit that resolveFrameForCode uses when the matched group has no unit
     * for the requested code.
     */
    private static final String DEFAULT_KEY = "0";

    public class EQFrameIdGroupUnit {
        public EQFrameIdGroupUnit(String code, int frameId) {
            this.code = code;
            this.frameId = frameId;
        }

        public String code;
        public int frameId;
    }

    public class EQFrameIdGroup {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created on the first addUnit call and kept in file order, with duplicates kept, so both
         * lookups below see the first matching unit.
         */
        private ArrayList<EQFrameIdGroupUnit> units;

        EQFrameIdGroup() {
        }

        public void addUnit(String code, int frameId) {
            if (PatchProxy.proxy(new Object[]{code, new Integer(frameId)}, this, changeQuickRedirect, false, 46432, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (units == null) {
                units = new ArrayList(7);
            }
            EQFrameIdGroupUnit unit = new EQFrameIdGroupUnit(code, frameId);
            units.add(unit);
        }

        /**
         * Linear scan with TextUtils.equals, so a null code matches a unit whose code is null.
         * Returns 0 when nothing matches, which callers read as not found; a unit whose frame id
         * really is 0 can't be told apart from that.
         */
        public int getFrameIdByCode(String code) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 46433, new Class[]{String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (units != null) {
                for (EQFrameIdGroupUnit unit : units) {
                    if (unit != null && TextUtils.equals(unit.code, code)) {
                        return unit.frameId;
                    }
                }
            }
            return 0;
        }

        /**
         * True if any unit in this group carries the frame id; resolveFrameForCode uses this to
         * pick the group a frame belongs to.
         */
        public boolean containsFrameId(int frameId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 46434, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (units != null) {
                for (EQFrameIdGroupUnit unit : units) {
                    if (unit != null && unit.frameId == frameId) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public EQFrameSwitchManager() {
        loadGroups();
    }

    /**
     * Example: with one group [("0",2205),("7",2216)], frame 2205 with code "7" gives 2216, code
     * "9" falls back to the "0" unit and gives 2205, and frame 1000 matches no group and gives 0.
     * Only the first group containing the frame id is consulted, even when its lookup ends at 0.
     */
    private int resolveFrameForCode(String code, int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, new Integer(frameId)}, this, changeQuickRedirect, false, 46430, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int lastFrameId = 0;
        ArrayList arrayList = this.groups;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                EQFrameIdGroup group = (EQFrameIdGroup) it.next();
                if (group != null && group.containsFrameId(frameId)) {
                    lastFrameId = group.getFrameIdByCode(code);
                    if (lastFrameId == 0) {
                        lastFrameId = group.getFrameIdByCode(DEFAULT_KEY);
                        break;
                    }
                    break;
                }
            }
        }
        return lastFrameId;
    }

    /**
     * Exact, case-sensitive match against SPECIAL_STOCK_CODES; a null or empty code gives false.
     */
    public static boolean isSpecialStock(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 46431, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (code != null && !"".equals(code)) {
            for (String specialCode : SPECIAL_STOCK_CODES) {
                if (specialCode.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadGroups() {
        int index = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.groups = new ArrayList(5);
        String groupString = null;
        // If this returns null, len is 0 and groupString stays null, leaving groups empty.
        EQDataInputStream din = AppEntryHolder.getAppFrame().getConfigManager().openDataInputStream("framegroup_bit.dat");
        try {
            // available() is taken as the whole file size, and that many bytes are read in one
            // readFully call.
            int len = din != null ? din.available() : 0;
            if (len > 0) {
                byte[] data = new byte[len];
                din.readFully(data);
                groupString = new String(data, "UTF-8");
            }
            if (din != null) {
                try {
                    din.close();
                } catch (IOException ex) {
                    Log.printStackTrace(ex);
                }
            }
        } catch (IOException ex2) {
            // A read or decode failure is logged and leaves groupString null, so the list stays
            // empty instead of failing the constructor.
            Log.printStackTrace(ex2);
            if (din != null) {
                try {
                    din.close();
                } catch (IOException ex22) {
                    Log.printStackTrace(ex22);
                }
            }
        } catch (Throwable th) {
            // Any other throwable still closes the stream and is then rethrown out of the
            // constructor.
            if (din != null) {
                try {
                    din.close();
                } catch (IOException ex222) {
                    Log.printStackTrace(ex222);
                }
            }
            throw th;
        }
        // Groups are separated by "||"; each unit inside a group is written as ">>key:frameId".
        if (groupString != null) {
            int length = groupString.length();
            // Text before the first "||" is ignored, and a group is built only between two "||"
            // marks, so text after the last one is dropped too.
            int firstIndex = groupString.indexOf("||");
            int lastIndex = -1;
            if (firstIndex > -1 && firstIndex < length - 2) {
                lastIndex = groupString.indexOf("||", firstIndex + 2);
            }
            int startIndex = firstIndex;
            // Trace for "||>>0:2205>>7:2216||" (length 20): firstIndex 0 and lastIndex 18; the
            // inner loop finds ">>" at 2 and 10, giving units ("0",2205) and ("7",2216); then 18
            // is not below length-2, so lastIndex becomes -1 and parsing ends with one group.
            while (lastIndex > 0) {
                EQFrameIdGroup group = new EQFrameIdGroup();
                int nextIndex;
                // Each ">>" before the closing "||" starts a unit, whose value runs to the next
                // ">>" or to the closing "||", whichever comes first.
                for (index = groupString.indexOf(">>", startIndex); index > -1 && index < lastIndex; index = nextIndex) {
                    int midIndex = index + 2;
                    nextIndex = groupString.indexOf(">>", midIndex);
                    if (nextIndex == -1 || nextIndex > lastIndex) {
                        nextIndex = lastIndex;
                    }
                    int sepIndex = groupString.indexOf(":", index);
                    String key = groupString.substring(midIndex, sepIndex);
                    // Integer.valueOf throws NumberFormatException on a non-numeric value; nothing
                    // here catches it, so it propagates out of the constructor.
                    Integer frameId = Integer.valueOf(groupString.substring(sepIndex + 1, nextIndex));
                    group.addUnit(key, frameId.intValue());
                }
                this.groups.add(group);
                // The closing "||" of one group is the opening of the next, so "||A||B||" yields
                // two groups.
                startIndex = lastIndex;
                // A "||" in the last two characters can't open another group, so parsing stops
                // there.
                if (lastIndex > -1 && lastIndex < length - 2) {
                    lastIndex = groupString.indexOf("||", lastIndex + 2);
                } else {
                    lastIndex = -1;
                }
            }
        }
    }

    public int resolveFrameId(int frameId, String marketCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId), marketCode}, this, changeQuickRedirect, false, 46429, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null market code skips the lookup and returns the frame id unchanged.
        if (marketCode != null) {
            try {
                // A 0 from the lookup means no match, so the input frame id is kept then.
                int resolvedFrameId = resolveFrameForCode(marketCode, frameId);
                if (resolvedFrameId != 0) {
                    frameId = resolvedFrameId;
                }
            } catch (NumberFormatException e) {
            }
        }
        return frameId;
    }
}
