/*
 * Resolves layout resources of this module to their binding classes for Android data binding. A
 * view handed to getDataBinder is looked up first by its layout resource id in LAYOUT_ID_MAP,
 * which yields a small ordinal, and then its root tag is checked against the exact string that
 * layout must carry before the matching binding class is built. getLayoutId runs the reverse path
 * from tag to resource id through InnerLayoutIdLookup, and convertBrIdToString names binding
 * variable ids through InnerBrLookup. collectDependencies lists the mappers of other modules.
 * Every public method first offers the call to PatchProxy and returns its result instead whenever
 * that result is marked supported.
 */
package com.evtanix.ifind.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.android.databinding.FragmentDynamicGroupSearchBindingImpl;
import com.evtanix.ifind.android.databinding.FragmentSelfGroupDialogDynamicGroupBindingImpl;
import com.evtanix.ifind.android.databinding.FragmentSelfStockDynamicGroupHeaderBindingImpl;
import com.evtanix.ifind.android.databinding.FragmentSelfStockDynamicGroupTableBindingImpl;
import com.evtanix.ifind.android.databinding.IfindAccountAuthPageBindingImpl;
import com.evtanix.ifind.android.databinding.JetpackDemoBindingImpl;
import com.evtanix.ifind.android.databinding.MessageCenterOrderPageBindingImpl;
import com.evtanix.ifind.android.databinding.MessageOrderItemBindingImpl;
import com.evtanix.ifind.android.databinding.PdfFileDetailPageBindingImpl;
import com.evtanix.ifind.android.databinding.ResearchReportAbstractPageBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Static hook passed to each PatchProxy.proxy call in this class, together with a number that
   * differs from method to method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Ordinals 1 to 10 are local switch keys, not resource ids; none may be 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as a layout this
   * mapper does not know.
   */
  private static final int LAYOUT_FRAGMENTDYNAMICGROUPSEARCH = 1;

  private static final int LAYOUT_FRAGMENTSELFGROUPDIALOGDYNAMICGROUP = 2;

  private static final int LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPHEADER = 3;

  private static final int LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPTABLE = 4;

  private static final int LAYOUT_IFINDACCOUNTAUTHPAGE = 5;

  private static final int LAYOUT_JETPACKDEMO = 6;

  private static final int LAYOUT_MESSAGECENTERORDERPAGE = 7;

  private static final int LAYOUT_MESSAGEORDERITEM = 8;

  private static final int LAYOUT_PDFFILEDETAILPAGE = 9;

  private static final int LAYOUT_RESEARCHREPORTABSTRACTPAGE = 10;

  /**
   * Keys are R.layout ids and values are the ordinals above; the capacity of 10 matches the ten
   * puts below.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(10);

  static {
    // A layout added here also needs a case in getDataBinder, or that method falls through to null
    // for it, and a tag in InnerLayoutIdLookup, or getLayoutId returns 0 for its tag.
    LAYOUT_ID_MAP.put(R.layout.fragment_dynamic_group_search, LAYOUT_FRAGMENTDYNAMICGROUPSEARCH);
    LAYOUT_ID_MAP.put(R.layout.fragment_self_group_dialog_dynamic_group, LAYOUT_FRAGMENTSELFGROUPDIALOGDYNAMICGROUP);
    LAYOUT_ID_MAP.put(R.layout.fragment_self_stock_dynamic_group_header, LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPHEADER);
    LAYOUT_ID_MAP.put(R.layout.fragment_self_stock_dynamic_group_table, LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPTABLE);
    LAYOUT_ID_MAP.put(R.layout.ifind_account_auth_page, LAYOUT_IFINDACCOUNTAUTHPAGE);
    LAYOUT_ID_MAP.put(R.layout.jetpack_demo, LAYOUT_JETPACKDEMO);
    LAYOUT_ID_MAP.put(R.layout.message_center_order_page, LAYOUT_MESSAGECENTERORDERPAGE);
    LAYOUT_ID_MAP.put(R.layout.message_order_item, LAYOUT_MESSAGEORDERITEM);
    LAYOUT_ID_MAP.put(R.layout.pdf_file_detail_page, LAYOUT_PDFFILEDETAILPAGE);
    LAYOUT_ID_MAP.put(R.layout.research_report_abstract_page, LAYOUT_RESEARCHREPORTABSTRACTPAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60139, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }
    // Builds eight new mapper instances on every call, one per listed module; the capacity of 8
    // matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.evtanix.hexinuilib.DataBinderMapperImpl());
    result.add(new com.evtanix.ifind.announcement.DataBinderMapperImpl());
    result.add(new com.evtanix.ifind.messagecenter.DataBinderMapperImpl());
    result.add(new com.evtanix.ifind.researchreport.DataBinderMapperImpl());
    result.add(new com.zenvivo.android.page.DataBinderMapperImpl());
    result.add(new com.zenvivo.b2c.android.futures.router_core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for any layout id absent from LAYOUT_ID_MAP; for a known id it either returns a
   * binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 60135, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Example: R.layout.jetpack_demo maps to 6, the tag must then equal "layout/jetpack_demo_0",
    // and a JetpackDemoBindingImpl is built for the view; an unknown id yields 0 and skips
    // straight to the final return.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked once before the switch, so a root view without a tag fails with the
      // same RuntimeException whichever known layout it belongs to.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDYNAMICGROUPSEARCH: {
          // Only the "_0" tag of each layout is accepted; any other tag value, even on the right
          // layout, raises IllegalArgumentException carrying the tag received, which makes the tag
          // string and the layout file bound to each other.
          if("layout/fragment_dynamic_group_search_0".equals(tag)) {
            return new FragmentDynamicGroupSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_group_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELFGROUPDIALOGDYNAMICGROUP: {
          if("layout/fragment_self_group_dialog_dynamic_group_0".equals(tag)) {
            return new FragmentSelfGroupDialogDynamicGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_group_dialog_dynamic_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPHEADER: {
          if("layout/fragment_self_stock_dynamic_group_header_0".equals(tag)) {
            return new FragmentSelfStockDynamicGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_stock_dynamic_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELFSTOCKDYNAMICGROUPTABLE: {
          if("layout/fragment_self_stock_dynamic_group_table_0".equals(tag)) {
            return new FragmentSelfStockDynamicGroupTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_stock_dynamic_group_table is invalid. Received: " + tag);
        }
        case  LAYOUT_IFINDACCOUNTAUTHPAGE: {
          if("layout/ifind_account_auth_page_0".equals(tag)) {
            return new IfindAccountAuthPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ifind_account_auth_page is invalid. Received: " + tag);
        }
        case  LAYOUT_JETPACKDEMO: {
          if("layout/jetpack_demo_0".equals(tag)) {
            return new JetpackDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jetpack_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERORDERPAGE: {
          if("layout/message_center_order_page_0".equals(tag)) {
            return new MessageCenterOrderPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_order_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEORDERITEM: {
          if("layout/message_order_item_0".equals(tag)) {
            return new MessageOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFILEDETAILPAGE: {
          if("layout/pdf_file_detail_page_0".equals(tag)) {
            return new PdfFileDetailPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_file_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_RESEARCHREPORTABSTRACTPAGE: {
          if("layout/research_report_abstract_page_0".equals(tag)) {
            return new ResearchReportAbstractPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for research_report_abstract_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids, since each of the ten ordinals has a case and every case
    // returns or throws.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/message_order_item_0" gives
   * R.layout.message_order_item, while a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 60137, new Class[]{String.class}, int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByTag.get(tag);
    // The null check keeps a missing key from unboxing a null Integer into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 12 give a variable name, for example 3 gives "message_order_vm"; any other id gives
   * null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 60138, new Class[]{int.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 60136, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Null or empty input gives null before the tag of views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws
    // RuntimeException; every path that does not throw ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Binding variable ids mapped to names: 13 entries, ids 0 to 12, with 0 named "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(13);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "catalogModel");
      brNames.put(2, "messageCenterDetailViewModel");
      brNames.put(3, "message_order_vm");
      brNames.put(4, "msgCenterListViewModel");
      brNames.put(5, "msgListModel");
      brNames.put(6, "new_msg_number");
      brNames.put(7, "news");
      brNames.put(8, "pictureBean");
      brNames.put(9, "position");
      brNames.put(10, "researchReportDetailViewModel");
      brNames.put(11, "viewModel");
      brNames.put(12, "viewModelOne");
    }

    /**
     * Private constructor, so only the static table is ever used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Its static block runs on first access to layoutIdsByTag, not when the outer class loads; its
   * ten tags are the same strings getDataBinder compares, so a tag changed in one place must
   * change in the other.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(10);

    static {
      layoutIdsByTag.put("layout/fragment_dynamic_group_search_0", R.layout.fragment_dynamic_group_search);
      layoutIdsByTag.put("layout/fragment_self_group_dialog_dynamic_group_0", R.layout.fragment_self_group_dialog_dynamic_group);
      layoutIdsByTag.put("layout/fragment_self_stock_dynamic_group_header_0", R.layout.fragment_self_stock_dynamic_group_header);
      layoutIdsByTag.put("layout/fragment_self_stock_dynamic_group_table_0", R.layout.fragment_self_stock_dynamic_group_table);
      layoutIdsByTag.put("layout/ifind_account_auth_page_0", R.layout.ifind_account_auth_page);
      layoutIdsByTag.put("layout/jetpack_demo_0", R.layout.jetpack_demo);
      layoutIdsByTag.put("layout/message_center_order_page_0", R.layout.message_center_order_page);
      layoutIdsByTag.put("layout/message_order_item_0", R.layout.message_order_item);
      layoutIdsByTag.put("layout/pdf_file_detail_page_0", R.layout.pdf_file_detail_page);
      layoutIdsByTag.put("layout/research_report_abstract_page_0", R.layout.research_report_abstract_page);
    }

    private InnerLayoutIdLookup() {}
  }
}
