/*
 * Renders one roadshow result row in the full-site search list and opens that roadshow when the
 * row is tapped. After inflation, onFinishInflate binds the child views; the adapter then hands in
 * the search keyword through setConstraint and calls updateData with a FullSiteSearchResultData
 * and the row position. updateData loads the cover image and maps the state label to a numeric
 * state (1 live, 2 booked, 3 replay). It feeds that state to the title, time, state-badge and
 * viewer-count helpers, and setTitleText colors keyword matches red and can draw an industry tag
 * in front of the title. The click listener builds a RoadshowBean from the same data, sends a
 * statistics event and jumps to either a live room or a detail page.
 */
package com.evtanix.android.component.search.fullsite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.live.LiveJump;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.qmuiteam.qmui.span.QMUIMarginImageSpan;

/**
 * 路演Item
 */
public class FullSiteSearchResultItemLuyan extends LinearLayout implements FullSiteSearchResultItemBase {

    /*-******************************************* --补丁插桩生成的全局变量-- ******************************************-*/
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child views found in onFinishInflate; updateData dereferences them, so it must only run on
     * an inflated row.
     */
    private ImageView headImage;
    private TextView titleView;
    private TextView guestView;
    private TextView timeView;
    private TextView stateView;
    private TextView personNumView;
    /**
     * When false, updateData hides the state badge instead of filling it.
     */
    private boolean showState = true;
    /**
     * When true, the item's industry text is prepended to the title as a drawn tag.
     */
    private boolean showIndustry = false;
    /**
     * Search keyword from setConstraint; the title highlighting in setTitleText depends on it, so
     * it should be set before updateData.
     */
    private String keyword;
    /**
     * Last bound item; the click listener reads it when the row is tapped, not when updateData
     * ran.
     */
    private FullSiteSearchResultData data;
    private BaseAdapter parentAdapter;
    private int position;

    /**
     * Reports fixed type code 1 for this row kind through FullSiteSearchResultItemBase.
     */
    @Override
    public int getType() {
        return 1;
    }

    public FullSiteSearchResultItemLuyan(Context context) {
        super(context);
    }

    public FullSiteSearchResultItemLuyan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSiteSearchResultItemLuyan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 红色高亮关键字
    private CharSequence highlightText(String originText) {
        // If PatchProxy reports the call as supported, its result replaces the whole body; every
        // method below starts with the same gate.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originText}, this, changeQuickRedirect, false, 30233, new Class[]{String.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        // An empty originText or keyword yields an empty string rather than the original text.
        CharSequence text = "";
        if (!TextUtils.isEmpty(originText) && !TextUtils.isEmpty(keyword)) {
            // An exact substring match highlights only its first occurrence; otherwise the keyword
            // is left to highlightWords to match piecewise.
            if (originText.contains(keyword)) {
                int start = originText.indexOf(keyword);
                int end = start + keyword.length();
                text = HexinUtils.highlightRange(originText, start, end);
            } else {
                text = HexinUtils.highlightWords(originText, keyword);
            }
        }
        return text;
    }

    /**
     * Styles the badge for states 1, 2 and 3 with their own text and background; any other value
     * leaves the old text and style but still makes the badge visible.
     */
    private void setLivingState(int livingState, TextView stateTextView) {
        if (PatchProxy.proxy(new Object[]{new Integer(livingState), stateTextView}, this, changeQuickRedirect, false, 30234, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (livingState) {
            case 1:
                stateTextView.setText(getResources().getString(R.string.luyan_living));
                stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
                break;
            case 2:
                stateTextView.setText(getResources().getString(R.string.luyan_not_start));
                stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                break;
            case 3:
                stateTextView.setText(getResources().getString(R.string.luyan_replay));
                stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.form.R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_replay);
                break;
            default:
                break;
        }
        stateTextView.setVisibility(VISIBLE);
    }

    /**
     * States 1 and 2 show the time text as is; any other state outside 3 leaves the view
     * untouched.
     */
    private void setTimeText(int livingState, TextView timeTextView, String timeText) {
        if (PatchProxy.proxy(new Object[]{new Integer(livingState), timeTextView, timeText}, this, changeQuickRedirect, false, 30237, new Class[]{Integer.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (livingState) {
            case 1: // 直播
            case 2: // 预约
                timeTextView.setText(timeText);
                break;
            case 3: // 回放
                // For a replay, a null time leaves the view unchanged instead of splitting.
                if (timeText == null) {
                    return;
                }
                // A replay shows only the date part: "2023-01-05 14:00" splits into two pieces and
                // only the first is shown; any other piece count shows the full text.
                String[] splitText = timeText.split(" ");
                if (splitText != null && splitText.length == 2) {
                    timeTextView.setText(splitText[0]);
                } else {
                    timeTextView.setText(timeText);
                }
                break;
        }
    }

    private void setVisitNum(TextView personTextView, String visitNum) {
        if (PatchProxy.proxy(new Object[]{personTextView, visitNum}, this, changeQuickRedirect, false, 30235, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty count or a null view leaves the view's current text in place.
        if (!TextUtils.isEmpty(visitNum) && personTextView != null) {
            personTextView.setText(visitNum);
        }
    }

    private void setTotalNum(TextView personTextView, String totalNum) {
        if (PatchProxy.proxy(new Object[]{personTextView, totalNum}, this, changeQuickRedirect, false, 30236, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as setVisitNum, but fed from the total count for non-roadshow sources.
        if (!TextUtils.isEmpty(totalNum) && personTextView != null) {
            personTextView.setText(totalNum);
        }
    }

    private void setTitleText(TextView titleTextView, String roadshowText, String industryText, String
            uncompletedText) {
        if (PatchProxy.proxy(new Object[]{titleTextView, roadshowText, industryText, uncompletedText}, this, changeQuickRedirect, false, 30232, new Class[]{TextView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the plain title without highlighting when there is no title text or no keyword.
        if (TextUtils.isEmpty(uncompletedText) || TextUtils.isEmpty(keyword)) {
            titleTextView.setText(uncompletedText);
            return;
        }
        //标题中标注关键字颜色
        String originText;
        // The title is assembled as industry + prefix + title; without a prefix a single space
        // stands in its place, which the index math below accounts for with the extra 1.
        if (!TextUtils.isEmpty(roadshowText)) {
            originText = roadshowText + uncompletedText;
        } else {
            originText = " " + uncompletedText;
        }
        if (!TextUtils.isEmpty(industryText)) {
            originText = industryText + originText;
        }
        final SpannableStringBuilder sp = new SpannableStringBuilder(originText);
        int start = 0;
        int end = 0;
        if (!TextUtils.isEmpty(industryText)) {
            start = industryText.length();
            Drawable d = CompatibilityMethod.getDrawable(titleTextView.getContext(), R.drawable.ifind_drawable_shape_industry);
            final int textSize = titleTextView.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_10dp);
            final int textColor = CompatibilityMethod.getColor(titleTextView.getContext(), R.color.ifind_color_8e8e8e_666666);
            //按字号测量行业文字宽度，确定背景大小
            final Paint mPaint = new Paint();
            mPaint.setTextSize(textSize);
            // The tag is 10 px wider than the text on each side and 10 px taller than the text
            // size; text measuring 40 px gives a 60 px wide background.
            final int imageWidth = (int) mPaint.measureText(industryText) + 20;
            final int imageHeight = textSize + 10;
            d.setBounds(0, 0, imageWidth, imageHeight);
            // The image span replaces the industry characters, so draw paints the background and
            // then writes those same characters itself.
            final QMUIAlignMiddleImageSpan dSpan = new QMUIMarginImageSpan(d, -100, 0,
                    0) {
                /*-******************************************* --补丁插桩生成的全局变量-- ******************************************-*/
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end,
                                 float x, int top, int y, int bottom, Paint paint) {
                    // Primitive arguments are boxed so the patch gate can receive all nine values
                    // in one array.
                    Object[] arrayOfObject = new Object[9];
                    arrayOfObject[0] = canvas;
                    arrayOfObject[1] = text;
                    arrayOfObject[2] = new Integer(start);
                    arrayOfObject[3] = new Integer(end);
                    arrayOfObject[4] = new Float(x);
                    arrayOfObject[5] = new Integer(top);
                    arrayOfObject[6] = new Integer(y);
                    arrayOfObject[7] = new Integer(bottom);
                    arrayOfObject[8] = paint;
                    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 30240, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //先画出背景
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    //再画上文字
                    paint.setColor(textColor);
                    paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
                    paint.setTextSize(textSize);
                    // The characters under the span are redrawn 10 px in from the left, matching
                    // the padding in imageWidth, and 5 px above the baseline.
                    String str = text.subSequence(start, end).toString();
                    canvas.drawText(str, x + 10, y - 5, paint);
                }
            };
            dSpan.setAvoidSuperChangeFontMetrics(true);
            // The tag covers only offsets 0 to start, so the keyword spans added later never
            // overlap it.
            sp.setSpan(dSpan, 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //TYPE_INDUSTRY
            end += industryText.length();
        }
        if (!TextUtils.isEmpty(roadshowText)) {
            end += roadshowText.length();
        }
        if (uncompletedText.contains(keyword)) {
            // With industry "AB", no prefix and title "abcKEY", originText is "AB abcKEY"; end is
            // 2, plus 1 for the space, plus index 3, so sIndex is 6 and eIndex is 9, exactly the
            // length.
            int sIndex = end + (TextUtils.isEmpty(roadshowText) ? 1 : 0) + uncompletedText.indexOf(keyword);
            int eIndex = sIndex + keyword.length();
            // The bounds check keeps the red span inside originText before it is applied.
            if (sIndex >= end + (TextUtils.isEmpty(roadshowText) ? 1 : 0) && eIndex > sIndex && originText.length() >= eIndex) {
                sp.setSpan(new ForegroundColorSpan(0xffea433a), sIndex, eIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // When the whole keyword is absent, a keyword with at least two space-separated words
            // highlights the first occurrence of each word found in the title; a single word
            // highlights nothing.
            String[] splitStr = keyword.split(" ");
            if (splitStr != null && splitStr.length >= 2) {
                for (String str : splitStr) {
                    int sIndex = end + (TextUtils.isEmpty(roadshowText) ? 1 : 0) + uncompletedText.indexOf(str);
                    int eIndex = sIndex + str.length();
                    // A missing word gives indexOf -1, so sIndex falls below the title start and
                    // is skipped; an empty piece from doubled spaces gives eIndex equal to sIndex
                    // and is skipped too.
                    if (sIndex < end + (TextUtils.isEmpty(roadshowText) ? 1 : 0) || eIndex <= sIndex || originText.length() < eIndex) {
                        continue;
                    }
                    sp.setSpan(new ForegroundColorSpan(0xffea433a), sIndex, eIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        titleTextView.setText(sp);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        headImage = (ImageView) findViewById(R.id.imageView_head);
        titleView = (TextView) findViewById(R.id.textView_title);
        guestView = (TextView) findViewById(R.id.textView_guest);
        timeView = (TextView) findViewById(R.id.textView_time);
        stateView = (TextView) findViewById(R.id.ifind_id_textView_state);
        personNumView = (TextView) findViewById(R.id.textView_person_num);
    }

    @Override
    public void setConstraint(String constraint) {
        this.keyword = constraint;
    }

    @Override
    public void setParentAdapter(BaseAdapter adapter) {
        this.parentAdapter = adapter;
    }

    @Override
    public void updateData(Object itemData, final int position) {
        if (PatchProxy.proxy(new Object[]{itemData, new Integer(position)}, this, changeQuickRedirect, false, 30231, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The click listener uses the position passed here, captured per bind, for its statistics
        // id.
        this.position = position;
        // Anything other than a FullSiteSearchResultData leaves the row as it was last bound.
        if (itemData != null && itemData instanceof FullSiteSearchResultData) {
            this.data = (FullSiteSearchResultData) itemData;
            String url = data.imageUrl;
            // The same default drawable is set for the three image placeholder cases.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .M(com.evtanix.form.R.drawable.image_loading_defalut_new) // resource or drawable
                    .Q(com.evtanix.form.R.drawable.image_loading_defalut_new) // resource or drawable
                    .O(com.evtanix.form.R.drawable.image_loading_defalut_new) // resource or drawable
                    .v()
                    .build();

            ImageLoader.getInstance().displayImage(url, headImage, options);

            int livingState;

            // The three known state labels map to 2, 1 and 3; any other label falls back to 2, so
            // setLivingState always gets one of its handled values from here.
            if (data.stateText.equals("预约中")) {
                livingState = 2;
            } else if (data.stateText.equals("直播中")) {
                livingState = 1;
            } else if (data.stateText.equals("回放")) {
                livingState = 3;
            } else {
                livingState = 2;
            }
            //标题设置
            String industryText = null;
            if (showIndustry) {
                industryText = data.industry;
            }
            // The prefix derived from liveType is passed as roadshowText, so the highlight offsets
            // skip over it.
            setTitleText(titleView, com.evtanix.ifind.tool.util.HexinUtils.getLiveTypePrefix(data.liveType), industryText, data.title);

            //嘉宾设置
            if (data.guest != null && data.guest.contains(" ")) {
                guestView.setText(data.guest);
            } else {
                guestView.setText(data.guest + " " + data.guestInfo);
            }

            //时间设置
            setTimeText(livingState, timeView, data.dateTime);

            //设置直播中，预约，回放状态。有展示，没有隐藏
            if (showState) {
                setLivingState(livingState, stateView);
            } else {
                stateView.setVisibility(View.GONE);
            }

            // Roadshow sources show the visit count; every other source shows the total count.
            if ("roadshow".equals(data.sourceType)) {
                setVisitNum(personNumView, data.visitNum);
            } else {
                setTotalNum(personNumView, data.totalNum);
            }
            // The state is copied into a final local so the listener can pass it into the bean.
            final int finalLivingState = livingState;
            this.setOnClickListener(new OnClickListener() {
                /*-******************************************* --补丁插桩生成的全局变量-- ******************************************-*/
                public static ChangeQuickRedirect changeQuickRedirect;

                // 根据路演类型跳转路演页面
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30239, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The statistics event is sent before navigation, so it is recorded even if
                    // the jump fails.
                    FullSiteSearchManager.sendClickStat(getContext(), FullSiteSearchManager.getTargetId(), "luyan");

                    //跳转到详情页
                    RoadshowBean bean = new RoadshowBean();
                    bean.setId(data.id);//路演ID
                    bean.setTitle(data.title);//标题
                    bean.setGuest(data.guest + " " + data.guestInfo); //嘉宾

                    boolean isVideo = false;
                    // Live types "2" and "4" are marked as video; all others are not.
                    if ("2".equals(data.liveType) || "4".equals(data.liveType)) {
                        isVideo = true;
                    }

                    bean.setVideo(isVideo);
                    bean.setTotalNum(data.totalNum);
                    bean.setVisitNum(data.visitNum);
                    // Date and time are filled only when dateTime splits into exactly two pieces;
                    // otherwise both stay unset on the bean.
                    if (data.dateTime != null) {
                        String[] time = data.dateTime.split(" ");
                        if (time != null && time.length == 2) {
                            bean.setDate(time[0]);
                            bean.setTime(time[1]);
                        }
                    }
                    bean.setImageUrl(data.imageUrl);
                    bean.setSourceType(data.sourceType);
                    bean.setState(finalLivingState);
                    CbasJumpPageModel cdpis = new CbasJumpPageModel();
                    cdpis.setExtraTargid(FullSiteSearchManager.getTargetId());
                    cdpis.setmFrameId(String.valueOf(FirstPageRoadshowLogic.getFrameId(bean)));
                    // The event name joins the bean's type with the item id and the 1-based row
                    // number, so position 0 ends in ".1".
                    MiddlewareProxy.sendCbasModel(new CbasModel(1, "luyan.jieguo." + FirstPageRoadshowLogic.getCbasType(bean) + data.id + "." + (position + 1), cdpis, null));
                    // The bean decides the target: a live room opens by id, anything else goes to
                    // the roadshow detail page.
                    if (bean.isLiveRoom()) {
                        LiveJump.jumpToLiveRoom(data.id, getContext());
                    } else {
                        FirstPageRoadshowLogic.jumpToDetail(bean, getContext());
                    }
                }
            });
        }
    }
}
