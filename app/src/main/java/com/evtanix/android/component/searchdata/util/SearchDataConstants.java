/*
 * Holds the search data type strings and the preference and request keys, plus static helpers for
 * the search screens. getHintByType builds a type-to-bean map from four string-array resources
 * through loadSearchDataBean, then looks up the hint for the given type. checkPermissions scans
 * permission results and can open showPermissionDialog, which offers a route to the app settings
 * screen. setSpaceFilter blocks space input in an EditText. No helper keeps state between calls.
 */
package com.evtanix.android.component.searchdata.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索数据相关常量与工具方法
 */
public class SearchDataConstants {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SEARCH_DATA_PREF_NAME = "hx_search_data";
    public static final String SEARCH_REQUEST_KEY = "searchRequest";
    // 搜索数据类型 - 宏观
    public static final String MACRO_TYPE = "macro";
    // 搜索数据类型 - 股市
    public static final String STOCK_TYPE = "stock";
    // 搜索数据类型 - 基金
    public static final String FUND_TYPE = "fund";
    // 搜索数据类型 - 非上市公司
    public static final String UNLISTED_COMPANY_TYPE = "unlisted-company";
    // 搜索数据类型 - PP数据
    public static final String PP_TYPE = "pp";
    public static final String NAME_KEY = "name";
    public static final String ID_KEY = "id";



    /**
     * Reads the array as type, value and hint, in that order. An array with fewer than three items
     * gives a bean with none of these set, and any items after the third are ignored.
     */
    private static SearchDataBean loadSearchDataBean(Context context, int stringArrId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(stringArrId)}, null,
                changeQuickRedirect, true, 31027, new Class[]{Context.class, int.class},
                SearchDataBean.class);
        if (patchResult.isSupported) {
            return (SearchDataBean) patchResult.result;
        }
        String[] strArr = context.getResources().getStringArray(stringArrId);
        SearchDataBean searchDataBean = new SearchDataBean();
        if (strArr.length >= 3) {
            searchDataBean.setType(strArr[0]);
            searchDataBean.setValue(strArr[1]);
            searchDataBean.setHint(strArr[2]);
        }
        return searchDataBean;
    }

    /**
     * 根据搜索数据的类型获取本地对应的提示词
     *
     * @param typeStr type
     * @return String
     */
    public static String getHintByType(String typeStr, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{typeStr, context}, null, changeQuickRedirect,
                true, 31025, new Class[]{String.class, Context.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result = null;
        // Returns null without reading resources when either argument is null.
        if (typeStr == null || context == null) {
            return result;
        }
        // The map is rebuilt from resources on every call, and a type with no matching array entry
        // yields null.
        Map<String, SearchDataBean> searchDataMap = buildSearchDataMap(context);
        SearchDataBean searchDataBean = searchDataMap.get(typeStr);
        if (searchDataBean != null) {
            result = searchDataBean.getHint();
        }
        return result;
    }

    /**
     * 检查权限，有被拒绝的权限时可弹框提示
     *
     * @param activity          activity 对象
     * @param list              permission
     * @param isShowRefuseDlg   是否弹框
     * @param permissionMessage message
     */
    public static boolean checkPermissions(Activity activity,
            ArrayList<HeXinCheckPermissions.PermissionEle> list,
            boolean isShowRefuseDlg,
            String permissionMessage) {
        /*
         * 返回是否被拒绝权限
         */
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{activity, list, new Byte(isShowRefuseDlg ? (byte) 1 : (byte) 0), permissionMessage},
                null, changeQuickRedirect, true, 31029,
                new Class[]{Activity.class, ArrayList.class, boolean.class, String.class},
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        boolean result = false;
        // A null list returns false and shows no dialog, even when isShowRefuseDlg is true.
        if (null != list) {
            // The loop stops at the first element that is not granted; an empty list leaves the
            // result false.
            for (HeXinCheckPermissions.PermissionEle permissionEle : list) {
                if (!permissionEle.granted) {
                    result = true;
                    break;
                }
            }
            // The dialog appears only when at least one permission is denied and the caller asked
            // for it.
            if (result && isShowRefuseDlg) {
                showPermissionDialog(activity, permissionMessage);
            }
        }
        return result;
    }

    /**
     * 权限不足弹出框
     *
     * @param activity Activity
     * @param message  permission message
     */
    public static void showPermissionDialog(final Activity activity, String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, null, changeQuickRedirect, true,
                31028, new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }

        // Nothing is shown when activity is null or on versions below API 23 (M), where runtime
        // permissions do not exist.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity,
                    android.R.style.Theme_DeviceDefault_Dialog_Alert);
            // The dialog cannot be cancelled, so only its buttons close it: cancel just dismisses,
            // while the settings button dismisses and then opens the app's settings page.
            CustomDialog dialog = builder.setMessage(message).setCancelable(false).setNegativeButtonRes(
                    com.evtanix.ifind.android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 31032, new Class[]{DialogInterface.class, int.class},
                                    void.class).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }).setPositiveButtonRes(com.evtanix.form.R.string.setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                            false, 31031, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    HeXinCheckPermissions.openAppSettings(activity);
                }
            }).create();
            TextView tv = dialog.getMessageView();
            if (tv != null) {
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // Top and bottom margins are set to the search_first_15 dimension and side margins
                // to 0, but only when the message view uses margin layout params; otherwise its
                // layout is left as it is.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    int defaultMargin = activity.getResources()
                            .getDimensionPixelSize(com.evtanix.form.R.dimen.search_first_15);
                    marginParams.setMargins(0, defaultMargin, 0, defaultMargin);
                    // The changed params are set again so the view applies the new margins.
                    tv.setLayoutParams(marginParams);
                }
            }
            dialog.show();
        }
    }

    /**
     * 构建搜索数据类型到搜索数据构建的映射表
     *
     * @param context Context
     * @return Map
     */
    private static Map<String, SearchDataBean> buildSearchDataMap(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                31026, new Class[]{Context.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        // Each bean is keyed by its own type string. A bean from an array shorter than three gets
        // a null key, which HashMap accepts. If two arrays share a type, the one put later wins;
        // the order is macro, stock, unlisted company, fund.
        Map<String, SearchDataBean> result = new HashMap<>();
        SearchDataBean marcoSearchDataBean = loadSearchDataBean(context, R.array.search_data_marco);
        result.put(marcoSearchDataBean.getType(), marcoSearchDataBean);
        SearchDataBean stockDataBean = loadSearchDataBean(context, R.array.search_data_stock);
        result.put(stockDataBean.getType(), stockDataBean);
        SearchDataBean unlisted_companyDataBean =
                loadSearchDataBean(context, R.array.search_data_unlisted_company);
        result.put(unlisted_companyDataBean.getType(), unlisted_companyDataBean);
        SearchDataBean fundDataBean = loadSearchDataBean(context, R.array.search_data_fund);
        result.put(fundDataBean.getType(), fundDataBean);
        return result;
    }

    /**
     * 过滤空格输入
     *
     * @param editText edit
     */
    public static void setSpaceFilter(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 31030,
                new Class[]{EditText.class}, void.class).isSupported) {
            return;
        }
        if (editText != null) {
            // setFilters replaces any filters already on the EditText, such as a length limit,
            // with this single filter.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    PatchProxyResult patchResult = PatchProxy.proxy(
                            new Object[]{source, new Integer(start), new Integer(end), dest,
                                    new Integer(dstart), new Integer(dend)},
                            this, changeQuickRedirect, false, 31033,
                            new Class[]{CharSequence.class, int.class, int.class, Spanned.class,
                                    int.class, int.class},
                            CharSequence.class);
                    if (patchResult.isSupported) {
                        return (CharSequence) patchResult.result;
                    }
                    // source is the text being inserted. Only text equal to exactly one space is
                    // replaced with an empty string and so dropped; returning null keeps the
                    // input. Typing a space is blocked, but pasting "a b" keeps its space.
                    boolean isSpace = source.equals(" ");
                    if (isSpace) {
                        return "";
                    } else {
                        return null;
                    }
                }
            };
            editText.setFilters(filters);
        }
    }
}
