/*
 * Renders an incoming image message in a chat row. bindView looks up the image and burn-timer
 * views on the recycled convertView and reads the file URL from the message's ext JSON. Universal
 * Image Loader then loads that URL with disk and memory caching while a placeholder shows. Click
 * and long-click forward to listeners given to the constructor, and the burn label is filled only
 * while BurnMsgUtil reports the message as burning. Views are looked up again and handlers set or
 * cleared on each bind, so a reused row does not keep the previous message's bitmap or listeners.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.imsdk.msg.model.Message;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 图片聊天对应的BaseView
 */
public class ChatLeftImgView extends MessageItemView {
    private String sid = "";
    private TextView burnTimeView;
    private int unusedCounter = 0;
    private ImageView contentImage;
    private OnImageViewClickListener imageClickListener = null;
    private OnMsgLongClickListener msgLongClickListener = null;

    /**
     * Stores the three listeners; any may be null, and bindView checks the image and long-click
     * listeners before calling them.
     */
    public ChatLeftImgView(Message entity,
                           OnAvatarClickListener listener,
                           OnImageViewClickListener imageListener,
                           OnMsgLongClickListener msgLongClickListener) {
        super(entity);
        avatarClickListener = listener;
        this.imageClickListener = imageListener;
        this.msgLongClickListener = msgLongClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater,
                            ViewGroup viewGroup) {
        // Inflating with a null parent ignores viewGroup, so layout params declared on the XML
        // root are not applied against the list.
        return inflater.inflate(R.layout.item_chat_left_img_view, null);
    }

    @Override
    public void bindView(final View convertView,
                         final Message message) {
        super.bindUserInfo(convertView, message);
        contentImage = (ImageView) convertView.findViewById(R.id.img_content);
        burnTimeView = (TextView) convertView.findViewById(R.id.tv_burn_time);

        // Only "img" messages are parsed here; String.equals throws if getMtype returns null.
        if (message.getMtype().equals("img")) {
            try {
                // A missing or malformed ext, or a missing "fileUrl" key, throws JSONException;
                // the catch then shows the placeholder and clears the click handler.
                JSONObject bodyobj = new JSONObject(message.getBody().getExt());
                String fileUrl = bodyobj.getString("fileUrl");
                DisplayImageOptions.Builder imgOptionsBuilder = new DisplayImageOptions.Builder();
                imgOptionsBuilder.cacheOnDisk(true);
                imgOptionsBuilder.cacheInMemory(true);
                imgOptionsBuilder.showImageForEmptyUri(R.drawable.img_th);
                // The placeholder is set before the load starts so a recycled row never briefly
                // shows the previous message's bitmap.
                contentImage.setImageResource(R.drawable.img_th);
                if (!TextUtils.isEmpty(fileUrl) && (fileUrl.startsWith("http") || fileUrl.startsWith("file"))) {
                    ImageLoader.getInstance().displayImage(fileUrl, contentImage, imgOptionsBuilder.build(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // A finished load tells the image listener through onImageDismiss;
                            // cancel, failure and start are deliberately no-ops.
                            if (null != imageClickListener) {
                                imageClickListener.onImageDismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }
                    });
                }
                contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(message);
                        }
                    }
                });
            } catch (JSONException e) {
                // Cancels any load still pending for this ImageView from an earlier bind, so it
                // cannot replace the placeholder after a parse failure.
                ImageLoader.getInstance().cancelDisplayTask(contentImage);
                contentImage.setImageResource(R.drawable.img_th);
                contentImage.setOnClickListener(null);
            }
        }
        sid = message.getSid();
        // The countdown label is written in both branches so a reused row never keeps another
        // message's remaining time.
        if (BurnMsgUtil.isBurningMsg(message)) {
            // 阅后即焚消息已读后，显示剩余的倒计时时间
            burnTimeView.setText("已读" + BurnMsgUtil.burnTimeLeft(message) + "''");
        } else {
            burnTimeView.setText("");
        }

        if (null != msgLongClickListener) {
            // Returning true consumes the long press, as the text view does, so no ordinary click
            // follows.
            contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes getData() from the base class rather than the message parameter of
                    // this bind.
                    msgLongClickListener.onMsgLongClick(v, getData());
                    return true;
                }
            });
        } else {
            contentImage.setOnLongClickListener(null);
        }

    }

}
