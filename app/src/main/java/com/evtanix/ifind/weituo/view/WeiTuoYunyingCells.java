/*
 * A single themed row that shows one promotional entry, an icon and a title, picked from entities
 * after visibility and display filtering, and hidden while there is no entry or its bitmap is not
 * yet cached. onFinishInflate binds the views and registers the login and account-switch
 * listeners, which onRemove later removes. onForeground adds the account listener, which
 * onBackground removes, and refreshes the row. Login success, account switches of natures 1, 2 or
 * 6, and account list changes all lead to reload, which picks the entry again and downloads a
 * missing bitmap. onBitmapDownloadComplete then loads the downloaded icon into the row.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运营位的cells
 */
public class WeiTuoYunyingCells extends RelativeLayout implements View.OnClickListener, Component, WTYYWManager.BitmapDownloadListener, IWeituoAccountListener {

    /**
     * Cleared on each onForeground.
     */
    private StatLogFilter statLogFilter;
    /**
     * The first entry left after filtering; null means the row is hidden.
     */
    private CommonYYWEntity currentEntity;
    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowView;
    /**
     * Full entry list; refreshEntries filters a copy and still passes this list to filterNeedShow.
     */
    private List<CommonYYWEntity> entities;
    
    private View bottomLine;
    private LoginCallbackImpl loginCallback;

    public WeiTuoYunyingCells(Context context) {
        super(context);
    }

    public WeiTuoYunyingCells(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeiTuoYunyingCells(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Starts a download only when the icon is not cached, with this view as listener so
     * onBitmapDownloadComplete follows.
     */
    private void registerBitmapListener() {
            if (hideIfNoEntry()) {
                return;
            }
            if (!WTYYWManager.getInstance().isBitmapCached(getContext(), currentEntity.imgUrl, "sp_key_cells_status", "a")) {
                WTYYWManager.getInstance().downloadBitmap(currentEntity.imgUrl, "sp_key_cells_status", this);
            }
    }

    /**
     * Hides the row and returns true when there is no entry, so callers stop before they
     * dereference currentEntity.
     */
    private boolean hideIfNoEntry() {
        if (currentEntity == null) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * The row becomes visible only when the chosen entry's bitmap is already cached; otherwise it
     * stays gone until a later icon load.
     */
    private void refreshEntries() {
        if (entities == null || entities.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Filtering a copy keeps entities itself unchanged.
        List<CommonYYWEntity> localDatas = new ArrayList<>();
        localDatas.addAll(entities);
        removeIneffective(localDatas);
        List<CommonYYWEntity> filtedData = WTYYWManager.getInstance().filterNeedShow(entities, localDatas, "setCells");
        if (filtedData == null || filtedData.isEmpty()) {
            currentEntity = null;
            setVisibility(GONE);
            return;
        }
        currentEntity = filtedData.get(0);
        // Also covers a filter result whose first element is null.
        if (hideIfNoEntry()) {
            return;
        }
        titleView.setText(currentEntity.jumpTitle);
        Bitmap tmp = WTYYWManager.getInstance().loadCachedBitmap(getContext(), currentEntity.imgUrl, "sp_key_cells_status", "a");
        if (tmp != null) {
            iconView.setImageBitmap(HxThemeManager.toneBitmap(tmp));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
    
    private void removeIneffective(List<CommonYYWEntity> localDatas) {
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        Iterator<CommonYYWEntity> iterator = localDatas.iterator();
        while (iterator.hasNext()) {
            CommonYYWEntity entity = iterator.next();
            if (YYWEffectUtil.isCellsVisible(entity)) {
                continue;
            }
            iterator.remove();
        }
    }

    /**
     * Held in a field so that onRemove can unregister the same instance that onFinishInflate
     * added.
     */
    private WTYYWManager.WeituoAccountSwitchListener accountSwitchListener = new WTYYWManager.WeituoAccountSwitchListener() {
        
        @Override 
        public void onAccountSwitched(BaseAccount account) {
            WeiTuoYunyingCells.this.onAccountSwitched(account); 
        }
    };
    
    private void onAccountSwitched(BaseAccount account) {
        if(account == null){
            return;
        }
        // Other account natures do not refresh the row; reload is posted through GlobalHandler
        // instead of running inline.
        if (account.getAccountNature() == 1 || account.getAccountNature() == 2 || account.getAccountNature() == 6) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    }

    /**
     * Must run before initTheme, which uses titleView, arrowView and bottomLine; clicks are taken
     * on the child wt_yy_cells.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.text);
        arrowView = (ImageView) findViewById(R.id.image);
        bottomLine = findViewById(R.id.line_bottom);
        findViewById(R.id.wt_yy_cells).setOnClickListener(this);
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    private void loadIconBitmap() {
        if (hideIfNoEntry()) {
            return;
        }
        // Runs only while the entry has no image, and stores the bitmap on the entry so later
        // calls skip the cache lookup.
        if (currentEntity.image == null) {
            Bitmap tmp = WTYYWManager.getInstance().loadCachedBitmap(getContext(), currentEntity.imgUrl, "sp_key_cells_status", "a");
            if (tmp != null) {
                currentEntity.image = tmp;
                setVisibility(VISIBLE);
                iconView.setImageBitmap(HxThemeManager.toneBitmap(tmp));
            }
        }
    }

    private void reload() {
        // With no entries the row is hidden and no download starts.
        if (entities == null || entities.size() <= 0) {
            setVisibility(GONE);
        } else {
            refreshEntries();
            registerBitmapListener();
        }
    }

    /**
     * Reapplies the background, text colour, arrow and divider; called on inflate and on every
     * onForeground so theme changes show.
     */
    public void initTheme() {
        int backResId = HxThemeManager.resolveDayKey(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        int iconId = HxThemeManager.resolveDayKey(getContext(), R.drawable.wt_firstpage_forward);
        setBackground(SkinManager.getInstance().getDrawable(backResId));
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        arrowView.setBackground(SkinManager.getInstance().getDrawable(iconId));
        bottomLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
    }

    @Override
    public void onBackground() {
        WeituoAccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onBitmapDownloadComplete(final String s, boolean b) {
        // Ignores both arguments and loads the icon for whatever entry is current when the posted
        // task runs.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                loadIconBitmap();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (currentEntity == null) {
            return;
        }
    }

    @Override
    public void onFinishInflate() {
        // Views are bound before initTheme because initTheme uses them.
        super.onFinishInflate();
        statLogFilter = new StatLogFilter();
        loginCallback = new LoginCallbackImpl();
        loginCallback.register();
        WTYYWManager.getInstance().addAccountSwitchListener(accountSwitchListener);
        bindViews();
        initTheme();
    }

    @Override
    public void onForeground() {
        // Pairs with the removal in onBackground.
        WeituoAccountManager.getInstance().addListener(this);
        statLogFilter.clear();
        initTheme();
        refreshEntries();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Undoes the two registrations made in onFinishInflate.
        WTYYWManager.getInstance().removeAccountSwitchListener(accountSwitchListener);
        loginCallback.unregister();
    }


    @Override
    public void onWeituoAccountListArrive(boolean b) {

    }

    @Override
    public void onWeituoAccountListChange() {
        // View.post runs reload later on the view's UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    public class LoginCallbackImpl implements WeituoLoginManager.WeituoLoginStatusListener {
        private LoginCallbackImpl() {
        }

        public void register() {
            WeituoLoginManager.getInstance().addLoginStatusListener(this);
        }

        public void unregister() {
            WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        }

        @Override
        public void handleLoginSuccssEvent(String oldKey, String newKey) {
            BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(0x77);
            onAccountSwitched(baseAccount);
        }


        @Override
        public void handleLoginFailEvent() {

        }
    }

    public void setBottomLineVisible(boolean isVisible) {
        // INVISIBLE keeps the divider's space, so the row height does not change.
        bottomLine.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
