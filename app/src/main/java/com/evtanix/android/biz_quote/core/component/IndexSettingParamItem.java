/*
 * Row editor for one numeric indicator parameter: a text field and a seek bar kept in step over
 * the range minValue..maxValue. setModel fills the labels from an IndexSettingParamItemModel,
 * parses the range text into the bounds, and then sets the value text, which the text watcher uses
 * to position the seek bar. Seek-bar progress is stored as an offset from minValue, so progress 0
 * means minValue. Every change to the field's text, including one written by the seek bar, ends by
 * calling the OnParamChangeListener if one is set.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.view.DrawLine;
import com.landevex.utils.CommonUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IndexSettingParamItem extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView declearText;
    private TextView nameText;
    private EditText valueEdit;
    private DrawLine drawLine;
    private TextView unitText;
    private TextView scopeText;

    private TextView editLabel;

    private TextView minText;
    private TextView maxText;
    private SeekBar seekBar;

    /**
     * Default bounds used until setModel parses a range. With them the seek bar spans 249 steps,
     * where progress 0 to 249 stands for 1 to 250.
     */
    private int maxValue = 250;
    private int minValue = 1;

    /**
     * Notified after every text change, whether typed or set in code.
     */
    private OnParamChangeListener paramChangeListener;

    /**
     * Views are looked up and themed before super.onFinishInflate, and both listeners are attached
     * here, so setModel must not be called before inflation.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.declearText = (TextView) findViewById(com.evtanix.ifind.android.R.id.index_param_declear);
        this.declearText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.declearText.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.text_background_gray));
        this.nameText = (TextView) findViewById(com.evtanix.ifind.android.R.id.index_param_name);
        this.nameText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.valueEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.index_param_edit);
        this.editLabel = (TextView) findViewById(com.evtanix.ifind.android.R.id.index_param_edit_label);
        this.valueEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                boolean inRange = true;
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 11085, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without TalkBack the field and the seek bar are synced both ways. With TalkBack
                // the seek bar is left alone, and the only correction is capping values above
                // maxValue.
                if (!CommonUtils.isTalkBackEnabled(HexinApplication.getApplication())) {
                    if ("".equals(editable.toString())) {
                        // An empty field moves the bar to 0. The seek listener then sees empty
                        // text with progress 0 and leaves the field empty instead of filling in
                        // minValue.
                        IndexSettingParamItem.this.seekBar.setProgress(0);
                    } else {
                        int intValue = Integer.valueOf(editable.toString()).intValue();
                        // Current bar position converted back to a parameter value, e.g. progress
                        // 19 with minValue 1 gives 20.
                        int progress = IndexSettingParamItem.this.seekBar.getProgress() + IndexSettingParamItem.this.minValue;
                        // inRange is cleared for out-of-bounds input, and also when the bar
                        // already shows this value, which avoids a redundant setProgress.
                        if (intValue < IndexSettingParamItem.this.minValue || intValue > IndexSettingParamItem.this.maxValue || progress == intValue) {
                            inRange = false;
                        }
                        if (inRange) {
                            // e.g. typing 50 with minValue 1 sets progress 49. The seek listener
                            // then finds that the text already says 50 and does not rewrite it.
                            IndexSettingParamItem.this.seekBar.setProgress(intValue - IndexSettingParamItem.this.minValue);
                        } else if (intValue < IndexSettingParamItem.this.minValue) {
                            // Below the minimum only the bar is moved to its start, and the seek
                            // listener may then rewrite the text if that changes the progress.
                            IndexSettingParamItem.this.seekBar.setProgress(0);
                        } else if (intValue > IndexSettingParamItem.this.maxValue) {
                            // Above the maximum the text is replaced with the bar's current value,
                            // e.g. bar at 20 and typing 300 restores "20". This setText re-enters
                            // afterTextChanged with an in-range value.
                            IndexSettingParamItem.this.valueEdit.setText(String.valueOf(progress));
                        }
                    }
                } else if (!"".equals(editable.toString())
                        && Integer.valueOf(editable.toString()).intValue() > IndexSettingParamItem.this.maxValue) {
                    // With TalkBack, typing 300 with maxValue 250 writes "250".
                    IndexSettingParamItem.this.valueEdit.setText(String.valueOf(IndexSettingParamItem.this.maxValue));
                }
                // Keeps the cursor at the end after any rewrite made in code.
                IndexSettingParamItem.this.valueEdit.setSelection(IndexSettingParamItem.this.valueEdit.getText().toString().length());
                if (IndexSettingParamItem.this.paramChangeListener != null) {
                    IndexSettingParamItem.this.paramChangeListener.onParamChanged();
                }
            }
        });
        this.valueEdit.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.edit_set_param));
        this.valueEdit.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.scopeText = (TextView) findViewById(com.evtanix.ifind.android.R.id.index_param_edit_scope);
        this.unitText = (TextView) findViewById(com.evtanix.ifind.android.R.id.index_param_danwei);
        this.unitText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.drawLine = (DrawLine) findViewById(com.evtanix.ifind.android.R.id.draw_line);
        this.minText = (TextView) findViewById(com.evtanix.ifind.android.R.id.setparam_seekbar_min);
        this.maxText = (TextView) findViewById(com.evtanix.ifind.android.R.id.setparam_seekbar_max);
        this.minText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.maxText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        this.seekBar = (SeekBar) findViewById(com.evtanix.ifind.android.R.id.setparam_seekbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Screen readers skip the seek bar and its
            // labels, leaving the edit field and the unit description.
            this.seekBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.minText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.maxText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        this.seekBar.setProgressDrawable(getContext().getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.seekbar_style)));
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11086, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Maps progress back to a value, minValue + progress. The field is rewritten only
                // if its text differs, and the second test leaves an empty field empty at progress
                // 0, so clearing the text is not undone.
                int value = IndexSettingParamItem.this.minValue + progress;
                String text = IndexSettingParamItem.this.valueEdit.getText().toString();
                if (!(value + "").equals(text) && (!"".equals(text) || progress != 0)) {
                    IndexSettingParamItem.this.valueEdit.setText(value + "");
                    IndexSettingParamItem.this.valueEdit.setSelection(IndexSettingParamItem.this.valueEdit.getText().toString().length());
                }
            }
        });
        super.onFinishInflate();
    }

    private IndexSettingParamItemModel model;

    /**
     * Collects runs of decimal digits from the range text, in order, as the lower and upper bound;
     * every other character, including '-', separates runs. e.g. "1-250" gives ["1","250"] and
     * "(5,60)" gives ["5","60"]. Null or empty text gives ["0","0"], and a single run fills only
     * the first slot.
     */
    private String[] parseRange(String rangeText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rangeText}, this, changeQuickRedirect, false, 11084, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] bounds = {"0", "0"};
        if (rangeText != null && !"".equals(rangeText)) {
            int boundIndex = 0;
            String digits = "";
            int charIndex = 0;
            while (charIndex < rangeText.length()) {
                if (rangeText.charAt(charIndex) < '0' || rangeText.charAt(charIndex) > '9') {
                    if (!"".equals(digits)) {
                        bounds[boundIndex] = digits;
                        digits = "";
                        boundIndex++;
                    }
                } else {
                    digits = digits + rangeText.charAt(charIndex);
                }
                charIndex++;
            }
            if (!"".equals(digits) && boundIndex < bounds.length) {
                bounds[boundIndex] = digits;
            }
        }
        return bounds;
    }

    public IndexSettingParamItemModel getModel() {
        return this.model;
    }

    /**
     * Order matters: the bounds and the seek-bar max are set before valueText, because setting the
     * text fires the watcher. The watcher places the bar against those bounds and notifies any
     * attached listener.
     */
    public void setModel(IndexSettingParamItemModel indexSettingParamItemModel) {
        int ems;
        if (PatchProxy.proxy(new Object[]{indexSettingParamItemModel}, this, changeQuickRedirect, false, 11083, new Class[]{IndexSettingParamItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = indexSettingParamItemModel;
        if (!indexSettingParamItemModel.showLine) {
            this.drawLine.setVisibility(View.GONE);
        } else {
            this.drawLine.setIndex(indexSettingParamItemModel.index);
            this.drawLine.setVisibility(View.GONE);
        }
        String explainText = indexSettingParamItemModel.explainText;
        if (explainText == null) {
            this.declearText.setVisibility(View.GONE);
        } else {
            this.declearText.setText(explainText);
            this.declearText.setVisibility(View.VISIBLE);
        }
        if (indexSettingParamItemModel.nameText == null) {
            this.nameText.setVisibility(View.GONE);
        } else {
            // A fixed ems width lines up the names across rows.
            if (indexSettingParamItemModel.useEms && (ems = indexSettingParamItemModel.ems) > 0) {
                this.nameText.setEms(ems);
                this.nameText.setGravity(Gravity.LEFT);
            }
            this.nameText.setText(indexSettingParamItemModel.nameText);
            this.nameText.setVisibility(View.VISIBLE);
        }
        String rangeText = indexSettingParamItemModel.rangeText;
        // Without range text the labels show 1 and 250, while the bar span uses the current
        // minValue and maxValue. These are 1 and 250 unless an earlier setModel changed them.
        if (rangeText == null) {
            this.scopeText.setVisibility(View.GONE);
            this.minText.setText("1");
            this.maxText.setText("250");
            this.seekBar.setMax(this.maxValue - this.minValue);
        } else {
            this.scopeText.setText(rangeText);
            String[] range = parseRange(indexSettingParamItemModel.rangeText);
            this.minText.setText(range[0]);
            this.maxText.setText(range[1]);
            // e.g. the range "1-250" sets minValue 1, maxValue 250 and a seek-bar max of 249.
            this.maxValue = Integer.valueOf(range[1]).intValue();
            this.minValue = Integer.valueOf(range[0]).intValue();
            this.seekBar.setMax(this.maxValue - this.minValue);
        }
        this.valueEdit.setText(indexSettingParamItemModel.valueText);
        String unitLabel = indexSettingParamItemModel.unitText;
        if (unitLabel == null) {
            this.unitText.setVisibility(View.GONE);
        } else {
            this.unitText.setText(unitLabel);
            // The spoken description joins the unit with the value interval, using the bounds just
            // parsed, e.g. the unit, then the interval 1 to 250.
            this.unitText.setContentDescription(getContext().getString(R.string.unit) + indexSettingParamItemModel.unitText + "  " + getContext().getString(R.string.value_interval) + this.minValue + getContext().getString(R.string.to) + this.maxValue);
            this.unitText.setVisibility(View.VISIBLE);
        }
        String labelText = indexSettingParamItemModel.labelText;
        // Without labelText the edit label keeps the text it already had, from the layout or from
        // a previous model.
        if (labelText != null) {
            this.editLabel.setText(labelText);
        }
    }

    public void setOnParamChangeListener(OnParamChangeListener onParamChangeListener) {
        this.paramChangeListener = onParamChangeListener;
    }

    public IndexSettingParamItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IndexSettingParamItem(Context context) {
        super(context);
    }

    public IndexSettingParamItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Carries no value and only signals that the field's text changed.
     */
    public interface OnParamChangeListener {
        void onParamChanged();
    }
}
