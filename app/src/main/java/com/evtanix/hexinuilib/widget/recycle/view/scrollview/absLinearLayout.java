/*
 * Vertical LinearLayout that scrolls its own content with Scroller-driven touch drags and flings,
 * kept between the top and contentHeight. onMeasure sizes it to the sum of its children's heights,
 * but never below a height seen before. onTouchEvent turns vertical drags into itemScrollBy steps
 * and fast releases into fling, and computeScroll then advances the Scroller frame by frame
 * through computeItemsScroll. Dragging, flinging and clamping all share contentHeight, getScrollY
 * and the Scroller created in initView. It also records an AbsListView's scroll state and holds
 * reflection hooks for ending AbsListView's private fling.
 */
package com.evtanix.hexinuilib.widget.recycle.view.scrollview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evtanix.ifind.tool.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.scrollview
 * @ClassName absLinearLayout
 */

public class absLinearLayout extends LinearLayout implements AbsListView.OnScrollListener {
    public final static int GOTO_SELECT = 0;
    private int pos;
    protected String logTag = "absLinearLayout";

    /**
     * Created on the first touch event; it is recycled at the end of a drag or after a fast
     * release that was not a drag.
     */
    protected VelocityTracker velocityTracker;
    protected Scroller scroller;
    private Paint paint;
    protected int scrollDirection;
    private int currentIndex;
    /**
	 * Distance to drag before we intercept touch events
	 */
	protected int touchSlop;
	/**
	 * Y of the previous move event, so each move scrolls only by the difference since the last
	 * one.
	 */
	protected float lastTouchY;
    /**
     * Gesture start point; the drag decision compares the total travel from here, not per-event
     * deltas.
     */
    protected float downX;
    protected float downY;
    protected boolean isDragging;
	int activePointerId;
	float lastPointerX;
	protected int lastScrollY;
	protected boolean touchLocked;
	boolean isFling;
	
	int activeIndex;

	protected static final int DIRECTION_UP = 1;
	protected static final int DIRECTION_DOWN = 2;
	/**
	 * Minimum release speed, in pixels per second, for a drag to end in a fling.
	 */
	protected static final int MIN_FLING_VELOCITY = 500;
	
	int maxFlingVelocity;

    int overScrollMode;
	
	static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_TOUCH = 1;
    static final int SCROLL_STATE_FLING = 2;

   /**
    * Target child index that computeScroll takes up once the Scroller has finished; NO_VALUE means
    * nothing is waiting.
    */
   private int pendingIndex = -1;
   private static final int STATE_NONE = 0;
   private static final int NO_VALUE = -1;
   public int scrollState = NO_VALUE;
   private int maxVelocity = 8000;
   private boolean flingEnabled = true;
	
	/**
	 * Runs from init and again from onFinishInflate, so an inflated instance gets a fresh Scroller
	 * and reset pointer and index state. The vertical orientation matches onMeasure, which stacks
	 * the children's heights.
	 */
	private void initView()
    {
		scroller = new Scroller(getContext());
        currentIndex = 0;
        paint = new Paint();
        paint.setDither(false);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        activePointerId = -1;
        lastPointerX = -1;
        activeIndex = 0;
        setOrientation(VERTICAL);
    }
	
    private void init(Context context, AttributeSet attrs) {
    	// The fling limit and the over-scroll mode are set only when attributes are given, so the
    	// one-argument constructor leaves both at 0.
    	if (null != context && null != attrs) {
            maxFlingVelocity = 1500;
            overScrollMode = 1;
    	}
    	
        initView();
    }
    
    public absLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public absLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public absLinearLayout(Context context) {
        super(context);
        init(context, null);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The width is taken from the last child's measured width and the height is the sum of the
     * children's measured heights; children are measured with no height limit.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth =0, viewHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            viewWidth = child.getMeasuredWidth();
            viewHeight += child.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // contentHeight only grows here: if the children once summed to 1200 and now sum to 900,
        // the view still measures 1200 tall unless setHeight has lowered it.
        if (viewHeight > contentHeight) {
        	contentHeight = viewHeight;
        }
        
        Log.i(logTag, "height--------=" + viewHeight);
        // The width spec is ignored in favour of the last child's width; with no children the
        // width is 0 and the height is the existing contentHeight.
        setMeasuredDimension(viewWidth, contentHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        
        
    }

    public Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GOTO_SELECT) {
                final int select = pos;
            }
        }
    };
    
    
    private int getTotalToScroll() {
		int height = this.getHeight();
		if (height > contentHeight) {
			contentHeight = height;
		}
		
		return height;
	}
    
    /**
     * Reads the Scroller's current position without advancing it, so callers must first call
     * computeScrollOffset, as computeScroll does.
     */
    public void computeItemsScroll() {
        if (null == scroller) {
        	return;
        }

        int x = scroller.getCurrX();
        int y = scroller.getCurrY();

        scrollTo(x, y);

        lastScrollY = y;
        
        postInvalidate();
    }
    
    @Override
    public void computeScroll() {
    	if (null == scroller) {
    		return;
    	}
    	
        // Called while drawing; each step applies the new offset, and postInvalidate in
        // computeItemsScroll asks for the next frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            computeItemsScroll();
        } else if (pendingIndex != NO_VALUE) {

            // Clamps the waiting index to the existing children, e.g. pendingIndex 7 with 5
            // children becomes 4; it is cleared only when this changes currentIndex.
            int newIndex = Math.max(0, Math.min(pendingIndex, getChildCount() - 1));
            
            if (currentIndex != newIndex) {
                currentIndex = newIndex;
                pendingIndex = NO_VALUE;
                onFlingEnd();
            }
        }
    }
    
    void onFlingEnd() {
        getChildCount();
    }
    
    public void enableChildrenCache() {
        getChildCount();
    }
    
    public void fling(int velocityY) {
    	
		enableChildrenCache();

		// Absolute maximum scrollY for the fling: for a positive velocity it is contentHeight
		// minus getVisibleHeight(); otherwise it is the current scrollY, floored at 0.
		int availible = getAvailableToScroll(false);
		if (velocityY > 0) {
			availible = contentHeight - getVisibleHeight();
		}
		
		int y = getScrollY();
		Log.i(logTag, "availible="+availible+"||||y="+y+"|||height="+contentHeight);
		
		// The horizontal range is pinned to 0 and the vertical one to [0, availible]; invalidate
		// then triggers computeScroll, which drives the animation.
		scroller.fling(0, y, 0, velocityY, 0, 0, 0, availible);
		
		invalidate();
    }
    
    private int getVisibleHeight() {
    	return 1280;
    }
    
    /**
     * With down true this is the distance left below the visible area, e.g. 2000 - 500 - 1280 =
     * 220 for contentHeight 2000 and scrollY 500; with down false it is the scrollY itself. Both
     * are floored at 0.
     */
    public int getAvailableToScroll(boolean down) {
    	float availible = getScrollY();
    	if (down) {
    		availible = contentHeight - getScrollY() - getVisibleHeight();
    		if (!(availible > 0)) {
    			availible = 0;
    		}
    	} else {
    		if (!(availible > 0)) {
    			availible = 0;
    		}
    	}
    	
    	return (int)availible;
    }

    int scrY;
    /**
     * Total scrollable height shared by measuring, dragging and flinging; onMeasure and
     * getTotalToScroll raise it, and setHeight replaces it outright.
     */
    private int contentHeight = 0;
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
    	// While locked, every event is consumed unhandled, so neither scrolling nor the base
    	// view's click handling runs.
    	if (touchLocked) {
			return true;
		}
    	
    	if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            	// A new touch stops any running fling, so the content halts under the finger.
            	if (!scroller.isFinished()) {
            		scroller.abortAnimation();
				}
            	
            	isDragging = false;

                lastTouchY = y;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            	final int xDiff = (int) Math.abs(x - downX);
            	final int yDiff = (int) Math.abs(y - downY);
            	// Travel counts as a drag only past the touch slop and at more than twice the
            	// horizontal travel; with slop 8, dx 10 and dy 25 it drags because 25 > 8 and 25 >
            	// 20. dx 10 and dy 15 changes nothing.
            	if (yDiff > touchSlop && yDiff > xDiff * 2) {
            		isDragging = true;
            	} else if (xDiff > touchSlop && xDiff > yDiff * 2) {
            		isDragging = false;
            	}

            	
            	if (isDragging) {
            		if (y > lastTouchY) {
                		scrollDirection = DIRECTION_DOWN;
                	} else {
                		scrollDirection = DIRECTION_UP;
                	}
                	final int scrollY = (int) (lastTouchY - y);
                	
                	lastTouchY = y;
                	if (scrollY < 0) {
                		// Finger moving down: the step is limited to the distance back to the top,
                		// e.g. scrollY 30 and a 50-pixel move give max(-30, -50) = -30, which
                		// lands exactly at 0.
                		int available = getAvailableToScroll(false);
                		int scrollValue = scrollY;
                		if (available > 0) {
                			scrollValue = Math.max(-available, scrollY);
            				itemScrollBy(0, scrollValue);    
                		}
            		} else if (scrollY > 0){
                		// Finger moving up: the step is capped at the distance remaining below the
                		// visible area.
                		int available = getAvailableToScroll(true);
                		if (available > 0) {
                			itemScrollBy(0, Math.min(available, scrollY));
        				}
            		}     
    			}
            	break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second, the same units as MIN_FLING_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                final float vx = velocityTracker.getXVelocity();
                final int initialVelocity = (int) velocityTracker.getYVelocity();
                if (isDragging) {
                    if (Math.abs(initialVelocity) >= MIN_FLING_VELOCITY) {
                    	// Negated because an upward swipe has a negative finger velocity but must
                    	// increase scrollY.
                    	fling(-initialVelocity);
                    }
                    
                    if (null != this.velocityTracker) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    
                    isDragging = false;
                    // The up event is rewritten as a cancel before the base handler sees it, so a
                    // finished drag clears the pressed state instead of performing a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (Math.abs(initialVelocity) > 10000) {
                	handler.postDelayed(stopFlingRunnable, 300);
                	
                	if (null != this.velocityTracker) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            	isDragging = false;
            	break;
        }

        // Events that are not part of a drag go to the base View so taps still work; returning
        // true in every case keeps the rest of the gesture coming here.
        if (!isDragging) {
        	super.onTouchEvent(ev);
        }
        return true;
        
	}

    private double flingFriction = 0.5;
    private Field flingRunnableField = null;
    private Method endFlingMethod = null;
    protected Handler handler = new Handler();
    // Looks up AbsListView's private fling runnable and its endFling method via reflection
    public void stopFlingInit() {
        try
        {
        	flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
        	flingRunnableField.setAccessible(true); 
        	endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
        	endFlingMethod.setAccessible(true);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    
    private final Runnable stopFlingRunnable = new Runnable() {
        public void run() {
            stopFling();
        }
    };

    /**
     * Does nothing until stopFlingInit has found endFling; any reflection failure is printed and
     * swallowed.
     */
    public void stopFling()
    {
    	if(null != endFlingMethod)
    	{
	        try {
				endFlingMethod.invoke(flingRunnableField.get(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    /**
     * Sets the content height directly, which can also lower it; later measure passes only raise
     * it.
     */
    public void setHeight(int height)
    {
    	contentHeight = height;
    }
    
    /**
     * y is relative to the current scroll, but x is used as the absolute horizontal scroll, not as
     * an offset.
     */
    public void itemScrollBy(int x, int y){
    	lastScrollY = getScrollY() + y;
    	
    	scrollTo(x, lastScrollY);
    	postInvalidate();
    }
}
