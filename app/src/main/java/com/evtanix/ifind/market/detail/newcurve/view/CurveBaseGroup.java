/*
 * Measures, draws and routes touch events for a container of CurveBase children on a shared chart
 * canvas. dispatchMeasure first places the group at the given origin plus its own margins. It then
 * lays out zLevel 0 children, either in a column or row or stretched to a preset height or width,
 * and finally places one zLevel 1 child against the group's edges. dispatchDraw paints the group,
 * then its zLevel 0 children, then its zLevel 1 children, so the last layer lands on top. Canvas
 * size, data source, model updates, size changes and background calls are forwarded down the same
 * mChilds list in order.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CurveBaseGroup extends CurveBase{
	private static final String TAG = CurveBaseGroup.class.getSimpleName();
	/**
	 * When this is non-null, most methods below first pass their arguments to PatchProxy; if the
	 * result reports isSupported, they return that result and skip their own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static class CurveScaleCommonParams extends CurveLayoutParams {
	    //left right 两边
	    public static final int ALIGN_START=0;
	    public static final int ALIGN_END=1;

	    /**
	     * Delegates to the int constructor with ALIGN_END as the default.
	     */
	    CurveScaleCommonParams() {
	        this(ALIGN_END);
	    }

	    CurveScaleCommonParams(int align) {
	    }
	}

	/**
	 * 是否绘制背景，默认为 false
	 */
	private boolean mIsDrawBg = false;

    /**
     * 方向，1 为竖直，2 为水平
     */
    public int mOrientation = 2;

	/**
	 * 子控件
	 */
	private List<CurveBase> mChilds = new ArrayList<>();

	/**
	 * Static, so every group instance shares this one value; getmContentDes returns it instead of
	 * any per-instance description.
	 */
	private static String mCurve_HeadView_ContentDes = "";

	@Override
	public String getmContentDes() {
		return mCurve_HeadView_ContentDes;
	}

	/**
	 * 获取子控件在指定方向上两边的margin
	 * @param view
	 * @param ori 1 为竖直方向，其他为水平方向
	 * @return
	 */
	private int getViewMargin(CurveBase view, int ori) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ori}, this, changeQuickRedirect, false, 74855, new Class[]{CurveBase.class, int.class}, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
		}
		// A GONE child takes no margin, so the last-child fill in measureLevel_One gives it the
		// full remaining space; e.g. topMargin 4 and bottomMargin 6 with ori 1 give 10, while any
		// other ori sums left and right.
		if (view.getVisibleAblity() == View.GONE) {
			return 0;
		}
		int m = 0;
		if(ori == 1) {
			m = view.mParams.topMargin + view.mParams.bottomMargin;
		} else {
			m = view.mParams.leftMargin + view.mParams.rightMargin;
		}

		return m;
	}

	/**
	 * 对第一层级的布局进行measure ，只支持 一个方向的layout ,
	 * 并且不能对 宽高 任意一个进行固定设定 ；
	 */
	private void measureLevel_One(int top,int left){

		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{top, left}, this, changeQuickRedirect, false, 74853, new Class[]{int.class, int.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		// Vertical branch: stacks zLevel 0 children top to bottom. mHeight holds the height used
		// so far, relative to mTop, so each child is measured at mHeight + top.
		if(mOrientation==1){

			for (int i=0;i<mChilds.size();i++) {
				//第一层级 进行 measuer
				if(mChilds.get(i).mParams.zLevel==0){

					boolean isViewGroup = mChilds.get(i) instanceof CurveBaseGroup;
					CurveBase view = mChilds.get(i);

					//处理最后一个控件的高度
					if(i == mChilds.size()-1
							&&mParams.heightPercent!=0&&
							mParams.height== -1){
						// Only the last child, and only when this group's own height is -1.
						// Example: canvas height 800 at 50 percent gives 400; with 300 already
						// used and 10 of margins, the last child gets 90.
						int height = mCanvasHeight * mParams.heightPercent /100;

						Log.info(TAG,"ver size-1: i:"+i
								+"\theight:"+ height+"\tmHeight:"+mHeight
								+"\tview.margin:"+getViewMargin(view,1)
								+"\tthis:"+this);
						view.mParams.height = height-mHeight-getViewMargin(view,1);
						if (view instanceof CurveBaseGroup) {
							// Giving a child group a positive mHeight makes its own
							// dispatchMeasure take measureLevel_One_With_WidthOrHeight instead of
							// this method.
							view.mHeight = view.mParams.height;
						}
					}

					if (isViewGroup) {
						// Invisible child groups are skipped before mHeight is updated, so they
						// take no space. Leaf children are measured whatever their visibility.
						if (view.getVisibleAblity() != View.VISIBLE) {
							continue;
						}
						((CurveBaseGroup) view).dispatchMeasure(mHeight + top, mParams.leftOffset + left);
					} else {
						view.onMeasure(mHeight + top, mParams.leftOffset + left);
					}

					// Running height = child's bottom on the canvas + its bottom margin - group
					// top; e.g. mTop 100, child bottom 250, margin 5 gives 155.
					mHeight = view.getBottomOfCanvas() + view.mParams.bottomMargin-mTop;
					Log.info(TAG,"i:"+i+"\tmHeight:"+ mHeight
							+"\tview.mTop:"+view.mTop
                            +"\tview.height:"+view.mHeight
                            +"\tview.bottomM:"+view.mParams.bottomMargin
							+ "\tmtop:"+mTop
							+"\tthis:"+this);
					// The group is as wide as its widest stacked child.
					mWidth = view.getWidth() > mWidth ? view.getWidth() : mWidth;

				}
			}

			//此时计算得到的 高为 包含 子控件的的高度 ,进行修正
			if(mParams.width>0)
				mWidth  = mParams.width;
			// Fixed sizes in the params override the content size, but only after the children are
			// already placed.
			if(mParams.height >0)
				mHeight = mParams.height;
			// 对子控件进行对齐方式的矫正
			for(int i=0;i<mChilds.size() && mChilds.get(i).mParams.zLevel == 0;i++) {
				CurveBase view = mChilds.get(i);
				if (view.mParams.centerVertical) {
					view.mTop = mTop + mHeight / 2 - view.mHeight / 2;
				}
			}
		}else{
			//处理宽度相关的布局方式
			boolean hasDoneLp = false;
			// As in the vertical branch, children whose zLevel is not 0 are skipped.
			for (int i=0;i<mChilds.size();i++) {
				if(mChilds.get(i).mParams.zLevel!=0){
					continue;
				}

				boolean isViewGroup = mChilds.get(i) instanceof CurveBaseGroup;
				CurveBase view = mChilds.get(i);

				//处理最后一个控件的宽度
				if (i == mChilds.size() - 1&&mParams.widthPercent!=0) {
					if (mParams.width == -1) {
						// Percentage of the canvas width minus the width already used and the
						// child's margins; e.g. 1000 * 30 / 100 = 300, minus 200 used and 20 of
						// margins, leaves 80. Only a group child also gets mWidth set.
						int width = mCanvasWidth * mParams.widthPercent / 100;
						view.mParams.width = width-mWidth-getViewMargin(view,2);

						if (view instanceof CurveBaseGroup) {
							view.mWidth = width-mWidth-getViewMargin(view,2);
						}


					}

				}

				//处理 rightOfParent==true 的情况
				if(i == mChilds.size()-1 && view.mParams.rightOfParent ){
					// Pins the last child to the canvas's right edge by moving the running x to
					// canvas width - child width - margins; e.g. 1000 - 120 - 10 = 870. hasDoneLp
					// then triggers the width fix for the previous child.
					hasDoneLp = true;
					mWidth = mCanvasWidth - view.mParams.width - getViewMargin(view, 2);
				}

				if (isViewGroup) {
					if (view.getVisibleAblity() != View.VISIBLE) {
						continue;
					}
					((CurveBaseGroup) view).dispatchMeasure(top, mWidth + left + mParams.leftOffset);
				} else {
					//left + margin
					view.onMeasure(top, mWidth + left + mParams.leftOffset);
				}

				//重新计算当前画布的宽
				mWidth = view.getRightOfCanvas()  + view.mParams.rightMargin-left > mWidth?view.getRightOfCanvas()  + view.mParams.rightMargin-left:mWidth;
				view.getBottomOfCanvas();
				// The row is as tall as its tallest child.
				mHeight = view.mHeight > mHeight ? view.mHeight : mHeight;

				// hasDoneLp is only set for the last child, so with more than one child i - 1 is
				// valid. The previous child is widened to end where the pinned child begins.
				if(hasDoneLp && mChilds.size() > 1){
					//调整前一个控件的宽度
					CurveBase view_pre = mChilds.get(i-1);
					view_pre.mParams.width = mCanvasWidth - view_pre.mLeft - view.mWidth - getViewMargin(view,2);
				}

			}
			//此时计算得到的 高为 包含 子控件的的高度 ,进行修正

			if(mParams.width>0)
				mWidth  = mParams.width;
			if(mParams.height >0)
				mHeight = mParams.height;
			// 对子控件进行对齐方式矫正
			for(int i=0;i<mChilds.size() && mChilds.get(i).mParams.zLevel == 0;i++) {
				// As in the vertical branch, centering stops at the first child whose zLevel is
				// not 0.
				CurveBase view = mChilds.get(i);
				if (view.mParams.centerVertical) {
					view.mTop = mTop + mHeight / 2 - view.mHeight / 2;
				}
			}
		}
	}

	/**
	 * 使用 mwidth or mheight 来制定 currentview 尺寸 ,
	 * wrapcontent 是无效的 ,,进行measuer
	 */
	private void measureLevel_One_With_WidthOrHeight(int top,int left) {

		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{top, left}, this, changeQuickRedirect, false, 74852, new Class[]{int.class, int.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		CurveBase view;
		// Reached only when a size is preset, and height wins over width. Every zLevel 0 child
		// gets the group height minus its vertical margins and is measured at the same top-left,
		// so the children overlap rather than stack.
		if(mHeight>0){
			for (int i=0;i<mChilds.size();i++) {
				if(mChilds.get(i).mParams.zLevel==0) {

					view = mChilds.get(i);
					view.mParams.height = mHeight-getViewMargin(view,1);
					if(view instanceof CurveBaseGroup)
						view.mHeight = view.mParams.height;

					//进行每个childview 的 measuer
					if (view instanceof CurveBaseGroup)
						((CurveBaseGroup) view).dispatchMeasure(top, left);
					else
						view.onMeasure(top, left);

					// The group width becomes the widest child.
					mWidth = view.getWidth() > mWidth ? view.getWidth() : mWidth;
				}
			}
		}else if(mWidth>0){
			for (int i=0;i<mChilds.size();i++) {
				if(mChilds.get(i).mParams.zLevel==0) {
					view = mChilds.get(i);
					// Width-preset case: each child gets the group width minus its horizontal
					// margins, and the group height becomes the tallest child.
					view.mParams.width = mWidth-getViewMargin(view, 2);
					if (view instanceof CurveBaseGroup)
						((CurveBaseGroup) view).dispatchMeasure(top, left);
					else
						view.onMeasure(top, left);
					mHeight = view.mHeight > mHeight ? view.mHeight : mHeight;
				}
			}
		}
	}

	/**
	 * 对 层级 2的view 进行处理
	 * @param top
	 * @param left
	 */
	private void measureLevel_Two(int top,int left){


		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{top, left}, this, changeQuickRedirect, false, 74854, new Class[]{int.class, int.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		CurveBase view = null;
		// Keeps the last child with zLevel 1, so only one overlay child is placed.
		for (int i=0;i<mChilds.size();i++) {
			if(mChilds.get(i).mParams.zLevel==1){
				view  = mChilds.get(i);
			}
		}

		if(view==null||view.getParams()==null)
			return;

		CurveLayoutParams params = view.getParams();
		// Opposite edge flags contradict each other, so measuring fails fast instead of picking
		// one.
		if(params.topOfParent==true &&params.bottomOfParent==true)
			throw new IllegalArgumentException("can not both topOfParent and bottomOfParent");
		if(params.leftOfParent==true &&params.rightOfParent==true)
			throw new IllegalArgumentException("can not both leftOfParent and rightOfParent");

		//params
		int vTop=0,vLeft=0;
		if(params.topOfParent){
			vTop = top + params.topMargin;
		}else if(params.bottomOfParent){
			// Anchors the child's bottom edge inside the group; e.g. top 100, mHeight 400, height
			// 50, margin 10 give 440.
			vTop = top + mHeight - params.height - params.bottomMargin;
		}

		if(params.leftOfParent){
			vLeft = left + params.leftMargin;
		}else if(params.rightOfParent){
			vLeft = left + mWidth - params.width - params.rightMargin;
		}
		// A computed 0 is treated as "no edge flag" and replaced by the group's origin.
		vTop = vTop==0?top:vTop;
		vLeft = vLeft ==0?left:vLeft;
		if(view instanceof CurveBaseGroup)
			((CurveBaseGroup)view).dispatchMeasure(vTop,vLeft);
		else
			view.onMeasure(vTop,vLeft);
	}

	public void addChild(CurveBase view) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74861, new Class[]{CurveBase.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		// Rebuilds the list if setChilds was given null.
		if(mChilds == null) {
			mChilds = new ArrayList<>();
		}
		mChilds.add(view);
	}

	/**
	 * 清理 相关 宽高数据
	 */
	public void clear() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74856, new Class[0], Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		// Zeroing mWidth and mHeight recursively makes the next dispatchMeasure take
		// measureLevel_One and size again from content.
		mHeight = 0;
		mWidth = 0;
		mLeft = 0;
		mTop = 0;
		if(mChilds != null ){
			for (CurveBase view : mChilds) {
				if (view instanceof CurveBaseGroup)
					((CurveBaseGroup)view).clear();
				else {
					view.mHeight = 0;
					view.mWidth = 0;
					view.mLeft = 0;
					view.mTop = 0;
				}
			}
		}
	}

	/**
	 * 清除 绘图数据
	 */
	@Override
	public void clearModel(boolean needResetGraphVisiable) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(needResetGraphVisiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74845, new Class[]{Boolean.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			view.clearModel(needResetGraphVisiable);
		}
	}

	@Override
	public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{lines, componentModel, Byte.valueOf(isUpperUnit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74847, new Class[]{List.class, CurveUnitModel.class, Boolean.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			view.createModel(lines, componentModel, isUpperUnit);
		}
	}

	/**
	 * draw 分发 需要 注意 对应的 layoutparams 的 z_leve

	 * @param top
	 * @param left
	 * @param canvas
	 */
	public void dispatchDraw(int top,int left, Canvas canvas){

		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{top, left, canvas}, this, changeQuickRedirect, false, 74850, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		if (Log.isEnabled()) {
			Log.debug(TAG, "dispatchDraw() called with: topOfCanvas = [" + top + "], leftOfCanvas = [" + left + "], canvas = [" + canvas + "]"+
			"width ==" +canvas.getWidth() + "height==" + canvas.getHeight());
		}
		// Params and a non-empty child list are required even for an invisible group, because
		// these checks run before the visibility test.
		if(mParams == null){
			throw new IllegalStateException("CurveLayoutParams 不能为空!");
		}

		if(mChilds == null ||mChilds.size()==0)
			throw new IllegalStateException("mChilds 不能为空!");

		// An invisible group draws neither itself nor any child.
		if (getVisibleAblity() != View.VISIBLE) {
			Log.info(TAG,"this getVisibleAblity don't equel VISIVLE");
			return;
		}
		//默认先满足第一层级
		this.draw(top, left, canvas);

		for(int i=0;i<mChilds.size();i++){
			boolean isZLevel1 = mChilds.get(i).mParams.zLevel == 0;
			if(isZLevel1){
				CurveBase base = mChilds.get(i);
				//支持group的多层draw
				boolean isGroup = base instanceof CurveBaseGroup;
				// Child groups are recursed into whatever their visibility, because their own
				// dispatchDraw checks it. Leaf children are drawn only when VISIBLE.
				if(isGroup)
					((CurveBaseGroup)base).dispatchDraw(top,left,canvas);
				else if (base.mVisibleablity == View.VISIBLE)
					base.draw(top, left, canvas);
			}
		}

		//处理第二层级
		for(int i=0;i<mChilds.size();i++){
			// This pass runs after every zLevel 0 child is drawn, so these children paint on top.
			boolean isZLevel1 = mChilds.get(i).mParams.zLevel == 1;
			if(isZLevel1){
				CurveBase base = mChilds.get(i);
				boolean isGroup = base instanceof CurveBaseGroup;
				if(isGroup)
					((CurveBaseGroup)base).dispatchDraw(top,left,canvas);
				else
					base.draw(top,left,canvas);
			}
		}
	}

	/**
	 * 将事件分发给子控件，有一个处理即返回 true
	 * @param ev
	 */
	@Override
	public boolean dispatchEvent(MotionEvent ev) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 74857, new Class[]{MotionEvent.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (boolean) result.result;
			}
		}

		// Children are offered the event in list order. The first one to consume it stops the
		// loop, and later children never see it.
		for(CurveBase view : mChilds){
			if(view.dispatchEvent(ev)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 测量自身及子控件
	 *
	 * @param top
	 * @param left
	 */
	public synchronized void dispatchMeasure(int top, int left) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(top), Integer.valueOf(left)}, this, changeQuickRedirect, false, 74851, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		if(mParams == null){
			throw new IllegalStateException("CurveLayoutParams 不能为空!");
		}

		if(mChilds == null ||mChilds.size()==0)
			throw new IllegalStateException("mChilds 不能为空!");

		// All child positions are derived from this origin, which includes the group's own
		// margins.
		mTop = top + mParams.topMargin;
		mLeft= left + mParams.leftMargin;
		// Without a preset size the group is sized from its content. Otherwise the preset size is
		// pushed down to the children.
		if (mHeight <= 0 && mWidth <= 0) {
			//层级一
			//先满足 第一层级
			measureLevel_One(mTop, mLeft);
		} else
			measureLevel_One_With_WidthOrHeight(mTop, mLeft);
		//层级二
		//后处理 规定与group的位置
		measureLevel_Two(mTop,mLeft);
	}

	public int getChildCount() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74862, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
		}
		return mChilds != null ? mChilds.size() : 0;
	}

	public int getChildIndex(CurveBase Child) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Child}, this, changeQuickRedirect, false, 74863, new Class[]{CurveBase.class}, Integer.TYPE);
			if (result.isSupported) {
				return (int) result.result;
			}
		}
		// Returns -1 when the child is not in the list.
		return mChilds.indexOf(Child);
	}

	public List<CurveBase> getChilds() {
		return mChilds;
	}

	public int getOrientation() {
		return mOrientation;
	}

	public boolean isDrawBg() {
		return mIsDrawBg;
	}

	@Override
	public void onBackGround() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74848, new Class[0], Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			view.onBackGround();
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(oldWidth), Integer.valueOf(oldHeight)}, this, changeQuickRedirect, false, 74858, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		for(CurveBase view : mChilds){
			view.onSizeChanged(width,height,oldWidth,oldHeight);
		}
	}

	public void removeAllChild() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74860, new Class[0], Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		if(mChilds == null) return ;
		mChilds.clear();
	}

	public void removeChild(CurveBase view) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74859, new Class[]{CurveBase.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		if(mChilds == null) return ;
		mChilds.remove(view);
	}

	/**
	 * 向当前容器或子容器中设置 画布大小
	 *
	 * @param canvasWidth
	 * @param canvasHeight
	 */
	@Override
	public void setCanvasSize(int canvasWidth, int canvasHeight) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{canvasWidth, canvasHeight}, this, changeQuickRedirect, false, 74842, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		// Sets this group's canvas size and then the whole subtree's, which the percentage sizes
		// in measureLevel_One read.
		super.setCanvasSize(canvasWidth, canvasHeight);
		for(CurveBase view : mChilds){
			view.setCanvasSize(canvasWidth,canvasHeight);
		}
	}

	public void setChilds(List<CurveBase> Childs) {
		// Stores the caller's list itself, so later addChild and removeChild calls change that
		// list too.
		mChilds = Childs;
	}

	@Override
	public void setDataSource(CurveDataSource dataSource) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 74849, new Class[]{CurveDataSource.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		// The group keeps the source through super and then gives every child the same source.
		super.setDataSource(dataSource);
		for(CurveBase view : mChilds){
			view.setDataSource(dataSource);
		}
	}

	public void setDrawBg(boolean isDrawBg) {
		mIsDrawBg = isDrawBg;
	}

	/**
	 * 给每个子 view 设置 model
	 *
	 * @param model
	 */
	@Override
	public void setModel(CurveComponentModel model) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 74843, new Class[]{CurveComponentModel.class}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			// Each child gets the same model object. The group keeps none of its own, which is why
			// getModel returns null.
			view.setModel(model);
		}
	}

	public void setOrientation(int mOrientation) {
		this.mOrientation = mOrientation;
	}

	@Override
	public void forceUpdate() {
	}

	@Override
	public void updateModel() {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74844, new Class[0], Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			view.updateModel();
		}
	}

	@Override
	public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
		if (changeQuickRedirect != null) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(dataPoint), curveObj, Float.valueOf(x), Float.valueOf(y), Integer.valueOf(zoomIndex)}, this, changeQuickRedirect, false, 74846, new Class[]{Integer.TYPE, CurveObj.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
			if (result.isSupported) {
				return;
			}
		}
		List<CurveBase> childs = getChilds();
		for (CurveBase view : childs) {
			// Forwards the data point and touch coordinates unchanged to every child in list
			// order.
			view.updateModelData(dataPoint, curveObj, x, y, zoomIndex);
		}
	}

	@Override
	public void setUpUnit(boolean isUpUnit) {
	}

	@Override
	public CurveComponentModel getModel() {
		return null;
	}
}
