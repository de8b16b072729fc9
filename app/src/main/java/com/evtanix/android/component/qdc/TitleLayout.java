/*
 * Title bar view for a landing page that inflates landing_titlebar into itself and caches a back
 * icon, a title and three slots (left, middle, right), each with an image view and a text view.
 * Setting a slot's image hides that slot's text, and setting its text hides its image. Images come
 * from FirstpageBitmapManager through loadImage, which tries again on the main thread once a
 * download finishes. Getters hand the cached child views to callers.
 */
package com.evtanix.android.component.qdc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.component.FirstpageBitmapManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 *         类说明: 引流落地页标题栏
 */

public class TitleLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageBack;
    private ImageView leftImage;
    private ImageView middleImage;
    private ImageView rightImage;
    private TextView titleText;
    private TextView leftText;
    private TextView middleText;
    private TextView rightText;


    /**
     * Precondition: this constructor neither inflates the layout nor calls init, so the fields
     * stay null; the setters rely on the attribute-set constructor having run.
     */
    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the bar's children directly to it, so init can
        // find them by id right afterwards.
        LayoutInflater.from(context).inflate(R.layout.landing_titlebar, this);
        init();
    }

    /**
     * Must run after inflation, since findViewById only finds views already added by inflate.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28682, new Class[0], void.class).isSupported) {
            return;
        }
        imageBack = (ImageView) findViewById(R.id.img_back);
        leftImage = (ImageView) findViewById(R.id.img_left);
        middleImage = (ImageView) findViewById(R.id.img_mid);
        rightImage = (ImageView) findViewById(R.id.img_right);
        titleText = (TextView) findViewById(R.id.text_title);
        leftText = (TextView) findViewById(R.id.text_left);
        middleText = (TextView) findViewById(R.id.text_mid);
        rightText = (TextView) findViewById(R.id.text_right);
    }


    /**
     * 设置返回图标的颜色滤镜
     *
     * @param color 所要设置的颜色
     */
    public void setBackImageColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28692,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The filter tints the back icon with the given color instead of replacing its drawable.
        imageBack.setColorFilter(color);
    }


    public void setLeftImage(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28686, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // If the bitmap is not cached yet, loadImage leaves the image invisible, and with its text
        // hidden as well the slot shows nothing until the download completes.
        loadImage(path, leftImage);
        leftText.setVisibility(INVISIBLE);
    }


    public void setMiddleImage(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28687, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        loadImage(path, middleImage);
        middleText.setVisibility(INVISIBLE);
    }

    public void setRightImage(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28688, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        loadImage(path, rightImage);
        rightText.setVisibility(INVISIBLE);
    }


    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 28683, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty titles are ignored so the current title stays, whereas setLeftText accepts
        // any value and always shows the text.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28684,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        titleText.setTextColor(color);
    }

    public void setTitleSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 28685,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        titleText.setTextSize(size);
    }

    public void setLeftText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 28691, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(INVISIBLE);
    }

    /**
     * Null or empty text leaves the slot untouched. size is a string parsed as a float text size
     * in the TextView default unit (sp), and an empty size keeps the current size. A size that is
     * not a number makes parseFloat throw NumberFormatException after the text is already shown.
     */
    public void setMiddleText(String text, String size) {
        if (PatchProxy.proxy(new Object[]{text, size}, this, changeQuickRedirect, false, 28689,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        middleText.setText(text);
        middleText.setVisibility(VISIBLE);
        middleImage.setVisibility(INVISIBLE);
        if (TextUtils.isEmpty(size)) {
            return;
        }
        middleText.setTextSize(Float.parseFloat(size));
    }

    /**
     * Same rules as setMiddleText, applied to the right slot.
     */
    public void setRightText(String text, String size) {
        if (PatchProxy.proxy(new Object[]{text, size}, this, changeQuickRedirect, false, 28690,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(INVISIBLE);
        if (TextUtils.isEmpty(size)) {
            return;
        }
        rightText.setTextSize(Float.parseFloat(size));
    }


    /**
     * Getters return the cached child views, which are null if init has not run.
     */
    public View getImageBack() {
        return imageBack;
    }

    public View getLeftImage() {
        return leftImage;
    }

    public View getLeftText() {
        return leftText;
    }

    public View getMiddleImage() {
        return middleImage;
    }

    public View getMiddleText() {
        return middleText;
    }

    public View getRightImage() {
        return rightImage;
    }

    public View getRightText() {
        return rightText;
    }

    /**
     * Shows a non-null bitmap from the manager at once. A null result hides the view, and the
     * listener calls loadImage again when the download completes.
     */
    final void loadImage(final String path, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, imageView}, this, changeQuickRedirect, false, 28693,
                new Class[]{String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // 图片未缓存时异步下载，下载完成后在主线程重新加载
        Bitmap b = FirstpageBitmapManager.getInstance().loadBitmap(getContext(), path, new FirstpageBitmapManager.BitmapDownloadListener() {
            @Override
            public void onBitmapDownloadComplete() {
                // The retry is posted to the main thread because it updates the ImageView.
                GlobalHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(path, imageView);
                    }

                });
            }

        }, true);

        // INVISIBLE rather than GONE keeps the slot's space in the bar, so the other items do not
        // shift while an image is loading.
        if (b != null) {
            imageView.setImageBitmap(b);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);

        }
    }


}
