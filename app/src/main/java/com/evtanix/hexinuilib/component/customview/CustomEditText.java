/*
 * Builds a horizontal input row: a single-line EditText, a clear button that appears when text is
 * present, an optional "length/max" counter, caller-supplied inner buttons, and a popup list of
 * suggestions under the field. The constructor only reads XML attributes. The child views are
 * created later by init(), which calls setupViews, so every method that touches editText,
 * innerButtons or the popup needs init first, and the inner padding is non-zero only if
 * onFinishInflate ran before init. Text changes flow through one TextWatcher that toggles the
 * clear and inner buttons, forwards to the caller's listener and refreshes the counter.
 * setDataModle fills DropDownAdapter and shows the popup; tapping a row calls back onItemClicked,
 * which copies the row text into the field.
 */
package com.evtanix.hexinuilib.component.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.hexinuilib.component.view.ShadowDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CustomEditText extends LinearLayout implements IItemClickedListener, IInitComponent {
    private static final String ZERO_TEXT = "0";
    private static final String SLASH_TEXT = "/";
    /**
     * Checked by each PatchProxy.proxy call in this class; each nested class carries its own field
     * of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Master switch for the clear button and inner buttons: when false the TextWatcher leaves
     * their visibility alone, and the constructor also turns showClearBn off.
     */
    private boolean showInnerBn;
    private boolean showClearBn;
    private boolean showCountTv;
    /**
     * Read on each setDataModle call, so changing it after init takes effect for the next
     * suggestion list.
     */
    private boolean showDropList;
    /**
     * Applied to the EditText only inside setupViews, so setHint must run before init for the hint
     * to appear.
     */
    private String hint;
    /**
     * -1 means no attribute was given; DropDownAdapter.setItemLayout then keeps its default row
     * layout.
     */
    private int listItemLayoutId;
    private EditText editText;
    private ImageView clearButton;
    private Drawable clearBnDrawable;
    private Drawable editBackground;
    private List<android.view.View.OnClickListener> innerButtonListeners;
    /**
     * Filled by addInnerButton; the list is created in setupViews, so buttons can only be added
     * after init.
     */
    private List<View> innerButtons;
    private TextView countTextView;
    private WrapListView dropListView;
    private PopupWindow dropDownPopup;
    private DropDownAdapter dropDownAdapter;
    /**
     * Last text chosen from the popup or passed to setText; typing by hand does not change it.
     */
    private String selectStr;
    private CustomEditViewTextChangedListener editListener;
    private CustomEditViewFocusChangeListener editFocusListener;
    /**
     * One LayoutParams object shared by the clear button and by every inner button that arrives
     * without its own params.
     */
    private LayoutParams innerButtonParams;
    private LayoutParams countTextParams;
    private Context mContext;
    private Handler handler = new Handler();
    /**
     * Mirrors the last setInputShown call: true shows the characters, false masks them.
     */
    private boolean inputShown = false;
    /**
     * Zero until onFinishInflate sets it to DP_4; setupViews reads it when padding the clear
     * button and counter, and addInnerButton reads it for inner buttons.
     */
    private int innerPadding;
    /**
     * -1 when unset; otherwise it is both the limit of a LengthFilter on the EditText and the
     * second number of the counter.
     */
    private int maxTextLength;
    /**
     * This and the next three ids are -1 when the attribute is absent, and setupViews applies each
     * one only when it is not -1.
     */
    private int clearBnId;
    private int editInputId;
    private int dropListViewId;
    private int countTvId;
    /**
     * -1 means CENTER_VERTICAL|LEFT; any other value is OR-ed with vertical centering in
     * setupViews.
     */
    private int editGravity;

    /**
     * Receives focus changes of the inner EditText, forwarded by the listener installed in
     * setupViews.
     */
    public interface CustomEditViewFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * Receives the three TextWatcher callbacks of the inner EditText unchanged; afterTextChanged
     * arrives after the buttons are toggled but before the counter is refreshed.
     */
    public interface CustomEditViewTextChangedListener {
        void afterTextChanged(Editable editable);

        void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    /**
     * Implements all three callbacks as empty methods, so a caller can subclass it and override
     * only the ones it needs.
     */
    public static class CustomEditViewTextChangedListenerIMP implements CustomEditViewTextChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Supplies suggestion rows to the popup list and reports row taps through itemClickListener,
     * which setupViews sets to the enclosing CustomEditText.
     */
    public class DropDownAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds its own copy of the caller's strings: the constructor and setData copy element by
         * element instead of keeping the caller's list.
         */
        private List<String> items = new ArrayList<>();
        private IItemClickedListener itemClickListener;
        private int itemLayoutId = R.layout.custom_editview_list_item;
        private Context adapterContext;
        /**
         * Width given to each row's TextView when the row is first inflated; setDataModle sets it
         * to the EditText width.
         */
        private int itemWidth = -1;

        /**
         * Cached row children, stored as the row view's tag so that recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            TextView textView;
            ImageView imageView;

            ViewHolder() {
            }
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position itself serves as the id.
            return position;
        }

        @Override
        public String getItem(int position) {
            // Asks PatchProxy whether a patch replaces this method; if isSupported, the patch's
            // result is returned and the code below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53834, new Class[]{Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // position must be in 0..getCount()-1, since List.get throws otherwise.
            return this.items == null ? null : this.items.get(position);
        }

        public DropDownAdapter(Context ct, List<String> data) {
            this.adapterContext = ct;
            // A null list leaves the adapter empty; setupViews passes null and fills the adapter
            // later through setData.
            if (data != null) {
                for (String item : data) {
                    this.items.add(item);
                }
            }
        }

        public void setItemClickListener(IItemClickedListener dropDownItemClickListener) {
            this.itemClickListener = dropDownItemClickListener;
        }

        public void setItemLayout(int layoutResId) {
            // -1 is the constructor's marker for an absent list_item_layout attribute, so the
            // default layout is kept in that case.
            if (layoutResId != -1) {
                this.itemLayoutId = layoutResId;
            }
        }

        public void setData(List<String> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 53832, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null list is ignored and the old rows stay; a non-null list, even an empty one,
            // replaces them and tells the list view to redraw.
            if (data != null) {
                this.items.clear();
                for (String item : data) {
                    this.items.add(item);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Private, but the enclosing CustomEditText can still call it because Java lets an outer
         * class reach its nested class's private members.
         */
        private void setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53833, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else if (this.items != null) {
                return this.items.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 53835, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A recycled convertView already carries its ViewHolder and click listener, so only
            // the text is rebound below.
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(this.adapterContext, this.itemLayoutId, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.custom_editview_item_tv);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                // The width is set only when the row is created; a recycled row keeps its old
                // width even after setItemWidth changes.
                holder.textView.setWidth(this.itemWidth);
                convertView.setTag(holder);
                // The listener reads the text shown in the clicked TextView, so the callback gets
                // the row string as plain text without its highlight span.
                holder.textView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53836, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (DropDownAdapter.this.itemClickListener != null) {
                            DropDownAdapter.this.itemClickListener.onItemClicked(((TextView) v).getText().toString());
                        }
                    }
                });
            }
            // Rebinds on every call and highlights the part of the row that matches the EditText's
            // current text, so the highlight follows what the user has typed.
            holder.textView.setText(CustomEditText.this.highlightText(CustomEditText.this.editText.getText().toString(), this.items.get(position)));
            return convertView;
        }
    }

    /**
     * ListView used as the popup content; its measured width is forced to listWidth rather than to
     * the width the parent offers.
     */
    public class WrapListView extends HXListView {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts at 0 and is raised by setListWidth or by the widest child in onMeasure.
         */
        private int listWidth = 0;

        public WrapListView(Context context) {
            super(context);
        }

        public WrapListView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public WrapListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 53837, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The height keeps the normal measurement; only the width is replaced.
            int height = getMeasuredHeight();
            // Width only grows: keep the widest of the preset width and all measured children
            for (int i = 0; i < getChildCount(); i++) {
                this.listWidth = Math.max(this.listWidth, getChildAt(i).getMeasuredWidth());
            }
            // Example: after setListWidth(300) with children measuring 250 and 320, the list
            // reports 320 wide. A later measure with narrower children still reports 320 until
            // setListWidth lowers it.
            setMeasuredDimension(this.listWidth, height);
        }

        public void setListWidth(int width) {
            if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 53838, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Resets the width floor, so a narrower EditText can shrink the popup list;
            // requestLayout makes onMeasure run again.
            this.listWidth = width;
            requestLayout();
        }
    }

    /**
     * This constructor has no attributes, so every option takes its default value.
     */
    public CustomEditText(Context context) {
        this(context, null);
    }

    /**
     * Reads only the XML attributes into fields; no child views exist until init calls setupViews.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The TypedArray must be recycled once all attributes are read, which happens at the end
        // of this constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        this.showInnerBn = ta.getBoolean(R.styleable.CustomEditText_show_inner_bn, true);
        this.showClearBn = ta.getBoolean(R.styleable.CustomEditText_show_clear_bn, true);
        // Turning off inner buttons also turns off the clear button, whatever show_clear_bn says.
        if (!this.showInnerBn) {
            this.showClearBn = false;
        }
        this.showCountTv = ta.getBoolean(R.styleable.CustomEditText_show_count_tv, false);
        this.showDropList = ta.getBoolean(R.styleable.CustomEditText_show_drop_list, true);
        this.hint = ta.getString(R.styleable.CustomEditText_my_hint);
        this.listItemLayoutId = ta.getResourceId(R.styleable.CustomEditText_list_item_layout, -1);
        this.clearBnDrawable = ta.getDrawable(R.styleable.CustomEditText_clear_bn_img);
        this.editBackground = ta.getDrawable(R.styleable.CustomEditText_edit_background);
        // When max length is unset, the counter shows only the current length.
        this.maxTextLength = ta.getInt(R.styleable.CustomEditText_max_text_length, -1);
        // Like the ids that follow, this stays -1 when absent, and setupViews checks for that
        // value before calling setId.
        this.clearBnId = ta.getResourceId(R.styleable.CustomEditText_clear_bn_id, -1);
        this.editInputId = ta.getResourceId(R.styleable.CustomEditText_edit_input_id, -1);
        this.dropListViewId = ta.getResourceId(R.styleable.CustomEditText_list_item_layout_id, -1);
        this.countTvId = ta.getResourceId(R.styleable.CustomEditText_count_tv_id, -1);
        this.editGravity = ta.getInt(R.styleable.CustomEditText_edit_gravity, -1);
        ta.recycle();
    }

    // Colors the first occurrence of searchStr inside dateStr
    private CharSequence highlightText(String searchStr, String dateStr) {
        // Returns the patch's result instead when a patch handles this method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchStr, dateStr}, this, changeQuickRedirect, false, 53818, new Class[]{String.class, String.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (searchStr.equals("")) {
            return dateStr;
        } else {
            // Example: searchStr "ab" and dateStr "cabd" give start 1 and end 3, so "ab" is
            // colored. A search string that is not present gives start -1 and returns the plain
            // row.
            int start = dateStr.indexOf(searchStr);
            int end = start + searchStr.length();
            if (start < 0 || end <= start || dateStr.length() < end) {
                return dateStr;
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder(dateStr);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span would
            // not take the color.
            spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.common_main_text_color)), start, end, 33);
            return spannable;
        }
    }

    private void setupViews() {
        // 0 is HORIZONTAL. The layout always ends up horizontal, with children placed left to
        // right in the order they are added below.
        if (getOrientation() != 0) {
            setOrientation(LinearLayout.HORIZONTAL);
        }
        this.innerButtons = new ArrayList<>();
        this.innerButtonListeners = new ArrayList<>();
        // Children are added in this order: EditText, clear button, counter, then any inner
        // buttons that addInnerButton adds later.
        this.editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.item_edittext, null);
        if (this.editInputId != -1) {
            this.editText.setId(this.editInputId);
        }
        // The weight of 10 lets the EditText take the width left over by the fixed-size buttons
        // and the wrap-content counter.
        LayoutParams paramsEdit = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 10.0f);
        paramsEdit.gravity = Gravity.CENTER_VERTICAL;
        this.editText.setLayoutParams(paramsEdit);
        this.editText.setFocusableInTouchMode(true);
        this.editText.setFocusable(true);
        if (this.editGravity != -1) {
            // 16 is CENTER_VERTICAL. The caller's horizontal gravity is kept and vertical
            // centering is forced.
            this.editText.setGravity(this.editGravity | 16);
        } else {
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        if (this.maxTextLength != -1) {
            // The filter cuts off input beyond maxTextLength characters, including text passed to
            // setText.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxTextLength)});
        }
        addView(this.editText);
        // DP_28 square, used for the clear button and for inner buttons that come without layout
        // params.
        int size = (int) getContext().getResources().getDimension(R.dimen.DP_28);
        this.innerButtonParams = new LayoutParams(size, size);
        this.innerButtonParams.gravity = Gravity.CENTER_VERTICAL;
        this.clearButton = new ImageView(this.mContext);
        // innerPadding is still zero here unless onFinishInflate ran before init.
        this.clearButton.setPadding(this.innerPadding, this.innerPadding, this.innerPadding, this.innerPadding);
        if (this.clearBnId != -1) {
            this.clearButton.setId(this.clearBnId);
        }
        SkinManager.getInstance().setImageResource(this.clearButton, R.drawable.login_input_delete);
        this.clearButton.setLayoutParams(this.innerButtonParams);
        addView(this.clearButton, this.innerButtonParams);
        this.countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.countTextParams.gravity = Gravity.CENTER_VERTICAL;
        this.countTextView = new TextView(this.mContext);
        this.countTextView.setPadding(this.innerPadding, this.innerPadding, this.innerPadding, this.innerPadding);
        if (this.countTvId != -1) {
            this.countTextView.setId(this.countTvId);
        }
        this.countTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
        this.countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getContext().getResources().getDimensionPixelSize(R.dimen.login_android_hint_text_size));
        this.countTextView.setLayoutParams(this.countTextParams);
        addView(this.countTextView, this.countTextParams);
        // The counter always exists as a child; showCountTv only decides whether it takes space.
        // Its text starts at countText(0), for example "0/20" with a max of 20.
        if (this.showCountTv) {
            this.countTextView.setVisibility(View.VISIBLE);
            this.countTextView.setText(countText(0));
        } else {
            this.countTextView.setVisibility(View.GONE);
        }
        this.editText.setHint(this.hint);
        this.editText.setHintTextColor(SkinManager.getInstance().getColor(R.color.login_input_hint));
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getContext().getResources().getDimensionPixelSize(R.dimen.login_android_hint_text_size));
        this.editText.setTextColor(SkinManager.getInstance().getColor(R.color.login_input_text));
        // A transparent background, so the field draws no frame of its own.
        this.editText.setBackgroundColor(0);
        this.editText.setSingleLine();
        // A single watcher drives the clear button, the inner buttons and the counter, then
        // forwards each event to editListener.
        this.editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 53828, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // editListener can be set or replaced at any time, so it is checked again on each
                // callback.
                if (CustomEditText.this.editListener != null) {
                    CustomEditText.this.editListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(final CharSequence str, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{str, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 53827, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (CustomEditText.this.editListener != null) {
                    CustomEditText.this.editListener.onTextChanged(str, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 53829, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty text hides the clear button with INVISIBLE, keeping its slot, and hides
                // inner buttons with GONE (8). Any text shows the clear button and lets
                // applyInnerBnVisibility show flagged buttons with VISIBLE (0).
                if (CustomEditText.this.showInnerBn) {
                    if (editable.toString().equals("")) {
                        if (CustomEditText.this.showClearBn) {
                            CustomEditText.this.clearButton.setVisibility(View.INVISIBLE);
                        }
                        CustomEditText.this.applyInnerBnVisibility(8);
                    } else {
                        if (CustomEditText.this.showClearBn) {
                            CustomEditText.this.clearButton.setVisibility(View.VISIBLE);
                        }
                        CustomEditText.this.applyInnerBnVisibility(0);
                    }
                }
                // The caller is notified after button visibility is updated and before the counter
                // text changes.
                if (CustomEditText.this.editListener != null) {
                    CustomEditText.this.editListener.afterTextChanged(editable);
                }
                if (CustomEditText.this.showCountTv) {
                    // Example: with maxTextLength 20, typing a fifth character shows "5/20".
                    CustomEditText.this.countTextView.setText(CustomEditText.this.countText(editable.length()));
                }
            }
        });
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53830, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (CustomEditText.this.editFocusListener != null) {
                    CustomEditText.this.editFocusListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // Clearing the text fires the watcher above, which hides the clear button again.
        this.clearButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CustomEditText.this.editText.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The field starts empty, so an enabled clear button starts INVISIBLE; a disabled one is
        // GONE and takes no space.
        if (this.showClearBn) {
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
        this.dropListView = new WrapListView(this.mContext);
        if (this.dropListViewId != -1) {
            this.dropListView.setId(this.dropListViewId);
        }
        this.dropListView.setDivider(null);
        // Created empty; setDataModle supplies the rows later.
        this.dropDownAdapter = new DropDownAdapter(this.mContext, null);
        this.dropDownAdapter.setItemLayout(this.listItemLayoutId);
        // Row taps come back to onItemClicked on this view.
        this.dropDownAdapter.setItemClickListener(this);
        this.dropListView.setAdapter(this.dropDownAdapter);
        this.dropListView.setFocusable(true);
        // Fixed DP_343 width and wrap-content height; the list inside takes its own width from
        // listWidth.
        this.dropDownPopup = new PopupWindow(this.dropListView, getResources().getDimensionPixelOffset(R.dimen.DP_343), ViewGroup.LayoutParams.WRAP_CONTENT);
        ShadowDrawable bd = new ShadowDrawable(getResources().getDimensionPixelOffset(R.dimen.DP_4), getResources().getDimensionPixelOffset(R.dimen.DP_4));
        bd.enableCustomColors();
        bd.setShadowAndInnerColorWithAlpha(SkinManager.getInstance().getColor(R.color.common_main_line_color), SkinManager.getInstance().getColor(R.color.color_B1_bg), true);
        this.dropDownPopup.setBackgroundDrawable(bd);
        // Input mode 1 is INPUT_METHOD_NEEDED. With the popup
        // unfocusable, the keyboard stays on the edit field.
        this.dropDownPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.dropDownPopup.setInputMethodMode(1);
        // A touch outside the popup can dismiss it, while focus stays on the EditText because the
        // popup is not focusable.
        this.dropDownPopup.setOutsideTouchable(true);
        this.dropDownPopup.setFocusable(false);
    }

    /**
     * The counter text for the given length: "length/max", or only the length when max length is
     * unset.
     */
    private String countText(int length) {
        // Example: length 5 with maxTextLength 20 gives "5/20"; with maxTextLength -1 the result
        // is "5".
        return length + (this.maxTextLength != -1 ? SLASH_TEXT + this.maxTextLength : "");
    }

    /**
     * Changes only the flag. The TextWatcher reads it on the next text change, but the visibility
     * that init set up is not redone.
     */
    public void setShowInnerBn(boolean showInnerBn) {
        this.showInnerBn = showInnerBn;
    }

    /**
     * As with setShowInnerBn, the initial GONE or INVISIBLE chosen in setupViews is not revisited;
     * only later text changes use the new value.
     */
    public void setShowClearBn(boolean showClearBn) {
        this.showClearBn = showClearBn;
    }

    public void setShowDropList(boolean showDropList) {
        this.showDropList = showDropList;
    }

    /**
     * Stores the hint only; it reaches the EditText when setupViews runs.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSelectStr() {
        return this.selectStr;
    }

    /**
     * This setter and the following ones do nothing before init, because editText and the other
     * child views are still null then.
     */
    public void setInputTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 53819, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.setTextColor(color);
        }
    }

    public void setInputTextHintColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 53820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.setHintTextColor(color);
        }
    }

    public void setSelection(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 53821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.setSelection(index);
        }
    }

    public void setEditRequestFoucs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.requestFocus();
        }
    }

    public void setClearButtonId(int clearBtnId) {
        if (PatchProxy.proxy(new Object[]{new Integer(clearBtnId)}, this, changeQuickRedirect, false, 53825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.clearButton != null) {
            this.clearButton.setId(clearBtnId);
        }
    }

    public void setInputEditId(int inputId) {
        if (PatchProxy.proxy(new Object[]{new Integer(inputId)}, this, changeQuickRedirect, false, 53824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.setId(inputId);
        }
    }

    public void setInputTextHintSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 53823, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editText != null) {
            this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
    }

    public void setDropListViewId(int dropViewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(dropViewId)}, this, changeQuickRedirect, false, 53826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dropListView != null) {
            this.dropListView.setId(dropViewId);
        }
    }

    public boolean isInputShown() {
        return this.inputShown;
    }

    /**
     * Switches between plain and masked display, then moves the cursor to the end of the text.
     */
    public void setInputShown(boolean isInput) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53812, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInput) {
            this.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        this.inputShown = isInput;
        // editText must already exist, so this needs init first; unlike the setters above, this
        // method has no null check.
        this.editText.setSelection(this.editText.getText().toString().length());
    }

    public EditText getInnerEditText() {
        return this.editText;
    }

    public void setEditListener(CustomEditViewTextChangedListener mEditListener) {
        this.editListener = mEditListener;
    }

    public void setEditFocusListener(CustomEditViewFocusChangeListener mEditFocusListener) {
        this.editFocusListener = mEditFocusListener;
    }

    /**
     * Builds all child views. It must run before any method that uses editText, innerButtons or
     * the popup, and after onFinishInflate if the inner padding is wanted. Each call adds another
     * full set of children.
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupViews();
    }

    public String getHint() {
        return this.hint;
    }

    /**
     * Sets the text, moves the cursor to the end and records the text as selectStr, the same steps
     * onItemClicked takes for a tapped row.
     */
    public void setText(CharSequence t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 53815, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setText(t);
        this.editText.setSelection(this.editText.getText().toString().length());
        this.selectStr = t.toString();
    }

    public ImageView getClearView() {
        return this.clearButton;
    }

    /**
     * Adds a button that starts GONE (8), so it appears only once the text is non-empty and its
     * show flag allows it.
     */
    public void addInnerButton(View v, android.view.View.OnClickListener l, Boolean show) {
        if (PatchProxy.proxy(new Object[]{v, l, show}, this, changeQuickRedirect, false, 53807, new Class[]{View.class, android.view.View.OnClickListener.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        addInnerButton(v, l, show, 8);
    }

    /**
     * Appends v after the existing children and registers it for the show and hide handling in
     * applyInnerBnVisibility; a null v is ignored.
     */
    public void addInnerButton(View v, android.view.View.OnClickListener l, Boolean show, int visible) {
        if (PatchProxy.proxy(new Object[]{v, l, show, new Integer(visible)}, this, changeQuickRedirect, false, 53808, new Class[]{View.class, android.view.View.OnClickListener.class, Boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (v != null) {
            this.innerButtons.add(v);
            // A null listener leaves any click listener already on v in place.
            if (l != null) {
                this.innerButtonListeners.add(l);
                v.setOnClickListener(l);
            }
            // Only buttons without their own params get the shared DP_28 params and the inner
            // padding.
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(this.innerButtonParams);
                v.setPadding(this.innerPadding, this.innerPadding, this.innerPadding, this.innerPadding);
            }
            v.setVisibility(visible);
            // Default tag: whether the button may be shown; tag_visible: its initial visibility
            v.setTag(Boolean.valueOf(show != null ? show.booleanValue() : true));
            v.setTag(R.id.tag_visible, Integer.valueOf(visible));
            // Added last, so inner buttons sit to the right of the counter, in the order they are
            // added.
            addView(v);
        }
    }

    // Buttons added as initially visible are left untouched
    private void applyInnerBnVisibility(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 53806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a button added with GONE and show true appears when text arrives and hides when
        // the text is cleared; with show false it stays hidden.
        for (View v : this.innerButtons) {
            if (((Integer) v.getTag(R.id.tag_visible)).intValue() != 0) {
                // Showing respects each button's show flag, while hiding applies to every button
                // whose initial visibility was not VISIBLE.
                if (visiable == 0) {
                    if (((Boolean) v.getTag()).booleanValue()) {
                        v.setVisibility(visiable);
                    }
                } else {
                    v.setVisibility(visiable);
                }
            }
        }
    }

    /**
     * Updates only the show flag of a registered button and returns true; its visibility changes
     * at the next text change. Returns false for a view not added through addInnerButton.
     */
    public boolean setInnerBnVisibility(View v, boolean show) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53811, new Class[]{View.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!this.innerButtons.contains(v)) {
            return false;
        } else {
            v.setTag(Boolean.valueOf(show));
            return true;
        }
    }

    public String getText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53810, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String textStr = this.editText.getText().toString();
        if (textStr == null) {
            return "";
        }
        return textStr;
    }

    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53813, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(this.editText.getText())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When showDropList is on, a non-empty list replaces the rows, sizes the list and rows to the
     * EditText's current width and shows the popup, and an empty list dismisses it. The list must
     * be non-null, since size() is called on it.
     */
    public void setDataModle(final List<String> modle) {
        if (PatchProxy.proxy(new Object[]{modle}, this, changeQuickRedirect, false, 53809, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.showDropList) {
            if (modle.size() > 0) {
                this.dropDownAdapter.setData(modle);
                this.dropListView.setListWidth(this.editText.getWidth());
                this.dropDownAdapter.setItemWidth(this.editText.getWidth());
                if (getContext() != null) {
                    // Without a window token the view is not attached, so showing the popup is
                    // skipped, though the rows are already updated.
                    if (getWindowToken() == null) {
                        return;
                    }
                    // On API 24 and later, update() is called right after showing the popup;
                    // earlier versions only show it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        this.dropDownPopup.showAsDropDown(this);
                        this.dropDownPopup.update();
                        return;
                    }
                    this.dropDownPopup.showAsDropDown(this);
                    return;
                }
                return;
            }
            this.dropDownPopup.dismiss();
        }
    }

    /**
     * Drops the clear button image and the inner button backgrounds and clears the two drawable
     * fields; the views stay attached and the popup is left as it is.
     */
    public void relesseM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.clearButton != null) {
            this.clearButton.setImageDrawable(null);
        }
        // innerButtons is created by init, so this method also needs init first.
        if (this.innerButtons.size() > 0) {
            for (View v : this.innerButtons) {
                v.setBackgroundDrawable(null);
                v.setBackground(SkinManager.getInstance().getDrawable(0));
            }
        }
        this.clearBnDrawable = null;
        this.editBackground = null;
    }

    /**
     * Does nothing before init, when the popup does not exist yet.
     */
    public void popDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dropDownPopup != null) {
            this.dropDownPopup.dismiss();
        }
    }

    public boolean isShowClearBn() {
        return this.showClearBn;
    }

    public boolean isShowDropList() {
        return this.showDropList;
    }

    public boolean isShowInnerBn() {
        return this.showInnerBn;
    }

    /**
     * Runs after XML inflation and sets innerPadding, which setupViews reads, so init should
     * follow this call to get padded buttons.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.innerPadding = getResources().getDimensionPixelOffset(R.dimen.DP_4);
    }

    /**
     * Called by DropDownAdapter when a row is tapped. It records the choice and puts it in the
     * field, which fires the TextWatcher and editListener. It then moves the cursor to the end and
     * closes the popup.
     */
    @Override
    public void onItemClicked(String selectStr) {
        if (PatchProxy.proxy(new Object[]{selectStr}, this, changeQuickRedirect, false, 53817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectStr = selectStr;
        this.editText.setText(selectStr);
        this.editText.setSelection(this.editText.getText().toString().length());
        this.dropDownPopup.dismiss();
    }

    /**
     * Only delegates to LinearLayout after the patch check.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 53804, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }
}
