/*
 * Shows an image popup for an operative model and remembers which popup the user dismissed.
 * updateContent checks the model and the stored closed id, then asks BitmapLoader for the image.
 * The image goes to showContentBitmap either at once or later through download callbacks posted
 * with GlobalHandler. showContentBitmap fits the image into a fixed box and makes the view
 * visible. Clicking the image or the close button logs an event and calls recordClosedAndHide,
 * which stores the id through SPUtils. onFinishInflate must have run before updateContent, because
 * it looks up both image views that the rest of the code uses.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.bitmap.BitmapLoader;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SalesDepartmentListDialogView extends RelativeLayout {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView dialogContent;
    private ImageView closeButton;

    /**
     * Height of the image box in dp; showContentBitmap converts it to pixels with
     * CommonUtils.dpToPx, while the width comes from the dp_280 dimension.
     */
    public static final int DP_325 = 325;

    public SalesDepartmentListDialogView(Context context) {
        super(context);
    }

    public SalesDepartmentListDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListDialogView(Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true consumes every touch that reaches this view, so taps on the popup's empty
     * area are not handled as clicks by anything behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //拦截点击事件
        return true;
    }

    /**
     * Only one closed id is kept: a new id overwrites the previous one, so a popup dismissed
     * earlier under a different id can show again.
     */
    private void recordClosedAndHide(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 90335, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putString("sp_name_sales_list", "sp_key_brokerlist_pop_closed_id", id);
        this.setVisibility(View.GONE);
    }

    /**
     * Fits the bitmap into the box keeping its aspect ratio, or shows it at natural size when it
     * is smaller than the box on both sides. Example with a 280 x 325 px box: a 560 x 400 bitmap
     * gives needWidth = 325*560/400 = 455, which is at least 280, so the image becomes 280 x 200.
     * A 200 x 650 bitmap gives needWidth = 100, so it becomes 100 x 325.
     */
    private void showContentBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 90334, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_280);
        int height = CommonUtils.dpToPx(getContext(), DP_325);

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Rejecting zero sizes here also keeps the divisions by bmpWidth and bmpHeight below from
        // dividing by zero.
        if (bmpWidth <= 0 || bmpHeight <= 0) {
            this.setVisibility(View.GONE);
            return;
        }

        // visible area满足不了原有尺寸
        if(bmpHeight >= height || bmpWidth >= width) {
            // The box shape decides which side is fitted first. For a tall box the image is first
            // scaled to full height, then limited to full width if the scaled width overflows.
            // Integer maths truncates each size toward zero.
            if(height >= width) {
                int needWidth = height * bmpWidth / bmpHeight;

                if(needWidth >= width) {
                    dialogContent.getLayoutParams().width = width;
                    dialogContent.getLayoutParams().height = width * bmpHeight / bmpWidth;
                }else {
                    dialogContent.getLayoutParams().width = needWidth;
                    dialogContent.getLayoutParams().height = height;
                }
            }else {

                // For a wide box the same steps run with width first, limiting to full height when
                // the scaled height overflows.
                int needHeight = width * bmpHeight / bmpWidth;
                if(needHeight >= height) {
                    dialogContent.getLayoutParams().height = height;
                    dialogContent.getLayoutParams().width = (int)(height * bmpWidth / bmpHeight);
                }else {
                    dialogContent.getLayoutParams().width = width;
                    dialogContent.getLayoutParams().height = needHeight;
                }
            }
        } else {
            // Both sides are smaller than the box, so the image keeps its own pixel size.
            dialogContent.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        dialogContent.setImageBitmap(bitmap);
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These lookups run once inflation has finished; updateContent and showContentBitmap
        // dereference both fields, so they depend on this having run first.
        dialogContent = findViewById(R.id.dialog_content);
        closeButton = findViewById(R.id.image_view_close);
        closeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sales_list_cycle_close));

    }

    public void updateContent(final SalesDepartmentOperativeModel.OperativeModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 90333, new Class[]{SalesDepartmentOperativeModel.OperativeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both early returns leave visibility as it already was. A popup whose id equals the
        // stored closed id is not shown again.
        if (model == null || TextUtils.isEmpty(model.getImgUrl())) {
            return;
        }
        String closedId = SPUtils.getString("sp_name_sales_list", "sp_key_brokerlist_pop_closed_id");
        if (!TextUtils.isEmpty(closedId) && closedId.equals(model.getId())) {
            return;
        }

        // onFailure hides the view. Both callbacks hand the view change to GlobalHandler.post
        // rather than touching the view inside the callback.
        Bitmap bitmap = BitmapLoader.getInstance().loadFirstPageBitmap(HXCommonContext.getAppContext(), model.getImgUrl(), null, new BitmapLoader.BitmapDownloadListener() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 90336, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90338, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showContentBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90337, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90339, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        setVisibility(View.GONE);
                    }
                });

            }
        });
        // A null return means the image is still being fetched; the view stays hidden until
        // onSuccess shows it.
        if (bitmap != null) {
            //本地有则直接显示，没有图片则请求图片
            showContentBitmap(bitmap);
        } else {
            setVisibility(View.GONE);
        }

        // Both listeners are replaced on every call, so clicks act on the latest model.
        // getContext() is cast to Activity, so this view has to be inflated with an Activity
        // context.
        dialogContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90340, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event name is "tanchuang." plus the model id, and the close button appends
                // ".close". After the jump action is opened, recordClosedAndHide keeps this popup
                // from showing again.
                TradeCBASUtil.sendBehaviorCbas("tanchuang." + model.getId(), true);
                String protocol = model.getJumpAction();
                String title = model.getTitle();
                TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, protocol, null, null, (Activity) getContext(), null, true, title);
                recordClosedAndHide(model.getId());
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90341, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("tanchuang." + model.getId() + ".close", true);

                recordClosedAndHide(model.getId());
            }
        });


    }
}
