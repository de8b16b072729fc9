/*
 * A themed menu row holding a label, a navigation frame id and a target frame id. The label and
 * target id come from the menutext and menuid XML attributes at construction, or later from
 * setValue and setmLab. The label reaches the menu_name TextView only in initDisplayAndBg, which
 * runs from onFinishInflate, so a label set after inflation shows only once initDisplayAndBg is
 * called again. initDisplayAndBg also applies skin colours, the forward arrow image and a white
 * background.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class ListMenuItem extends RelativeLayout {

	private String mLab;
	private int naviFrameId;
	private int frameId;

	public ListMenuItem(Context context){
		this(context, null);
	}
	
	public ListMenuItem(Context context, AttributeSet attrs){
		super(context,attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ListMenuItem);
		mLab = array.getString(R.styleable.ListMenuItem_menutext);
		// An absent menuid leaves the target id at 0.
		frameId = array.getInt(R.styleable.ListMenuItem_menuid, 0);
		array.recycle();
	}
	
	public void setValue(String lab, int frameid) {
		// The label check runs before the id check, so setValue("", -1) returns silently and
		// changes nothing, while setValue("A", 0) throws.
		if (lab == null || "".equals(lab)) {
			return;
		}
		if (frameid <= 0) {
			throw new IllegalArgumentException("frameid id is error!");
		}
		mLab = lab;
		this.frameId = frameid;
	}
	
	public void setValue(String lab, int navframeid, int frameid) {
		if (lab == null || "".equals(lab)) {
			return;
		}
		// Only the target id is validated; any navigation id, including 0 or negative, is stored.
		if (frameid <= 0) {
			throw new IllegalArgumentException("frameid id is error!");
		}
		mLab = lab;
		this.naviFrameId = navframeid;
		this.frameId = frameid;
	}
	
	/**
	 * 设置选项的文字。此为资源id形式
	 */
	public void setValue(int textResId, int frameid) {
		// A non-positive resource id is ignored; otherwise the resolved string goes through the
		// two-argument setValue with its empty-label and id checks.
		if (textResId <= 0) {
			return;
		}
		this.setValue(getContext().getString(textResId), frameid);
	}
	
	public String getmLab() {
		return mLab;
	}

	public int getNaviFrameId() {
		return naviFrameId;
	}

	public int getFrameId() {
		return frameId;
	}

	public void setGoFrameId(int frameid){
		// Unlike setValue, no range check is made, so 0 or a negative id is accepted.
		this.frameId = frameid;
	}
	public void setNaviFrameId(int naviFrameid){
		this.naviFrameId = naviFrameid;
	}
	public void setSplitViewVisibility(int visible){
		// The row's layout must contain a view with id split, because the lookup result is used
		// without a null check.
		this.findViewById(R.id.split).setVisibility(visible);
	}
	/**
	 * 设置选项的title
	 */
	public void setmLab(int resId){
		if (resId <= 0) {
			return;
		}
		String lab = getContext().getString(resId);
		// An empty resolved string leaves the current label as it was.
		if(TextUtils.isEmpty(lab)){
			return;
		}
		mLab = lab;
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only once inflation finishes, so the lookups in initDisplayAndBg
		// happen here.
		initDisplayAndBg();
	}
	/**
	 * 初始化
	 */
	public void initDisplayAndBg() {
		final TextView title = (TextView) findViewById(R.id.menu_name);
		// Each child is optional; a missing one is simply not styled.
		if (title != null) {
			title.setText(mLab);
			title.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
		}
		final TextView desc = (TextView) findViewById(R.id.menu_tip);
		if(desc != null){
			desc.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_wt_dryk_red_color));
		}
		if (findViewById(R.id.image) != null){
			// 通过皮肤接口设置图片
			SkinManager.getInstance().setSkinImageResource(((ImageView)findViewById(R.id.image)), R.drawable.right_forward);
		}
		
		if(findViewById(R.id.split) != null){
			findViewById(R.id.split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_weituo_chicang_line_color));
		}
		// Each call forces the row visible, overriding any earlier setVisibility.
		this.setVisibility(VISIBLE);
		this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_white_FFFFFF));
	}

	/**
	 * 设置小红点可见性
	 */
	public void setRedpointVisibiliable(int visibiliable) {
		// Like setSplitViewVisibility, this requires a reddot child in the layout.
		findViewById(R.id.reddot).setVisibility(visibiliable);
	}

}
