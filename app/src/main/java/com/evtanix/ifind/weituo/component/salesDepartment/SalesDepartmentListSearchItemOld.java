/*
 * A search panel for a list of sales department models. setSerachData installs a filtering adapter
 * over the list. Each text change in the search box then runs that adapter's filter with the
 * trimmed input, and the adapter's result callback shows or hides the "no data" view. Typing
 * before setSerachData has been called filters nothing. Cancelling, by tap or through
 * cancelSerach, clears the text, hides the keyboard and then tells the registered OnSearchCancel
 * listener; without a listener, cancel does nothing.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerSearchAdapter;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerSearchAdapterOld;

import java.lang.reflect.Field;
import java.util.List;

/**************************************************************
 ************************自定义控件************************
 **************************************************************/
public class SalesDepartmentListSearchItemOld extends RelativeLayout implements View.OnClickListener {

    private TextView             cancelButton;

    private ListView             listView;

    private BrokerSearchAdapterOld adapter;

    private EditText             searchEdit;

    private TextView             emptyView;

    private OnSearchCancel       cancelListener;

    public interface OnSearchCancel {

        /**
         * 取消搜索
         */
        void onCancel();
    }

    /**
     * Children exist only after inflation, so all lookups and skinning happen here rather than in
     * the constructors; the other methods rely on the fields that initViews sets.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {

        findViewById(R.id.edit_layout).setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.salesdepartment_search));

        cancelButton = (TextView) findViewById(R.id.seach_cancel);

        cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.sales_list_seach_text));

        cancelButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.seach_imageview_left)).setImageDrawable(SkinManager.getInstance().getDrawable(
                R.drawable.sales_list_search_no_banner));

        searchEdit = (EditText) findViewById(R.id.seach_editview);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

                // No adapter exists until setSerachData runs, so early input is ignored rather
                // than filtered.
                if (adapter == null) {
                    return;
                }

                String inputString = s.toString();

                // Leading and trailing blanks are dropped, so "  abc " filters as "abc" and
                // all-blank input filters with the empty string.
                inputString = inputString.trim();

                adapter.getFilter().filter(inputString);
            }
        });

        searchEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.sales_list_seach_text_hint));

        searchEdit.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.sales_list_seach_text));

        try {

            // Sets TextView's private cursor drawable field by reflection to the skin's cursor
            // resource; if the lookup or the set throws, the error is logged and the default
            // cursor stays.
            java.lang.reflect.Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);

            f.set(searchEdit,
                    HxThemeManager.resolveDayKey(getContext(), R.drawable.salesdepartment_search_cursor));
        } catch (Exception e) {
            Log.e("SalesDepartmentListSearchItem", "", e);
        }

        emptyView = (TextView) findViewById(R.id.search_not_data);

        emptyView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.sales_list_seach_text));

        listView = (ListView) findViewById(R.id.seach_listview);

        // With a transparent selector and divider, rows show no press highlight and no separator
        // line.
        listView.setSelector(new ColorDrawable(getResources().getColor(
                R.color.transparent)));
        listView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.transparent)));

    }

    /**
     * Goes through performClick so a programmatic cancel takes exactly the same path as a tap,
     * including doing nothing when no listener is set.
     */
    public void cancelSerach() {
        cancelButton.performClick();
    }

    @Override public void onClick(View v) {

        if (v == cancelButton) {

            // All cancel work sits inside this check, so with no listener the focus, text and
            // keyboard stay as they are.
            if (cancelListener != null) {

                searchEdit.clearFocus();
                // Clearing the text fires afterTextChanged, which filters with "" when an adapter
                // exists and so resets the list before the panel is dismissed.
                searchEdit.setText("");

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // The listener runs last, after the keyboard has been asked to hide.
                cancelListener.onCancel();

            }
        }

    }

    public void setOnSearchCancel(OnSearchCancel listener) {

        cancelListener = listener;
    }

    public void setSerachData(List<SalesDepartmentListModel> data) {
        // Each call replaces the adapter; the same list is both the shown data and the source the
        // filter searches.
        adapter = new BrokerSearchAdapterOld(getContext());
        adapter.setData(data);
        adapter.setSearchSource(data);

        adapter.setOnFilterResult(new BrokerSearchAdapter.OnFilterResult() {
            @Override public void onResult(boolean isData) {

                // Driven by the adapter's filter result: false shows the "no data" text, true
                // hides it.
                if (isData) {

                    emptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            }
        });

        listView.setAdapter(adapter);

        // Focus is requested first because the input method shows only for a focused view; every
        // call to this method opens the keyboard.
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(searchEdit, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    public SalesDepartmentListSearchItemOld(Context context) {
        super(context);
    }

    public SalesDepartmentListSearchItemOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListSearchItemOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
