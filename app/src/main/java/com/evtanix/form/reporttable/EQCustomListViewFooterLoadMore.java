/*
 * Footer row for the pull-up list that shows an arrow, a progress spinner and a hint text for five
 * states. The list drives it through setBottomMargin, whose value is how far the content is
 * pulled, and through setState, which swaps the visible widgets, plays the arrow rotation between
 * normal and ready, and sets the hint string. show and hide toggle the content height between a
 * dimension resource and zero, and when pull tips are off setState uses them to collapse the
 * footer in the normal state.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQCustomListViewFooterLoadMore extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_END = 3;//不能上拉加载
	public final static int STATE_NO_DATA = 4;//没有数据
	/**
	 * Milliseconds for each half-turn of the arrow.
	 */
	private final int rotateDuration = 180;

	private int state = STATE_NORMAL;

	/**
	 * Content height used by show, read from the pull_fresh_height dimension in initView.
	 */
	private int footerHeight;
	private boolean showPullTips = true;

	private RelativeLayout contentLayout;//显示内容的layout
	private ImageView arrowImageView;//箭头的ImageView
	private ProgressBar progressBar;//正在加载的圈圈
	private TextView hintTextView;//提示的TextView
	private Animation rotateUpAnim;//向上转动的动画
	private Animation rotateDownAnim;//向下转动的动画

	public EQCustomListViewFooterLoadMore(Context context) {
		super(context);
		initView(context);
	}

	public EQCustomListViewFooterLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51156, new Class[]{Context.class}, Void.TYPE).isSupported) {
			setGravity(Gravity.CENTER);

			LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.xlistview_header, null);
			addView(moreView);

			footerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.pull_fresh_height);

			contentLayout = (RelativeLayout) moreView.findViewById(R.id.xlistview_header_content);

			// Looked up on this view after moreView was added, so the search reaches the inflated
			// children.
			arrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
			hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
			progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

			// Turns the arrow half a turn about its centre; setFillAfter keeps the final angle
			// after the animation ends, and rotateDownAnim turns it back.
			rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateUpAnim.setDuration(rotateDuration);
			rotateUpAnim.setFillAfter(true);
			rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateDownAnim.setDuration(rotateDuration);
			rotateDownAnim.setFillAfter(true);
		}
	}

	/**
	 * 设置内容的底部边距，负值忽略
	 * @param height  设置的高度
     */
	public void setBottomMargin(int height) {
		if (!PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 51159, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			if (height < 0) return;
			LayoutParams lp = (LayoutParams) contentLayout
					.getLayoutParams();
			// The bottom margin is the pull distance set by the list; getBottomMargin reads the
			// same field back for the list's threshold checks.
			lp.bottomMargin = height;
			contentLayout.setLayoutParams(lp);
		}
	}

	//返回内容的底部边距
	public int getBottomMargin() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51160, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		LayoutParams lp = (LayoutParams) contentLayout
				.getLayoutParams();
		return lp.bottomMargin;
	}

	//返回已显示的高度
	public int getVisiableHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51161, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Laid-out height of the content, which is 0 before the first layout pass.
		return contentLayout.getHeight();
	}

	public TextView getmHintTextView() {
		return hintTextView;
	}

	public int getstate()
	{
		return state;
	}

	public void hide() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51163, new Class[0], Void.TYPE).isSupported) {
			LayoutParams lp = (LayoutParams) contentLayout
					.getLayoutParams();
			// Zero height collapses the content while the footer row itself stays in the list.
			lp.height = 0;
			contentLayout.setLayoutParams(lp);
		}
	}

	public void setDisplayPullTipsFooterView(boolean displayPullTipsFooterView) {
		if (!PatchProxy.proxy(new Object[]{new Byte(displayPullTipsFooterView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51157, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			showPullTips = displayPullTipsFooterView;
			if (!displayPullTipsFooterView) {
				hide();
			}
		}
	}

	/**
	 * 根据state设置显示的Text和显示转动的箭头或者是圈圈
	 * @param state 
	 *            设置的状态
     */
	public void setState(int state) {
		if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 51158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			// Repeating the current state returns early, so calling setState on every move event
			// replays no animation.
			if (state == this.state) {
				return;
			}

			// Loading shows only the spinner, end and no-data show neither arrow nor spinner, and
			// normal or ready show only the arrow.
			if (state == STATE_LOADING) {
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else if (state == STATE_END || state == STATE_NO_DATA) {
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
			} else {
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}

			// With pull tips off, the footer is collapsed in the normal state and expanded for
			// every other state.
			if (!showPullTips) {
				if (state == STATE_NORMAL) {
					hide();
				} else {
					show();
				}
			}

			switch (state) {
				case STATE_NORMAL:
					// this.state still holds the previous state here, so the arrow turns back down
					// only when leaving ready, and a leftover rotation is cleared when leaving
					// loading.
					if (this.state == STATE_READY) {
						arrowImageView.startAnimation(rotateDownAnim);
					}
					if (this.state == STATE_LOADING) {
						arrowImageView.clearAnimation();
					}
					hintTextView.setText(R.string.xlistview_header_hint_normal);
					break;
				case STATE_READY:
					if (this.state != STATE_READY) {
						arrowImageView.clearAnimation();
						arrowImageView.startAnimation(rotateUpAnim);
						hintTextView.setText(R.string.xlistview_header_hint_ready);
					}
					break;
				case STATE_LOADING:
				{
					hintTextView.setText(R.string.xlistview_header_hint_loading);
				}
				break;
				case STATE_END:
				{
					hintTextView.setText(R.string.xlistview_header_hint_overdata);
				}
				break;
				case STATE_NO_DATA:
				{
					hintTextView.setText(R.string.xlistview_footer_no_data);
				}
			}
			// Stored last because the switch above compares against the previous state.
			this.state = state;
		}
	}

	public void show() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51162, new Class[0], Void.TYPE).isSupported) {
			LayoutParams lp = (LayoutParams) contentLayout
					.getLayoutParams();
			lp.height = footerHeight;
			contentLayout.setLayoutParams(lp);
		}
	}

}
