package com.evtanix.android.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * IPopupView 的样式接口
 * 
 */
public interface IPopupViewStyle
{
	/**
	 * 默认偏移位 自动计算
	 */
	public static final double defaultOffset = -1;
	
	/**
	 * 设置自定义的View
	 */
	void addContentView(View contentView);
	
	/**
	 * 显示/隐藏top 头部
	 */
	void setShowTop(boolean flag);

	/**
	 * 显示/隐藏foot 尾部
	 */
	void setShowFoot(boolean flag);
	
	/**
	 * 显示/隐藏箭头
	 */
	void setShowArrow(boolean flag);
	
	/**
	 * 返回 尾部布局
	 */
	FrameLayout getBottomView();
	
	/**
	 * @return View 头部
	 */
	FrameLayout getTopView();
	
	/**
	 * @return View 箭头
	 */
	FrameLayout getArrowView();
	
	/**
	 * 设置 头部布局
	 */
	void setTopView(View topView);
	
	/**
	 * 设置 尾部布局
	 */
	void setFootView(View footView);
	
	/**
	 * 设置 箭头布局
	 */
	void setArrowView(View arrowView);
	
	/**
	 * 设置布局 属性
	 */
	void setStyle(int layoutParams, int anchorX, int anchorY);
	
	/**
	 * 设置宽度
	 */
	void setWidth(int width);
	
	/**
	 * 设置高度
	 */
	void setHeight(int height);
	
	/**
	 *设置箭头位置 
	 * 
	 * @param arrowDirection 箭头方向 方向
	 * @param arrowOffset -1表示自动计算 即居中, 范围在 0-1 , 对应 边界的起止位置
	 */
	void setArrowPosition(int arrowDirection, double arrowOffset);
	
	/**
	 * 得到内容 View 方便扩展
	 */
	LinearLayout getContentLayout();
	
	/**
	 * 应用自定义的风格
	 */
	void applyUserStyle(UserStyleData styleData);
	
	/**
	 * Resizes the popup without moving it; the four-argument overload also moves the anchor.
	 */
	void update(int width,int height);
	
	void update(int axnchorX,int anchorY,int width,int height);
	
	/**
	 * 自定义 View 的风格 数据，Top or Foot or Arrow
	 */
	static class UserStyleData
	{
		public int width = 0;
		public int height = 0;
		public int direct = 0;
		/**
		 * Starts at defaultOffset (-1), so the arrow is centred unless a 0-1 offset is set.
		 */
		public double offset = defaultOffset;
		public boolean hasTop = false;
		public boolean hasFoot = false;
		public boolean hasArrow = false;
		/**
		 * Plain value holder: every field is copied as given, with no range checks on offset or
		 * direct.
		 */
		public UserStyleData(int width, int height, int direct, double offset, boolean hasTop, boolean hasFoot, boolean hasArrow)
		{
			this.width = width;
			this.height = height;
			this.direct = direct;
			this.offset = offset;
			this.hasTop = hasTop;
			this.hasFoot = hasFoot;
			this.hasArrow = hasArrow;
		}
	}
}
