/*
 * Draws a pulsing marker at center: a solid inner circle, four ring items that grow outward from
 * it, and a larger translucent outer circle; it can also trace a polyline from pathList and place
 * a text label at the path's end. start() resets the state and posts two self-reposting runnables:
 * one every 70 ms grows the ring items toward outerMaxRadius, and one every 120 ms grows the outer
 * circle toward outerMaxRadius2. Once both radii reach their limits, onDraw starts the path and
 * the outer loop schedules a hide and then a restart. Every method first asks PatchProxy whether
 * to handle the call and returns early if it does. center must be set before the view draws.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RoundGuideView extends View {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int ANIM_SPAN_MS = 700;
	private static final int CYCLE_MS = 1200;
	private static final float ALPHA_FACTOR = 0.2f;
	private static final float MAX_ALPHA_RATIO = 0.8f;
	private static final float MIN_ALPHA_RATIO = 0.1f; // 外圈结束时的最小alpha比例
	private static final int PATH_STEP_MS = 100;
	private static final float ZERO = 0;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	/**
	 * init sets this to true; drawFirstSegment reads it to choose between center and the first
	 * listed point as the path's start.
	 */
	private boolean pathUpOuterRount;  // 路径是否从中心点开始绘制
	private Paint innerPaint; // 内圈的画笔
	private Paint outerPaint; // 外圈的画笔，需要透明
	private Paint pathPaint; // 路径的画笔
	private Paint textPaint; // 文字的画笔
	private boolean needPathAndText = false; // 是否需要路径和文字
	private List<Point> pathList; // 路径各拐点位置
	private Path path; // 路径
	/**
	 * Ensures onDraw calls startDrawPath only once per finished animation. resetAnimation clears
	 * it only when needReset is set.
	 */
	private boolean pathDrawStarted;
	private String text;
	private Point textPoint; // 文字绘制位置
	private Point center; // 中心点坐标
	/**
	 * Read from a dimension in init; outerMaxRadius and outerMaxRadius2 are derived from it there.
	 */
	private float innerRadius;
	private float outerMaxRadius;
	private float outerMaxRadius2;
	/**
	 * Current radius of the first ring item. It is clamped to outerMaxRadius so the equality tests
	 * in animateInner and isFinished can succeed.
	 */
	private float circleRadius;
	private float outerRadius;
	/**
	 * Per-tick growth, one STEP_COUNT-th of the distance to each limit. For example, with
	 * innerRadius 10, innerStep is (20-10)/10 = 1 and outerStep is (30-10)/10 = 2.
	 */
	private float innerStep;
	private float outerStep;
	private int textLocation = DIRECTION_LEFT;

	
	public RoundGuideView(Context context) {
		super(context);
		init() ;
	}

	public RoundGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init() ;
	}

	public RoundGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init() ;
	}

	/**
	 * Updates replace list entries with new instances rather than changing existing ones.
	 */
	public class CircleItem {
		int alpha;
		float radius;

		public CircleItem(float radius, int alpha) {
			this.radius = radius;
			this.alpha = alpha;
		}
	}

	private List<CircleItem> circleItems;
	// 需要path的时候的一些参数
	private Point startPoint;
	private int pathIndex = 0;
	private int pathPointCount = 0;

	/**
	 * Called by every constructor. For example, an inner radius of 12 px gives limits of 24 and 36
	 * px; the setters below store a single value and do not recompute the others.
	 */
	public void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45324, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Resources res = getResources();
		pathUpOuterRount = true;
		innerPaint = new Paint();
		innerPaint.setColor( getResources().getColor(R.color.new_blue));
		innerPaint.setAntiAlias(true);
		outerPaint = new Paint();
		outerPaint.setStrokeWidth(0);
		outerPaint.setStyle(Paint.Style.FILL);
		outerPaint.setColor(Color.parseColor("#4c4691ee"));
		outerPaint.setAntiAlias(true);

		pathPaint = new Paint();
		pathPaint.setColor(getResources().getColor(R.color.new_blue));
		pathPaint.setStrokeWidth(2);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.new_blue));
		textPaint.setStrokeWidth(3);
		textPaint.setTextSize(res.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.firstpage_node_entrylist_item_out_margin_top));
		textPaint.setAntiAlias(true);

		path = new Path();

		innerRadius = getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.hangqing_stock_code_paddingleft);
		outerMaxRadius = innerRadius * 2;
		outerMaxRadius2 = innerRadius * 3;
		circleRadius = innerRadius;
		outerRadius = innerRadius;
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45330, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		// animateInner and animateOuter stop reposting, and onDraw draws nothing, while this flag
		// is true.
		this.detached = false;
	}

	private boolean detached = false;

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45329, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		this.detached = true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45325, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		if (this.detached) {
			return;
		}

		// The path is built whenever the animation finishes, but it is drawn only when
		// needPathAndText is also set.
		if (isFinished() && !pathDrawStarted) {
			pathDrawStarted = true;
			startDrawPath();
		}
		// outerDone is set 20 ms after the animation finishes, which hides the rings and the outer
		// circle until resetAnimation clears it; the inner circle is still drawn.
		if (!outerDone) {
			for (CircleItem item : circleItems) {
				float radius = item.radius;
				int alpha = item.alpha;
				outerPaint.setAlpha(alpha);
				canvas.drawCircle(center.x, center.y, radius, outerPaint);
			}

			float radius = outerRadius;
			// The alpha ratio falls linearly from ALPHA_BASE at innerRadius to MIN_ALPHA_RATIO at
			// outerMaxRadius2. For example, with radii 10 and 30 and outerRadius 20, the delta is
			// -(10*0.2/20) = -0.1, the ratio is 0.2, and the alpha is about 51.
			float deltaCurrent = -(radius - innerRadius) * (ALPHA_BASE - MIN_ALPHA_RATIO) / (outerMaxRadius2 - innerRadius);
			float deltaAlphaRatio = deltaCurrent + ALPHA_BASE;
			int alpha = (int) (deltaAlphaRatio * 255);
			outerPaint.setAlpha(alpha);
			canvas.drawCircle(center.x, center.y, outerRadius, outerPaint);
		}
		canvas.drawCircle(center.x, center.y, innerRadius, innerPaint);
		// 绘制路径和文字的
		if (needPathAndText && pathDrawStarted) {
			if (path == null) {
				return;
			}
			canvas.drawPath(path, pathPaint);
			if (textReady && !TextUtils.isEmpty(text)) {
				canvas.drawText(text, textPoint.x, textPoint.y, textPaint);
			}
		}
	}

	// ------------------内部动画---start---------------
	private static final float ALPHA_SCALE = 0.15f; // alpha系数

	private static final float ALPHA_BASE = 0.3f; // 外圈初始alpha值
	private static final float STEP_RATIO = 0.1f;
	private static final int STEP_COUNT = 10;

	/**
	 * Returns the first item's new radius, which the caller stores in circleRadius and clamps. An
	 * empty or null list returns outerMaxRadius, which ends the inner loop.
	 */
	private float updateInnerCircles() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45332, new Class[0], Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		if (circleItems == null || circleItems.size() == 0) {
			return outerMaxRadius;
		}
		int len = circleItems.size();
		for (int i = 0; i < len; i++) {
			float radius = circleItems.get(i).radius;
			float currentRadius = radius;
			float ratio = (currentRadius - innerRadius) / (outerMaxRadius - innerRadius);
			// This works out to ALPHA_SCALE*ratio, so alpha is computed from the radius before
			// growth and rises from 0 to about 38 as an item nears outerMaxRadius.
			float delta = -ALPHA_SCALE * (1 - ratio);
			int alpha = (int) ((delta + ALPHA_SCALE) * 255);
			if (i == 0) {
				circleItems.set(i, new CircleItem(currentRadius + innerStep, alpha));
			} else {
				// Item i grows by innerStep times 1, 0.8, 0.6 and 0.4, so the rings spread apart.
				// For example, with step 1 and a start of 10, the first tick gives radii 11, 10.8,
				// 10.6 and 10.4.
				circleItems.set(i, new CircleItem(currentRadius + innerStep * (1 - i * ALPHA_FACTOR), alpha));
			}

		}
		return circleItems.get(0).radius;
	}

	// ------------------内部动画---end---------------

	// -------------外部动画---start---------------

	private void fadeCircles() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45333, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (circleItems == null || circleItems.size() == 0) {
			return;
		}
		// Runs on each outer tick after the inner loop has stopped, so circleRadius equals
		// outerMaxRadius. All items get one alpha that falls from 0.15 to 0 as outerRadius goes
		// from outerMaxRadius to outerMaxRadius2. For example, with limits 20 and 30 and
		// outerRadius 26, 0.15*(1-0.6) = 0.06 gives an alpha of 15.
		int len = circleItems.size();
		for (int i = 0; i < len; i++) {
			CircleItem item = circleItems.get(i);
			float currentRadius = item.radius;
			int alpha = (int) ((ALPHA_SCALE - (outerRadius - circleRadius) * ALPHA_SCALE / (outerMaxRadius2 - outerMaxRadius)) * 255);
			circleItems.set(i, new CircleItem(currentRadius + innerStep, alpha));
		}
	}

	private void scheduleRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45334, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When the view is not visible, nothing is posted, so the loop stops on its last frame
		// until start is called again.
		if (this.getVisibility() != VISIBLE) {
			return;
		}
		// The rings hide after 20 ms and start() runs after 300 ms, so the animation repeats for
		// as long as the view stays visible.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45341, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				outerDone = true;
				invalidate();
			}
		}, OUTER_HIDE_DELAY_MS);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45342, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				start();
			}
		}, RESTART_DELAY_MS);
	}

	// -------------外部动画---end---------------
	private static final int OUTER_HIDE_DELAY_MS = 20;
	private static final int RESTART_DELAY_MS = 300;

	private boolean textReady = false;

	private boolean needReset = false;
	private boolean outerDone = false;

	private void resetAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45327, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		outerDone = false;
		innerAnimDone = false;

		circleRadius = innerRadius;
		outerRadius = circleRadius;

		// Path and text progress are cleared only under needReset; otherwise the path from an
		// earlier cycle stays in place.
		if (needReset) {
			textReady = false;
			pathDrawStarted = false;
			path = new Path();
			pathIndex = 0;
		}
		innerStep = (outerMaxRadius - innerRadius) / STEP_COUNT;
		outerStep = (outerMaxRadius2 - innerRadius) / STEP_COUNT;
		circleItems = new ArrayList<CircleItem>();
		// Four rings, all starting at the inner radius and fully transparent.
		for (int i = 0; i < 4; i++) {
			circleItems.add(new CircleItem(innerRadius, 0));
		}
	}

	/**
	 * 开始动画
	 */
	public void start() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45326, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The state is reset before the two loops are posted; their first ticks run after 70 and
		// 120 ms.
		invalidate();
		resetAnimation();
		animateInner();
		animateOuter();
	}
	private void animateInner() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45328, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (this.detached) {
			return;
		}

		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45339, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				// Exact equality holds once the clamp below has been applied. The runnable is
				// posted again before the update, so the next tick is queued even if the update
				// returns early.
				if (circleRadius == outerMaxRadius) {
					innerAnimDone = true;
					return;
				}
				animateInner();
				circleRadius = updateInnerCircles();
				if (circleRadius > outerMaxRadius) {
					circleRadius = outerMaxRadius;
				}
				invalidate();
			}
		}, 70);
	}

	private boolean innerAnimDone = false;

	private void animateOuter() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45331, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (this.detached) {
			return;
		}

		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45340, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Once both radii are at their limits, the outer loop stops reposting itself and
				// hands over to scheduleRestart.
				if (isFinished()) {
					scheduleRestart();
				} else {
					animateOuter();
					if (innerAnimDone) {
						fadeCircles();
					}
					outerRadius = outerRadius + outerStep;
					if (outerRadius > outerMaxRadius2) {
						outerRadius = outerMaxRadius2;
					}
					invalidate();
				}
			}
		
		}, 120);
	}

	/**
	 * Float equality is reliable here because both radii are clamped to exactly these limits.
	 */
	private boolean isFinished() {
		return circleRadius == outerMaxRadius && outerRadius == outerMaxRadius2;
	}

	public void setPathList(List<Point> points) {
		this.pathList = points;
	}

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public Paint getInnerPaint() {
		return innerPaint;
	}

	public void setInnerPaint(Paint paint) {
		this.innerPaint = paint;
	}

	public Paint getOuterPaint() {
		return outerPaint;
	}

	public void setOuterPaint(Paint paint) {
		this.outerPaint = paint;
	}

	public Paint getPathPaint() {
		return pathPaint;
	}

	public void setPathPaint(Paint pathPaint) {
		this.pathPaint = pathPaint;
	}

	public Paint getTextPaint() {
		return textPaint;
	}

	public void setTextPaint(Paint textPaint) {
		this.textPaint = textPaint;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Point getTextPoint() {
		return textPoint;
	}

	public void setTextPoint(Point textPoint) {
		this.textPoint = textPoint;
	}

	public boolean isNeedPathAndText() {
		return needPathAndText;
	}

	public void setNeedPathAndText(boolean needPathAndText) {
		this.needPathAndText = needPathAndText;
	}

	public float getInnerRadius() {
		return innerRadius;
	}

	/**
	 * Only this field changes; outerMaxRadius and outerMaxRadius2 keep the values derived in init.
	 */
	public void setInnerRadius(int innerRadius) {
		this.innerRadius = innerRadius;
	}

	public float getOuterMaxRadius() {
		return outerMaxRadius;
	}

	public void setOuterMaxRadius(int outerMaxRadius) {
		this.outerMaxRadius = outerMaxRadius;
	}

	public float getOuterMaxRadius2() {
		return outerMaxRadius2;
	}

	public void setOuterMaxRadius2(float outerMaxRadius2) {
		this.outerMaxRadius2 = outerMaxRadius2;
	}

	public int getTextLocation() {
		return textLocation;
	}

	/**
	 * Any other value leaves textPoint unchanged in placeText, though textReady is still set.
	 */
	public void setTextLocation(int textLocation) {
		// 1 左， 2右
		this.textLocation = textLocation;
	}

	/**
	 * 开始绘制路径和文字
	 */
	public void startDrawPath() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45335, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The first segment is added at once; each later segment follows PATH_STEP_MS apart.
		drawFirstSegment();
		invalidate();
		advancePath();
	}



	public List<Point> getPathList() {
		return pathList;
	}

	public void setPathUpOuterRount(boolean pathUpOuterRount) {
		this.pathUpOuterRount = pathUpOuterRount;
	}

	public boolean isPathUpOuterRount() {
		return pathUpOuterRount;
	}

	private void drawFirstSegment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45338, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (pathList == null || pathList.size() <= 0) {
			return;
		}
		// Stored so that advancePath can tell when the newly added point is the last one.
		pathPointCount = pathList.size();
		// With a single point the first segment ends at that point. When pathUpOuterRount is set,
		// the path starts at center and pathList.get(0) is skipped as the start point.
		startPoint = (pathUpOuterRount == false) ? pathList.get(0) : new Point(center.x, center.y);
		path.moveTo(startPoint.x, startPoint.y);
		// pathIndex is 0 after a reset, so this points at the second entry, or stays at 0 when the
		// list has only one point.
		pathIndex = Math.min(pathIndex + 1, pathList.size() - 1);
		Point point = pathList.get(pathIndex);
		path.lineTo(point.x, point.y);
	}

	private void advancePath() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45336, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45343,
						new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (pathList == null) {
					return;
				}
				// One further segment is added per run, and the runnable reposts until the last
				// point is reached; then placeText runs.
				if (pathIndex + 1 >= pathList.size()) {
					placeText();
					return;
				}
				pathIndex++;
				Point point = pathList.get(pathIndex);
				// A null entry ends the chain, and no text is placed.
				if (point == null) {
					return;
				}
				path.lineTo(point.x, point.y);
				invalidate();
				// When the point just added is the last one, the label is placed instead of
				// another segment being scheduled.
				if (pathPointCount == pathIndex + 1) {
					placeText();
				} else {
					advancePath();
				}
			}
		}, PATH_STEP_MS);
	}

	private void placeText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45337, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45344, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The label is placed one more PATH_STEP_MS after the last segment. textReady is
				// set only for non-empty text, which is what lets onDraw draw it.
				if (pathList != null && pathList.size() > 0) {
					Point point = pathList.get(pathList.size() - 1);

					if (!TextUtils.isEmpty(text)) {
						int deltaX = (int) textPaint.measureText(text);
						float size = textPaint.getTextSize();

						if (textLocation == DIRECTION_LEFT) {
							// With DIRECTION_LEFT the text ends at the last point; with
							// DIRECTION_RIGHT it starts there. Both shift down by half the text
							// size. For example, with width 60, size 30 and point (200,100),
							// DIRECTION_LEFT gives (140,115).
							textPoint = new Point(point.x - deltaX, point.y + (int) size / 2);
						} else if (textLocation == DIRECTION_RIGHT) {
							textPoint = new Point(point.x, point.y + (int) size / 2);
						}
						textReady = true;
					}
				}
				invalidate();
			}
		}, PATH_STEP_MS);
	}

}
