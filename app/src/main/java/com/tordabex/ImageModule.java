package com.tordabex;

import android.text.TextUtils;

import com.tordabex.bean.ReceiveMessage;

/**
 * Keeps the images the voice assistant page exchanges with the app: the path of the image the
 * page last sent (cleared when a new upload starts) and the signed-in user's head picture, which
 * the page shows beside the user's messages.
 */
public class ImageModule {

    private static final ImageModule INSTANCE = new ImageModule();

    private String imagePath = "";
    private String userHeadBase64 = "";

    private ImageModule() {
    }

    public static ImageModule getInstance() {
        return INSTANCE;
    }

    /**
     * An image message names the image in its url; it becomes the current image.
     */
    public void processContent(ReceiveMessage.ContentBean contentBean) {
        if (contentBean != null && !TextUtils.isEmpty(contentBean.getUrl())) {
            imagePath = contentBean.getUrl();
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The head picture as Base64, empty while the user has none.
     */
    public String getUserHeadBase64() {
        return userHeadBase64;
    }

    public void setUserHeadBase64(String userHeadBase64) {
        this.userHeadBase64 = userHeadBase64 == null ? "" : userHeadBase64;
    }
}
