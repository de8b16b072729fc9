/*
 * Shows the records for the user returned by TradeProxy.getUserId() as a paged list, with a header
 * row and an empty-state view. onFinishInflate builds the header, adapter and listeners, and
 * onForeground restyles the page, refreshes the header and asks for the first page. loadNextPage
 * requests PAGE_SIZE records at offset nextStart through HHBRequester. requestSucceed parses the
 * JSON array into HHBGameRecordModel items and posts them into RecordAdapter. nextStart, hasMore
 * and idle are shared by loadNextPage, both request callbacks and onScroll, which asks for more
 * near the end of the list. Tapping a row opens that record's rank page, and the empty view's
 * button opens the join frame.
 */
package com.evtanix.ifind.weituo.hhb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own request, item-click and scroll listener. The header view takes list position 0,
 * so each adapter index is one less than its list position.
 */
public class HHBGameRecordPage extends HexinAbsListView implements Component,
        HHBRequester.HHBRequestListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Robust hot-patch hook: when PatchProxy reports a patch as supported for a guarded method,
     * that method returns early, with the patch's result where it has one, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HHBGameRecordListView";
    private static final int PAGE_SIZE = 10;
    /**
     * Ranks 1 to 3 get medal icons in bindRecord, and 0 means unranked; missing ranks parse to 0
     * through optInt.
     */
    private static final int RANK_FIRST = 1;
    private static final int RANK_SECOND = 2;
    private static final int RANK_THIRD = 3;
    private static final int NO_RANK = 0;
    // 显示排名的上限
    private static final int MAX_RANKED = 50;
    /**
     * Worked through in onScroll: the next page is requested once the last visible position passes
     * totalItemCount minus this value.
     */
    private static final int LOAD_MORE_THRESHOLD = 3;
    private static final int MAX_RECORDS = 100;

    /**
     * 查询参数
     */
    private int nextStart = 0;
    /**
     * Cleared once a response holds fewer than 10 records, and nothing shown sets it back, so
     * onScroll stops requesting after that.
     */
    private boolean hasMore = true;
    /**
     * Starts false, so onScroll cannot request anything before onForeground has sent the first
     * page and its answer has come back.
     */
    private boolean idle = false;

    /**
     * 子视图
     */
    private HHBGameRecordHeader header;
    /**
     * Appends every parsed page and never removes rows, so list order is request order.
     */
    private RecordAdapter adapter;
    /**
     * A sibling view in the parent layout, not a child of this list; it is looked up once and
     * hidden once the adapter has rows.
     */
    private View emptyView;

    public HHBGameRecordPage(Context context) {
        super(context);
    }

    public HHBGameRecordPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameRecordPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with attachToRoot false because addHeaderView attaches it to the list itself.
        header = (HHBGameRecordHeader) LayoutInflater.from(getContext()).inflate(R.layout.view_hhb_game_record_header, this, false);
        addHeaderView(header, "header", false);
    }

    private void setupEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty view lives in the parent LinearLayout, so nothing can be found before the list
        // is attached. The null checks turn this into a no-op until then, and the emptyView check
        // keeps the lookup and styling to a single run, even though both init and onForeground
        // call it.
        LinearLayout parent = (LinearLayout) getParent();
        final Context context = getContext();
        if (parent != null && emptyView == null) {
            emptyView = parent.findViewById(R.id.page_hhb_game_record_empty_view);
            emptyView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.item_bg));
            ((TextView) emptyView.findViewById(R.id.tv_empty_message))
                    .setTextColor(HxThemeManager.getSkinColor(context, R.color.hhb_game_record_page_empty_text));
            final TextViewWithMask join = (TextViewWithMask) emptyView.findViewById(R.id.tv_join_game_now);
            join.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hhb_game_header_btn_bg));
            join.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_app_theme_color_red));
            join.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93002, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The empty view's button leads to the same join-game frame, 2553, through
                    // openJoinGame.
                    openJoinGame();
                }
            });
        }

    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after super.onFinishInflate, so the list is fully inflated before the header and
        // adapter are attached.
        init();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((View) getParent()).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.item_bg));
        setupEmptyView();
        if (header != null) {
            // The header refreshes its own data on every foreground, while the list keeps the
            // pages it already has.
            header.initRequest();
        }
        // Only the first page is requested here; later pages are loaded by scrolling.
        if (nextStart == 0) {
            loadNextPage();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void requestSucceed(String requestMethod, String response) {
        if (PatchProxy.proxy(new Object[]{requestMethod, response}, this, changeQuickRedirect, false, 92990, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "userlsbs" answers are handled; any other request method is ignored.
        if ("userlsbs".equalsIgnoreCase(requestMethod)) {
            try {
                // The response must be a JSON array with one object per record; an empty array
                // adds no rows and ends paging.
                JSONArray array = new JSONArray(response);
                int dataSize = array.length();
                List<HHBGameRecordModel> records = new ArrayList<HHBGameRecordModel>();
                for (int i = 0; i < dataSize; i++) {
                    JSONObject object = array.optJSONObject(i);
                    String yybId = object.optString("yybid");
                    String gameName = object.optString("ssmc");
                    int rank = object.optInt("rank");
                    String prize = object.optString("prize");
                    // For example, "0.1234" becomes "+" plus the formatted 12.34 plus "%".
                    String profitRate = translateSYL(object.optString("syl"));
                    records.add(new HHBGameRecordModel(yybId, gameName, rank, prize, profitRate));
                }
                Log.debug(TAG, "requestSucceed() called with: dataSize = [" + dataSize + "]");
                // A short page ends paging. For example, 7 records set hasMore to false. A full
                // page of 10 keeps it true, so one more request follows, and if that comes back
                // empty it ends paging.
                if (records.size() < 10) {
                    hasMore = false;
                }
                // idle is set before the UI update is posted, so a scroll event can already
                // request the next offset.
                idle = true;
                // Copied into a final local so the anonymous Runnable can capture it.
                final List<HHBGameRecordModel> finalRecords = records;
                // The adapter list and notifyDataSetChanged are changed only inside this posted
                // runnable, never directly from the callback.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93001, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.addRecords(finalRecords);
                            // The empty view is hidden as soon as any row exists; nothing here
                            // shows it again.
                            if (adapter.getCount() > 0) {
                                emptyView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (JSONException e) {
                // A parse error leaves idle false, so onScroll does not load any further pages
                // after it.
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public void requestFailed(String requestMethod, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{requestMethod, errorCode, errorMsg}, this, changeQuickRedirect, false, 92991, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "requestFailed() called with: requestMethod = [" + requestMethod + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        if ("userlsbs".equalsIgnoreCase(requestMethod)) {
            // Example: loadNextPage moved nextStart from 10 to 20, the request fails, and
            // nextStart goes back to 10. The next scroll near the end then asks for offset 10
            // again. If the first page fails, nextStart is back at 0, so the next onForeground
            // retries it.
            nextStart -= PAGE_SIZE;
            idle = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 92992, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position 0 is the header and is ignored. List position 3 maps to adapter item 2.
        if (position > 0) {
            openRankPage((HHBGameRecordModel) adapter.getItem(position - 1));
        }
    }

    private void openRankPage(HHBGameRecordModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 93000, new Class[]{HHBGameRecordModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // Records a page-jump event for frame 2554, keyed by the record's yybId, before navigating
        // there.
        TradeCBASUtil.sendPageJumpCbas(model.getYybId(), new CbasJumpPageModel(String.valueOf(2554), null, "free_moni_" + model.getYybId()));
        String tem = TradeProxy.getUrlByKey("hhb_game_rank_single", true);
        // The template comes from TradeProxy by key, and String.format puts the record's yybId
        // into it.
        String url = String.format(tem, model.getYybId());
        EQAction action = new EQGotoFrameAction(1, 2554);
        // Value type 19 carries the URL string; HHBGameResultPage.parseRuntimeParam loads String
        // values of this same type.
        EQGotoParam param = new EQGotoParam(19, url);
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    private void openJoinGame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the "join" jump event before switching to frame 2553.
        TradeCBASUtil.sendJumpModelCbas("join",
                new CbasJumpPageModel(String.valueOf(2553)), true);
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2553));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 92993, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasMore) {
            return;
        }
        // idle is cleared when a request starts and set again by a successful parse or a failure,
        // so a page that never returns stops further paging.
        if (!idle) {
            return;
        }
        // Example: firstVisibleItem 5 and visibleItemCount 6 give lastVisibleItem 10. With
        // totalItemCount 12 (the header plus 11 rows) the limit is 12 - 3 = 9, and 10 > 9 loads
        // the next page.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (lastVisibleItem > totalItemCount - LOAD_MORE_THRESHOLD) {
            loadNextPage();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The divider is removed because each row draws its own dividerView, colored in
        // applyRankColors.
        setDivider(null);

        initHeader();
        setupEmptyView();
        // The adapter is created here, so requestSucceed's null check only skips the update if a
        // response arrives before inflation finishes.
        adapter = new RecordAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnScrollListener(this);
    }

    private void loadNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the query from the user id, the limit of PAGE_SIZE and the offset nextStart. The
        // answer comes back asynchronously under method "userlsbs" to requestSucceed or
        // requestFailed.
        new HHBRequester.Builder(getContext(), "userlsbs", this)
                .appendQueryMark()
                .setUserId(TradeProxy.getUserId())
                .appendSeparator()
                .setLimit(PAGE_SIZE)
                .appendSeparator()
                .setOffset(nextStart)
                .build().executeAsync();
        idle = false;
        // The offset advances as soon as the request is sent; a failed page moves it back so the
        // page is retried.
        nextStart += PAGE_SIZE;
    }



    /**
     * 把syl转换成百分比的形式
     *
     * @param syl 收益率
     * @return 百分比字符串
     */
    public static String translateSYL(String syl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{syl}, null, changeQuickRedirect, true, 92996, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Numeric input is multiplied by 100 and reformatted; anything else is passed through
        // unchanged with "%" appended, so "--" becomes "--%".
        String add = "";
        if (StringUtils.isNumeric(syl)) {
            double sylD = Double.parseDouble(syl);
            double persent = sylD * 100;
            // Only positive values get a "+"; zero, such as "0", gets no sign and becomes the
            // formatted 0 followed by "%".
            if (persent > 0) {
                add = "+";
            }
            syl = CommonUtils.formatNumber(persent);
        }
        StringBuilder sb = new StringBuilder();
        return sb.append(add)
                .append(syl)
                .append("%")
                .toString();
    }


    public class RecordAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the rows in display order; every index into it is a list position minus the
         * header.
         */
        private List<HHBGameRecordModel> records = new ArrayList<HHBGameRecordModel>();

        RecordAdapter() {
        }

        void addRecords(List<HHBGameRecordModel> dataSet) {
            if (PatchProxy.proxy(new Object[]{dataSet}, this, changeQuickRedirect, false, 93003, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Appends only; an empty page leaves the list unchanged.
            this.records.addAll(dataSet);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93004, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93005, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are adapter positions, so they change if rows are inserted ahead of them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93006, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View view = convertView;
            ViewHolder holder;
            // A row view is inflated only when there is none to recycle. Its child lookups are
            // cached in a ViewHolder stored as the view's tag and reused for later rows.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_hhb_game_record_item, parent, false);
                holder = new ViewHolder();
                holder.gameNameView = (TextView) view.findViewById(R.id.tv_game_name);
                holder.rightArrowView = (ImageView) view.findViewById(R.id.iv_right_arrow);
                holder.gameRankView = (TextView) view.findViewById(R.id.tv_game_rank);
                holder.rankIconView = (ImageView) view.findViewById(R.id.iv_game_rank_icon);
                holder.profitView = (TextView) view.findViewById(R.id.tv_hhb_profit);
                holder.dividerView = view.findViewById(R.id.record_divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            HHBGameRecordModel model = records.get(position);
            bindRecord(model, holder);
            // Binding runs before coloring; both set every field, so a recycled row keeps nothing
            // from its previous record.
            applyRankColors(model, holder);
            return view;
        }

        /**
         * 如果是第一名、第二名或者第三名，显示对应图标
         *
         * @param model  游戏排名model
         * @param holder 视图缓存
         */
        private void bindRecord(HHBGameRecordModel model, ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 93007, new Class[]{HHBGameRecordModel.class, ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (model == null || holder == null) {
                return;
            }
            holder.gameNameView.setText(model.getGameName());
            holder.rightArrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.forward_right));
            int rank = model.getRank();
            // Ranks 1 to 50 show the formatted rank text. 0, negative values and anything above
            // 50, such as 73, show the no-rank text.
            if (rank <= MAX_RANKED && rank > NO_RANK) {
                holder.gameRankView.setText(String.format(getResources().getString(R.string.hhb_game_rank),
                        String.valueOf(rank)));
            } else {
                holder.gameRankView.setText(getResources().getString(R.string.hhb_game_no_rank));
            }
            switch (rank) {
                case RANK_FIRST:
                    holder.rankIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_match_no_1));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                case RANK_SECOND:
                    holder.rankIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_match_no_2));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                case RANK_THIRD:
                    holder.rankIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_match_no_3));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                // Ranks other than 1 to 3 hide the icon with INVISIBLE, which keeps its layout
                // space and clears any medal left on a recycled row.
                default:
                    holder.rankIconView.setVisibility(View.INVISIBLE);
            }
            holder.profitView.setText(model.getProfitRate());
        }

        /**
         * 根据正负收益来显示颜色
         *
         * @param model  游戏model
         * @param holder view缓存类
         */
        public void applyRankColors(HHBGameRecordModel model, ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 93008, new Class[]{HHBGameRecordModel.class, ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (model == null || holder == null) {
                return;
            }
            String profitRateStr = model.getProfitRate();
            // The profit text is colored by its leading sign, which translateSYL adds for positive
            // values. Text starting with "-" uses the blue color, and all other text uses the
            // normal count color.
            if (profitRateStr.startsWith("+")) {
                holder.profitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_count_text_color_normal));
            } else if (profitRateStr.startsWith("-")) {
                holder.profitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_blue));
            } else {
                holder.profitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_count_text_color_normal));
            }

            // Name, rank and divider colors are set again on every bind, so the row follows the
            // current skin.
            int normal = HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_text_color_normal);
            holder.gameNameView.setTextColor(normal);
            holder.gameRankView.setTextColor(normal);
            holder.dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider));
        }
    }

    /**
     * Caches a row's child views once per inflated row, so getView avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder {
        TextView gameNameView;
        TextView gameRankView;
        ImageView rankIconView;
        TextView profitView;
        View dividerView;

        ViewHolder() {
        }

        ImageView rightArrowView;
    }
}
