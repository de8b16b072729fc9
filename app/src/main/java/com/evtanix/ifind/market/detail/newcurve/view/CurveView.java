/*
 * Hosts a curve chart and forwards drawing, measuring, sizing, lifecycle, theme and data-request
 * calls to a CurveCtrlNew controller created in the constructor. Touch events are recorded and
 * passed to the controller's base group. A second finger switches to multi-point mode, where
 * changes in the distance between two fingers beyond a gap fire controller events, but only when
 * the first unit is a KlineUnit. Bid curves slide in or out and change visibility according to
 * BidUtil availability, driven by foreground and background calls and by messages that BidTask
 * jobs post to this view's handler. The last request parameter is kept so requestWithLastParam can
 * replay it, and most methods first let PatchProxy supply their result.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.market.detail.newcurve.bid.BidTask;
import com.evtanix.ifind.market.detail.newcurve.bid.BidUtil;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.market.detail.newcurve.listener.OnBidShowOrCloseListener;
import com.evtanix.ifind.market.detail.template.ThreeToOneLandscapeKline;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiCJMXDataInterface;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiHeaderDataInterface;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 
 * @classname CurveView
 * @description 曲线控件入口
 */
public class CurveView extends LinearLayout implements Component, ITTOContentExt, OnBidShowOrCloseListener {
    /**
     * Redirect hook handed to each PatchProxy.proxy call in this class; the proxied bodies run
     * only when the proxy result reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CurveView";

    /**
     * Owns the base group of curve units, drawing, measuring and data requests; it is created
     * before parseRidFromAttr runs because that method sets its curve type.
     */
    public CurveCtrlNew curveCtrlNew;//曲线新控件

    public static final int HORZI_GG_KLINE_FRAMEID = 2217; //横屏K线
    public static final int HORZI_GG_FS_FRAMEID = 2215; //横屏分时

    public static final int VER_GG_FS_FRAMEID = 2214; //竖屏分时
    public static final int VER_GG_SIMPLE_FS_FRAMEID = 2205; //简洁版竖屏分时
    public static final int VER_DP_FS_FRAMEID = 2223; //竖屏分时
    public static final int VER_DP_SIMPLE_FS_FRAMEID = 2210; //简洁版竖屏分时
    public static final int HORZI_DP_FS_FRAMEID = 5214; //横屏分时
    public static final int HORZI_DP_KLINE_FRAMEID = 5216; //横屏K线

    public static final int DP_PMD_FRAMEID = 2201;

    public static final int OTHER_CURVE_TYPE = 17;

    /**
     * Message codes handled by handler; both take the same path into closeOrOpenBid, with an
     * Integer in msg.obj.
     */
    public static final int WHAT_OPEN_BID = 11;
    public static final int WHAT_CLOSE_BID = 12;
    
    /**
     * Curve type id read from the CurveType_rid XML attribute, -1 when absent; only positive
     * values are passed to the controller.
     */
    protected int mRid;

    private CurveUnitModel defaultModel = null;

    private CurveCtrlModel model;    //数据模型

    public CurveView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run so the
        // controller can paint onto the canvas.
        setWillNotDraw(false);
        curveCtrlNew = new CurveCtrlNew(context);
        parseRidFromAttr(context, attrs);
        // Attaching happens after the curve type is set from attributes, so the controller sees
        // its final type when it binds to this view.
        curveCtrlNew.attachView(this);
    }

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveBaseGroup getCurveRootView() {
        // When a patch supports this method id, its result is returned and the body below is
        // skipped; the same guard opens most methods here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75272, new Class[0], CurveBaseGroup.class);
        if (proxy.isSupported) {
            return (CurveBaseGroup) proxy.result;
        }
        // This group holds the curve units and receives every event passed through dispatchEvent.
        return curveCtrlNew.getBaseGroup();
    }

    /**
     * 曲线配置表
     */
    private CurveConfig curveConfigFilted;
    /**
     * Set together with lastRequestParam at the end of request(Object); the no-argument request()
     * leaves both untouched.
     */
    private boolean hasReqeust = false;
    private Object lastRequestParam = null;
    /**
     * Minimum change in pixels of the two-finger distance before a zoom step fires; mZoomGap
     * starts at this value.
     */
    private static final int ZOOM_GAP_VERTICAL = 16;

    public MotionEvent mEvent = null;

    /**
     * When true, onTouchEvent hands events to the LinearLayout default and skips all curve
     * handling.
     */
    protected boolean mHandleTouchSelf = false;
    /**
     * Gate on pinch handling during ACTION_MOVE; with it false, moves are still dispatched but
     * never zoom.
     */
    protected boolean mAbleMultiPoint = true;

    /**
     * Set when a second finger goes down and cleared only on ACTION_UP or ACTION_CANCEL, so it
     * stays true after that finger lifts until the whole gesture ends.
     */
    public boolean mIsMultiPointModel;

    protected boolean mIsLongPress;

    private boolean mIsScroll;
    protected boolean mIsMultiPointUp = false;

    private float mAcitonDownY;
    private float mAcitonDownX;

    /**
     * True only while an ACTION_DOWN is being handled; onTouchEvent resets it at the start of
     * every call.
     */
    public boolean mIsDown;

    private float mDistanceX = 0.0F;
    private float lastMotionX;
    private float lastMotionY;
    private int step = 0;

    private int mZoomGap = ZOOM_GAP_VERTICAL;

    private String contentType = null;
    
    /**
     * Only stored and returned through setWorking and isWorking.
     */
    private boolean isWorking = false;
    
    /**
     * 计算两个触点的距离
     */
    private float calculateArea(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75275, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Despite the name, returns the straight-line distance between the first two pointers, for
        // example pointers at (0,0) and (30,40) give 50; with one pointer it returns 0, which
        // moveAction ignores.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x*x + y*y);
        } else {
            return 0.0F;
        }
    }
    
    /**
     * 获取KLineUnit
     */
    public KlineUnit getKlineUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75287, new Class[0], KlineUnit.class);
        if (proxy.isSupported) {
            return (KlineUnit) proxy.result;
        }
        CurveUnit curveUnit = null;
        CurveBase vb = null;
        // Only the first child of the base group is examined; an empty group, a first child that
        // is not a CurveUnit, or one that is not a KlineUnit all yield null.
        if (curveCtrlNew.getBaseGroup().getChildCount() > 0) {
            vb = (CurveBase) curveCtrlNew.getBaseGroup().getChilds().get(0);
            if (vb instanceof CurveUnit) {
                curveUnit = (CurveUnit) vb;
            }
        }
        if (curveUnit instanceof KlineUnit) {
            return (KlineUnit) curveUnit;
        } else {
            return null;
        }
    }
    
    private void dispatchEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75274, new Class[]{MotionEvent.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The event is kept in mEvent before being forwarded to the base group.
        mEvent = event;
        if (mEvent != null)
            curveCtrlNew.getBaseGroup().dispatchEvent(mEvent);
    }

    /**
     * ACTION_UP && ACTION_CANCEL
     * @param event
     */
    private void doActionUpCancel(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75276, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets gesture state; the null check inside dispatchEvent means a null event is stored
        // but not forwarded.
        step = 0;
        mDistanceX = 0.0F;
        // The ending event is withheld from the base group only when the gesture was multi-point
        // on the default curve; the flags are cleared afterwards because this check reads
        // mIsMultiPointModel.
        if(!(mIsMultiPointModel&&curveCtrlNew.isDefaultCurve()))
        dispatchEvent(event);
        mIsMultiPointModel = false;
        mIsScroll = false;
        mIsLongPress = false;
    }

    /**
     * getHandler is overridden to return this field, so the jobs BidTask schedules and cancels run
     * against this handler.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 75288,
                    new Class[] { Message.class }, Void.TYPE).isSupported) {
                return;
            }
            if (msg != null) {
                switch (msg.what) {
                case WHAT_OPEN_BID:
                case WHAT_CLOSE_BID:
                    Log.i(TAG, "handleMessage()," + msg.obj);
                    // msg.obj must be an Integer; 0 calls closeOrOpenBid(true) and any other
                    // value, such as 1, calls closeOrOpenBid(false), which passes isNeedForce true
                    // to controlBidShowOrDismiss.
                    int open = (Integer) msg.obj;
                    closeOrOpenBid(open == 0 ? true : false);
            
                    break;
                default:
                    break;
                }
            }
        }

    };

    /**
     * 控制竞价的显示和关闭
     * 
     * @param isNeedForce
     */
    public void controlBidShowOrDismiss(EQBasicStockInfo stockInfo, Boolean isNeedForce) {
        if (PatchProxy.proxy(new Object[] { stockInfo, isNeedForce }, this, changeQuickRedirect, false, 75277,
                new Class[] { EQBasicStockInfo.class, Boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        // Non-bid curves ignore the call; otherwise BidUtil.isBidAvailable alone picks opening or
        // closing, and isNeedForce matters only on the closing path.
        if(!curveCtrlNew.isBidCurve()){
            return ;
        }
        if (BidUtil.isBidAvailable(stockInfo)) {
            openBidPage();
        } else {
            closeBidPage(isNeedForce);
        }
    }

    private void closeBidPage(boolean isNeedForceOnBackGround) {
        if (PatchProxy.proxy(new Object[] { new Byte(isNeedForceOnBackGround ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 75279,
                new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when already hidden, so repeated close calls do not replay the animation or
        // call onBackground again.
        if (getVisibility() == VISIBLE) {
            
            // Clears the shared min/max data for landscape when the controller reports ready,
            // otherwise for vertical.
            if(curveCtrlNew.isReady()){
                CurveMinMaxShareManager.getInstance().clearLand();
            }else{
                CurveMinMaxShareManager.getInstance().clearVertical();
            }
            Animation objAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bid_left_out);
            objAnimation.setInterpolator(new DecelerateInterpolator());
            // Clearing first replaces any running slide-in with the slide-out animation.
            this.clearAnimation();
            this.startAnimation(objAnimation);

            // With the force flag, the controller and bid receivers go to background before the
            // view is set GONE.
            if (isNeedForceOnBackGround) {
                onBackground();
            }
            this.setVisibility(View.GONE);

        }

    }

    private void openBidPage() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 75278, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Only acts while hidden; it animates in, shows the view and registers the controller's
        // data receiver again.
        if (getVisibility() != VISIBLE) {
            Animation objAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bid_left_in);
            objAnimation.setInterpolator(new DecelerateInterpolator());
            this.clearAnimation();
            this.startAnimation(objAnimation);

            this.setVisibility(View.VISIBLE);

            curveCtrlNew.registerDataReceiver2();
        }
    }

    private void parseRidFromAttr(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect, false, 75253,
                new Class[] { Context.class, AttributeSet.class }, Void.TYPE).isSupported) {
            return;
        }
        // The TypedArray is recycled after reading, as the Android API requires for styled
        // attributes.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CurveType);
        mRid = styledAttrs.getInt(R.styleable.CurveType_rid, -1);
        if (mRid > 0) {
            curveCtrlNew.setCurveType(mRid);
        }
        styledAttrs.recycle();
    }

    public void notifyDraw() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 75281, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        android.util.Log.d(TAG, "CurveView_notifyDraw");
        // Goes through the invalidate override below, which logs the current visibility before
        // redrawing.
        this.invalidate();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75260, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onBackground()," + this);
        // The controller is backgrounded first; bid curves then stop receiving data and, only when
        // the bid point type is 0, cancel the BidTask jobs that onForeground(int) schedules under
        // the same condition.
        curveCtrlNew.onBackground();
        if (curveCtrlNew.isBidCurve()) {
            curveCtrlNew.unregisterDataReceiver();
            if (BidUtil.getBidPointType() == 0) {
                BidTask.cancelJobs(getHandler());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75254, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onFinishInflate();
        setFocusable(true);
        // Renders this view through a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Initialization runs once inflation has finished, after the constructor has already set
        // the curve type.
        curveCtrlNew.initialize();
    }
    
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * initialize curve controller with @param param
     */
    @Override
    public void init(Object param) {
        if (PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect, false, 75255, new Class[] { Object.class }, Void.TYPE).isSupported) {
            return;
        }
        // The parameter is handed to the controller unchanged; this view does not inspect it.
        curveCtrlNew.applyParam(param);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75263, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        curveCtrlNew.onRemove();
    }

    @Override
    public void saveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75264, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        curveCtrlNew.savePageState();
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75256, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
            // The controller is reset and redrawn; the null check covers a view whose controller
            // is missing.
            if (curveCtrlNew != null) {
                curveCtrlNew.resetAndRedraw();
            }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 75283, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The controller receives the new and old sizes after the framework has recorded them.
        curveCtrlNew.onSizeChanged(w, h, oldw, oldh);
    }
    
    public void setKCBHeaderDataInterface(KCBQuShiHeaderDataInterface headerDataInterface) {
        if (PatchProxy.proxy(new Object[]{headerDataInterface}, this, changeQuickRedirect, false, 75285, new Class[]{KCBQuShiHeaderDataInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null interface is ignored, so it never clears one set earlier; the same holds in
        // setKCBCJMXDataInterface.
        if (curveCtrlNew != null && headerDataInterface != null) {
            curveCtrlNew.setHeaderDataInterface(headerDataInterface);
        }
    }
    
    public void setKCBCJMXDataInterface(KCBQuShiCJMXDataInterface dataInterface) {
        if (PatchProxy.proxy(new Object[]{dataInterface}, this, changeQuickRedirect, false, 75284, new Class[]{KCBQuShiCJMXDataInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveCtrlNew != null && dataInterface != null) {
            curveCtrlNew.setCjmxDataInterface(dataInterface);
        }
    }
    
    /**
     * Only stored and returned here; nothing else in this view reads it.
     */
    private ThreeToOneLandscapeKline threeToOneLandscapeKline;
    public ThreeToOneLandscapeKline getThreeToOneLandscapeKline() {
        return threeToOneLandscapeKline;
    }

    public void setThreeToOneLandscapeKline(ThreeToOneLandscapeKline threeToOneLandscapeKline) {
        this.threeToOneLandscapeKline = threeToOneLandscapeKline;
    }
    
    public void moveAction(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75286, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 双指缩放
        if ((event.getAction() == MotionEvent.ACTION_MOVE) && mIsMultiPointModel) {
            
            // Pinch zoom applies only to the default curve, and only once floaters are hidden and
            // the first unit is a KlineUnit.
            if(curveCtrlNew.isDefaultCurve()){
                curveCtrlNew.hideAllFloaters();
                KlineUnit klineU = getKlineUnit();
                if(klineU==null){
                    return ;
                }
                float f = calculateArea(event);
                // A zero distance means fewer than two pointers, so no step fires.
                if (f > 0.0F) {
                    // Hysteresis: with a gap of 16 (half gap 8 by integer division) and oldArea
                    // 100, a distance of 117 fires event 1005 and moves oldArea to 125, so the
                    // next 1005 needs more than 141 and the next 1006 less than 109.
                    if (f - oldArea > mZoomGap) {
                        oldArea = f + mZoomGap / 2;
                        curveCtrlNew.execute(new CurveEvent(1005, false));
                    } else if (f - oldArea < -mZoomGap) {
                        oldArea = f - mZoomGap / 2;
                        curveCtrlNew.execute(new CurveEvent(1006, false));
                    }
                }
            }
        }
    }
    /**
     * Reference two-finger distance, set when the second finger goes down and moved after each
     * zoom step.
     */
    private float oldArea;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75273, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With self handling on, the curve receives no events and none of the gesture flags
        // change.
        if (mHandleTouchSelf) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        
        float x = event.getX();
        float y = event.getY();
        android.util.Log.d(TAG, "CurveView_CurveSurface_onTouch:x="+x+",y="+y+",action:"+action);
        // Cleared on every event so mIsDown reflects only the event being handled now.
        mIsDown = false;

        // Masking removes the pointer index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch ((action&MotionEvent.ACTION_MASK)) { 
        case MotionEvent.ACTION_DOWN:
            // Down positions are recorded and scroll and multi-point-up flags reset before the
            // event is forwarded.
            mAcitonDownY = y;
            mAcitonDownX = x;
            lastMotionX = x;
            lastMotionY = y;
            mIsScroll = false;
            mIsMultiPointUp = false;
            mIsDown = true;
            dispatchEvent(event);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // A lifting extra finger is not forwarded and does not leave multi-point mode; only up
            // or cancel ends it.
            mDistanceX = 0.0F;
            mIsMultiPointUp = true;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:// 另一手指按下，进入多点模式
            // Only the default curve forwards the second-finger event and hides its floaters.
            if(curveCtrlNew.isDefaultCurve()){
            	dispatchEvent(event);
            	curveCtrlNew.hideAllFloaters();
            }
            mIsMultiPointModel = true;
            mIsScroll = false;

            ViewParent parent = getParent();
            if (parent != null) {
                // Stops parent views from taking over the gesture while two fingers are down.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            try {
                // Returns early without setting the baseline when fewer than two pointers are
                // present.
                if (event.getPointerCount() < 2) {
                    return true;
                }
                oldArea = calculateArea(event);

            } catch (Exception e) {
                android.util.Log.e(TAG, "CurveView_" + "onTouch():error msg=" + e.getMessage());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves are always forwarded first, then pinch zoom runs when multi-point mode and
            // mAbleMultiPoint both hold.
            dispatchEvent(event);
            lastMotionX = x;
            lastMotionY = y;
            if (mIsMultiPointModel && mAbleMultiPoint)
                moveAction(event);
            break;
        case MotionEvent.ACTION_UP:
                doActionUpCancel(event);
            break;
        case MotionEvent.ACTION_CANCEL:
                doActionUpCancel(event);
            break;
        default:
            break;
        }

        // Returning true keeps this view receiving the rest of every gesture it starts.
        return true;
    }

    @Override
    public int OnNotifyProcess(String paramString) {
        // Returns 0 without doing any work.
        return 0;
    }
    

    @Override
    public void refreshEQParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 75271, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter is ignored; otherwise the controller parses it, the same as
        // parseRuntimeParam.
        if (eqParam != null) {
            if (curveCtrlNew != null) {
                curveCtrlNew.parseRuntimeParam(eqParam);
            }
        }
    }

    @Override
    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75270, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The net page is notified first, then the controller is removed from the QueueManagement
        // clients.
        curveCtrlNew.notifyNetPage();
        QueueManagement.removeClient(curveCtrlNew);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75267, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // Unlike request(Object), this leaves hasReqeust and lastRequestParam unchanged, so it is
        // never replayed.
        curveCtrlNew.request();
    }

    @Override
    public void request(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 75269, new Class[]{Object.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        
        if(curveCtrlNew==null)return ;
        
        // The receiver is registered before every branch, including parameter types that match
        // none of them.
        curveCtrlNew.registerDataReceiver2();
        if (param == null) {
            curveCtrlNew.request();
        } else if (param instanceof Integer && (Integer) param == 19) {
            MarketRequestManager.getInstance().refreshRequest("fenshiRequest_days", null);
        } else if (param instanceof HashMap) {
            HashMap<String, Object> paramMap = (HashMap<String, Object>) param;
            boolean isDirectRequest = true; // 是否直接请求
            int kType = 5; // K线周期
            // Values under these keys must be a Boolean and an Integer; any other type throws
            // ClassCastException, and missing keys keep the defaults true and 5.
            if (paramMap.containsKey("curve_param_k_direct_request")) {
                isDirectRequest = (Boolean) paramMap.get("curve_param_k_direct_request");
            }
            if (paramMap.containsKey("curve_param_k_period")) {
                kType = (Integer) paramMap.get("curve_param_k_period");
            }
            //更新K线周期
            curveCtrlNew.resetAndRedraw();
            // The controller is reset before the period change so the new unit action starts from
            // cleared state.
            curveCtrlNew.onUnitAction(1, kType, isDirectRequest);
        }
        // Recorded for every call, even unmatched types, so requestWithLastParam repeats exactly
        // this call, and a null parameter replays the plain request.
        lastRequestParam = param;
        hasReqeust = true;
    }

    @Override
    public void requestWithLastParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75268, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Replays only after at least one request(Object) call has happened.
        if (hasReqeust) {
            request(lastRequestParam);
        }
    }

    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 75262, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onForeground(type)," + this);
        // Bid curves recheck availability without forcing background, register the receiver again
        // and, when the bid point type is 0 and the market is supported, schedule the BidTask open
        // jobs.
        if (curveCtrlNew.isBidCurve()) {
            
                controlBidShowOrDismiss(getStockInfo(), false);

            curveCtrlNew.registerDataReceiver2();
            if (BidUtil.getBidPointType() == 0) {
                if (BidUtil.isMarketSupported(getStockInfo())) {
                    BidTask.scheduleOpenJobs(getHandler());
                }
            }
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75261, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        android.util.Log.i(TAG, "onForeground()," + this);
        // Only the controller is foregrounded; the bid handling lives in the int overload.
        curveCtrlNew.onForeground();
    }

    @Override
    public void setExtraParam(Object param) {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 75266, new Class[]{EQParam.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        curveCtrlNew.parseRuntimeParam(param);
    }

    @Override
    public void themeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75265, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        curveCtrlNew.onThemeChanged();
    }

    @Override
    public void closeOrOpenBid(boolean isToOpenBid) {
        if (PatchProxy.proxy(new Object[] { new Byte(isToOpenBid ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 75280,
                new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        // Both paths end in controlBidShowOrDismiss; the flag only sets isNeedForce, and BidUtil
        // availability still decides whether the bid page opens or closes.
        if (isToOpenBid) {
            controlBidShowOrDismiss(getStockInfo(), false);
        } else {
            controlBidShowOrDismiss(getStockInfo(), true);
        }
    }

    @Override
    public View getShareView() {
        // The view itself is returned for sharing.
        return this;
    }

    @Override
    public void setContentType(String type) {
        contentType = type;
    }

    @Override
    public String getContentType() {
        return contentType;
    }
    
    @Override
    public void notifyShowTitle(int tab) {
      
    }
    @Override
    public Handler getHandler() {
        // Returns this custom handler instead of the handler of the window the view is attached
        // to.
        return handler;
    }

    @Override
    public void onActivity() {

    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75259, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Stock info comes from the controller, which closeOrOpenBid and onForeground(int) rely
        // on.
        return curveCtrlNew.getStockInfo();
    }

    @Override
    public boolean isWorking() {
        return isWorking;
    }

    @Override
    public void setWorking(boolean bool) {
        isWorking = bool;
    }

    @Override
    public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(wMeasureSpec), new Integer(hMeasureSpec)}, this, changeQuickRedirect, false, 75258, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The framework records measured sizes first, then the controller measures with the same
        // specs.
        super.onMeasure(wMeasureSpec, hMeasureSpec);
        android.util.Log.d(TAG, "onMeasure: start\t" + curveCtrlNew.isBidCurve());
        curveCtrlNew.onMeasure(wMeasureSpec, hMeasureSpec);
        android.util.Log.i(TAG, "onMeasure: end");
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75257, new Class[]{Canvas.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDraw(canvas);
        android.util.Log.i(TAG, "onDraw: start\t" + curveCtrlNew.isBidCurve());
        // The controller draws all curve content onto the canvas after the default drawing.
        curveCtrlNew.draw(canvas);
        android.util.Log.i(TAG, "onDraw: end");
    }

    @Override
    public void invalidate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75282, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        android.util.Log.d(TAG, "CurveView" + "invalidate  " + getVisibility());
        // The visibility is logged on each call before the framework schedules the redraw.
        super.invalidate();
    }
}
