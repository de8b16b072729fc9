/*
 * Wraps an EditText in a RelativeLayout together with a clear button on the right and an overlay
 * TextView used for a scale animation. The constructor builds the button and then the EditText,
 * passing the outer view's XML attributes to the EditText. The overlay joins the layout only in
 * onFinishInflate. An internal TextWatcher shows the clear button only while the EditText is
 * focused and non-empty, then forwards each callback to an optional outside watcher. setText can
 * animate a copy of the new text on the overlay, keeping the real text transparent until the
 * animation ends.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClearableEditText extends RelativeLayout implements View.OnClickListener {

    /**
     * Read by the PatchProxy.proxy guards at the top of most methods; when a guard reports
     * isSupported, a registered redirect has handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private ImageView clearButton;
    private TextView animTextView;

    /**
     * Optional outside watcher that the internal watcher forwards to after updating the clear
     * button; null, the default or the value after removeTextWatcher, means nothing is forwarded.
     */
    private TextWatcher textWatcher;//监听器
    /**
     * Loaded on the first animated setText and reused by later calls.
     */
    private Animation animation;
    /**
     * Off by default; while false, setText only sets the text and never animates.
     */
    private boolean runAnimator = false;//  是否运行动画

    /**
     * In milliseconds; set on the loaded animation at each animated setText, replacing whatever
     * duration the resource declares.
     */
    private static final int animDuration = 200;

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    /**
     * The clear button is built first so that the EditText can be placed LEFT_OF its id.
     */
    private void initViews(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 98056, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        clearButton = new ImageView(context);
        clearButton.setId(R.id.clearable_edittext_btn_clear);
        // Stays hidden until text is typed into the focused EditText.
        clearButton.setVisibility(View.INVISIBLE);
        addView(clearButton);

        // addView without params gives the child RelativeLayout's default layout params, so the
        // cast holds; the button is pinned to the right edge and centred vertically.
        RelativeLayout.LayoutParams param = (LayoutParams) clearButton.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        clearButton.setLayoutParams(param);
        // The image is set through SkinManager so it follows the current skin.
        SkinManager.getInstance().setImageResource(clearButton, R.drawable.clearable_edittext_delete);

        clearButton.setOnClickListener(this);

        // Built with the outer view's AttributeSet, so EditText attributes written on
        // ClearableEditText in XML, such as hint or input type, reach the inner EditText.
        editText = new EditText(context, attributeSet);
        addView(editText);

        RelativeLayout.LayoutParams param2 = (LayoutParams) editText.getLayoutParams();
        // Fills the width left over beside the button; the LEFT_OF rule below keeps the text from
        // running under the clear button.
        param2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //保证EditText高度按wrap_content或者具体值
        TypedArray heightArray = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.layout_height});
        // Example: layout_height="40dp" on the outer view gives the inner EditText the same height
        // in pixels; match_parent comes back as MATCH_PARENT, and a missing attribute falls back
        // to WRAP_CONTENT.
        param2.height = heightArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        heightArray.recycle();
        param2.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
        editText.setLayoutParams(param2);
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 98076, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: focused with "12" shows the button; empty text, or text set while
                // another view has focus, gives GONE. Visibility is recomputed only on text
                // changes, not on focus changes.
                if (editText.isFocused() && !TextUtils.isEmpty(editable)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // The outside watcher runs after the visibility update, so it already sees the
                // button in its new state.
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 98074, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(charSequence, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 98075, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (textWatcher != null) {
                    textWatcher.onTextChanged(charSequence, start, before, count);
                }
            }
        });

        // Overlay copy of the EditText text, created here but attached only in onFinishInflate.
        animTextView = new TextView(context);
        animTextView.setId(-1);
        animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
        animTextView.setVisibility(View.INVISIBLE);
        // getTextSize returns pixels, so the size is set in COMPLEX_UNIT_PX; the default sp unit
        // would scale it a second time.
        animTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        // Copies the colour state list so the overlay text matches; setTextColor keeps both views
        // in step afterwards.
        animTextView.setTextColor(editText.getTextColors());
    }

    /**
     * Removes the inner EditText's own background drawable by passing null to setBackground.
     */
    public void clearEditTextBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            editText.setBackground(null);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the inner EditText's text as a String, or the redirect's result when the guard
     * reports isSupported; an empty field gives "".
     */
    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return editText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 98067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the clear button registers this listener; clearing the text fires afterTextChanged,
        // which hides the button and notifies the outside watcher.
        if (view == clearButton) {
            editText.setText("");
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated XML children are already in place after super; adding the overlay now makes it
        // the last child, so it is drawn above the EditText and the button.
        super.onFinishInflate();
        this.addView(animTextView);
        animTextView.setText("");
        RelativeLayout.LayoutParams param = (LayoutParams) animTextView.getLayoutParams();
        // No position rules are added, so the overlay sits at the top left and sizes itself to its
        // text.
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        //设置TextView的padding与EditText的padding一致
        animTextView.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());

        animTextView.setLayoutParams(param);
    }

    public void removeTextWatcher() {
        this.textWatcher = null;
    }

    /**
     * Clearing focus first makes requestFocus a real focus change even when the EditText already
     * has focus; setFocusable(true) undoes setEditTextFocusable(false).
     */
    public void requestEditTextFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            editText.clearFocus();
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    /**
     * Takes a View visibility constant and does nothing when the overlay is null.
     */
    public void setAnimTextViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 98073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (animTextView != null) {
            animTextView.setVisibility(visible);
        }
    }

    /**
     * resid is a drawable resource id resolved through SkinManager, so the image follows the
     * current skin.
     */
    public void setClearDrawable(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 98069, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clearButton.setImageDrawable(SkinManager.getInstance().getDrawable(resid));
    }

    /**
     * Margin in pixels from the right edge; the EditText moves with the button because it is laid
     * out LEFT_OF it.
     */
    public void setClearDrawableRightMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 98070, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (clearButton != null) {
            LayoutParams params = (LayoutParams) clearButton.getLayoutParams();
            params.rightMargin = margin;
            clearButton.setLayoutParams(params);
        }
    }

    /**
     * This visibility holds until the next text change makes the internal watcher recompute it.
     */
    public void setDeleteViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 98066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clearButton.setVisibility(visible);
    }

    /**
     * One flag drives focusability, touch-mode focusability and the enabled state together; false
     * leaves the field uneditable and not focusable.
     */
    public void setEditTextFocusable(boolean focusable) {
        if (PatchProxy.proxy(new Object[]{new Byte(focusable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        editText.setEnabled(focusable);
    }

    /**
     * Margin in pixels between this layout's left edge and the EditText.
     */
    public void setEditTextLeftMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 98071, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            params.leftMargin = margin;
            editText.setLayoutParams(params);
        }
    }

    /**
     * The int goes straight to EditText.setHintTextColor(int), which takes a colour value.
     */
    public void setHintTextColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 98059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setHintTextColor(resid);
    }

    public void setImeActionLabel(CharSequence label, int actionId) {
        if (PatchProxy.proxy(new Object[]{label, new Integer(actionId)}, this, changeQuickRedirect, false, 98061, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setImeActionLabel(label, actionId);
    }

    public void setImeOptions(int imeOptions) {
        if (PatchProxy.proxy(new Object[]{new Integer(imeOptions)}, this, changeQuickRedirect, false, 98060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editText.setImeOptions(imeOptions);
    }

    public void setRunAnimator(boolean bool) {
        runAnimator = bool;
    }

    /**
     * Example: the text "abc" puts the cursor at index 3, after the last character.
     */
    public void setSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editText.setSelection(editText.getText().toString().length());//将光标移至文字末尾
    }

    /**
     * The text is always set, but the animation runs only for non-empty text with runAnimator on.
     * Each call replaces the animation listener, so only the latest call's handlers run.
     */
    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 98062, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(text);
        // Example: setText("") or any call with runAnimator false returns here, with the EditText
        // already updated and the overlay untouched.
        if (text == null || TextUtils.isEmpty(text.toString()) || !runAnimator) {
            return;
        }
        // The overlay shows the new value while the animation plays.
        animTextView.setText(text);
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.font_weituo_zhuanzhang_scale);

        }
        animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The duration is reset to animDuration on every animated call.
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98077, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                animTextView.setVisibility(View.VISIBLE);
                // Hides the real text so that it does not show under the scaled overlay copy.
                editText.setTextColor(getResources().getColor(R.color.transparent));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98078, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The EditText colour was overwritten with transparent at the start, so it is
                // restored from the overlay, whose colour setTextColor keeps equal to the
                // EditText's.
                editText.setTextColor(animTextView.getTextColors());
                animTextView.setVisibility(View.INVISIBLE);
            }
        });
        animTextView.startAnimation(animation);
    }

    /**
     * Sets both views so that onAnimationEnd restores the right colour; the int goes to
     * TextView.setTextColor(int), which takes a colour value.
     */
    public void setTextColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 98058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editText.setTextColor(resid);
        animTextView.setTextColor(resid);
    }

    /**
     * Only one outside watcher is kept: a second call replaces the first, and null turns
     * forwarding off.
     */
    public void setTextWatcher(TextWatcher watcher) {
        this.textWatcher = watcher;
    }


}
