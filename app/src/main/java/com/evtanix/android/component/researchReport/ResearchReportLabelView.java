/*
 * A label row with an expand icon, a title and a "more" icon that has no click behaviour of its
 * own. onFinishInflate binds the three children and routes their clicks to onClick, which forwards
 * them to the ResearchReportLabelPage set through setLabelPage. With no page set, clicks do
 * nothing.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

public class ResearchReportLabelView extends LinearLayout implements View.OnClickListener {

	private ImageView labelImage = null ;
	private TextView titleView = null;
	private ImageView moreImage = null;

	/**
	 * Created with the view, so the tasks setLabelName posts run on the looper of the thread that
	 * built it.
	 */
	private Handler handler = new Handler() ;

	/**
	 * 该布局属于的页面的布局类
	 */
	private ResearchReportLabelPage labelPage = null ;

	public ResearchReportLabelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResearchReportLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResearchReportLabelView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		labelImage = (ImageView) this.findViewById(R.id.label_img);
		titleView = (TextView) this.findViewById(R.id.label_title);
		moreImage = (ImageView) this.findViewById(R.id.label_more);

		labelImage.setOnClickListener(this);
		titleView.setOnClickListener(this);
		moreImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(labelPage != null){
			labelPage.onClick(v);
		}
	}

	/**
	 * @param labelName 要设置的 labelName
	 */
	public void setLabelName(final String labelName) {
		// Before onFinishInflate, titleView is null and the name is dropped.
		if(handler != null && titleView != null){
			handler.post(new Runnable() {
				@Override
				public void run() {
					titleView.setText(labelName);
				}
			});
		}
	}

	/**
	 * @param labelPage 要设置的 labelPage
	 */
	public void setLabelPage(ResearchReportLabelPage labelPage) {
		this.labelPage = labelPage;
	}

	/**
	 * @param imgExpand 要设置的 imgExpand
	 */
	public void setImgExpand(Drawable imgExpand) {
		// Needs onFinishInflate to have bound labelImage first.
		labelImage.setImageDrawable(imgExpand);
	}

}
