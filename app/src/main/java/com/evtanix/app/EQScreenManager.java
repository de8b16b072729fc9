/*
 * Maps page ids between two screen orientations through static tables of id pairs, and registers
 * each instance as a listener with the PageJumpManager singleton. In pagePairs, orientation 0
 * (ORIENTATION_PORTRAIT's value) searches column 0 and returns column 1, and orientation 1 does
 * the reverse, with 0 meaning no match. Page 5350 is handled apart: resolveTargetPage picks a
 * default page from the tab type, passes it through
 * EQGotoUnknownFrameAction.getSameScreenRealFrame with the market code, then maps the result
 * through pagePairs or screenMapping. Several methods first let the patch proxy return a result in
 * place of their body.
 */
package com.evtanix.app;

import com.evtanix.android.biz_quote.core.QuotePeriodManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQScreenManager implements PageJumpManager.PageJumpListener {
    private static final byte ORIENTATION_LANDSCAPE = (byte) 1;
    private static final byte ORIENTATION_PORTRAIT = (byte) 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Has zero rows as initialised, so while it stays empty mapPageFromRecords returns 0 and
     * findIndexOfPage returns -1 for every page id.
     */
    private static int[][] emptyPageRecords = new int[0][];
    /**
     * Rows are {column 0, column 1}; a row such as {2780, 2780} maps a page to itself in both
     * directions. Each lookup stops at the first row whose searched column matches.
     */
    private static int[][] pagePairs = new int[][]{new int[]{2264, 2306}, new int[]{2268, 2307}, new int[]{2246, 2248}, new int[]{2247, 2249}, new int[]{2256, 2257}, new int[]{2794, 2796}, new int[]{2780, 2780}, new int[]{1719, 1719}, new int[]{1720, 1720}, new int[]{2205, 5351}, new int[]{2216, 5353}, new int[]{2210, 5354}, new int[]{2225, 5356}, new int[]{2566, 5357}, new int[]{2567, 5359}, new int[]{2233, 5360}, new int[]{2340, 5362}, new int[]{2344, 5364}, new int[]{2376, 5365}, new int[]{2351, 5367}, new int[]{2352, 5369}, new int[]{2323, 5370}, new int[]{2324, 5372}, new int[]{2360, 5373}, new int[]{2361, 5375}, new int[]{2327, 5376}, new int[]{2328, 5378}, new int[]{2384, 5379}, new int[]{2386, 5381}, new int[]{4003, 5382}, new int[]{4004, 5384}, new int[]{2338, 5386}, new int[]{2342, 5388}};
    /**
     * Read by getScreenByPage: column 0 holds the page looked up and column 1 the screen returned.
     */
    public static int[][] screenMapping = new int[][]{new int[]{2205, 5352}, new int[]{2351, 5368}, new int[]{2210, 5355}, new int[]{2338, 5387}, new int[]{2360, 5374}, new int[]{2340, 5363}, new int[]{2384, 5380}, new int[]{4003, 5383}, new int[]{2233, 5361}, new int[]{2323, 5371}, new int[]{2327, 5377}, new int[]{2376, 5366}, new int[]{2566, 5358}};
    /**
     * Empty as initialised, so isSpecialPage gives false and isKnownPage then depends only on
     * pagePairs.
     */
    private static int[] specialPageIds = new int[0];

    @Override
    public void onPageJump(int pageId) {
    }

    private void applyOrientation(int desScreenOrientation) {
        if (!PatchProxy.proxy(new Object[]{new Integer(desScreenOrientation)}, this, changeQuickRedirect, false, 46435, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            setOrientation(desScreenOrientation, false);
        }
    }

    public static void setOrientation(int desScreenOrientation, boolean performLater) {
    }



    /**
     * Example: (2264, 0) gives 2306, (2306, 1) gives 2264, and a page absent from the searched
     * column gives 0.
     */
    public static int mapPageFromPairs(int oldPageId, int desScreenOrientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(oldPageId), new Integer(desScreenOrientation)}, null, changeQuickRedirect, true, 46436, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return lookupPage(oldPageId, desScreenOrientation, pagePairs);
    }

    public static int mapPageFromRecords(int oldPageId, int desScreenOrientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(oldPageId), new Integer(desScreenOrientation)}, null, changeQuickRedirect, true, 46437, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return lookupPage(oldPageId, desScreenOrientation, emptyPageRecords);
    }

    // Returns 0 when the page is found only in the second column, otherwise -1.
    public int findIndexOfPage(int oldPageId) {
        int count = emptyPageRecords.length;
        for (int i = 0; i < count; i++) {
            if (emptyPageRecords[i][0] != oldPageId && emptyPageRecords[i][1] == oldPageId) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Orientation 1 searches column 1 and returns column 0, and orientation 0 the reverse; any
     * other value searches and returns column 0, which gives back the page itself when it is
     * listed there and 0 otherwise.
     */
    private static int lookupPage(int oldPageId, int desScreenOrientation, int[][] records) {
        int destCol;
        int srcCol;
        int newPageId = 0;
        if (desScreenOrientation == 1) {
            srcCol = 1;
            destCol = 0;
        } else if (desScreenOrientation == 0) {
            srcCol = 0;
            destCol = 1;
        } else {
            srcCol = 0;
            destCol = 0;
        }
        int count = records.length;
        for (int i = 0; i < count; i++) {
            if (records[i][srcCol] == oldPageId) {
                newPageId = records[i][destCol];
                break;
            }
        }
        return newPageId;
    }

    public static int resolveTargetPage(int oldPageId, int desScreenOrientation, int currentSubScreenType, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(oldPageId), new Integer(desScreenOrientation), new Integer(currentSubScreenType), code}, null, changeQuickRedirect, true, 46439, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int srcCol;
        int targetPage = 0;
        int destCol;
        if (desScreenOrientation == 1) {
            srcCol = 1;
            destCol = 0;
        } else if (desScreenOrientation == 0) {
            srcCol = 0;
            destCol = 1;
        } else {
            srcCol = 0;
            destCol = 0;
        }
        // Same column choice as lookupPage, repeated inline for the non-5350 path.
        int count = pagePairs.length;
        int i;
        // Every page except 5350 goes through the plain pair lookup; 5350 alone is resolved from
        // the portrait tab and the market code.
        if (oldPageId != 5350) {
            for (i = 0; i < count; i++) {
                if (pagePairs[i][srcCol] == oldPageId) {
                    targetPage = pagePairs[i][destCol];
                    break;
                }
            }
            return targetPage;
        }

        // Tab types 20 and 21 start from 2205 and all others from 2216; desScreenOrientation plays
        // no part on this path.
        int defPage = isPortraitTab(currentSubScreenType) ? 2205 : 2216;
        int sameScreenPage = EQGotoUnknownFrameAction.getSameScreenRealFrame(defPage, code);
        // Any tab other than 21 maps through pagePairs towards column 1; for example, if
        // getSameScreenRealFrame returns 2205 the result is 5351, and a page absent from column 0
        // gives 0.
        if (21 != currentSubScreenType) {
            return mapPageFromPairs(sameScreenPage, 0);
        } else if (!isSpecialMarket(code)) {
            return getScreenByPage(sameScreenPage);
        } else {
            return 5385;
        }
    }

    public static boolean isPageExcluded(int pageId) {
        return false;
    }

    private boolean isTradePage(int pageId) {
        if (pageId == 5321 || pageId == 5322) {
            return true;
        }
        return false;
    }

    /**
     * Linear search of column 0 that returns 5352 when nothing matches; 2205 also maps to 5352, so
     * the two cases give the same result.
     */
    public static int getScreenByPage(int oldPageId) {
        int type2Page = 5352;
        int count = screenMapping.length;
        for (int i = 0; i < count; i++) {
            if (screenMapping[i][0] == oldPageId) {
                type2Page = screenMapping[i][1];
                break;
            }
        }
        return type2Page;
    }

    // True only when the page has no orientation pair and is not a special page.
    public static boolean isKnownPage(int pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 46438, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean foundPage = false;
        // A page in either column counts, so 2264 and 2306 both give false, while an id found in
        // no pair gives true unless it is in specialPageIds.
        int count = pagePairs.length;
        int i = 0;
        while (i < count) {
            if (pagePairs[i][0] == pageId || pagePairs[i][1] == pageId) {
                foundPage = true;
                break;
            } else {
                i++;
            }
        }
        if (!foundPage) {
            return !isSpecialPage(pageId);
        } else {
            return false;
        }
    }

    /**
     * Only tab types 20 and 21 count as portrait tabs.
     */
    public static boolean isPortraitTab(int currentPorTab) {
        if (20 == currentPorTab || 21 == currentPorTab) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialPage(int pageId) {
        boolean found = false;
        int count = specialPageIds.length;
        for (int i = 0; i < count; i++) {
            if (specialPageIds[i] == pageId) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Exact string matches against a fixed set; null gives false, because "65".equals(null) is
     * false.
     */
    private static boolean isSpecialMarket(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 46440, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("65".equals(code) || "66".equals(code) || "67".equals(code) || "UGFF".equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * Each new instance is added to the shared PageJumpManager listener list, which then holds a
     * reference to it.
     */
    public EQScreenManager() {
        PageJumpManager.getInstance().addListener(this);
    }
}
