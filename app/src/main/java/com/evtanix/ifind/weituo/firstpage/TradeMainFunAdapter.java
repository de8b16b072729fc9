/*
 * Adapts a list of function entries into rows drawn in one of two layouts, chosen by the style
 * field: an icon cell or a text row. setFuncList copies the entries into the adapter's own list.
 * getView inflates a layout, or reuses the recycled view through the ViewHolder kept in its tag,
 * then binds the title, subtitle and icon. In icon style it also adds badges built from each
 * entry's extras map, and some entry ids read the latest account and a stored count.
 * onFuncDataChanged swaps one entry's extras by id and redraws. The style defaults to 0, so no
 * layout is inflated until setStyle sets STYLE_ICON or STYLE_TEXT.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易首页功能项 {@link android.widget.GridView} 的适配器和 {@link android.widget.ListView} 的数据适配器
 */
@SuppressWarnings("FieldCanBeLocal")
public class TradeMainFunAdapter extends BaseAdapter implements TradeMainFunMgr.ITradeMainFunContract {

    private static final String LOG_TAG = "TradeMainFunAdapter";

    /**
     * 图标样式
     */
    public static final int STYLE_ICON = 1;
    /**
     * 文本样式
     */
    public static final int STYLE_TEXT = 2;
    /**
     * 融资融券样式
     */
    private boolean rzrqMode = false;
    /**
     * 功能项列表数据
     */
    private List<TradeMainFunEntity.FuncEntity> funcList;
    /**
     * 去掉 &lt;red&gt; 标签后，结束位置需要前移的长度
     */
    private static final int RED_TAG_TRIM = "<red>".length();
    /**
     * NEW 提示文本
     */
    private static final String NEW_TIP_TEXT = "NEW";
    /**
     * 当前的风格类型 {@link #STYLE_ICON} {@link #STYLE_TEXT}
     */
    private int style;

    /**
     * Used to inflate layouts, look up resources and drawable identifiers, and resolve skin
     * colors.
     */
    private Context context;

    /**
     * Nothing else is set up here: the list stays null, so getCount returns 0 until setFuncList is
     * called.
     */
    public TradeMainFunAdapter(Context context) {
        this.context = context;
    }


    /**
     * Wraps the whole string and colors only the range from start (inclusive) to end (exclusive)
     * with the skin color. SPAN_EXCLUSIVE_INCLUSIVE would stretch the color over text inserted at
     * the end, which matters only if the text is edited later.
     */
    private SpannableStringBuilder buildColoredText(String target, int start, int end, int colorResid) {
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        builder.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(context, colorResid)),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Returns false for null or empty values. Any value starting with "http", including "https",
     * is loaded through ImageLoader in getView.
     */
    private boolean isHttpIcon(String icon) {
        return !TextUtils.isEmpty(icon) && icon.startsWith("http");
    }

    /**
     * Runs only when the extras map is non-null and non-empty, so the helpers below can call
     * getExtra() without a null check. The NEW tip is bound first for every such entry. The
     * id-specific helpers run after it, so the stock apply helper can replace that tip with its
     * own badge.
     */
    private void bindBadge(ViewHolder holder, TradeMainFunEntity.FuncEntity entry) {
        if (entry.hasExtra()) {
            bindNewTip(holder, entry);
            if (-100 == entry.getId()) {
                bindStockApplyTip(holder, entry);
            } else if (-101 == entry.getId() || -103 == entry.getId()) {
                bindYieldPeriod(holder, entry);
            }
        }
    }

    /**
     * Entry -106 gets a flat white skin color; every other entry gets the selector drawable, which
     * reacts to pressed state.
     */
    private void applyItemBackground(View target, TradeMainFunEntity.FuncEntity entity) {
        if (-106 != entity.getId()) {
            target.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        } else {
            target.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF));
        }
    }

    /**
     * Compared with the account's getQsId() in bindYieldPeriod to give entry -103 a fixed subtitle
     * instead of its yield and period.
     */
    private static final String SPECIAL_ACCOUNT_TYPE = "59";

    /**
     * 绑定条件单个数提示
     *
     * @param holder VH
     */
    private void bindControlCount(ViewHolder holder) {
        // Passed as the first argument to SPUtils.getInt, together with the per-account key built
        // below.
        String _controlCount = "controlData";
        // Uses the same 119 lookup as bindYieldPeriod. When it returns null, the plain "new" text
        // is shown, the same as for a zero count.
        BaseAccount yzAccount = WeituoAccountUtils.getLatestAccount(119);
        if (yzAccount != null) {
            // Joins four account fields with no separator, so a stored count belongs to one
            // account identity.
            String _accountKey = yzAccount.getAccount() + yzAccount.getQsId() + yzAccount.getLoginAccount()
                    + yzAccount.getAccountType();
            // The default of 0 covers accounts with no stored count, and those take the plain
            // "new" text branch.
            int controlCount = SPUtils.getInt(_controlCount, _accountKey, 0);
            Log.d(LOG_TAG, "_controlCount = " + controlCount + "_accountkey = " + _accountKey);
            if (controlCount == 0) {
                holder.explainView.setText(context.getResources().getString(R.string.tjd_text_new));
            } else {
                final String regionalHead = context.getResources().getString(R.string.tjd_text_head);
                final String regionalBelow = context.getResources().getString(R.string.tjd_text_below);
                // The count is padded with a space on each side, and the colored span takes in
                // both spaces. Example: head of length 4 and count 12 give the label " 12 ", so
                // the span runs from index 4 to index 8 of the joined string.
                final String _controlCountLabelRight = " " + String.valueOf(controlCount) + " ";
                final String explainText = regionalHead + _controlCountLabelRight + regionalBelow;
                SpannableStringBuilder explainSpannable = buildColoredText(explainText, explainText.indexOf(_controlCountLabelRight)
                        , (regionalHead + _controlCountLabelRight).length(), R.color.ifind_wt_dryk_red_color);
                holder.explainView.setText(explainSpannable);
            }
        } else {
            // With no account there is no key to read a count from, so the same text as the
            // zero-count case is used.
            holder.explainView.setText(context.getResources().getString(R.string.tjd_text_new));
        }
    }

    /**
     * 绑定年化收益率、周期
     *
     * @param holder VH
     * @param entry  {@link TradeMainFunEntity.FuncEntity}
     */
    private void bindYieldPeriod(ViewHolder holder, TradeMainFunEntity.FuncEntity entry) {
        // Called only from bindBadge, after hasExtra, so the extras map is non-empty here.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // For entry -103, an account whose qsId matches SPECIAL_ACCOUNT_TYPE gets a fixed
        // subtitle, and the extras are not read.
        if (-103 == entry.getId() && account != null && (TextUtils.equals(account.getQsId(), SPECIAL_ACCOUNT_TYPE))) {
            holder.explainView.setText(context.getResources().getString(R.string.pa_xj_subtitle));
        } else {
            Map<String, String> stringStringMap = entry.getExtra();
            String yieldSpec = "yield";
            // Keys carry the entry id as a suffix. For id -101, the keys are "yield-101" and
            // "period-101".
            String yield = stringStringMap.get(yieldSpec + entry.getId());
            String period = stringStringMap.get("period" + entry.getId());
            // If either value is missing, explainView keeps the subtitle that getView set before
            // bindBadge ran.
            if (!TextUtils.isEmpty(period) && !TextUtils.isEmpty(yield)) {
                String explain = period + yield;
                // The period comes first and the yield is appended, so the red span runs from the
                // start of the yield to the end of the string.
                int redTagStartIndex = explain.indexOf(yield);
                SpannableStringBuilder builder = buildColoredText(explain, redTagStartIndex, explain.length(), R.color.ifind_wt_dryk_red_color);
                holder.explainView.setText(builder);
            }
        }
    }

    /**
     * 绑定 NEW 文本提示
     *
     * @param holder VH
     * @param entity {@link TradeMainFunEntity.FuncEntity}
     */
    private void bindNewTip(ViewHolder holder, TradeMainFunEntity.FuncEntity entity) {
        // The key is "newTip" plus the id, for example "newTip-100". The value must be exactly the
        // string "1".
        String newTip = "newTip";
        final int rzrqTipTagNewTip = 1;
        // Nothing is hidden here: getView sets supportTipView to GONE before bindBadge, so
        // recycled views do not keep a stale tip.
        if (TextUtils.equals(String.valueOf(rzrqTipTagNewTip),
                entity.getExtra().get(newTip + entity.getId()))) {
            holder.supportTipView.setTextColor(context.getResources().getColor(R.color.wt_zqti_color));
            holder.supportTipView.setVisibility(View.VISIBLE);
            holder.supportTipView.setGravity(Gravity.CENTER);
            holder.supportTipView.setText(NEW_TIP_TEXT);
            holder.supportTipView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.rzrq_support_tip_bg));
        }
    }

    /**
     * 绑定新股新债申购的提示数量
     *
     * @param holder VH
     * @param entry  {@link TradeMainFunEntity.FuncEntity}
     */
    private void bindStockApplyTip(ViewHolder holder, TradeMainFunEntity.FuncEntity entry) {
        // Unlike the other extras, these two keys have no id suffix.
        Map<String, String> extra = entry.getExtra();
        String stockApplyTipKey = "stockApplyTip";
        String stockApplyTip = extra.get(stockApplyTipKey);
        String zqTipKey = "zqtip";
        String zqtip = extra.get(zqTipKey);
        if (!TextUtils.isEmpty(stockApplyTip)) {
            // Both indexes are taken in the tagged string. Text before "<red>" is unchanged when
            // the tags are stripped, so start stays valid, but endT must move left by the length
            // of "<red>".
            int start = stockApplyTip.indexOf("<red>");
            int endT = stockApplyTip.indexOf("</red>");
            if (start > -1 && endT > -1) {
                // Example: "今日有<red>2</red>只" gives start 3 and endT 9. The stripped text is
                // "今日有2只", and the range 3 to 4 covers only "2".
                String origin = stockApplyTip.replace("<red>", "").replace("</red>", "");
                SpannableStringBuilder stringBuilder = ApplyCommUtil.buildColoredText(context, origin
                        , start, endT - RED_TAG_TRIM, R.color.ifind_wt_dryk_red_color);
                holder.explainView.setText(stringBuilder);
            } else {
                // If either tag is missing, the text is shown as received, without stripping the
                // tag that is present.
                holder.explainView.setText(stockApplyTip);
            }
        } else {
            // An empty or absent tip falls back to the fixed placeholder text.
            holder.explainView.setText("今日有新股--只");
        }
        // This runs after bindNewTip, so a "1" here replaces any NEW tip with the 中签 text and
        // background.
        if (TextUtils.equals(zqtip, "1")) {
            String zqNew = "中签";
            holder.supportTipView.setText(zqNew);
            holder.supportTipView.setTextColor(context.getResources().getColor(R.color.wt_zqti_color));
            holder.supportTipView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.zq_tip_bg));
            holder.supportTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the extras on the first entry whose id equals func and stops there. The adapter is
     * refreshed even when no entry matches.
     */
    @Override
    public void onFuncDataChanged(int func, Map<String, String> extras) {
        // With no data there is nothing to update, and the refresh is skipped.
        if (funcList == null || funcList.isEmpty()) {
            return;
        }
        for (TradeMainFunEntity.FuncEntity entity : funcList) {
            if (entity != null && entity.getId() == func) {
                entity.setExtra(extras);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cached in the row view's tag. The icon layout fills the icon, title, explain and supportTip
     * views; the text layout fills the title, explain, icon, arrow and bottomLine views.
     */
    public static class ViewHolder {
        /**
         * Used in both styles, but icons are loaded by different rules in each.
         */
        ImageView iconView;
        /**
         * 功能项标题
         */
        TextView titleView;
        /**
         * 功能项提示文本
         */
        TextView explainView;
        /**
         * 仅在图标模式下使用
         */
        TextView supportTipView;
        /**
         * 仅在文本模式下使用
         */
        ImageView arrowView;
        /**
         * 底部分隔线，仅在文本模式下使用
         */
        View bottomLine;

        ViewHolder() {
        }
    }

    /**
     * Get all function list entities of current adapter
     *
     * @return list
     */
    public List<TradeMainFunEntity.FuncEntity> getFuncList() {
        // Returns the adapter's own list, not a copy, and null until setFuncList has received a
        // non-null list. Changing it does not refresh the adapter.
        return funcList;
    }

    /**
     * 设置Adapter的数据
     *
     * @param entityList 新的数据源
     */
    public void setFuncList(List<TradeMainFunEntity.FuncEntity> entityList) {
        // A null argument is ignored: the old data stays and no refresh happens.
        if (entityList == null) {
            return;
        }
        if (funcList == null) {
            funcList = new ArrayList<>();
        }
        if (!funcList.isEmpty()) {
            funcList.clear();
        }
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen. The entity objects are shared, which lets onFuncDataChanged change their
        // extras in place.
        funcList.addAll(entityList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 until a list is set, so the view does not ask for rows before then.
        return funcList != null ? funcList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check: position must be below getCount().
        return funcList != null ? funcList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the function id as the item id, so ids may be negative, such as -100.
        return funcList != null ? funcList.get(position).getId() : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is set here only when a new layout is inflated; otherwise it is read back from
        // the recycled view's tag.
        ViewHolder holder = null;
        TradeMainFunEntity.FuncEntity entity = null;
        // When the list is null or too short, entity stays null and convertView is returned
        // unchanged.
        if (funcList != null && funcList.size() > position) {
            entity = funcList.get(position);
        }
        if (entity != null) {
            if (STYLE_ICON == style) {
                if (convertView == null) {
                    // Inflates with a null parent, which is why InflateParams is suppressed.
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_weituo_main_function_item, null);
                    holder = new ViewHolder();
                    holder.iconView = (ImageView) convertView.findViewById(R.id.img_fun_item);
                    holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.explainView = (TextView) convertView.findViewById(R.id.tv_explain);
                    holder.supportTipView = (TextView) convertView.findViewById(R.id.tv_support_tip);
                    convertView.setTag(holder);
                }
                if (holder == null) {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Sets the background first, so -106 and the other entries each get their own
                // background on reuse.
                applyItemBackground(convertView, entity);
                holder.titleView.setText(entity.getTitle());
                holder.titleView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_wt_qsname_text_color));
                // Entry -102 builds its explain text from the stored per-account count instead of
                // the subtitle.
                if (entity.getId() == -102) {
                    bindControlCount(holder);
                } else {
                    holder.explainView.setText(entity.getSubTitle());
                    holder.explainView.setTextColor(HxThemeManager.getSkinColor(context, R.color.wt_account_text_color));
                }
                // Icons are resolved in this order: an http URL is loaded by ImageLoader, with
                // icon_jqqd as the fallback image; a numeric string is parsed as a resource id;
                // any other value is looked up as a drawable name in the app package.
                // getIdentifier returns 0 when no drawable has that name.
                if (isHttpIcon(entity.getIcon())) {
                    ImageLoader.getInstance().displayImage(entity.getIcon(), holder.iconView
                            , HexinUtils.getDisplayImageOptions(R.drawable.icon_jqqd, R.drawable.icon_jqqd, R.drawable.icon_jqqd));
                } else {
                    if (HexinUtils.isNumeric(entity.getIcon())) {
                        SkinManager.getInstance().setImageResource(holder.iconView, Integer.parseInt(entity.getIcon()));
                    } else {
                        String pkg = context.getPackageName();
                        int resource = context.getResources().getIdentifier(entity.getIcon(), "drawable", pkg);
                        SkinManager.getInstance().setImageResource(holder.iconView, resource);
                    }
                }
                // Hides the tip before the badges are bound, so a recycled cell shows a tip only
                // if this entry's extras ask for one.
                holder.supportTipView.setVisibility(View.GONE);
                bindBadge(holder, entity);
            } else if (STYLE_TEXT == style) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_weituo_main_function_item_text, null);
                    holder = new ViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.text);
                    holder.explainView = (TextView) convertView.findViewById(R.id.tip);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                    holder.arrowView = (ImageView) convertView.findViewById(R.id.image);
                    holder.bottomLine = convertView.findViewById(R.id.line_bottom);
                    convertView.setTag(holder);
                }
                if (holder == null) {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.titleView.setText(entity.getTitle());
                holder.explainView.setText(entity.getSubTitle());
                holder.titleView.setText(entity.getTitle());
                holder.titleView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_wt_qsname_text_color));
                holder.arrowView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));
                holder.explainView.setTextColor(HxThemeManager.getSkinColor(context, R.color.wt_account_text_color));
                holder.bottomLine.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_wt_firstpage_bg_color));
                // In rzrqMode the bottom divider is hidden for the row being bound.
                if (rzrqMode) {
                    holder.bottomLine.setVisibility(View.GONE);
                }
                // Changes the title's layout params in place to set the left margin: 16dp with no
                // icon, 10dp with an icon.
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
                if (TextUtils.isEmpty(entity.getSubTitle())) {
                    holder.explainView.setVisibility(View.GONE);
                } else {
                    holder.explainView.setVisibility(View.VISIBLE);
                }
                // Unlike icon style, a non-empty icon here always goes to ImageLoader, with no
                // numeric or drawable-name path.
                if (TextUtils.isEmpty(entity.getIcon())) {
                    holder.iconView.setVisibility(View.GONE);
                    titleParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    titleParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    ImageLoader.getInstance().displayImage(entity.getIcon(), holder.iconView
                            , HexinUtils.getDisplayImageOptions(R.drawable.icon_jqqd, R.drawable.icon_jqqd, R.drawable.icon_jqqd));
                }
                // Resolves the day-theme key of the selector before the skin manager applies it as
                // the background.
                SkinManager.getInstance().setBackgroundResource(convertView, HxThemeManager.resolveDayKey(context, R.drawable.selector_weituo_firstpage_item_bg));
            }
            // Sets the title as the content description, which screen readers announce.
            if (convertView != null) convertView.setContentDescription(entity.getTitle());
        }
        return convertView;
    }

    /**
     * 设置融资融券类型
     *
     * @param rzrq true 融资融券样式，否则普通样式
     */
    public void setRzrqMode(boolean rzrq) {
        // Does not refresh the adapter, so only rows bound after this call use the new mode.
        this.rzrqMode = rzrq;
    }

    /**
     * @param style {@link #STYLE_TEXT} {@link #STYLE_ICON}
     */
    public void setStyle(int style) {
        // Does not refresh the adapter. Values other than STYLE_ICON and STYLE_TEXT make getView
        // return convertView unbound.
        this.style = style;
    }
}
