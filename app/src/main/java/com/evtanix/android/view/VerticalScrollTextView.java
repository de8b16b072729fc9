/*
 * Shows a list of text items in a flipper that cycles through them vertically, one TextView per
 * item. Styling comes from XML attributes read once in the constructor. Callers pass a list
 * through setWithList, or setNotices followed by setView, which rebuilds the children and
 * animations, and then call startNowFlipping to start or stop the cycle. Each child is tagged with
 * its list index, which getPosition reads back and click callbacks report.
 */
package com.evtanix.android.view;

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
import android.widget.ViewFlipper;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的TextView
 */
public class VerticalScrollTextView extends NewViewFlipper {
    /**
     * Set by the Robust patch runtime; the PatchProxy check at the start of each method uses it to
     * decide whether a patch replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int ALIGN_START = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_END = 2;
    /**
     * 默认滚动间隔
     */
    public static final int INTERVAL = 3000;
    /**
     * 动画持续时间
     */
    public static final int ANIMDURATION = 500;
    protected List<? extends CharSequence> notices;
    private Context context;
    /**
     * True only when the duration attribute was given in XML; resetAnimation then replaces the
     * animation resources' own durations with animDuration.
     */
    private boolean useCustomDuration = false;
    private int flipInterval = INTERVAL;
    private int animDuration = ANIMDURATION;
    /**
     * 字体大小
     */
    private int textSize;
    /**
     * 字体颜色
     */
    protected int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
    protected OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }

    public VerticalScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr, 0);
    }

    /**
     * Reads the style attributes by index: 2 for the flip interval, 0 for the animation duration,
     * 3 for single line, 5 for text size and 1 for alignment. Each one falls back to the field's
     * current value when absent, e.g. no interval attribute keeps 3000 ms.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 45415, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        if (notices==null) {
            notices = new ArrayList<>();
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextViewStyle, defStyle, 0);
        flipInterval = typedArray.getInteger(2,
                flipInterval);
        useCustomDuration = typedArray.hasValue(0);
        singleLine = typedArray.getBoolean(3, Boolean.FALSE);
        animDuration = typedArray.getInteger(0, animDuration);

        if (typedArray.hasValue(5)) {
            // getDimension resolves the attribute to pixels and the cast truncates it, so 14.7px
            // becomes 14.
            textSize = (int) typedArray.getDimension(5, textSize);
        }
        // An alignment value of 1 gives CENTER and 2 gives right, vertically centered; 0 or any
        // unknown value keeps the left default.
        switch (typedArray.getInt(1, ALIGN_START)) {
            case ALIGN_START:
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;
            case ALIGN_END:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ;
                break;
            default:
                break;
        }
        typedArray.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 通过反射设置ViewFlipper的mUserPresent
     *
     * @param userPresent
     */
    private void setUserPresent(boolean userPresent) {
        if (PatchProxy.proxy(new Object[]{new Byte(userPresent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45423, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The private mUserPresent field is declared on ViewFlipper itself, so the lookup goes
        // through ViewFlipper.class. If the field is missing or not accessible, the stack trace is
        // printed and the flag is left as it was.
        try {
            // 这里就是我们进行反射的类名。访问每个类都会有一个 .class 方法，这样就可以获取这个类的 Class 对象
            Class<ViewFlipper> c = ViewFlipper.class;
            // 根据要反射的变量名获取 Field 对象
            Field f = c.getDeclaredField("mUserPresent");
            // 将它设置成可访问的
            f.setAccessible(true);
            // 修改变量的值
            f.setBoolean(this, userPresent);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public TextView createTextView(CharSequence notice, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{notice, new Integer(position)}, this, changeQuickRedirect, false, 45420, new Class[]{CharSequence.class, Integer.TYPE}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }

        // Gravity, color and pixel size come from the fields, and the position is stored as the
        // tag that getPosition reads. Text that does not fit is cut with an ellipsis at the end.
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        tv.setText(notice);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setSingleLine(singleLine);
        tv.setTag(position);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public int getPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45421, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The tag is the child's index in notices; 0 is returned when there is no current view or
        // it has no tag, so an empty flipper reports the same position as the first item.
        return getCurrentView() != null && getCurrentView().getTag() != null ? (int) getCurrentView().getTag() : 0;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the flag before the superclass's attach handling runs, so that handling already
        // sees it.
        setUserPresent(true);
        super.onAttachedToWindow();
    }

    /**
     * 重置动画
     */
    public void resetAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads fresh in and out animations on each call. Their durations come from the animation
        // resources unless the XML duration attribute was set; a value of 800 makes both last 800
        // ms.
        Animation animation = AnimationUtils.loadAnimation(context, com.evtanix.form.R.anim.fenshi_dstx_verticalscrolltextview_in);
        if (useCustomDuration) {
            animation.setDuration(animDuration);
        }
        this.setInAnimation(animation);
        Animation animation1 = AnimationUtils.loadAnimation(context, com.evtanix.form.R.anim.fenshi_dstx_verticalscrolltextview_out);
        if (useCustomDuration) {
            animation1.setDuration(animDuration);
        }
        this.setOutAnimation(animation1);
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置字体颜色
     *
     * @param colornow
     */
    public void setTextColor(int colornow) {
        if (PatchProxy.proxy(new Object[]{new Integer(colornow)}, this, changeQuickRedirect, false, 45414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = colornow;
        // Stores the color for views created later and recolors the existing children at indexes 0
        // through notices.size() - 1. getChildAt returns null past the last child, and null fails
        // the instanceof test.
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                View childview = this.getChildAt(i);
                if (childview instanceof TextView) {
                    ((TextView) childview).setTextColor(textColor);
                }
            }
        }
    }

    /**
     * Pixels, as from the attribute; only TextViews built by a later setView use the new size.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 初始化滚动列表
     */
    public void setView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns before removeAllViews, so the previous children stay on
        // screen.
        if (this.notices == null || this.notices.size() == 0) {
            return;
        }
        resetAnimation();
        removeAllViews();
        for (int i = 0; i < this.notices.size(); i++) {
            // Copied to a final local so each listener reports its own item, e.g. tapping the
            // third item calls onItemClick(2, textView).
            final int index = i;
            TextView textView = createTextView(notices.get(i), i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45424, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener is read at click time, so one set after setView still receives
                    // clicks.
                    OnItemClickListener listener = onItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(index, textView);
                    }
                }
            });
            // The children of an earlier list were removed above, so each call leaves one full set.
            this.addView(textView);
        }
    }

    /**
     * 数据列表重置，动画重置
     *
     * @param notices
     */
    public void setWithList(List<? extends CharSequence> notices) {
        if (PatchProxy.proxy(new Object[]{notices}, this, changeQuickRedirect, false, 45416, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flipping is not started here; startNowFlipping must follow.
        this.setNotices(notices);
        setView();
    }

    public void startNowFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (notices == null) {
            return;
        }
        // Two or more items start the cycle, while one or zero stop it; a null list returns early
        // and leaves the current state unchanged.
        if (notices.size() > 1) {
            this.startFlipping();
        } else {
            this.stopFlipping();
        }
    }
}
