/*
 * Shows the voice assistant's half-screen content in a transparent, full-width DialogPlus and runs
 * every way of closing it. show() goes through tryShow, which checks the assistant and half-screen
 * managers, inflates the content once, builds a fresh dialog, registers this object with
 * HalfScreenModule and fades in the background. Back press, background tap, dialog cancel and the
 * module's close() all notify the CBAS close listener, dismiss, and report onDialogCancel;
 * openPage instead notifies CBAS open, navigates and dismisses. Module callbacks are posted to the
 * Handler created in tryShow, so a show must come before them, and dismiss drops any still queued.
 */
package com.tordabex.hxrobot;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordabex.VoiceAssistantHalfScreenManager;
import com.tordabex.VoiceAssistantManager;
import com.tordabex.VoiceAssistantView;
import com.tordabex.VoiceAssistantViewController;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.DialogPlusBuilder;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.dialog.dialogplus.OnCancelListener;
import com.evtanix.ifind.dialog.dialogplus.OnDismissListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.synthesize.library.middleware.SessionProxy;

/**
 * 语音助手小 Dialog
 */
public class HalfScreenDialog implements View.OnClickListener, HalfScreenEventListener, OnCancelListener, OnDismissListener {
    public static final String TITLE_KEY = "title";

    /**
     * Fade length in milliseconds for the background fade in and fade out.
     */
    private static final int animDuration = 200;
    /**
     * Every PatchProxy.proxy call in this class reads this field; when the call reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private DialogPlus dialog;
    /**
     * Read through isEnabled(); only tryShow assigns it, setting true on each show that passes its
     * checks.
     */
    private boolean enabled = true;
    private RelativeLayout contentView;
    private ImageView backgroundView;
    /**
     * Written only by the Runnable that setCurrentPage posts, so it can lag behind the call.
     */
    private String currentPage;
    /**
     * Recreated on every show with the calling thread's Looper, so tryShow must run on a thread
     * that has one.
     */
    private Handler handler;
    private HalfScreenCBASSendListener cbasSendListener;
    private HalfScreenDialogEventListener eventListener;

    public HalfScreenDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new DialogPlus around the shared contentView, with cancel and dismiss routed to
     * this object; passing 0 for both animations turns the slide off.
     */
    private void buildDialog(boolean needAnimation) {
        if (PatchProxy.proxy(new Object[]{new Byte(needAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 831, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 指定一个自定义的 ViewHolder 对象
        DefaultHolder holder = new DefaultHolder(contentView);
        //DialogPlus是由 DialogPlusBuilder 通过使用Builder 模式创建的。
        DialogPlusBuilder builder = DialogPlus.newBuilder(context)
                .setOnBackPressListener(new OnBackPressListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 846, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unlike onCancel, onClick and close, the back-press path does not call
                        // detachHalfScreenView.
                        notifyCbasClose();
                        dismiss();
                        if (eventListener != null) {
                            eventListener.onDialogCancel();
                        }
                    }

                })
                .setContentHolder(holder)
                .setBackgroundColorResId(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)
                .setWidth(-1)
                .setCancelable(true)
                .setOnCancelListener(HalfScreenDialog.this)
                .setOnDismissListener(HalfScreenDialog.this);
        if (needAnimation) {
            builder
                    .setInAnimation(R.anim.slide_in_from_bottom_with_short_duration)
                    .setOutAnimation(R.anim.slide_out_to_bottom_with_short_duration);
        } else {
            builder
                    .setInAnimation(0)
                    .setOutAnimation(0);
        }
        // The field is overwritten here; an earlier dialog is not dismissed by this method.
        dialog = builder
                .create();
    }

    private void tryShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!VoiceAssistantManager.getInstance().isEnabled())
            return;

        // Computed before inflateView adds the primary view, so the slide animation is used only
        // when no primary view exists yet.
        boolean animOut = VoiceAssistantViewController.getInstance().getPrimaryView() == null;

        // Checked before any field changes, so a refused show leaves dialog, handler and listener
        // registration as they were.
        if (!VoiceAssistantHalfScreenManager.getInstance().showHalfScreen()) {
            return;
        }
        enabled = true;
        handler = new Handler();
        // The content is inflated once and reused on later shows, so the primary view is added
        // only on that first inflate.
        if (contentView == null) {
            inflateView();
        }
        buildDialog(animOut);
        // From here on, HalfScreenModule's close() and openRobotDetail() reach this dialog;
        // dismiss unregisters it again.
        if (HalfScreenModule.getInstance() != null)
            HalfScreenModule.getInstance().setEventListener(HalfScreenDialog.this);

        // Must come before showBackground, which does nothing unless isDialogShowing() is true.
        dialog
                .show();
        // 背景处理
        showBackground();
    }

    /**
     * Re-attaches the click listener that dismiss removes, then fades the background from alpha 0
     * to 1 over animDuration.
     */
    private void showBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDialogShowing()) {
            // The transparent colour is applied only while MiddlewareProxy reports a current
            // activity; otherwise the layout's own background stays.
            if (MiddlewareProxy.getCurrentActivity() != null) {
                backgroundView.setBackgroundColor(context.getResources().getColor(com.evtanix.ifind.android.R.color.hx_robot_transparent));
            }
            backgroundView.setOnClickListener(this);
            UtilAnim.fadeIn(backgroundView, animDuration);
        }
    }

    private void inflateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root is detached until DialogPlus hosts it through
        // the DefaultHolder.
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.layout_hx_robot_half, null);
        VoiceAssistantView voiceAssistantView = VoiceAssistantViewController.getInstance().getPrimaryView();
        if (voiceAssistantView != null) {
            contentView.addView(voiceAssistantView);
        }
        backgroundView = (ImageView) contentView.findViewById(com.evtanix.ifind.android.R.id.iv_hx_robot_half_bg);
        backgroundView.setOnClickListener(this);
    }

    /**
     * Does nothing unless a dialog exists and is showing, so the several close paths can each call
     * it and only the first one acts.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            UtilAnim.fadeOut(backgroundView, animDuration);
            // Removed before the fade ends, so a tap during the fade-out cannot start a second
            // close.
            backgroundView.setOnClickListener(null);
            HalfScreenModule.getInstance().setEventListener(null);
            // Drops every Runnable still queued by setCurrentPage, openPage or close, so module
            // events that arrive before this point never run after the dialog is gone.
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            // After this, hasNoDialog() is true and isDialogShowing() false until the next show
            // builds a new dialog.
            dialog = null;
            // 页面 dismiss 时的操作
            eventListener.onDialogDismiss();
            // This clears the half-screen foreground flag; the onDismiss listener registered in
            // buildDialog separately clears setSecondaryOnForeground.
            VoiceAssistantViewController.getInstance().setSecondaryHalfScreenOnForeground(false);
            SessionProxy.cleanup();
        }
    }

    public boolean hasNoContext() {
        return context == null;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 841, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the background image is handled; the sequence matches close() and onCancel: CBAS
        // close, dismiss, detach, then onDialogCancel.
        if (v.getId() == com.evtanix.ifind.android.R.id.iv_hx_robot_half_bg) {
            notifyCbasClose();
            dismiss();
            VoiceAssistantHalfScreenManager.getInstance().detachHalfScreenView();
            eventListener.onDialogCancel();
        }
    }

    /**
     * Runs on the handler thread via openPage; CBAS open is sent and navigation starts while the
     * dialog is still up, and only then is it dismissed.
     */
    private void openPage2(String targetPage, String targetData) {
        if (PatchProxy.proxy(new Object[]{targetPage, targetData}, this, changeQuickRedirect, false, 838, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyCbasOpen();
        VoiceAssistantHalfScreenManager.getInstance().navigateToPage(targetPage, targetData);
        dismiss();
    }

    private void notifyCbasClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both notify methods skip silently when no CBAS listener has been set.
        if (cbasSendListener != null) {
            cbasSendListener.onCloseCbasSend();
        }
    }

    private void notifyCbasOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cbasSendListener != null) {
            cbasSendListener.onVoiceCbasSend();
        }
    }

    public boolean hasNoDialog() {
        return dialog == null;
    }

    public boolean isDialogShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], Boolean.TYPE);
        // A patched result wins; otherwise true only when a dialog exists and DialogPlus reports
        // it showing.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : dialog != null && dialog.isShowing();
    }

    public void setCbasSendListener(HalfScreenCBASSendListener cbasSendListener) {
        this.cbasSendListener = cbasSendListener;
    }

    public void setEventListener(HalfScreenDialogEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tryShow();
    }

    @Override
    public void setCurrentPage(final String page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted rather than assigned, so the page is stored on the handler's thread; if dismiss
        // runs first, the post is removed and the page is never stored.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                currentPage = page;
            }
        });
    }

    @Override
    public void openPage(final String targetPage, final String targetData) {
        if (PatchProxy.proxy(new Object[]{targetPage, targetData}, this, changeQuickRedirect, false, 844, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments are captured as finals and used later on the handler thread.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                openPage2(targetPage, targetData);
            }
        });
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 847, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                notifyCbasClose();
                dismiss();
                VoiceAssistantHalfScreenManager.getInstance().detachHalfScreenView();
                eventListener.onDialogCancel();
            }
        });
    }

    /**
     * cancelType is not inspected: every cancel takes the same path as a background tap.
     */
    public void onCancel(DialogPlus dialogPlus, int cancelType) {
        if (PatchProxy.proxy(new Object[]{dialogPlus, new Integer(cancelType)}, this, changeQuickRedirect, false, 840, new Class[]{DialogPlus.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        notifyCbasClose();
        dismiss();
        VoiceAssistantHalfScreenManager.getInstance().detachHalfScreenView();
        eventListener.onDialogCancel();
    }

    @Override
    public void onDismiss(DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 845, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the secondary-foreground flag is cleared here; the rest of the teardown lives in
        // dismiss().
        VoiceAssistantViewController.getInstance().setSecondaryOnForeground(false);
    }
}
