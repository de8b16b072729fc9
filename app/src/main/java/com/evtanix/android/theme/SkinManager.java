/*
 * Turns app resource ids into the ids to show under the current theme and skin, and keeps
 * registered views in step with them. getSkinResId does the lookup by entry name and type and
 * stores every answer, misses included, in skinIds. The colour, drawable and view helpers all go
 * through it and fall back to the app's own resource when it returns 0. refreshSkin runs on a
 * day/night change, on switchSkin and on reset. It empties that cache and then re-applies each
 * registered view that is still alive. load only installs a package; views change only once
 * switchSkin(true) or another refresh follows.
 */
package com.evtanix.android.theme;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.evtanix.android.theme.attrmodel.AttrFactory;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.evtanix.android.theme.attrmodel.SkinItem;
import com.evtanix.android.theme.listener.ILoaderListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换肤管理：按当前主题把资源 id 换成皮肤里的同名资源。
 * <p>
 * Day theme uses the app's own resources. Night theme uses the sibling resource named
 * name + "_night" where the app has one. A skin package loaded with load() and switched on with
 * switchSkin(true) takes precedence: its resource of the same type and name is used.
 * Views registered with addSkinAttr() are re-applied whenever the theme or the skin changes.
 */
public class SkinManager {
    private static final String NIGHT_SUFFIX = "_night";
    /**
     * 未初始化
     */
    public static final int STATE_NONE = 0;
    /**
     * 已初始化，未加载皮肤包
     */
    public static final int STATE_INIT = 1;
    /**
     * 皮肤包已加载
     */
    public static final int STATE_LOADED = 2;

    /**
     * volatile is what makes the double-checked locking in getInstance sound, so no thread sees a
     * partly built instance.
     */
    private static volatile SkinManager instance;

    private Context context;
    private int state = STATE_NONE;
    private boolean dayTheme = true;
    private boolean redUpMode = true;
    private boolean useSkin;
    private String skinPath;
    private String skinPackage;
    private Resources skinResources;
    /**
     * app id to skin id (0: none) for the current theme and skin
     */
    private final SparseIntArray skinIds = new SparseIntArray();
    private final List<ILoaderListener> loaderListeners = new ArrayList<>();
    private final List<SkinItem> skinItems = new ArrayList<>();

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public static SkinManager getSkinManager() {
        return getInstance();
    }

    public static SkinManager get() {
        return getInstance();
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the singleton holds no reference to
        // an Activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Only moves NONE to INIT, so calling init again after a skin is loaded keeps
        // STATE_LOADED.
        if (state == STATE_NONE) {
            state = STATE_INIT;
        }
    }

    /**
     * 应用皮肤前确保已初始化
     */
    public void beforeApplySkin() {
        if (state == STATE_NONE) {
            init(Utils.getApp());
        }
    }

    public int getState() {
        return state;
    }

    private Context context() {
        // Lazily initialises from Utils.getApp(), so resource lookups work even when init was
        // never called.
        if (context == null) {
            init(Utils.getApp());
        }
        return context;
    }

    public Resources getResources() {
        return context().getResources();
    }

    // ---------------------------------------------------------------- skin package

    /**
     * Loads the skin package at path. Every registered listener hears the outcome.
     */
    public void load(String path, ILoaderListener listener) {
        addListener(listener);
        // onStart goes out before the file is checked, so a bad path still yields onStart followed
        // by onFailed.
        for (ILoaderListener l : new ArrayList<>(loaderListeners)) {
            l.onStart();
        }
        boolean ok = false;
        if (path != null && new File(path).isFile()) {
            PackageManager pm = context().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info != null && info.applicationInfo != null) {
                // Points the archive's application info at the file itself, so
                // getResourcesForApplication can open resources of a package that is not
                // installed.
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                try {
                    skinResources = pm.getResourcesForApplication(info.applicationInfo);
                    skinPackage = info.packageName;
                    skinPath = path;
                    state = STATE_LOADED;
                    // Ids cached for an earlier package belong to other Resources and would be
                    // wrong for this one. load sets neither useSkin nor calls refreshSkin, so
                    // registered views keep their current look.
                    skinIds.clear();
                    ok = true;
                } catch (PackageManager.NameNotFoundException e) {
                    ok = false;
                }
            }
        }
        // On any failure the fields from an earlier successful load are left untouched, so a
        // failed load keeps the previous skin.
        notifyLoaded(ok);
    }

    /**
     * Loads the skin already set: succeeds when a skin package is loaded, fails before init() or
     * without one.
     */
    public void loadSkin(ILoaderListener listener) {
        addListener(listener);
        // Loads nothing; it only reports whether a package is loaded right now, so after reset()
        // it reports failure.
        notifyLoaded(state == STATE_LOADED);
    }

    private void addListener(ILoaderListener listener) {
        // A listener already registered is not added again, so each hears an outcome once;
        // listeners stay registered until removeListener.
        if (listener != null && !loaderListeners.contains(listener)) {
            loaderListeners.add(listener);
        }
    }

    public void removeListener(ILoaderListener listener) {
        loaderListeners.remove(listener);
    }

    private void notifyLoaded(boolean ok) {
        // A copy, since listeners remove themselves while being told.
        for (ILoaderListener l : new ArrayList<>(loaderListeners)) {
            if (ok) {
                l.onSuccess();
            } else {
                l.onFailed();
            }
        }
    }

    /**
     * 卸载皮肤包，回到应用自身资源
     */
    public void reset() {
        skinResources = null;
        skinPackage = null;
        skinPath = null;
        useSkin = false;
        // Only LOADED drops back to INIT; a manager never initialised stays at NONE.
        if (state == STATE_LOADED) {
            state = STATE_INIT;
        }
        refreshSkin();
    }

    /**
     * Uses the loaded skin package (true) or the app's own resources (false).
     */
    public void switchSkin(boolean useSkin) {
        this.useSkin = useSkin;
        refreshSkin();
    }

    /**
     * Toggles use of the skin package, not the day/night theme, which setDayTheme controls.
     */
    public void setNightMode(boolean useSkin) {
        switchSkin(useSkin);
    }

    public boolean isSkinLoaded() {
        return skinResources != null;
    }

    public String getSkinPackage() {
        return skinPackage;
    }

    public String getLoadedSkin() {
        return skinPath;
    }

    /**
     * @return the path of the skin package in use, or null
     */
    public String getCurrentSkin() {
        return skinInUse() ? skinPath : null;
    }

    /**
     * Both conditions are needed: switchSkin(true) before a successful load behaves as if the skin
     * were off.
     */
    private boolean skinInUse() {
        return useSkin && skinResources != null;
    }

    public void setDayTheme(boolean dayTheme) {
        // Refreshes only on an actual change, whereas switchSkin refreshes on every call.
        if (this.dayTheme != dayTheme) {
            this.dayTheme = dayTheme;
            refreshSkin();
        }
    }

    public boolean isWhiteTheme() {
        return dayTheme;
    }

    public void setRedUpMode(boolean redUpMode) {
        this.redUpMode = redUpMode;
    }

    private void refreshSkin() {
        // Cleared first because the cached ids were computed for the previous theme or skin and
        // would re-apply old resources.
        skinIds.clear();
        Iterator<SkinItem> it = skinItems.iterator();
        while (it.hasNext()) {
            SkinItem item = it.next();
            // Items whose view has been garbage-collected leave the list here and nowhere else.
            if (item.viewRef == null || item.viewRef.get() == null) {
                it.remove();
            } else {
                item.refresh();
            }
        }
    }

    // ---------------------------------------------------------------- resource mapping

    /**
     * The resources that getSkinResId() ids belong to.
     */
    public Resources getSkinResources() {
        return skinInUse() ? skinResources : getResources();
    }

    /**
     * @return the id of resId's counterpart in getSkinResources(), 0 when the current theme and
     * skin have none
     */
    public int getSkinResId(int resId) {
        // Day theme without a skin has no counterparts, so the answer is 0 and the cache is not
        // touched.
        if (resId == 0 || (dayTheme && !skinInUse())) {
            return 0;
        }
        // -1 marks an absent key because 0 is a valid cached answer meaning no counterpart;
        // caching misses spares repeated getIdentifier calls.
        int cached = skinIds.get(resId, -1);
        if (cached != -1) {
            return cached;
        }
        int id = 0;
        Resources app = getResources();
        try {
            // Name and type come from the app's resources; an id the app does not know throws
            // NotFoundException and is cached as 0.
            String name = app.getResourceEntryName(resId);
            String type = app.getResourceTypeName(resId);
            if (skinInUse()) {
                // With the skin on, the night suffix is not added: color "text_main" maps to the
                // skin's color "text_main" in either theme.
                id = skinResources.getIdentifier(name, type, skinPackage);
            } else {
                // For example drawable "bg_card" in night theme looks up "bg_card_night" in the
                // same package; getIdentifier gives 0 when absent, so the day resource is used.
                id = app.getIdentifier(name + NIGHT_SUFFIX, type, app.getResourcePackageName(resId));
            }
        } catch (Resources.NotFoundException e) {
            id = 0;
        }
        skinIds.put(resId, id);
        return id;
    }

    /**
     * @return the app resource id to use for resId under the current theme
     */
    public int getResId(int resId) {
        // A skin counterpart belongs to skinResources and is no app id, so with the skin on resId
        // comes back unchanged; skinned values come from getColor or getDrawable instead.
        int id = skinInUse() ? 0 : getSkinResId(resId);
        return id != 0 ? id : resId;
    }

    public int getDrawableResId(int resId) {
        return getResId(resId);
    }

    public int getThemedResId(int resId) {
        return getResId(resId);
    }

    public int getColorRes(int resId) {
        return getResId(resId);
    }

    public int getColor(int resId) {
        int id = getSkinResId(resId);
        if (id != 0) {
            // getSkinResources is the skin package when in use and the app's own resources for a
            // night id, matching where getSkinResId found the id.
            return getSkinResources().getColor(id, null);
        }
        return getResources().getColor(resId, null);
    }

    /**
     * Colour by resource entry name.
     */
    public int getColor(String name) {
        Resources app = getResources();
        // The name is resolved in the app package, so the night or skin mapping of getColor(int)
        // still applies to it.
        return getColor(app.getIdentifier(name, "color", context().getPackageName()));
    }

    public int getThemedColor(int resId) {
        return getColor(resId);
    }

    public int getThemeColor(int resId) {
        return getColor(resId);
    }

    public int getHintTextColor(int resId) {
        return getColor(resId);
    }

    public int getColorNoTransparent(int resId) {
        // Forces the alpha byte to 255, so 0x80FF0000 becomes 0xFFFF0000.
        return getColor(resId) | 0xFF000000;
    }

    /**
     * @param alpha 0 (transparent) to 1 (opaque); replaces the colour's own alpha
     */
    public int getColorWithAlpha(int resId, float alpha) {
        int color = getColor(resId);
        // alpha 0.5 gives Math.round(127.5) = 128, so red becomes 0x80FF0000 whatever alpha the
        // colour had.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getAlphaColor(int resId, float alpha) {
        return getColorWithAlpha(resId, alpha);
    }

    public int getThemeColorWithOpacity(int resId, float alpha) {
        return getColorWithAlpha(resId, alpha);
    }

    public ColorStateList getColorStateList(int resId) {
        int id = getSkinResId(resId);
        if (id != 0) {
            return getSkinResources().getColorStateList(id, null);
        }
        return getResources().getColorStateList(resId, null);
    }

    public Drawable getDrawable(int resId) {
        return getDrawable(resId, null);
    }

    /**
     * @return null for id 0
     */
    public Drawable getDrawable(int resId, Resources.Theme theme) {
        if (resId == 0) {
            return null;
        }
        int id = getSkinResId(resId);
        if (id != 0) {
            // The caller's theme belongs to the app's resources, so it is not handed to the skin's
            // Resources; night drawables from the app still receive it.
            return getSkinResources().getDrawable(id, skinInUse() ? null : theme);
        }
        return getResources().getDrawable(resId, theme);
    }

    public Drawable getThemedDrawable(int resId, Resources.Theme theme) {
        return getDrawable(resId, theme);
    }

    public Drawable getSkinDrawable(int resId) {
        return getDrawable(resId);
    }

    public Drawable getBackground(int resId) {
        return getDrawable(resId);
    }

    public Drawable getBackgroundDrawable(int resId) {
        return getDrawable(resId);
    }

    public Drawable getColorDrawable(int colorResId) {
        return new ColorDrawable(getColor(colorResId));
    }

    // ---------------------------------------------------------------- views

    public void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageDrawable(getDrawable(resId));
        }
    }

    public void setSkinImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setSkinImageResource(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setImageRes(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setDrawable(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setSrcImageResId(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setSkinDrawable(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setImageSrc(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setImageDrawable(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void applySkinImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public void setViewBackground(View view, int resId) {
        if (view != null) {
            // An id of 0 clears the background.
            view.setBackground(resId == 0 ? null : getDrawable(resId));
        }
    }

    public void setSkinBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setBackgroundResource(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setBackgroundRes(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void applyBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void applyBackgroundColor(View view, int colorResId) {
        if (view != null) {
            view.setBackgroundColor(getColor(colorResId));
        }
    }

    /**
     * Applies the attribute ("background", "textColor", "src"...) now and again on every theme or
     * skin change, for as long as the view lives.
     */
    public void addSkinAttr(Activity activity, View view, String attrName, int resId) {
        // Nothing is registered for a null view or id 0.
        if (view == null || resId == 0) {
            return;
        }
        Resources res = getResources();
        // The attribute records the resource's entry name and type; an attribute name the factory
        // does not handle gives null and nothing is registered.
        SkinAttr attr = AttrFactory.createAttr(attrName, resId, res.getResourceEntryName(resId), res.getResourceTypeName(resId));
        if (attr == null) {
            return;
        }
        SkinItem item = new SkinItem();
        // Held weakly so registration does not keep the view alive; refreshSkin drops the item
        // once the view is collected.
        item.viewRef = new WeakReference<>(view);
        item.attrs.add(attr);
        // Applied at once so the view matches the current theme without waiting for the next
        // change.
        item.refresh();
        // There is no duplicate check: registering the same view and attribute twice keeps two
        // items, and both are refreshed.
        skinItems.add(item);
    }

    public void registerSkinAttr(Activity activity, View view, String attrName, int resId) {
        addSkinAttr(activity, view, attrName, resId);
    }

    public void registerSkinAttribute(Activity activity, View view, String attrName, int resId) {
        addSkinAttr(activity, view, attrName, resId);
    }

    public void registerSkinView(Activity activity, View view, String attrName, int resId) {
        addSkinAttr(activity, view, attrName, resId);
    }

    public void addSkinView(Activity activity, View view, String attrName, int resId) {
        addSkinAttr(activity, view, attrName, resId);
    }
}
