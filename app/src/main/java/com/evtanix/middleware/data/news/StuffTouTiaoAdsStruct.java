/*
 * Extends the column table with an ordered list of TouTiaoAdModel entries. Ads can be appended at
 * the end or placed at the front, and getAds returns the list itself. TouTiaoAdModel is a
 * serializable holder of six string fields with plain getters and setters.
 */
package com.evtanix.middleware.data.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据结构JavaBean
 * 
 */
public class StuffTouTiaoAdsStruct extends StuffLevelOneNewsStruct {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The constructor creates this list, so it is never null unless it is replaced.
	 */
	private ArrayList<TouTiaoAdModel> ads = null;

	public StuffTouTiaoAdsStruct() {
		ads = new ArrayList<TouTiaoAdModel>();
	}

	public boolean addAd(TouTiaoAdModel e) {
		
		PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 105715, new Class[]{TouTiaoAdModel.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Returns the result of ArrayList.add, which is true for every add.
		return ads.add(e);
	}

	public void addAdFirst(TouTiaoAdModel e) {
		
		if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 105716, new Class[]{TouTiaoAdModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// Inserting at index 0 shifts every existing ad back one place, so the newest ad added
		// this way comes first.
		ads.add(0, e);
	}

	/**
	 * Callers get the live list, so changes they make to it also change the ads held here.
	 */
	public ArrayList<TouTiaoAdModel> getAds() {
		return this.ads;
	}

	/**
	 * Fields are package-private with no validation, so any of them can be null until set.
	 */
	public static class TouTiaoAdModel implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * A fixed serialVersionUID keeps serialized ads readable while the class stays compatible.
		 */
		private static final long serialVersionUID = 1L;
		String id;// 广告编号
		String starttime;// 开始时间
		String desrul;// 广告详情链接地址
		String imageurl;// 广告图片URL
		String type;// 广告类型
		String endtime;// 结束时间

		public String getDesrul() {
			return desrul;
		}

		public String getEndtime() {
			return endtime;
		}

		public String getId() {
			return id;
		}

		public String getImageurl() {
			return imageurl;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getType() {
			return type;
		}

		public void setDesrul(String desrul) {
			this.desrul = desrul;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
