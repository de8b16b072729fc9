/*
 * Full-screen image viewer that pages through image URLs, shows a 1-based index label and a
 * per-page title, and lets the user share or save the image on screen. setData must run first,
 * after the layout is inflated inside this view: it stores the model and URLs, clamps the start
 * index, and lets setupViews wire the pager, adapter and buttons. Page changes update
 * currentPosition, which every action reads. Share loads the current URL through ImageLoader and
 * opens a share dialog; save asks for storage permission, writes a PNG on a background path, then
 * posts back through GlobalHandler to trigger a media scan and a toast. Most methods begin with a
 * PatchProxy.proxy check; when it reports the call as supported, the method returns at once and
 * skips its body.
 */
package com.evtanix.android.zx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.commonservice.approvider.model.ImagePreviewModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.view.SingleOnClickListener;
import com.evtanix.hxutils.HexinThreadPool;
import com.blankj.utilcode.util.FileUtils;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.uicomponents.toast.HXToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageViewPagerWatcher extends RelativeLayout implements ViewPager.OnPageChangeListener, SingleOnClickListener {
    private static final String TAG = "ImageViewPagerWatcher";
    /**
     * Static hook read by every PatchProxy.proxy guard of this class; each anonymous listener
     * below declares its own field of this name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView statusView;
    private TextView titleView;
    private ImagePreviewModel previewModel;
    /**
     * Full-image URLs taken from the model in setData. When this is null, the index label is
     * hidden and save and share do nothing.
     */
    private String[] imageUrls;
    private ViewPager viewPager;
    private ScreenSlidePagerAdapter pagerAdapter;
    /**
     * Outside listener that gets single taps forwarded by onSingleClick; while null, taps are
     * dropped.
     */
    private SingleOnClickListener singleClickListener;
    /**
     * Zero-based index of the page on screen. setData sets it and keeps it at 0 or above, and
     * onPageSelected updates it. The title, index label, share, save and top-right callback all
     * read it.
     */
    private int currentPosition;
    /**
     * Action codes for loadAndPerformAction; only shareAction reaches the image loader, because
     * saveAction branches off to the permission request first.
     */
    private final int saveAction = 1;
    private final int shareAction = 2;

    public ImageViewPagerWatcher(Context context) {
        super(context);
    }

    public ImageViewPagerWatcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPagerWatcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds child views by id, so the layout must already be inflated and previewModel set; only
     * setData calls it. The adapter gets the URLs before setAdapter, so setCurrentItem can jump to
     * currentPosition. This view serves as both the page listener and the tap listener. A null
     * model title shows as empty text, and the share icon is hidden when the model is not enabled.
     */
    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = (ViewPager) findViewById(com.evtanix.ifind.android.R.id.zx_viewpager);
        pagerAdapter = new ScreenSlidePagerAdapter();
        pagerAdapter.setImageUrls(imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added after this jump, so onPageSelected does not fire for the first
        // page; the index label and title are therefore set explicitly below.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter.setClickListener(this);
        titleView = (TextView) findViewById(com.fennevex.R.id.tv_title);
        ImageView ivShare = (ImageView) findViewById(com.evtanix.form.R.id.iv_share);
        ImageView ivSave = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_save);
        TextView topRightArea = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_top_right);
        ivShare.setOnClickListener(this::onShareClick);
        ivSave.setOnClickListener(this::onSaveClick);
        topRightArea.setText(previewModel.getTitle() == null ? "" : previewModel.getTitle());
        topRightArea.setOnClickListener(this::onTopRightClick);
        statusView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zx_image_status);
        // The label is 1-based, so currentPosition 0 shows as "1/n".
        setImageIndexView(currentPosition + 1);
        updateTitle();
        ivShare.setVisibility(!previewModel.getEnabled() ? GONE : VISIBLE);
    }

    /**
     * Starts the share path for the page on screen.
     */
    private void onShareClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46270, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadAndPerformAction(shareAction);
    }

    /**
     * Starts the save path, which goes through the storage permission request first.
     */
    private void onSaveClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46269, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadAndPerformAction(saveAction);
    }

    /**
     * Scroll callbacks are unused; only onPageSelected drives state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Returns null instead of throwing when the array is missing or currentPosition is past its
     * end; callers treat null as nothing to load.
     */
    private String getCurrentPositionImageUrl() {
        if (imageUrls != null && imageUrls.length > currentPosition) {
            return imageUrls[currentPosition];
        }

        return null;
    }

    /**
     * Folder segment placed between the external storage root and the image folder. On API 29 and
     * above it is the Pictures directory name plus a separator, giving root/Pictures/Hexin_image;
     * below 29 it is empty, giving root/Hexin_image.
     */
    public static String getExtraParentPicDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46256, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return Environment.DIRECTORY_PICTURES + File.separatorChar;
        }
        return "";
    }

    /**
     * Reports the current page index to the model's callback with action code 1; nothing happens
     * when the model has no callback.
     */
    private void onTopRightClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46268, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (previewModel.getCallback() != null) {
            previewModel.getCallback().onAction(currentPosition, 1);
        }

    }

    /**
     * Reached through GlobalHandler after saveBitmapToFile writes the file; scanSavedFile also
     * shows the success toast.
     */
    private void onImageSaved(File imageFile) {
        if (PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 46267, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        scanSavedFile(imageFile);
    }

    private void showSaveFailedToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXToast.makeTyped(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.save_image_failed), 2000, 4).show();
    }

    /**
     * Runs on a HexinThreadPool thread from saveLocalImage. ImageUtils.getBitmap decodes imageUrl
     * as a local file path, and the bitmap is written as PNG (the quality value does not affect
     * PNG). Success and failure are posted through GlobalHandler so the broadcast and toasts leave
     * this worker thread. When decoding yields null, no file is written and no toast is shown.
     */
    private void saveBitmapToFile(String imageUrl, File file) {
        if (PatchProxy.proxy(new Object[]{imageUrl, file}, this, changeQuickRedirect, false, 46265, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bm = ImageUtils.getBitmap(imageUrl);
        if (bm != null) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                GlobalHandler.post(() -> onImageSaved(file));
            } catch (Exception e) {
                e.printStackTrace();
                GlobalHandler.post(this::showSaveFailedToast);
            }
        }
    }

    /**
     * Makes the pager rebind its pages after neighbours are reset; this does nothing once
     * onDestroy has cleared the adapter.
     */
    private void notifyAdapterChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri so the media store indexes the new
     * PNG, then shows the success toast. Both the local and the download save paths end here. Any
     * exception from building the Uri, sending the broadcast or showing the toast shows the
     * failure toast instead.
     */
    private void scanSavedFile(File imageFile) {
        if (PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 46255, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri delivered = Uri.fromFile(imageFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, delivered);
            getContext().sendBroadcast(intent);
            HXToast.makeTyped(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.save_image_success), 2000, 2).show();
        } catch (Exception e) {
            Log.printStackTrace(e);
            HXToast.makeTyped(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.save_image_failed), 2000, 4).show();
        }
    }


    /**
     * Example: moving to index 2 of 5 shows "3/5", sets currentPosition to 2, refreshes the title,
     * resets pages 1 and 3, then notifies the adapter. currentPosition must change before
     * updateTitle, because updateTitle reads it.
     */
    @Override
    public void onPageSelected(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 46258, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = index + 1;
        setImageIndexView(count);
        currentPosition = index;
        updateTitle();
        // On the first page this passes -1 and on the last page it passes the count; resetPageAt
        // ignores both.
        resetPageAt(index - 1);
        resetPageAt(count);
        notifyAdapterChanged();
    }

    /**
     * Shows the entry of the model's thumbnail URL array at currentPosition. The text is empty
     * when that array is null, the index is out of range, or the entry is null.
     */
    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String data = "";
        String[] urls = previewModel.getThumbnailUrls();
        if (urls != null && currentPosition >= 0 && currentPosition < urls.length) {
            data = urls[currentPosition];
        }
        titleView.setText(data != null ? data : "");
    }

    /**
     * Writes "index/total", so 2 of 5 images gives "2/5". With no URLs or only one image, the
     * label turns INVISIBLE, which keeps its layout space, and no text is written.
     */
    private void setImageIndexView(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 46261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (imageUrls == null) {
            statusView.setVisibility(INVISIBLE);
        } else if (imageUrls.length <= 1) {
            statusView.setVisibility(INVISIBLE);
        } else {
            statusView.setText(index + "/" + imageUrls.length);
        }
    }

    /**
     * A null URL means nothing happens, with no toast. Save leaves early for the permission
     * request, and saveCurrentImage later reads the URL again by itself. Share loads the bitmap
     * through ImageLoader and opens the share dialog on success; a load failure shows a retry
     * toast.
     */
    private void loadAndPerformAction(int action) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(action)}, this, changeQuickRedirect, false, 46250, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String requestImageUrl = getCurrentPositionImageUrl();
        Log.debug(TAG, "requestImageBitmap url=" + requestImageUrl);
        if (requestImageUrl != null) {
            // Saving reads the image itself after the permission is granted
            if (action == saveAction) {
                requestStoragePermission();
                return;
            }
            ImageLoader.getInstance().loadImage(requestImageUrl, new SimpleImageLoadingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 46271, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the share action can reach this listener, but the check keeps other
                    // action codes from opening the dialog.
                    if (loadedImage != null && action == shareAction) {
                        shareBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 46272, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showTextToastOnMain(getContext(), ResFinder.getStringResource(getContext(), com.evtanix.form.R.string.strategy_request_error_try), 2000);
                }
            });
        }
    }

    /**
     * Asks for storage permission and saves only on success; a refusal does nothing and shows no
     * toast. saveCurrentImage reads currentPosition when permission is granted, so if the page
     * changed while the dialog was open, the newly selected page is saved.
     */
    private void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(getContext(), PermissionBranch.STORAGE_DEFAULT, new SimpleCheckPermissions.OnRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSuccess(boolean isSync) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46273, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                ImageViewPagerWatcher.this.saveCurrentImage();
                return false;
            }

            @Override
            public boolean onFailed(boolean isSync) {
                return false;
            }
        });
    }

    /**
     * Puts a cached neighbour page back to its start state. It returns early when the adapter is
     * null (after onDestroy) or the position is outside 0..count-1, and skips pages the adapter
     * has not cached.
     */
    private void resetPageAt(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 46259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pagerAdapter == null || position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        NewsImageContent view = pagerAdapter.getCachedView(position);
        if (view != null) {
            view.resetView();
        }
    }

    /**
     * Builds root/[Pictures/]Hexin_image/<name from URL>. If the folder cannot be created, it
     * shows the failure toast. If a file already exists at that path, it shows the already-saved
     * toast and writes nothing. Otherwise it downloads or copies the image.
     */
    private void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageUrls != null) {
            int currentIndex = this.currentPosition;
            if (imageUrls.length > currentIndex && currentIndex >= 0) {
                String url = imageUrls[currentIndex];
                String parentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + getExtraParentPicDir() + "Hexin_image";
                if (!FileUtils.createOrExistsDir(parentDir)) {
                    HXToast.makeTyped(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.save_image_failed), 2000, 4).show();
                    return;
                }
                String fileName = BitmapUtils.getFileNameFromUrl(url);
                String file = parentDir + File.separatorChar + fileName;
                if (FileUtils.isFileExists(file)) {
                    HXToast.makeTyped(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.image_already_save), 2000, 2).show();
                    return;
                }
                File imageFile = FileUtils.getFileByPath(file);
                // The "http" prefix matches both http and https URLs; any other string, including
                // an empty one, goes to saveLocalImage.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    downloadImageToFile(url, imageFile);
                    return;
                } else {
                    saveLocalImage(url, imageFile);
                    return;
                }
            }
        }
        // Reached only when imageUrls is null or currentPosition is out of range, because every
        // in-range branch above returns.
        Log.d(TAG, "数组越界");
    }

    /**
     * Moves the decode and file write onto HexinThreadPool so the disk work stays off the calling
     * thread.
     */
    private void saveLocalImage(String imageUir, File file) {
        if (PatchProxy.proxy(new Object[]{imageUir, file}, this, changeQuickRedirect, false, 46254, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute3(() -> saveBitmapToFile(imageUir, file));
    }

    /**
     * Sends the app cookie from AppProvider as a Cookie header; if getCookie returns null, nothing
     * is loaded and no toast appears. Disk caching is off and the memory cache is skipped, so each
     * save fetches the image afresh and hands the bitmap to onResourceReady.
     */
    private void downloadImageToFile(String imageUir, final File file) {
        if (PatchProxy.proxy(new Object[]{imageUir, file}, this, changeQuickRedirect, false, 46253, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        String cookie = AppProvider.Companion.getCookie("");
        if (cookie != null) {
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            GlideUrl responseUrl = new GlideUrl(imageUir, headerBuilder.addHeader("Cookie", cookie).build());
            Glide.with(getContext()).asBitmap().load(responseUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Holds the stream opened in onResourceReady so that every exit path below can
                // close it.
                private FileOutputStream outputStream;

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 46274, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success the stream is closed after onFileSaved is posted. The inner catch
                    // shows the failure toast for write errors and closes the stream. The outer
                    // catch closes the stream for anything that escapes and rethrows it.
                    try {
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            this.outputStream = fileOutputStream;
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            this.outputStream.flush();
                            GlobalHandler.post(() -> onFileSaved(file));
                            FileOutputStream savedStream = this.outputStream;
                            if (savedStream != null) {
                                try {
                                    savedStream.close();
                                } catch (IOException exce) {
                                    exce.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GlobalHandler.post(this::showSaveFailedToastOnError);
                            FileOutputStream failedStream = this.outputStream;
                            if (failedStream != null) {
                                try {
                                    failedStream.close();
                                } catch (IOException exce2) {
                                    exce2.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable th) {
                        FileOutputStream openStream = this.outputStream;
                        if (openStream != null) {
                            try {
                                openStream.close();
                            } catch (IOException exce3) {
                                exce3.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }

                // Failure toast used when writing the downloaded bitmap throws.
                private void showSaveFailedToastOnError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46277, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HXToast.makeTyped(ImageViewPagerWatcher.this.getContext(), ImageViewPagerWatcher.this.getContext().getString(com.evtanix.ifind.android.R.string.save_image_failed), 2000, 4).show();
                }

                // Forwards to the outer scanSavedFile, which runs the media scan and shows the
                // success toast.
                private void onFileSaved(File file2) {
                    if (PatchProxy.proxy(new Object[]{file2}, this, changeQuickRedirect, false, 46278, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ImageViewPagerWatcher.this.scanSavedFile(file2);
                }

                // Failure toast used when Glide cannot load the image at all.
                private void showSaveFailedToast() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46276, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HXToast.makeTyped(ImageViewPagerWatcher.this.getContext(), ImageViewPagerWatcher.this.getContext().getString(com.evtanix.ifind.android.R.string.save_image_failed), 2000, 4).show();
                }

                // Lets the base target handle the failure first, then posts the failure toast.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 46275, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLoadFailed(errorDrawable);
                    GlobalHandler.post(this::showSaveFailedToast);
                }
            });
        }
    }

    /**
     * Wraps the bitmap in a ShareModel and opens the default share dialog; a null bitmap returns
     * at once.
     */
    private void shareBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 46257, new Class[]{Bitmap.class}, Void.TYPE).isSupported || bitmap == null) {
            return;
        }
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.shareWay = 16;
        shareModel.setBitmapWithDefault(bitmap, false);
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }


    /**
     * Drops the pager and status label and clears the adapter cache. Afterwards resetPageAt and
     * notifyAdapterChanged do nothing, because both check pagerAdapter for null.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = null;
        statusView = null;
        if (pagerAdapter != null) {
            pagerAdapter.clearCache();
        }
        pagerAdapter = null;
    }

    /**
     * A null model is ignored. A negative selected index becomes 0, so -1 opens the first page. An
     * index past the end is kept as given, so getCurrentPositionImageUrl returns null and share
     * and save do nothing until a page is selected. Each call runs setupViews again with a new
     * adapter.
     */
    public void setData(ImagePreviewModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 46248, new Class[]{ImagePreviewModel.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        this.previewModel = model;
        this.imageUrls = model.getImageUrls();
        int selectedIndex = model.getSelectedIndex();
        this.currentPosition = selectedIndex;
        if (selectedIndex < 0) {
            this.currentPosition = 0;
        }
        setupViews();
    }

    public void setSingleOnClickListener(SingleOnClickListener singleOnClickListener) {
        this.singleClickListener = singleOnClickListener;
    }

    /**
     * Taps on a page reach this method through the adapter's click listener and are passed on to
     * the outside listener, if one is set.
     */
    @Override
    public void onSingleClick(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 46264, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SingleOnClickListener singleOnClickListener = this.singleClickListener;
        if (singleOnClickListener != null) {
            singleOnClickListener.onSingleClick(motionEvent);
        }
    }
}
