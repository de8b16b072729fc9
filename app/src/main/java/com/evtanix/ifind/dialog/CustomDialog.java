/*
 * Builds app dialogs from an inflated layout. A nested Builder collects the title, message, up to
 * three buttons, list or single-choice items, a custom view and window settings, and create()
 * turns them into a CustomDialog that keeps a reference back to that Builder. The dialog keeps
 * using the Builder after creation: getButton and getMessageView return views the Builder stored,
 * and show() starts a one-second timer whose ticks pass through the Builder's handler to count
 * down the positive button's label, which dismiss() cancels. Static factories wrap common Builder
 * call sequences, and adjustHeightByRatio caps the dialog height by shrinking custom content
 * before it is drawn. Many methods first ask the PatchProxy hook and return its result instead of
 * running their body when it reports support.
 */
package com.evtanix.ifind.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.ifind.Util;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog whose layout and behaviour come from the Builder given through setBuilder. Without a
 * Builder, getButton and getMessageView return null and show() starts no countdown; dialogDeal is
 * an optional observer told about show, key-down and stop.
 */
public class CustomDialog extends HexinDialog {
    /**
     * Fraction of screen height that adjustHeight passes on, and so the cap create() applies to
     * auto-height custom content; on a 2000 px tall screen it gives a 1200 px limit.
     */
    public static final double DEFAULT_HEIGHT_RATIO = 0.6;
    public static final double LARGE_HEIGHT_RATIO = 0.7;
    /**
     * Hook field read by each PatchProxy.proxy call in this class; the anonymous inner classes
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Observer notified from show(), onKeyDown and onStop; it cannot change the outcome of any of
     * them.
     */
    private DialogDealInterface dialogDeal;

    /**
     * Builder that created this dialog; show(), dismiss(), getButton and getMessageView reach its
     * timer, handler and stored views through this field.
     */
    private Builder builder;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds, without showing, a dialog with a title, a message and up to two buttons. A button is
     * added only when its text, colour and listener are all non-null, so leaving any one of the
     * three null drops that button. messageViewGravity goes to setMessageGravity, which sets the
     * message view's layout gravity inside its parent rather than its text gravity; 0 keeps the
     * layout default.
     */
    public static CustomDialog createSimpleDialog(Context context,
                                                  String title,
                                                  String msg,
                                                  String posiBn,
                                                  String negaBn,
                                                  Integer posiColor,
                                                  Integer negaColor,
                                                  DialogInterface.OnClickListener posiListener,
                                                  DialogInterface.OnClickListener negaListener,
                                                  int messageViewGravity) {
        // When the PatchProxy hook reports a supported result, that object is returned and the
        // construction below is skipped; every hooked method in this class follows the same
        // pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, msg, posiBn, negaBn, posiColor, negaColor, posiListener, negaListener, new Integer(messageViewGravity)}, null, changeQuickRedirect, true, 62407, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, Integer.TYPE}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText(title).setMessage(msg);
        if (posiBn != null && posiColor != null && posiListener != null) {
            builder.setPositiveColor(posiColor).setPositiveButton(posiBn, posiListener);
        }

        if (negaBn != null && negaColor != null && negaListener != null) {
            builder.setNegativeColor(negaColor).setNegativeButton(negaBn, negaListener);
        }

        builder.setMessageGravity(messageViewGravity);
        // The dialog is returned unshown; the caller decides when to call show().
        return builder.create();
    }

    /**
     * Like createSimpleDialog, but a caller view can replace the message. The view is used only
     * when useCustomView is true and view is non-null.
     */
    public static CustomDialog createCustomViewDialog(Context context,
                                                      String title,
                                                      String msg,
                                                      String posiBn,
                                                      String negaBn,
                                                      Integer posiColor,
                                                      Integer negaColor,
                                                      DialogInterface.OnClickListener posiListener,
                                                      DialogInterface.OnClickListener negaListener,
                                                      boolean useCustomView,
                                                      View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, msg, posiBn, negaBn, posiColor, negaColor, posiListener, negaListener, new Byte(useCustomView ? (byte) 1 : 0), view}, null, changeQuickRedirect, true, 62406, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, boolean.class, View.class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText(title).setMessage(msg);
        if (posiBn != null && posiColor != null && posiListener != null) {
            builder.setPositiveColor(posiColor).setPositiveButton(posiBn, posiListener);
        }

        if (negaBn != null && negaColor != null && negaListener != null) {
            builder.setNegativeColor(negaColor).setNegativeButton(negaBn, negaListener);
        }

        if (useCustomView && view != null) {
            // A view that already has a parent is not used: returning here skips
            // setUseCustomContent, so the dialog shows the plain message and the view stays where
            // it is, whereas create() itself would detach it.
            if (view.getParent() != null) {
                return builder.create();
            }

            builder.setUseCustomContent(useCustomView)
                    .setCustomViewOnly(view);
        }
        return builder.create();
    }

    /**
     * Same flow as createCustomViewDialog, but button colours arrive as strings for
     * Color.parseColor, such as "#FF0000"; a string it cannot parse throws
     * IllegalArgumentException before any dialog exists.
     */
    public static CustomDialog createStringColorDialog(Context context,
                                                       String title,
                                                       String msg,
                                                       String posiBn,
                                                       String negaBn,
                                                       String posiColor,
                                                       String negaColor,
                                                       DialogInterface.OnClickListener posiListener,
                                                       DialogInterface.OnClickListener negaListener,
                                                       boolean useCustomView,
                                                       View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, msg, posiBn, negaBn, posiColor, negaColor, posiListener, negaListener, new Byte(useCustomView ? (byte) 1 : 0), view}, null, changeQuickRedirect, true, 62408, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, boolean.class, View.class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText(title).setMessage(msg);
        if (posiBn != null && posiColor != null && posiListener != null) {
            builder.setPositiveColorHex(posiColor).setPositiveButton(posiBn, posiListener);
        }

        if (negaBn != null && negaColor != null && negaListener != null) {
            builder.setNegativeColorHex(negaColor).setNegativeButton(negaBn, negaListener);
        }

        if (useCustomView && view != null) {
            if (view.getParent() != null) {
                return builder.create();
            }

            builder.setUseCustomContent(useCustomView)
                    .setCustomViewOnly(view);
        }
        return builder.create();
    }

    /**
     * Builds a dialog whose message sits in a scroll layout used as the custom view, with an
     * optional disabled countdown on the positive button. The countdown is set up only when
     * isShowPositiveCountDown is true and positiveCountDown is above 0. It shows only if the
     * positive button was added, because the tick handler ignores a missing button.
     * isAutoHeightCustomView makes create() cap the dialog at 0.6 of the screen height.
     */
    public static CustomDialog createCountDownDialog(Context context,
                                                     String title,
                                                     String msg,
                                                     String posiBn,
                                                     String negaBn,
                                                     Integer posiColor,
                                                     Integer negaColor,
                                                     DialogInterface.OnClickListener posiListener,
                                                     DialogInterface.OnClickListener negaListener,
                                                     boolean isShowPositiveCountDown,
                                                     int positiveCountDown,
                                                     boolean isShowScrollBar,
                                                     boolean isAutoHeightCustomView,
                                                     boolean isOutSideCancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, msg, posiBn, negaBn, posiColor, negaColor, posiListener, negaListener, new Byte(isShowPositiveCountDown ? (byte) 1 : 0), new Integer(positiveCountDown), new Byte(isShowScrollBar ? (byte) 1 : 0), new Byte(isAutoHeightCustomView ? (byte) 1 : 0), new Byte(isOutSideCancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 62409, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // msg is also given to the Builder, but because custom content is set below, create()
        // hides the Builder's own message view and only the scroll layout's copy is visible.
        builder.setTitleText(title).setMessage(msg);
        if (posiBn != null && posiColor != null && posiListener != null) {
            builder.setPositiveColor(posiColor).setPositiveButton(posiBn, posiListener);
        }
        if (negaBn != null && negaColor != null && negaListener != null) {
            builder.setNegativeColor(negaColor).setNegativeButton(negaBn, negaListener);
        }

        // Inflated with no parent, so the root's XML layout params are not applied; params are set
        // explicitly below.
        View dialog_scroll = LayoutInflater.from(context).inflate(R.layout.dialog_scroll_text, null);

        //设置布局参数
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp_4), 0, context.getResources().getDimensionPixelSize(R.dimen.dp_24));

        dialog_scroll.setLayoutParams(lp);
        ScrollView sv_msg = dialog_scroll.findViewById(R.id.message_scroll);
        TextView message = dialog_scroll.findViewById(R.id.message_layout);

        // The text view is null-checked, but message_scroll is used without a check, so the layout
        // must provide it.
        if (message != null) {
            message.setText(msg);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        }
        //设置是否滚动条可见
        sv_msg.setVerticalScrollBarEnabled(isShowScrollBar);


        // setCustomViewOnly does not turn custom content on by itself, so
        // setUseCustomContent(true) is what makes create() place dialog_scroll in the container.
        builder.setUseCustomContent(true)
                .setCustomViewOnly(dialog_scroll)
                .setOutsideCancelable(isOutSideCancelable);

        if (isShowPositiveCountDown && positiveCountDown > 0) {
            builder.setShowCountDown(isShowPositiveCountDown)
                    .setCountDownSeconds(positiveCountDown);
        }

        // Set whether or not a countdown runs; when true, create() measures the whole layout
        // against the default ratio and shrinks the custom container.
        builder.setAutoHeightCustomView(isAutoHeightCustomView);
        return builder.create();
    }

    /**
     * Caps the dialog at DEFAULT_HEIGHT_RATIO of the screen height, always with shrinking enabled;
     * create() calls this for auto-height custom content.
     */
    public void adjustHeightByDefault(final View mainView, final View contentView) {
        if (PatchProxy.proxy(new Object[]{mainView, contentView}, this, changeQuickRedirect, false, 62410, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        adjustHeight(mainView, contentView, true);
    }

    /**
     * With adjustMaxHeight false the layout listener is still registered, but it never shrinks
     * anything, because the shrink step requires this flag.
     */
    public void adjustHeight(final View mainView, final View contentView, final boolean adjustMaxHeight) {
        if (PatchProxy.proxy(new Object[]{mainView, contentView, new Byte(adjustMaxHeight ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 62411, new Class[]{View.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        adjustHeightByRatio(mainView, contentView, adjustMaxHeight, DEFAULT_HEIGHT_RATIO);
    }

    /**
     * Stops the countdown first so no later tick reaches the positive button, then closes the
     * window, then unregisters the layout listener from adjustHeightByRatio. The listener field
     * becomes null only when removal succeeds, so a second dismiss() finds nothing to remove.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62404, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Activity activity = HexinUtils.getActivity(getContext());
        if (this.builder != null) {
            this.builder.cancelCountDown();
        }

        // super.dismiss() is skipped only while the host activity is finishing. If the context
        // does not resolve to an activity, the window is dismissed as usual. Exceptions from the
        // window manager are logged, not thrown.
        if (activity == null || !activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }

        // Both are null unless adjustHeightByRatio has run on this dialog.
        if (globalLayoutListener != null && mainView != null) {
            try {
                mainView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                globalLayoutListener = null;
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * View that holds globalLayoutListener, kept so dismiss() can unregister the listener from it.
     */
    private View mainView;
    /**
     * Listener created by adjustHeightByRatio. A later call replaces this reference, so dismiss()
     * removes only the newest listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Registers a layout listener on mainView. Each layout pass that finds mainView taller than
     * screenHeight * radio schedules a one-time pre-draw shrink of contentView by the overflow.
     * Example: a 2000 px screen and radio 0.6 give a 1200 px limit; with mainView at 1500 px and
     * contentView at 1000 px, the content becomes 1000 - 1500 + 1200 = 700 px, bringing mainView
     * to about 1200 px. The listener stays registered until dismiss().
     */
    public void adjustHeightByRatio(final View mainView, final View contentView, final boolean adjustMaxHeight, final double radio) {
        if (PatchProxy.proxy(new Object[]{mainView, contentView, new Byte(adjustMaxHeight ? (byte) 1 : 0), new Double(radio)}, this, changeQuickRedirect, false, 62412, new Class[]{View.class, View.class, Boolean.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mainView = mainView;
        //获取主容器所在窗口的高度
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62415, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Height comes from the application context's screen, not from the dialog window.
                int screenHeight = ScreenUtils.getScreenHeightLegacy(HXCommonContext.getAppContext());
                final int parentHeight = mainView.getHeight();
                // A height of 0 means mainView has not been measured yet; the check waits for a
                // later layout pass instead of comparing against nothing.
                if (parentHeight == 0) {
                    return;
                }

                // 高度超出屏幕高度的给定比例时，调整自定义内容的布局高度，以处理闪一下的问题。
                if (contentView != null && screenHeight * radio < parentHeight && adjustMaxHeight) {
                    // Resizing in a pre-draw listener applies the new height before the oversized
                    // frame is drawn. The listener removes itself after one run, and a later
                    // oversized layout pass adds a new one.
                    contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onPreDraw() {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62416, new Class[0], Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }

                            // parentHeight and screenHeight are the values captured when the
                            // layout pass ran; they are not read again here.
                            ViewGroup.LayoutParams params = contentView.getLayoutParams();
                            ViewGroup.LayoutParams mainLayout = mainView.getLayoutParams();
                            params.height = contentView.getHeight() - parentHeight + (int) (screenHeight * radio);
                            // mainView's own params are reassigned unchanged, which requests a new
                            // layout for mainView along with contentView.
                            mainView.setLayoutParams(mainLayout);
                            contentView.setLayoutParams(params);
                            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
            }
        };

        mainView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Hides the soft keyboard, then dismisses. The window token is read while the decor view is
     * still attached, because after dismiss() the view would no longer carry it.
     */
    public void dismissWithKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62405, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Window dialogWindow = getWindow();
        // With no window, the keyboard step is skipped and only dismiss() runs.
        if (dialogWindow != null) {
            View decorView = dialogWindow.getDecorView();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        dismiss();
    }

    /**
     * Delegates to the Builder. Returns null for unknown ids, for buttons that had no text, before
     * create() has run, or when no Builder is set.
     */
    public Button getButton(int whitchButton) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(whitchButton)}, this, changeQuickRedirect, false, 62402, new Class[]{Integer.TYPE}, Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }

        return builder == null ? null : builder.getButton(whitchButton);
    }

    public DialogDealInterface getDialogDeal() {
        return dialogDeal;
    }

    /**
     * Null until create() has inflated the layout, or when no Builder is set.
     */
    public TextView getMessageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62403, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }

        return builder != null ? builder.getMessageView() : null;
    }

    public ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return globalLayoutListener;
    }

    /**
     * Call after create(), which sizes the window from the screen and centres it; calling this
     * afterwards stretches the dialog to full width and pins it to the bottom.
     */
    public void setBottomFullWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62413, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The observer sees every key but cannot consume one: its return value is ignored and the
     * superclass result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 62401, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (this.dialogDeal != null) {
            this.dialogDeal.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The observer is notified before the superclass stop handling runs.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62400, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (dialogDeal != null) {
            dialogDeal.onStop();
        }
        super.onStop();
    }

    /**
     * create() calls this with the Builder itself; a dialog built another way gets no countdown,
     * stored buttons or message view through this class.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setDialogDeal(DialogDealInterface dialogDeal) {
        this.dialogDeal = dialogDeal;
    }

    /**
     * Notifies the observer, restarts the countdown if the Builder asks for one, then shows the
     * window. Cancelling first keeps a repeated show() from running two timers at once.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62399, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.dialogDeal != null) {
            dialogDeal.show();
        }
        if (this.builder != null && builder.showCountDown && builder.countDownSeconds > 0) {
            builder.cancelCountDown();
            builder.countDownTimer = new Timer();
            // The task copies countDownSeconds when it is created and posts one message per tick,
            // with what set to the remaining seconds. With 3 seconds, messages 3, 2 and 1 arrive
            // at 0, 1 and 2 s. Message 0 arrives at 3 s, re-enables the button and cancels the
            // timer.
            builder.countDownTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int countDown = CustomDialog.this.builder.countDownSeconds;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62414, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Runs on the Timer's thread; the Handler carries each tick to the looper it
                    // is bound to, where the button is updated.
                    CustomDialog.this.builder.handler.sendEmptyMessage(countDown--);
                }
            };
            // A delay of 0 shows the first count at once, and the 1000 ms period makes each step
            // one second.
            builder.countDownTimer.schedule(builder.countDownTask, 0, 1000);
        }
        super.show();
    }

    /**
     * Collects dialog settings through chained setters and turns them into a CustomDialog in
     * create(). It stays linked to the dialog it built: the dialog keeps a reference to it, and
     * create() stores the button and message views in its fields. A second create() on the same
     * Builder therefore overwrites those references for every dialog built from it.
     */
    public static class Builder {
        /**
         * Minimum gap between two accepted button listener calls, checked by isClickAllowed.
         */
        private static long CLICK_INTERVAL_MS = 500;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by setSingleChoiceItems; makes create() build a RadioGroup instead of a tappable
         * list.
         */
        boolean singleChoice;
        /**
         * Index preselected in the RadioGroup.
         */
        int checkedItem;
        String[] items;
        private Context context;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private CharSequence title;
        private View customView;
        private Spanned message;
        private Drawable iconDrawable;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private Button positiveButton;
        private Button negativeButton;
        private Button neutralButton;
        /**
         * Button colours use -1 to mean "keep the layout colour", and both constructors set all
         * three to -1. Because -1 is also the int value of opaque white, passing Color.WHITE
         * leaves the layout colour in place.
         */
        private int negativeColor;
        private int neutralColor;
        private int positiveColor;
        /**
         * Makes only the positive button's text bold.
         */
        private boolean bold;
        /**
         * Layout gravity of the message view inside its parent; 0 keeps the layout's own gravity.
         */
        private int messageGravity;
        /**
         * Gravity of the text inside the message view; 0 keeps the layout's own gravity.
         */
        private int messageViewGravity;
        // 是否可以取消
        private Boolean cancelable;
        // 是否可以点击Dialog以外的区域取消
        private Boolean outsideCancelable;
        /**
         * Title, message and button sizes are in pixels when non-zero; a value of 0 makes create()
         * fall back to fixed sp sizes.
         */
        private float titleSize;
        private float messageSize;
        private float buttonSize;
        /**
         * show() starts the countdown only when this is true and countDownSeconds is above 0.
         */
        private boolean showCountDown;
        private int countDownSeconds;
        private boolean autoHeightCustomView;
        /**
         * Time of the last click in milliseconds, accepted or not; it starts at 0, so the first
         * click always passes.
         */
        private long lastClickTime;
        /**
         * When false, a positive button with a listener leaves the dialog open; a positive button
         * without a listener always dismisses.
         */
        private boolean autoDismiss = true;
        private TextView messageView;
        // 0 keeps the layout's message colour.
        private int messageColor;
        /**
         * When false, the whole divider container under the content is hidden.
         */
        private boolean lineVisible = true;
        private final int defaultGravity = Gravity.CENTER;
        private final int defaultMessageGravity = Gravity.CENTER;
        /**
         * Message size in sp when a title is present; without a title the message gets 17 sp.
         */
        private final int defaultMessageTextSize = 14;
        /**
         * When exactly one button is visible in the old style, true replaces that button's colour
         * with custom_dialog_btn_text, overriding any colour set earlier.
         */
        private boolean singleButtonChangeColor = true;
        private boolean transparentBackground;
        /**
         * Total pixels subtracted from the dialog width; 0 makes create() subtract twice the
         * default side margin instead.
         */
        private int marginLeftOrRight;
        /**
         * Selects the alternate layout, uses the DP_48 margin and skips the old-style button
         * backgrounds and dividers.
         */
        private boolean newStyle;
        private boolean hideTitle;
        /**
         * Built with the no-argument Handler constructor, so it is bound to the looper of the
         * thread that constructs the Builder. It receives countdown ticks from show(). A positive
         * what shows the count and disables the button in gray; a what of 0 or less restores the
         * text, enabled state and chosen colour and stops the countdown.
         */
        private Handler handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62437, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.handleMessage(msg);
                // With no positive button, every tick is ignored.
                if (positiveButton != null) {
                    if (msg.what <= 0) {
                        positiveButton.setEnabled(true);
                        positiveButton.setText(positiveText);

                        // When no colour was chosen (-1), nothing resets the text colour, so the
                        // gray from the countdown remains.
                        if (positiveColor != -1) {
                            positiveButton.setTextColor(positiveColor);
                        }

                        cancelCountDown();
                    } else {
                        // For text "OK" and what 3, the label reads "OK(3)".
                        positiveButton.setText(positiveText + "(" + msg.what + ")");
                        positiveButton.setEnabled(false);
                        positiveButton.setTextColor(Color.GRAY);
                    }
                }
            }
        };
        /**
         * When set, create() replaces the whole title row with this view, so the title text, icon
         * and title size are not applied.
         */
        private View titleView;
        /**
         * Timer and task are replaced on each show() and cleared by cancelCountDown().
         */
        private Timer countDownTimer;
        private TimerTask countDownTask;
        /**
         * Lists longer than this scroll; the ScrollView is sized to this many rows.
         */
        private final int maxVisibleItems = 5; // 最大可见项目数

        /**
         * Left, top, right and bottom padding in pixels; used only when the array has exactly four
         * entries.
         */
        private int[] messagePadding;
        /**
         * 0 or less makes create() use half the screen height and store that value back here.
         */
        private int messageMaxHeight;
        /**
         * When true, create() puts customView in place of the message and ignores items.
         */
        private boolean useCustomContent;
        private int theme = R.style.CustomDialog;
        /**
         * Window type applied in create() when non-zero; 0 keeps the window's own type.
         */
        private int windowType;
        /**
         * Ignored when transparentBackground is true.
         */
        private Drawable backgroundDrawable;

        public Builder(Context context) {
            this.context = context;
            negativeColor = positiveColor = neutralColor = -1;
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            negativeColor = positiveColor = neutralColor = -1;
        }

        /**
         * Stops the timer and task and drops any tick already queued in the handler, so no stale
         * count reaches the button afterwards. Each step checks for null first, so repeated calls
         * change nothing further.
         */
        private void cancelCountDown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62417, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (countDownTask != null) {
                countDownTask.cancel();
                countDownTask = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Debounces button listener calls: returns true when at least 500 ms have passed since the
         * previous call. The time is recorded even for rejected clicks, so clicks at 1000, 1300
         * and 1600 ms give true, false, false, because each gap is only 300 ms.
         */
        private boolean isClickAllowed() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62434, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            long currentTime = System.currentTimeMillis();
            boolean flag = (currentTime - lastClickTime) >= CLICK_INTERVAL_MS;
            lastClickTime = currentTime;
            return flag;
        }

        /**
         * Converts pixels to dp by dividing by the display density and rounding half up. Example:
         * 92 px at density 3 gives 30.67 + 0.5, which truncates to 31.
         */
        private int pxToDp(Context paramContext, int pxValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{paramContext, new Integer(pxValue)}, this, changeQuickRedirect, false, 62430, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return (int) (pxValue / (paramContext.getResources().getDisplayMetrics()).density + 0.5F);
        }

        /**
         * Not chainable. It takes effect in create() only when custom content is on and customView
         * is non-null.
         */
        public void setAutoHeightCustomView(boolean autoHeightCustomView) {
            this.autoHeightCustomView = autoHeightCustomView;
        }

        public Builder setNewStyle(boolean userNewDialogStyle) {
            this.newStyle = userNewDialogStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        /**
         * 设置整个Dialog的背景色为透明色，不能和setBackgroundDrawable()共用。
         *
         * @param isTransparent 背景色是否为透明色。
         * @return Builder
         */
        public Builder setBackgroundTransparent(boolean isTransparent) {
            this.transparentBackground = isTransparent;
            return this;
        }

        public Builder setButtonTextSize(float buttonSize) {
            this.buttonSize = buttonSize;
            return this;
        }

        /**
         * Stored as a Boolean so create() can tell an explicit choice from none; without this call
         * the dialog keeps its default.
         */
        public Builder setCancelable(boolean cancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 62431, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.cancelable = new Boolean(cancelable);
            return this;
        }

        /**
         * Same tri-state rule as setCancelable: setCanceledOnTouchOutside is applied only after an
         * explicit call.
         */
        public Builder setOutsideCancelable(boolean outsideCancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(outsideCancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 62432, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.outsideCancelable = new Boolean(outsideCancelable);
            return this;
        }

        public Builder setTitleView(View view) {
            this.titleView = view;
            return this;
        }

        /** Hides the title row and the gap under it, whatever title or icon is set. */
        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        public Builder setWindowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        // 将icon赋值给Builder中的icon
        public Builder setIconRes(int resId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 62433, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.iconDrawable = HxResourcesProxy.getInstance().getDrawable(context, resId);
            return this;
        }

        public Builder setIconDrawable(Drawable drawable) {
            this.iconDrawable = drawable;
            return this;
        }

        /**
         * Plain list mode: each tap calls itemListener with the item's index, then dismisses.
         * Ignored when custom content is on.
         */
        public Builder setItems(String[] items, DialogInterface.OnClickListener itemListener) {
            this.items = items;
            this.itemListener = itemListener;
            return this;
        }

        public Builder setMarginLeftOrRight(int value) {
            marginLeftOrRight = value;
            return this;
        }

        /**
         * Without a context, the earlier message stays.
         */
        public Builder setMessageRes(int messageResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(messageResId)}, this, changeQuickRedirect, false, 62423, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (context != null) {
                message = new SpannableStringBuilder(context.getResources().getString(messageResId));
            }
            return this;
        }

        public Builder setMessageSpanned(Spanned message) {
            this.message = message;
            return this;
        }

        /**
         * A null argument leaves any earlier message unchanged.
         */
        public Builder setMessageCharSequence(CharSequence message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 62422, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (null != message) {
                this.message = new SpannableStringBuilder(message);
            }
            return this;
        }

        /**
         * A null message leaves the earlier one in place; a non-null one is wrapped in a new
         * SpannableStringBuilder.
         */
        public Builder setMessage(String message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 62420, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (null != message) {
                this.message = new SpannableStringBuilder(message);
            }
            return this;
        }

        /**
         * Marks only the first occurrence of clickString with clickableSpan. For "Read the terms
         * now" and "terms", the span covers indexes 9 to 14. An empty clickString, or one not
         * found, falls back to setMessage; a null message changes nothing.
         */
        public Builder setClickableMessage(String message, String clickString, ClickableSpan clickableSpan) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message, clickString, clickableSpan}, this, changeQuickRedirect, false, 62421, new Class[]{String.class, String.class, ClickableSpan.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (null != message) {
                if (TextUtils.isEmpty(clickString) || !message.contains(clickString)) {
                    setMessage(message);
                } else {
                    int startIndex = message.indexOf(clickString);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                    ssb.setSpan(clickableSpan, startIndex, startIndex + clickString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.message = ssb;
                }
            }
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessageMaxHeight(int maxHeight) {
            this.messageMaxHeight = maxHeight;
            return this;
        }

        public Builder setMessageViewGravity(int gravity) {
            this.messageViewGravity = gravity;
            return this;
        }

        public Builder setMessagePadding(int[] padding) {
            this.messagePadding = padding;
            return this;
        }

        public Builder setMessageSize(float messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        public Builder setLineVisible(boolean visible) {
            this.lineVisible = visible;
            return this;
        }

        public Builder setNegativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
         * colour without its leading #.
         */
        public Builder setNegativeColorHex(String hexColor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hexColor}, this, changeQuickRedirect, false, 62425, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.negativeColor = Color.parseColor(hexColor);
            return this;
        }

        /**
         * A string that parses to 0, such as "#00000000", is treated by create() as unset and
         * leaves the layout colour.
         */
        public Builder setMessageColor(String hexColor) {
            this.messageColor = Color.parseColor(hexColor);
            return this;
        }

        /**
         * Without a context, the earlier text stays but the listener is still replaced.
         */
        public Builder setNegativeButtonRes(int textResId, DialogInterface.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textResId), listener}, this, changeQuickRedirect, false, 62429, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (context != null) {
                this.negativeText = context.getResources().getString(textResId);
            }
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Unlike the positive and negative variants, this reads context without a null check, so
         * context must be non-null here.
         */
        public Builder setNeutralButtonRes(int textResId, DialogInterface.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textResId), listener}, this, changeQuickRedirect, false, 62428, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.neutralText = context.getResources().getString(textResId);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder setNeutralColorHex(String hexColor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hexColor}, this, changeQuickRedirect, false, 62426, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.neutralColor = Color.parseColor(hexColor);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setPositiveColorHex(String hexColor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hexColor}, this, changeQuickRedirect, false, 62424, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            this.positiveColor = Color.parseColor(hexColor);
            return this;
        }

        public Builder setPositiveButtonRes(int posiRes, DialogInterface.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(posiRes), listener}, this, changeQuickRedirect, false, 62427, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (context != null) {
                this.positiveText = context.getResources().getString(posiRes);
            }
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String posi, DialogInterface.OnClickListener listener) {
            this.positiveText = posi;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Seconds shown on the positive button; 0 or less means no countdown, even after
         * setShowCountDown(true).
         */
        public Builder setCountDownSeconds(int positiveButtonCountDown) {
            this.countDownSeconds = positiveButtonCountDown;
            return this;
        }

        public Builder setShowCountDown(boolean showPositiveButtonCountDown) {
            this.showCountDown = showPositiveButtonCountDown;
            return this;
        }

        public Builder setSingleButtonChangeColor(boolean singleButtonChangeColor) {
            this.singleButtonChangeColor = singleButtonChangeColor;
            return this;
        }

        /**
         * Switches create() to a RadioGroup. The listener receives the clicked view's id rather
         * than an index, and a selection does not dismiss the dialog.
         */
        public Builder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            this.singleChoice = true;
            return this;
        }

        /**
         * Not chainable; it must be called before create(), which passes the theme to the dialog
         * constructor.
         */
        public void setTheme(int theme) {
            this.theme = theme;
        }

        /**
         * Creates the dialog with create() and shows it at once, returning it so the caller can
         * dismiss it later.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Builds the dialog in a fixed order. It inflates the layout and sets the background, then
         * fills the title row and message, then adds the negative, neutral and positive buttons.
         * Next come the content area, old-style button backgrounds and the divider. Last it
         * applies the cancel flags, content view, window size and gravity, and listeners. Each
         * call makes a new dialog and view tree but stores views in this Builder's fields.
         */
        public CustomDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62435, new Class[0], CustomDialog.class);
            if (result.isSupported) {
                return (CustomDialog) result.result;
            }

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Linking the dialog to this Builder gives it the countdown and the views stored
            // below.
            final CustomDialog dialog = new CustomDialog(context, theme);
            dialog.setBuilder(this);
            View layout = inflater.inflate(R.layout.component_dialog_layout, null);
            // The default layout is inflated first and replaced when newStyle is on, so every id
            // lookup below uses the layout chosen here.
            if (newStyle) {
                layout = inflater.inflate(R.layout.component_dialog_layout_new, null);
            }

            // When both are set, the transparent background takes precedence over the drawable.
            if (transparentBackground) {
                layout.setBackgroundColor(Color.TRANSPARENT);
            } else if (backgroundDrawable != null) {
                layout.setBackground(backgroundDrawable);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout titleContainerLayout = layout.findViewById(R.id.titleContainer);
            View spaceLayout = layout.findViewById(R.id.spaceLayout);

            // A custom title view replaces the whole container, and the icon, title text and
            // spacing logic below is skipped.
            if (this.titleView != null) {
                titleContainerLayout.removeAllViews();
                titleContainerLayout.addView(this.titleView);
            } else {
                // The row shows when either an icon or a title is present; an icon alone keeps the
                // row visible with the title text hidden.
                boolean showTitle = false;
                // 设置了icon就要把icon显示出来
                if (iconDrawable != null) {
                    ((ImageView) layout.findViewById(R.id.icon)).setImageDrawable(iconDrawable);
                    showTitle = true;
                }
                if (title != null) {
                    TextView txtTitle = layout.findViewById(R.id.title);
                    txtTitle.setText(title);
                    // titleSize is in pixels; 0 falls back to 17 sp.
                    if (titleSize != 0) {
                        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                    } else {
                        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                    }
                    showTitle = true;
                } else {
                    layout.findViewById(R.id.title).setVisibility(View.GONE);
                    layout.findViewById(R.id.title_border).setVisibility(View.GONE);
                }
                if (showTitle) {
                    titleContainerLayout.setVisibility(View.VISIBLE);
                } else {
                    titleContainerLayout.setVisibility(View.GONE);
                }

                // The gap above custom content appears only with a non-empty title; on the message
                // path, spaceLayout keeps the visibility the layout gives it.
                if (useCustomContent) {
                    if (TextUtils.isEmpty(title)) {
                        spaceLayout.setVisibility(View.GONE);
                    } else {
                        spaceLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Applied after all title handling, so it also hides a custom titleView.
            if (hideTitle) {
                titleContainerLayout.setVisibility(View.GONE);
                spaceLayout.setVisibility(View.GONE);
            }

            messageView = layout.findViewById(R.id.message);
            // A message with no title is 17 sp, and one under a title is 14 sp; a non-zero
            // messageSize later overrides both, in pixels.
            if (title == null) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            } else {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultMessageTextSize);
            }
            // Colour, max height, size, gravity and padding apply only when a message is set;
            // otherwise the message view is hidden.
            if (message != null) {
                messageView.setText(message);
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }

                // The default cap is written back to the field, for example 1170 px on a 2340 px
                // tall screen, and reused if create() runs again.
                if (messageMaxHeight <= 0) {
                    messageMaxHeight = Util.getScreenHeight(context) / 2;
                }
                messageView.setMaxHeight(messageMaxHeight);

                if (messageSize != 0) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
                }

                // The existing params object is changed in place; the view has not been laid out
                // yet, so the next layout picks up the new gravity.
                if (messageGravity != 0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                    lp.gravity = messageGravity;
                }
                if (messageViewGravity != 0) {
                    messageView.setGravity(messageViewGravity);
                }
                if (messagePadding != null && messagePadding.length == 4) {
                    messageView.setPadding(messagePadding[0], messagePadding[1],
                            messagePadding[2], messagePadding[3]);
                }
            } else {
                messageView.setVisibility(View.GONE);
            }
            // Buttons are added in negative, neutral, positive order; the old-style block below
            // assigns left, middle and right backgrounds from this order.
            List<Button> visibleButtons = new ArrayList<>(); // 增加一个visibleButtons列表，用于存储可见的按钮
            if (negativeText != null) {
                negativeButton = (Button) layout.findViewById(R.id.negative_button);
                if (buttonSize != 0) {
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
                } else {
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                }
                negativeButton.setText(negativeText);
                // Dismisses first, then calls the listener only if isClickAllowed passes, so the
                // listener receives a dialog that is already dismissed.
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View arg0) {
                        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 62438, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        if (negativeListener != null) {
                            if (isClickAllowed()) {
                                negativeListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    }
                });

                if (negativeColor != -1) {
                    negativeButton.setTextColor(negativeColor);
                }
                visibleButtons.add(negativeButton); // 添加到可见按钮列表
            } else {
                layout.findViewById(R.id.negative_button).setVisibility(View.GONE);
            }

            // Same flow as the negative button: dismiss, then the debounced listener with
            // BUTTON_NEUTRAL.
            if (neutralText != null) {
                neutralButton = (Button) layout.findViewById(R.id.neutral_button);
                if (buttonSize != 0) {
                    neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
                } else {
                    neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                }
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View arg0) {
                        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 62439, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        if (neutralListener != null) {
                            if (isClickAllowed()) {
                                neutralListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    }
                });
                if (neutralColor != -1) {
                    neutralButton.setTextColor(neutralColor);
                }
                visibleButtons.add(neutralButton); // 添加到可见按钮列表
            } else {
                layout.findViewById(R.id.neutral_button).setVisibility(View.GONE);
            }
            if (positiveText != null) {
                positiveButton = (Button) layout.findViewById(R.id.positive_button);
                if (buttonSize != 0) {
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
                } else {
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                }
                positiveButton.setText(positiveText);
                // Dismisses unless a listener is set and autoDismiss is false, then calls the
                // listener if the debounce allows it. With autoDismiss false, the listener decides
                // when the dialog closes.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View arg0) {
                        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 62440, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (positiveListener != null) {
                            if (autoDismiss) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                        if (positiveListener != null) {
                            if (isClickAllowed()) {
                                positiveListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    }
                });
                if (positiveColor != -1) {
                    positiveButton.setTextColor(positiveColor);
                }
                if (bold) {
                    positiveButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                visibleButtons.add(positiveButton); // 添加到可见按钮列表
            } else {
                layout.findViewById(R.id.positive_button).setVisibility(View.GONE);
            }

            LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.content);
            // Custom content takes precedence over items. With useCustomContent true but no
            // customView, neither a custom view nor items appear, and the message stays visible.
            if (useCustomContent) {
                if (customView != null) {
                    layout.findViewById(R.id.message).setVisibility(View.GONE);
                    // A view still attached elsewhere is detached first, because addView throws
                    // for a child that already has a parent.
                    if (customView.getParent() != null) {
                        ((ViewGroup) customView.getParent()).removeView(customView);
                    }
                    RelativeLayout customContentView = (RelativeLayout) layout.findViewById(R.id.custom_content_container);
                    customContentView.addView(customView);
                    // The whole layout is measured against 0.6 of the screen height, and this
                    // RelativeLayout container absorbs any excess.
                    if (autoHeightCustomView) {
                        dialog.adjustHeightByDefault(layout, customContentView);
                    }
                }
            } else if (items != null && items.length > 0) {
                // The ScrollView is sized to at most maxVisibleItems rows: for example, 8 items
                // give a height of 5 × itemHeight, and the other three scroll.
                ScrollView scrollView = (ScrollView) layout
                        .findViewById(R.id.content_scrollView); // 先找到ScrollView
                scrollView.setVisibility(View.VISIBLE);
                int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.global_45); // 获取每项按钮的高度
                int optionFontSize = context.getResources().getDimensionPixelSize(R.dimen.global_15); // 获取每项按钮字体大小
                int visibleItems = items.length > maxVisibleItems ? maxVisibleItems : items.length; // 计算可见项目数
                LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, visibleItems * itemHeight);
                scrollView.setLayoutParams(scrollViewParams); // 设置ScrollView的高度

                // Existing children of the content layout are cleared, so only the generated items
                // show.
                contentLayout.removeAllViews();

                if (singleChoice) {
                    // 如果是单选模式
                    RadioGroup radioGroup = ViewFactory.createRadioGroup(context, items, checkedItem,
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 62441, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    int resId = v.getId();
                                    if (null != itemListener) {
                                        itemListener.onClick(dialog, resId);
                                    }
                                }
                            });
                    FrameLayout.LayoutParams radioGroupParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioGroupParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.global_24dp);
                    radioGroup.setLayoutParams(radioGroupParams);

                    // 将RadioGroup添加到Dialog中
                    contentLayout.addView(radioGroup);
                } else {
                    contentLayout.removeAllViews();
                    // A divider precedes each item, so n items add 2n children.
                    for (int i = 0; i < items.length; i++) {
                        // 创建分割线
                        View divideLine = ViewFactory.createDivider(context);
                        LinearLayout.LayoutParams divideLineParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelOffset(R.dimen.listview_divide_width));
                        divideLine.setLayoutParams(divideLineParams);

                        // 创建一个新的TextView作为每项按钮
                        TextView optionTextView = new TextView(context);
                        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                        optionTextView.setLayoutParams(optionParams);
                        optionTextView.setGravity(Gravity.CENTER); // 用于居中显示文本
                        optionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionFontSize);
                        optionTextView.setTextColor(HxResourcesProxy.getInstance().getColor(context, R.color.custom_dialog_title));

                        Util.setImageResource(optionTextView,
                                R.drawable.custom_dialog_click_button);

                        // 设置TextView的文本
                        optionTextView.setText(items[i]);

                        //为分割线找个地方
                        contentLayout.addView(divideLine);
                        // 将TextView添加到LinearLayout，以便滚动显示多个选项
                        contentLayout.addView(optionTextView);

                        // 为TextView设置点击事件监听器
                        if (null != itemListener) {
                            // Captured per iteration so each listener reports its own position.
                            final int index = i;
                            optionTextView.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View arg0) {
                                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 62442, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // The listener runs before dismiss(), so it sees the dialog
                                    // still showing; list items get no debounce.
                                    itemListener.onClick(dialog, index);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }

            // Old layout only. Both divider lines between buttons are hidden first and shown again
            // for two or three buttons; with zero buttons both stay hidden and no backgrounds
            // change.
            if (!newStyle) { // 只处理老样式
                View btnLine01 = layout.findViewById(R.id.btn_line_01);
                View btnLine02 = layout.findViewById(R.id.btn_line_02);
                btnLine01.setVisibility(View.GONE);
                btnLine02.setVisibility(View.GONE);
                int viewCount = visibleButtons.size();
                if (viewCount == 1) {
                    Button btnSingle = visibleButtons.get(0);
                    if (singleButtonChangeColor) {
                        btnSingle.setTextColor(HxResourcesProxy.getInstance().getColor(context, R.color.custom_dialog_btn_text));
                    }
                    Util.setImageResource(btnSingle,
                            R.drawable.custom_dialog_click_button_only_one);
                } else if (viewCount == 2) {
                    Button buttonLeft = visibleButtons.get(0);
                    Button buttonRight = visibleButtons.get(1);
                    Util.setImageResource(buttonLeft,
                            R.drawable.custom_dialog_click_button_left);
                    Util.setImageResource(buttonRight,
                            R.drawable.custom_dialog_click_button_right);
                    btnLine01.setVisibility(View.VISIBLE);
                } else if (viewCount == 3) {
                    Button buttonLeft = visibleButtons.get(0);
                    Button buttonMiddle = visibleButtons.get(1);
                    Button buttonRight = visibleButtons.get(2);
                    Util.setImageResource(buttonLeft,
                            R.drawable.custom_dialog_click_button_left);
                    Util.setImageResource(buttonMiddle,
                            R.drawable.custom_dialog_click_button_middle);
                    Util.setImageResource(buttonRight,
                            R.drawable.custom_dialog_click_button_right);
                    btnLine01.setVisibility(View.VISIBLE);
                    btnLine02.setVisibility(View.VISIBLE);
                }
            }
            // 将分割线添加到LinearLayout
            LinearLayout lineContainer = (LinearLayout) layout
                    .findViewById(R.id.lineContaner);

            // A fresh divider is added to the newly inflated layout's lineContaner on each
            // create().
            View line = ViewFactory.createDivider(context);

            LinearLayout.LayoutParams Linelp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
                    .getDimensionPixelOffset(R.dimen.listview_divide_width));

            // Adds 1 px margins above and below the divider.
            Linelp.setMargins(0, 1, 0, 1);
            line.setLayoutParams(Linelp);
            lineContainer.addView(line);

            if (!lineVisible) {
                lineContainer.setVisibility(View.GONE);
            }

            // Applied only after an explicit setCancelable call.
            if (null != cancelable) {
                dialog.setCancelable(cancelable);
            }
            dialog.setContentView(layout);
            if (null != outsideCancelable) {
                dialog.setCanceledOnTouchOutside(outsideCancelable);
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is based on the shorter screen side, so portrait and landscape get the same
            // width; if either side reads 0, the width is used as is. Example: 1080 × 2340 with a
            // 156 px margin gives 1080 − 312 = 768 px. setMarginLeftOrRight(100) gives 980 px
            // instead, because that value is subtracted once.
            int dialogWidth = 0;
            int screenWidth = Util.getScreenWidth(context);
            int screenHeight = Util.getScreenHeight(context);
            if (screenWidth == 0 || screenHeight == 0) { // 屏幕尺寸有没0的
                dialogWidth = screenWidth;
            } else {
                dialogWidth = (screenWidth >= screenHeight) ? screenHeight : screenWidth;
            }
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.global_52);
            if (newStyle) { // 新样式
                margin = context.getResources().getDimensionPixelOffset(R.dimen.DP_48);
            }

            lp.width = dialogWidth - (marginLeftOrRight != 0 ? marginLeftOrRight : 2 * margin);
            if (windowType != 0) {
                lp.type = windowType;
            }
            window.setAttributes(lp); // 设置宽
            // The transparent window background lets the layout's own background and shape show
            // through.
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.CENTER);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            // dismissListener fires through dismiss(), including from the button handlers, except
            // when dismiss() skips closing the window for a finishing activity.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        /**
         * Without a context, the title is left as it was.
         */
        public Builder setTitleRes(int titleRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, 62419, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            if (context != null) {
                this.title = context.getResources().getString(titleRes);
            }
            return this;
        }

        /**
         * Returns the view for BUTTON_NEGATIVE, BUTTON_POSITIVE or BUTTON_NEUTRAL. Returns null
         * for any other value, and for a button that create() has not set up.
         */
        public Button getButton(int whitchButton) {
            switch (whitchButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    return negativeButton;
                case DialogInterface.BUTTON_POSITIVE:
                    return positiveButton;
                case DialogInterface.BUTTON_NEUTRAL:
                    return neutralButton;
                default:
                    return null;
            }
        }

        /**
         * setTitle keeps the spans of a CharSequence, while setTitleText takes a plain String;
         * both write the same field, so the later call wins.
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public TextView getMessageView() {
            return messageView;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setUseCustomContent(boolean useCustomView) {
            this.useCustomContent = useCustomView;
            return this;
        }

        public boolean isUseCustomContent() {
            return useCustomContent;
        }

        /**
         * Also turns custom content on, whereas setCustomViewOnly below stores the view and leaves
         * the flag unchanged.
         */
        public Builder setCustomView(View contentView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 62418, new Class[]{View.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }

            setUseCustomContent(true);
            this.customView = contentView;
            return this;
        }

        public Builder setCustomViewOnly(View view) {
            this.customView = view;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Same as show() above, except that it passes through the PatchProxy hook first.
         */
        public CustomDialog createAndShow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62436, new Class[0], CustomDialog.class);
            if (result.isSupported) {
                return (CustomDialog) result.result;
            }

            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
