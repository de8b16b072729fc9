/*
 * Full-screen photo pager that shows a list of PhotoModel objects and runs in one of two modes,
 * chosen by the runtime parameter. parseRuntimeParam reads the list, start position and target
 * page ids. It then builds either a preview title bar, with a page counter and delete button, or a
 * selection title bar, with a check box, and binds the adapter. In selection mode the check box
 * and selectedCount track ticked photos, and tapping the bottom bar drops unticked photos and
 * sends the rest to the home page. In preview mode, deleting the last photo or pressing back sends
 * the current list to the home page. The adapter, the listeners and every outgoing "images" entry
 * all read the same photoModels field.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hosted by the frame as a Component whose lifecycle callbacks are mostly empty; getTitleStruct
 * hands out the bar built while the parameter is parsed.
 */
public class BasePhotoPreview extends RelativeLayout implements ViewPager.OnPageChangeListener, Component, ComponentContainer {

    private static final String TAG = "BasePhotoPreview";
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns early, using the proxy's result where one is needed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page counter in the title bar's middle view; only initSinglePhotoTitleBar assigns it, and
     * only preview mode reads it.
     */
    private TextView pageIndexView;

    private ViewPager viewPager;
    /**
     * Starts as an empty list in onFinishInflate and is replaced by the "images" list from the
     * runtime parameter.
     */
    protected List<PhotoModel> photoModels;
    private PhotoSelectorDomain selectorDomain;
    /**
     * Count label showing selectedCount; it is cleared at zero and hidden when closeCheck is set.
     */
    private TextView selectNumView;
    /**
     * Start page from the "position" parameter, used by bindData and the first counter text.
     */
    protected int currentPosition;
    private RelativeLayout bottomLayout;
    /**
     * Number of ticked photos: set to the list size at the end of parseRuntimeParam, then moved by
     * one on each check-box tap.
     */
    private int selectedCount;
    /**
     * True in preview mode; tells onPageSelected to update the counter instead of the check box.
     */
    private boolean showIndexOnly;
    /**
     * Holds the incoming parameter map; the goto methods replace it with a fresh map before
     * sending, while the bottom-bar handler reuses it.
     */
    private Map<String, Object> params;
    private Map<String, Object> extras;
    private int homePageId;
    /**
     * A value of 0 makes gotoBackPage return without navigating.
     */
    private int backPageId;
    /**
     * One check box shared by every page; onPageSelected copies the shown photo's flag into it.
     */
    private CheckBox checkBox = new CheckBox(getContext());
    /**
     * Pager item read at the moment of a delete or a check-box tap.
     */
    private int currentIndex;
    // 为 true 时隐藏勾选相关控件
    private boolean closeCheck;

    /**
     * Inflation constructor; child views are looked up later, in onFinishInflate.
     */
    public BasePhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 带着图片列表跳转到 homePageId 对应页面
    private void gotoHomePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh map means the next page receives only the "images" entry, sent with value type
        // 105.
        params = new HashMap<String, Object>();
        EQAction action = new EQGotoFrameAction(1, homePageId, false);
        EQParam param = new EQParam(105, params);
        params.put("images", photoModels);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    // 带着图片列表跳转到 backPageId 对应页面
    private void gotoBackPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a back page id the call is ignored, so the back button does nothing.
        if (backPageId == 0) {
            return;
        }
        params = new HashMap<String, Object>();
        EQAction action = new EQGotoFrameAction(1, backPageId, false);
        EQParam param = new EQParam(105, params);
        params.put("images", photoModels);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    // 预览模式的标题栏：页码与删除按钮
    private void initSinglePhotoTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delete button, a square as tall as the global title height.
        ImageView rightImage = new ImageView(getContext());
        rightImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bt_shanchu));
        int height = getResources().getDimensionPixelSize(R.dimen.global_height);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(height, height);
        rightImage.setLayoutParams(lParams);
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67192, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The delete happens only from the dialog's ok button; cancel just dismisses it.
                CustomDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "提示", "是否确认删除该图片", "取消", "确认");
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67193, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // The photo under the pager at confirm time is the one removed.
                        currentIndex = viewPager.getCurrentItem();
                        photoModels.remove(currentIndex);
                        // Deleting the last photo leaves nothing to show, so the empty list goes
                        // to the home page instead of refreshing the pager.
                        if (photoModels.size() < 1) {
                            gotoHomePage();
                            return;
                        }
                        // Counter after a delete: removing item 0 of 3 shows "1/2", and removing
                        // item 2 of 3 shows "2/2", the removed index over the new size.
                        if (currentIndex == 0) {
                            pageIndexView.setText(1 + "/" + photoModels.size());
                        } else {
                            pageIndexView.setText(currentIndex + "/" + photoModels.size());
                        }

                        // The adapter keeps PagerAdapter's default getItemPosition, under which
                        // notifyDataSetChanged alone leaves existing pages in place, so the pager
                        // is cleared and the adapter set again to rebuild them.
                        viewPager.removeAllViews();
                        viewPager.setAdapter(pagerAdapter);
                        // If the removed item was the last one, ViewPager clamps this index to the
                        // new last page.
                        viewPager.setCurrentItem(currentIndex);
                        pagerAdapter.notifyDataSetChanged();
                    }
                });
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67194, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Switches the delete icon to its unfocused drawable once the dialog is up.
                rightImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_shanchu_unfocused));
            }
        });
        // Inflated without a parent; its text field becomes the page counter.
        View middleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        pageIndexView = middleView.findViewById(R.id.masterNameTx);
        // One-based counter: start position 0 with 5 photos shows "1/5".
        pageIndexView.setText((currentPosition + 1) + "/" + photoModels.size());
        titleBarStruct.setMiddleView(middleView);
        // Back button that sends the current list to the home page.
        ImageView backImage =
                (ImageView) HxViewUtil.createTitleBarImageWithBitmap(getContext(), PublicInterface.getFrameCount(),
                        R.drawable.titlebar_back_normal_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                gotoHomePage();
            }
        });

        titleBarStruct.setLeftView(backImage);
        titleBarStruct.setMiddleView(middleView);
        titleBarStruct.setRightView(rightImage);
    }

    // 勾选模式的标题栏：勾选框
    private void initMultiSelectTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The box starts ticked, and the first photo's flag is set to match it.
        checkBox.setChecked(true);
        photoModels.get(0).setChecked(true);
        checkBox.setLayoutParams(new RelativeLayout.LayoutParams(60, 60));
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67196, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flips the flag of the photo under the pager and moves selectedCount by one; with
                // 3 selected, unticking one shows 2.
                currentIndex = viewPager.getCurrentItem();
                PhotoModel photoModel = photoModels.get(currentIndex);
                if (photoModel.isChecked()) {
                    selectedCount--;
                    photoModel.setChecked(false);

                } else {
                    selectedCount++;
                    photoModel.setChecked(true);

                }
                // At zero the label is emptied rather than showing 0.
                if (selectedCount > 0) {
                    selectNumView.setText(String.valueOf(selectedCount));
                } else {
                    selectNumView.setText("");
                }
            }
        });
        titleBarStruct.setRightView(checkBox);
        ImageView backImage =
                (ImageView) HxViewUtil.createTitleBarImageWithBitmap(getContext(), PublicInterface.getFrameCount(),
                        R.drawable.titlebar_back_normal_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With closeCheck the back button just leaves the frame; otherwise it sends the
                // list to backPageId.
                if (closeCheck) {
                    PublicInterface.goBack();
                } else {
                    gotoBackPage();
                }
            }
        });
        titleBarStruct.setLeftView(backImage);
    }

    /**
     * Attaches the adapter and jumps to the start position; photoModels must already be set, since
     * getCount reads it.
     */
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Builds one PhotoPreview page per entry in photoModels; a null list gives zero pages.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67189, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return photoModels == null ? 0 : photoModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check matches a view to
            // its key.
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 67190, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Each page is added to the pager before its image is loaded.
            final PhotoPreview view = new PhotoPreview(getContext());
            ((ViewPager) container).addView(view);
            view.loadImage(photoModels.get(position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 67191, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    };

    /**
     * Filled by one of the two init methods during parseRuntimeParam and handed out by
     * getTitleStruct.
     */
    private TitleBarStruct titleBarStruct = new TitleBarStruct();

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67186, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Forces the bar visible on each request.
        titleBarStruct.setTitleBarVisible(true);
        return titleBarStruct;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        viewPager = findViewById(R.id.vp_base_app);// 大图预览的viewpager控件
        // Page changes reach onPageSelected, which syncs the counter or the check box.
        viewPager.setOnPageChangeListener(this);
        selectorDomain = new PhotoSelectorDomain(getContext());
        selectNumView = findViewById(R.id.select_num);
        // Until parseRuntimeParam replaces this empty list, getCount returns 0.
        photoModels = new ArrayList<PhotoModel>();
        bottomLayout = findViewById(R.id.layout_bottom);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67188, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirms the selection: unticked photos are removed in place through the
                // iterator, which avoids a ConcurrentModificationException during the loop.
                Iterator<PhotoModel> it = photoModels.iterator();
                while (it.hasNext()) {
                    PhotoModel entity = it.next();
                    if (!entity.isChecked()) {
                        it.remove();
                    }
                }
                extras = new HashMap<String, Object>();
                EQAction action = new EQGotoFrameAction(1, homePageId, false);
                // Sent to homePageId with value type 103, reusing the params field with "images"
                // set to the filtered list.
                EQParam param = new EQParam(103, params);
                params.put("images", photoModels);
                action.setParam(param);
                PublicInterface.dispatchAction(action);
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 67187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Preview mode updates the one-based counter; selection mode copies the new page's flag
        // into the shared check box.
        if (showIndexOnly) {
            pageIndexView.setText((position + 1) + "/" + photoModels.size());
        } else {
            PhotoModel photoModel = photoModels.get(position);
            if (photoModel.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67179, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.getValue() != null) {
            params = (Map<String, Object>) param.getValue();
            photoModels = (List<PhotoModel>) params.get("images");
            currentPosition = (int) params.get("position");
            homePageId = (int) params.get("homepageid");
            // When the key is absent, closeCheck keeps its current value.
            if (params.containsKey("closeCheck")) {
                closeCheck = (boolean) params.get("closeCheck");
            }
            if (param.getValueType() == 103) {
                showIndexOnly = false;
                bottomLayout.setVisibility(View.VISIBLE);
                backPageId = (int) params.get("backpageid");
                initMultiSelectTitleBar();
            } else {
                showIndexOnly = true;
                bottomLayout.setVisibility(View.GONE);
                initSinglePhotoTitleBar();
            }
        }
        // Hides the count and check box in either mode.
        if (closeCheck) {
            selectNumView.setVisibility(View.GONE);
            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
            }
        }
        // Shows the list size as the first count, binds the pages, then sets selectedCount to that
        // same size.
        updatePercent();
        bindData();
        selectedCount = photoModels.size();

    }

    /**
     * No work on activation; all setup happens in parseRuntimeParam.
     */
    @Override
    public void onActivity() {

    }

    /**
     * Writes the list size to the count label; a null or empty list leaves the label unchanged.
     */
    public void updatePercent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (photoModels != null && photoModels.size() > 0) {
            selectNumView.setText(String.valueOf(photoModels.size()));
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * Among the pager callbacks, only onPageSelected does any work.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageFinishInflate() {

    }
}
