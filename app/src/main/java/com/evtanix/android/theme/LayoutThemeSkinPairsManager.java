/*
 * Tracks skin bindings per view and tags each one with a layout instance ID, so all views of one
 * inflated layout can be dropped together. Pairs made through getOrCreatePair carry the ID the
 * caller passes. Pairs the base class makes through createPair carry curPageLayoutId, which
 * setCurPageLayoutId sets and release clears. cleanByLayoutInstanceId removes the matching pairs,
 * release empties the whole list, and applySkin empties it before the base skin pass runs. Every
 * method except the two deprecated overrides, release and setCurPageLayoutId first offers the call
 * to PatchProxy.proxy and returns early when a patch handles it.
 */
package com.evtanix.android.theme;

import android.util.Log;
import android.view.View;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;
import com.solnedex.android.theme.skin.entity.DynamicAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinAttribute;
import com.solnedex.android.theme.skin.entity.ThemeSkinPair;
import com.solnedex.android.theme.skin.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayoutThemeSkinPairsManager extends ThemeSkinPairsManager {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Default tag for pairs made by createPair; it is null before setCurPageLayoutId is called and
   * again after release, and pairs tagged null are never matched by cleanByLayoutInstanceId.
   */
  private String curPageLayoutId;

  private ThemeSkinPair getOrCreatePair(View view, String layoutInstanceId) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, layoutInstanceId}, this, changeQuickRedirect, false, 43591, new Class[]{View.class, String.class}, ThemeSkinPair.class);
    if (proxy.isSupported) {
      return (ThemeSkinPair) proxy.result;
    }
    // An existing pair for the view is reused as it is, so it keeps the layout ID it was created
    // with even when a different layoutInstanceId is passed.
    ThemeSkinPair skinPair = findPair(view);
    if (skinPair == null) {
      // The new pair starts with no attributes; the callers add them afterwards.
      skinPair = new LayoutThemeSkinPair(view, new ArrayList<>(), layoutInstanceId);
      addPair(skinPair);
    }
    return skinPair;
  }

  /**
   * 绑定对应的布局id,方便全部移除本id所有控件属性
   */
  public void applyAttribute(View view, String attrName, int attrValueResId, String layoutInstanceId) {
    if (PatchProxy.proxy(new Object[]{view, attrName, new Integer(attrValueResId), layoutInstanceId}, this, changeQuickRedirect, false, 43590, new Class[]{View.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
      return;
    }
    ThemeSkinPair skinPair = getOrCreatePair(view, layoutInstanceId);


    ThemeSkinAttribute skinAttribute = ThemeSkinManager.getInstance().getAttributeFactory()
            .create(view, null, 0, attrName, attrValueResId);
    // A null from the factory adds nothing, but the pair found or created above stays registered.
    if (skinAttribute != null) {
      skinPair.addAttribute(skinAttribute);
    }
    // Unlike applyAttributes, this applies the skin to the view right away.
    skinPair.applySkin();

  }


  /**
   * 绑定对应的布局id,方便全部移除本id所有控件属性
   */
  public void applyAttributes(View view, String layoutInstanceId, DynamicAttribute... attributes) {
    if (PatchProxy.proxy(new Object[]{view, layoutInstanceId, attributes}, this, changeQuickRedirect
            , false, 43589, new Class[]{View.class, String.class,
                    DynamicAttribute[].class}, Void.TYPE)
            .isSupported) {
      return;
    }
    // A null varargs array creates no pair, while an empty array still creates and registers an
    // empty pair.
    if (attributes != null) {
      ThemeSkinPair skinPair = getOrCreatePair(view, layoutInstanceId);

      // The attributes are only recorded here; nothing in this method calls applySkin on the pair.
      for (DynamicAttribute dynamicAttribute : attributes) {
        ThemeSkinAttribute skinAttribute = ThemeSkinManager.getInstance().getAttributeFactory()
                .create(view, null, 0, dynamicAttribute.getAttributeName(), dynamicAttribute.getAttributeValue());
        if (skinAttribute != null) {
          skinPair.addAttribute(skinAttribute);
        }
      }
    }
  }


  @Override
  public ThemeSkinPair createPair(View view, List<ThemeSkinAttribute> attrs) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, attrs}, this, changeQuickRedirect, false, 43592, new Class[]{View.class, List.class}, ThemeSkinPair.class);
    if (proxy.isSupported) {
      return (ThemeSkinPair) proxy.result;
    }
    // Pairs made by the base class get the current page ID rather than an ID supplied by a caller.
    return new LayoutThemeSkinPair(view, attrs, curPageLayoutId);
  }

  @Override
  @Deprecated
  public void addAttribute(View view, String attrName, int attrValueResId) {
    super.addAttribute(view, attrName, attrValueResId);
  }

  @Override
  @Deprecated
  public void addDynamicAttributes(View view, DynamicAttribute... attributes) {
    super.addDynamicAttributes(view, attributes);
  }


  /**
   * Clears every pair (dropping its views and attributes) and empties the list, for a page or
   * activity that is destroyed.
   */
  public void release() {
    if (pairs != null) {
      for (ThemeSkinPair skinPair : pairs) {
        skinPair.clear();
      }
      pairs.clear();
    }
    // After the reset, pairs created by createPair stay untagged until setCurPageLayoutId is
    // called again.
    curPageLayoutId = null;
  }

  public void cleanByLayoutInstanceId(String layoutInstanceId) {
    if (PatchProxy.proxy(new Object[]{layoutInstanceId}, this, changeQuickRedirect, false, 43593, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (pairs != null) {
      // An explicit Iterator lets pairs be removed inside the loop without a
      // ConcurrentModificationException.
      for (Iterator<ThemeSkinPair> it = pairs.iterator(); it.hasNext(); ) {
        ThemeSkinPair skinPair = it.next();
        // Pairs of other types have no layout ID, so this method never removes them.
        if (skinPair instanceof LayoutThemeSkinPair) {
          LayoutThemeSkinPair layoutThemeSkinPair = (LayoutThemeSkinPair) skinPair;
          // A null layoutInstanceId matches nothing, so it removes no pairs, not even those whose
          // own ID is null.
          if ((layoutInstanceId != null && layoutInstanceId.equals(layoutThemeSkinPair.getLayoutInstanceId()))) {
            layoutThemeSkinPair.clear();
            it.remove();
            LogUtils.e("cleanByLayoutInstanceId" + ((LayoutThemeSkinPair) skinPair).getLayoutInstanceId() + "--- " + skinPair.toString());
          }
        }
      }
    }
  }


  @Override
  public void applySkin() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43594, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (pairs != null) {
      // Unlike release, this empties the list without calling clear() on each pair first.
      pairs.clear(); // 主题切换时统一清空全部已绑定的控件
      Log.v("ThemeSkinPairsManager", "LayoutThemeSkinPairsManager_applyThemSkin mThemeSkinPairs size == " + pairs.size());
    }
    super.applySkin();
  }

  public void setCurPageLayoutId(String layoutId) {
    // Only pairs created after this call get the new ID; pairs that already exist keep their old
    // tag.
    this.curPageLayoutId = layoutId;
  }

}
