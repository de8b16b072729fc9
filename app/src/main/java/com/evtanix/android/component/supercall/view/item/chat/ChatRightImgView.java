/*
 * Renders an outgoing image message row. For type img, bindView sets a loading spinner and a
 * failed marker from the status and lets BurnMsgUtil set the read label. It then picks an image
 * source: a local file named after the message's stime in the user's images folder if that file
 * exists, otherwise fileUrl from the body's ext JSON. ImageLoader loads the image into the content
 * view over a placeholder. A finished load calls onImageDismiss, and a tap calls onImageClick on
 * the image listener. A long press passes the item's current data to the long-click listener when
 * one exists.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRightImgView extends MessageItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    /**
     * Spinner and failed marker are two separate views here; the text rows swap one icon's
     * drawable instead.
     */
    private ImageView loadingView;
    private ImageView failedView;
    private TextView readedView;
    /**
     * May be null. Both the load-complete and the tap callbacks check it before use.
     */
    private OnImageViewClickListener imageClickListener = null;
    private OnMsgLongClickListener longClickListener = null;
    /**
     * Written in bindView from the local file or the ext JSON. A bind that finds neither, or hits
     * a JSON error, leaves the value from the previous bind in place.
     */
    private String imageUrl = null;

    public ChatRightImgView(Message message, OnImageViewClickListener onImageViewClickListener, OnAvatarClickListener onAvatarClickListener, OnMsgLongClickListener imChatItemsClicker) {
        super(message);
        this.imageClickListener = onImageViewClickListener;
        this.longClickListener = imChatItemsClicker;
        this.avatarClickListener = onAvatarClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 36313, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_right_img_view, null);
    }

    @Override
    public void bindView(View convertView, final Message message) {
        if (PatchProxy.proxy(new Object[]{convertView, message}, this, changeQuickRedirect, false, 36314, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(convertView, message);
        this.imageView = (ImageView) convertView.findViewById(R.id.img_content);
        this.loadingView = (ImageView) convertView.findViewById(R.id.iv_state_loading);
        this.failedView = (ImageView) convertView.findViewById(R.id.iv_state_falied);
        this.readedView = (TextView) convertView.findViewById(R.id.tv_burn_readed);
        // Any other type skips status, loading and tap setup, and only gets the long-press
        // handling below.
        if (message.getMtype().equals("img")) {
            int message_status = message.getStatus();
            // Every branch except the last sets both views, so at most one of spinner and marker
            // is shown: below 0 failed, above 1 or equal to 0 spinning, 1 neither. A status of 0
            // leaves the marker hidden but does not touch its drawable.
            if (message_status < 0) {
                this.loadingView.clearAnimation();
                this.loadingView.setVisibility(View.GONE);
                this.failedView.setVisibility(View.VISIBLE);
            } else if (message_status > 1) {
                this.failedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                RotateAnimation animation2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(500L);
                animation2.setRepeatCount(Animation.INFINITE);
                animation2.setInterpolator(new LinearInterpolator());
                this.loadingView.clearAnimation();
                this.loadingView.startAnimation(animation2);
            } else if (message_status == 1) {
                this.loadingView.clearAnimation();
                this.failedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
            } else if (message_status == 0) {
                this.failedView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                RotateAnimation animation3 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation3.setDuration(500L);
                animation3.setRepeatCount(Animation.INFINITE);
                animation3.setInterpolator(new LinearInterpolator());
                this.loadingView.clearAnimation();
                this.loadingView.startAnimation(animation3);
            }
            BurnMsgUtil.setChatViewReadedState(this.readedView, message);
            // The local copy is looked up by stime. Example: stime 12345 looks for
            // imagesDir/12345.
            long time = message.getStime();
            String userId = SuperCallSession.getInstance().getUserId();
            File imagesDir = FileUtils.getImagesDir(convertView.getContext(), userId);
            File file = new File(imagesDir.getAbsolutePath() + File.separator + time);
            if (file.exists()) {
                ChatRightImgView chatRightImgView = ChatRightImgView.this;
                chatRightImgView.imageUrl = "file://" + file.getAbsolutePath();
            } else {
                try {
                    // A missing fileUrl key throws and is ignored, leaving imageUrl as it was.
                    JSONObject ext = new JSONObject(message.getBody().getExt());
                    ChatRightImgView chatRightImgView2 = ChatRightImgView.this;
                    chatRightImgView2.imageUrl = ext.getString("fileUrl");
                } catch (JSONException e) {
                }
            }
            // Caches on disk and in memory, and shows img_th when the loader gets an empty uri.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            builder.cacheInMemory(true);
            builder.showImageForEmptyUri(R.drawable.img_th);
            // The placeholder is set before loading, so the view shows img_th rather than an
            // earlier picture until the load finishes.
            this.imageView.setImageResource(R.drawable.img_th);
            // Only urls starting with http or file reach the loader. Anything else, an empty value
            // included, leaves the placeholder in place.
            if (!TextUtils.isEmpty(ChatRightImgView.this.imageUrl) && (ChatRightImgView.this.imageUrl.startsWith("http") || ChatRightImgView.this.imageUrl.startsWith("file"))) {
                ImageLoader.getInstance().displayImage(ChatRightImgView.this.imageUrl, this.imageView, builder.build(), new ImageLoadingListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    // The only callback with a body. The start, failure and cancel callbacks do
                    // nothing.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 36315, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ChatRightImgView.this.imageClickListener != null) {
                            ChatRightImgView.this.imageClickListener.onImageDismiss();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            // The tap passes the message captured at bind time.
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36316, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (ChatRightImgView.this.imageClickListener != null) {
                        ChatRightImgView.this.imageClickListener.onImageClick(message);
                    }
                }
            });
        }
        // Set for every message type, since this check sits outside the img branch.
        if (this.longClickListener != null) {
            this.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36317, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // Uses getData(), so the listener gets whatever message the item holds at the
                    // time of the press.
                    ChatRightImgView.this.longClickListener.onMsgLongClick(v, ChatRightImgView.this.getData());
                    return true;
                }
            });
        } else {
            this.imageView.setOnLongClickListener(null);
        }
    }
}
