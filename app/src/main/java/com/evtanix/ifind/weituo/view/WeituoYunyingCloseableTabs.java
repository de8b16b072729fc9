/*
 * Shows a closeable banner whose background is a downloaded image for the first entry left after
 * filtering. refreshTabs copies entities, removes the entries YYWEffectUtil rejects, asks
 * WTYYWManager which to show, makes the first one currentEntity and shows its cached bitmap.
 * reloadTabs does the same and then calls requestTabStatus, which downloads a missing image; the
 * download callback posts back to loadBackgroundBitmap. The view goes GONE on an empty list, a
 * missing bitmap, or a tap on the close icon, which also marks the entity as shown.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeituoYunyingCloseableTabs extends RelativeLayout implements View.OnClickListener, Component, WTYYWManager.BitmapDownloadListener, IWeituoAccountListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	private ImageView closeIcon;
	private CommonYYWEntity currentEntity;
	private List<CommonYYWEntity> entities;
	private List<CommonYYWEntity> filteredEntities;
	private ImageView noticeIcon;
	private StatLogFilter statLogFilter;

	public WeituoYunyingCloseableTabs(Context context) {
		super(context);
	}

	public WeituoYunyingCloseableTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeituoYunyingCloseableTabs(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void requestTabStatus() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98443, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without an entity there is no image URL to fetch.
		if (this.currentEntity == null) {
			return;
		}
		// download the image only when it is not cached yet
		if (!WTYYWManager.getInstance().isBitmapCached(getContext(), this.currentEntity.imgUrl, "sp_key_closeable_tabs_status", "a")) {
			// This view is the download listener, so onBitmapDownloadComplete later reloads from
			// the same cache key.
			WTYYWManager.getInstance().downloadBitmap(this.currentEntity.imgUrl, "sp_key_closeable_tabs_status", this);
		}
	}

	/**
	 * Returns true and hides the view when currentEntity is null, otherwise false. Callers treat
	 * false as the go-ahead to load the image.
	 */
	private boolean hideIfNoEntity() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98445, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		if (this.currentEntity != null) {
			return false;
		}
		setVisibility(View.GONE);
		return true;
	}

	private void refreshTabs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98444, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<CommonYYWEntity> list = this.entities;
		if (list == null || list.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		// Filtering a copy keeps entities whole. filterNeedShow receives both the full list and
		// the filtered copy.
		List<CommonYYWEntity> list2 = new ArrayList<>();
		list2.addAll(this.entities);
		filterEffective(list2);
		this.filteredEntities = WTYYWManager.getInstance().filterNeedShow(this.entities, list2, "setCloseAbleTabs");
		List<CommonYYWEntity> list3 = this.filteredEntities;
		if (list3 == null || list3.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		// Only the first remaining entry is shown. A null first element is caught by
		// hideIfNoEntity just below.
		this.currentEntity = this.filteredEntities.get(0);
		if (!hideIfNoEntity()) {
			loadBackgroundBitmap();
		}
	}

	private void filterEffective(List<CommonYYWEntity> localDatas) {
		if (PatchProxy.proxy(new Object[]{localDatas}, this, changeQuickRedirect, false, 98446, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Removing through the iterator allows removal during the walk without a
		// ConcurrentModificationException.
		Iterator<CommonYYWEntity> iterator = localDatas.iterator();
		while (iterator.hasNext()) {
			// The closeable tab has no rule of its own; it takes the common one (broker list,
			// platform, effect users, outside login pages) that cards use.
			if (!YYWEffectUtil.isCardVisible(iterator.next())) {
				iterator.remove();
			}
		}
	}

	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98438, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This is only the default background; loadBackgroundBitmap replaces it when a cached
		// image exists.
		setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_closeable_tabs_bg));
		this.closeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_closeable_tabs_close));
		this.noticeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_closeable_tabs_notice));
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98439, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Starts as GONE so nothing shows before an image loads.
		setVisibility(View.GONE);
		this.closeIcon = (ImageView) findViewById(R.id.ic_close);
		this.noticeIcon = (ImageView) findViewById(R.id.ic_notice);
		findViewById(R.id.wt_yy_closeable_tabs).setOnClickListener(this);
		this.closeIcon.setOnClickListener(this);
	}

	private void loadBackgroundBitmap() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98448, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (this.currentEntity == null) {
			return;
		}
		// Uses the same cache key as requestTabStatus, so a bitmap is found only after a download
		// has stored it there.
		Bitmap bitmap = WTYYWManager.getInstance().loadCachedBitmap(getContext(), this.currentEntity.imgUrl, "sp_key_closeable_tabs_status", "a");
		if (bitmap != null) {
			setBackground(new BitmapDrawable(getResources(), HxThemeManager.toneBitmap(bitmap)));
			setVisibility(View.VISIBLE);
			return;
		}
		// Stays hidden while nothing is cached. A later download callback runs this method again.
		setVisibility(View.GONE);
	}

	private void reloadTabs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98440, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<CommonYYWEntity> list = this.entities;
		if (list == null || list.size() <= 0) {
			setVisibility(View.GONE);
			return;
		}
		// refreshTabs must run first because it sets currentEntity, which tells requestTabStatus
		// which URL to fetch.
		refreshTabs();
		requestTabStatus();
	}

	@Override
	public int OnNotifyProcess(String url) {
		// Returns 0 and does nothing else.
		return 0;
	}

	@Override
	public void onBitmapDownloadComplete(String imageKey, boolean isSuccess) {
		if (PatchProxy.proxy(new Object[]{imageKey, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98447, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Neither imageKey nor isSuccess is read. loadBackgroundBitmap decides only from whether
		// the cache now holds the bitmap, and the update runs as a task posted through
		// GlobalHandler.
		GlobalHandler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98450, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				WeituoYunyingCloseableTabs.this.loadBackgroundBitmap();
			}
		});
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98441, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The close icon is the only ImageView given this listener in initViews, so an ImageView
		// click means close. Clicks on the wt_yy_closeable_tabs view do nothing here.
		if (v instanceof ImageView) {
			setVisibility(View.GONE);
			// Uses the same "setCloseAbleTabs" tag that refreshTabs passes to filterNeedShow.
			WTYYWManager.getInstance().markShown(this.currentEntity, "setCloseAbleTabs");
		} else if ((v instanceof WeituoYunyingCloseableTabs) && this.currentEntity == null) {
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98437, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Created here and cleared by onForeground, so onForeground depends on inflation having
		// finished first.
		this.statLogFilter = new StatLogFilter();
		// initViews must come before applyTheme, because applyTheme writes to closeIcon and
		// noticeIcon.
		initViews();
		applyTheme();
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98442, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.statLogFilter.clear();
		applyTheme();
		// Works from cached images only. It does not call requestTabStatus, so downloads start
		// only through reloadTabs.
		refreshTabs();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onWeituoAccountListArrive(boolean isEmpty) {
	}

	@Override
	public void onWeituoAccountListChange() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98449, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// View.post queues reloadTabs on the UI thread to run after the current call returns.
		post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98451, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				WeituoYunyingCloseableTabs.this.reloadTabs();
			}
		});
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public void unlock() {
	}
}
