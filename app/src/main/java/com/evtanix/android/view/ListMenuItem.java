/*
 * A RelativeLayout menu row that holds a title, a target frame id and a frame id to close when
 * navigating. The title and target id are read from styled XML attributes at construction, and the
 * setValue overloads can replace them later. Once inflation finishes, initDisplayAndBg puts the
 * title into the text child and applies themed colours, the arrow image and the divider colour,
 * then makes the row visible. Callers read getFrameId and getNaviFrameId to navigate. The setters
 * change fields only, so the shown text changes only when initDisplayAndBg runs again.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;

/**
 * 菜单列表项
 *
 */
public class ListMenuItem extends RelativeLayout {

	private String label;			//标签标题
	private int frameId;			//跳转的frameid
	private int naviFrameId;		//跳转后需要关闭的frameid

	public int getFrameId() {
		return frameId;
	}

	public int getNaviFrameId() {
		return naviFrameId;
	}

	public ListMenuItem(Context context) {
		this(context, null);
	}


	public ListMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by styleable index. When an attribute is absent, label stays null
		// and frameId falls back to 0; the array is recycled right after the two reads.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ListMenuItem);
		label = arr.getString(2);
		frameId = arr.getInt(0, 0);
		arr.recycle();
	}

	@Override
	public void onFinishInflate(){
		initDisplayAndBg();
	}

	public void initDisplayAndBg(){
		// Each child lookup is null-checked, so the row still works with layouts that lack the
		// text, arrow or divider view.
		TextView textView = (TextView) findViewById(R.id.menu_name);
		if(textView != null) {
			textView.setText(label);
			textView.setTextColor(ThemeManager.getSkinColorForTheme(this.getContext(),1,com.evtanix.form.R.color.ifind_text_dark_color));
		}
		ImageView imageView = (ImageView) findViewById(R.id.image);
		if(imageView != null)
			SkinManager.getInstance().setImageResource(imageView,com.evtanix.form.R.drawable.weituo_chaxun_arrow);
		View split = findViewById(R.id.split);
		if(split != null)
			split.setBackgroundColor(ThemeManager.getSkinColorForTheme(this.getContext(),1,com.evtanix.form.R.color.ifind_list_divide_color));
		this.setVisibility(VISIBLE);
		this.setBackgroundColor(ThemeManager.getSkinColorForTheme(this.getContext(),1,com.fennevex.R.color.apply_item_bg));
	}

	public void setGoFrameId(int frameid){
		this.frameId = frameid;
		return;
	}

	/**
	 * 设置跳到下一页时需要关闭的frameid.
	 * @param naviFrameid
	 */
	public void setNaviFrameId(int naviFrameid){
		this.naviFrameId = naviFrameid;
		return;
	}
	/**
	 * 设置跳到下一页需要的参数.
	 * @param strId menu标题字符串资源Id
	 * @param frameid 下一页id.
	 */
	public void setValue(int strId,int frameid){
		// A non-positive resource id returns at once and leaves every field unchanged.
		if(strId<=0) return;
		setValue(getContext().getString(strId),frameid);
		return ;
	}
	/**
	 * 设置跳到下一页需要的参数.
	 * @param label menu标题
	 * @param frameid 下一页id.
	 */
	public void setValue(String label,int frameid){
		// The empty-label check runs before the frame id check, so setValue("", 0) returns quietly
		// while setValue("Buy", 0) throws.
		if(label==null||"".equals(label)) return;
		if(frameid<=0){
			throw new IllegalArgumentException("frameid id is error!");
		}
		this.label = label;
		this.frameId = frameid;

	}
	/**
	 * Unlike frameid, naviframeid is stored without a range check, so 0 or a negative value is
	 * kept as given.
	 */
	public void setValue(String label,int naviframeid,int frameid){
		if(label==null||"".equals(label)) return;
		if(frameid<=0){
			throw new IllegalArgumentException("frameid id is error!");
		}
		this.label = label;
		this.naviFrameId = naviframeid;
		this.frameId = frameid;
	}
}
