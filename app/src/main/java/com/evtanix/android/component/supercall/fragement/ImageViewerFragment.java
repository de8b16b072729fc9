/*
 * Shows a set of chat image messages as a swipeable, zoomable gallery, starting at one chosen
 * message, and lets the user save the shown image to the album. createContentView binds the views,
 * then readArguments takes the current message and the full list from the arguments, finds the
 * start index and builds the ViewPager adapter. The adapter only inflates and tags pages. The page
 * counter and the image load are driven by updatePageCounter → showImageAt → loadImage, which runs
 * for the start page when it is built and again after each swipe settles. currentImageView, shared
 * by loading and saving, always points at the page last passed through showImageAt.
 */
package com.evtanix.android.component.supercall.fragement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.imagepickermodule.util.media.ImageUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.imageviewer.BaseZoomableImageView;
import com.evtanix.android.component.supercall.util.imageviewer.ImageGestureListener;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 图片浏览器
 */
public class ImageViewerFragment extends FlowBaseFragment {
    /**
     * Checked by PatchProxy.proxy at the top of each method; when the proxy reports a supported
     * result, that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ImageViewerFragment";

    public static final String CUR_MSG_KEY = "cur_msg";
    public static final String ALL_MSG_KEY = "all_msg";

    /**
     * Index in allMessages of the message whose mid matches currentMessage; stays 0 if no entry
     * matches.
     */
    private int currentPosition = 0;
    private Message currentMessage;
    /**
     * Image view of the page last shown by showImageAt; loadImage draws into it and
     * saveImageToAlbum reads its bitmap.
     */
    private BaseZoomableImageView currentImageView;

    // View
    private TextView pageCounter;
    private View downloadButton;
    private View loadingLayout;
    private ViewPager viewPager;

    // State
    private ArrayList<Message> allMessages;
    private PagerAdapter pagerAdapter;
    /**
     * Set by onPageSelected and consumed by onPageScrolled, so the counter and image update once
     * per swipe, only after the pager stops moving.
     */
    private boolean pageSelected = false;

    /**
     * Two messages count as the same when their mid strings are equal.
     */
    public boolean isSameMessage(Message msg1, Message msg2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg1, msg2}, this, changeQuickRedirect, false, 34455, new Class[]{Message.class, Message.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return msg1.getMid().equals(msg2.getMid());
    }

    public Message getCurrentMessage() {
        return this.currentMessage;
    }

    /**
     * Both values are read with SecurityBundleUtils.getSerializable. If the current message or the
     * list is missing, or the list is empty, no adapter is set and the pager stays blank.
     */
    public void readArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.currentMessage = (Message) SecurityBundleUtils.getSerializable(arguments, CUR_MSG_KEY);
            this.allMessages = (ArrayList) SecurityBundleUtils.getSerializable(arguments, ALL_MSG_KEY);
            if (this.currentMessage == null || this.allMessages == null || this.allMessages.size() == 0) {
                return;
            }
            // The index must be known before setupViewPager, which uses it both for setCurrentItem
            // and to decide which instantiated page triggers the first counter update.
            findCurrentIndex();
            setupViewPager();
        }
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 34453, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadingLayout = rootView.findViewById(R.id.loading_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager_image);
        this.downloadButton = rootView.findViewById(R.id.iv_img_download);
    }

    public void showImageAt(final int pos) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 34458, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Pages are tagged with a boxed Integer in instantiateItem, and findViewWithTag matches by
        // equals, so the autoboxed pos finds the same page.
        View centralView = this.viewPager.findViewWithTag(pos);
        if (centralView == null) {
            // 页面尚未创建，等下一帧再试
            ViewCompat.postOnAnimation(this.viewPager, new Runnable() {
                ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34470, new Class[0], Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                    ImageViewerFragment.this.showImageAt(pos);
                }
            });
            return;
        }
        this.currentImageView = centralView.findViewById(R.id.watch_image_view);
        // Guards against a position beyond the list; in that case currentImageView is still
        // updated but nothing is loaded.
        if (this.allMessages.size() > pos) {
            loadImage(this.allMessages.get(pos));
        }
    }

    private void findCurrentIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Linear search comparing mids; the first match wins, so with duplicate mids the earliest
        // index is used.
        for (int i = 0; i < this.allMessages.size(); i++) {
            if (this.allMessages.get(i).getMid().equals(this.currentMessage.getMid())) {
                this.currentPosition = i;
                return;
            }
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false,
                34452, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // 标题栏中间文本用于显示页码
        this.pageCounter = viewGroup.findViewById(R.id.tv_titlebar_middle);
        // Inflated without a parent and returned for the base class to attach; initView must run
        // before readArguments because setupViewPager needs viewPager.
        View inflate = layoutInflater.inflate(R.layout.im_watch_pic_activity, (ViewGroup) null);
        initView(inflate);
        readArguments();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    /**
     * Resolves the image source in order: the fileUrl field of the message body's ext JSON,
     * overridden by a local cached file if one exists. Any parse failure, including a missing key,
     * leaves the URL null and leads to the failure drawable.
     */
    private void loadImage(final Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34460, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        String originalUrl = null;
        try {
            String ext = message.getBody().getExt();
            JSONObject jsonObject = new JSONObject(ext);
            originalUrl = jsonObject.getString("fileUrl");
        } catch (Exception e) {
        }

        //如果本地存在，从本地加载
        long mtime = message.getStime();

        // 使用 FileUtils 接口获取图片缓存目录
        File imagesDir = FileUtils.getImagesDir(IMApplication.getHxApplication(), SuperCallSession.getInstance().getUserId());
        final File imageFile = new File(imagesDir.getAbsolutePath() + File.separator + mtime);
        if (imageFile.exists()) {
            originalUrl = "file://" + imageFile.getAbsolutePath();
        }

        // The download and gesture listeners are reattached on every load, so they always act on
        // the page currently shown.
        this.downloadButton.setOnClickListener(v -> onDownloadClicked(v));
        this.currentImageView.setImageGestureListener(new ImageGestureListener() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLongPress() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34472, new Class[0], Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // A long press on the image is forwarded to the base fragment's onAfterLeftClick.
                ImageViewerFragment.this.onAfterLeftClick();
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeUp() {
            }
        });
        // An empty URL or the literal text "false" is drawn immediately as the failure image,
        // without calling the loader.
        if (TextUtils.isEmpty(originalUrl) || "false".equals(originalUrl)) {
            Bitmap imageBitmap = ImageUtil.getBitmapFromResId(getFailedImageResId());
            this.currentImageView.setImageBitmap(imageBitmap);
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(getFailedImageResId());
        // ImageScaleType.NONE keeps the decoded bitmap at full size so the zoomable view can scale
        // it; cacheOnDisk keeps remote images for later views.
        builder.imageScaleType(ImageScaleType.NONE);
        builder.cacheOnDisk(true);
        Log.i(TAG, "setImageView(),path:" + originalUrl);
        final BaseZoomableImageView targetImageView = this.currentImageView;
        ImageLoader.getInstance().loadImage(originalUrl, builder.build(), new ImageLoadingListener() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
            public void onLoadingCancelled(String str, View view) {
            }

            @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
            public void onLoadingFailed(String str, View view, FailReason failReason) {
            }

            @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
            public void onLoadingStarted(String str, View view) {
            }

            @Override
            public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, view, bitmap}, this, this.changeQuickRedirect, false, 34473, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // The bitmap goes to the image view that was current when the request was made.
                targetImageView.setImageBitmap(bitmap, false);
            }
        });
    }

    private int getDefaultImageResId() {
        return R.drawable.nim_image_default;
    }

    private int getFailedImageResId() {
        return R.drawable.nim_image_download_failed;
    }

    private void onDownloadClicked(View v) {
        // Returns early when the fragment is no longer attached, because the permission request
        // needs a Context.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34463, new Class[]{View.class}, Void.TYPE).isSupported || getContext() == null) {
            return;
        }
        SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(getContext(), PermissionBranch.STORAGE_DEFAULT, new SimpleCheckPermissions.OnRequestListener() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSuccess(boolean b) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34471, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                // Saving runs only after storage permission is granted. onFailed returns false and
                // does nothing else, so a denial gives no toast.
                ImageViewerFragment.this.saveImageToAlbum();
                return true;
            }

            @Override
            public boolean onFailed(boolean b) {
                return false;
            }
        });
    }

    /**
     * Saves whatever bitmap the current image view holds, which may be the failure drawable if
     * loading failed. A null bitmap counts as failure and shows the download-failed toast.
     */
    private void saveImageToAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34459, new Class[0], Void.TYPE).isSupported || getContext() == null || this.currentImageView == null) {
            return;
        }
        Bitmap bitmap = this.currentImageView.getImageBitmap();
        boolean success = bitmap != null && BitmapUtils.saveBitmapToAlbum(getContext(), bitmap);
        if (success) {
            ToastUtil.showToastText(IMApplication.getHxApplication(), getContext().getString(R.string.im_tip_save_image_album_success));
        } else {
            ToastUtil.showToastText(IMApplication.getHxApplication(), getContext().getString(R.string.im_tip_download_failed));
        }
    }

    private void updatePageCounter(final int mCurrentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(mCurrentPosition)}, this, changeQuickRedirect, false, 34457, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows a one-based position over the adapter count; for example, position 2 in a list of
        // 5 shows "3/5". It then loads that page's image.
        this.pageCounter.setText((mCurrentPosition + 1) + "/" + this.pagerAdapter.getCount());
        showImageAt(mCurrentPosition);
    }

    private void setupViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter builds a page for each message but loads nothing itself; the image for a
        // page is fetched only when it becomes the shown page through updatePageCounter.
        this.pagerAdapter = new PagerAdapter() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34464, new Class[0],
                        Integer.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Integer) patchProxyResult.result).intValue();
                }
                // Returns 0 when the list is null, so the pager shows no pages.
                return ImageViewerFragment.this.allMessages != null ? ImageViewerFragment.this.allMessages.size() : 0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                        changeQuickRedirect, false, 34467, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result;
                }
                // Each page is inflated without a parent and then added to the pager container, so
                // the same view object serves as the page key returned below.
                ViewGroup container2 = (ViewGroup) LayoutInflater.from(ImageViewerFragment.this.getFlowActivity())
                        .inflate(R.layout.image_layout_multi_touch, (ViewGroup) null);
                // MEASURED_STATE_MASK is the value 0xff000000, so each page gets an opaque black
                // background.
                container2.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
                container.addView(container2);
                // The tag must be set before updatePageCounter below runs, because showImageAt
                // looks the page up by this tag.
                container2.setTag(Integer.valueOf(position));
                // Only the start page triggers the counter and image load here; later pages are
                // handled by the page change listener.
                if (position == ImageViewerFragment.this.currentPosition) {
                    ImageViewerFragment.this.updatePageCounter(position);
                }
                return container2;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 34466, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                View layout = (View) object;
                ((BaseZoomableImageView) layout.findViewById(R.id.watch_image_view)).clear();
                container.removeView(layout);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the page view itself, so identity
                // is enough.
                return view == object;
            }

            @Override
            public void notifyDataSetChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34465, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is destroyed and rebuilt on
                // notifyDataSetChanged, so tags and positions never go stale.
                return PagerAdapter.POSITION_NONE;
            }
        };
        this.viewPager.setAdapter(this.pagerAdapter);
        // Keeps two pages on each side built, up to five in all; those neighbours stay blank until
        // they become current.
        this.viewPager.setOffscreenPageLimit(2);
        // This runs before the listener is set, so the initial jump does not set pageSelected; the
        // first counter update comes from instantiateItem instead.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, this.changeQuickRedirect, false, 34468, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // onPageScrolled reports an offset of 0 once the pager rests on a page. Together
                // with the flag, this means one update per completed swipe, using the settled
                // position.
                if (positionOffset == 0.0f && ImageViewerFragment.this.pageSelected) {
                    ImageViewerFragment.this.pageSelected = false;
                    ImageViewerFragment.this.updatePageCounter(position);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, this.changeQuickRedirect, false, 34469, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only sets the flag. The update waits for scrolling to settle, so showImageAt is
                // not called while the new page is still sliding in.
                ImageViewerFragment.this.pageSelected = true;
            }
        });
    }

    @Override
    public String getTitle4() {
        return "";
    }
}
