/*
 * Wraps an EditText in a RelativeLayout with a clear button on its right and a TextView overlay
 * used to animate newly set text. The constructor builds the button and the field, and the field
 * takes the XML attributes given to this view. onFinishInflate later adds the overlay as the last
 * child, so it draws on top. An internal TextWatcher shows the button only while the field is
 * focused and non-empty, then forwards every callback to the one watcher set through
 * setTextWatcher. Most methods first offer the call to PatchProxy and return early when it reports
 * the call as supported.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带清除按钮的EditText控件
 */
public class ClearableEditText extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner input field, created with this view's own AttributeSet, so attributes such as hint or
     * input type declared in XML apply to it.
     */
    private EditText editText;
    /**
     * Clear button, pinned to the right and vertically centred; the field is laid out to its left.
     */
    private ImageView clearButton;
    /**
     * Overlay that shows a copy of newly set text during the scale animation; it becomes a child
     * only in onFinishInflate.
     */
    private TextView animTextView;
    /**
     * 用户设定的EditText的TextWatcher
     */
    private TextWatcher userTextWatcher;
    /**
     * editText的内容动画是否开启
     */
    private boolean runAnimator = false;
    /**
     * 文字缩放动画
     */
    private Animation animation;
    /**
     * 内容的动画时长
     */
    private static final int ANIM_DURATION = 200;

    /**
     * Builds the button and the field at once; the overlay is created here too but attached only
     * after inflation.
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    /**
     * 创建内部控件，初始化布局，并添加内部控件监听
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 56811, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // The button starts INVISIBLE, which keeps its space in the layout, until the first text
        // change sets VISIBLE or GONE.
        clearButton = new ImageView(context);
        clearButton.setId(R.id.clearable_edittext_btn_clear);
        clearButton.setVisibility(View.INVISIBLE);
        this.addView(clearButton);
        // addView without params installs RelativeLayout's default params (wrap_content both
        // ways), so the cast holds and rules can be added to them.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.width = MarginLayoutParams.WRAP_CONTENT;
        lp.height = MarginLayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        clearButton.setLayoutParams(lp);
        clearButton.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.clearable_edittext_delete));

        clearButton.setOnClickListener(this);


        //初始化editText
        editText = new EditText(context, attrs);
        this.addView(editText);
        // The default params from addView are wrap_content, so they are replaced: full width,
        // shortened by the LEFT_OF rule, and the height declared for this whole view.
        lp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Takes the layout height, a dimension like "40dp" as well as wrap_content or match_parent.
        TypedArray heightArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // Falls back to WRAP_CONTENT when the XML gives no layout_height.
        lp.height = heightArray.getLayoutDimension(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The TypedArray must be recycled once read.
        heightArray.recycle();
        lp.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
        editText.setLayoutParams(lp);

        // userTextWatcher is read at call time, so a watcher set or removed later takes effect on
        // the next change.
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 56831, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Example: typing "a" in a focused field shows the button; deleting back to ""
                // hides it with GONE. A text change while the field lacks focus also hides it.
                boolean isVisible = editText.isFocused() && !TextUtils.isEmpty(s);
                clearButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                // Forwarded after the button update, so the user watcher runs with the new
                // visibility already set.
                if (userTextWatcher != null) {
                    userTextWatcher.afterTextChanged(s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 56829, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (userTextWatcher != null) {
                    userTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 56830, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (userTextWatcher != null) {
                    userTextWatcher.onTextChanged(s, start, before, count);
                }
            }
        });

        // The overlay is only configured here; it is attached in onFinishInflate.
        animTextView = new TextView(context);
        animTextView.setId(-1);
        animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
        animTextView.setVisibility(View.INVISIBLE);
        // getTextSize returns pixels, so COMPLEX_UNIT_PX copies the size exactly without scaling
        // it again.
        animTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        // Starts with the field's colors; onAnimationEnd copies these back to the field, so they
        // must match it.
        animTextView.setTextColor(editText.getTextColors());
    }

    /**
     * Runs after XML inflation; adding the overlay here places it after every existing child, so
     * it draws above the field and the button.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.addView(animTextView);
        animTextView.setText("");
        // These are addView's default params with no position rules, so the overlay sits at the
        // top-left.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) animTextView.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Copying the field's padding lines the overlay text up with the field's own text.
        animTextView.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        animTextView.setLayoutParams(lp);
    }

    /**
     * Removes the field's default background, leaving only its text.
     */
    public void clearEditTextBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56827, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (editText != null) {
            editText.setBackground(null);
        }
    }

    /**
     * Gives direct access to the inner field; a TextWatcher added on it directly runs beside the
     * internal one, not through setTextWatcher.
     */
    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // When PatchProxy handles the call, its result is returned in place of the field's text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56818, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return editText.getText().toString();
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56822, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing the text fires afterTextChanged, which hides the button because the text is now
        // empty and forwards the change to the user watcher.
        if (v == clearButton) {
            editText.setText("");
        }
    }

    /**
     * Only the forwarded watcher is dropped; the internal one keeps updating the clear button.
     */
    public void removeTextWatcher() {
        this.userTextWatcher = null;
    }

    public void requestEditTextFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56823, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Focus is cleared first so the request below starts anew, and the field is made focusable
        // because requestFocus has no effect on a view that is not.
        if (editText != null) {
            editText.clearFocus();
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    public void setAnimTextViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 56828, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Takes View.VISIBLE, INVISIBLE or GONE; the animation listener sets the overlay's
        // visibility again on start and end.
        if (animTextView != null) {
            animTextView.setVisibility(visible);
        }
    }

    public void setClearDrawable(int drawableId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 56824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the drawable id as given, without the theme lookup done in initViews.
        clearButton.setImageResource(drawableId);
    }

    /**
     * 设置清除图标的右margin
     */
    public void setClearDrawableRightMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 56825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The margin is in pixels, as for all LayoutParams margins.
        if (clearButton != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
            layoutParams.rightMargin = margin;
            clearButton.setLayoutParams(layoutParams);
        }
    }

    public void setDeleteViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 56821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This holds only until the next text change, when afterTextChanged sets the visibility
        // again.
        clearButton.setVisibility(visible);
    }

    public void setEditTextFocusable(boolean focusable) {
        if (PatchProxy.proxy(new Object[]{new Byte(focusable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56819, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting enabled as well makes false a read-only state, not just one that can't take
        // focus.
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        editText.setEnabled(focusable);
    }

    public void setEditTextLeftMargin(int leftMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftMargin)}, this, changeQuickRedirect, false, 56826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Pixels; shifts the field's left edge while its right edge stays at the clear button.
        if (editText != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            lp.leftMargin = leftMargin;
            editText.setLayoutParams(lp);
        }
    }

    public void setHintTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 56814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setHintTextColor(color);
    }

    public void setImeActionLabel(CharSequence label, int actionId) {
        if (PatchProxy.proxy(new Object[]{label, new Integer(actionId)}, this, changeQuickRedirect, false, 56816, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setImeActionLabel(label, actionId);
    }

    public void setImeOptions(int imeOptions) {
        if (PatchProxy.proxy(new Object[]{new Integer(imeOptions)}, this, changeQuickRedirect, false, 56815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setImeOptions(imeOptions);
    }

    /**
     * Read only in setText; when false, setText just sets the text with no animation.
     */
    public void setRunAnimator(boolean runAnimator) {
        this.runAnimator = runAnimator;
    }

    public void setSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts the caret at the end; for "abc" the selection index is 3.
        editText.setSelection(editText.getText().toString().length());
    }

    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 56817, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field gets the text first, whether or not it animates.
        editText.setText(text);
        // Null or empty text, or runAnimator false, skips the animation.
        if (text != null && !TextUtils.isEmpty(text.toString()) && runAnimator) {
            animTextView.setText(text);
            // The animation is loaded once and reused on later calls.
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.font_weituo_zhuanzhang_scale);
            }
            animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
            animation.setDuration(ANIM_DURATION);
            // The listener is replaced on each call, since the same Animation object is reused.
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 56833, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restores the field's color from the overlay, which setTextColor keeps equal
                    // to the field's, ending the transparent state set in onAnimationStart.
                    editText.setTextColor(animTextView.getTextColors());
                    animTextView.setVisibility(View.INVISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 56832, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // While the overlay plays, the field's text is transparent so only the scaled
                    // copy shows. Example: setText("100") with runAnimator on plays a 200 ms scale
                    // of "100" before the field's own text reappears.
                    animTextView.setVisibility(View.VISIBLE);
                    editText.setTextColor(getResources().getColor(R.color.transparent));

                }
            });
            animTextView.startAnimation(animation);
        }
    }

    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 56813, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both views get the color so the overlay matches, and onAnimationEnd restores this color
        // to the field.
        editText.setTextColor(color);
        animTextView.setTextColor(color);
    }

    /**
     * Holds a single watcher; a new call replaces the previous one.
     */
    public void setTextWatcher(TextWatcher watcher) {
        this.userTextWatcher = watcher;
    }
}
