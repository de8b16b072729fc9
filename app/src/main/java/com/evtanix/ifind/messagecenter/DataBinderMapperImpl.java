/*
 * Maps this module's five data-binding layouts to their binding classes, and keeps lookup tables
 * between layout resource ids, root-view tags and variable ids. getDataBinder turns a layout id
 * into a small code through LAYOUT_ID_TO_CODE. It then checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the matching BindingImpl. getLayoutId goes the
 * other way, from tag to layout id. Each overridden method first calls PatchProxy.proxy, and when
 * that result reports isSupported it returns that result instead of running the body.
 * collectDependencies lists the mappers of the other modules.
 */
package com.evtanix.ifind.messagecenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.messagecenter.databinding.MessageCenterDetailPageBindingImpl;
import com.evtanix.ifind.messagecenter.databinding.MessageDetailNewTipBindingImpl;
import com.evtanix.ifind.messagecenter.databinding.MessageDetailNewsItemBindingImpl;
import com.evtanix.ifind.messagecenter.databinding.MsgCenterListItemBindingImpl;
import com.evtanix.ifind.messagecenter.databinding.MsgCenterListPageBindingImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Passed to every PatchProxy.proxy call in this class; being static, it is shared by all
   * instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as not one of this module's layouts.
   */
  private static final int LAYOUT_MESSAGE_CENTER_DETAIL_PAGE = 1;

  private static final int LAYOUT_MESSAGE_DETAIL_NEW_TIP = 2;

  private static final int LAYOUT_MESSAGE_DETAIL_NEWS_ITEM = 3;

  private static final int LAYOUT_MSG_CENTER_LIST_ITEM = 4;

  private static final int LAYOUT_MSG_CENTER_LIST_PAGE = 5;

  /**
   * Keyed by layout resource id, with capacity 5 for the five entries added below; each value must
   * match a case in getDataBinder's switch.
   */
  private static final SparseIntArray LAYOUT_ID_TO_CODE = new SparseIntArray(5);
  static {
    LAYOUT_ID_TO_CODE.put(R.layout.message_center_detail_page, LAYOUT_MESSAGE_CENTER_DETAIL_PAGE);
    LAYOUT_ID_TO_CODE.put(R.layout.message_detail_new_tip, LAYOUT_MESSAGE_DETAIL_NEW_TIP);
    LAYOUT_ID_TO_CODE.put(R.layout.message_detail_news_item, LAYOUT_MESSAGE_DETAIL_NEWS_ITEM);
    LAYOUT_ID_TO_CODE.put(R.layout.msg_center_list_item, LAYOUT_MSG_CENTER_LIST_ITEM);
    LAYOUT_ID_TO_CODE.put(R.layout.msg_center_list_page, LAYOUT_MSG_CENTER_LIST_PAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
      // A supported proxy result replaces the list built below.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83418, new Class[0], List.class);
      if (result.isSupported) {
          return (List) result.result;
      }
    // These five mappers are returned in this order, each belonging to another module, so that
    // their layouts can be resolved alongside this module's.
    ArrayList<DataBinderMapper> result1 = new ArrayList<DataBinderMapper>(5);
    result1.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result1.add(new com.chad.library.DataBinderMapperImpl());
    result1.add(new com.evtanix.hexinuilib.DataBinderMapperImpl());
    result1.add(new com.zenvivo.android.page.DataBinderMapperImpl());
    result1.add(new com.zenvivo.b2c.android.futures.router_core.DataBinderMapperImpl());
    return result1;
  }

  @Override
  public String convertBrIdToString(int localId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 83417, new Class[]{int.class}, String.class);
      if (result.isSupported) {
          return (String) result.result;
      }
    // SparseArray.get returns null for an id outside 0..7; for example 2 yields
    // "messageCenterDetailViewModel" and 8 yields null.
    return InnerBrLookup.BR_NAME_MAP.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 83414, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
      if (result.isSupported) {
          return (ViewDataBinding) result.result;
      }
    // Example: R.layout.msg_center_list_page maps to 5, while any layout id not put in the static
    // block maps to 0, which skips the switch and returns null.
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tagged root is a precondition, so an untagged view fails with RuntimeException instead
      // of falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout and throws IllegalArgumentException
      // for any other tag, so a view from one layout cannot be wrapped in another layout's
      // binding.
      switch(localizedLayoutId) {
        case  LAYOUT_MESSAGE_CENTER_DETAIL_PAGE: {
          if("layout/message_center_detail_page_0".equals(tag)) {
            return new MessageCenterDetailPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_center_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGE_DETAIL_NEW_TIP: {
          if("layout/message_detail_new_tip_0".equals(tag)) {
            return new MessageDetailNewTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_detail_new_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGE_DETAIL_NEWS_ITEM: {
          if("layout/message_detail_news_item_0".equals(tag)) {
            return new MessageDetailNewsItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_detail_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MSG_CENTER_LIST_ITEM: {
          if("layout/msg_center_list_item_0".equals(tag)) {
            return new MsgCenterListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for msg_center_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MSG_CENTER_LIST_PAGE: {
          if("layout/msg_center_list_page_0".equals(tag)) {
            return new MsgCenterListPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for msg_center_list_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 83416, new Class[]{String.class}, int.class);
      if (result.isSupported) {
          return (Integer) result.result;
      }
    // A null tag returns 0 before the map lookup, and an unknown tag also gives 0, the same value
    // that means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.LAYOUT_TAG_TO_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 83415, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
      if (result.isSupported) {
          return (ViewDataBinding) result.result;
      }
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Keys 0..7 are the variable ids whose names convertBrIdToString returns.
     */
    static final SparseArray<String> BR_NAME_MAP = new SparseArray<String>(8);

    static {
      BR_NAME_MAP.put(0, "_all");
      BR_NAME_MAP.put(1, "catalogModel");
      BR_NAME_MAP.put(2, "messageCenterDetailViewModel");
      BR_NAME_MAP.put(3, "msgCenterListViewModel");
      BR_NAME_MAP.put(4, "msgListModel");
      BR_NAME_MAP.put(5, "new_msg_number");
      BR_NAME_MAP.put(6, "news");
      BR_NAME_MAP.put(7, "position");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Each key is the exact tag that getDataBinder requires for that layout, so the two must be
     * edited together.
     */
    static final HashMap<String, Integer> LAYOUT_TAG_TO_ID = new HashMap<String, Integer>(5);

    static {
      LAYOUT_TAG_TO_ID.put("layout/message_center_detail_page_0", R.layout.message_center_detail_page);
      LAYOUT_TAG_TO_ID.put("layout/message_detail_new_tip_0", R.layout.message_detail_new_tip);
      LAYOUT_TAG_TO_ID.put("layout/message_detail_news_item_0", R.layout.message_detail_news_item);
      LAYOUT_TAG_TO_ID.put("layout/msg_center_list_item_0", R.layout.msg_center_list_item);
      LAYOUT_TAG_TO_ID.put("layout/msg_center_list_page_0", R.layout.msg_center_list_page);
    }

    private InnerLayoutIdLookup() {}
  }
}
