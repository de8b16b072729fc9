/*
 * Feeds a GridView of photo cells from a list of PhotoModel items, in single or multiple selection
 * mode. The constructor sets the column count and square cell size from the screen width and
 * limitNum, and creates the class-wide bitmap caches once. getViewInner reuses cells through a
 * ViewHolder, paints each checkbox from its model's flag and loads the thumbnail. Local items load
 * from a file after a tiny random delay; network items go through the image loader over a
 * placeholder. Checkbox taps toggle the model, cap additions at limitNum minus selectedCount
 * against the PublishSelectPics count, and report to the checked listener. Photo taps go to the
 * click listener.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei.ImageFileCache;
import com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei.ImageMemoryCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * GridView的数据适配器
 */


public class PhotoSelectorAdapter extends MBaseAdapter<PhotoModel> {
    /**
     * Read by every PatchProxy check here: a supported redirect makes the method return its
     * result, or nothing, before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上传图片总数
     */
    private int limitNum = 4;
    /**
     * 图片的Bitmap缓存.
     */
    private static ImageMemoryCache memoryCache;
    /**
     * Static like memoryCache, so all adapters share both caches.
     */
    private static ImageFileCache fileCache;
    private int columnWidth;
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * Read only when a cell is first inflated, to show or hide its checkbox.
     */
    private boolean multiple;
    private onPhotoItemCheckedListener checkedListener;
    onPhotoItemClickListerner clickListener;
    private Context context;
    /**
     * Decides how getViewInner loads each path: false treats it as a local file, true hands it to
     * the image loader unchanged as a URI.
     */
    private boolean fromNet;
    private GridView gridView;
    /**
     * Subtracted from limitNum to give how many picks a checkbox tap may still add; zero until
     * setSelectedCount is called.
     */
    private int selectedCount = 0;

    private PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> items) {
        super(context, items);
    }

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> items,
                                int width, onPhotoItemCheckedListener l, onPhotoItemClickListerner mCallback,
                                View.OnClickListener onClickC, GridView gridView,
                                boolean multiple, int limitNum, boolean isFromNet) {
        // Stores context and items in the base adapter, which getViewInner later reads as items.
        this(context, items);
        this.context = context;
        this.limitNum = limitNum;
        this.gridView = gridView;

        // Must follow the context, limitNum and gridView assignments above, because
        // updateColumnWidth reads all three.
        updateColumnWidth(width);
        checkedListener = l;
        clickListener = mCallback;
        this.multiple = multiple;
        this.fromNet = isFromNet;
        // If either cache is missing, both are created anew, which also replaces the one that
        // existed.
        if (memoryCache == null || fileCache == null) {
            memoryCache = new ImageMemoryCache(context);
            fileCache = new ImageFileCache();
        }
    }

    private Bitmap getCachedBitmap(final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 67443, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = memoryCache.getBitmap(url);
        if (bitmap == null) {
            bitmap = fileCache.getBitmap(url);
            if (bitmap == null)
                return null;
            else
                memoryCache.putBitmap(url, bitmap);
        }
        return bitmap;
    }

    private void loadImage(final String pathurl, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{pathurl, imageView}, this, changeQuickRedirect, false, 67442, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh model is made for each load and given the path only on tap, so the listener gets
        // a model holding just that path, unchecked.
        final PhotoModel model = new PhotoModel();
        // Clears any handler left on a reused view, so the photo is not tappable until this load
        // completes.
        imageView.setOnClickListener(null);

        ImageLoader.getInstance().displayImage(pathurl, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, changeQuickRedirect, false, 67447, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful load makes the photo tappable and passes the loaded bitmap;
                // failed or cancelled loads leave it without a handler.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67448, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        model.setOriginalPath(pathurl);
                        clickListener.onItemClicked(bitmap, model);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });


    }

    private void loadImageDelayed(final String path, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, imageView}, this, changeQuickRedirect, false, 67441, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The delay is 0 to 9 ms; new Handler() needs a looper on the calling thread, which
        // getViewInner provides on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67446, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // getViewInner retags the view on every binding, so this check drops the load if
                // the view was recycled for another path during the delay.
                if (imageView.getTag().equals(path)) {
                    ImageLoader.getInstance().displayImage("file://" + path, imageView);
                }
            }
        }, new Random().nextInt(10));
    }


    /**
     * 处理照片
     */
    @Override
    public View getViewInner(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 67440, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Position indexes the base adapter's items list directly, so it must lie within that
        // list's size.
        final PhotoModel model = items.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the square layout params from updateColumnWidth are
            // applied by hand.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_photoitem, null);
            convertView.setLayoutParams(itemLayoutParams);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo_lpsi);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo_lpsi);

            if (this.multiple) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //初始化条目状态
        if (model.isChecked()) {
            // Selection is drawn by swapping the checkbox background from the model flag, so a
            // reused cell shows its new model's state; the CheckBox checked state is not touched.
            Drawable checkedDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_checkbox_pressed);
            holder.checkBox.setBackground(checkedDrawable);
        } else {
            Drawable checkedDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_checkbox_normal);
            holder.checkBox.setBackground(checkedDrawable);
        }

        String path = model.getOriginalPath();
        // The tag records which path this view now shows, for loadImageDelayed to compare against.
        holder.photoView.setTag(path);
        if (!fromNet) {
            loadImageDelayed(path, holder.photoView);
            holder.photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67444, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Local items report no bitmap, only their model.
                    clickListener.onItemClicked(null, model);
                }
            });
        } else {
            // The placeholder goes in first, so a reused cell does not show the previous photo
            // while the new one loads.
            SkinManager.getInstance().setImageResource(holder.photoView, R.drawable.image_def);
            loadImage(path, holder.photoView);

        }
        final ViewHolder finalHolder = holder;
        holder.checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles from the model's flag rather than the CheckBox state, which this adapter
                // never sets.
                boolean isChecked = model.isChecked();
                int drawableId = isChecked ? R.drawable.ic_checkbox_normal : R.drawable.ic_checkbox_pressed;
                if (!isChecked) {
                    // Only additions are capped: with limitNum 4 and selectedCount 1, three picks
                    // are allowed, so a tap when PublishSelectPics already holds 3 shows the toast
                    // and changes nothing.
                    int selectSize = PublishSelectPics.getSelectSize();
                    int maxSelectSize = limitNum - selectedCount;
                    if (selectSize >= maxSelectSize) {
                        ToastManager.showShortActivityToast(String.format(context.getResources().getString(R.string.strategy_most_select_num), maxSelectSize));
                        return;
                    }
                }
                // Background, model and listener are updated in that order, so the listener sees
                // the model already flipped.
                finalHolder.checkBox.setBackground(SkinManager.getInstance().getDrawable(drawableId));
                model.setChecked(!isChecked);
                checkedListener.onCheckedChanged(model, !isChecked);
            }
        });

        return convertView;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * 根据屏幕的宽度来调整照片的宽高
     */
    public void updateColumnWidth(int screenWidth) {
        if (PatchProxy.proxy(new Object[]{screenWidth}, this, changeQuickRedirect, false, 67439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int horizatalWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing);
        int numColumn = limitNum;
        // limitNum doubles as the column count when it is 2 to 4; any other value gives 4 columns.
        if (numColumn < 2 || numColumn > 4) {
            numColumn = 4;
        }
        gridView.setNumColumns(numColumn);
        // With width 1080, spacing 12 and 4 columns, each column is (1080 - 36) / 4 = 261 pixels;
        // integer division drops any remainder.
        columnWidth = (screenWidth - horizatalWidth * (numColumn - 1))
                / numColumn;
        // Cells are square, and getViewInner applies these params only to newly inflated cells, so
        // a later call leaves existing cells at their old size.
        itemLayoutParams = new AbsListView.LayoutParams(columnWidth,
                columnWidth);
    }

    /**
     * Receives the model after its flag has been flipped, together with the new state.
     */
    public interface onPhotoItemCheckedListener {
        void onCheckedChanged(PhotoModel model, boolean isChecked);
    }

    /**
     * bitmap is null for local items and the loaded image for network ones.
     */
    public interface onPhotoItemClickListerner {
        void onItemClicked(Bitmap bitmap, PhotoModel photoModel);
    }

    /**
     * 列表项的控件缓存
     */
    public static class ViewHolder {

        private ImageView photoView;
        private CheckBox checkBox;

        /**
         * Private, yet the adapter can still create holders because an enclosing class may use its
         * nested class's private members.
         */
        private ViewHolder() {
        }
    }


}
