/*
 * Shows a short toast-style CustomDialog after a self-stock group action, with text chosen by a
 * type code, or a special layout that can open group editing. Construction inflates the view and
 * posts a create message to a main-looper Handler, which builds the dialog. showToast then posts a
 * show message carrying the hide delay, and the handler shows the dialog and schedules a hide
 * message that calls dismissToast. All three messages go through the same handler in order, so a
 * showToast right after construction finds the dialog already built. dismissToast drops the
 * dialog, so later showToast calls show nothing.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自选股操作后，可自定义布局的Toast
 *
 */

public class StockGroupToastDialog implements DialogInterface.OnDismissListener {

    /**
     * Read by every PatchProxy.proxy call in this class. When it holds a redirect that supports a
     * method, that method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MSG_CREATE_DIALOG = 0;
    private static final int MSG_SHOW_DIALOG = 1;
    private static final int MSG_HIDE_DIALOG = 2;

    /**
     * Hide delays in milliseconds, passed as arg1 of the show message: 1000 for normal types and
     * 2000 for TYPE_SPECIAL.
     */
    private static final int SHORT_DURATION = 1000;
    private static final int SPECIAL_DURATION = 1000 * 2;

    public static final int TYPE_SPECIAL = 0;
    public static final int TYPE_ADD_SELF_SUCCESS = 1;
    public static final int TYPE_REMOVE_SELF_SUCCESS = 2;
    public static final int TYPE_CHANGE_SUCCESS = 3;
    public static final int TYPE_CHANGE_FAILURE = 4;
    public static final int TYPE_STOCK_ADD_SUCCESS = 5;
    public static final int TYPE_STOCK_ADD_FAILURE = 6;
    public static final int TYPE_CREATE_GROUP_FAILURE = 7;
    public static final int TYPE_NETWORK_FAILURE = 8;
    public static final int TYPE_MOVED_TO_TOP = 9;
    public static final int TYPE_MOVED_TO_TOP_FAILURE = 10;
    public static final int TYPE_DELETE_FAILURE = 11;
    public static final int TYPE_DELETE_ALL = 12;
    public static final int TYPE_SORT_NO_OTHER_GROUP = 13;
    public static final int TYPE_RENAME_NO_OTHER_GROUP = 14;
    public static final int TYPE_CREATE_GROUP_TIP = 15;


    /**
     * Lint-checked set of values the first constructor accepts; setMessageText maps each
     * non-special one to a string.
     */
    @IntDef({TYPE_SPECIAL, TYPE_ADD_SELF_SUCCESS, TYPE_REMOVE_SELF_SUCCESS, TYPE_CHANGE_SUCCESS, TYPE_CHANGE_FAILURE,
            TYPE_STOCK_ADD_SUCCESS, TYPE_STOCK_ADD_FAILURE, TYPE_CREATE_GROUP_FAILURE, TYPE_NETWORK_FAILURE,
            TYPE_MOVED_TO_TOP, TYPE_MOVED_TO_TOP_FAILURE, TYPE_DELETE_FAILURE, TYPE_DELETE_ALL, TYPE_SORT_NO_OTHER_GROUP,
            TYPE_RENAME_NO_OTHER_GROUP, TYPE_CREATE_GROUP_TIP})

    public @interface TypeToast {
    }

    /**
     * Narrower set for the second constructor, which takes only TYPE_SPECIAL along with the page
     * name, stock and listener.
     */
    @IntDef({TYPE_SPECIAL})
    public @interface TypeToastSpecial {
    }


    /**
     * 编辑自己所在分组的监听
     */
    private OnEditItsGroupClickListener editGroupListener;

    /**
     * Created on the main looper by MSG_CREATE_DIALOG and set to null by dismissToast. While it is
     * null, a show message does nothing.
     */
    private CustomDialog dialog;

    /**
     * 创建dialog的时候使用的content视图
     */
    private View contentView;

    /**
     * 文字显示视图
     */
    private TextView messageView;

    private Context context;

    /**
     * Set by each constructor. It picks the layout in createView, and both the text and the hide
     * delay in showToast.
     */
    private int showType = -1;
    //埋点使用的页面名称
    private String pageName;
    //基础自选股类
    private EQBasicStockInfo stockInfo;


    /**
     * 切换股票分组toast，或分组内部操作的时候调用，显示toast
     */
    public StockGroupToastDialog(Context context, @TypeToast int type) {
        this.context = context;
        this.showType = type;
        createView(type);
    }

    /**
     * 创建相应的控件
     */
    private void createView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 24413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TYPE_SPECIAL uses its own layout; every other value, including unknown ones, uses the
        // normal layout.
        if (type == TYPE_SPECIAL) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_stockgroup_toast_special, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_stockgroup_toast, null);
        }
        messageView = (TextView) contentView.findViewById(R.id.tv_toast_content);
        View editGroupBtn = contentView.findViewById(R.id.ll_edit_its_group);
        // The edit-group view may be absent from the inflated layout, in which case no click
        // handling is set.
        if (editGroupBtn != null) {
            editGroupBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24420, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //跳转到编辑分组页面
                    if (!TextUtils.isEmpty(pageName) && stockInfo != null && editGroupListener != null) {
                        HexinCBASUtil.sendBehaviorCbas(new StringBuilder(pageName)
                                .append(".")
                                .append("fzbianji")
                                .toString(), false);
                        editGroupListener.onEditItsGroup(stockInfo);
                    }
                    dismissToast();
                }
            });
        }
        // The view is inflated on the calling thread, while the dialog itself is built later by
        // the main-looper handler, so the constructor returns before the dialog exists.
        Message msg = Message.obtain(handler, MSG_CREATE_DIALOG, contentView);
        msg.sendToTarget();
    }

    /**
     * 根据type设置对应的显示标题
     */
    private void setMessageText(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 24415, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TYPE_SPECIAL and unknown types fall to default and keep the text from the layout.
        switch (type) {
            case TYPE_ADD_SELF_SUCCESS:
                messageView.setText(R.string.stockgroup_add_to_self_code_success);
                break;
            case TYPE_REMOVE_SELF_SUCCESS:
                messageView.setText(R.string.stockgroup_remove_from_self_code_success);
                break;
            case TYPE_CHANGE_SUCCESS:
                messageView.setText(R.string.stockgroup_change_success);
                break;
            case TYPE_CHANGE_FAILURE:
                messageView.setText(R.string.stockgroup_change_failure);
                break;
            case TYPE_STOCK_ADD_SUCCESS:
                messageView.setText(R.string.stock_add_success);
                break;
            case TYPE_STOCK_ADD_FAILURE:
                messageView.setText(R.string.stock_add_failure);
                break;
            case TYPE_CREATE_GROUP_FAILURE:
                messageView.setText(R.string.stockgroup_create_group_failure);
                break;
            case TYPE_NETWORK_FAILURE:
                messageView.setText(R.string.stockgroup_network_failure);
                break;
            case TYPE_MOVED_TO_TOP:
                messageView.setText(R.string.stockgroup_moved_to_top);
                break;
            case TYPE_MOVED_TO_TOP_FAILURE:
                messageView.setText(R.string.stockgroup_moved_to_top_failure);
                break;
            case TYPE_DELETE_FAILURE:
                messageView.setText(R.string.stockgroup_delete_failure);
                break;
            case TYPE_DELETE_ALL:
                messageView.setText(R.string.stockgroup_stock_delete_all);
                break;
            case TYPE_SORT_NO_OTHER_GROUP:
                messageView.setText(R.string.stockgroup_sort_group_tip_with_no_other_group);
                break;
            case TYPE_RENAME_NO_OTHER_GROUP:
                messageView.setText(R.string.stockgroup_rename_group_tip_with_no_other_group);
                break;
            case TYPE_CREATE_GROUP_TIP:
                messageView.setText(R.string.stockgroup_create_group_tip);
                break;
            default:
                break;
        }
    }

    /**
     * 显示dialog，并在duration之后消除
     */
    private void scheduleShow(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 24416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration travels in arg1 and becomes the delay of the hide message once the dialog
        // is shown.
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_DIALOG;
        msg.arg1 = duration;
        handler.sendMessage(msg);
    }

    /**
     * 消除掉dialog，手动调用可以马上消除
     */
    public void dismissToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A dialog that is not showing is kept along with the listener, so a later showToast can
        // show it again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the dialog and the listener makes this toast one-shot: a later show message
            // finds no dialog and stops.
            dialog = null;
            editGroupListener = null;
        }
    }

    /**
     * 显示toast
     */
    public void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 当前没有创建好
        if (contentView == null) {
            return;
        }
        // 首先取消掉其他的消息
        handler.removeMessages(MSG_HIDE_DIALOG);
        if (showType == TYPE_SPECIAL) {
            scheduleShow(SPECIAL_DURATION);
        } else {
            setMessageText(showType);
            scheduleShow(SHORT_DURATION);
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists when createView
     * posts to it. It is bound to the main looper, so dialog creation, showing and hiding all run
     * on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24419, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_CREATE_DIALOG:
                    // Touching outside closes the dialog without going through dismissToast, and
                    // this object hears of it through onDismiss.
                    dialog = new CustomDialog(context, R.style.StockGroupToastDialog);
                    dialog.setContentView((View) msg.obj);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDismissListener(StockGroupToastDialog.this);
                    break;
                case MSG_SHOW_DIALOG:
                    // The dialog is not shown if the current activity is destroyed, and then no
                    // hide timer is scheduled. If it is already showing, the hide timer is restarted.
                    if (null == dialog) {
                        break;
                    }
                    if (!dialog.isShowing()) {
                        if (CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
                            break;
                        }
                        dialog.show();
                    }
                    // arg1 is 1000 or 2000, depending on showType.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, msg.arg1);
                    break;
                case MSG_HIDE_DIALOG:
                    dismissToast();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 24418, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // 强制移除，可能在handler侧出现延时移除
        if (null != handler) {
            // Covers closes that bypass dismissToast, such as a touch outside, so no later hide
            // message runs for a dialog that is already gone.
            handler.removeMessages(MSG_HIDE_DIALOG);
        }
    }

    /**
     * 编辑所在分组的点击监听
     */
    public interface OnEditItsGroupClickListener {
        /**
         * 跳转到编辑分组页面的回调
         *
         * @param stockInfo 自选股类
         */
        void onEditItsGroup(EQBasicStockInfo stockInfo);
    }

    /**
     * 切换股票分组toast，或分组内部操作的时候调用，显示toast
     *
     * @param type                      有不同的特殊类型
     * @param pageName                  埋点使用的页面名称
     * @param stockInfo                 当前操作的自选股
     * @param onEditItsGroupClickListener 跳转到编辑自己所在分组页面的回调
     */
    public StockGroupToastDialog(@NonNull Context context,
                                 @TypeToastSpecial int type,
                                 String pageName,
                                 EQBasicStockInfo stockInfo,
                                 OnEditItsGroupClickListener onEditItsGroupClickListener) {
        // These fields are set before createView runs, but only the click handler reads pageName,
        // stockInfo and the listener, and only at click time.
        this.context = context;
        this.showType = type;
        this.pageName = pageName;
        this.stockInfo = stockInfo;
        this.editGroupListener = onEditItsGroupClickListener;
        createView(type);
    }

}
