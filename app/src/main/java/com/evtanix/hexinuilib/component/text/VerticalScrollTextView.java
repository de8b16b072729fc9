package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.NewViewFlipper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Vertical scroll text view.
 *
 * @description:通用文字上下翻滚组件, 纵向
 */
public class VerticalScrollTextView extends NewViewFlipper {

    /**
     * The Interval.
     */
    private int interval = 3000;//默认时间3秒

    /**
     * The Anim duration set.
     */
    private boolean animDurationSet = false;

    /**
     * The Mode none.
     */
    private static final int MODE_NONE = 0;

    /**
     * The Mode center.
     */
    private static final int MODE_CENTER = 1;

    /**
     * The Mode end.
     */
    private static final int MODE_END = 2;

    /**
     * The constant INTERVAL.
     */
    public static final int INTERVAL = 3000;
    /**
     * The constant ANIMDURATION.
     */
    public static final int ANIMDURATION = 500;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Anim duration.
     */
    private int animDuration = ANIMDURATION;

    /**
     * The Context.
     */
    private Context mContext;

    /**
     * The Text color.
     */
    private int textColor = Color.WHITE;//默认字体颜色

    /**
     * The Text size.
     */
    private int textSize;//默认字体大小

    /**
     * The Notices.
     */
    private List<? extends CharSequence> notices;

    /**
     * The Single line.
     */
    private boolean singleLine = false;//默认允许换行

    /**
     * If the user wants different gravity
     */
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    /**
     * The type Scroll text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        // Reads the XML attributes right after the base constructor, so the flip interval is
        // applied before any child is added.
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Sets with list.
     *
     * @param notices the notices
     */
    public void setWithList(List<? extends CharSequence> notices) {
        // A nonzero result from the patch proxy replaces the whole method body, so neither the
        // list nor the children are touched.
        if (PatchProxy.proxy(new Object[]{notices}, this, changeQuickRedirect, false, 56711, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The list is stored before setView reads it. Calling this again replaces the children,
        // because setView removes the existing views first.
        setNotices(notices);
        setView();
    }

    /**
     * Init param setting.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    private void initAttributes(final Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 56710, new Class[]{Context.class, AttributeSet.class, int.class}, void.class).isSupported) {
            return;
        }
        mContext = context;
        if (notices == null) {
            notices = new ArrayList<CharSequence>();
        }

        // Attributes missing from XML keep the field defaults, for example a 3000 ms interval and
        // white text.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextViewStyle, defStyleAttr, 0);
        //时间间隔
        interval = ta.getInteger(R.styleable.VerticalScrollTextViewStyle_mvInterval, interval);
        // Only an explicit mvAnimDuration overrides the durations defined in the animation
        // resources. Without it, the 500 ms default is never applied.
        animDurationSet = ta.hasValue(R.styleable.VerticalScrollTextViewStyle_mvAnimDuration);
        singleLine = ta.getBoolean(R.styleable.VerticalScrollTextViewStyle_mvSingleLine, false);
        animDuration = ta.getInteger(R.styleable.VerticalScrollTextViewStyle_mvAnimDuration, animDuration);

        if (ta.hasValue(R.styleable.VerticalScrollTextViewStyle_mvTextSize)) {
            // The text size stays 0 unless XML or setTextSize supplies it, and 0 px makes the
            // items' text invisible.
            textSize = (int) ta.getDimension(R.styleable.VerticalScrollTextViewStyle_mvTextSize, textSize);
        }
        int gravityMode = ta.getInt(R.styleable.VerticalScrollTextViewStyle_mvGravity, MODE_NONE);

        // Any gravity mode other than 1 or 2, including the default 0, keeps vertical-centre,
        // left-aligned text.
        switch (gravityMode) {
            case MODE_END:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case MODE_CENTER:
                gravity = Gravity.CENTER;
                break;
        }
        ta.recycle();
        setFlipInterval(interval);
    }

    /**
     * Sets view.
     */
    public void setView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56712, new Class[]{}, void.class).isSupported) {
            return;
        }
        // An empty or null list adds no children and sets no animations.
        if (notices == null || notices.size() == 0) {
            return;
        }
        applyAnimations();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Each child's tag holds its list index, and getPosition reads that index back.
            final TextView item = createItemView(notices.get(i), i);
            // The index is copied into a final local so the click listener reports the position
            // the item was created with.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56717, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (VerticalScrollTextView.this.itemClickListener != null) {
                        VerticalScrollTextView.this.itemClickListener.onItemClick(position, item);
                    }
                }
            });
            addView(item);
        }

    }

    /**
     * Start now flipping.
     */
    public void startNowFlipping() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56713, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Flipping runs only when there are at least two notices. With one notice, or after
        // setView was called on an empty list, the flipper is stopped.
        if (notices == null) {
            return;
        }
        if (notices.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * Create item view text view.
     *
     * @param text     the text
     * @param position the position
     * @return the text view
     */
    private TextView createItemView(CharSequence text, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, new Integer(position)}, this, changeQuickRedirect, false, 56715, new Class[]{CharSequence.class, int.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView view = new TextView(mContext);
        view.setGravity(gravity);
        view.setText(text);
        view.setTextColor(textColor);
        // The size is applied in raw pixels because getDimension already converted the XML value
        // to pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // This value is overridden two lines below by setSingleLine(), so every item ends up on
        // one line with an end ellipsis whatever mvSingleLine says.
        view.setSingleLine(singleLine);
        view.setTag(position);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Gets position.
     *
     * @return the position
     */
    public int getPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56716, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 when nothing is shown yet or the current child carries no tag.
        if ((getCurrentView() == null) || (getCurrentView().getTag() == null)) {
            return 0;
        }
        return (Integer) getCurrentView().getTag();
    }

    /**
     * Gets notices.
     *
     * @return the notices
     */
    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    /**
     * Sets notices.
     *
     * @param notices the notices
     */
    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    /**
     * Sets text size.
     *
     * @param textSize the text size
     */
    public void setTextSize(int textSize) {
        // Only items created after this call pick up the new size. Existing children keep their
        // old size.
        this.textSize = textSize;
    }

    /**
     * Sets text color.
     *
     * @param nowTextColor this param is a color int value of nowTextColor.
     */
    public void setTextColor(int nowTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(nowTextColor)}, this, changeQuickRedirect, false, 56709, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        this.textColor = nowTextColor;
        if (notices == null) {
            return;
        }
        // Children are assumed to be TextViews that match the notices list one-to-one. The loop
        // walks the list size, so a list changed after setView can put it out of step with the
        // children.
        for (int i = 0; i < notices.size(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(textColor);
        }
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param position the position
         * @param textView the text view
         */
        void onItemClick(int position, TextView textView);
    }

    /**
     * The Item click listener.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Sets on item click listener.
     *
     * @param onItemClickListener the on item click listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Apply animations.
     */
    private void applyAnimations() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56714, new Class[]{}, void.class).isSupported) {
            return;
        }
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.fenshi_dstx_verticalscrolltextview_in);
        // Both the in and out animations get the same duration override, and only when it was set
        // in XML.
        if (animDurationSet) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.fenshi_dstx_verticalscrolltextview_out);
        if (animDurationSet) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }
}
