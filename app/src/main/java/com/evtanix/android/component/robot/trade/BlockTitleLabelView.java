/*
 * Draws a section heading made of a coloured marker image and a text label showing a title with an
 * optional formatted count. The constructor reads the XML attributes, fills any gaps with resource
 * defaults, inflates the layout into itself, binds the two child views and renders the first text.
 * Later changes go through updateTitleAndNumber, which stores title and number together, so
 * updateTitle and updateTitleNumber can each change one while keeping the other. setLabelText
 * writes the text view directly and leaves the stored pair alone.
 */
package com.evtanix.android.component.robot.trade;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlockTitleLabelView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Applied with String.format to the count, so 5 renders as "(5)". It is replaced only by a
     * non-empty numberFormat attribute or setter value.
     */
    public static final String DEFAULT_FORMAT = "(%s)";

    private static final String TAG = "BlockTitleLabelView";

    //layoutId
    private int layoutId = 0;

    //labelColor
    private int labelColor = 0;

    //label text color
    private int labelTextColor = 0;

    //label text color res id
    private int labelTextColorResId = 0;

    //label title
    protected String title = null;

    //label number
    protected int number = 0;

    //number format
    private String numberFormat;

    //label image view
    private ImageView labelView;

    //label text view
    protected TextView labelText;

    public BlockTitleLabelView(Context ctx) {
        this(ctx, null);
    }

    public BlockTitleLabelView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public BlockTitleLabelView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        final TypedArray ta =ctx.obtainStyledAttributes(attrs, R.styleable.BlockTitleLabelView);

        // -1 marks an attribute that was not set, and each one is swapped for a default below. A
        // titleNumber of -1 yields no count, since only positive numbers are printed.
        final int layoutId =ta.getResourceId(R.styleable.BlockTitleLabelView_labelLayoutId, -1);
        final String title =ta.getString(R.styleable.BlockTitleLabelView_titleName);
        final int number =ta.getInt(R.styleable.BlockTitleLabelView_titleNumber, -1);
        final int labelColor =ta.getColor(R.styleable.BlockTitleLabelView_labelColor, -1);
        final int labelTextColor =ta.getColor(R.styleable.BlockTitleLabelView_labelTextColor, -1);
        final String numberFormat =ta.getString(R.styleable.BlockTitleLabelView_numberFormat);
        // The same attribute is read again as a resource id. That id is handed to SkinUtils below
        // when the colour differs from the default dark font.
        this.labelTextColorResId = ta.getResourceId(R.styleable.BlockTitleLabelView_labelTextColor, -1);

        // Recycled only after every attribute has been copied into locals; the TypedArray must not
        // be read after this point.
        ta.recycle();

        this.layoutId = (layoutId == -1) ? R.layout.view_block_label_base : layoutId;
        this.title = title;
        this.number = number;
        this.labelColor = (labelColor == -1) ? ctx.getResources().getColor(R.color.theme_three) : labelColor;
        this.labelTextColor = (labelTextColor == -1) ? ctx.getResources().getColor(R.color.style_font_black_dark) : labelTextColor;
        this.numberFormat = (TextUtils.isEmpty(numberFormat)) ? DEFAULT_FORMAT : numberFormat;
        // Inflating into this view has to happen before the findViewById calls. The layout must
        // provide labelView and labelText, or the colour setters just below would dereference
        // null.
        inflate(ctx, this.layoutId, this);
        this.labelView = (ImageView) this.findViewById(R.id.labelView);
        this.labelText = (TextView) this.findViewById(R.id.labelText);
        this.labelView.setBackgroundColor(this.labelColor);
        this.labelText.setTextColor(this.labelTextColor);
        // Registers the label for skin-driven text colour. The default dark font uses its known
        // resource, and any other colour uses the resource id read from XML.
        if(this.labelTextColor == ctx.getResources() .getColor(R.color.style_font_black_dark)){
            SkinUtils.dynamicCreateView(this.labelText, "textColor", R.color.style_font_black_dark);
        }else{
            SkinUtils.dynamicCreateView(this.labelText, "textColor", this.labelTextColorResId);
        }
        updateTitleAndNumber(this.title, this.number);
    }

    @Override
    public void onFinishInflate() {
        // When a Robust patch claims this call, isSupported is true and the normal body, here just
        // the superclass call, is skipped. Every method below starts with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setLabelColor(int color) {
        if(PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 29598, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.labelColor = color;
        this.labelView.setBackgroundColor(this.labelColor);
    }

    /**
     * Writes the TextView only, and title and number stay as they were. The next updateTitle or
     * updateTitleNumber call replaces this text.
     */
    public void setLabelText(String title) {
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29600, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.labelText.setText(title);
    }

    public void setLabelTextColor(int color) {
        if(PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 29599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.labelTextColor = color;
        this.labelText.setTextColor(this.labelTextColor);
    }

    /**
     * Empty or null formats are ignored. A new format reaches the visible text only on the next
     * update call.
     */
    public void setNumberFormat(String format) {
        if(PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 29597, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(format)) {
            return;
        }

        this.numberFormat = format;
    }

    public void updateTitle(final String title) {
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29594, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        updateTitleAndNumber(title, this.number);
    }

    /**
     * 更新标题和数字
     * @param title
     * @param number
     */
    public void updateTitleAndNumber(final String title, final int number) {
        // Stores both values, then appends the formatted count only when number is above zero. For
        // title "Orders", number 3 and format "(%s)" the label shows "Orders(3)", while number 0
        // or -1 shows just "Orders".
        if(PatchProxy.proxy(new Object[]{title, new Integer(number)}, this, changeQuickRedirect, false, 29596, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "updateTitleAndNumber:" + title + "-" + number);
        this.title = title;
        this.number = number;
        String numberStr = "";
        if(number > 0) {
            numberStr = String.format(this.numberFormat,  this.number);
        }
        this.labelText.setText(title + numberStr);
    }

    /**
     * 改变数字
     * @param number
     */
    public void updateTitleNumber(final int number) {
        if(PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 29595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateTitleAndNumber(this.title, number);
    }
}
