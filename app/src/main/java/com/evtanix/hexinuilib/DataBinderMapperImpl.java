/*
 * Maps data-binding layouts, tags and binding-variable ids for this module, and only the
 * catalog_list_item layout is registered in it. getDataBinder turns a layout id into its internal
 * constant through LAYOUT_ID_MAP, checks the root view's tag, and creates the matching binding
 * class. getLayoutId and convertBrIdToString use the two inner lookup tables to answer the reverse
 * questions, by tag and by variable id. collectDependencies lists the library mappers, so their
 * layouts are resolved alongside this one. Each method first calls PatchProxy.proxy and, when the
 * result reports isSupported, returns that result instead of running its own body.
 */
package com.evtanix.hexinuilib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.hexinuilib.databinding.CatalogListItemBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this module".
   */
  private static final int LAYOUT_CATALOGLISTITEM = 1;

  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(1);

  static {
    LAYOUT_ID_MAP.put(R.layout.catalog_list_item, LAYOUT_CATALOGLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52296, new Class[]{}, List.class);
    if (proxyResult.isSupported) {
      return (List) proxyResult.result;
    } else {
      // The capacity of 4 matches the four mappers added below, so the list never has to grow.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.chad.library.DataBinderMapperImpl());
      result.add(new com.zenvivo.android.page.DataBinderMapperImpl());
      result.add(new com.zenvivo.b2c.android.futures.router_core.DataBinderMapperImpl());
      return result;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 52295, new Class[]{int.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    } else {
      String tmpVal = InnerBrLookup.BR_ID_MAP.get(localId);
      return tmpVal;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, localizedLayoutId}, this, changeQuickRedirect, false, 52292, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    } else {
      // A resource id that is not registered maps to 0, fails the > 0 test and falls through to
      // return null, which leaves the lookup to the other mappers.
      int localizedLayoutId_ = LAYOUT_ID_MAP.get(localizedLayoutId);
      if(localizedLayoutId_ > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId_) {
          case  LAYOUT_CATALOGLISTITEM: {
            // The tag must match this string exactly. For example, a view tagged
            // "layout/catalog_list_item_1" passes the layout check but throws here.
            if ("layout/catalog_list_item_0".equals(tag)) {
              return new CatalogListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for catalog_list_item is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 52294, new Class[]{String.class}, int.class);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    } else {
      // A null tag yields 0, the same value as an unknown tag, so callers only need to test for 0.
      if (tag == null) {
        return 0;
      }
      Integer tmpVal = InnerLayoutIdLookup.LAYOUT_ID_MAP.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, localizedLayoutId}, this, changeQuickRedirect, false, 52293, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    } else {
      // A null or empty array returns null before views[0] is read, which avoids an index error.
      if(views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId_ = LAYOUT_ID_MAP.get(localizedLayoutId);
      if(localizedLayoutId_ > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // No case is listed, so even a registered layout with a tagged first view reaches return
        // null on this path.
        switch(localizedLayoutId_) {
        }
      }
    }
    return null;
  }

  /**
   * Maps binding-variable ids to their names. For an id outside 0 to 2, SparseArray.get returns
   * null, and convertBrIdToString passes that null on.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> BR_ID_MAP = new SparseArray<String>(3);

    static {
      BR_ID_MAP.put(0, "_all");
      BR_ID_MAP.put(1, "catalogModel");
      BR_ID_MAP.put(2, "position");
    }

    private InnerBrLookup() {}
  }

  /**
   * Maps a root-view tag back to its layout resource id. It is the reverse of the tag string
   * checked in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(1);

    static {
      LAYOUT_ID_MAP.put("layout/catalog_list_item_0", R.layout.catalog_list_item);
    }

    private InnerLayoutIdLookup() {}
  }

}
