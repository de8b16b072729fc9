/*
 * Maps this module's three data-binding layouts to their binding classes and back. getLayoutId
 * turns a root view tag string into a layout resource id through InnerLayoutIdLookup.
 * getDataBinder turns a layout resource id into a local constant through LAYOUT_IDS, checks the
 * view's tag against that layout, and builds the matching binding implementation.
 * collectDependencies lists the mappers of other modules that the data-binding runtime can also
 * consult, and convertBrIdToString names bindable variable ids through InnerBrLookup. Each public
 * method first offers its call to the patch proxy and returns the proxy's result instead whenever
 * that result is marked supported.
 */
package com.evtanix.ifind.researchreport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.researchreport.databinding.ResearchReportDetailPageBindingImpl;
import com.evtanix.ifind.researchreport.databinding.ResearchReportPictureListItemViewBindingImpl;
import com.evtanix.ifind.researchreport.databinding.ResearchReportPicturePageBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can only mean that a layout does not belong to this module.
   */
  private static final int LAYOUT_DETAIL_PAGE = 1;

  private static final int LAYOUT_PICTURELISTITEM = 2;

  private static final int LAYOUT_PICTUREPAGE = 3;

  /**
   * Keyed by R.layout resource id, with one of the three LAYOUT_* constants as the value; the
   * capacity of 3 matches the three entries put below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);
  /**
   * Static hook passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    LAYOUT_IDS.put(R.layout.research_report_detail_page, LAYOUT_DETAIL_PAGE);
    LAYOUT_IDS.put(R.layout.research_report_picture_list_item_view, LAYOUT_PICTURELISTITEM);
    LAYOUT_IDS.put(R.layout.research_report_picture_page, LAYOUT_PICTUREPAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // When the patch proxy reports that it supports this call, its result is returned and the body
    // below is skipped.
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83687, new Class[]{}, List.class);
    if (localResult.isSupported) {
      return (List) localResult.result;
    }
    // Holds the mappers of the libraries whose bindings this module's layouts may need; the
    // capacity of 5 matches the five entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.evtanix.hexinuilib.DataBinderMapperImpl());
    result.add(new com.zenvivo.android.page.DataBinderMapperImpl());
    result.add(new com.zenvivo.b2c.android.futures.router_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{component, view, layoutId}, this, changeQuickRedirect, false, 83683, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    if (localResult.isSupported) {
      return (ViewDataBinding) localResult.result;
    }
    // For example, R.layout.research_report_picture_page maps to 3 (LAYOUT_PICTUREPAGE), while any
    // id not in the table gives 0, which skips the switch and reaches the final return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be matched to a layout, so the method fails fast with a
      // RuntimeException.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DETAIL_PAGE: {
          // The tag must name the same layout as layoutId; a mismatched tag throws
          // IllegalArgumentException instead of building the wrong binding class.
          if ("layout/research_report_detail_page_0".equals(tag)) {
            return new ResearchReportDetailPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for research_report_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_PICTURELISTITEM: {
          if ("layout/research_report_picture_list_item_view_0".equals(tag)) {
            return new ResearchReportPictureListItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for research_report_picture_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PICTUREPAGE: {
          if ("layout/research_report_picture_page_0".equals(tag)) {
            return new ResearchReportPicturePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for research_report_picture_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 83685, new Class[]{String.class}, int.class);
    if (localResult.isSupported) {
      return (int) localResult.result;
    }
    // A null tag gives 0, which is the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/research_report_picture_page_0" returns
    // R.layout.research_report_picture_page; a missing key yields null, which is turned into 0
    // before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.LAYOUT_ID_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{component, views, layoutId}, this, changeQuickRedirect, false, 83684, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    if (localResult.isSupported) {
      return (ViewDataBinding) localResult.result;
    }
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. None of the three layouts has a case here, so any call
    // that does not throw returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult localResult = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 83686, new Class[]{int.class}, String.class);
    if (localResult.isSupported) {
      return (String) localResult.result;
    }
    // For example, id 3 gives "pictureBean"; ids outside 0 to 4 give null.
    String tmpVal = InnerBrLookup.BR_NAMES.get(localId);
    return tmpVal == null ? null : tmpVal;
  }

  /**
   * Fixed table from bindable variable id to its name, with id 0 reserved for "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(5);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "catalogModel");
      BR_NAMES.put(2, "msgCenterListViewModel");
      BR_NAMES.put(3, "pictureBean");
      BR_NAMES.put(4, "position");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Table from tag string to layout resource, read by getLayoutId; its keys are the same strings
   * that getDataBinder compares against view tags.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(3);

    static {
      LAYOUT_ID_MAP.put("layout/research_report_detail_page_0", R.layout.research_report_detail_page);
      LAYOUT_ID_MAP.put("layout/research_report_picture_list_item_view_0", R.layout.research_report_picture_list_item_view);
      LAYOUT_ID_MAP.put("layout/research_report_picture_page_0", R.layout.research_report_picture_page);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
