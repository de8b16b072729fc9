/*
 * Shows a QR code page for one user in two variants, picked by the QRCodeParam type given to
 * parseRuntimeParam: 1 for the user-info "my QR code" page, 2 for the personal page.
 * onFinishInflate binds the views that parseRuntimeParam and the show methods fill later, so it
 * must run first. Each show method builds the QR text, starts a GenerateQrcodeTask that encodes it
 * off the main thread, and fills in the avatar, name and position. The title bar's more button
 * opens a save dialog. That dialog snapshots the content layout into qrcodeBitmap and asks for
 * storage permission; onSuccess saves the snapshot, and onRemove recycles it.
 */
package com.evtanix.android.component.qrcode;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalPageShareHelper;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.QRCodeParam;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

public class QRCodePage extends ConstraintLayout implements Component, ComponentContainer, onBackActionOnTopListener, SimpleCheckPermissions.OnRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MODE_MY_QRCODE = 1;
    private static final String TAG = "QRCodePage";
    private ImageView organizationAvatarView;
    private ImageView personalAvatarView;
    private ImageView qrcodeView;
    private TextView nameView;
    private TextView positionView;
    private String title;
    private TextView bottomTipView;
    private ConstraintLayout contentLayout;
    private ImageView qrcodeBgView;
    private ToastTipDialog toastDialog;
    /**
     * Both flags are recomputed by whichever show method ran last; organization picks the avatar
     * view and, together with settled, the name/position wording.
     */
    private boolean organization = false;
    private boolean settled = false;
    /**
     * Latest QR generation task; generateQrcode detaches earlier tasks rather than cancelling
     * them.
     */
    private GenerateQrcodeTask qrcodeTask;
    private String qrcodeContent;
    private CustomDialog saveDialog;
    /**
     * Snapshot of contentLayout taken when save is tapped; it is kept here between the permission
     * request and onSuccess, then recycled in onRemove.
     */
    private Bitmap qrcodeBitmap;

    public interface OnGenerateQRCodeFinishListener {
        void onQrcodeGenerated(Bitmap bitmap);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public QRCodePage(Context context) {
        super(context);
    }

    public QRCodePage(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QRCodePage(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Encodes the text on AsyncTask's background thread and delivers the bitmap to the listener in
     * onPostExecute on the main thread. Holding the context through a WeakReference keeps the
     * running task from keeping it reachable.
     */
    public static class GenerateQrcodeTask extends AsyncTask<String, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Context> contextRef;
        private OnGenerateQRCodeFinishListener listener;

        public GenerateQrcodeTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Passing null detaches the task, so onPostExecute ignores its result.
         */
        public void setListener(OnGenerateQRCodeFinishListener onGenerateQRCodeFinishListener) {
            this.listener = onGenerateQRCodeFinishListener;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect2, false, 28848, new Class[]{String[].class}, Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
            // Returns null, which the listener reports as a failed generation, when no text was
            // passed or the context has been collected.
            if (strings == null || strings.length <= 0 || this.contextRef == null || this.contextRef.get() == null) {
                return null;
            }
            String content = strings[0];
            Context context = this.contextRef.get();
            // Only strings[0] is encoded; the logo decoded here is passed to QRCodeEncoder.k along
            // with the text.
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_qrcode_ifind_logo);
            Log.i("QRCodePage", "logo size:" + logo.getWidth() + "\t" + logo.getHeight());
            return QRCodeEncoder.k(content, BGAQRCodeUtil.g(context, 220.0f), 16777215, logo, BGAQRCodeUtil.g(context, 65.0f));
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A task whose listener was cleared by generateQrcode finishes without effect.
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 28849, new Class[]{Bitmap.class}, Void.TYPE).isSupported || this.listener == null) {
                return;
            }
            this.listener.onQrcodeGenerated(bitmap);
        }
    }

    private void generateQrcode(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28830, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Detaching the previous listener stops a slower earlier task from overwriting the
            // image of a newer one; that task still runs to completion.
            if (this.qrcodeTask != null) {
                this.qrcodeTask.setListener(null);
            }
            this.qrcodeTask = new GenerateQrcodeTask(getContext());
            this.qrcodeTask.setListener(new OnGenerateQRCodeFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQrcodeGenerated(Bitmap bitmap) {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect2, false, 28844, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success the code image is set and its background view made visible; a
                    // null bitmap leaves both alone and shows a failure toast instead.
                    if (bitmap != null) {
                        QRCodePage.this.qrcodeView.setImageBitmap(bitmap);
                        QRCodePage.this.qrcodeBgView.setVisibility(View.VISIBLE);
                        return;
                    }
                    Log.i("QRCodePage", "onPostExecute(), bitmap==null");
                    ToastUtil.showResToastOnMain(QRCodePage.this.getContext(), R.string.ifind_qrcode_tip_generate_qrcode_failed, 2000);
                }
            });
            this.qrcodeTask.execute(content);
        }
    }

    /**
     * Requires a QRCodeParam whose info is a PersonalInfoBean; anything else leaves the page
     * unchanged. The QR text is the share URL for the bean's ifindid.
     */
    private void showPersonalPage(QRCodeParam qRCodeParam) {
        if (!PatchProxy.proxy(new Object[]{qRCodeParam}, this, changeQuickRedirect, false, 28834, new Class[]{QRCodeParam.class}, Void.TYPE).isSupported && qRCodeParam != null && (qRCodeParam.getInfo() instanceof PersonalInfoBean)) {
            PersonalInfoBean personalInfoBean = (PersonalInfoBean) qRCodeParam.getInfo();
            this.qrcodeContent = PersonalPageShareHelper.getShareUrl(personalInfoBean.getIfindid());
            // The QR image arrives later through the task listener, while the avatar and text
            // below are set right away.
            generateQrcode(this.qrcodeContent);
            this.settled = personalInfoBean.isSettle();
            // A bean that is not a subject is shown as an organization.
            this.organization = !personalInfoBean.isSubject();
            Log.i("QRCodePage", "isSettled:" + this.settled + "\tisOrganization:" + this.organization);
            // Only one of the two avatar views is visible; an empty head image URL leaves the
            // chosen view with the image it already had.
            if (this.organization) {
                this.personalAvatarView.setVisibility(View.GONE);
                this.organizationAvatarView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(personalInfoBean.getHeadImgUrl())) {
                    ImageLoader.getInstance().displayImage(personalInfoBean.getHeadImgUrl(), this.organizationAvatarView);
                }
            } else {
                this.personalAvatarView.setVisibility(View.VISIBLE);
                this.organizationAvatarView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(personalInfoBean.getHeadImgUrl())) {
                    ImageLoader.getInstance().displayImage(personalInfoBean.getHeadImgUrl(), this.personalAvatarView);
                }
            }
            // An organization member shows company over name, another organization shows name over
            // introduction, and a person shows name over company and position joined by two
            // spaces, e.g. "Acme  Analyst".
            if (this.organization) {
                if (personalInfoBean.isOrganizationMember()) {
                    setNameAndPosition(personalInfoBean.getCompany(), personalInfoBean.getName());
                } else {
                    setNameAndPosition(personalInfoBean.getName(), personalInfoBean.getIntroduction());
                }
            } else {
                setNameAndPosition(personalInfoBean.getName(), personalInfoBean.getCompany() + "  " + personalInfoBean.getPosition());
            }
        }
    }

    /**
     * Requires a non-empty user id and a MyModelPageBaseInfo; the QR text is the user-info URL
     * built from that id.
     */
    private void showMyModelPage(QRCodeParam qRCodeParam) {
        if (!PatchProxy.proxy(new Object[]{qRCodeParam}, this, changeQuickRedirect, false, 28833, new Class[]{QRCodeParam.class}, Void.TYPE).isSupported && qRCodeParam != null && !TextUtils.isEmpty(qRCodeParam.getUserId()) && (qRCodeParam.getInfo() instanceof MyModelPageBaseInfo)) {
            this.qrcodeContent = ScanQRCodeHelper.getInstance().buildUserInfoUrl(qRCodeParam.getUserId());
            generateQrcode(this.qrcodeContent);
            MyModelPageBaseInfo myModelPageBaseInfo = (MyModelPageBaseInfo) qRCodeParam.getInfo();
            // Each flag is true only for the exact string "2"; null or any other value counts as
            // false.
            this.settled = "2".equals(myModelPageBaseInfo.getSettle());
            this.organization = "2".equals(myModelPageBaseInfo.getSubject());
            Log.i("QRCodePage", "isSettled:" + this.settled + "\tisOrganization:" + this.organization);
            if (this.organization) {
                this.personalAvatarView.setVisibility(View.GONE);
                this.organizationAvatarView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(myModelPageBaseInfo.getAvatar())) {
                    ImageLoader.getInstance().displayImage(myModelPageBaseInfo.getAvatar(), this.organizationAvatarView);
                }
            } else {
                this.personalAvatarView.setVisibility(View.VISIBLE);
                this.organizationAvatarView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(myModelPageBaseInfo.getAvatar())) {
                    ImageLoader.getInstance().displayImage(myModelPageBaseInfo.getAvatar(), this.personalAvatarView);
                }
            }
            // A settled organization shows full name over short name, and a settled person shows
            // real name over company and position; unsettled users get the session-based name
            // below.
            if (this.settled) {
                if (this.organization) {
                    setNameAndPosition(myModelPageBaseInfo.getFullName(), myModelPageBaseInfo.getShortName());
                } else {
                    setNameAndPosition(myModelPageBaseInfo.getRealName(), myModelPageBaseInfo.getCompany() + "  " + myModelPageBaseInfo.getPosition());
                }
            } else {
                String displayName = null;
                // A display name is looked up only while a SuperCallSession id exists: the current
                // user's own friend item when the id is theirs, otherwise the cached friend entry.
                // With a display name, getName() moves to the second line; otherwise getName() is
                // shown alone, and the null position leaves that line empty.
                if (!TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
                    displayName = HexinUtils.getUserDisplayName(qRCodeParam.getUserId().equals(MiddlewareProxy.getUserId())
                            ? IMUserInfo.getInstance().toFriendItem()
                            : ContactsInfo.getInstance().getFriendCache(qRCodeParam.getUserId()));
                }
                if (displayName != null) {
                    setNameAndPosition(displayName, myModelPageBaseInfo.getName());
                } else {
                    setNameAndPosition(myModelPageBaseInfo.getName(), null);
                }
            }
        }
    }

    /**
     * Shows the success tip only when BitmapUtils reports the save succeeded; the tip dialog is
     * created once and reused.
     */
    private void saveBitmapToAlbum() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28831, new Class[0], Void.TYPE).isSupported && BitmapUtils.saveBitmapToAlbum(getContext(), this.qrcodeBitmap) && this.qrcodeBitmap != null) {
            if (this.toastDialog == null) {
                this.toastDialog = new ToastTipDialog(getContext());
            }
            this.toastDialog.setSuccess(true);
            this.toastDialog.updateTip(true, getResources().getString(R.string.ifind_qrcode_has_saved_to_album));
        }
    }

    private void setNameAndPosition(String name, String position) {
        if (!PatchProxy.proxy(new Object[]{name, position}, this, changeQuickRedirect, false, 28835, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.i("QRCodePage", "name:" + name + "\tposition:" + position);
            this.nameView.setText(name);
            this.positionView.setText(position);
        }
    }

    private void showSaveDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28832, new Class[0], Void.TYPE).isSupported) {
            // The bottom dialog and its two click handlers are built on first use and reused on
            // later taps.
            if (this.saveDialog == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode_save_to_album, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.findViewById(com.evtanix.form.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect2, false, 28845, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Cancel only reports the "more.qx" event and closes the dialog.
                            MiddlewareProxy.sendCbasJump("more.qx", -1);
                            QRCodePage.this.saveDialog.dismiss();
                        }
                    }
                });
                view.findViewById(R.id.tv_save_to_album).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect2, false, 28846, new Class[]{View.class}, Void.TYPE).isSupported) {
                            MiddlewareProxy.sendCbasJump("more.bcdxtxc", -1);
                            QRCodePage.this.saveDialog.dismiss();
                            Log.i("QRCodePage", "w:" + QRCodePage.this.contentLayout.getWidth() + "\th:" + QRCodePage.this.contentLayout.getHeight());
                            // The snapshot needs contentLayout to be laid out, since createBitmap
                            // rejects a zero width or height. Filling with that color first gives
                            // the saved image an opaque background wherever the layout draws
                            // nothing.
                            Bitmap bitmap = Bitmap.createBitmap(QRCodePage.this.contentLayout.getWidth(), QRCodePage.this.contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(QRCodePage.this.getResources().getColor(com.evtanix.form.R.color.color_f5f5f5));
                            Canvas canvas = new Canvas(bitmap);
                            QRCodePage.this.contentLayout.draw(canvas);
                            QRCodePage.this.qrcodeBitmap = bitmap;
                            // Saving waits for storage permission: this page is the listener, and
                            // onSuccess saves the bitmap stored just above.
                            SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(QRCodePage.this.getContext(), PermissionBranch.DEFAULT, QRCodePage.this);
                            Log.i("QRCodePage", "w:" + bitmap.getWidth() + "\th:" + bitmap.getHeight());
                        }
                    }
                });
                // The dialog can be dismissed with back or by touching outside it.
                this.saveDialog = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode()).setCancelable(true).setOutsideCancelable(true).setUseCustomContent(true).setCustomView(view).setOnDismissListener(null).create();
            }
            // Gravity, size, dim and animation are reapplied each time the dialog is about to
            // show, and skipped while it is already showing.
            if (!this.saveDialog.isShowing()) {
                Window window = this.saveDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The dialog sits full width at the bottom of the screen.
                    window.setGravity(Gravity.BOTTOM);
                    attributes.x = 0;
                    attributes.y = 0;
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.dimAmount = 0.5f;
                    window.setWindowAnimations(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
                    // FLAG_DIM_BEHIND makes dimAmount 0.5 darken the content behind.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(attributes);
                }
                this.saveDialog.show();
            }
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 28840, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // The right view is the more icon; tapping it reports the "more" event and opens the save
        // dialog.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        View moreView = TitleBarViewBuilder.buildIconImageView(getContext(), R.drawable.im_userinfo_more, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect3, false, 28847, new Class[]{View.class}, Void.TYPE).isSupported) {
                    MiddlewareProxy.sendCbasJump("more", -1);
                    QRCodePage.this.showSaveDialog();
                }
            }
        });
        // The icon is global_40 wide and titlebar_left_height tall, with a global_8 right margin
        // and global_8 padding on both sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_40), getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height));
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_8), 0);
        moreView.setLayoutParams(layoutParams);
        moreView.setPadding(getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_8), 0, getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_8), 0);
        titleBarStruct.setRightView(moreView);
        // The title comes from parseRuntimeParam; an empty title is not set on the struct.
        if (!TextUtils.isEmpty(this.title)) {
            titleBarStruct.setTitle(this.title);
        }
        return titleBarStruct;
    }

    @Override
    public void onBackAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28842, new Class[0], Void.TYPE).isSupported) {
            // Back from the title bar reports the same behaviour key as onInnerBack, then performs
            // the back action.
            MiddlewareProxy.reportBehavior("af_wode_qrcode_back");
            MiddlewareProxy.performBackAction(getContext());
        }
    }

    @Override
    public void onBackground() {
        // The page is the title bar's back listener only while in the foreground; onForeground
        // sets it and this clears it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28836, new Class[0], Void.TYPE).isSupported && MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28829, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // Binds every view that the show methods, parseRuntimeParam and the save snapshot
            // later write or read.
            this.qrcodeView = (ImageView) findViewById(R.id.iv_qrcode);
            this.qrcodeBgView = (ImageView) findViewById(R.id.iv_qrcode_bg);
            this.personalAvatarView = (ImageView) findViewById(R.id.iv_avatar_personal);
            this.organizationAvatarView = (ImageView) findViewById(R.id.iv_avatar_organization);
            this.nameView = (TextView) findViewById(com.evtanix.form.R.id.tv_name);
            this.positionView = (TextView) findViewById(R.id.tv_position);
            this.bottomTipView = (TextView) findViewById(R.id.tv_bottom_tip);
            this.contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        }
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28837, new Class[0], Void.TYPE).isSupported && MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public boolean onInnerBack() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 28841, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports the back behaviour, does not navigate itself, and returns false.
        MiddlewareProxy.reportBehavior("af_wode_qrcode_back");
        return false;
    }

    @Override
    public void onRemove() {
        // Frees the snapshot's pixels; a later onSuccess would find no bitmap to save.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28838, new Class[0], Void.TYPE).isSupported && this.qrcodeBitmap != null) {
            this.qrcodeBitmap.recycle();
            this.qrcodeBitmap = null;
        }
    }

    @Override
    public boolean onSuccess(boolean isSync) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 28843, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Runs once storage permission is granted and saves the snapshot made by the save button.
        saveBitmapToAlbum();
        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // Only a non-null QRCodeParam value is handled. Type 2 sets the personal-page title and
        // follow tip, then calls showPersonalPage; type 1 sets the my-QR-code title and add-friend
        // tip, then calls showMyModelPage; any other type changes nothing. bottomTipView must
        // already be bound by onFinishInflate.
        if (!PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 28839, new Class[]{EQParam.class}, Void.TYPE).isSupported && eQParam != null && eQParam.getValue() != null) {
            Object value = eQParam.getValue();
            if (value instanceof QRCodeParam) {
                QRCodeParam qRCodeParam = (QRCodeParam) value;
                int type = qRCodeParam.getType();
                if (type != 2) {
                    if (type == 1) {
                        this.title = getResources().getString(R.string.ifind_qrcode_title_my_qrcode);
                        this.bottomTipView.setText(getContext().getResources().getString(R.string.ifind_qrcode_tip_scan_to_add_friend));
                        showMyModelPage(qRCodeParam);
                        return;
                    }
                    return;
                }
                this.title = getResources().getString(R.string.ifind_qrcode_title_personal_page_qrcode);
                this.bottomTipView.setText(getContext().getResources().getString(R.string.ifind_qrcode_tip_scan_to_follow));
                showPersonalPage(qRCodeParam);
            }
        }
    }

    @Override
    public boolean onFailed(boolean isSync) {
        return false;
    }
}
