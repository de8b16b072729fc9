/*
 * Builds one grid cell that holds a photo thumbnail and a checkbox, and binds it to a PhotoModel
 * whose checked flag follows the box. setImageDrawable stores the model and loads the file after a
 * short random delay. It drops that load if the cell was rebound in the meantime. Checkbox changes
 * go through onCheckedChanged, which caps picks at 4 minus hasSelectSize, using the count shared
 * through PublishSelectPics, and reports accepted changes to the checked listener. setSelected
 * changes the box under suppressListener, so the cap and the listener are skipped and only the
 * model flag is copied. Taps on the cell itself go to the item click listener together with its
 * stored position.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

/**
 * 照片item布局
 */


public class PhotoItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Read by every PatchProxy check in this class: when the redirect reports a call as supported,
     * that method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片
     */
    private ImageView ivPhoto;
    /**
     * 复选框
     */
    private CheckBox checkBox;
    /**
     * Required, because onCheckedChanged calls it without a null check whenever a change passes
     * the cap.
     */
    private onPhotoItemCheckedListener checkedListener;
    /**
     * model
     */
    private PhotoModel photoModel;
    /**
     * Set together with position by setOnClickListener(listener, position); onClick hands both
     * back, and while it is null a tap does nothing.
     */
    private onItemClickListener itemClickListener;
    private int position;
    private GridView gridView;
    /**
     * 已有的图片数量（可选数量为4减去此值）
     */
    private int hasSelectSize;
    /**
     * 是否抑制选中状态变化的监听
     */
    private boolean suppressListener;

    private PhotoItem(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Photo item.
     */
    public PhotoItem(Context context, onPhotoItemCheckedListener l, int maxSelectNum) {
        // The private constructor only calls super, so all inflation and wiring happen here, with
        // the layout inflated straight into this view.
        this(context);
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        checkedListener = l;
        this.setOnClickListener(this);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo_lpsi);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_lpsi);
        // This listener must be registered before setSelected is used, so that programmatic checks
        // still reach onCheckedChanged and update the model.
        checkBox.setOnCheckedChangeListener(this);
        // The third argument is stored as the number of images already chosen: with maxSelectNum 1
        // the cell allows 3 more picks.
        this.hasSelectSize = maxSelectNum;
    }


    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public void setIvPhoto(ImageView ivPhoto) {
        this.ivPhoto = ivPhoto;

    }

    /**
     * Sets image drawable.
     */
    public void setImageDrawable(final PhotoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 67426, new Class[]{PhotoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the delayed load so the runnable can compare it with whatever model is
        // bound when it fires.
        photoModel = model;
        // The delay is 0 to 9 ms, picked anew on each call; Handler() binds to the calling
        // thread's looper, so this must run on a looper thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67430, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A cell rebound to another photo meanwhile skips this older load.
                if (photoModel != model) {
                    return;
                }
                ImageLoader.getInstance().displayImage("file://" + model.getOriginalPath(), ivPhoto);
            }
        }, new Random().nextInt(10));
    }

    /**
     * 切换开关的时候，不要触发本身的事件，就在这里拦截了
     */
    @Override
    public void setSelected(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67428, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored until a model is bound, because the onCheckedChanged that setChecked triggers
        // writes into the model.
        if (photoModel == null) {
            return;
        }

        // With the flag raised, the onCheckedChanged that setChecked triggers skips the cap and
        // the listener and only copies the state into the model.
        suppressListener = true;
        checkBox.setChecked(checked);
        suppressListener = false;
    }

    /**
     * checkbox选中状态发生改变的监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67425, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!suppressListener) {
            // The count is read from PublishSelectPics, so every cell checks against the same
            // total rather than its own state.
            int selectedCount = PublishSelectPics.getSelectSize();
            //已选数量未达到上限
            if (selectedCount < (4 - hasSelectSize)) {
                // Below the limit both checking and unchecking are reported and the background
                // follows the new state: with hasSelectSize 1 and 2 already picked, 2 < 3, so a
                // third pick is accepted.
                checkedListener.onPhotoItemChecked(photoModel, buttonView, isChecked);
                Drawable checkedDrawable = SkinManager.getInstance().getDrawable(
                        isChecked ? R.drawable.ic_checkbox_pressed : R.drawable.ic_checkbox_normal);
                checkBox.setBackground(checkedDrawable);
            } else if (selectedCount == (4 - hasSelectSize)) {
                // At the limit a new check is rejected. The box is reverted with the flag raised
                // so this method does not run the cap logic again, and the model is cleared before
                // returning.
                if (isChecked) {
                    //提示最多可选的图片数量
                    ToastManager.showShortActivityToast("最多只能选择" + (4 - hasSelectSize) + "张图片");
                    Drawable checkedDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_checkbox_normal);
                    checkBox.setBackground(checkedDrawable);
                    suppressListener = true;
                    checkBox.setChecked(false);
                    suppressListener = false;
                    photoModel.setChecked(false);
                    return;
                }
                // Unchecking at the limit is still reported, which frees a slot for the next pick.
                checkedListener.onPhotoItemChecked(photoModel, buttonView, isChecked);
                Drawable checkedDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_checkbox_normal);
                checkBox.setBackground(checkedDrawable);
            }
        }
        // Reached on every path except the rejected check, including suppressed calls and counts
        // above the limit, where the listener is not called.
        photoModel.setChecked(isChecked);
    }

    /**
     * Sets on click listener.
     */
    public void setOnClickListener(onItemClickListener listener, int position) {
        itemClickListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67429, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListener != null) itemClickListener.onItemClick(position, photoModel);

    }

    /**
     * Receives the bound model, the box that changed and its new state, only for changes that
     * passed the cap.
     */
    public interface onPhotoItemCheckedListener {
        void onPhotoItemChecked(PhotoModel photoModel, CompoundButton buttonView, boolean isChecked);

    }

    public interface onItemClickListener {
        void onItemClick(int position, PhotoModel photoModel);
    }


}
