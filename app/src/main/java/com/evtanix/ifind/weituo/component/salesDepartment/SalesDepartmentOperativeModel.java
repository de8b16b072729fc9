/*
 * A data model for operative content, mapped from JSON by Gson or Moshi under the keys given by
 * the GROUP_ constants. wrapGroup builds the URL-encoded, pipe-joined list of those keys. The top,
 * bottom and dialog groups are exposed as their first item only; the other groups are returned as
 * whole lists. setFromSource appends a source parameter to every item's link.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@KeepNotProguard
public class SalesDepartmentOperativeModel {
	
	public static final String GROUP_TOP = "top_msg_sj";

	public static final String GROUP_VIP = "vip";
	
	public static final String GROUP_BOTTOM = "bottom_msg_sj";

	public static final String GROUP_BANNER = "banner_sj";

	public static final String GROUP_TAB = "brokerlist_tab_sj";

	public static final String GROUP_BROKERLIST_POP = "brokerlist_pop_sj";


	/**
	 * Each field carries both annotations, so Gson and Moshi read the same key.
	 */
	@SerializedName(GROUP_TOP)
	@Json(name = GROUP_TOP)
	private List<OperativeModel> top;
	
	@SerializedName(GROUP_BOTTOM)
	@Json(name = GROUP_BOTTOM)
	private List<OperativeModel> bottom;

	@SerializedName(GROUP_BANNER)
	@Json(name = GROUP_BANNER)
	private List<OperativeModel> banners;

	@SerializedName(GROUP_VIP)
	@Json(name = GROUP_VIP)
	private List<OperativeModel> vipModels;

	@SerializedName(GROUP_TAB)
	@Json(name = GROUP_TAB)
	private List<OperativeModel> tab;

	@SerializedName(GROUP_BROKERLIST_POP)
	@Json(name = GROUP_BROKERLIST_POP)
	private List<OperativeModel> dialog;

	public static String wrapGroup() {
		// Joins the six group keys with "|" and URL-encodes the result, which turns each "|" into
		// "%7C", giving "top_msg_sj%7Cvip%7Cbottom_msg_sj%7C...".
		return URLEncoder.encode(GROUP_TOP + "|"
				+ GROUP_VIP + "|"
				+ GROUP_BOTTOM + "|"
				+ GROUP_BANNER + "|"
				+ GROUP_TAB + "|"
				+ GROUP_BROKERLIST_POP);
	}

	/**
	 * Returns null when the key was absent from the JSON.
	 */
	public List<OperativeModel> getBanners() {
		return banners;
	}

	/**
	 * Returns null when the group is missing or empty; items after the first are ignored.
	 */
	public OperativeModel getBottom() {
		if (bottom != null && !bottom.isEmpty()){
			return bottom.get(0);
		}
		return null;
	}

	public OperativeModel getDialog() {
		if (dialog != null && !dialog.isEmpty()){
			return dialog.get(0);
		}
		return null;
	}

	public List<OperativeModel> getTab() {
		return tab;
	}

	public OperativeModel getTop() {
		if (top != null && !top.isEmpty()){
			return top.get(0);
		}
		return null;
	}

	public List<OperativeModel> getVipModels() {
		return vipModels;
	}

	/**
	 * Each call appends again, so two calls leave the suffix twice. For example, link "x" with
	 * source "s" becomes "x^from_object=s".
	 */
	public void setFromSource(String fromSource) {
		List<OperativeModel> models = new ArrayList<>();
		if (top != null) {
			models.addAll(top);
		}
		if (bottom != null) {
			models.addAll(bottom);
		}
		if (dialog != null) {
			models.addAll(dialog);
		}
		if (banners != null) {
			models.addAll(banners);
		}
		if (vipModels != null) {
			models.addAll(vipModels);
		}
		if (tab != null) {
			models.addAll(tab);
		}
		for (OperativeModel model : models) {
			model.appendJumpParam("^from_object="+fromSource);
		}
	}

	public static class OperativeModel {
		
		@SerializedName("id")
		@Json(name = "id")
		private String id;
		@SerializedName("image")
		@Json(name = "image")
		private String imgUrl;
		@SerializedName("title")
		@Json(name = "title")
		private String title;
		@SerializedName("logid")
		@Json(name = "logid")
		private String logId;
		@SerializedName("link")
		@Json(name = "link")
		private String jumpAction;

		public String getId() {
			return id;
		}
		
		public String getImgUrl() {
			return imgUrl;
		}
		
		public String getJumpAction() {
			return jumpAction;
		}

		public String getLogId() {
			return logId;
		}
		
		public String getTitle() {
			return title;
		}

		public void appendJumpParam(String param) {
			// Null or empty links stay as they are, so an item without a link never gets a bare
			// parameter.
			if (!TextUtils.isEmpty(jumpAction)) {
				jumpAction = jumpAction + param;
			}
		}

	}
}
