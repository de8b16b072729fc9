/*
 * Binds a list of RoadshowBean items into the RecyclerView passed to the constructor and routes
 * taps on those rows to a destination. The constructor installs the inner RoadshowAdapter at once,
 * so callers only feed data through setBeanList and set the flags that the adapter reads when it
 * creates and binds rows. Each bean's isNeedShowMore and state choose an order, order-end or
 * overview row, and binding fills in the image, title, time and status badge. A tap first sends
 * click reports through reportClick, then openRoadshow checks login and sends the bean to the
 * live, board-page or strategy-page path. Almost every method first asks PatchProxy whether a
 * patch replaces it, and returns early or returns the patch's result when it does.
 */
package com.evtanix.android.component.roadshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.qmuiteam.qmui.span.QMUIMarginImageSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description： 路演数据处理通用类
 */
public class FirstPageRoadshowLogic {

    /**
     * Read by every PatchProxy.proxy call in the outer class; when the proxy reports isSupported,
     * the calling method returns early or returns proxy.result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "FirstPageRoadshowLogic";
    /**
     * Passed to CommonBrowserEnity.timeOut when openListingLineRoadshow opens a board roadshow
     * page.
     */
    private static final int TIMEOUT_MS = 20000;

    /**
     * Set only through setBeanList; the adapter reads it directly for count, view type and
     * binding, and treats null as an empty list.
     */
    private List<RoadshowBean> roadshowBeans;
    private RoadshowAdapter adapter;

    /**
     * Source of getContext(), so every inflate and resource lookup in this class and its adapter
     * uses this view's context.
     */
    public RecyclerView recyclerView;
    // 为true时不使用整体概览布局，默认false
    private boolean roadShowCenter = false;
    // 是否是双创主题
    private boolean scztFlag = false;
    // 是否需要显示路演状态，默认false
    private boolean showState;

    /**
     * Public constants; the inner adapter uses its own private view-type values rather than these.
     */
    public static final int VIEW_TYPE_OVERVIEW = 0;
    public static final int VIEW_TYPE_ORDER = 1;

    /**
     * Codes returned by getTypeCode: SP for live items, SM for private ones, and ZB, YY and HF for
     * states 1, 2 and 3.
     */
    public static final String TYPE_CODE_YY = "yy";
    public static final String TYPE_CODE_ZB = "zb";
    public static final String TYPE_CODE_HF = "hf";
    public static final String TYPE_CODE_SM = "sm";
    public static final String TYPE_CODE_SP = "sp";

    /**
     * When set, reportClick hands every click to it and skips the standardBehavior event.
     */
    private FirstPageRoadshowCbasInterface cbasInterface;
    // 点击行为标记
    private String clickBehavior;
    /**
     * Prefix for the event that reportClick builds when no cbasInterface is set.
     */
    private String standardBehavior;
    /**
     * Right padding in pixels, given only to the last order row; read once from global_16dp in the
     * constructor.
     */
    private int itemPaddingRight;

    /**
     * Installs the adapter on the given view immediately, so the list shows no rows until
     * setBeanList is called; recyclerView must be non-null because it also supplies the context
     * for the padding lookup.
     */
    public FirstPageRoadshowLogic(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter = new RoadshowAdapter();
        recyclerView.setAdapter(adapter);

        itemPaddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.global_16dp);
    }

    /**
     * Keeps the caller's list reference and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setBeanList(List<RoadshowBean> beanList) {
        if (PatchProxy.proxy(new Object[]{beanList}, this, changeQuickRedirect, false, 29517, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        roadshowBeans = beanList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCbasInterface(FirstPageRoadshowCbasInterface cbasInterface) {
        this.cbasInterface = cbasInterface;
    }

    /**
     * Prefix for the first event in reportClick; an empty or null value skips that event.
     */
    public void setBehavior(String behavior) {
        this.clickBehavior = behavior;
    }

    public void setStandardBehavior(String behavior) {
        this.standardBehavior = behavior;
    }

    /**
     * Read only in onCreateViewHolder, so it affects only row holders created after the call.
     */
    public void setRoadShowCenter(boolean roadShowCenter) {
        this.roadShowCenter = roadShowCenter;
    }

    /**
     * Read only in onCreateViewHolder; when true, every new holder uses the overview layout
     * regardless of view type.
     */
    public void setScztFlag(boolean scztFlag) {
        this.scztFlag = scztFlag;
    }

    /**
     * Read in onBindViewHolder, so it affects rows bound after the call.
     */
    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    /**
     * Returns the patch's result if one is supplied, else the RecyclerView's context.
     */
    private Context getContext() {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class<?>[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29518, clsArr, Context.class);
        return proxy.isSupported ? (Context) proxy.result : recyclerView.getContext();
    }

    /**
     * Sends up to two independent click reports, both using a 1-based position. With clickBehavior
     * "x" and pos 0, the first event carries "x1".
     */
    private void reportClick(RoadshowBean bean, int pos) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(pos)}, this, changeQuickRedirect, false, 29519, new Class[]{RoadshowBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(clickBehavior)) {
            String b = clickBehavior + (pos + 1);
            ModuleEvent event = new ModuleEvent(4098, b);
            HxModuleManager.getInstance().dispatch("ifind", event);
        }

        // cbasInterface takes priority: when it is set, the standardBehavior event is not sent
        // even if a prefix exists.
        if (cbasInterface != null) {
            cbasInterface.onRoadshowSelected(bean, pos);
        } else if (!TextUtils.isEmpty(standardBehavior)) {
            // A null id becomes empty. With standardBehavior "s" and pos 2, an id of "R7" gives
            // "sR7.3", and a null id gives "s.3".
            String roadshowId = bean.getRoadShowId() == null ? "" : bean.getRoadShowId();
            String b = standardBehavior + roadshowId + "." + (pos + 1);
            // The page id comes from getJumpPageId, so it follows the same live and state split
            // used there.
            CbasModel cbasModel = new CbasModel(1, b, new CbasJumpPageModel(String.valueOf(getJumpPageId(bean))), null);
            ModuleEvent event = new ModuleEvent(4233, cbasModel);
            HxModuleManager.getInstance().dispatch("ifind", event);
        }
    }

    /**
     * Builds the title as industry, then privilege or a single space, then name, and styles the
     * parts in that order. Example: industry "AB", privilege "P", name "N" gives "ABPN", with a
     * badge span on [0,2) and a red span on [2,3). With no industry and no privilege it gives " N"
     * and no spans.
     */
    public static void bindTitle(final TextView title, String privilege, String industry, String name) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {TextView.class, String.class, String.class, String.class};
        // Returns before building anything when a patch handles the call, the name is empty, or
        // title is null; privilege and industry may each be empty or null.
        if (PatchProxy.proxy(new Object[]{title, privilege, industry, name}, null, changeQuickRedirect, true, 29524, clsArr, Void.TYPE).isSupported || TextUtils.isEmpty(name) || title == null) {
            return;
        }

        String allName;
        if (!TextUtils.isEmpty(privilege)) {
            allName = privilege + name;
        } else {
            // Without a privilege, a single space takes its place before the name and gets no
            // span.
            allName = " " + name;
        }
        if (!TextUtils.isEmpty(industry)) {
            allName = industry + allName;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(allName);
        // start and end walk along the segments: the industry covers [0, industry length), and the
        // privilege span begins where the industry ended, or at 0 when there is no industry.
        int start = 0;
        int end = 0;
        if (!TextUtils.isEmpty(industry)) {
            end = (start + industry.length());

            // The drawable, font size and color are resolved from the title's own context, so this
            // static method needs no instance of the class.
            final Drawable bg = CompatibilityMethod.getDrawable(title.getContext(), R.drawable.ifind_drawable_shape_industry);
            final int fontSize = title.getResources().getDimensionPixelSize(R.dimen.global_10dp);
            final int fontColor = CompatibilityMethod.getColor(title.getContext(), R.color.ifind_color_8e8e8e_666666);

            // Measures the industry text at the badge font size so that the drawable can be sized
            // to fit it.
            Paint paint = new Paint();
            paint.setTextSize(fontSize);
            final float text_width = paint.measureText(industry);
            //自动计算宽
            bg.setBounds(0, 0, (int) (text_width) + 20, fontSize + 10);
            // Draws the background drawable, then paints the text it covers on top in the badge
            // font and color, shifted 10 pixels right (half of the extra 20 pixels of width) and 5
            // pixels up from the baseline.
            QMUIAlignMiddleImageSpan span = new QMUIMarginImageSpan(bg, -100, 0, 0) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Class<?>[] clsArr = {Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class};
                    if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 29530, clsArr, Void.TYPE).isSupported) {
                        return;
                    }
                    // The superclass draws the drawable first, so the text drawn afterwards lands
                    // on top of it.
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    paint.setColor(fontColor);
                    paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
                    paint.setTextSize(fontSize);
                    canvas.drawText(text.subSequence(start, end).toString(), x + 10, y - 5, paint);
                }
            };
            span.setAvoidSuperChangeFontMetrics(true);
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Color for the privilege span; it is resolved even when no privilege is given.
        int color = CompatibilityMethod.getColor(title.getContext(), R.color.color_ea433a);
        if (!TextUtils.isEmpty(privilege)) {
            start = end;
            end += privilege.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        end += name.length();
        title.setText(builder);
    }

    public void release() {

    }

    /**
     * 获取专属路演状态代码
     */
    public static int getStateImageCode(int state) {
        // Maps state 1 to 2, 2 to 0 and 3 to 4; any other value falls back to 2. openRoadshowPage
        // sends the result as luyanStateImage.
        int code = 2;
        if (state == 1) {
            code = 2;
        } else if (state == 2) {
            code = 0;
        } else if (state == 3) {
            code = 4;
        }
        return code;
    }

    /**
     * Maps state 2 to 0, 1 to 1 and 3 to 2; any other value gives 3. openLiveRoadshow stores the
     * result as the video state.
     */
    public static int getLiveTypeCode(int state) {
        int code = 3;
        if (state == 2) {
            code = 0;
        } else if (state == 1) {
            code = 1;
        } else if (state == 3) {
            code = 2;
        }
        return code;
    }

    /**
     * 获取专属路演类型代码
     */
    public static String getTypeCode(RoadshowBean bean) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class<?>[] clsArr = {RoadshowBean.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 29527, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Live and private flags come before state: a live item returns SP whatever its state, and
        // a private non-live item returns SM. Only states 1, 2 and 3 map to a code; a null bean or
        // any other state yields null.
        if (bean == null) {
            return null;
        }

        if (bean.isLive()) {
            return TYPE_CODE_SP;
        } else if (bean.isPrivate()) {
            return TYPE_CODE_SM;
        } else {
            switch (bean.getState()) {
                case 1:
                    return TYPE_CODE_ZB;

                case 2:
                    return TYPE_CODE_YY;

                case 3:
                    return TYPE_CODE_HF;

            }
        }

        return null;
    }

    public static int getJumpPageId(RoadshowBean bean) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class<?>[] clsArr = {RoadshowBean.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 29528, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null bean gives -1; a live bean gives 10087 whatever its state; states 1 and 2 give
        // 10223; all other beans, including state 3 and unknown states, give 10225.
        if (bean == null) {
            return -1;
        }
        if (bean.isLive()) {
            return 10087;
        } else if (bean.getState() == 1 || bean.getState() == 2) {
            return 10223;
        }
        return 10225;
    }


    /**
     * 跳转路演
     */
    public static void openRoadshow(final RoadshowBean roadshowBean, final Context context) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class, Context.class};
        if (PatchProxy.proxy(new Object[]{roadshowBean, context}, null, changeQuickRedirect, true, 29523, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Need-show-more items skip login: after showing the supercall entry, they open frame
        // 11010 with parameter 1, and the return keeps them off the login path below.
        if (roadshowBean != null && roadshowBean.isNeedShowMore()) {
            SupercallCommonMethod.showSupercallEntry();
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1,
                    11010);
            eqGotoFrameAction.setParam(new EQParam(0, Integer.valueOf(1)));
            SupercallCommonMethod.gotoFrameAction(eqGotoFrameAction);
            return;
        }

        // Every other bean, including null, goes through requestLogin, and the destination is
        // chosen only in the callback.
        SupercallCommonMethod.requestLogin("2", new LoginDirectPageHelper.OnLoginResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(boolean isLoginSuc, Object responseData) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLoginSuc ? (byte) 1 : (byte) 0), responseData}, this, changeQuickRedirect, false, 29529, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed login or a null bean does nothing. Live is checked before board, so a
                // bean that is both live and board opens the live path.
                if (isLoginSuc && roadshowBean != null) {
                    if (roadshowBean.isLive()) {
                        openLiveRoadshow(roadshowBean, context);
                    } else {
                        if (roadshowBean.isBoard()) {
                            openListingLineRoadshow(roadshowBean);
                        } else {
                            openRoadshowPage(roadshowBean, context);
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转带页面路演
     */
    private static void openRoadshowPage(RoadshowBean roadshowbean, Context context) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class, Context.class};
        if (PatchProxy.proxy(new Object[]{roadshowbean, context}, null, changeQuickRedirect, true, 29525, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The roadshow id is stored under both roadShowNum and a; detail and time go under b and
        // c, alongside the private flag and the state mapped through getStateImageCode.
        Map<String, Object> param = new HashMap();
        param.put("roadShowNum", roadshowbean.getRoadShowId());
        param.put("a", roadshowbean.getRoadShowId());
        param.put("b", roadshowbean.getDetail());
        param.put("c", roadshowbean.getTime());
        param.put("isPrivate", roadshowbean.isPrivate()); // 是否专属标记
        param.put("luyanStateImage", getStateImageCode(roadshowbean.getState()));// 专属路演类型标记
        param.put("img", roadshowbean.getImageUrl());

        // Hands the map to sendStrategyData; no page is opened here directly.
        SupercallCommonMethod.sendStrategyData(param);

    }

    /**
     * 跳转主页面直播路演
     */
    public static void openLiveRoadshow(RoadshowBean roadshowbean, Context context) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class, Context.class};
        if (PatchProxy.proxy(new Object[]{roadshowbean, context}, null, changeQuickRedirect, true, 29526, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Copies the bean's display and identity fields into a RealTimeLiveData marked as video,
        // maps the state through getLiveTypeCode, and passes the result to sendLiveData.
        RealTimeLiveData liveData = new RealTimeLiveData();
        liveData.setUserId(roadshowbean.getUserId());
        liveData.setImageUrl(roadshowbean.getImageUrl());
        liveData.setName(roadshowbean.getTitle());
        liveData.setPersonNum(roadshowbean.getPersonNum());
        liveData.setVideo(true);
        liveData.setVideoState(getLiveTypeCode(roadshowbean.getState()));
        liveData.setFid(roadshowbean.getFid());
        liveData.setNewSpeak(roadshowbean.getDetail());
        liveData.setTime(roadshowbean.getTime());
        liveData.setLiveContentId(roadshowbean.getLivecontentid());
        // 发送课程相关信息
        liveData.setCourseId(roadshowbean.getCourseId());
        liveData.setSeq(roadshowbean.getSeq());
        SupercallCommonMethod.sendLiveData(liveData);
    }

    /**
     * 跳转挂板线路演
     */
    public static void openListingLineRoadshow(RoadshowBean roadshowbean) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class};
        if (PatchProxy.proxy(new Object[]{roadshowbean}, null, changeQuickRedirect, true, 29520, clsArr, Void.TYPE).isSupported) {
            return;
        }

        // An empty or null jump URL only logs and returns, so a board item without a URL does
        // nothing after login.
        if (TextUtils.isEmpty(roadshowbean.getJumpUrl())) {
            Log.i("FirstPageRoadshowLogic", "gotoListingLineRoadshow: jumpUrl is empty:" + roadshowbean.getJumpUrl());
            return;
        }

        // Opens frame 2804 with a browser entity that carries the title, URL and TIMEOUT_MS;
        // replaceOld is set before the parameter is attached.
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1,
                2804);
        CommonBrowserEnity data = new CommonBrowserEnity();
        data.title = roadshowbean.getTitle();
        data.url = roadshowbean.getJumpUrl();
        data.timeOut = TIMEOUT_MS;
        eqGotoFrameAction.setReplaceOld(true);
        EQGotoParam eqparam = new EQGotoParam(19, data);
        eqGotoFrameAction.setParam(eqparam);
        SupercallCommonMethod.gotoFrameAction(eqGotoFrameAction);
    }

    /**
     * 用户状态为1、2、3时返回true
     */
    public static boolean hasValidState(RoadshowBean roadshowBean) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roadshowBean}, null, changeQuickRedirect, true, 29522, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads the user status straight from the bean, so the bean must be non-null. Status 1, 2
        // or 3 returns true; anything else, including 0, returns false.
        int userStatus = roadshowBean.getUserStatus();
        return userStatus == 2 || userStatus == 1 || userStatus == 3;
    }

    /**
     * 判断是否可以播放路演
     */
    public static boolean isPlayable(RoadshowBean bean) {
        ChangeQuickRedirect changeQuickRedirect = FirstPageRoadshowLogic.changeQuickRedirect;
        Class[] clsArr = {RoadshowBean.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 29521, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Live items are playable in any state; otherwise only states 1 and 2 are, so a non-live
        // state-3 item returns false.
        if (bean.isLive() || bean.getState() == 2 || bean.getState() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Adapter over the outer roadshowBeans; it keeps no list of its own and reads the outer fields
     * for data, flags and context. Its private constructor means only the outer class creates it.
     */
    public class RoadshowAdapter extends RecyclerView.Adapter<RoadshowViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The adapter's own view types: 0 default, 1 overview, 2 order-end. getItemViewType
         * returns these values and onCreateViewHolder compares against them.
         */
        private int VIEW_TYPE_DEFAULT = 0;
        private int VIEW_TYPE_OVERVIEW_ITEM = 1;
        private int VIEW_TYPE_ORDER_ITEM = 2;

        private RoadshowAdapter() {}

        @Override
        public RoadshowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChangeQuickRedirect changeQuickRedirect = RoadshowAdapter.changeQuickRedirect;
            Class<?>[] clsArr = {ViewGroup.class, Integer.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 29531, clsArr, RoadshowViewHolder.class);
            if (proxy.isSupported) {
                return (RoadshowViewHolder) proxy.result;
            }

            View view;
            RoadshowViewHolder viewHolder;

            // Evaluates as (overview type and not roadShowCenter) or scztFlag, so when scztFlag is
            // true every row, need-show-more ones included, gets the overview layout. With
            // roadShowCenter true and scztFlag false, an overview-type row falls through to the
            // plain order layout.
            if ((viewType == VIEW_TYPE_OVERVIEW_ITEM) && !roadShowCenter || scztFlag) {
                view = View.inflate(getContext(), R.layout.ifind_layout_item_roadshow_over_first, null);
                viewHolder = new RoadshowOverViewHolder(view);
            } else if (viewType == VIEW_TYPE_ORDER_ITEM) {
                // Need-show-more rows use the order-end layout but still get an order holder, so
                // the order-specific binding below also runs for them.
                view = createOrderEndView();
                viewHolder = new RoadshowOrderViewHolder(view);
            } else {
                view = View.inflate(getContext(), R.layout.ifind_layout_item_roadshow_order_first, null);
                viewHolder = new RoadshowOrderViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RoadshowViewHolder holder, final int pos) {
            ChangeQuickRedirect changeQuickRedirect = RoadshowAdapter.changeQuickRedirect;
            Class<?>[] clsArr = {RoadshowViewHolder.class, Integer.TYPE};

            if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 29532, clsArr, Void.TYPE).isSupported) {
                return;
            }

            // A null list binds nothing; getItemCount already returns 0 in that case.
            if (roadshowBeans == null) {
                return;
            }

            final RoadshowBean bean = roadshowBeans.get(pos);
            //加载图片
            String imageUrl = bean.getImageUrl();
            Log.i(LOG_TAG, "onBindViewHolder: imageUrl = " + imageUrl);
            // Need-show-more rows keep their layout's own image and title; only other rows load
            // the image and set the title.
            if (bean.isNeedShowMore()) {
                Log.i(LOG_TAG, "onBindViewHolder isNeedShowMore true");
            } else {
                Log.i(LOG_TAG, "onBindViewHolder isNeedShowMore false");
                if (!TextUtils.isEmpty(imageUrl)) {
                    Log.i(LOG_TAG, "onBindViewHolder imageUrl is not null");
                    final int res = R.drawable.image_loading_defalut_new;
                    // Passes the same placeholder drawable for all three drawable arguments and
                    // requests RGB_565 bitmaps.
                    DisplayImageOptions options = HexinUtils.getDisplayImageOptions(res, res, res, Bitmap.Config.RGB_565);
                    // The listener only logs each stage; the loader itself puts the bitmap into
                    // holder.imageView.
                    ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options, new ImageLoadingListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadingStarted(String s, View view) {
                            if (PatchProxy.proxy(new Object[]{s, view}, this, changeQuickRedirect, false, 29540, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(LOG_TAG, "onLoadingStarted: s = " + s);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (PatchProxy.proxy(new Object[]{s, view, failReason}, this, changeQuickRedirect, false, 29541, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Reports the cause's message when both the reason and its cause
                            // exist, and otherwise names which of the two was null.
                            Log.i(LOG_TAG, "onLoadingFailed: s = " + s + " failReason = " + (failReason != null ? failReason.getCause() != null ? "" + failReason.getCause().getMessage() : "failReason.getCause()=null" : "failReason=null"));
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 29542, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(LOG_TAG, "onLoadingComplete: s = " + s);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            if (PatchProxy.proxy(new Object[]{s, view}, this, changeQuickRedirect, false, 29543, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(LOG_TAG, "onLoadingCancelled: s = " + s);
                        }
                    });
                } else {
                    Log.i(LOG_TAG, "onBindViewHolder imageUrl is null");
                    // With no URL the placeholder is set directly, so a recycled row does not keep
                    // a previous row's image.
                    SkinManager.getInstance().setImageResource(holder.imageView, R.drawable.image_loading_defalut_new);
                }
                // An empty privilege and a null industry give a title of one space followed by the
                // name, with no spans.
                bindTitle(holder.titleText, "", null, bean.getTitle());
            }

            // The listener captures the bean and pos of this bind. Reporting runs before opening,
            // so the click event is sent even when login later fails.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29544, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportClick(bean, pos);
                    openRoadshow(bean, getContext());
                }
            });
            if (holder instanceof RoadshowOrderViewHolder) {
                // The prefix is trimmed before the emptiness check, so a whitespace-only prefix
                // hides the label.
                String xingzhitext = HexinUtils.getRoadshowPrefix(bean.getRoadshowType()).trim();
                int count = getItemCount();
                if (!TextUtils.isEmpty(xingzhitext)) {
                    ((RoadshowOrderViewHolder) holder).xingzhiText.setText(xingzhitext);
                    ((RoadshowOrderViewHolder) holder).xingzhiText.setVisibility(View.VISIBLE);
                } else {
                    ((RoadshowOrderViewHolder) holder).xingzhiText.setVisibility(View.GONE);
                }
                // Need-show-more rows keep the time text from their layout.
                if (!bean.isNeedShowMore()) {
                    ((RoadshowOrderViewHolder) holder).timeText.setText(bean.getTime());
                }

                // Only the last row gets right padding; every other row is reset to zero, which
                // clears padding left on a recycled view.
                if (pos == (count - 1)) {
                    holder.itemView.setPadding(0, 0, itemPaddingRight, 0);
                } else {
                    holder.itemView.setPadding(0, 0, 0, 0);
                }

                // With showState on, the state sets the badge first; a spread bean then overwrites
                // it with the spread look, so spread wins over state.
                if (showState) {
                    setOrderStatus(bean.getState(), (RoadshowOrderViewHolder) holder);
                }
                if (bean.isSpread()) {
                    ((RoadshowOrderViewHolder) holder).statusLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.first_page_luyan_center_status_rr_replay));
                    ((RoadshowOrderViewHolder) holder).statusIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.replay_icon));
                    ((RoadshowOrderViewHolder) holder).stateText.setText(getContext().getResources().getString(R.string.luyan_spread));
                    ((RoadshowOrderViewHolder) holder).stateText.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column6));
                }
            } else if (holder instanceof RoadshowOverViewHolder) {
                // Falls back from dateTime to time when dateTime is empty.
                String durationText = bean.getDateTime();
                if (TextUtils.isEmpty(durationText)) {
                    durationText = bean.getTime();
                }
                ((RoadshowOverViewHolder) holder).durationText.setText(durationText);
                setPersonNum(((RoadshowOverViewHolder) holder).personNumText, bean.getPersonNum());
                // Spread is checked first, then the state badge if showState is on; otherwise the
                // badge is hidden, with a null check in case the layout has no such view.
                if (bean.isSpread()) {
                    setSpreadStatus(((RoadshowOverViewHolder) holder).stateText);
                } else if (showState) {
                    setLivingStatus(bean.getState(), ((RoadshowOverViewHolder) holder).stateText);
                } else if (((RoadshowOverViewHolder) holder).stateText != null) {
                    ((RoadshowOverViewHolder) holder).stateText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            ChangeQuickRedirect changeQuickRedirect = RoadshowAdapter.changeQuickRedirect;
            Class<?>[] clsArr = new Class[0];
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29537, clsArr, Integer.TYPE);
            // A null list counts as zero rows.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : roadshowBeans != null ? roadshowBeans.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            Object[] objArr = {new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect = RoadshowAdapter.changeQuickRedirect;
            Class<?>[] clsArr = {Integer.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 29538, clsArr, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }

            // A null list or null bean gives the default type. Need-show-more is checked before
            // state, so such a row is order-end even in state 3; otherwise state 3 gives overview
            // and every other state gives default.
            if (roadshowBeans == null) {
                return VIEW_TYPE_DEFAULT;
            }

            RoadshowBean bean = roadshowBeans.get(position);
            if (bean == null) {
                return VIEW_TYPE_DEFAULT;
            }

            if (bean.isNeedShowMore()) {
                return VIEW_TYPE_ORDER_ITEM;
            } else if (bean.getState() == 3) {
                return VIEW_TYPE_OVERVIEW_ITEM;
            }

            return VIEW_TYPE_DEFAULT;
        }

        private void setOrderStatus(int state, RoadshowOrderViewHolder viewHolder) {
            // Sets the background, icon, text and color of the order badge for states 1, 2 and 3;
            // any other state leaves the holder's badge as it was. Expects statusLayout,
            // statusIcon and stateText to exist in the inflated layout.
            if (PatchProxy.proxy(new Object[]{new Integer(state), viewHolder}, this, changeQuickRedirect, false, 29533, new Class[]{Integer.TYPE, RoadshowOrderViewHolder.class}, Void.TYPE).isSupported || viewHolder == null) {
                return;
            }
            switch (state) {
                case 1:
                    viewHolder.statusLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.first_page_luyan_center_status_rr_living));
                    viewHolder.statusIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.living_icon));
                    viewHolder.stateText.setText(getContext().getResources().getString(R.string.luyan_living));
                    viewHolder.stateText.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                    break;
                case 2:
                    viewHolder.statusLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.first_page_luyan_center_status_rr_order));
                    viewHolder.statusIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.order_icon));
                    viewHolder.stateText.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    viewHolder.stateText.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column5));
                    break;
                case 3:
                    viewHolder.statusLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.first_page_luyan_center_status_rr_replay));
                    viewHolder.statusIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.replay_icon));
                    viewHolder.stateText.setText(getContext().getResources().getString(R.string.luyan_replay));
                    viewHolder.stateText.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column6));
                    break;
            }
        }

        private void setSpreadStatus(TextView textView) {
            // Shows the spread label with its own background and makes the view visible, since an
            // earlier bind of this holder may have hidden it.
            if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 29535, new Class[]{TextView.class}, Void.TYPE).isSupported || textView == null) {
                return;
            }
            textView.setText(getContext().getResources().getString(R.string.luyan_spread));
            textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
            CompatibilityMethod.setBackgroundResource(textView, R.drawable.ifind_drawable_shape_roadshow_spread);
            textView.setVisibility(View.VISIBLE);
        }

        private void setLivingStatus(int state, TextView textView) {
            // States 1 to 3 each set a text, the same text color and a state-specific background;
            // past the null check the view is made visible for any state.
            if (PatchProxy.proxy(new Object[]{new Integer(state), textView}, this, changeQuickRedirect, false, 29534, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported || textView == null) {
                return;
            }
            switch (state) {
                case 1:
                    textView.setText(getContext().getResources().getString(R.string.luyan_living));
                    textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(textView, R.drawable.ifind_drawable_shape_roadshow_living);
                    break;
                case 2:
                    textView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(textView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    break;
                case 3:
                    textView.setText(getContext().getResources().getString(R.string.luyan_replay));
                    textView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(textView, R.drawable.ifind_drawable_shape_roadshow_replay);
                    break;
            }
            textView.setVisibility(View.VISIBLE);
        }

        private void setPersonNum(TextView personNumTv, String personNum) {
            if (PatchProxy.proxy(new Object[]{personNumTv, personNum}, this, changeQuickRedirect, false, 29536, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty count or a missing view leaves the text as it was.
            if (TextUtils.isEmpty(personNum) || personNumTv == null) {
                return;
            }
            personNumTv.setText(personNum);
        }

        private View createOrderEndView() {
            ChangeQuickRedirect changeQuickRedirect = RoadshowAdapter.changeQuickRedirect;
            Class<?>[] clsArr = new Class[0];
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29539, clsArr, View.class);
            // Inflates the order-end layout without a parent; onCreateViewHolder uses it only for
            // need-show-more rows.
            return proxy.isSupported ? (View) proxy.result : View.inflate(getContext(), R.layout.ifind_layout_item_roadshow_order_first_end, null);
        }
    }

    /**
     * Base holder: looks up the image and title views by id, while the subclasses assign stateText
     * and their own extra views.
     */
    public class RoadshowViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the same view that was passed to the superclass; onBindViewHolder uses it for
         * padding and the click listener.
         */
        View itemView;
        private TextView titleText;
        private ImageView imageView;
        protected TextView stateText;

        private RoadshowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.textView_title);
        }
    }

    /**
     * 预约类型
     */
    public class RoadshowOrderViewHolder extends RoadshowViewHolder {
        /**
         * Adds the time, status icon, status background and prefix label views used by the order
         * binding and setOrderStatus.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView timeText;
        private ImageView statusIcon;
        private RelativeLayout statusLayout;
        private TextView xingzhiText;

        private RoadshowOrderViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.textView_time);
            stateText = itemView.findViewById(R.id.ifind_id_textView_state);
            statusIcon = itemView.findViewById(R.id.first_page_luyan_staus_iv);
            statusLayout = itemView.findViewById(R.id.first_page_luyan_staus_rl);
            xingzhiText = itemView.findViewById(R.id.first_luyan_xingzhi);
        }
    }

    /**
     * 概览类型
     */
    public class RoadshowOverViewHolder extends RoadshowViewHolder {
        /**
         * Adds the duration and person-count views; stateText is read from the same id as in the
         * order holder.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView durationText;
        private TextView personNumText;

        private RoadshowOverViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.textView_duration);
            personNumText = itemView.findViewById(R.id.textView_person_num);
            stateText = itemView.findViewById(R.id.ifind_id_textView_state);
        }
    }
}
