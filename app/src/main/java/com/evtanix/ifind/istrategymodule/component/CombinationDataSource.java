/*
 * Holds one table: its scalar settings from JSON, a header list of SubHead, and a row list of
 * SubBody whose items are SubBodyItem cells, plus slots for the adapter and ListView that show it.
 * CombinationDataPrase fills the lists. CombinationFirstAdapter keeps references to the same heads
 * and bodies lists, so clearRows and later adds show up there after notifyDataSetChanged.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.graphics.Color;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CombinationDataSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SubHead, SubBody and SubBodyItem are inner classes with package-private constructors, so
     * outside code gets them through newSubHead, newSubBody and newItem on an owning instance.
     */
    public class SubHead {

        public int align;
        public int height;
        public float width;
        public int style;
        public String name;
        public String labelKey = null;

        SubHead() {}

    }

    public class SubBody {

        public static ChangeQuickRedirect changeQuickRedirect;

        public class SubBodyItem {
            public String text;
            public String textColor = null;

            SubBodyItem() {}
        }

        ArrayList<SubBodyItem> items = new ArrayList<SubBodyItem>();

        SubBody() {}

        public SubBodyItem newItem() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63541, new Class[0], SubBody.SubBodyItem.class);
            if (proxyResult.isSupported) {
                return (SubBody.SubBodyItem) proxyResult.result;
            }
            return new SubBodyItem();
        }

    }

    public String name;
    public String url;
    public String head;
    public String emptyText;
    public String total;
    public String page;
    public String limit;
    public String rowClickAction;
    public String folidFlag;

    /**
     * isFirst is 1 only for the first source parsed. index is -1 until the parser assigns the
     * source's position, and the adapter passes it to click listeners.
     */
    public int isFirst = 0;
    public int index = -1;

    ArrayList<SubHead> heads = new ArrayList<SubHead>();
    ArrayList<SubBody> bodies = new ArrayList<SubBody>();

    public CombinationFirstAdapter adapter = null;
    public ListView listView = null;

    /**
     * Both colors are opaque ARGB values parsed once at class load; the adapter darkens them
     * before use.
     */
    public final static int DEFAULT_TEXT_COLOR = Color.parseColor("#ffd2d2d3");
    public final static int GRAY_TEXT_COLOR = Color.parseColor("#ff909090");

    public void clearRows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.heads.clear();
        this.bodies.clear();
    }

    public SubHead newSubHead() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63539, new Class[0], SubHead.class);
        if (proxyResult.isSupported) {
            return (SubHead) proxyResult.result;
        }
        return new SubHead();
    }

    public SubBody newSubBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63540, new Class[0], SubBody.class);
        if (proxyResult.isSupported) {
            return (SubBody) proxyResult.result;
        }
        return new SubBody();
    }
}
