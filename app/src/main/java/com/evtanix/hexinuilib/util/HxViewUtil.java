/*
 * Static helpers that build title-bar pieces (image buttons, fixed, marquee and self-shrinking
 * titles, left and right text views) whose colors and drawables come from SkinManager or
 * HxThemeManager, plus helpers for StaticLayout creation, image rotation and content-height math.
 * The shrinking titles measure the text on a copy of the view's paint and lower the size one pixel
 * at a time until it fits a width from dimension resources. StaticLayout creation picks the
 * Builder on API 23 and up and a reflected constructor below that, cached in a static field after
 * the first lookup. For photos, getImageRotation reads the EXIF angle, which can then be fed to
 * rotateBitmap in memory or rotateImageFile on disk. The digital typeface is static state written
 * by setDigitalTypeface and read by getDigitalTypeface; it stays null until it is set.
 */
package com.evtanix.hexinuilib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.text.TitleBarTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * view工具类
 */
public class HxViewUtil {

    /**
     * Filled lazily by getStaticLayoutConstructor; it stays null when the lookup fails, so each
     * later call repeats the lookup and gets null again.
     */
    private static Constructor<StaticLayout> staticLayoutConstructor;

    /**
     * 数字显示所用的字体
     */
    static Typeface digitalTypeface;

    /**
     * 通用方式设置文件
     *
     * @param tv    TextView
     * @param resId 资源文件中的字符串值id
     */
    public static void setTextByResId(TextView tv, int resId) {
        // A null TextView is ignored; resId goes to setText(int), so it must name a string
        // resource.
        if (tv != null) {
            tv.setText(resId);
        }
    }


    /**
     * 通用方式设置文件
     *
     * @param tv      TextView
     * @param spanStr Spannable
     */
    public static void setSpannableText(TextView tv, Spannable spanStr) {
        if (tv != null) {
            tv.setText(spanStr);
        }
    }

    /**
     * 通用方式设置文件
     *
     * @param tv  TextView
     * @param str 字符串
     */
    public static void setTextString(TextView tv, String str) {
        if (tv != null) {
            tv.setText(str);
        }
    }

    /**
     * 设置文字颜色
     */
    public static void setTextColorRes(TextView tv, int resId) {
        if (tv != null) {
            tv.setTextColor(resId);
        }
    }

    /**
     * 设置view在界面上显示还是隐藏，注意是View.GONE，而不是View.INVISIBLE
     */
    public static void setViewVisible(View view, boolean isVisible) {
        // A null view is ignored; GONE also gives up the view's layout space, so siblings move
        // into it.
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 为ViewGroup添加空白View
     *
     * @param rootView
     * @param context
     * @return 返回列表的空白View
     */
    public static View createSpaceEmptyView(ViewGroup rootView, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout params declared on the XML root, which is
        // why addView below passes MATCH_PARENT for both sides.
        View dataView = inflater.inflate(R.layout.layout_common_page_space, null, false);
        CommonPage commonPage = dataView.findViewById(R.id.id_commonpage);
        // Switches the CommonPage to its empty-state display only, with the no-data icon and the
        // localized empty label.
        commonPage.setOnlyUseEmptyView(R.drawable.ic_common_no_data, ResFinder.getStringResource(context, R.string.commonpage_empty_label));
        rootView.addView(dataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dataView;
    }

    /**
     * 为ViewGroup添加无数据提示页面
     *
     * @param rootView
     * @param context
     * @return 返回列表的空白View
     */
    public static View createNoDataView(ViewGroup rootView, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same null-parent inflate as above, so the explicit MATCH_PARENT params on addView are
        // what size the view.
        View dataView = inflater.inflate(R.layout.view_no_data_text, null, false);
        rootView.addView(dataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dataView;
    }

    /**
     * 创建titlebar左侧图片
     *
     * @param context
     * @param menuRes
     * @return
     */
    public static View createTitleBarImage(Context context, int menuRes) {
        // -1 means no icon: the method returns null and nothing is created, so callers must check
        // for null before adding the result.
        if (menuRes == -1) {
            return null;
        }
        ImageView menuItem = new ImageView(context);
        // Width and height come from the titlebar_left_width and titlebar_left_height dimensions,
        // in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        menuItem.setLayoutParams(params);
        // Every image variant here shares the id title_bar_img, so findViewById on a parent
        // holding several returns only the first one it meets.
        menuItem.setId(R.id.title_bar_img);
        menuItem.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        menuItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon is taken through SkinManager, so it follows the current skin rather than the
        // raw resource.
        menuItem.setImageDrawable(SkinManager.getInstance().getDrawable(menuRes));
        return menuItem;
    }

    /**
     * 创建titlebar左侧图片，图片按页面id从缓存中获取
     *
     * @param context
     * @param pageId
     * @param menuRes
     * @return
     */
    public static View createTitleBarImageWithBitmap(Context context, int pageId, int menuRes) {
        if (menuRes == -1) {
            return null;
        }
        ImageView menuItem = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        menuItem.setLayoutParams(params);
        menuItem.setId(R.id.title_bar_img);
        menuItem.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        menuItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // With pageId -1 no bitmap is set and the view shows only its background.
        if (pageId != -1) {
            // The bitmap comes from the page-resource cache, keyed by both pageId and menuRes.
            menuItem.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId, menuRes));
        }
        return menuItem;
    }

    /**
     * 创建titlebar左侧图片
     *
     * @param context
     * @param menuRes
     * @return
     */
    public static View createTitleBarImageWithClick(Context context, int menuRes, View.OnClickListener listener, int pageId) {
        if (menuRes == -1) {
            return null;
        }
        ImageView menuItem = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        menuItem.setLayoutParams(params);
        menuItem.setId(R.id.title_bar_img);
        menuItem.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        // Unlike the method above, pageId is not checked and no scale type is set, so ImageView's
        // default FIT_CENTER applies.
        menuItem.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId, menuRes));
        menuItem.setOnClickListener(listener);
        return menuItem;
    }

    /**
     * 主要用于titlebar右侧搜索框的加载，大小由传入的参数限定
     *
     * @param context
     * @param menuRes
     * @param parms
     * @return
     */
    public static View createTitleBarImageWithParams(Context context, int menuRes, LinearLayout.LayoutParams parms) {
        if (menuRes == -1) {
            return null;
        }
        ImageView menuItem = new ImageView(context);
        // The caller's params object is attached as is, so reusing one object for several views
        // makes them share one size.
        LinearLayout.LayoutParams params = parms;
        menuItem.setLayoutParams(params);
        menuItem.setId(R.id.title_bar_img);
        // The search-box background is applied through SkinManager.setViewBackground instead of a
        // drawable fetched by hand.
        SkinManager.getInstance().setViewBackground(menuItem, R.drawable.ui_drawable_title_bar_search);
        menuItem.setImageDrawable(SkinManager.getInstance().getDrawable(menuRes));
        return menuItem;
    }

    /**
     * 创建titlebar左侧图片，带有监听响应
     *
     * @param context
     * @param menuRes
     * @param listener
     * @return
     */
    public static View createClickableTitleBarImage(Context context, int menuRes, View.OnClickListener listener) {
        if (menuRes == -1) {
            return null;
        }
        ImageView menuItem = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        menuItem.setLayoutParams(params);
        menuItem.setId(R.id.title_bar_img);
        menuItem.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        // SkinManager sets the image from menuRes, and FIT_CENTER scales it to fit the fixed size
        // while keeping its aspect ratio.
        SkinManager.getInstance().setImageResource(menuItem, menuRes);
        menuItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        menuItem.setOnClickListener(listener);
        return menuItem;
    }


    /**
     * 创建包裹在竖直居中的LinearLayout中的titlebar图片
     *
     * @param context
     * @param menuRes
     * @param parm
     * @return
     */
    public static View createTitleBarImageInLayout(Context context, int menuRes, RelativeLayout.LayoutParams parm) {
        if (menuRes == -1) {
            return null;
        }
        LinearLayout parent = new LinearLayout(context);
        // The wrapper is as wide as its content and as tall as the title bar; CENTER_VERTICAL
        // centers the icon inside it.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentParams);
        parent.setGravity(Gravity.CENTER_VERTICAL);
        ImageView menuItem = new ImageView(context);
        RelativeLayout.LayoutParams params = parm;
        menuItem.setLayoutParams(params);
        menuItem.setId(R.id.title_bar_img);
        menuItem.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        SkinManager.getInstance().setImageResource(menuItem, menuRes);
        // The 20 is raw pixels, not dp, so the right gap looks different at each screen density.
        menuItem.setPadding(0, 0, 20, 0);
        parent.addView(menuItem);
        // The wrapper is returned, not the ImageView; callers reach the image through
        // title_bar_img.
        return parent;
    }

    /**
     * 创建titlebar相关的跑马灯效果
     *
     * @param context 上下文Context
     * @return
     */
    public static View createMarqueeTitle(Context context, String content) {
        MarqueeTextView tvView = new MarqueeTextView(context);
        tvView.setGravity(Gravity.CENTER);
        tvView.setId(R.id.title_bar_middle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.title_bar_middle_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // MARQUEE ellipsizing works only on a single line, which is set two lines below; a repeat
        // limit of -1 makes the scroll repeat without end.
        tvView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvView.setMarqueeRepeatLimit(-1);
        tvView.setSingleLine(true);
        tvView.setLayoutParams(params);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling it
        // a second time.
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.DP_18));
        // The color is resolved through HxThemeManager with the context, matching the other title
        // views in this class.
        tvView.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        tvView.setBackground(SkinManager.getInstance().getDrawable(0));
        tvView.setClickable(true);
        tvView.setText(content);
        return tvView;
    }


    /**
     * 创建右侧按钮View
     *
     * @param context
     * @param rootView
     * @param content
     * @param listener
     * @return
     */
    public static View createTitleRightView(Context context, ViewGroup rootView, String content, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against rootView without attaching resolves the XML layout params for that
        // parent; the caller still has to add the view.
        View menuItem = inflater.inflate(R.layout.view_title_right, rootView, false);
        // The background id is mapped through HxThemeManager.resolveDayKey before use instead of
        // setting the drawable id directly.
        int drawableId = HxThemeManager.resolveDayKey(context, R.drawable.title_bar_leftview_textbg);
        menuItem.setBackgroundResource(drawableId);
        menuItem.setOnClickListener(listener);
        // The content description repeats the label so screen readers announce the button text.
        menuItem.setContentDescription(content);
        TextView rightTextview_view = (TextView) menuItem.findViewById(R.id.titlebar_leftview_text);
        rightTextview_view.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        rightTextview_view.setText(content);
        return menuItem;
    }

    /**
     * 主要用于展示标题不固定，长度的界面，采用可以延伸的模式
     *
     * @param context 上下文Context
     * @param name    标题
     * @return 返回title区域的标题TExtView
     */
    public static View createTitleText(Context context, String name) {
        // 动态创建TextView
        TextView tvView = new TextView(context);
        tvView.setGravity(Gravity.CENTER);
        tvView.setId(R.id.title_bar_middle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With WRAP_CONTENT width, the END ellipsis shows only when the parent limits the width
        // below the text's full length.
        tvView.setEllipsize(TextUtils.TruncateAt.END);
        tvView.setSingleLine(true);
        tvView.setLayoutParams(params);
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.DP_18));
        // Here the color comes from SkinManager.getColor, not HxThemeManager.getSkinColor as in
        // the other title builders.
        tvView.setTextColor(SkinManager.getInstance().getColor(R.color.titlebar_title_color));
        tvView.setBackground(SkinManager.getInstance().getDrawable(0));
        tvView.setClickable(true);
        tvView.setText(name);
        return tvView;
    }

    /**
     * 当textString过长时，会适当调整字体的大小是文本内容完整显示
     * 不含右箭头的点击事件；长度限制在{@link R.dimen#title_bar_right_width}之内
     *
     * @param context 上下文Context
     * @param name    标题
     * @return 返回title区域的标题TExtView
     */
    public static View createFitTitleView(Context context, String name, View.OnClickListener listener) {
        // 动态创建TextView
        TextView tvView = new TextView(context);
        tvView.setGravity(Gravity.CENTER);
        tvView.setId(R.id.title_bar_middle);
        tvView.setSingleLine(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvView.setLayoutParams(params);
        // This starting size must match the paint's size for the first measureText to mean
        // anything, so the copy's size is set to textSize before the first measurement.
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.DP_18);
        // A copy of the view's paint is measured, so trying smaller sizes never changes the
        // TextView's own paint before the final size is chosen.
        Paint oldPaint = new Paint();
        oldPaint.set(tvView.getPaint());
        oldPaint.setTextSize(textSize);
        // Pixel width the title must fit into; text at or under this width keeps the full DP_18
        // size.
        int width = context.getResources().getDimensionPixelSize(R.dimen.title_bar_right_width);
        // A null name makes measureText throw, so callers must pass a string.
        float testWidth = oldPaint.measureText(name);
        // Each pass removes 1px and measures again. For example, starting at 54px with a 300px
        // limit, a title measuring 360px shrinks step by step to about 45px, where it measures
        // near 300. The int cast truncates, so 300.9px already counts as fitting.
        while ((int) testWidth > width) {
            textSize -= 1;
            oldPaint.setTextSize(textSize);
            testWidth = oldPaint.measureText(name);
        }
        // The fitted size is in pixels, hence COMPLEX_UNIT_PX.
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvView.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        tvView.setBackground(SkinManager.getInstance().getDrawable(0));
        tvView.setClickable(true);
        tvView.setText(name);
        // Without a listener the view stays clickable but does nothing on tap.
        if (listener != null) {
            tvView.setOnClickListener(listener);
        }
        return tvView;
    }

    /**
     * 当textString过长时，会适当调整字体的大小是文本内容完整显示
     * 不含右箭头的点击事件
     *
     * @param context 上下文Context
     * @param name    标题
     * @return 返回title区域的标题TExtView
     */
    public static View createFitSmallTitleView(Context context, String name, View.OnClickListener listener) {
        // 动态创建TextView
        TextView tvView = new TextView(context);
        tvView.setGravity(Gravity.CENTER);
        tvView.setId(R.id.title_bar_middle);
        tvView.setSingleLine(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvView.setLayoutParams(params);
        // Same shrinking loop as createFitTitleView, but it starts from global_15 and fits into
        // global_90, both in pixels.
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.global_15);
        Paint oldPaint = new Paint();
        oldPaint.set(tvView.getPaint());
        oldPaint.setTextSize(textSize);
        int width = context.getResources().getDimensionPixelSize(R.dimen.global_90);
        float testWidth = oldPaint.measureText(name);
        // One pixel is removed per pass until the truncated measured width is no more than the
        // global_90 limit.
        while ((int) testWidth > width) {
            textSize -= 1;
            oldPaint.setTextSize(textSize);
            testWidth = oldPaint.measureText(name);
        }
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvView.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        // Color 0 is fully transparent, so no background is drawn.
        tvView.setBackgroundColor(0);
        tvView.setClickable(true);
        tvView.setText(name);
        if (listener != null) {
            tvView.setOnClickListener(listener);
        }
        return tvView;
    }

    /**
     * create左侧的View
     *
     * @param context
     * @param content
     * @param listener
     * @return
     */
    public static View createLeftTitleView(Context context, String content, int splitLine, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_left, null, false);
        // The root of view_title_left must itself be a TitleBarTextView, or this cast throws
        // ClassCastException.
        TitleBarTextView leftTextview_view = (TitleBarTextView) view;
        leftTextview_view.setText(content);
        if (listener != null) {
            // The listener goes on the inner titlebar_left_layout child, so taps outside that
            // child are not handled.
            view.findViewById(R.id.titlebar_left_layout).setOnClickListener(listener);
        }
        // The split-line setting is applied after the text.
        leftTextview_view.setSplitLine(splitLine);
        return view;
    }


    /**
     * create title bar左侧的view
     *
     * @param context
     * @param content
     * @param listener
     * @param bgRes
     * @param tips
     * @return
     */
    public static View createLeftTitleWithTips(Context context, String content, int splitLine, View.OnClickListener listener, int bgRes, String tips) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_left, null, false);
        TitleBarTextView leftTextview_view = (TitleBarTextView) view;
        leftTextview_view.setText(content);
        // The content description mirrors the label for accessibility; setTipsView then adds the
        // tips text with the bgRes background.
        leftTextview_view.setContentDescription(content);
        if (listener != null) {
            view.findViewById(R.id.titlebar_left_layout).setOnClickListener(listener);
        }
        ((TitleBarTextView) view).setTipsView(tips, bgRes);
        leftTextview_view.setSplitLine(splitLine);
        return view;
    }

    /**
     * titlebar右侧组件，包含两个图片按钮
     *
     * @param context
     * @param menuRes1
     * @param menuRes2
     * @param listener
     * @return
     */
    public static View createTitleBarRightIcons(Context context, int menuRes1, int menuRes2, View.OnClickListener listener) {
        /*
         最外层LinearLayout
         */

        LinearLayout layout = new LinearLayout(context);
        // The container is as wide as its two icons and as tall as the title bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        //第一个view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.DP_55), ViewGroup.LayoutParams.MATCH_PARENT);
        // The first icon is DP_55 wide and the second DP_30, both filling the bar's height.
        ImageView item1 = new ImageView(context);
        item1.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        item1.setLayoutParams(params);

        item1.setId(R.id.title_bar_right1);
        item1.setImageDrawable(SkinManager.getInstance().getDrawable(menuRes1));
        layout.addView(item1);

        //第二个view
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(context.getResources().
                getDimensionPixelSize(R.dimen.DP_30), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView item2 = new ImageView(context);
        item2.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        item2.setLayoutParams(params2);
        // The distinct ids title_bar_right1 and title_bar_right2 let the one shared listener tell
        // the two icons apart.
        item2.setId(R.id.title_bar_right2);
        item2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item2.setImageDrawable(SkinManager.getInstance().getDrawable(menuRes2));
        layout.addView(item2);

        // One listener serves both icons; a null listener leaves both without click handling.
        if (listener != null) {
            item1.setOnClickListener(listener);
            item2.setOnClickListener(listener);
        }
        return layout;
    }


    /**
     * 根据图片路径获取角度信息
     *
     * @param imagePath
     * @return
     */
    public static int getImageRotation(String imagePath) {
        int degree = 0;
        // An empty or null path returns 0 before any file access.
        if (TextUtils.isEmpty(imagePath)) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // A missing orientation tag falls back to NORMAL, which gives 0.
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the four plain rotation values are mapped; mirrored or transposed orientations
            // fall to default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // A read failure is only logged, and the method returns 0 as if the image were
            // upright.
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * Returns null until setDigitalTypeface has been called.
     */
    public static Typeface getDigitalTypeface() {
        return digitalTypeface;
    }

    /**
     * 获取页面可利用的区域
     *
     * @param context
     * @return
     */
    public static int getAvailableWidth(Context context) {
        // The module result is unboxed straight to int, so a null result throws
        // NullPointerException.
        int contentHeight = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65625));
        // 0 means no height was supplied, so one is computed from the screen instead. For example,
        // screen 2340, status bar 80 and DP_44 at 3x density (132) give 2340 - 80 - 132 = 2128.
        if (contentHeight == 0) {
            Resources resources = context.getResources();
            int modulebottombarHeight = resources.getDimensionPixelOffset(R.dimen.DP_44);
            int statusBarHeight = 0;
            // The context must be an Activity or the casts throw; the status bar height is
            // subtracted only on screens without a notch.
            if (!CompatibilityMethod.hasNotch(((Activity) context))) {
                statusBarHeight = ScreenUtils.getStatusBarHeight((Activity) context);
            }
            contentHeight = ScreenUtils.getDefaultScreenHeight() - statusBarHeight - modulebottombarHeight;
        }
        return contentHeight;
    }


    /**
     * 创建文本静态布局
     *
     * @param textPaint    文本画笔
     * @param drawText     待绘制文本
     * @param drawWidth    绘制宽度
     * @param drawLineNum  最大绘制行数
     * @param lineSpacing  行间距倍数
     * @param spacingExtra 额外行间距
     * @return 文本布局
     */
    public static StaticLayout createStaticLayout(Paint textPaint, String drawText, float drawWidth, int drawLineNum, float lineSpacing, float spacingExtra) {
        // A null text returns null, so callers must check the result before drawing.
        if (drawText == null) {
            return null;
        }
        StaticLayout staticLayout = null;
        // Layout runs on a copy of the paint, so the caller's paint is left unchanged.
        TextPaint visiblePaint = new TextPaint(textPaint);
        visiblePaint.setTextSize(textPaint.getTextSize());
        // StaticLayout.Builder exists only from API 23, so older systems reach the full
        // 13-argument constructor by reflection.
        if (Build.VERSION.SDK_INT < 23) {
            Constructor<StaticLayout> constructor = getStaticLayoutConstructor();
            // If the constructor could not be found, no layout is built and the method returns
            // null.
            if (constructor != null) {
                try {
                    // drawWidth serves as both the layout width and the ellipsis width, and lines
                    // past drawLineNum are cut with an END ellipsis.
                    staticLayout = constructor.newInstance(drawText, 0, drawText.length(), visiblePaint, (int) drawWidth, Layout.Alignment.ALIGN_NORMAL, TextDirectionHeuristics.FIRSTSTRONG_LTR, lineSpacing, spacingExtra, true, TextUtils.TruncateAt.END, (int) drawWidth, drawLineNum);
                } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                    // Reflection failures are logged and the method returns null.
                    e.printStackTrace();
                }
            }
        } else {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(drawText, 0, drawText.length(), visiblePaint, (int) drawWidth);
            builder.setMaxLines(drawLineNum);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setEllipsize(TextUtils.TruncateAt.END);
            builder.setLineSpacing(spacingExtra, lineSpacing);
            staticLayout = builder.build();
        }
        return staticLayout;
    }

    /**
     * 获取静态文本布局构造器
     *
     * @return 静态文本布局构造器
     */
    public static Constructor<StaticLayout> getStaticLayoutConstructor() {
        // Once found, the constructor is reused, so the reflective lookup happens at most once per
        // successful run.
        if (staticLayoutConstructor != null) {
            return staticLayoutConstructor;
        }
        try {
            // The types must match, in order, the 13 arguments passed to newInstance in
            // createStaticLayout.
            Class<?>[] parameterTypes = new Class[]{CharSequence.class, int.class, int.class, TextPaint.class, int.class, Layout.Alignment.class, TextDirectionHeuristic.class, float.class, float.class, boolean.class, TextUtils.TruncateAt.class, int.class, int.class};
            // getConstructor finds public constructors only; if there is no match, the exception
            // is logged and null is returned.
            staticLayoutConstructor = StaticLayout.class.getConstructor(parameterTypes);
            staticLayoutConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return staticLayoutConstructor;
    }

    /**
     * 获取用户真实可利用的区域(已经减掉了modulebottombar的高度)
     *
     * @param contentHeight
     * @param context
     * @return
     */
    public  static int getContentHeight(int contentHeight, Context context) {
        Resources resources = context.getResources();
        int modulebottombarHeight = resources.getDimensionPixelOffset(R.dimen.DP_44);
        // stock_bottom_height is taken off in both branches below.
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.stock_bottom_height);
        HexinUtils.getActivity(context);
        // 0 means unknown: the legacy screen height minus the module bar (DP_44) and the stock
        // bottom area is used. Otherwise only the stock bottom is removed; for example, 2000 with
        // a 150px stock bottom gives 1850.
        if (contentHeight == 0) {
            contentHeight = ScreenUtils.getScreenHeightLegacy(context) - modulebottombarHeight - dimensionPixelOffset;
        } else {
            contentHeight = contentHeight - dimensionPixelOffset;
        }
        return contentHeight;
    }

    /**
     * 获取titlebar高度
     *
     * @param context
     * @return
     */
    public static int getTitleBarHeight(Context context) {
        // DP_44 is the same dimension subtracted as the module bar height in the height helpers
        // above.
        return context.getResources().getDimensionPixelSize(R.dimen.DP_44);
    }

    /**
     * 旋转图像
     *
     * @param degree
     * @param bitmap
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // For 0 degrees or a null bitmap the same instance is returned, so callers cannot count on
        // getting a new bitmap.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Quarter turns swap the sides: a 1080x1920 bitmap rotated by 90 comes back as 1920x1080.
        matrix.postRotate(degree);
        // A new filtered bitmap is returned; the source bitmap is left for the caller to handle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 旋转图片文件，并以JPEG格式覆盖保存
     *
     * @param pathName
     * @param pictureRetationDegree
     */
    public static void rotateImageFile(String pathName, int pictureRetationDegree) {
        // decodeFile gives null for an unreadable or non-image file, in which case nothing is done.
        Bitmap loadedBitmap = BitmapFactory.decodeFile(pathName);
        if (loadedBitmap == null) {
            return;
        }
        // Rotation happens on the decoded pixels, so both the original and the rotated bitmap are
        // held in memory at once.
        Matrix m = new Matrix();
        m.postRotate(pictureRetationDegree);
        try {
            // The output stream opens only after rotation succeeds, so an OutOfMemoryError here
            // leaves the file on disk untouched.
            Bitmap rotatedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), m, true);
            // Writing to the same path overwrites the original file; try-with-resources closes the
            // stream even when compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(pathName)) {
                // The output is always JPEG at quality 100 and carries no EXIF orientation, so
                // getImageRotation on the new file returns 0.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory on a large image is logged like the I/O errors, and the file
            // is left as it was.
            e.printStackTrace();
        }
    }


    /**
     * Sets the shared typeface that getDigitalTypeface returns to every caller; null clears it.
     */
    public static void setDigitalTypeface(Typeface digitalTypeFace) {
        digitalTypeface = digitalTypeFace;
    }
}
