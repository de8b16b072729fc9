/*
 * Shows a list of strings, each with an optional left drawable, in a single-line TextSwitcher and
 * moves to the next item when a Handler message arrives. Setup reads styled attributes into a
 * Param, builds the slide animations from them and registers the view as its own factory and click
 * listener. Callers supply texts and drawables and then post a start message. Every advance bumps
 * currentIndex, fills the hidden child from the arrays modulo their lengths, swaps children and
 * may flip the slide direction. Clicks and isCurrentStatus read that same index or the tag it
 * leaves on the shown child.
 */
package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;

/**
 * 自定义封装TextSwitcher
 * 1，结合component实现文字和drawable的切换
 * 2，上下切换
 * 3，支持不重复和重复的滚动切换
 */
public class ScrollTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory, View.OnClickListener {

    public static final String RETURN_SCROLLTOCOMMENTS = "scrollToComments";

    public static final String RETURN_SCROLLTONEWS = "scrollToNEWS";

    public static final float TEXT_SIZE = 14f;
    public static final int POSITION_FIRST = 0;
    public static final int POSITION_INVALID = -1;
    public static final int REPEAT_PEROID = 3000;
    public static final int ANIM_DURATION = 300;
    public static final float DRAW_PADDING = 0;
    public static final int SCROLL_UP_DOWN = 0;
    public static final int SCROLL_LEFT_RIGHT = 1;
    public static final int FLAG_START_NON_REPEAT = 0;
    public static final int FLAG_START_REPEAT = 1;
    public static final int FLAG_STOP_REPEAT = 2;
    public static final int MAX_LINES = 1;
    private Param param;
    private Context context;
    private String[] texts;
    private int[] drawables;
    private int animMode = SCROLL_UP_DOWN;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * -1 means nothing has been advanced yet; onClick ignores clicks in this state, and indices
     * grow without bound and are reduced modulo the array lengths when read.
     */
    private int currentIndex = POSITION_INVALID;
    private OnItemClickListener itemClickListener;
    /**
     * Drawables get square bounds of global_25 on both sides, because setCompoundDrawables draws
     * with the bounds already set rather than the intrinsic size.
     */
    private Drawable loadDrawable(int key) {
        Drawable drawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(context, key));
        int width = (int) getResources().getDimensionPixelSize(R.dimen.global_25);
        int height = width;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the view, which is the thread allowed to touch the child views.
     */
    private Handler scrollHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // One message gives exactly one advance, with nothing queued after it.
                case FLAG_START_NON_REPEAT:
                    advance();
                    break;
                case FLAG_START_REPEAT:
                    advance();
                    // Each repeat message queues the next one, so the loop keeps going until
                    // FLAG_STOP_REPEAT removes the pending message.
                    scrollHandler.sendEmptyMessageDelayed(FLAG_START_REPEAT,
                            REPEAT_PEROID);
                    break;
                case FLAG_STOP_REPEAT:
                    scrollHandler.removeMessages(FLAG_START_REPEAT);

            }
        }

        ;
    };
    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * The order matters: attributes must be read before the animations use param.scrollHeight and
     * before setFactory calls makeView, which reads param.textColor and param.textSize.
     */
    private final void setup(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(context, attrs);
        initAnimation();
        setFactory(this);
        setAnimateFirstView(false);
        setOnClickListener(this);
    }

    private final void initAnimation() {
        if (animMode == SCROLL_UP_DOWN) {
            initVerticalDownAnimation();
        } else {
            initHorizontalAnimation();
        }

    }

    public void initHorizontalAnimation() {
        // TODO 左右滚动初始化
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ScrollTextView);
        // Every attribute falls back to a default. With scrollHeight left at 0, the translate
        // animations move zero pixels.
        param = new Param();
        param.textSize = a.getDimension(R.styleable.ScrollTextView_text_Size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                        context.getResources().getDisplayMetrics()));
        int skinColor = HxThemeManager.getSkinColor(context, R.color.zx_comments_textColor);
        param.textColor = a.getColor(R.styleable.ScrollTextView_textColor,
                skinColor);
        param.repeat = a.getBoolean(R.styleable.ScrollTextView_isRepeat, false);
        param.animDuration = a.getInteger(R.styleable.ScrollTextView_animDuration,
                ANIM_DURATION);
        param.repeatPeriod = a.getInteger(R.styleable.ScrollTextView_repeatPeriod,
                REPEAT_PEROID);
        param.paddingDrawable = a.getDimension(R.styleable.ScrollTextView_paddingDrawable,
                DRAW_PADDING);
        param.scrollHeight = a.getDimension(R.styleable.ScrollTextView_scrollHeight,0);
        param.scrollWidth = a.getDimension(R.styleable.ScrollTextView_scrollWidth,0);
        a.recycle();
    }

    private void initVerticalDownAnimation() {
        // The incoming view starts scrollHeight below and the outgoing view ends scrollHeight
        // above, so content moves upward.
        inAnimation = new TranslateAnimation(0, 0, param.scrollHeight, 0);
        inAnimation.setDuration(param.animDuration);
        inAnimation.setInterpolator(new LinearInterpolator());
        outAnimation = new TranslateAnimation(0, 0, 0, -param.scrollHeight);
        outAnimation.setDuration(param.animDuration);
        outAnimation.setInterpolator(new LinearInterpolator());
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * getNextView is the hidden child of the two the factory makes; it is filled before showNext
     * so it animates in already showing the new item.
     */
    private void showNextItem() {
        TextView textView = (TextView) getNextView();
        setTextAndDrawable(textView);
        showNext();
    }

    private void advance() {
        currentIndex++;
        showNextItem();
        updateAnimation();
    }

    /**
     * The direction flips when the index reaches the end of the list. With three texts, index 2
     * gives (2+1)%3 == 0, so the move back to texts[0] plays in reverse. Index 3 gives 4%3 == 1,
     * so the next move slides upward again. A list of one text never flips.
     */
    private void updateAnimation() {
        if (texts != null) {
            if (texts.length > 1 && (currentIndex + 1) % texts.length == 0) {
                initVerticalUpAnimation();
            }
            if (texts.length > 1 && (currentIndex + 1) % texts.length == 1) {
                initVerticalDownAnimation();
            }
        }
    }

    //更新最新评论
    public void updateComments(String comments) {
        // Replaces the first item in place. The shown child is changed only when it currently
        // holds item 0; before the first advance, -1 % length is -1 in Java, so only the array
        // changes.
        if (texts != null && texts.length > 0) {
            if (currentIndex % texts.length == 0) {
                View currentView = getCurrentView();
                if (currentView instanceof TextView) {
                    ((TextView) currentView).setText(comments);
                }
            }
            texts[0] = comments;
        }

    }

    private void setTextAndDrawable(TextView item) {
        if (texts != null && texts.length > 0) {
            // The tag stores the list position that onClick and isCurrentStatus read back.
            item.setText(texts[currentIndex % texts.length]);
            item.setTag(currentIndex % texts.length);
        }
        // Drawables cycle on their own length. With three texts and two drawables, index 4 shows
        // text 1 with drawable 0.
        if (drawables != null && drawables.length > 0) {
            item.setCompoundDrawables
                    (loadDrawable(drawables[currentIndex % drawables.length]),
                            null, null, null);
            // The tag still uses texts.length, so it is set here only when texts is non-empty.
            if (texts != null && texts.length > 0) {
                item.setTag(currentIndex % texts.length);
            }
        }
    }

    /**
     * The mirror of initVerticalDownAnimation: the incoming view starts above and the outgoing
     * view leaves downward.
     */
    public void initVerticalUpAnimation() {
        inAnimation = new TranslateAnimation(0, 0, -param.scrollHeight, 0);
        inAnimation.setDuration(param.animDuration);
        inAnimation.setInterpolator(new LinearInterpolator());

        outAnimation = new TranslateAnimation(0, 0, 0, param.scrollHeight);
        outAnimation.setDuration(param.animDuration);
        outAnimation.setInterpolator(new LinearInterpolator());
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * The array is kept by reference, so updateComments writes into the caller's array.
     */
    public void setText(String[] texts) {
        this.texts = texts;
    }

    public void setDrawable(int[] drawables) {
        this.drawables = drawables;
    }

    public void startScrollWithNonRepeat() {
        scrollHandler.sendEmptyMessage(FLAG_START_NON_REPEAT);
    }


    //判断传入的标识是否为当前状态，文本展示状态
    public boolean isCurrentStatus(final String desStatus) {
        boolean isOK = true;
        // Null, empty or blank input, and any other status string, leave the result true.
        if (!TextUtils.isEmpty(desStatus) && desStatus.trim().length() != 0) {
            if (desStatus.equals(RETURN_SCROLLTONEWS)) {
                // The tag is set only after the first advance(); before that it is null.
                isOK = Integer.valueOf(0).equals(getCurrentView().getTag()) ? true : false;
            } else if (desStatus.equals(RETURN_SCROLLTOCOMMENTS)) {
                // A null tag, which is what the shown child has before any advance, counts as not
                // 0, so this branch returns true.
                isOK = !Integer.valueOf(0).equals(getCurrentView().getTag()) ? true : false;
            }
        }
        return isOK;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setTextColor(param.textColor);
        // Uses the text_Size attribute read into param.textSize, in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(MAX_LINES);

        // A freshly made TextView has no layout params yet. FrameLayout params are created so the
        // child can be centered in the switcher at full height.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    @Override
    public void onClick(View view) {
        // Reports the position within texts, not the raw counter; 5 with three texts reports 2.
        if (itemClickListener != null && texts != null && texts.length > 0 && currentIndex != -1) {
            itemClickListener.onItemClick(currentIndex % texts.length);
        }

    }

    /**
     * Holds the values read once in readAttributes; the animations and makeView read from it after
     * that.
     */
    public class Param {
        float textSize;
        int textColor;// 文字颜色
        boolean repeat;// 是否重复滚动
        int animDuration;// 每个滚动动画显示时间
        int repeatPeriod;// 循环滚动时动画的时间间隔
        float paddingDrawable;// 图片和文字的间距
        float scrollHeight;// 需要滚动的高度
        float scrollWidth;// 需要滚动的宽度

        private Param() {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
