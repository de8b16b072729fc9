/*
 * Answers the data binding framework's lookups for this module: layout id to binding, layout tag
 * to layout id, and binding variable id to name. collectDependencies supplies the mappers of five
 * other modules. Every overridden method first hands its arguments to PatchProxy.proxy, and when
 * the result reports isSupported it returns that result instead of running its own body. The
 * lookups read static tables that are built when their classes load and are shared by all
 * instances.
 */
package com.evtanix.ifind.announcement;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Passed to every PatchProxy.proxy call in this class together with this instance, so one
     * static value governs all five methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A layout id maps to a positive value when it has an entry here; get returns 0 for any id
     * never put in, which the binder methods treat as no match.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 61483, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
      if(proxyResult.isSupported) {
        return (ViewDataBinding)proxyResult.result;
      }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a matched layout the root view must carry a tag, or a RuntimeException is thrown; an
        // unmatched id skips the tag check.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 61484, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
      if(proxyResult.isSupported) {
        return (ViewDataBinding)proxyResult.result;
      }
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
      public int getLayoutId(String tag) {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 61485, new Class[]{String.class}, Integer.TYPE);
          if(proxyResult.isSupported) {
              return (Integer)proxyResult.result;
          }
      // A null tag returns 0 without touching the map, the same value an unknown tag gets.
      if (tag == null) {
        return 0;
      }
      // tmpVal is unboxed only after the null check, so an absent key gives 0 rather than a
      // NullPointerException.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 61486, new Class[]{Integer.TYPE}, String.class);
      if(proxyResult.isSupported) {
        return (String)proxyResult.result;
      }
      // SparseArray.get returns null for a missing id, so 1 gives "catalogModel" and 3 gives null.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61487, new Class[0], List.class);
      if(proxyResult.isSupported) {
        return (List<DataBinderMapper>)proxyResult.result;
      }
      // A new list is built on each call, sized for the five mappers added below in a fixed order.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.chad.library.DataBinderMapperImpl());
      result.add(new com.evtanix.hexinuilib.DataBinderMapperImpl());
      result.add(new com.zenvivo.android.page.DataBinderMapperImpl());
      result.add(new com.zenvivo.b2c.android.futures.router_core.DataBinderMapperImpl());
      return result;
    }

    public static class InnerBrLookup {
        /**
         * Binding variable ids 0 to 2 with their names, filled in the static block below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "catalogModel");
            sKeys.put(2, "position");
        }

        private InnerBrLookup() {
        }
    }

      public static class InnerLayoutIdLookup {
          static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

          private InnerLayoutIdLookup() {
          }
      }

    }
