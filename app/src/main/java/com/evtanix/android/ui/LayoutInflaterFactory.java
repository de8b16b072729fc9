/*
 * Maps integer page ids to Android layout resource ids so that callers can find the layout for a
 * page from its number. A fixed table built once in a static initializer holds the built-in rows,
 * and a SparseIntArray filled through addLayouts holds extra rows added at runtime.
 * resolveLayoutId is the public lookup and hands off to findLayoutResource, which checks the
 * runtime rows before the fixed table and returns 0 when neither has the id. Each of the three
 * methods first offers its call to the Robust PatchProxy, and when the proxy reports the call as
 * supported, its result replaces the method's own body.
 */
package com.evtanix.android.ui;

import android.util.SparseIntArray;

import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds only static state and static methods, so every caller in the process shares one copy of
 * the fixed rows and one copy of the runtime rows.
 */
public class LayoutInflaterFactory {
    /**
     * Each inner array has exactly two ints: element 0 is the page id and element 1 is the layout
     * resource id. Rows are not sorted and the lookup scans them in order, so where an id appears
     * twice, as 441 does, the first row wins. Several different ids point at the same layout, for
     * example 205, 5021 and 5038 all give page_webview.
     */
    public static final int[][] layoutTable;
    /**
     * Stays null until the first call to addLayouts, which creates it even when that call passes
     * null. Once created it is never cleared or replaced, and its rows take precedence over
     * layoutTable in findLayoutResource.
     */
    public static SparseIntArray extraLayouts = null;
    /**
     * Robust consults this field in every PatchProxy.proxy call below; whatever is stored here
     * decides whether a patched version of a method runs in place of the body that follows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	// page id -> layout resource
	static {
		// Built once when the class is first loaded, so adding or changing a row here needs a
		// rebuild; runtime additions go through addLayouts instead. Most layouts come from this
		// module's R class, but some rows use the R classes of the weituo and market modules, so
		// those modules must be present for the initializer to resolve.
		layoutTable = new int[][]{ {2,			R.layout.page_hangqing_market_table},
			{4,				R.layout.pagenavi_gg_price},
			{5,				R.layout.page_gg_kline},
			{8,			R.layout.page_dp_kline},
			{9,		R.layout.page_hangqingcenter},
			{10,		R.layout.page_bankuai_hq_ddemf},

			{5234, 	R.layout.page_three_to_one_landscape},

			{16,	R.layout.page_exit_app},
			{19,			R.layout.page_ggdde_order},
			{20,		R.layout.page_jishi_dde_order},
			{22,		R.layout.page_system_config},
			{24,		R.layout.page_product_introduce},
			{34,			R.layout.three_to_one_viewscroller},
			{38,			R.layout.page_statement},
			{39,			R.layout.page_light_setting},
			{40,				R.layout.page_about},
			{41,			R.layout.page_push_setting},

			{48,				R.layout.pagenavi_zixun},
			{63,				R.layout.page_weituo_revise_password},
			{66,	R.layout.page_stock_add},
			{67,			R.layout.page_zf_select_stock_in_common_use},
			{68,			R.layout.page_zb_select_stock_in_common_use},
			{69,			R.layout.page_df_select_stock_in_common_use},
			{70,			R.layout.page_hs_select_stock_in_common_use},
			{71,			R.layout.page_cxg_select_stock_in_common_use},

			{73,	R.layout.page_stock_search},
			{76,	R.layout.page_select_stock_in_common_use},
			{77,	R.layout.page_software_share},
			{82,	R.layout.page_zx_webview},

			{87,		R.layout.page_teji_descrip},
			{89,		R.layout.page_weituo_chichang},
			{90,		R.layout.component_weituo_dangri_chengjiao},
			{91,		R.layout.component_weituo_dangri_weituo},
			{88,		R.layout.component_weituo_history},
			{92,		R.layout.component_weituo_history_query},
			{93, R.layout.page_weituo_revise_communication_password},
			{5098,		R.layout.page_jcal_webview},
			{104,		R.layout.page_wydg_webview},
			{105,		R.layout.page_wycz_webview},
			{106,	R.layout.page_update_force_first},
			{107,	R.layout.page_update_friendly},
			{108,	R.layout.page_download_progress},
			{109,	R.layout.page_update_install},
			{110,	R.layout.page_update_force},
			{112, R.layout.page_push_webview},
			{113, R.layout.page_userinfo_webview},
			{114,	R.layout.page_update_install_force},
			{118, R.layout.page_multi_stock},
			{123,	R.layout.hq_page_domestic_night_trading},
			{124,	R.layout.hq_page_domestic_futures},
			{125,	R.layout.hq_page_foreign_exchange_container},
			{127,	R.layout.hq_page_biaozhuntaoli},
			{129,  R.layout.page_my_trade_capital},
			{131,  R.layout.page_my_trade_capital_selectinvest},

			{132,		com.evtanix.ifind.weituo.R.layout.page_self_add_chicang},
			{133,  R.layout.page_stock_search2},
			{135,R.layout.page_chicang_help},
			{136,	R.layout.page_designpassword_descrip},
			{137,	R.layout.page_level_buy_descrip},
			{138,	R.layout.page_xgmx_descrip},
			{142,	R.layout.page_two_step_send_sms },
			{143, R.layout.page_three_step_send_sms },
			{144,	R.layout.page_sms_pay_bind_mobile_webview },
			{145,	R.layout.page_feedback_webview },
			{160,	com.evtanix.ifind.weituo.R.layout.pagenavi_weituo },
			{161,  R.layout.page_stock_pool_web },
			{162, R.layout.page_xugu },
			{164,	R.layout.pagenavi_stock_price_warning },
			{165,	R.layout.page_add_prewraning_condition },
			{167,	R.layout.page_stock_search_prewarning },
			{178,	R.layout.page_operation_webview },
			{181,	R.layout.page_zf_selectstocklist },
			{182,	R.layout.page_zb_selectstocklist },
			{183,	R.layout.page_df_selectstocklist },
			{184,	R.layout.page_hs_selectstocklist },
			{185,	R.layout.page_cxg_selectstocklist },
			{187,		R.layout.page_macd_cloud_jcal_webview },
			{189,		com.evtanix.ifind.weituo.R.layout.pagenavi_weituo_change_pwd },
            {192,R.layout.page_gg_zixun},
			{202,R.layout.page_caibao_detail_dragable},
			{211,R.layout.page_caibao_detail_dragable_landscape},
			{203, com.evtanix.ifind.weituo.R.layout.page_common_browser },
			{205,	R.layout.page_webview},
			{200, 		R.layout.page_ordervip_web },
			{201, 		R.layout.page_vip_news },
			{206,		R.layout.page_hangqingcenter_dpzs},
			{207,		R.layout.page_hangqing_hs_more_table},
			{208,		R.layout.page_shenwan	},
			{209,		R.layout.page_hq_futures_more	},
			{210,		R.layout.page_hq_bztl_more	},

			{221,		R.layout.page_information_webview	},
			{223,		R.layout.page_caibao_detail_ylyc},
			{224,		R.layout.page_caibao_detail_ylyc_landscape},
			{225,		R.layout.page_hangqing_ah_table	},
			{226,		R.layout.page_hangqing_hk_table},
			{234, R.layout.page_self_priceandinformation_landscape  },
			{235, R.layout.page_stock_price_defaut  },
			{241, R.layout.page_wx_back_browser  },
			{242, R.layout.data_reminder_new  },
			{243, R.layout.data_reminder_setting  },
			{244, R.layout.data_reminder_jump_view  },
			{251, R.layout.page_search_data_first  },
			{252, R.layout.page_find_browser  },
			{253, R.layout.page_unlisted_company_detail  },
			{258, R.layout.combinationfirstpage  },
			{259, R.layout.combinationjumpinfo  },
			{260 ,R.layout.combination_position },

			{273,R.layout.page_reporttable},
			{274,R.layout.page_report_first},
			{275,R.layout.reporttabblenew_my_collection},
			{276,R.layout.page_report_first_new_list},
			{277, R.layout.page_report_first_new },
			{278,R.layout.reporttabblenew_my_collection_test_page},
			{279,R.layout.page_report_filter_list_page},
			{284,R.layout.page_component_stock_detail_table},
			{289,R.layout.research_report_editer},
			{290, R.layout.report_search_first_page },
			{291, R.layout.page_department_select },
			{292, R.layout.page_researcher_select },
			{293, R.layout.page_department_title_and_content },
			{294,  R.layout.page_stock_code_select },
			{448,R.layout.report_hycode},
			{449,R.layout.pagenum},
		    {299, R.layout.page_hangqing_webview },
		    {300, R.layout.qiquan_webview },
		    {308, R.layout.page_bond_information },
		    {312, R.layout.page_securities_information },
		    {313, R.layout.simple_browser },
		    {339, R.layout.yyw_browser },
		    {340, R.layout.page_landing },
		    {314, R.layout.personal_center_collection },
			{315, R.layout.personal_collection_news },
			{316, R.layout.personal_collection_announcement },
			{317, R.layout.personal_collection_concept },
			{450, R.layout.personal_collection_luyan_report },
			{451, R.layout.personal_collection_luyan_review },
			{550, R.layout.mycollection_istrategy },
			{318, R.layout.personal_center_browser },
			{319,	R.layout.component_dazongjiaoyi },
			{321, R.layout.page_my_trade_captial_handcraft },
			{322, R.layout.component_remark_edit },
			{323, R.layout.page_hangqing_hs_more_table_hs },
			{324, R.layout.page_hangqing_hs_more_table_zengsu },
			{325, R.layout.page_bankuai_hq_hyzs },
			{326, R.layout.page_hangqing_bankuai_xxgn },
			{327, R.layout.page_hangqing_bankuai_xxgn_detail },
			{328, R.layout.page_hangqing_xxgn_stock_list },
			{330, R.layout.selfcode_annc_detail },
			{336, R.layout.selfcode_annc_pdfpage },
			{341, R.layout.page_hangqing_sanban},
			{342, R.layout.page_hangqing_block },
			{344, com.evtanix.ifind.market.R.layout.page_hangqing_fund_table },
			{345, R.layout.page_hangqing_simu },
			{353, R.layout.page_hangqing_market_table_szag},
			{346, R.layout.page_hangqing_market_table_szbg},
            {347, R.layout.page_hangqing_market_szag},
            {348, R.layout.page_hangqing_market_szbg},
            {349, R.layout.page_hangqing_market_zhongxb},
            {350, R.layout.page_hangqing_market_chuangyb},
            {351, R.layout.page_hangqing_market_fxjs},
            {352, R.layout.page_hangqing_market_tszl},
            {359, R.layout.page_hangqing_market_table_gdr},
            {360, R.layout.page_hangqing_market_table_cdr},
            {361, R.layout.page_hangqing_market_shanghai_gold},
            {364, R.layout.page_hangqing_market_london_gold},
            {362, R.layout.page_hangqing_market_table_reits},
            {363, R.layout.page_hangqing_market_bzag},

			{354, R.layout.page_reporttable_new},
			{355, R.layout.page_reporttable_new_landscape},

			{357, com.evtanix.ifind.market.R.layout.page_modify_mobile_verify_oldmobile_layout},
			{358, com.evtanix.ifind.market.R.layout.page_modify_mobile_verify_newmobile_layout},
			{356, com.evtanix.ifind.market.R.layout.page_first_bind_mobile_layout},

			{432, R.layout.page_account_fenxi_xieyi_list},
			{433, R.layout.page_weituo_zhfx_login_simple},

			{434, R.layout.page_weituo_login_simple},
			{435, R.layout.page_ccyk_transcation},
			{436, R.layout.page_ccyk_transcation_record},
			{437, R.layout.page_fund_table_vertical},
			{438, R.layout.page_fund_table_vertical_new},

			{441, R.layout.hangqing_sanban_f10_transaction_info},
			{443, R.layout.page_hangqing_xinsanban_table},
			{444, R.layout.page_weituo_stock_apply_chaxun},

            {446, R.layout.hxwebview },

            {452, R.layout.luyan_report_web},
            {453, R.layout.luyan_comment_view},
            {454, R.layout.luyan_comment_review},
            {455, R.layout.luyan_comment_preview},
            {456, R.layout.publish_edit_view},
            {457,R.layout.page_hangqing_meigu},
			{458,R.layout.page_hangqing_global},
			{460,R.layout.page_hangqing_gzqh},
			{461,R.layout.page_common_blank_land},
			{462, R.layout.page_hangqingcenter_zxhy},

			{463, R.layout.ipo_browser},

			{466, R.layout.view_stockocr_example},
			{467, R.layout.view_stockocr_result},
			{468, R.layout.view_stockocr_error},
            {469, R.layout.page_self_code_information},

			{470, R.layout.page_hangqing_common_list},
			{471, R.layout.page_hangqing_double_tab_common_list},

            {502, com.evtanix.ifind.market.R.layout.hq_page_sanban},
            {503, R.layout.hq_page_ganggu_new},
            {504, R.layout.hq_page_hugangtong},
            {506,com.evtanix.ifind.market.R.layout.hq_page_jijin},
            {508, R.layout.hq_page_quanqiu},
            {509, R.layout.bond_market_page },
            {518, R.layout.page_asset_rate },
			{519, R.layout.hq_page_foreign_futures },
			{520, R.layout.hq_page_zhaishijizhun },
			{522, R.layout.ifind_layout_hq_page_hk },
			{523, R.layout.ifind_layout_uk_stock_table },
			{524, R.layout.hq_page_kechuangban },
			{566, R.layout.page_call_auction_hs_container },
			{624,  R.layout.hk_etf_bankuai_page},
			{625,  R.layout.hq_page_gold_silver},
			{662, R.layout.page_call_auction_hk },
			{663, R.layout.page_dp_previous_data},
			{905, R.layout.page_call_auction_chance },
            {1001, R.layout.ifind_pagequeue_stock},
            {1002, R.layout.pagequeue_hangqing_multi_frame},
            {1003, R.layout.pagequeue_simple},
            {1006, R.layout.pagequeue_collection_toolbar},
            {1007, R.layout.page_draggable_pagequeue_center},
            {1012, R.layout.activity_voice_assistant},
            {1013, R.layout.activity_aime_assistant},
            {1014, R.layout.aime_voice_assistant_page},
            {1023, R.layout.pagequeue_call_auction_container},
			{2901, R.layout.component_stock_index_navi_bar},
			{2902, R.layout.component_market_order_navi_bar},
			{2904, R.layout.component_jishi_dde_navi_bar},
			{2906, R.layout.component_ggdde_order_navi_bar},


            { 49,	                        R.layout.page_zixun_focus_news },
			{622,	R.layout.page_pull_to_refresh_news_cjzc },
			{623,	R.layout.page_pull_to_refresh_news },

			{440,             R.layout.hangqing_sanban_f10_fencengbiaozhun },
			{441, R.layout.hangqing_sanban_f10_transaction_info },
            {493, R.layout.pagenavi_form_stock},
            {494, R.layout.page_form_stock_kline_section},
            {495, R.layout.page_classic_browser_container},
            { 496,				R.layout.page_formstock_list},
            { 498,				R.layout.page_formstock_search},
            {631,      R.layout.cache_page},
            { 636,        R.layout.personal_introduce},
			{ 637,     R.layout.my_question_list},
            { 642,          R.layout.page_my_page_container},
       		{ 639,       R.layout.page_my_page_visitor_mode },
			{638,	R.layout.page_hangqing_market_table_asset},
			{641,R.layout.page_exception_info_layout},
			{720,R.layout.firstpage_shouxi_more},
			{721,R.layout.firstpage_daily_hot_more},

			{722,R.layout.ifind_layout_other_daily_hot},

			{723, R.layout.my_page_wechat },
            { 733, R.layout.page_hangqing_us_etf_more},
            { 740, R.layout.page_self_repair_tool_upload_log },
			{787, R.layout.hummer_fullscreen_page },
            { 793, R.layout.page_hangqing_us_bankuai_table},
			{798, R.layout.page_hk_us_short_sale_analyze},

			{837, R.layout.kamis_common_page},

			{5005,R.layout.istrategy_create_sel_type},
			{5006,R.layout.istrategy_create_info_edit},
			{5007,R.layout.istrategy_create_edit_element},
			{5008,R.layout.istrategy_create_add_element},
			{5009,R.layout.istrategy_create_preview},
			{5010,R.layout.istrategy_create_complete},
			{5011,R.layout.istrategy_create_investment_idea},
			{5012,R.layout.istrategy_create_reason},
			{5013,R.layout.istrategy_create_sel_image},

			{5014,R.layout.istrategy_search},
			{5015,R.layout.istrategy_search_more},
			{5016,R.layout.istrategy_message_center},
			{5017,R.layout.istrategy_strategydetail_analyse},
			{5019,R.layout.istrategy_page_selfstock_setting},
			{5020,R.layout.page_stock_add},
			{5021,	R.layout.page_webview},

			{5024,R.layout.istrategy_elite_list},
			{5025,R.layout.istrategy_selected_i_strategy},
			{5026,R.layout.istrategy_fastest_rising},
			{5027,R.layout.istrategy_hot_collection},
			{5028,R.layout.istrategy_elite_list},

			{ 5029, R.layout.istrategy_hottest_section },
			{ 5030, R.layout.three_to_one_viewscroller },
			{ 5036, R.layout.page_three_to_one_landscape },
			{ 5037, R.layout.page_component_stock_detail_table },
			{ 5038, R.layout.page_webview },
			{ 5039, R.layout.page_information_webview },
			{ 5040,R.layout.page_caibao_detail_dragable },
			{ 5041,R.layout.page_caibao_detail_dragable_landscape },
			{ 5042,R.layout.page_caibao_detail_ylyc },
			{ 5043,R.layout.page_caibao_detail_ylyc_landscape },
			{ 5044,R.layout.page_bond_information },
			{ 5047, R.layout.istrategy_page_product_introduce},
			{ 5050,	R.layout.istrategy_page_software_share},
			{ 51, R.layout.istrategy_page_light_setting},
			{ 5053,	R.layout.istrategy_trade_orderorunwinding},
			{ 5054,	R.layout.istrategy_entrust_manager },
			{ 5055,	R.layout.istrategy_strategy_detail},
			{ 5056, R.layout.istrategy_strategydetail_relatezixun_listview_xinwen },
			{ 5057,R.layout.istrategy_strategydetail_relatezixun_listview_gonggao },
			{ 5058, R.layout.istrategy_strategydetail_relatezixun_listview_yanbao },
			{ 5059,R.layout.istrategy_relatezixun_detail_content },
			{ 5062,R.layout.istrategy_center },
			{ 5067,R.layout.personal_page_container },
			{ 5068,R.layout.istrategy_publishview },
			{ 5077,R.layout.istrategy_publish_preview },
			{ 5199,R.layout.page_my_standpoint_page },
			{ 5099,R.layout.publish_edit_view},
			{ 5069,R.layout.publish_photoselector },
			{ 5070,R.layout.photopreview },
			{ 5071,R.layout.istrategy_add_istrategy },

			{ 5074,R.layout.istrategy_strategy_list },
			{ 5076,R.layout.component_question_edit },
			{ 5078,R.layout.personal_information_page},
			{ 5086,R.layout.personal_attention_page},
			{ 5082,R.layout.istrategy_view_detail},
			{ 5083,R.layout.istrategy_live_chatlist},
			{ 5084,R.layout.istrategy_live_access_apply},
			{ 5085,R.layout.istrategy_live_roomdetail},
			{ 5087,R.layout.istrategy_page_video_live},
			{ 5088,R.layout.page_video_landscape},
			{ 5063,R.layout.component_dazongjiaoyi},
			{ 5965,R.layout.component_remark_edit},
			{ 5066,R.layout.simple_browser},
			{ 5080,R.layout.istrategy_page_collection_setting},
			{ 5090,R.layout.istrategy_member_search},
			{ 5091,R.layout.istrategy_stock_search},
			{ 5092,R.layout.istrategy_editview},
			{ 5095,R.layout.istrategy_relation_analysts},
			{ 5096,R.layout.istrategy_analyst_view},
			{ 5440,R.layout.pagenavi_strategy_manage},
			{ 5441,R.layout.istrategy_page_weituo_buy_stock},
			{ 5442,R.layout.istrategy_page_weituo_sale_stock},
			{ 5443,R.layout.istrategy_page_weituo_withdrawals},
			{ 5444,R.layout.istrategy_page_weituo_chichang},
			{ 5445,R.layout.istrategy_chicang_reason},
			{ 5101,R.layout.istrategy_selfcode_select_detail},
			{ 5100, R.layout.selfcode_annc_detail },
			{ 5108,	R.layout.selfcode_annc_pdfpage },
			{ 5102,   R.layout.istrategy_nomal_edit_page},
			{ 5105, R.layout.hxwebview },
			{ 5200, R.layout.istrategy_real_time_list_all },
			{ 5103, R.layout.istrategy_dynamic_message_list_more },
			{ 5106, R.layout.istrategy_strategydetail_transaction_record_more },
			{ 5107, R.layout.istrategy_luyan_center},
			{ 5111, R.layout.istrategy_opinion_view_more},
			{ 5112, R.layout.istrategy_fans_view_more},
			{ 5113, R.layout.luyan_report_web },
            {5114, R.layout.luyan_comment_view},
            {5115, R.layout.luyan_comment_review},
            {5116, R.layout.luyan_comment_preview},
			{ 5117, R.layout.istrategy_financial_report_view },
			{ 5118, R.layout.publish_finance_report },
			{ 5119, R.layout.istrategy_relation_repoters_more },
			{ 5120, R.layout.luyan_comment_detail_web },
			{ 5121, R.layout.luyan_cycle_jump_ctrl },
			{ 5123, R.layout.page_common_blank_land},
			{ 5633, R.layout.istrategy_msg_prompt_message},
			{ 5634, R.layout.istrategy_my_follow_page},
			{ 5635, R.layout.istrategy_msg_prompt_comment},
			{ 5124, R.layout.my_fans_page},
			{ 5125, R.layout.research_production},
			{ 5126, R.layout.istrategy_luyan_view_more },
			{ 5503, R.layout.new_report_center_my_collection_view},
			{ 5636, R.layout.fans_question_more},
			{ 5637, R.layout.my_attation_page},
			{ 5650, R.layout.luyan_layout_firstpage},
			{ 5651, R.layout.istrategy_layout_content_invest},
			{ 5652, R.layout.istrategy_pagequeue_luyan_firstpage},
			{ 5654, R.layout.luyan_super_call_open_account_page},
			{ 5655, R.layout.istrategy_luyan_detail_b},
			{ 5656, R.layout.istrategy_luyan_my_join_container},
			{ 5660, R.layout.istrategy_layout_content_invest_detail},
			{ 5657, R.layout.istrategy_luyan_living_room},
			{ 5658, R.layout.pdf_horizontal_scroll_view},
			{ 5659, R.layout.pdf_horizontal_scroll_view},
			{ 5663, R.layout.page_company_attritube},

			{ 5664, R.layout.page_personal_pdf_research_report_more},
			{ 5670, R.layout.white_confirm_browser},
			{ 5671, R.layout.audio_recording_page },
			{ 5673, R.layout.my_audio_publish_page },
			{ 5675, R.layout.luyan_create_page },
			{ 5678, R.layout.full_site_search_page },
			{ 5702, R.layout.page_common_string_input },
			{ 5703, R.layout.page_my_ruzhu_bank_card_input },
			{ 5704, R.layout.page_common_single_click },
			{ 5707, R.layout.page_my_ruzhu_section_input },
			{ 5720, R.layout.report_strategy_list },
			{ 9732, R.layout.page_realname_entry },
			{ 9733, R.layout.page_realname_entry_input },
			{ 5723, R.layout.ifind_layout_wechat_clause },

			{ 5800, R.layout.page_push_announce_layout },
			{ 5801, R.layout.page_scan_scanning},
			{ 5802, R.layout.page_scan_result},
			{ 5803, R.layout.page_qrcode},

			{ 5900, R.layout.im_base_default_container_flow},

			{ 8020, R.layout.economic_information_layout },

			{ 10350, R.layout.ifind_layout_hotupdate_install },


			{ 11000, R.layout.page_risk_sign_suitable_protocol},
			{ 11010, R.layout.page_roadshow_center},
			{ 11050, com.evtanix.ifind.market.R.layout.simple_browser_privacy},
			{ 11073, R.layout.page_special_tools_new},
			{ 11076, R.layout.page_terminal_teaching_center},
			{ 11100, R.layout.ifind_page_index_setting},
			{ 11077, R.layout.ifind_page_tech_introduce},
			{ 11078, R.layout.page_rmbk_list},
			{ 11079, R.layout.page_follow_daily_hot_page},
			{ 11110, R.layout.page_large_fund_trend},
            {11122, com.evtanix.ifind.market.R.layout.page_mobile_countrycode_select_layout},
			{11123, R.layout.page_kline_forecast},
			{11125, R.layout.page_dxjl_setting},
			{11126, R.layout.page_dxjl_declare},
			{ 1018, R.layout.gangmeigu_wlnxlb_page_layout },
            { 11131, R.layout.usercontrol_info_tool_layout },
			{ 11155, R.layout.page_main_forces_filter },
			{ 20000, R.layout.page_tech_introduce },
			{ 20001, R.layout.page_mytech_setting },
			{ 20002, R.layout.page_index_setting },
			{ 20003, R.layout.page_tech_setting_cfxf },
			{ 20004, R.layout.page_add_tech },


			{ 12, R.layout.page_gg_kline_h_new  },
			{ 13, R.layout.page_gg_fenshi_h_new  },
			{ 800, R.layout.page_gg_fenshi_h_new_five  },
			{ 802, R.layout.page_dp_fenshi_h_new_five  },
			{ 14, R.layout.page_dp_kline_h_new  },
			{ 15, R.layout.page_dp_fenshi_h_new  },
			{ 20703, R.layout.page_hushen_fund_fenshi_h  },
			{ 20704, R.layout.page_hushen_fund_kline_h  },
			{ 812, R.layout.page_hushen_fund_fenshi_h_five },
			{ 20450, R.layout.page_a50_fenshi_h_new  },
			{ 808, R.layout.page_a50_fenshi_h_new_five  },
			{ 20233, R.layout.page_hk_dp_fenshi_h  },
			{ 20234, R.layout.page_hk_dp_kline_h  },
			{ 805, R.layout.page_hk_dp_fenshi_h_five  },
			{ 571, R.layout.page_oversea_index_fenshi_h },
			{ 811, R.layout.page_oversea_index_fenshi_h_five  },
			{ 239, R.layout.page_metal_dp_fenshi_h },
			{ 240, R.layout.page_metal_dp_kline_h },
			{ 801, R.layout.page_metal_dp_fenshi_h_five  },
			{ 20424, R.layout.page_sh_gold_fenshi_h_new  },
			{ 20425, R.layout.page_sh_gold_kline_h_new  },
			{ 809, R.layout.page_sh_gold_fenshi_h_new_five  },
			{ 303, R.layout.page_us_fenshi_h  },
			{ 304, R.layout.page_us_kline_h  },
			{ 804, R.layout.page_us_fenshi_h_five  },
			{ 5376, R.layout.page_lundon_metal_fenshi_h },
			{ 5378, R.layout.page_lundon_metal_kline_h },
			{ 810, R.layout.page_lundon_metal_fenshi_h_five  },
			{ 20336, R.layout.page_guozhai_fenshi_h_new  },
			{ 20338, R.layout.page_guozhai_kline_h_new  },
			{ 806, R.layout.page_guozhai_fenshi_h_new_five  },
			{ 10316, R.layout.page_qiquan_fenshi_h_new  },
			{ 10317, R.layout.page_qiquan_kline_h_new  },
			{ 807, R.layout.page_qiquan_fenshi_h_new_five  },

			{ 813, R.layout.page_qihuo_fenshi_h_new_five},
			{ 222, R.layout.page_hk_fenshi_h  },
			{ 803, R.layout.page_hk_fenshi_h_five  },
			{ 229, R.layout.page_hk_kline_h  },
			{ 150, R.layout.multiple_tech_edit_page},
			{ 151, R.layout.main_indicator_edit_page},
			{ 11166, R.layout.component_asset_price_table_view }
				};
	}

    /**
     * Copies every id-to-layout pair from the given array into extraLayouts, making them visible
     * to the next lookup. Calls build on each other: rows from earlier calls stay, and a later
     * call that repeats an id supersedes the earlier value. The passed array itself is not kept;
     * only its pairs are copied.
     */
    public static void addLayouts(SparseIntArray layouts){
        // If the Robust proxy reports the call as supported, the patched code has already handled
        // it, so this method returns without touching extraLayouts. The Class array describes the
        // single SparseIntArray parameter and Void.TYPE the missing return value.
        if(PatchProxy.proxy(new Object[]{layouts}, null, changeQuickRedirect, true, 43766, new Class[]{SparseIntArray.class}, Void.TYPE).isSupported){
            return;
        }
        // Creates the shared map lazily. This runs before the null check on the argument, so
        // addLayouts(null) still leaves extraLayouts non-null, which only makes findLayoutResource
        // look in an empty map.
        if(extraLayouts == null){
            extraLayouts = new SparseIntArray();
        }
        // A null argument adds nothing, and an empty array leaves the loop without a single pass.
        if(layouts != null){
            // Walks the array by index rather than by key; SparseIntArray keeps its keys in
            // ascending order, so keyAt(i) and valueAt(i) give the i-th pair in that order.
            for(int i = 0; i < layouts.size(); i++){
                int id = layouts.keyAt(i);
                int layoutRes = layouts.valueAt(i);
                // SparseIntArray.append is the fast path when the key is larger than every key
                // already present; otherwise it behaves like put. An id already in the map
                // therefore has its layout replaced, never duplicated. For example, adding 5 to
                // 100 and then 5 to 200 leaves 5 mapped to 200.
                extraLayouts.append(id, layoutRes);
            }
        }
    }

	/**
	 * Does the actual lookup for resolveLayoutId. Order of search: the proxy, then extraLayouts,
	 * then layoutTable from its first row down; 0 means the id is known to neither source. For
	 * example, with no extras, id 5 matches the row {5, page_gg_kline} and returns that layout,
	 * while id 1 matches no row and returns 0.
	 */
	private static int findLayoutResource(int id){
        // The int argument is boxed so that it fits the proxy's Object array, and Integer.TYPE
        // declares both the parameter and the return type as int.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 43765, new Class[]{Integer.TYPE}, Integer.TYPE);
        // A supported result carries the patched lookup's answer as an Integer; casting and
        // unboxing it returns that value and skips both maps below.
        if(result.isSupported){
            return (Integer) result.result;
        }
		// Starts at 0, and 0 is also what the method returns when the scan finds nothing, so
		// callers must treat 0 as "no layout" rather than as a resource.
		int id_layout = 0;
		// Checked first so that a layout registered through addLayouts overrides a fixed row with
		// the same id. For example, if id 5 was added with layout X, id 5 resolves to X and
		// page_gg_kline is never reached.
		if(extraLayouts != null){
            // The default of 0 doubles as "absent", so an id that was added with layout 0 cannot
            // be told apart from a missing id and falls through to the fixed table.
            int layout = extraLayouts.get(id, 0);
            if(layout != 0){
                return layout;
            }
		}
		// A linear scan over a few hundred rows on every lookup that misses the extras; its cost
		// grows with the table, and breaking on the first hit is what makes the earliest of any
		// duplicate rows the one returned.
		for(int[] el : layoutTable){
			// Compares only element 0, the page id; element 1 is taken as the result once the ids
			// match.
			if(id == el[0]){
				id_layout = el[1];
				// Logs the page id, not the layout id, under the tag LayoutID, and only for hits
				// in the fixed table; hits in extraLayouts and misses are not logged.
				Log.debug("LayoutID", "" + id);
				break;
			}
		}
		// Either the layout from the first matching row or 0 when the loop ends without a match.
		return id_layout;
	}

	/**
	 * Public way to turn a page id into a layout resource. It has its own proxy hook ahead of
	 * findLayoutResource, so a patch can replace the lookup at either level. Callers should check
	 * for 0 before using the result as a resource id, since an unknown id yields 0.
	 */
	public static int resolveLayoutId(int id){
        // If the proxy reports the call as supported, its Integer result is returned directly and
        // findLayoutResource is not called at all.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 43764, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
		// Delegates the whole lookup, so the extras-before-table order and the 0-on-miss rule come
		// from findLayoutResource unchanged.
		int id_layout = findLayoutResource(id);
		return id_layout;
	}
}
