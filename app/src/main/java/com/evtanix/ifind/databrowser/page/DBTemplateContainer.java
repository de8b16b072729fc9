/*
 * Lays out a data browser template page around an inflated table, a bottom view, a more button and
 * a title bar. After inflation it finds these by id. Unless the table reports page 2805, it hides
 * the bottom view and rebuilds the title bar from the table. A click on the more button lazily
 * builds a two-item popup. Item 0 shares a bitmap of the title and table, and item 1 opens page
 * 2806 in landscape. Analytics events go to the "ifind" module along the way.
 */
package com.evtanix.ifind.databrowser.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.util.ScreenshotUtils;
import com.evtanix.hexinuilib.widget.pop.ListPopupWindow;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.databrowser.IDBTemplateTable;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DBTemplateContainer extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bottomView;
    /**
     * Ids paired by position with menuItems: 0 is the share entry and 1 the landscape entry,
     * matching the branches in onItemClick.
     */
    private final int[] menuIds = {0, 1};
    private final String[] menuItems = {"分享", "横屏查看"};
    private View moreButton;
    private ListPopupWindow popupWindow;
    private IDBTemplateTable table;
    private String TAG = "DBTemplateContainer";
    private TitleBar titleBar = null;

    public DBTemplateContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DBTemplateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBTemplateContainer(Context context) {
        super(context);
    }

    private boolean isTableId2805() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62229, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IDBTemplateTable iDBTemplateTable = this.table;
        // False when no table was found, so a missing table is treated like any page other than
        // 2805, the id DBTemplateContainerFragment is routed under.
        return iDBTemplateTable != null && iDBTemplateTable.getPageId() == 2805;
    }

    private void hideBottomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page 2805 keeps its bottom view; for other ids the view is set to GONE, so it takes no
        // layout space.
        if (!isTableId2805()) {
            View view = this.bottomView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showMoreMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built on first use and reused afterwards, so the listener below is attached once and
        // later clicks only show the same popup.
        if (this.popupWindow == null) {
            this.popupWindow = new ListPopupWindow(this.moreButton);
            this.popupWindow.setItems(this.menuItems, this.menuIds);
            this.popupWindow.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(String text, int id) {
                    if (PatchProxy.proxy(new Object[]{text, new Integer(id)}, this, changeQuickRedirect, false, 62235, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (id != 0) {
                        if (id == 1) {
                            AppProvider.Companion appProvider = AppProvider.instance;
                            // Landscape is refused with a 2000 ms toast only when the app is in
                            // multi-window mode and not in its parallel-window state; otherwise
                            // the page opens.
                            if (!appProvider.isParallelWindowState() && appProvider.isInMultiWindowMode(appProvider.getActivity())) {
                                ToastUtil.showTextToastOnMain(DBTemplateContainer.this.getContext(), DBTemplateContainer.this.getContext().getResources().getString(R.string.ifind_string_multi_window_notice), 2000);
                                return;
                            }
                            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_gdhp_xq_sjllq"));
                            // Frame 2806 is the id DBTemplateContainer2806Fragment is routed
                            // under, and setLandscape asks for it in landscape orientation.
                            EQAction action = new EQGotoFrameAction(1, 2806);
                            action.setLandscape(true);
                            appProvider.startPage(DBTemplateContainer.this.getContext(), action);
                        }
                    } else {
                        DBTemplateContainer.this.share();
                        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_gdfx_xq_sjllq"));
                    }
                }
            });
        }
        this.popupWindow.show();
    }

    private void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share request is a ModuleEvent sent to the "share" module. The bitmap is captured at
        // this point, and the table title becomes the description while the title and URL extras
        // stay empty.
        ModuleEvent moduleEvent = new ModuleEvent(4100, getContext());
        moduleEvent.putExtra("execute_share_title", "");
        moduleEvent.putExtra("execute_share_bitmap", getBitShot());
        moduleEvent.putExtra("execute_share_description", this.table.getTitle());
        moduleEvent.putExtra("execute_share_url", "");
        moduleEvent.putExtra("execute_share_content_type", 4);
        moduleEvent.putExtra("execute_share_urlFrientster", "");
        moduleEvent.putExtra("execute_share_append_top", Boolean.TRUE);
        moduleEvent.putExtra("execute_share_default_image", Boolean.FALSE);
        HxModuleManager.getInstance().dispatch("share", moduleEvent);
    }

    private Bitmap getBitShot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62234, new Class[0], Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        ScreenshotUtils.ShotParams shotParams = new ScreenshotUtils.ShotParams(null);
        List<View> list = new ArrayList<>();
        // If the table is not a View, the list stays empty and capture receives no views.
        // Otherwise a share title view goes first, then the table, so the image stacks the title
        // above the table.
        if (this.table instanceof View) {
            list.add(ShareUtil.createShareTitleView(getContext(), this.table.getTitle()));
            ((View) this.table).setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_202020_f5f5f5));
            list.add((View) this.table);
        }
        shotParams.setViewList(list);
        return ScreenshotUtils.capture(shotParams);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 62230, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the more button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.data_id_btn_more) {
            showMoreMenu();
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_gd_xq_sjllq"));
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Table and bottomView must be assigned before hideBottomView runs, because it reads both
        // through isTableId2805.
        this.table = (IDBTemplateTable) findViewById(R.id.data_id_databrowser_table);
        this.bottomView = findViewById(R.id.bottom);
        hideBottomView();
        this.moreButton = findViewById(R.id.data_id_btn_more);
        View view = this.moreButton;
        if (view != null) {
            view.setOnClickListener(this);
        }
        this.titleBar = (TitleBar) findViewById(R.id.data_id_page_title_bar);
        // The title bar is rebuilt only when both it and the table exist and the page is not 2805;
        // the struct comes from the table, so its right view must hold the landscape close
        // control.
        if (!isTableId2805() && this.titleBar != null && this.table != null) {
            TitleBarStruct titleStruct = this.table.getTitleStruct();
            titleStruct.getRightView().findViewById(R.id.data_id_databrowser_landscape_close).setVisibility(View.VISIBLE);
            // An empty View replaces the left slot, so nothing shows on the left of the title.
            titleStruct.setLeftView(new View(getContext()));
            titleStruct.setTitleBarVisible(true);
            this.titleBar.setTitleBarStruct(titleStruct, this.table.getTitle());
        }
    }
}
