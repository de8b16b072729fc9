/*
 * Builds one parameter row of a settings view. After inflation it binds its child views. setModel
 * then fills the texts and takes the allowed range from the model's scope text. An EditText and a
 * SeekBar mirror each other: seek bar progress p stands for the value minValue + p. Each listener
 * updates the other side only when the two disagree, so they do not keep calling each other. Every
 * edit also notifies an optional OnParamChangeListener. setModel must run after onFinishInflate,
 * because it writes to the views found there.
 */
package com.evtanix.ifind.market.detail.tech;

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

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.DrawLine;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 指标设置条目
 */
public class IndexSettingParamItem extends RelativeLayout {



	/**
	 * Robust hot-patch hook passed to each PatchProxy.proxy guard below; when the proxy reports
	 * isSupported, its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;





	private TextView paramDeclear;

	private TextView paramName;

	private EditText paramEdit;

	private TextView paramEditLabel;

	private TextView paramEditScope;

	private TextView paramUnit;

	private DrawLine drawLine;

	private SeekBar seekBar;

	private TextView seekBarMin;

	private TextView seekBarMax;

	/**
	 * Set by setModel and returned by getModel; null until the first setModel call.
	 */
	private IndexSettingParamItemModel model;

	/**
	 * Optional; while it is null, edits notify nobody.
	 */
	private OnParamChangeListener changeListener;

	/**
	 * Value bounds shared by both listeners, where progress p means minValue + p; the defaults 1
	 * and 250 stay until a model with a scope replaces them.
	 */
	private int maxValue = 250;

	private int minValue = 1;

	public IndexSettingParamItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexSettingParamItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexSettingParamItem(Context context) {
		super(context);
	}

	/**
	 * 取出范围文字中的前两个数字，数字之后须跟非数字字符才会被记录
	 */
	private String[] parseNumbers(String scope){

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scope},this,changeQuickRedirect,false,76386, new Class[]{String.class},String[].class);
		if(proxyResult.isSupported){
			return (String[]) proxyResult.result;
		}

		// Both slots start as "0", so a scope with fewer than two recorded numbers leaves zeros
		// that setModel then uses as bounds.
		String[] numbers = {"0","0"};
		if(scope == null || "".equals(scope)){
			return numbers;
		}

		String number = "";
		int i = 0;
		// Digits build up in number, and the first non-digit after them stores it in the next
		// slot: for "(5~120)", the '~' stores "5" and the ')' stores "120", giving {"5","120"}.
		for(int j = 0; j < scope.length();j++){
			if(scope.charAt(j) < '0' || scope.charAt(j) > '9'){
				if(!"".equals(number)){
					numbers[i] = number;
					number = "";
					i++;
				}
			}else{
				number += scope.charAt(j);
			}
		}
		return numbers;
	}


	public IndexSettingParamItemModel getModel() {
		return this.model;
	}

	@Override
	public void onFinishInflate() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,76384, new Class[0],Void.TYPE);
		if(proxyResult.isSupported){
			return;
		}

		paramDeclear = (TextView) findViewById(R.id.index_param_declear);
		paramDeclear.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
		paramDeclear.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_text_background_gray));

		paramName = (TextView) findViewById(R.id.index_param_name);
		paramName.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));

		paramEdit = (EditText) findViewById(R.id.index_param_edit);
		paramEditLabel = (TextView) findViewById(R.id.index_param_edit_label);
		paramEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if(PatchProxy.proxy(new Object[]{editable},this,changeQuickRedirect,false,76387, new Class[]{Editable.class},Void.TYPE).isSupported){
					return;
				}

				// Empty or non-numeric text moves the bar to its start; onProgressChanged then
				// leaves an empty field empty, because it skips empty text at progress 0.
				if("".equals(editable.toString()) || !HexinUtils.isNumeric(editable.toString())){
					seekBar.setProgress(0);
				}else{
					int re = Integer.valueOf(editable.toString());
					// now is the value the bar currently shows. With min 1 and max 250 at progress
					// 9 (value 10), typing "30" moves the bar to 29. Typing "300" rewrites the
					// text to "10", which runs this watcher again with an in-range value.
					int now = seekBar.getProgress() + minValue;
					if(re >= minValue && re <= maxValue && now != re){
						seekBar.setProgress(re - minValue);
					}else if(re < minValue){
						seekBar.setProgress(0);
					}else if(re > maxValue){
						paramEdit.setText(String.valueOf(now));
					}
				}
				// Keeps the cursor at the end, since a programmatic setText here or from the seek
				// bar would otherwise move it.
				paramEdit.setSelection(paramEdit.getText().toString().length());

				// Fires for every text change, including those caused by setModel and by dragging
				// the bar.
				if(changeListener != null){
					changeListener.onParamChanged();
				}
			}
		});

		paramEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_edit_set_param));
		paramEdit.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
		paramEditScope = (TextView) findViewById(R.id.index_param_edit_scope);
		paramUnit = (TextView) findViewById(R.id.index_param_danwei);
		paramUnit.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
		drawLine = (DrawLine) findViewById(R.id.draw_line);

		seekBarMin = (TextView) findViewById(R.id.setparam_seekbar_min);
		seekBarMax = (TextView) findViewById(R.id.setparam_seekbar_max);
		seekBarMin.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));
		seekBarMax.setTextColor(SkinManager.getInstance().getColor(R.color.hangqing_xuangu_rukou_textcolor));

		seekBar = (SeekBar) findViewById(R.id.setparam_seekbar);
		// setImportantForAccessibility exists from API 16; the bar and its end labels are hidden
		// from screen readers, and setModel puts the range into the unit's content description
		// instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			seekBar.setImportantForAccessibility(SeekBar.IMPORTANT_FOR_ACCESSIBILITY_NO);
			seekBarMin.setImportantForAccessibility(TextView.IMPORTANT_FOR_ACCESSIBILITY_NO);
			seekBarMax.setImportantForAccessibility(TextView.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		seekBar.setProgressDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_seekbar_style));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if(PatchProxy.proxy(new Object[]{seekBar,progress,fromUser ? (byte) 1 : (byte) 0},this,changeQuickRedirect,false,76388, new Class[]{SeekBar.class, int.class, boolean.class},Void.TYPE).isSupported){
					return;
				}

				int value = minValue + progress;
				String edit = paramEdit.getText().toString();
				// Skipping when the text already shows this value stops setText from triggering
				// afterTextChanged again; the empty-at-zero case keeps cleared text from being
				// refilled with minValue.
				if((""+value).equals(edit) || ("".equals(edit) && progress == 0)){

				}else{
					paramEdit.setText("" + value);
					paramEdit.setSelection(paramEdit.getText().toString().length());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		super.onFinishInflate();
	}

	/**
	 * Shows or hides each part depending on which model fields are null, sets the range, then the
	 * value; model must not be null and the views from onFinishInflate must exist.
	 */
	public void setModel(IndexSettingParamItemModel model) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model},this,changeQuickRedirect,false,76385, new Class[]{IndexSettingParamItemModel.class},Void.TYPE);
		if(proxyResult.isSupported){
			return;
		}

		this.model = model;
		if(!model.drawLine){
			drawLine.setVisibility(View.GONE);
		}else{
			drawLine.setIndex(model.index);
			// Both branches hide the line; when drawLine is set only the index is passed
			// on.
			drawLine.setVisibility(View.GONE);
		}
		String declear = model.declear;
		if(declear == null){
			paramDeclear.setVisibility(View.GONE);
		}else{
			paramDeclear.setText(declear);
			paramDeclear.setVisibility(View.VISIBLE);
		}

		if(model.name == null){
			paramName.setVisibility(View.GONE);
		}else{
			// With emsEnabled and a positive count, the name gets a fixed width of emsCount ems
			// and left gravity; otherwise the layout's width and gravity stay.
			if(model.emsEnabled && model.emsCount > 0){
				paramName.setEms(model.emsCount);
				paramName.setGravity(Gravity.LEFT);
			}
			paramName.setText(model.name);
			paramName.setVisibility(View.VISIBLE);
		}

		String scope = model.editScope;
		// Without a scope the labels read 1 and 250, and the bar's max comes from the current
		// bounds fields.
		if(scope == null){
			paramEditScope.setVisibility(View.GONE);
			seekBarMin.setText("1");
			seekBarMax.setText("250");
			seekBar.setMax(maxValue - minValue);
		}else{
			paramEditScope.setText(scope);
			// Bounds come from the first two numbers of the scope: "(5~120)" gives min 5, max 120
			// and a bar max of 115, so progress 0 to 115 covers 5 to 120.
			String[] numbers = parseNumbers(model.editScope);
			seekBarMin.setText(numbers[0]);
			seekBarMax.setText(numbers[1]);
			maxValue = Integer.valueOf(numbers[1]);
			minValue = Integer.valueOf(numbers[0]);
			seekBar.setMax(maxValue - minValue);
		}

		// Must follow the bounds, because the watcher maps this text to progress using minValue
		// and maxValue.
		paramEdit.setText(model.value);

		String unite = model.unit;

		if(unite == null){
			paramUnit.setVisibility(View.GONE);
		}else{
			paramUnit.setText(unite);
			// Screen readers get the unit and the value range here, in place of the seek bar
			// hidden from accessibility.
			paramUnit.setContentDescription(getContext().getString(R.string.unit) + model.unit + "  "
					+ getContext().getString(R.string.value_interval) + minValue + getContext().getString(R.string.to) + maxValue);
			paramUnit.setVisibility(View.VISIBLE);
		}

		String label = model.editLabel;
		// A null label leaves whatever text the layout or an earlier model set.
		if(label != null){
			paramEditLabel.setText(label);
		}
	}

	public void setOnParamChangeListener(OnParamChangeListener listener){
		this.changeListener = listener;
	}

	/**
	 * Called from the edit field's afterTextChanged after the bar and cursor are synced; it
	 * carries no value.
	 */
	public interface OnParamChangeListener{
		void onParamChanged();
	}

}
