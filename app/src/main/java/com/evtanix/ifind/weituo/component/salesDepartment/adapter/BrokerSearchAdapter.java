/*
 * Adds text filtering to the base adapter over a separate source list. getFilter hands out one
 * CusFilter. For a query, that filter keeps source entries whose lowercased name contains it or
 * whose pinyin forms start with it, and it caches the pinyin per name. publishResults stores the
 * matches through updateData and sets searchMode, which configureItem pushes into each row. It
 * also tells an optional listener whether anything matched. An empty query turns search mode off
 * and by default empties the list, and subclasses choose this through shouldClearOnEmpty.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description : 证券建立委托关系搜索适配器基类
 */
public class BrokerSearchAdapter extends BrokerBaseAdapter implements Filterable {

    /**
     * Set by publishResults: true for a non-empty query, false for an empty one.
     */
    protected boolean searchMode;

    /**
     * Full list the filter searches; the rows shown come from salesModels instead.
     */
    private List<SalesDepartmentListModel> searchSource;

    private CusFilter filter;

    private OnFilterResult filterListener;

    public BrokerSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void configureItem(SalesDepartmentListBaseItem item) {
        if (item != null) {
            item.setSearchModen(searchMode);
        }
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so its pinyin cache persists across queries.
        if (filter == null) {
            filter = new CusFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds through the base getView, then tells the row its position.
        View view = super.getView(position, convertView, parent);
        ((SalesDepartmentListBaseItem)view).setIndexAdapter(position);
        return view;
    }

    public void setOnFilterResult(OnFilterResult listener) {
        this.filterListener = listener;
    }

    public void setSearchSource(List<SalesDepartmentListModel> mList) {
        searchSource = mList;
        notifyDataSetChanged();
    }

    /**
     * Decides whether an empty query clears the rows (true) or shows the whole source (false).
     */
    public boolean shouldClearOnEmpty() {
        return true;
    }

    public interface OnFilterResult {
        void onResult(boolean result);
    }

    public class CusFilter extends Filter {
        /**
         * Keyed by lowercased department name, with one entry per distinct name, kept for the
         * filter's lifetime.
         */
        private Map<String, QsPinyin> pinyinCache = new HashMap<>();

        private CusFilter() {}

        /**
         * Android's Filter runs this on a worker thread and hands the result to publishResults on
         * the main thread.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A missing source becomes an empty list, so results are empty rather than null.
            if (searchSource == null) {
                searchSource = new ArrayList<>();
            }

            if (constraint == null || constraint.length() == 0) {
                results.count = searchSource.size();
                results.values = searchSource;
            } else {
                List<SalesDepartmentListModel> filtrateList = new ArrayList<>();
                // The query is lowercased once and names are lowercased too, so letter matching
                // ignores case.
                String filterString = constraint.toString().toLowerCase();
                SalesDepartmentListModel filterableString;
                String filterableName;
                for (int i = 0, l = searchSource.size(); i < l; i++) {
                    filterableString = searchSource.get(i);
                    String rawName = filterableString.getSales_department_name();
                    filterableName = rawName != null ? rawName.toLowerCase() : null;
                    if (filterableName != null) {
                        QsPinyin qsPinyin = pinyinCache.get(filterableName);
                        if (qsPinyin == null) {
                            String filterablePinyin = PinyinUtils.toPinyinSimple(filterableName);
                            // Every "zhang" in the pinyin becomes "chang": for a pinyin of "zhang
                            // jiang" the spaced form is "chang jiang", the joined form
                            // "changjiang" and the initials "cj".
                            filterablePinyin = filterablePinyin.toLowerCase().replace("zhang", "chang");
                            String filterablePinyinNoSpace = filterablePinyin.replace(" ", "");

                            StringBuffer qsStringBuffer = new StringBuffer();
                            // Initials come from the first letter of each space-separated piece;
                            // empty pieces from repeated spaces are skipped.
                            String[] pinyinArr = filterablePinyin.split(" ");
                            for (String para : pinyinArr) {
                                if (para.length() > 0) {
                                    qsStringBuffer.append(para.charAt(0));
                                }
                            }
                            String filterablePinyinSimple = qsStringBuffer.toString();
                            qsPinyin = new QsPinyin(filterablePinyin, filterablePinyinNoSpace, filterablePinyinSimple);
                            pinyinCache.put(filterableName, qsPinyin);
                        }

                        // The name matches anywhere, but pinyin forms only as a prefix: with the
                        // forms above, "cj" and "changj" match, while "jiang" matches only if the
                        // name itself contains it.
                        if (filterableName.contains(filterString)
                                || qsPinyin.getQsPinyin().startsWith(filterString)
                                || qsPinyin.getQsPinyinNoSpace().startsWith(filterString)
                                || qsPinyin.getQsPinyinSimple().startsWith(filterString)) {
                            filtrateList.add(filterableString);
                        }
                    }
                }

                results.values = filtrateList;
                results.count = filtrateList.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<SalesDepartmentListModel> filtrateList = (List<SalesDepartmentListModel>) results.values;
            // For an empty query the results hold the whole source, so count is its size even when
            // the rows are cleared.
            if (TextUtils.isEmpty(constraint)) {
                searchMode = false;
                updateData(shouldClearOnEmpty() ? null : filtrateList);
            } else {
                searchMode = true;
                updateData(filtrateList);
            }

            // Reports count > 0, so an empty query with a non-empty source reports true.
            if (filterListener != null) {
                filterListener.onResult(results.count > 0);
            }
        }

        /**
         * Holds the three pinyin forms of one name: spaced, joined and initials.
         */
        public class QsPinyin {
            private String qsPinyin;
            private String qsPinyinNoSpace;
            private String qsPinyinSimple;

            QsPinyin(String qsPinyin, String qsPinyinNoSpace, String qsPinyinSimple) {
                this.qsPinyin = qsPinyin;
                this.qsPinyinNoSpace = qsPinyinNoSpace;
                this.qsPinyinSimple = qsPinyinSimple;
            }

            public String getQsPinyin() {
                return qsPinyin;
            }

            public String getQsPinyinNoSpace() {
                return qsPinyinNoSpace;
            }

            public String getQsPinyinSimple() {
                return qsPinyinSimple;
            }

        }

    }
}
