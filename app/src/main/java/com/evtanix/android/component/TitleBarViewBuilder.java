/*
 * Builds the views that go into an app title bar: search boxes, single or paired icons, paired
 * text buttons and centred title texts. Most methods build fresh views here, and a few hand off to
 * library helpers. Every public method first passes its arguments to PatchProxy.proxy with the
 * shared static changeQuickRedirect. When the result is marked supported, that result is returned
 * and the body is skipped. Many builders delegate down a chain, for example buildSearchView to
 * buildSearchViewWithAssist to buildSearchViewWithListener to inflateSearchView, each step filling
 * in one default. Backgrounds and images come from SkinManager or BitmapCacheManager (keyed by
 * MiddlewareProxy's current frame id), and text colours come from ThemeManager.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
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

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds only static factory methods; the one field is the static redirect that every method passes
 * to PatchProxy.
 */
public class TitleBarViewBuilder {

    /**
     * Read by every method as the redirect argument to PatchProxy.proxy; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ViewSearch buildSearchView(Context context) {
        // The arguments are boxed into an array, followed by null as there is no receiver, the
        // redirect, true for a static call, a per-method number, and the parameter and return
        // types. The same preamble opens every method below, each with its own number.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19080, new Class[]{Context.class}, ViewSearch.class);
        if (proxyResult.isSupported) {
            return (ViewSearch) proxyResult.result;
        }
        // Search box with no caller listener and the assist hidden.
        return buildSearchViewWithAssist(context, false);
    }

    public static ViewSearch buildSearchViewWithAssist(Context context, boolean showRobot) {
        // The boolean goes into the argument array as a Byte of 1 or 0, while Boolean.TYPE is
        // still listed as its parameter type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(showRobot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 19081, new Class[]{Context.class, Boolean.TYPE}, ViewSearch.class);
        if (proxyResult.isSupported) {
            return (ViewSearch) proxyResult.result;
        }
        // The chain below inflates with the assist hidden, so showRobot is applied a second time
        // here to get the caller's setting.
        ViewSearch result = buildSearchViewWithListener(context, null);
        if (result != null) {
            result.setVisibleAssist(showRobot);
        }
        return result;
    }

    /**
     * A null listener is passed on as is, which makes the inflated view wire its own click
     * handling.
     */
    public static ViewSearch buildSearchViewWithListener(Context context, View.OnClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, clickListener}, null, changeQuickRedirect, true, 19082, new Class[]{Context.class, View.OnClickListener.class}, ViewSearch.class);
        if (proxyResult.isSupported) {
            return (ViewSearch) proxyResult.result;
        }
        // The assist starts hidden; buildSearchViewWithAssist and buildIconWithSearchView change
        // it afterwards.
        return inflateSearchView(context, clickListener, false);
    }

    public static ViewSearch inflateSearchView(Context context, View.OnClickListener clickListener, boolean showRobot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, clickListener, new Byte(showRobot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 19083, new Class[]{Context.class, View.OnClickListener.class, Boolean.TYPE}, ViewSearch.class);
        if (proxyResult.isSupported) {
            return (ViewSearch) proxyResult.result;
        }
        // Inflated with no parent and attachToRoot false, so the caller must add the view to a
        // parent. The cast requires the layout's root element to be a ViewSearch.
        ViewSearch view = (ViewSearch) LayoutInflater.from(context).inflate(R.layout.ifind_view_title_search, null, false);
        // With no listener the view's own setListener handles clicks; otherwise the caller's
        // listener goes only on the new_title_search child, and setListener is not called.
        if (clickListener == null) {
            view.setListener();
        } else {
            view.findViewById(R.id.new_title_search).setOnClickListener(clickListener);
        }
        view.setVisibleAssist(showRobot);
        return view;
    }

    public static View buildIconView(Context context, int drawableRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes)}, null, changeQuickRedirect, true, 19084, new Class[]{Context.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Creation is left entirely to HxViewUtil.createTitleBarImage.
        return HxViewUtil.createTitleBarImage(context, drawableRes);
    }

    public static View buildTwoIconView(Context context, int leftDrawableRes, int rightDrawableRes, View.OnClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(leftDrawableRes), new Integer(rightDrawableRes), clickListener}, null, changeQuickRedirect, true, 19085, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Both icons and the shared listener are handed to HxViewUtil.createTitleBarRightIcons.
        return HxViewUtil.createTitleBarRightIcons(context, leftDrawableRes, rightDrawableRes, clickListener);
    }

    public static View buildIconContainerNoListener(Context context, int drawableRes, RelativeLayout.LayoutParams layoutParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), layoutParams}, null, changeQuickRedirect, true, 19086, new Class[]{Context.class, Integer.TYPE, RelativeLayout.LayoutParams.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (drawableRes == -1) {
            return null;
        } else {
            LinearLayout root = new LinearLayout(context);
            // Only as wide as the icon, but the full bar height.
            root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Centres the icon vertically within the full-height container.
            root.setGravity(Gravity.CENTER_VERTICAL);
            ImageView img = new ImageView(context);
            // These are RelativeLayout params, but root is a LinearLayout. On addView,
            // LinearLayout replaces them with its own type built from their size and margins, so
            // relative rules such as alignment have no effect.
            img.setLayoutParams(layoutParams);
            // The title_bar_img id lets callers reach the image with findViewById on the returned
            // container.
            img.setId(com.fennevex.R.id.title_bar_img);
            img.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
            // The icon is set through SkinManager.setSkinImage; buildDualIconLayout and
            // buildIconImageView load a bitmap from BitmapCacheManager instead.
            SkinManager.getInstance().setSkinImage(img, drawableRes);
            // Twenty raw pixels of right padding, not scaled by density, keeping the icon off the
            // container's right edge.
            img.setPadding(0, 0, 20, 0);
            root.addView(img);
            return root;
        }
    }

    public static View buildIconContainer(Context context, int drawableRes, View.OnClickListener clickListener, RelativeLayout.LayoutParams layoutParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), clickListener, layoutParams}, null, changeQuickRedirect, true, 19087, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class, RelativeLayout.LayoutParams.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (drawableRes == -1) {
            return null;
        } else {
            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            root.setGravity(Gravity.CENTER_VERTICAL);
            ImageView img = new ImageView(context);
            img.setLayoutParams(layoutParams);
            img.setId(com.fennevex.R.id.title_bar_img);
            img.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
            SkinManager.getInstance().setSkinImage(img, drawableRes);
            img.setPadding(0, 0, 20, 0);
            root.addView(img);
            // The listener goes on the ImageView, not on root, so the icon receives the taps. A
            // null listener still leaves the image clickable, since View.setOnClickListener marks
            // the view clickable either way.
            img.setOnClickListener(clickListener);
            return root;
        }
    }

    public static View buildDualIconLayout(Context context, int drawableRes1, int drawableRes2, View.OnClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes1), new Integer(drawableRes2), clickListener}, null, changeQuickRedirect, true, 19100, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        // The row is as wide as its two icons and as tall as the bar.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView view1 = new ImageView(context);
        // Each icon gets half of title_bar_right_width, so the pair fills that width. For example,
        // a 96 px dimension gives 48 px per icon. Both images share this one params object, which
        // is never changed after being set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.title_bar_right_width) / 2, context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height));
        view1.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
        view1.setLayoutParams(layoutParams);
        // The ids title_bar_right1 and title_bar_right2 let one shared listener tell the icons
        // apart through View.getId.
        view1.setId(com.fennevex.R.id.title_bar_right1);
        // The bitmap is fetched by context, current frame id and resource; unlike the single-icon
        // builders, no -1 check is made first.
        view1.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, MiddlewareProxy.getCurrentFrameId(), drawableRes1));
        linearLayout.addView(view1);
        ImageView view2 = new ImageView(context);
        view2.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
        view2.setLayoutParams(layoutParams);
        view2.setId(com.fennevex.R.id.title_bar_right2);
        view2.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, MiddlewareProxy.getCurrentFrameId(), drawableRes2));
        linearLayout.addView(view2);
        // With a null listener neither icon gets a click handler and neither is made clickable
        // here.
        if (clickListener != null) {
            view1.setOnClickListener(clickListener);
            view2.setOnClickListener(clickListener);
        }
        return linearLayout;
    }

    public static View buildIconButton(Context context, int drawableRes, View.OnClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), clickListener}, null, changeQuickRedirect, true, 19102, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Same as buildIconButtonWithAssist with the assist hidden.
        return buildIconButtonWithAssist(context, drawableRes, clickListener, false);
    }

    public static View buildIconButtonWithAssist(Context context, int drawableRes, View.OnClickListener clickListener, boolean showRobot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), clickListener, new Byte(showRobot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 19103, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class, Boolean.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Passes null as the search listener, so the search view falls back to its own setListener
        // handling.
        return buildIconWithSearchView(context, drawableRes, clickListener, null, showRobot);
    }

    public static View buildIconWithSearch(Context context, int drawableRes, View.OnClickListener clickListener, View.OnClickListener searchListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), clickListener, searchListener}, null, changeQuickRedirect, true, 19104, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The caller supplies the search listener here and the assist stays hidden.
        return buildIconWithSearchView(context, drawableRes, clickListener, searchListener, false);
    }

    public static View buildIconWithSearchView(Context context, int drawableRes, View.OnClickListener clickListener, View.OnClickListener searchListener, boolean showRobot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), clickListener, searchListener, new Byte(showRobot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 19105, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class, Boolean.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout ll_view = new LinearLayout(context);
        // Horizontal row, wrapping its content and as tall as the bar, with children centred
        // vertically.
        ll_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll_view.setGravity(Gravity.CENTER_VERTICAL);
        // Same half-width sizing as buildDualIconLayout: half of title_bar_right_width by
        // titlebar_left_height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.title_bar_right_width) / 2, context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height));
        ImageView img1 = new ImageView(context);
        img1.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
        img1.setLayoutParams(layoutParams);
        img1.setId(com.fennevex.R.id.title_bar_right1);
        img1.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, MiddlewareProxy.getCurrentFrameId(), drawableRes));
        // The search view comes back with the assist hidden; showRobot is applied just before the
        // view is added.
        ViewSearch searchView = buildSearchViewWithListener(context, searchListener);
        // Adding the icon first places it to the left of the search view in the row.
        ll_view.addView(img1);
        searchView.setVisibleAssist(showRobot);
        ll_view.addView(searchView);
        // The listener goes only on the icon; clicks on the search view go to searchListener or to
        // the view's own handling.
        if (clickListener != null) {
            img1.setOnClickListener(clickListener);
        }
        return ll_view;
    }

    public static View buildDualTextLayout(Context context, String firstTxt, String secondTxt, int margin, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, firstTxt, secondTxt, new Integer(margin), listener}, null, changeQuickRedirect, true, 19101, new Class[]{Context.class, String.class, String.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        // Horizontal row holding the two text buttons, wrapping its content and as tall as the
        // bar.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView txtView1 = new TextView(context);
        txtView1.setGravity(Gravity.CENTER);
        // The title_bar_right1 and title_bar_right2 ids let a shared listener tell the two texts
        // apart.
        txtView1.setId(com.fennevex.R.id.title_bar_right1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        txtView1.setLayoutParams(layoutParams);
        // The size is in pixels, so the pixel size from the dimension is used as is.
        txtView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize));
        // The colour is resolved through ThemeManager's skin lookup rather than read from a static
        // resource.
        txtView1.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        txtView1.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        // Made clickable even when the listener is null, so touches on the text are consumed there
        // rather than passed to the parent.
        txtView1.setClickable(true);
        txtView1.setText(firstTxt);
        linearLayout.addView(txtView1);
        TextView txtView2 = new TextView(context);
        txtView2.setGravity(Gravity.CENTER);
        txtView2.setId(com.fennevex.R.id.title_bar_right2);
        // margin is a left margin in pixels, set on the params just before txtView2 takes them.
        layoutParams.setMargins(margin, 0, 0, 0);
        txtView2.setLayoutParams(layoutParams);
        // Same pixel text size and skin colour as the first text.
        txtView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize));
        txtView2.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        txtView2.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        txtView2.setClickable(true);
        txtView2.setText(secondTxt);
        linearLayout.addView(txtView2);
        // A null listener leaves both texts clickable but with no handler.
        if (listener != null) {
            txtView1.setOnClickListener(listener);
            txtView2.setOnClickListener(listener);
        }
        return linearLayout;
    }

    public static View buildIconImageView(Context context, int drawableRes, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), listener}, null, changeQuickRedirect, true, 19089, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (drawableRes == -1) {
            return null;
        } else {
            ImageView img = new ImageView(context);
            // A bare ImageView sized titlebar_left_width by titlebar_left_height, with no wrapping
            // container, so the params are already LinearLayout's own type.
            img.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height)));
            img.setId(com.fennevex.R.id.title_bar_img);
            img.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
            // The bitmap comes from BitmapCacheManager for the current frame id, not from
            // SkinManager.
            img.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, MiddlewareProxy.getCurrentFrameId(), drawableRes));
            // Set even when listener is null; View.setOnClickListener then still marks the image
            // clickable.
            img.setOnClickListener(listener);
            return img;
        }
    }

    public static View buildPaddedIconView(Context context, int drawableRes, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), listener}, null, changeQuickRedirect, true, 19090, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (drawableRes == -1) {
            return null;
        } else {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height));
            // The same global_12 value pads all four sides, shrinking the drawn icon inside the
            // fixed slot. For example, a 48 px slot with 12 px padding leaves 24 px for the image.
            int horizontalPadding = context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_12);
            img.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
            img.setLayoutParams(layoutParams);
            img.setId(com.fennevex.R.id.title_bar_img);
            // Unlike its siblings, the background is set by resource id from
            // ThemeManager.resolveDayColor applied to the item background, not from a SkinManager
            // drawable.
            img.setBackgroundResource(ThemeManager.resolveDayColor(context, com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
            img.setImageBitmap(BitmapCacheManager.getInstance().getPageResourceBitmap(context, MiddlewareProxy.getCurrentFrameId(), drawableRes));
            img.setOnClickListener(listener);
            return img;
        }
    }

    public static View buildScaledIconView(Context context, int drawableRes, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes), listener}, null, changeQuickRedirect, true, 19091, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (drawableRes == -1) {
            return null;
        } else {
            ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height)));
            img.setId(com.fennevex.R.id.title_bar_img);
            img.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
            // The skinned icon is used here, unlike the bitmap-based buildIconImageView, which has
            // the same slot size.
            SkinManager.getInstance().setSkinImage(img, drawableRes);
            // FIT_CENTER scales the icon to fit inside the slot while keeping its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setOnClickListener(listener);
            return img;
        }
    }

    public static View buildDualPaddedIconLayout(Context context, int drawableRes1, int drawableRes2, View.OnClickListener clickListener, RelativeLayout.LayoutParams layoutParams1, RelativeLayout.LayoutParams layoutParams2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(drawableRes1), new Integer(drawableRes2), clickListener, layoutParams1, layoutParams2}, null, changeQuickRedirect, true, 19088, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, RelativeLayout.LayoutParams.class, RelativeLayout.LayoutParams.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout root = new LinearLayout(context);
        // A full-height row whose two icons are centred vertically.
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER_VERTICAL);
        ImageView img1 = new ImageView(context);
        img1.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
        // As in buildIconContainer, LinearLayout turns these RelativeLayout params into its own
        // type on addView, keeping size and margins only.
        img1.setLayoutParams(layoutParams1);
        img1.setId(com.fennevex.R.id.title_bar_right1);
        SkinManager.getInstance().setSkinImage(img1, drawableRes1);
        // Twenty raw pixels of right padding on each icon, not scaled by density.
        img1.setPadding(0, 0, 20, 0);
        root.addView(img1);
        ImageView img2 = new ImageView(context);
        img2.setBackground(SkinManager.getInstance().getSkinDrawable(com.evtanix.form.R.drawable.ifind_titlebar_item_bg));
        img2.setLayoutParams(layoutParams2);
        img2.setId(com.fennevex.R.id.title_bar_right2);
        SkinManager.getInstance().setSkinImage(img2, drawableRes2);
        img2.setPadding(0, 0, 20, 0);
        root.addView(img2);
        // Both icons share the one listener and differ only by the title_bar_right1 and
        // title_bar_right2 ids.
        if (clickListener != null) {
            img1.setOnClickListener(clickListener);
            img2.setOnClickListener(clickListener);
        }
        return root;
    }

    public static View buildFittedTitleText(Context context, String text, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, listener}, null, changeQuickRedirect, true, 19092, new Class[]{Context.class, String.class, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setId(com.fennevex.R.id.title_bar_middle);
        // Single line, so the text is shrunk to fit rather than wrapped.
        title.setSingleLine(true);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The search for a fitting size starts at DP_18, in pixels.
        float titleTextSize = (float) context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18);
        Paint titlePaint = new Paint();
        // Measuring with a copy means each trial size is set on titlePaint, leaving the view's own
        // paint untouched.
        titlePaint.set(title.getPaint());
        float textLength = titlePaint.measureText(text);
        // The text is fitted to title_bar_right_width.
        int width = context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.title_bar_right_width);
        // Shrink the font one pixel at a time until the text fits the width
        while (((int) textLength) > width) {
            // The cast truncates, so a measure of 200.9 against a width of 200 counts as fitting.
            // Starting at 54 px, text measuring 216 px against 200 px needs about four steps to
            // reach 50 px, as width scales roughly with size. Empty text measures 0 and skips the
            // loop.
            titleTextSize -= 1.0f;
            titlePaint.setTextSize(titleTextSize);
            textLength = titlePaint.measureText(text);
        }
        // Pixels, matching the pixel value measured above.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        title.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        title.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        title.setClickable(true);
        title.setText(text);
        // With a null listener the title is still clickable, so it consumes touches.
        if (listener != null) {
            title.setOnClickListener(listener);
        }
        return title;
    }

    public static View buildEllipsizedTitleText(Context context, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 19095, new Class[]{Context.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setId(com.fennevex.R.id.title_bar_middle);
        // A fixed width of title_bar_title_width, from the app's own resources, unlike the other
        // titles, which wrap their content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.title_bar_title_width), LinearLayout.LayoutParams.MATCH_PARENT);
        // Together with single-line mode, long text is cut at the end with an ellipsis instead of
        // shrinking.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        title.setLayoutParams(layoutParams);
        // A fixed DP_18 size in pixels; no fitting is done here.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18));
        title.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        title.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        title.setClickable(true);
        title.setText(text);
        return title;
    }

    public static View buildMarqueeTitleText(Context context, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 19096, new Class[]{Context.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A MarqueeTextView is created but held as a plain TextView, since only TextView setters
        // are used.
        TextView title = new MarqueeTextView(context);
        title.setGravity(Gravity.CENTER);
        title.setId(com.fennevex.R.id.title_bar_middle);
        // Width is fixed at title_bar_middle_width, so text longer than this scrolls.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.title_bar_middle_width), LinearLayout.LayoutParams.MATCH_PARENT);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end.
        title.setMarqueeRepeatLimit(-1);
        title.setSingleLine(true);
        title.setLayoutParams(layoutParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18));
        // Uses common_title_bar_title_color, where the other title builders use
        // titlebar_title_color.
        title.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.common_title_bar_title_color));
        title.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        title.setClickable(true);
        title.setText(text);
        return title;
    }

    public static View buildFittedTitleTextPlain(Context context, String text, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, listener}, null, changeQuickRedirect, true, 19093, new Class[]{Context.class, String.class, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setId(com.fennevex.R.id.title_bar_middle);
        title.setSingleLine(true);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Same shrink-to-fit as buildFittedTitleText, but starting from global_15 instead of
        // DP_18.
        float titleTextSize = (float) context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_15);
        Paint titlePaint = new Paint();
        titlePaint.set(title.getPaint());
        float textLength = titlePaint.measureText(text);
        int width = context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.title_bar_right_width);
        // Shrink the font one pixel at a time until the text fits the width
        while (((int) textLength) > width) {
            titleTextSize -= 1.0f;
            titlePaint.setTextSize(titleTextSize);
            textLength = titlePaint.measureText(text);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        title.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        // Colour value 0 is fully transparent, so no skinned background is drawn behind this
        // title.
        title.setBackgroundColor(0);
        title.setClickable(true);
        title.setText(text);
        if (listener != null) {
            title.setOnClickListener(listener);
        }
        return title;
    }

    public static View buildTitleText(Context context, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 19094, new Class[]{Context.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Built entirely by TitleBarViewUtil.createTitleText.
        return TitleBarViewUtil.INSTANCE.createTitleText(context, text);
    }

    public static View buildTitleView(Context context, ViewGroup parent, String name, View.OnClickListener right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, parent, name, right}, null, changeQuickRedirect, true, 19098, new Class[]{Context.class, ViewGroup.class, String.class, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Passes -1.0f as the size; what that value means is decided in
        // TitleBarViewUtil.createRightViewWithFontSize.
        return buildTitleViewWithFontSize(context, parent, name, right, -1.0f);
    }

    public static View buildTitleViewWithFontSize(Context context, ViewGroup parent, String name, View.OnClickListener right, float size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, parent, name, right, new Float(size)}, null, changeQuickRedirect, true, 19099, new Class[]{Context.class, ViewGroup.class, String.class, View.OnClickListener.class, Float.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The parent, name, listener and size go unchanged to
        // TitleBarViewUtil.createRightViewWithFontSize.
        return TitleBarViewUtil.INSTANCE.createRightViewWithFontSize(context, parent, name, right, size);
    }

    public static View buildTitleTextWithSize(Context context, String text, int ParamsResName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, text, new Integer(ParamsResName)}, null, changeQuickRedirect, true, 19097, new Class[]{Context.class, String.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setId(com.fennevex.R.id.title_bar_middle);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // ParamsResName is a dimension resource id; its pixel size is used directly, with no
        // fitting, ellipsis or single-line limit.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(ParamsResName));
        title.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.titlebar_title_color));
        title.setBackground(SkinManager.getInstance().getSkinDrawable(0));
        title.setClickable(true);
        title.setText(text);
        return title;
    }
}
