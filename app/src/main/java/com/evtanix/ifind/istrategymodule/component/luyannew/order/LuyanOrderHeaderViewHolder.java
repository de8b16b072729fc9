/*
 * Binds the header bean into the top card: a cover image, a prefixed title that can expand, the
 * date, a countdown or live tips, and a join button. The constructor finds the views and paints
 * the join button as clickable. bind then decides whether the title can expand, which timing state
 * to show and whether join is enabled. When the countdown completes, its listener calls
 * showLiving, which is the same path bind takes when the start time has already passed. Join
 * clicks go to the inherited viewClickListener together with the bound bean.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LuyanOrderHeaderViewHolder extends LuyanOrderBaseViewHolder {

	private static final String TAG = "LuyanOrderHeaderViewHol";

	private Context context;

	// View
	private FrameLayout headerLayout;
	private ImageView coverView;
	private LuyanOrderCountDown countDown;
	private LinearLayout livingTipsLayout;
	private TextView livingTipsView;
	private View redHotView;
	private Button joinButton;
	private TextView titleView;
	private TextView dateView;
	private ImageView expandView;
	private DisplayImageOptions displayOptions;

	// Data
	private LuyanOrderHeaderBean headerBean;

	public LuyanOrderHeaderViewHolder(Context context, View rootView) {
		super(rootView);
		this.context = context;

		if (rootView != null) {
			coverView = (ImageView) rootView.findViewById(R.id.iv_luyan_cover);
			countDown = (LuyanOrderCountDown) rootView.findViewById(R.id.countdown);
			livingTipsLayout = (LinearLayout) rootView.findViewById(R.id.ll_luyan_living_tips);
			redHotView = rootView.findViewById(R.id.view_luyan_living_redhot);
			livingTipsView = (TextView) rootView.findViewById(R.id.tv_luyan_living_tips);
			joinButton = (Button) rootView.findViewById(R.id.btn_luyan_join);
			titleView = (TextView) rootView.findViewById(R.id.tv_luyan_title);
			dateView = (TextView) rootView.findViewById(R.id.tv_luyan_date);
			expandView = (ImageView) rootView.findViewById(R.id.iv_expend);
			headerLayout = (FrameLayout) rootView.findViewById(R.id.fl_header);

			// Paints the join background before any bind. Each bind repaints it from the kicked
			// flag.
			setJoinClickable(true);
		}

		// Default options with no placeholders, unlike the guest card.
		displayOptions = new DisplayImageOptions.Builder() //
				.build();
	}

	@Override
	public void bind(LuyanOrderBaseBean baseBean, int position) {
		if (baseBean instanceof LuyanOrderHeaderBean) {
			headerBean = (LuyanOrderHeaderBean) baseBean;

			ImageLoader.getInstance().displayImage(headerBean.getCover(), coverView, displayOptions);
			// The prefix is trimmed before the separator is appended, so any spaces returned by
			// the helper do not add to the full-width space.
			String prefix = HexinUtils.getRoadshowPrefix(headerBean.getRoadShowType()).trim();
			prefix += "　"; // 前缀后加一个全角空格
			// Width budget is the screen width minus the global_16 margin on both sides, times
			// three lines. Example: a 1080 px screen with 48 px margins gives (1080 - 96) * 3 =
			// 2952 px.
			float targetWidth = (ScreenUtils.getScreenWidthLegacy(context) - context.getResources().getDimensionPixelSize(R.dimen.global_16) * 2) * 3;
			String title = prefix + headerBean.getTitle();
			// Measuring with the title view's own paint keeps the test consistent with how the
			// text is drawn.
			String targetString = TextUtils.ellipsize(title, titleView.getPaint(), targetWidth, TextUtils.TruncateAt.END).toString();
			Log.i(TAG, "c:" + targetString + "\n" + targetString.length() + "\t" + title.length());
			// Collapsing first resets the line limit and the arrow for a holder that an earlier
			// bind left expanded.
			collapseTitle();
			// The arrow shows only when the text was shortened, which is detected by a changed
			// string ending in either the single ellipsis character or three dots.
			if (targetString.equals(title) || (!targetString.endsWith("…") && !targetString.endsWith("..."))) {
				expandView.setVisibility(View.GONE);
			} else {
				expandView.setVisibility(View.VISIBLE);
			}
			// Both the arrow and the title toggle expansion. toggleExpand ignores taps while the
			// arrow is hidden, so titles that fit never expand.
			expandView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toggleExpand();
				}
			});
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleExpand();
				}
			});
			FirstPageRoadshowLogic.bindTitle(titleView, prefix, "", headerBean.getTitle());
			dateView.setText(headerBean.getDate());

			// When the countdown ends it is swapped for the live tips, with the red dot and the
			// live text.
			countDown.setOnCountDownCompletedListener(new LuyanOrderCountDown.OnCountDownCompletedListener() {
				@Override
				public void onFinish() {
					showLiving();
				}
			});

			// Example: startTime 1000 and curTime 400 give 600 to count down, while curTime 1200
			// gives -200 and goes straight to the live state.
			long resultTime = headerBean.getStartTime() - headerBean.getCurTime();
			// Finished status wins over timing: the finished text shows without the red dot, and
			// the countdown is hidden even if the start is still ahead.
			if (headerBean.isStatusThree()) {
				livingTipsLayout.setVisibility(View.VISIBLE);
				redHotView.setVisibility(View.GONE);
				livingTipsView.setText(context.getResources().getString(R.string.luyan_in_living_finished));
				countDown.setVisibility(View.GONE);
			} else if (resultTime <= 0) {
				showLiving();
			} else {
				countDown.setVisibility(View.VISIBLE);
				livingTipsLayout.setVisibility(View.GONE);
				countDown.startCountDown(resultTime);
			}
			// A kicked user gets the grey background, a disabled button and no listener. Otherwise
			// all three are restored, because an earlier bind may have disabled this holder.
			if (headerBean.isKicked()) {
				setJoinClickable(false);
				joinButton.setEnabled(false);
				joinButton.setOnClickListener(null);
			} else {
				setJoinClickable(true);
				joinButton.setEnabled(true);
				joinButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The listener reads the headerBean field at click time, so it reports the
						// bean from the latest bind.
						if (viewClickListener != null) {
							viewClickListener.onItemClick(view, headerBean);
						}
					}
				});
			}
		}
	}

	/**
	 * 调整header高度，按16:9比例
	 */
	public void adjustHeaderHeight() {
		ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
		// Integer math on the global screen width: 1080 gives 1080 * 9 / 16 = 607 px, with the
		// fraction dropped. headerLayout is only set when the root view was non-null.
		layoutParams.height = EQConstants.screenWidth * 9 / 16;
		headerLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Shows the live tips, with the red dot and the live text, in place of the countdown.
	 */
	private void showLiving() {
		livingTipsLayout.setVisibility(View.VISIBLE);
		redHotView.setVisibility(View.VISIBLE);
		livingTipsView.setText(context.getResources().getString(R.string.luyan_in_living));
		countDown.setVisibility(View.GONE);
	}

	private void collapseTitle() {
		// Three lines match the three-line width budget that bind uses to decide whether the arrow
		// is needed.
		titleView.setMaxLines(3);
		expandView.setSelected(false);
		expandView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_luyan_order_arrow_down));
	}

	/**
	 * 展开/收起标题
	 */
	private void toggleExpand() {
		// Taps do nothing while the arrow is hidden, which bind arranges when the title fits.
		if (expandView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (expandView.isSelected()) {
			collapseTitle();
		} else {
			// 1000 lines serves as the expanded limit, and the arrow's selected state records that
			// the title is expanded.
			titleView.setMaxLines(1000);
			expandView.setSelected(true);
			expandView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_luyan_order_arrow_up));
		}
	}

	/**
	 * @param clickable 加入是否可点击
	 */
	private void setJoinClickable(boolean clickable) {
		// Both branches build a rounded fill with a 2.0 corner radius and differ only in colour.
		// This needs joinButton to have been found, which is why the constructor calls it only
		// when a root view is present.
		Drawable drawable = null;
		if (clickable) {
			HxDrawableUtil.Builder builder = HxDrawableUtil.newBuilder(0);
			builder.solidColor(context.getResources().getColor(R.color.color_ea433a));
			builder.cornerRadius(2.0F);
			drawable = builder.build();
			joinButton.setBackground(drawable);
		} else {
			HxDrawableUtil.Builder builder = HxDrawableUtil.newBuilder(0);
			builder.solidColor(context.getResources().getColor(R.color.login_bn_unclick_color));
			builder.cornerRadius(2.0F);
			drawable = builder.build();
			joinButton.setBackground(drawable);
		}
	}
}
