/*
 * Declares the typed binding for the catalog_list_item layout. It holds the name TextView and two
 * bindable values, a catalog entry and a list position, and offers static inflate and bind
 * factories. CatalogListItemBindingImpl implements the abstract setters and turns the stored
 * values into view state. Each short factory first asks PatchProxy whether a patch handles the
 * call. If none does, it forwards to the full overload with DataBindingUtil's default component,
 * which reaches ViewDataBinding.inflateInternal or bind with this layout id.
 */
package com.evtanix.hexinuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CatalogListItemBinding extends ViewDataBinding {
  /**
   * Hook that PatchProxy.proxy reads in each patched method below; while it is null no patch
   * applies and the normal body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final TextView nameView;

  /**
   * Last catalog given to setCatalog. The subclass's executeBindings reads it, and getCatalog
   * returns it as is, so it may be null.
   */
  @Bindable
  protected CatalogModel.Catalog mCatalog;

  /**
   * Row index; the subclass shows its second view only when this is greater than zero.
   */
  @Bindable
  protected int mPosition;

  /**
   * nameView is resolved by the subclass from the layout's mapped views. _localFieldCount is the
   * number of observed fields, and the subclass passes zero.
   */
  public CatalogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
  }

  public abstract void setCatalog(@Nullable CatalogModel.Catalog catalog);

  @Nullable
  public CatalogModel.Catalog getCatalog() {
    return mCatalog;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 57494, new Class[]{LayoutInflater.class}, CatalogListItemBinding.class);
    return patchProxyResult.isSupported ? (CatalogListItemBinding) patchProxyResult.result : inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57493, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CatalogListItemBinding.class);
    return patchProxyResult.isSupported ? (CatalogListItemBinding) patchProxyResult.result : inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Full form: inflates catalog_list_item, attaching it to root only when attachToRoot is true,
   * with the given binding component.
   */
  @Deprecated
  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogListItemBinding>inflateInternal(inflater, R.layout.catalog_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CatalogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CatalogListItemBinding>inflateInternal(inflater, R.layout.catalog_list_item, null, false, component);
  }

  /**
   * Binds an already inflated catalog_list_item view instead of inflating a new one.
   */
  public static CatalogListItemBinding bind(@NonNull View view) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 57495, new Class[]{View.class}, CatalogListItemBinding.class);
    return patchProxyResult.isSupported ? (CatalogListItemBinding) patchProxyResult.result : bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CatalogListItemBinding)bind(component, view, R.layout.catalog_list_item);
  }
}
