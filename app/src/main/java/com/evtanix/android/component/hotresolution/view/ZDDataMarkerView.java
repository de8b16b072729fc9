/*
 * Tooltip that the chart draws for a highlighted entry. refreshContent picks a side from the
 * entry's index, then fills a TextView with an HTML summary of the date and four figures from
 * ZhangDieModel, or with dash placeholders when the entry holds no model. getOffset and draw use
 * the side chosen there, so the marker extends right of the touch point for indices 0 to 5 and
 * left of it for later ones, always at vertical position 0. The date list is handed in from
 * outside and indexed by the same entry position.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evtanix.android.component.hotresolution.util.HotTrackUtil;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.evtanix.util.DateUtil;
import com.evtanix.util.StockTableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Description : 选择趋图标后显示数据界面
 */
public class ZDDataMarkerView extends MarkerView {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Reused for every refresh. refreshContent empties it first, and createShowText only appends
	 * to it.
	 */
	private StringBuffer contentBuffer;
	private TextView contentView;

	private ArrayList<String> dateList;
	/**
	 * Set in refreshContent and returned by getOffset, so the side chosen for the last refreshed
	 * entry applies when drawing.
	 */
	private float offsetX = 0;

	public ZDDataMarkerView(Context context, int resource) {
		super(context, resource);
		contentView = findViewById(R.id.tvContent);
		contentBuffer = new StringBuffer();
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (PatchProxy.proxy(new Object[]{e, highlight}, this, changeQuickRedirect, false, 26043, new Class[]{Entry.class, Highlight.class}, void.class).isSupported) {
			return;
		}
		super.refreshContent(e, highlight);
        contentBuffer.setLength(0);
        // For index 7 the offset is minus the marker's width and the right-hand background is
        // used, so the marker ends at the touch point. Indices 0 to 5 start at the touch point
        // instead.
        if ((int)e.i() > 5){
            offsetX = -getWidth();
            setBackground(getResources().getDrawable(R.drawable.hot_track_marker_right));
        } else {
            offsetX = 0;
            setBackground(getResources().getDrawable(R.drawable.hot_track_marker_left));
        }
		// If the date list is missing or too short, the buffer stays empty and contentView keeps
		// whatever text it showed before.
		if (dateList != null && dateList.size() > (int) e.i()) {
			if (e.a() instanceof ZhangDieModel) {
				ZhangDieModel dataModel = (ZhangDieModel) e.a();
				createShowText(dataModel, dateList.get((int) e.i()));
				contentView.setText(Html.fromHtml(contentBuffer.toString()));
			} else {
				// Entries that hold no ZhangDieModel get five dash rows as plain text rather than
				// HTML.
				contentBuffer.append("----\n").append("----\n").append("----\n").append("----\n").append("----\n");
				contentView.setText(contentBuffer.toString());
			}
		}
	}


	/**
	 * Appends the date in yyyy-MM-dd followed by four labelled rows to contentBuffer without
	 * clearing it, so callers must empty the buffer first, as refreshContent does. A null model
	 * appends nothing.
	 */
	public void createShowText(ZhangDieModel dataModel, String date) {
		if (PatchProxy.proxy(new Object[]{dataModel, date}, this, changeQuickRedirect, false, 26044, new Class[]{ZhangDieModel.class, String.class}, void.class).isSupported) {
			return;
		}
		if (dataModel != null) {
			contentBuffer.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append(DateUtil.transformDateFormat(date, "yyyyMMdd", "yyyy-MM-dd"))
					.append("</font>").append("<br>");

			contentBuffer.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append("&nbsp;")
					.append(" 涨停数: ")
					.append("</font>")
					.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.red)).append("\">")
					.append(dataModel.getHardenNum())
					.append("</font>").append("<br>");

			contentBuffer.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append("&nbsp;")
					.append(" 跌停数: ")
					.append("</font>")
					.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.style_curve_green)).append("\">")
					.append(dataModel.getDropNum())
					.append("</font>").append("<br>");

			contentBuffer.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append("&nbsp;")
					.append(" 封板率: ")
					.append("</font>")
					.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append(StockTableUtils.toPercent(String.valueOf(HotTrackUtil.getRatio(dataModel) * 100.0F)))
					.append("</font>").append("<br>");

			contentBuffer.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append("&nbsp;")
					.append(" 涨停均值: ")
					.append("</font>")
					.append("<font color=\"").append(CommonThemeManager.getColor(getContext(),R.color.color_333333)).append("\">")
					.append(dataModel.getAverageLine())
					.append("</font>");
		}

	}

	@Override
	public MPPointF getOffset() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26045, new Class[0], MPPointF.class);
		if (result.isSupported) {
			return (MPPointF) result.result;
		}
		// Only the horizontal offset varies, and it comes from the last refreshContent call.
		return new MPPointF(offsetX, 0);
	}

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(posX), new Float(posY)}, this, changeQuickRedirect, false, 26046, new Class[]{Canvas.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // Only the horizontal part of the offset is applied. The y translation is 0, so posY never
        // moves the marker vertically.
        MPPointF offset = this.getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.e, 0);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

	public void setDateList(ArrayList<String> dateList) {
		this.dateList = dateList;
	}

}
