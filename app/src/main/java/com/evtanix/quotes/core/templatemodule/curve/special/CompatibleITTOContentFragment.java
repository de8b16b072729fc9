/*
 * Hosts one pager page that inflates a given layout resource into a FrameLayout and drives it as
 * an ITTOContent, ITTOContentExt or NetWorkClinet view. The Builder packs stock info, layout id,
 * position and height into the arguments, and onCreate reads them back. onCreateView builds the
 * container once and registers the content with the LifeCycleFragment components. On each resume
 * the page sends the stock parameter the first time only, then notifies foreground, requests
 * content data and reapplies the height. Pause and destroy forward background and remove
 * notifications.
 */
package com.evtanix.quotes.core.templatemodule.curve.special;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CompatibleITTOContentFragment extends LifeCycleFragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Marks a missing layout id or position; a position of -1 leaves the container without an id.
   */
  private static final int NO_VALUE = -1;

  private static final String TAG = "CompITTOContentFragment";

  private static final String KEY_STOCK_INFO = "extra:stockInfo";
  private static final String KEY_LAYOUT_ID = "extra:layoutId";
  private static final String KEY_POSITION = "extra:position";
  private static final String KEY_HEIGHT = "extra:height";

  private EQBasicStockInfo stockInfo;
  private int layoutId = NO_VALUE;
  private int position = NO_VALUE;
  /**
   * WRAP_CONTENT is used when the arguments carry no height.
   */
  private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

  /**
   * Kept across view recreation, so onCreateView returns this same container every time after the
   * first.
   */
  private FrameLayout container;
  private View contentView;

  /**
   * Per instance and not saved, so a recreated fragment sends the stock parameter again.
   */
  private boolean requested = false;

  /**
   * Unset Builder fields stay 0, so an unset height becomes 0 and the WRAP_CONTENT fallback in
   * onCreate applies only to arguments not built here.
   */
  public final static class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private EQBasicStockInfo stockInfo;
    private int layoutId;
    private int position;
    private int height;

    Builder() {
    }

    @NonNull
    public CompatibleITTOContentFragment build() {
      PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107769, new Class[0], CompatibleITTOContentFragment.class);
      if (requestProxy.isSupported) {
        return (CompatibleITTOContentFragment) requestProxy.result;
      }
      final Bundle args = new Bundle();
      // Stays null when setStockInfo was never called.
      args.putSerializable(KEY_STOCK_INFO, stockInfo);
      // Stored as a boxed Integer, which getInt in onCreate still reads back.
      args.putSerializable(KEY_LAYOUT_ID, layoutId);
      args.putInt(KEY_POSITION, position);
      args.putInt(KEY_HEIGHT, height);

      final CompatibleITTOContentFragment fragment = new CompatibleITTOContentFragment();
      fragment.setArguments(args);

      Log.i(TAG, "build()" + "\t" + position + "\t" + fragment);

      return fragment;
    }

    @NonNull
    public Builder setHeight(final int height) {
      this.height = height;
      return this;
    }

    @NonNull
    public Builder setLayoutId(final int layoutId) {
      this.layoutId = layoutId;
      return this;
    }

    @NonNull
    public Builder setPosition(final int position) {
      this.position = position;
      return this;
    }

    @NonNull
    public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
      this.stockInfo = stockInfo;
      return this;
    }
  }

  @NonNull
  public static Builder newBuilder() {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107768, new Class[0], Builder.class);
    if (requestProxy.isSupported) {
      return (Builder) requestProxy.result;
    }
    return new Builder();
  }

  private void pauseContent() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107766, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    notifyBackground();
  }

  private void notifyContentForeground() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107765, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    //通知切换到前台
    if (contentView instanceof ITTOContentExt) {
      final ITTOContentExt component = (ITTOContentExt) contentView;
      component.onForeground(0);
    }
  }

  private void removeContent() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107767, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    //通知销毁
    if (contentView instanceof ITTOContent) {
      final ITTOContent content = (ITTOContent) contentView;
      content.onRemove();
    }
  }

  private void requestStockData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107764, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    final EQParam param = new EQParam();
    param.setValue(stockInfo);
    // Ties the parameter to the frame that is current at request time.
    param.pageId = MiddlewareProxy.getCurrentFrameId();
    applyRuntimeParam(param);
  }

  private void requestContentData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107763, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // ITTOContent is checked first, so a view that implements both types only gets request(false).
    if (contentView instanceof ITTOContent) {
      ((ITTOContent) contentView).request(false);
    } else if (contentView instanceof NetWorkClinet) {
      ((NetWorkClinet) contentView).request();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 107758, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    final Bundle args = getArguments();
    if (args != null) {
      stockInfo = (EQBasicStockInfo) args.getSerializable(KEY_STOCK_INFO);
      layoutId = args.getInt(KEY_LAYOUT_ID, NO_VALUE);
      position = args.getInt(KEY_POSITION, NO_VALUE);
      height = args.getInt(KEY_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 107759, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    if (requestProxy.isSupported) {
      return (View) requestProxy.result;
    }
    // This guard means inflation and component registration happen once per instance.
    if (this.container == null) {
      this.container = new FrameLayout(inflater.getContext());
      //noinspection ConstantConditions
      contentView = inflater.inflate(layoutId, null, false);
      // The position becomes the view id; for example, position 2 gives the FrameLayout id 2.
      if (position != NO_VALUE) {
        this.container.setId(position);
      }
      this.container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

      //通知更新
      clearComponents();
      registerComponents(contentView);
    }
    return this.container;
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107762, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onDestroy();
    // Remove is sent after the superclass has finished destroying.
    removeContent();
  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107761, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onPause();
    pauseContent();
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107760, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onResume();

    // The stock parameter goes out once per instance; later resumes only refresh the content.
    if (!requested) {
      requestStockData();
      requested = true;
    }

    notifyContentForeground();
    requestContentData();

    // Reapplies the height to the container's params from its parent on every resume; for example,
    // a height of 300 sets the container to 300 pixels. The params exist only once the container
    // is attached.
    if (container != null) {
      final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
      }
    }
  }
}
