/*
 * Maps lowercase names to Android drawable resource ids. The map is filled once, in a static
 * initializer, when the class is first used. getDrawableId lowercases the caller's name and falls
 * back to a caller-supplied default when the name is not found. hasDrawable looks the name up
 * exactly as given. Several names point to the same drawable, and a few ids come from
 * com.evtanix.form.R instead of the app's R. The map is public and not final, so anything another
 * class puts into it is seen by both lookups.
 */
package com.evtanix.util.config;

import com.evtanix.ifind.android.R;

import java.util.HashMap;

/**
 * 资源管理类。
 * 可根据资源map获取对应的id。
 *
 */
public class Image {

	/**
	 * Every key put below is lowercase. This matters because getDrawableId lowercases its
	 * argument, so a key containing capitals could never be found through that method.
	 */
	public static HashMap<String, Integer> drawableIds;

	static {
		// Putting a key that already exists replaces its earlier id, so the last put for a name
		// wins.
		drawableIds = new HashMap<String, Integer>();
		drawableIds.put("stocks_color", R.drawable.stocks_color);
		drawableIds.put("about_logo", R.drawable.about_logo);
		drawableIds.put("bg_chedan_confirm", R.drawable.bg_chedan_confirm);
		// The key and the resource name can differ. Here "buttonbuy_confirm" resolves to
		// button_buy, and the next line maps "buttonsell_confirm" to button_sell.
		drawableIds.put("buttonbuy_confirm", R.drawable.button_buy);
		drawableIds.put("buttonsell_confirm", R.drawable.button_sell);
		drawableIds.put("weituo_chedan", R.drawable.weituo_chedan);
		drawableIds.put("weituo_chicang", R.drawable.weituo_chicang);
		drawableIds.put("weituo_curday_cj", R.drawable.weituo_curday_cj);
		drawableIds.put("weituo_curday_weituo", R.drawable.weituo_curday_weituo);
		drawableIds.put("weituo_edit_pass", R.drawable.weituo_edit_pass);
		drawableIds.put("weituo_exit", R.drawable.weituo_exit);
		drawableIds.put("weituo_history_cj", R.drawable.weituo_history_cj);
		drawableIds.put("weituo_maichu", R.drawable.weituo_maichu);
		drawableIds.put("weituo_mairu", R.drawable.weituo_mairu);
		drawableIds.put("weituo_yhzz", R.drawable.weituo_yhzz);
		drawableIds.put("weituo_refresh", R.drawable.weituo_refresh);
		drawableIds.put("weituo_close", R.drawable.weituo_close);
		drawableIds.put("selfstock_setting", R.drawable.selfstock_setting);
		drawableIds.put("add_selfstock", R.drawable.add_selfstock);
		drawableIds.put("delete_select_stock", R.drawable.delete_select_stock);
		drawableIds.put("softshare", R.drawable.softshare);
		drawableIds.put("detail_price", R.drawable.detail_price);
		drawableIds.put("f10", R.drawable.f10);
		drawableIds.put("fast_buy", R.drawable.fast_buy);
		drawableIds.put("fast_sale", R.drawable.fast_sale);
		drawableIds.put("add_to_select_stock",
				R.drawable.add_to_select_stock);
		drawableIds.put("my_select_stock", R.drawable.my_select_stock);
		drawableIds.put("change_skill_index", R.drawable.change_skill_index);
		drawableIds.put("remove_power", R.drawable.remove_power);
		drawableIds.put("resume_power", R.drawable.resume_power);
		drawableIds.put("k_line", R.drawable.k_line);
		drawableIds.put("bbd_fenshi", R.drawable.bbd_fenshi);
		drawableIds.put("hengsheng_index", R.drawable.hengsheng_index);
		drawableIds.put("market_sort", R.drawable.market_sort);
		drawableIds.put("add_yyb", R.drawable.add_yyb);
		drawableIds.put("delete_yyb", R.drawable.delete_yyb);
		// The key "stock_list_databg" resolves to the resource data_normal_bac, not to a resource
		// of the same name.
		drawableIds.put("stock_list_databg", R.drawable.data_normal_bac);
		drawableIds.put("fenshi", R.drawable.fenshi);
		drawableIds.put("fast_trade", R.drawable.fast_trade);
		drawableIds.put("price", R.drawable.price);
		drawableIds.put("guzhi", R.drawable.guzhi);
		drawableIds.put("market", R.drawable.market);
		drawableIds.put("bankuai", R.drawable.bankuai);
		drawableIds.put("zhuanqu", R.drawable.zhuanqu);
		drawableIds.put("font", R.drawable.font);
		drawableIds.put("param_teach_setting", R.drawable.param_teach_setting);
		
		// stock related
		drawableIds.put("stock_icon_default", R.drawable.f10);
		// Many stock icon keys share artwork. "stock_icon_399300", "_64", "_128", "_144" and
		// "_208" all resolve to stock_icon_24, and the default stock icon on the line above reuses
		// f10.
		drawableIds.put("stock_icon_1b0300", R.drawable.stock_icon_1b0300);
		drawableIds.put("stock_icon_399300", R.drawable.stock_icon_24);
		drawableIds.put("stock_icon_chklci", R.drawable.stock_icon_176);
		drawableIds.put("stock_icon_dji", R.drawable.stock_icon_dji);
		drawableIds.put("stock_icon_fchi", R.drawable.stock_icon_fchi);
		drawableIds.put("stock_icon_ftse", R.drawable.stock_icon_ftse);
		drawableIds.put("stock_icon_gdaxi", R.drawable.stock_icon_gdaxi);
		drawableIds.put("stock_icon_hsi", R.drawable.stock_icon_hsi);
		drawableIds.put("stock_icon_hszs", R.drawable.stock_icon_hsi);
		// The "ixic" key here and the "spx" key below both reuse the dji icon, just as "hszs"
		// above reuses hsi.
		drawableIds.put("stock_icon_ixic", R.drawable.stock_icon_dji);
		drawableIds.put("stock_icon_n225", R.drawable.stock_icon_n225);
		drawableIds.put("stock_icon_spx", R.drawable.stock_icon_dji);
		drawableIds.put("stock_icon_16", R.drawable.stock_icon_16);
		drawableIds.put("stock_icon_32", R.drawable.stock_icon_32);
		drawableIds.put("stock_icon_24", R.drawable.stock_icon_24);
		drawableIds.put("stock_icon_64", R.drawable.stock_icon_24);
		drawableIds.put("stock_icon_128", R.drawable.stock_icon_24);
		drawableIds.put("stock_icon_144", R.drawable.stock_icon_24);
		drawableIds.put("stock_icon_176", R.drawable.stock_icon_176);
		drawableIds.put("stock_icon_208", R.drawable.stock_icon_24);

		drawableIds.put("button_bar_left",
				R.drawable.button_bar_left);
		drawableIds.put("button_bar_middle",
				R.drawable.button_bar_middle);
		drawableIds.put("button_bar_right",
				R.drawable.button_bar_right);
		
		// 预警提示按钮添加
		drawableIds.put("stock_price_warning_tab", R.drawable.stock_price_warning_tab);
		
		// 选股添加
		drawableIds.put("sort_asc", R.drawable.sort_asc);
		drawableIds.put("sort_desc", R.drawable.sort_desc);
		drawableIds.put("sort_asc_pressed", R.drawable.sort_asc_pressed);
		drawableIds.put("sort_desc_pressed", R.drawable.sort_desc_pressed);
		// These ids come from com.evtanix.form.R, not the app R, so they belong to that package's
		// resources.
		drawableIds.put("horizon_left_normal",
				com.evtanix.form.R.drawable.horizon_left_normal);
		drawableIds.put("horizon_left_click",
				com.evtanix.form.R.drawable.horizon_left_click);
		drawableIds.put("horizon_right_click",
				com.evtanix.form.R.drawable.horizon_right_click);
		drawableIds.put("horizon_right_normal",
				com.evtanix.form.R.drawable.horizon_right_normal);
		drawableIds.put("zx_left_button_disable", R.drawable.zx_left_button_disable);
		drawableIds.put("zx_left_button", R.drawable.zx_left_button);
		drawableIds.put("zx_right_button_disable", R.drawable.zx_right_button_disable);
		drawableIds.put("zx_right_button", R.drawable.zx_right_button);
		
		//持仓
		drawableIds.put("chicang_delete_account", R.drawable.chicang_delete_account);
		drawableIds.put("chicang_help", R.drawable.chicang_help);
		drawableIds.put("chicang_set", R.drawable.chicang_set);
		drawableIds.put("chicang_add", R.drawable.chicang_add);
		drawableIds.put("stock_price_icon", R.drawable.stock_price_icon);
		drawableIds.put("font_zoom_in", R.drawable.font_zoom_in);
		drawableIds.put("font_zoom_out", R.drawable.font_zoom_out);
		
		drawableIds.put("tech_add", R.drawable.tech_add);
		drawableIds.put("tech_del", R.drawable.tech_del);
		//微信邀请好友添加图片
		drawableIds.put("weixin_share",
				com.evtanix.form.R.drawable.weixin_share);
		// The short key "close" resolves to the close_old_style drawable.
		drawableIds.put("close",R.drawable.close_old_style);
		//财宝图标
		drawableIds.put("caibao_not_tongbi",R.drawable.caibao_not_tongbi);
		drawableIds.put("caibao_tongbi",R.drawable.caibao_tongbi);
		
		
	}

	/**
	 * 根据名称（不区分大小写）获取图片资源id，找不到时返回默认值
	 */
	public static int getDrawableId(String drawableName, int defaultValue) {
		// The default is returned for a null name and for a name with no entry. For example,
		// getDrawableId("K_LINE", 0) lowercases to "k_line" and returns R.drawable.k_line, while
		// getDrawableId("nope", 7) returns 7.
		int result = defaultValue;
		if (drawableName != null) {

			Integer temp = drawableIds.get(drawableName.toLowerCase());
			if (temp != null) {
				result = temp;
			}
		}
		return result;
	}

	/**
	 * 是否存在某个图片资源
	 */
	public static boolean hasDrawable(String drawableName) {
		// Unlike getDrawableId, this lookup does not lowercase, so hasDrawable("K_LINE") is false
		// even though getDrawableId can find it. A null name returns false, because
		// HashMap.get(null) finds no entry.
		Integer temp = drawableIds.get(drawableName);
		return temp != null;
	}
}
