/*
 * Wraps an EditText in a FrameLayout together with an invisible TextView copy, so that text set
 * through setText can be shown growing and shrinking without scaling the real field. setText
 * writes the text to both children. When enabled and the text is not empty, it plays a scale
 * animation on the copy while the field's own text is transparent, then restores the field's color
 * from the copy. Most other methods forward to the inner EditText; text color and typeface go to
 * both children so the copy matches. An optional watcher limits input to unsigned decimal numbers
 * by rolling back rejected edits.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

/**
 * 使输入数字略变大然后恢复的编辑控件
 */
public class ZoomInAndOutEditText extends FrameLayout {
    private static final int BASE_DURATION = 200;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The real input field; text, hint, selection, IME and watcher calls are forwarded to it.
     */
    private EditText editText;
    /**
     * 类型：数字
     */
    public static final int DATA_TYPE_DIGTAL = 1;
    /**
     * When false, setText still updates both children but skips the scale animation.
     */
    private boolean runAnimator = true;

    /**
     * Multiplies the 200 ms animation duration in setText, e.g. 1.5 gives 300 ms. It is read on
     * each setText, so a change applies from the next call.
     */
    private double scaling = 1.0;

    /**
     * 用于做动画的控件
     */
    private TextView shadowView;
    /**
     * Loaded on the first animated setText and reused afterward; each animated setText resets its
     * duration and replaces its listener.
     */
    private Animation scaleAnimation;

    public ZoomInAndOutEditText(Context context) {
        super(context);
        init(context, null);
        // Built in code there is no inflation pass to reach onFinishInflate, so the children are
        // added here. The field goes first so the copy is drawn over it.
        addView(this.editText);
        addView(this.shadowView);
    }

    public ZoomInAndOutEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZoomInAndOutEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Both child views are built from the same attrs, so the shadow copy inherits the field's text
     * styling and stays aligned with it. They are added to the layout in onFinishInflate, or by the
     * context-only constructor when the control is built in code.
     */
    private void init(Context context, AttributeSet attrs) {
        // Each method that starts with PatchProxy.proxy hands its arguments over first, and
        // returns early, or returns the proxied result, when the call is reported as supported.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 57873, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText = new EditText(context, attrs);
        // The View constructor reads android:id from attrs, so each child would otherwise carry
        // this container's id; -1 (View.NO_ID) clears it.
        this.editText.setId(-1);
        this.editText.setBackgroundResource(R.drawable.bg_zoom_edit_text);
        this.editText.setPadding(0, 0, 0, 0);
        this.shadowView = new TextView(context, attrs);
        this.shadowView.setId(-1);
        // Hidden until an animation starts; the transparent background keeps the field visible
        // behind the copy.
        this.shadowView.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.shadowView.setVisibility(View.INVISIBLE);
    }

    public void setTypeFace(Typeface typeface) {
        if (PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false, 57874, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        EditText editText2 = this.editText;
        // The children are null only if init returned through PatchProxy before creating them;
        // these checks cover that case.
        if (editText2 != null) {
            editText2.setTypeface(typeface);
        }
        TextView textView = this.shadowView;
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        addView(this.editText);
        addView(this.shadowView);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 57880, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Gives callers access to field calls that this wrapper does not forward.
     */
    public EditText getEditText() {
        return this.editText;
    }

    public int getSelectionStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57882, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.editText.getSelectionStart();
    }

    public void setInputDataType(int i) {
        // Only 1 (DATA_TYPE_DIGTAL) installs a watcher. Each call with 1 adds another one, so
        // every edit is checked once per installed watcher.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i != 1) {
            return;
        }
        this.editText.addTextChangedListener(new DigitalTextWatcher());
    }

    public Editable getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57879, new Class[0], Editable.class);
        if (proxy.isSupported) {
            return (Editable) proxy.result;
        }
        return this.editText.getText();
    }

    public void setHint(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57878, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setHint(i);
    }

    public void setText(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 57877, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both children get the same text so the scaling copy shows exactly what the field will
        // show once the animation ends.
        this.editText.setText(charSequence);
        this.shadowView.setText(charSequence);
        // Null text, empty text, or runAnimator set to false updates the text without animating.
        if (charSequence != null && !TextUtils.isEmpty(charSequence.toString()) && this.runAnimator) {
            if (this.scaleAnimation == null) {
                this.scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.font_weituo_scale);
            }
            // The duration is 200 ms times scaling, truncated to a long; the default 1.0 gives 200
            // ms and 0.5 gives 100 ms.
            this.scaleAnimation.setDuration((long) (((double) 200) * this.scaling));
            // setAnimationListener replaces the previous listener on the shared animation, so only
            // the latest call's listener hears start and end.
            this.scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 57888, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The field's text is made transparent rather than the field hidden, so it
                    // keeps its place and focus while only the copy's text is seen.
                    ZoomInAndOutEditText.this.shadowView.setVisibility(View.VISIBLE);
                    ZoomInAndOutEditText.this.editText.setTextColor(ZoomInAndOutEditText.this.getResources().getColor(R.color.transparent));
                }

                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 57889, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The copy's color list matches the field's because setTextColor sets both, so
                    // this returns the field to its normal color.
                    ZoomInAndOutEditText.this.editText.setTextColor(ZoomInAndOutEditText.this.shadowView.getTextColors());
                    ZoomInAndOutEditText.this.shadowView.setVisibility(View.INVISIBLE);
                }
            });
            // Only the copy is animated; the field itself is never scaled.
            this.shadowView.startAnimation(this.scaleAnimation);
        }
    }

    /**
     * Keeps the last accepted text and, after each edit, rolls back to it when the new text is not
     * an unsigned decimal number.
     */
    public class DigitalTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty. It is set before every change and again after every accepted change.
         */
        private String lastText;

        private DigitalTextWatcher() {
            this.lastText = "";
        }

        private boolean isDigital(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 57892, new Class[]{String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (TextUtils.isEmpty(str)) {
                return true;
            }
            // One or more digits, an optional single dot, then any digits: '12', '12.' and '12.50'
            // pass, while '.5', '-1', '1.2.3' and '1e3' fail. Empty text passes, so the field can
            // be cleared.
            return Pattern.compile("^\\d+\\.?\\d*$").matcher(str).find();
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 57891, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Saves the text as it was before the edit, so afterTextChanged can restore it.
            this.lastText = charSequence.toString();
        }

        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 57890, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!isDigital(editable.toString())) {
                // Restoring goes through the outer setText, so the copy is updated and the
                // animation may run. The nested change runs this watcher again: beforeTextChanged
                // briefly stores the rejected text, then afterTextChanged accepts the restored
                // text and stores it, so lastText holds the restored text again.
                ZoomInAndOutEditText.this.setText(this.lastText);
                if (!TextUtils.isEmpty(editable.toString())) {
                    // For '12.5' followed by typing 'a', the text '12.5a' fails, '12.5' is put
                    // back and the cursor moves to position 4, the end of the restored text.
                    ZoomInAndOutEditText.this.editText.setSelection(this.lastText.length());
                }
                ToastUtil.showTextToastOnMain(ZoomInAndOutEditText.this.getContext(), ZoomInAndOutEditText.this.getResources().getString(R.string.content_illedge), 0);
                return;
            }
            // Accepted text becomes the rollback point for the next edit.
            this.lastText = editable.toString();
        }
    }

    public void setRunAnimator(boolean z) {
        this.runAnimator = z;
    }

    public void setScaling(double d) {
        this.scaling = d;
    }

    /**
     * Overrides the container's background setter: the resource is applied to the inner field
     * through SkinManager, and the FrameLayout's own background is not set here.
     */
    public void setBackgroundResource(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.getInstance().setViewBackground(this.editText, i);
    }

    /**
     * Sets both children so the copy matches during the animation, and so onAnimationEnd restores
     * this color to the field.
     */
    public void setTextColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57884, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setTextColor(i);
        this.shadowView.setTextColor(i);
    }

    public void setSelection(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57881, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setSelection(i);
    }

    public void setHintTextColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57883, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setHintTextColor(i);
    }

    public void setImeOptions(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57886, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setImeOptions(i);
    }

    public void setImeActionLabel(CharSequence charSequence, int i) {
        if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i)}, this, changeQuickRedirect, false, 57887, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setImeActionLabel(charSequence, i);
    }
}
