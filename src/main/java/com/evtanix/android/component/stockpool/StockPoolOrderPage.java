/*
 * Shows the user's stock-pool subscriptions in two lists and lets the user subscribe, unsubscribe
 * or restore the default set. loadStockPoolData fetches the model, splits it into orderedItems and
 * unOrderedItems and redraws both lists. Taps in the list and on the title-bar button go through
 * modifySubscription; a successful reply edits the selected flags in orderedItems locally and
 * redraws. A text view shows the user's investment idea; it can lead to a retest page, after which
 * onForeground reloads and, if the idea text changed, a dialog compares the old and new idea. Each
 * method other than the constructors first asks PatchProxy.proxy and returns early when it reports
 * the call as supported.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.widget.StickyScrollView;
import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.dialog.CustomDialogFactory;
import com.evtanix.android.dialog.TipsDialog;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.ui.TitleBarStruct;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.finance.master.TitleBarViewBuilder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.MessageResponse;
import com.evtanix.retrofit.bean.StockPoolDataModel;
import com.evtanix.retrofit.bean.StockPoolDataModel.StockPoolItem;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StockPoolOrderPage extends ComponentPage implements
        StockPoolListView.OnStockPoolOperateListener {
    /**
     * Passed to every PatchProxy.proxy call of this class; each anonymous listener and callback
     * below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*************
     * ui
     *************/
    private StickyScrollView stickyScrollView;

    /**
     * Shows orderedItems and is the only list whose add and delete events reach this page.
     */
    private StockPoolListView orderedListView;

    /**
     * Shows unOrderedItems, and only for accounts other than CFXF.
     */
    private StockPoolListView unOrderedListView;

    /**
     * Stays hidden until the first successful load fills it; its text before a load also serves as
     * the old idea to compare against.
     */
    private TextView userIdeaText;
    /*************
     * data
     * **********/
    private List<StockPoolItem> orderedItems;   // 可订阅或取消订阅的股票池

    /**
     * Null until the first successful load, like orderedItems.
     */
    private List<StockPoolItem> unOrderedItems; // 未订阅的股票池

    /**
     * ACTION_UNSUBSCRIBE and ACTION_SUBSCRIBE are sent to the server as they are;
     * ACTION_RESTORE_DEFAULT is sent as 2 and only tells the callbacks which branch to take.
     */
    static final int ACTION_UNSUBSCRIBE = 1; // 取消订阅

    static final int ACTION_SUBSCRIBE = 2; // 订阅

    static final int ACTION_RESTORE_DEFAULT = 3; // 恢复默认股票池

    /**
     * Set when the idea test page is opened and cleared by the next onForeground after it has
     * forced a reload.
     */
    private Boolean pendingUserIdeaTest = false;

    /**
     * 构造函数
     *
     * @param context
     */
    public StockPoolOrderPage(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public StockPoolOrderPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取已订阅的股票池数量
     *
     * @return
     */
    private int getStockPoolOrderedCount() {
        // Counts only selected entries of orderedItems; a null or empty list gives 0, and three
        // items with two selected give 2.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33715, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        if (orderedItems != null && orderedItems.size() > 0) {
            for (StockPoolItem item : orderedItems) {
                if (item.getSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 更新列表数据
     */
    private void updateItemState(String poolId, int action) {
        if (PatchProxy.proxy(new Object[]{poolId, new Integer(action)}, this, changeQuickRedirect, false, 33716, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called after a successful order request. Does nothing while orderedItems is not yet
        // loaded; the next successful load then reflects the server state.
        if (orderedItems == null) {
            return;
        }
        // The change is made in place on the loaded items, so it shows up on screen only after
        // refreshListViews.
        for (StockPoolItem item : orderedItems) {
            String itemPoolId = item.getPoolId();
            // Restore default selects every loaded item whatever poolId is, since its request
            // carries an empty id. Subscribe and unsubscribe touch only the item whose id equals
            // poolId, so an item with a null id is never matched. Unsubscribing "A" from items A
            // and B clears A and leaves B as it was.
            if (action == ACTION_RESTORE_DEFAULT || (itemPoolId != null && itemPoolId.contentEquals(poolId))) {
                if (action == ACTION_SUBSCRIBE) {
                    item.setSelected(true);
                } else if (action == ACTION_UNSUBSCRIBE) {
                    item.setSelected(false);
                } else if (action == ACTION_RESTORE_DEFAULT) {
                    item.setSelected(true);
                }
            }
        }
        // Without this redraw the lists would keep the state from before the request.
        refreshListViews();
    }

    /**
     * 重新获取股票池数据
     */
    private void retryLoad() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33709, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loadStockPoolData();
    }

    /**
     * 打开投资理念测评页
     */
    private void openUserIdeaTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before leaving the page so that onForeground reloads on return even though
        // orderedItems is already loaded.
        pendingUserIdeaTest = true;
        EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 8501);
        // Opens the common browser with a fixed title and a URL looked up by string resource id.
        gotoAction.setParam(new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity("寻找适合你的投资理念", UnifyUrlManager.getInstance().getUrl(R.string.userIdeaTest))));
        MiddlewareProxy.executorAction(gotoAction);
    }

    /**
     * 加载服务数据
     */
    private void loadStockPoolData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is asynchronous; the lists keep their previous state until onData runs.
        XferNetService.getStockPoolData(new MessageRxCallback<StockPoolDataModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 展示错误信息
             * @param errorCode
             * @param response
             */
            @Override
            public void showError(int errorCode, String response) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), response}, this, changeQuickRedirect, false, 33720, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Swaps the page for the network error view; its retry goes through
                // onNetworkErrorRetry back to this method.
                showNetworkErrorView();
                super.showError(errorCode, response);
            }

            @Override
            public void onData(StockPoolDataModel dataModel) {
                if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 33721, new Class[]{StockPoolDataModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reverses the hidden scroll view and loading view that onFinishInflate set up.
                safeShowView(stickyScrollView);
                showContentView();
                dataModel.markSelected();
                // Both lists are replaced by new objects, so selected flags set locally before
                // this load are dropped.
                orderedItems = dataModel.getEqualIdeaList();
                unOrderedItems = dataModel.getNotEqualIdeaList();
                // Read before setText so the previous idea can be compared; together with the
                // check below and the one in showIdeaChangedDialog, a dialog appears only when
                // both ideas are non-empty and differ.
                String oldIdea = (String) userIdeaText.getText();
                userIdeaText.setText(dataModel.getUserIdea());
                userIdeaText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(oldIdea)) // 旧数据为空则是常规刷新数据,否则可能是用户做理念测评,需要显示弹窗提示用户理念改变
                    showIdeaChangedDialog(oldIdea, dataModel.getUserIdea());
                refreshListViews();
            }
        });
    }

    /**
     * 显示理念更新弹窗
     *
     * @param oldIdea
     * @param newIdea
     */
    private void showIdeaChangedDialog(String oldIdea, String newIdea) {
        if (PatchProxy.proxy(new Object[]{oldIdea, newIdea}, this, changeQuickRedirect, false, 33714, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three checks must hold: a reload that returns the same idea, or a first load with no
        // old text, saves nothing and shows no dialog.
        if (!TextUtils.isEmpty(oldIdea) && !TextUtils.isEmpty(newIdea) && !oldIdea.contentEquals(newIdea)) {
            // The new idea is stored through StockPoolUtils only when it differs from the old one.
            StockPoolUtils.saveLastIdea(newIdea);
            String dialogText = "您的投资理念已经更改为" + newIdea + ",之前是" + oldIdea + ",我们已经为您自动重新匹配股票池!";
            SpannableString msg = new SpannableString(dialogText);
            // The fixed text before newIdea is 11 characters and the text between the two ideas is
            // 4, so the spans cover exactly the two ideas. A 2-character new idea and a
            // 3-character old idea give colored ranges [11,13) and [17,20). Any change to the
            // literal text must move these offsets with it.
            msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.first_page_color_block)), 11, 11 + newIdea.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int index = 11 + newIdea.length() + 4;
            msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.first_page_color_block)), index, index + oldIdea.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final TipsDialog dialog = CustomDialogFactory.createTipsDialog(getContext(), "提示", msg);
            // The dialog's two stock buttons are relabeled: the cancel button becomes the retest
            // action.
            TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
            TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
            cancelBtn.setText(R.string.btn_retest);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33726, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    openUserIdeaTest();
                }
            });

            okBtn.setText(R.string.confirm_text);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33727, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            // With back press and outside touch off, the dialog closes only through its two
            // buttons.
            dialog.setBackPressEnabled(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 显示理念匹配的弹窗
     */
    private void showIdeaMatchDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33713, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shown when userIdeaText is tapped; its retest button leads to the same test page as the
        // idea-changed dialog.
        final TipsDialog dialog = CustomDialogFactory.createTipsDialog(getContext(), "提示", "该股票池类型,是根据您的投资理念自动匹配,如有不符请'重新测试'您的理念");
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        cancelBtn.setText(R.string.btn_retest);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33724, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                openUserIdeaTest();
            }
        });
        okBtn.setText(R.string.confirm_text);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33725, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        // Closes only through its buttons, as in showIdeaChangedDialog.
        dialog.setBackPressEnabled(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 开启或取消订阅
     */
    private void modifySubscription(final String poolId, final int action) {
        if (PatchProxy.proxy(new Object[]{poolId, new Integer(action)}, this, changeQuickRedirect, false, 33711, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The original action stays captured in the callback, so onData can still tell restore
        // apart from subscribe even though both send 2.
        XferNetService.orderStockPool(poolId, action != ACTION_RESTORE_DEFAULT ? action : 2, new MessageRxCallback<MessageResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void showError(int errorCode, String response) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), response}, this, changeQuickRedirect, false, 33723, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request leaves orderedItems and the lists unchanged.
                super.showError(errorCode, response);
            }

            @Override
            public void onData(MessageResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33722, new Class[]{MessageResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a zero code counts as success; any other code changes nothing and shows no
                // toast here.
                if (response.code == 0) { // 订阅或者取消订阅成功
                    updateItemState(poolId, action);
                    if (action == ACTION_SUBSCRIBE) {
                        showToast("已订阅");
                    } else if (action == ACTION_UNSUBSCRIBE) {
                        showToast("已删除订阅");
                    } else if (action == ACTION_RESTORE_DEFAULT) {
                        showToast("恢复默认股票池成功");
                    }
                }
            }
        });
    }

    // region 下面列表的几个View给 右上角title 添加一个 恢复默认 按钮

    /**
     * 给title添加右侧按钮
     *
     * @param titleBar TitleBarStruct
     */
    private void setRightTitleBar(TitleBarStruct titleBar) {
        if (PatchProxy.proxy(new Object[]{titleBar}, this, changeQuickRedirect, false, 33706, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        View rightView = TitleBarViewBuilder.createTextView(getContext(), "默认");
        // The view is placed in the title bar first and then given horizontal padding of
        // default_10dp on both sides.
        titleBar.setRightView(rightView);
        int padding = getResources().getDimensionPixelSize(R.dimen.default_10dp);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33719, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty poolId is enough here, since updateItemState ignores the id for a
                // restore.
                modifySubscription("", ACTION_RESTORE_DEFAULT);
            }
        });
    }

    //endregion

    /**
     * 更新两个列表数据/显示
     */
    private void refreshListViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33717, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both calls read the fields as they are now, so this must run after orderedItems and
        // unOrderedItems are assigned.
        orderedListView.updateCanOperateOrderView(orderedItems);
        // The unordered list is skipped for CFXF accounts, whose section onFinishInflate hides.
        if (AccountTypeManager.getInstance().getAccountType() != AccountTypeManager.AccountType.AccountTypeCFXF) {
            unOrderedListView.updateUnOrderView(unOrderedItems);
        }
    }

    // region ComponentPage and Activity lifeCycle

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33702, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Reloads when nothing is loaded yet (first show or a failed load) or on return from the
        // idea test. The flag is cleared right after, so only one reload starts per return.
        if (orderedItems == null || pendingUserIdeaTest) loadStockPoolData(); // 如果发生过投资理念改变(从理念测评页回来) 需要重新加载股票池数据
        pendingUserIdeaTest = false;
        // Redraws at once from data already held; a reload started above redraws again in its
        // onData.
        if (orderedItems != null) refreshListViews();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33703, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33704, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
    }

    @Override
    public void onNetworkErrorRetry() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33701, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses the normal load path, so a successful retry also hides the error view through
        // onData.
        retryLoad();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33700, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The views are bound here, before any load or list callback touches them; those later
        // calls assume they are not null.
        stickyScrollView = (StickyScrollView) findViewById(R.id.stickyScrollView);
        orderedListView = (StockPoolListView) findViewById(R.id.orderedListView);
        unOrderedListView = (StockPoolListView) findViewById(R.id.unOrderedListView);
        userIdeaText = (TextView) findViewById(R.id.userIdeaText);
        userIdeaText.setVisibility(View.GONE);
        // Sticky headers are turned off for this page's scroll view.
        stickyScrollView.setStickyEnable(false);
        // Only the ordered list reports add and delete to this page; no listener is set on
        // unOrderedListView here.
        orderedListView.setOnStockPoolOperateListener(this);
        userIdeaText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33718, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showIdeaMatchDialog();
            }
        });
        // Loading view shown and content hidden until the first load ends in onData or showError.
        showSourceLoadingView();
        safeHideView(stickyScrollView);

        // CFXF accounts see neither the idea section nor the other-pools section.
        if (AccountTypeManager.getInstance().getAccountType() == AccountTypeManager.AccountType.AccountTypeCFXF) {
            findViewById(R.id.userIdeaView).setVisibility(View.GONE);
            findViewById(R.id.otherStockPoolView).setVisibility(View.GONE);
        }
    }

    //endregion

    /**
     * 设置标题栏
     *
     * @param struct TitleBarStruct
     */
    @Override
    public void setTitleBar(TitleBarStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 33705, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTitleBar(struct);
        // Adds the restore-default button each time the title bar is set up.
        setRightTitleBar(struct);
    }

    /**
     * 列表操作监听器
     *
     * @param item StockPoolItem
     */
    @Override
    public void onDeleteStockPool(StockPoolItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 33707, new Class[]{StockPoolItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // At least one pool must stay selected, counted from local flags. With two selected the
        // unsubscribe request is sent; with one the toast is shown and nothing is sent.
        if (getStockPoolOrderedCount() <= 1) {
            showToast("需要保留一个股票池");
            return;
        }
        modifySubscription(item.getPoolId(), ACTION_UNSUBSCRIBE);
    }

    @Override
    public void onAddStockPool(StockPoolItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 33708, new Class[]{StockPoolItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // No count check is needed here, since adding only raises the number of selected pools.
        modifySubscription(item.getPoolId(), ACTION_SUBSCRIBE);
    }
}
