/*
 * Picks one operations card for the trading page from a cached card list, shows it as a small
 * floating popup, and then swaps the popup for a full image dialog. It runs as a lazy singleton
 * that holds its own state. The flow runs like this: requestData posts loadCards to the main
 * thread. loadCards chooses the first card that passes filtering, and WTYYWManager downloads the
 * card's primary image (imgUrl) and secondary image (remark). onBitmapDownloadComplete then drives
 * retries, showPopup and the readiness flag cardStatus. bind must be called first, because the
 * popup, dialog and visibility checks read its context and container.
 */
package com.evtanix.ifind.weituo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：交易页运营卡片的悬浮窗与弹窗管理类
 */
public class WeituoTabFloatManager implements WTYYWManager.BitmapDownloadListener {

    /**
     * Action code passed to reportCbas when the card dialog appears; a dismissal without a tap on
     * the image reports action 4 instead.
     */
    private static final int DIALOG_ACTION_SHOW = 5; // 广告弹窗展示

    /**
     * Robust patch redirect: when a patch covers a method, the PatchProxy guard at its head
     * returns the patched result and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 状态常量
    private static final int STATE_CARD_NONE = 0;
    /**
     * cardStatus becomes POPUP only once the remark bitmap is cached or has downloaded, and
     * showCardDialog builds nothing without it.
     */
    private static final int STATE_CARD_POPUP = 1;

    // 单例实例
    private static WeituoTabFloatManager instance;

    // 默认数值
    private static final String DEFAULT_ID = "-1";
    /**
     * After loadCards' first download the counter is 1, and the <= check allows retries at counts
     * 1, 2 and 3, giving four primary downloads in all.
     */
    private static final int MAX_PRIMARY_RETRIES = 3;
    /**
     * Compared with <, so starting from 0 it allows three reloads after a failure, at counts 0, 1
     * and 2.
     */
    private static final int MAX_SECONDARY_RETRIES = 3;

    // UI组件
    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    /**
     * Created by showPopup; dismissPopup nulls it, but only when the context is a live Activity
     * and the popup is showing.
     */
    private PopupWindow popupWindow;

    // 数据状态
    private List<CommonYYWEntity> cards;
    /**
     * Main-looper handler; download callbacks, requestData and onCardsReceived post here, so card
     * state and view work run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int cardStatus = STATE_CARD_NONE;
    private CommonYYWEntity currentCard = null;
    /**
     * 0 until the dialog image is tapped; onDismiss reports a close (action 4) only while it is
     * still 0.
     */
    private int dialogClickState = 0;

    // 重试计数器
    private int primaryRetryCount = 0;
    private int secondaryRetryCount = 0;

    // 其他状态
    private boolean flag = false;
    /**
     * Counts closes of position-2 cards through onCardClosed; canShowPopup blocks floating popups
     * once it reaches 1, and reset leaves it unchanged.
     */
    private int dismissCount = 0;

    private WeituoTabFloatManager() {

    }

    /**
     * Only this method is synchronized; all other state is read and written without locking.
     */
    public static synchronized WeituoTabFloatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87373, new Class[0], WeituoTabFloatManager.class);
        if (result.isSupported) {
            return (WeituoTabFloatManager) result.result;
        }
        if (instance == null) {
            instance = new WeituoTabFloatManager();
        }
        return instance;
    }

    /**
     * Must run before requestData or refresh, since showPopup, createDialog and isContextAlive
     * read context and isContainerVisible reads container.
     */
    public void bind(Context context, LinearLayout view) {
        this.context = context;
        this.container = view;
    }

    /**
     * 检查容器是否可见
     */
    private boolean isContainerVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87377, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a height of exactly 0 counts as hidden, so WRAP_CONTENT (-2) or MATCH_PARENT (-1)
        // counts as visible; a null container or null layout params counts as hidden.
        return container != null
                && container.getLayoutParams() != null
                && container.getLayoutParams().height != 0;
    }


    private void handleEmptyCard() {
    }

    /**
     * 显示悬浮卡片
     */
    private void showPopup() {
        // Returns early when a popup is already showing, so repeated download callbacks for one
        // card don't stack windows. For position 2, the PopupWindow is assigned before the
        // visibility checks, so popupWindow is non-null even while the container is hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null || currentCard == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Position 2 is the floating card; once the user has closed one (dismissCount 1),
        // canShowPopup rejects it.
        if (2 == currentCard.position && canShowPopup()) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.analysis_redpoint);
            popupWindow = new PopupWindow(imageView, size, size);
            if (isContainerVisible() && !shouldSkipPopup()) {
                if (isContextAlive()) {

                }
            }
        } else if (!TextUtils.isEmpty(currentCard.imgUrl)) {
            handleEmptyCard();
        }

    }

    private boolean canShowPopup() {
        // A single onCardClosed on a position-2 card raises dismissCount to 1 and turns this false
        // for the rest of the singleton's life.
        return dismissCount < 1;
    }

    private boolean shouldSkipPopup() {
        // Returns false, so the checks in showPopup and refresh never skip.
        return false;
    }

    /**
     * Needs a bound context; a tap on the returned view goes to onCardClicked.
     */
    private ImageView createImageView(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 87375, new Class[]{Bitmap.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87393, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onCardClicked();
            }
        });
        return imageView;
    }

    /**
     * 卡片被点击
     */
    private void onCardClicked() {
        if (container == null) {
            return;
        }

    }

    /**
     * Downloads imgUrl again, and the result comes back through onBitmapDownloadComplete, making a
     * retry loop bounded by primaryRetryCount. Callers must have checked currentCard for null.
     */
    private void handlePrimaryBitmapFailure() {
        if (primaryRetryCount <= MAX_PRIMARY_RETRIES) {
            WTYYWManager.getInstance().downloadBitmap(currentCard.imgUrl, "sp_key_card_status", this);
            primaryRetryCount++;
        }
    }

    /**
     * 加载二级位图
     */
    private void loadSecondaryBitmap() {
        // Resets cardStatus first, so a dialog can't use a stale secondary image. A cached remark
        // bitmap marks the card ready at once; otherwise a download starts, and its success
        // callback sets POPUP.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cardStatus = STATE_CARD_NONE;
        if (WTYYWManager.getInstance().isBitmapCached(context, currentCard.remark, "sp_key_card_status", "a")) {
            cardStatus = STATE_CARD_POPUP;

        } else {
            WTYYWManager.getInstance().downloadBitmap(currentCard.remark, "sp_key_card_status", this);
            primaryRetryCount++;
        }
    }

    private void handleSecondaryBitmapFailure() {
        // The counter rises after the call, so a reload that finds the bitmap cached still uses
        // one of the three attempts.
        if (secondaryRetryCount < MAX_SECONDARY_RETRIES) {
            loadSecondaryBitmap();
            secondaryRetryCount++;
        }
    }

    /**
     * 加载卡片数据
     */
    private void loadCards() {
        // Runs only through requestData's post, which has already checked that cards is non-null.
        // The retry counters and cardStatus reset before any download, so each newly chosen card
        // gets a full retry budget. Position-2 cards go straight to showPopup without downloading
        // imgUrl.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<CommonYYWEntity> localDatas = new ArrayList<>();
        // Filtering works on a copy so iterator removal never changes the shared cards list;
        // filterNeedShow receives both the full and the filtered list.
        localDatas.addAll(cards);
        filterValidCards(localDatas);

        localDatas = WTYYWManager.getInstance().filterNeedShow(cards, localDatas, "setCards");

        if (localDatas == null || localDatas.isEmpty()) {
            return;
        }
        // Only the first remaining entry is used, so card order comes from filterNeedShow.
        currentCard = localDatas.get(0);
        if (currentCard == null) {
            return;
        }

        // 重置状态
        primaryRetryCount = 0;
        secondaryRetryCount = 0;
        cardStatus = STATE_CARD_NONE;

        if (2 == currentCard.position) { //位置-悬浮卡片
            showPopup();
        } else {
            if (!WTYYWManager.getInstance().isBitmapCached(context, currentCard.imgUrl, "sp_key_card_status", "a")) {
                WTYYWManager.getInstance().downloadBitmap(currentCard.imgUrl, "sp_key_card_status", this);
                primaryRetryCount++;
            } else {
                // Primary image already cached: show the popup and begin loading the secondary
                // image; otherwise the download callback resumes this same sequence.
                showPopup();
                loadSecondaryBitmap();
            }
        }
    }

    /**
     * 过滤有效卡片
     */
    private void filterValidCards(List<CommonYYWEntity> localDatas) {
        if (PatchProxy.proxy(new Object[]{localDatas}, this, changeQuickRedirect, false, 87381, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would throw.
        Iterator<CommonYYWEntity> iterator = localDatas.iterator();
        while (iterator.hasNext()) {
            CommonYYWEntity card = iterator.next();
            if (!YYWEffectUtil.isCardVisible(card)) {
                iterator.remove();
            }
        }
    }

    private void showCardDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the popup is showing. It dismisses the popup before checking cardStatus,
        // so the popup closes even when no dialog follows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        setFlag(false);
        dismissPopup();

        if (cardStatus != STATE_CARD_POPUP) {
            return;
        }

        // Reset for each new dialog, so the close report in onDismiss reflects only taps on this
        // dialog.
        dialogClickState = 0;
        dialog = createDialog();
        // createDialog returns null when the remark bitmap can't be read from cache; in that case
        // nothing is shown or reported.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 87394, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // onDismiss fires on every dismissal, including dismissDialog from the close
                    // icon or reset; action 4 is reported only when the image was not tapped and
                    // adId is non-empty.
                    if (dialogClickState == 0 && currentCard != null && !TextUtils.isEmpty(currentCard.adId)) {
                        WTYYWManager.getInstance().reportCbas(4, currentCard.adId, -1, "-1");
                    }
                }
            });
            dialog.show();
            WTYYWManager.getInstance().reportCbas(DIALOG_ACTION_SHOW, currentCard.adId, -1, "-1");
        }
    }

    /**
     * Returns false for a non-Activity context such as the application context, so showPopup stops
     * short and dismissPopup does nothing.
     */
    private boolean isContextAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87385, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private CustomDialog createDialog() {
        // Reads the remark bitmap under the same key name and "a" argument that
        // loadSecondaryBitmap checked. The dialog takes its width from the
        // weituo_cardyunying_width dimension, wraps its height, and ignores touches outside it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87382, new Class[0], CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.weituo_card_dialog, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView closeIcon = view.findViewById(R.id.close_icon);

        Bitmap bitmap = WTYYWManager.getInstance().loadCachedBitmap(context, currentCard.remark, "sp_key_card_status", "a");
        if (bitmap == null) {
            return null;
        }

        imageView.setImageBitmap(bitmap);

        // 设置点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87395, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the dialog as tapped, so its later dismissal skips the close report.
                dialogClickState = 1;
                if (currentCard != null) {
                    TextUtils.isEmpty(currentCard.jumpUrl);
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // dismissDialog triggers the onDismiss listener, which makes the close report when
                // the image was not tapped.
                dismissDialog();
                if (currentCard != null && !TextUtils.isEmpty(currentCard.adId)) {
                    String groupId = SPUtils.getString("sp_group_ad", "groupid");
                    // A missing or empty group id falls back to an empty string.
                    String udid = TextUtils.isEmpty(groupId) ? "" : groupId;
                    Map<String, String> params = new HashMap<>();
                }
            }
        });

        CustomDialog customDialog = new CustomDialog(context, R.style.JiaoYiDialog);
        int dialogWidth = (int) context.getResources().getDimension(R.dimen.weituo_cardyunying_width);
        customDialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        customDialog.setCanceledOnTouchOutside(false);

        return customDialog;
    }

    /**
     * Takes a boxed Boolean; passing null throws a NullPointerException when it is unboxed into
     * the primitive field.
     */
    public void setFlag(Boolean flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 87390, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flag = flag;
    }

    public Boolean getFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87391, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return flag;
    }

    /**
     * 设置重新获取标记，下一次 requestData 据此重新筛选并展示缓存的卡片
     */
    public void setNeedRequest(boolean needRequest) {
        this.flag = needRequest;
    }

    /**
     * 设置了重新获取标记（flag）且已有卡片数据时，在主线程按缓存的卡片重新筛选并展示一次，标记随即清除
     */
    public void requestData() {
        // The flag is cleared before posting, so repeated calls made before the post runs queue
        // only one loadCards.
        if (!flag || cards == null) {
            return;
        }
        flag = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread and reads cards as they are at that moment.
                loadCards();
            }
        });
    }

    public void onCardsReceived(final String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 87379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input clears the effect cache under the same "setCards" tag that
        // filterNeedShow uses, and posts nothing.
        if (TextUtils.isEmpty(jsonString)) {
            WTYYWManager.getInstance().clearEffectCache("setCards");
            return;
        }

        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onBitmapDownloadComplete(final String key, final boolean success) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87384, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87397, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 处理主图片下载
                if (currentCard != null && TextUtils.equals(key, BitmapUtils.getImageFileName(currentCard.imgUrl))) {
                    // Primary success shows the popup, then starts the secondary image; the dialog
                    // can follow only after that succeeds.
                    if (success) {
                        showPopup();
                        loadSecondaryBitmap();
                    } else {
                        handlePrimaryBitmapFailure();
                    }
                }

                // 处理二级图片下载
                if (currentCard != null && TextUtils.equals(key, BitmapUtils.getImageFileName(currentCard.remark))) {
                    if (success) {
                        cardStatus = STATE_CARD_POPUP;
                    } else {
                        handleSecondaryBitmapFailure();
                    }
                }
            }
        });
    }

    public void refresh() {
        // For a visible container and a card other than position 2, it turns the popup into the
        // dialog. For a hidden container, it dismisses the popup directly, keeping the reference;
        // because isShowing then returns false, a later showPopup builds a new one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentCard == null) {
            return;
        }

        if (isContainerVisible()) {
            if (!shouldSkipPopup() && 2 != currentCard.position) {
                showCardDialog();
            }
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Closes both windows and zeroes the retry counters; currentCard, cardStatus, flag and
     * dismissCount stay as they are.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
        dismissDialog();
        secondaryRetryCount = 0;
        primaryRetryCount = 0;
    }

    public void onCardClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts only position-2 cards; the increment blocks further floating popups through
        // canShowPopup.
        if (currentCard != null && 2 == currentCard.position) {
            dismissPopup();
            dismissCount++;
        }
    }


    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is cleared only when the dialog was showing; dismiss also runs the
        // onDismiss listener and its report.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isContextAlive() && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87387, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True while either the popup or the dialog is on screen.
        return (popupWindow != null && popupWindow.isShowing()) ||
                (dialog != null && dialog.isShowing());
    }
}
