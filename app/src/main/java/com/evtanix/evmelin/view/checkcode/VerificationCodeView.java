/*
 * Shows a row of single-character boxes for a verification code, while the actual typing goes to
 * one EditText whose cursor is hidden. Each change to that EditText reaches MyTextWatcher, which
 * hands the typed text piece by piece to setText, fills the first empty box and clears the
 * EditText again; the DEL key listener calls deleteLastInput to empty the last filled box. The
 * boxes are the textViews array, built by createTextViews from the styled attributes read in init,
 * and their backgrounds mark which box is next. InputListener is told about each accepted
 * character and about the moment every box is filled.
 */
package com.evtanix.evmelin.view.checkcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.evmelin.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.HexinUtils;

public class VerificationCodeView extends RelativeLayout {

    private LinearLayout containerLayout;
    private EditText editText;
    /**
     * One TextView per box, in left-to-right order; rebuilt each time setupViews runs, so its
     * length follows etNumber.
     */
    private TextView[] textViews;
    private InputListener inputListener; //输入监听
    /**
     * Box count; init falls back to 6 for a missing or non-positive attribute, and setEtNumber
     * ignores values below one.
     */
    private int etNumber; //输入框个数
    private float etTextSize; //字体大小
    private int etTextColor; //字体颜色
    private int etWidth;
    private int etHeight;
    private Drawable focusBackground; //输入框获得焦点背景
    private Drawable normalBackground; //输入框默认背景
    /**
     * Unlike the focus and normal backgrounds, init loads no default drawable for this one, so it
     * holds only what the icv_et_bg_error attribute gave.
     */
    private Drawable errorBackground; //输入错误背景
    private Drawable dividerDrawable; //分割符背景
    /**
     * Kept as a single instance so setEtNumber can remove this same watcher before setupViews adds
     * it again.
     */
    private MyTextWatcher textWatcher=new MyTextWatcher();

    public VerificationCodeView(Context context) {
        this(context,null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_identifying_code, this);
        containerLayout = (LinearLayout) findViewById(R.id.container_et);
        editText = (EditText) findViewById(R.id.et);

        // The width and height defaults of 42 are pixel values, because getDimensionPixelSize
        // returns its default unconverted.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView,defStyleAttr,0);
        int number=typedArray.getInteger(R.styleable.VerificationCodeView_icv_et_number,6);
        // A zero or negative count falls back to 6, so textViews is never built empty.
        this.etNumber=number>0?number:6;
        etWidth=typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_icv_et_width, 42) ;
        etHeight=typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_icv_et_height, 42);

        dividerDrawable=typedArray.getDrawable(R.styleable.VerificationCodeView_icv_et_divider_drawable);

        this.etTextSize=typedArray.getDimensionPixelSize(R.styleable.VerificationCodeView_icv_et_text_size,(int)HexinUtils.spToPx(16.0f,context));
        this.etTextColor=typedArray.getColor(R.styleable.VerificationCodeView_icv_et_text_color, Color.BLACK);
        this.focusBackground=typedArray.getDrawable(R.styleable.VerificationCodeView_icv_et_bg_focus);
        this.normalBackground=typedArray.getDrawable(R.styleable.VerificationCodeView_icv_et_bg_normal);
        this.errorBackground=typedArray.getDrawable(R.styleable.VerificationCodeView_icv_et_bg_error);
        typedArray.recycle();

        // Missing divider, focus and normal drawables are replaced by the bundled shapes before
        // any box background is set from them.
        if (dividerDrawable==null){
            dividerDrawable=context.getResources().getDrawable(R.drawable.shape_divider_identifying);
        }

        if (focusBackground==null){
            focusBackground=context.getResources().getDrawable(R.drawable.shape_icv_et_bg_focus);
        }

        if (normalBackground==null){
            normalBackground=context.getResources().getDrawable(R.drawable.shape_icv_et_bg_normal);
        }

        // Boxes can only be built after the inflate and findViewById calls above, since
        // createTextViews writes into editText and containerLayout.
        setupViews();
    }

    public EditText getEditText() {
        return editText;
    }

    private void setupViews() {
        // Order matters: the array must exist before addTextViews iterates it, and addListeners
        // attaches the watcher that setEtNumber removes first.
        createTextViews(etNumber, etWidth, etHeight,dividerDrawable, etTextSize, etTextColor);
        addTextViews(textViews);
        addListeners();
    }


    /**
     * add textviews to container
     */
    private void addTextViews(TextView[] mTextViews) {
        for (TextView textView : mTextViews) {
            containerLayout.addView(textView);
        }
    }


    /**
     * create textviews
     */
    private void createTextViews(int etNumber, int etWidth, int etHeight, Drawable etDividerDrawable, float etTextSize, int etTextColor) {
        final Context context = getContext();

        // The EditText only collects keystrokes; the visible characters live in the boxes, so its
        // own cursor is hidden.
        editText.setCursorVisible(false);
        // The length filter caps a single edit, such as a paste, at etNumber characters before the
        // watcher spreads them over the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});

        //设置分割线
        if (etDividerDrawable!=null){
            // Bounds are set to the drawable's minimum size before it is handed to the container
            // as its divider.
            etDividerDrawable.setBounds(0, 0, etDividerDrawable.getMinimumWidth(), etDividerDrawable.getMinimumHeight());
            containerLayout.setDividerDrawable(etDividerDrawable);
        }

        textViews = new TextView[etNumber];
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,etTextSize);
            textView.setTypeface(FontManager.getInstance().getMediumTypeface(context));
            textView.setTextColor(etTextColor);
            textView.setWidth(etWidth);
            textView.setHeight(etHeight);
            // The first box starts with the focus background to mark where the next character
            // goes.
            if (i == 0) {
                textView.setBackgroundDrawable(focusBackground);
            } else {
                textView.setBackgroundDrawable(normalBackground);
            }
            textView.setGravity(Gravity.CENTER);
            // Boxes are not focusable, so focus and key events stay with editText.
            textView.setFocusable(false);
            textViews[i] = textView;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 如果是wrap_content则高度处理为50dp
        if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) HexinUtils.dpToPx(50,getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * delete the last input
     */
    private void deleteLastInput() {
        // Scans from the last box back so the most recently filled one is cleared; if every box is
        // empty nothing changes. Example with 6 boxes and 3 filled: index 2 is emptied and gets
        // the focus background, and index 3 goes back to normal.
        for (int i = textViews.length - 1; i >= 0; i--) {
            TextView textView = textViews[i];
            String text = textView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                textView.setText("");
                textView.setBackgroundDrawable(focusBackground);
                // The last box has no next one, so this guard keeps i + 1 inside the array.
                if (i < etNumber - 1) {
                    TextView next = textViews[i + 1];
                    next.setBackgroundDrawable(normalBackground);
                }
                break;
            }
        }
    }

    /**
     * listen for text input and the backspace key
     */
    private void addListeners() {
        editText.addTextChangedListener (textWatcher);
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of DEL is handled and consumed by returning true; every
                // other key and the key-up event fall through with false.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLastInput();
                    return true;
                }
                return false;
            }
        });
    }

    private void setText(String inputContent) {
        // Fills the first box whose trimmed text is empty, so a box holding only spaces counts as
        // empty. When all boxes are full the input is dropped and the listener is not called.
        // Example: with indexes 0 and 1 filled, "7" lands at index 2, which turns normal while
        // index 3 gets the focus background.
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            String text = textView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                textView.setText(inputContent);
                textView.setBackgroundDrawable(normalBackground);
                if (i < etNumber - 1) {
                    TextView next = textViews[i + 1];
                    next.setBackgroundDrawable(focusBackground);
                }
                // only notify when a free box took the input
                if (inputListener != null) {
                    inputListener.onInputChanged();
                }
                break;
            }
        }
    }

    /**
     * show all boxes with the normal background
     */
    public void clearDrawableFocus() {
        // Only backgrounds change; the text in the boxes stays.
        for (TextView textView : textViews) {
            textView.setBackgroundDrawable(normalBackground);
        }
    }

    /**
     * clear the content of all boxes
     */
    public void clearInputContent() {
        // Empties every box and restores the start state: focus background on the first box,
        // normal on the rest.
        for (int i = 0; i < textViews.length; i++) {
            if (i == 0) {
                textViews[i].setBackgroundDrawable(focusBackground);
            } else {
                textViews[i].setBackgroundDrawable(normalBackground);
            }

            textViews[i].setText("");
        }
    }

    /**
     * get the content of all boxes
     */
    public String getInputContent() {
        // Joins the trimmed box texts in order, so empty boxes add nothing: boxes "1", "2" and an
        // empty one give "12".
        StringBuffer stringBuffer = new StringBuffer();
        for (TextView textView : textViews) {
            String text = textView.getText().toString().trim();
            stringBuffer.append(text);
        }
        return stringBuffer.toString();
    }

    public int getEtNumber() {
        return etNumber;
    }

    /**
     * highlight the first empty box
     */
    public void resetDrawableFocus() {
        // Other backgrounds are left as they are; when no box is empty nothing changes.
        for (TextView textView : textViews) {
            String text = textView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                textView.setBackgroundDrawable(focusBackground);
                break;
            }
        }

    }

    /**
     * set the input listener
     */
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * show the error view
     */
    public void showErrorView() {
        // clearInputContent brings back the focus and normal backgrounds after this.
        for (TextView textView : textViews) {
            textView.setBackgroundDrawable(errorBackground);
        }
    }

    /**
     * 重置输入框个数
     */
    public void setEtNumber(int etNumber) {
        // Non-positive counts are ignored. The watcher is removed first because addListeners adds
        // it again, and a second registration would run each edit twice; setOnKeyListener simply
        // replaces the old key listener. The old boxes are removed and new empty ones built, so
        // any entered content is dropped.
        if (etNumber > 0) {
            this.etNumber = etNumber;
            editText.removeTextChangedListener(textWatcher);
            containerLayout.removeAllViews();
            setupViews();
        }
    }

    /**
     * set the listener for edittext
     */
    public interface InputListener {
        /**
         * Called with the joined box content once its length equals etNumber.
         */
        void onInputComplete(String content);

        /**
         * Called each time setText places a character in a free box.
         */
        void onInputChanged();
    }


    public class MyTextWatcher implements TextWatcher {
        /**
         * Only the enclosing view creates the watcher, held in textWatcher.
         */
        private MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            if (!TextUtils.isEmpty(content)) {
                // The content is broken up by split with an empty pattern, and each piece goes to
                // setText in turn.
                String[] values = content.split("");
                for (int i = 0; i < values.length; i++) {
                    if (i > etNumber) {
                        break;
                    }
                    String value = values[i];
                    setText(value);
                    // Clearing editText re-enters afterTextChanged with empty content, which skips
                    // both branches, so only the outer call places characters and reports
                    // completion.
                    editText.setText("");
                }
            }
            //输入完成回调
            if (!TextUtils.isEmpty(content) && getInputContent().length() == etNumber && inputListener != null) {
                inputListener.onInputComplete(getInputContent());
            }
        }
    }

}
