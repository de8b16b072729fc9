/*
 * Parses a robot K-line JSON payload into candle points and opportunity arrows, spaces the points
 * across the view in pixels, and maps their values to screen y for a chosen date range.
 * loadViewMetrics copies sizes from the IRobotView and should run before setInfo and
 * computeAxisValues, since both use those sizes. setInfo clears and refills both lists, positions
 * the points, links each arrow to the point with its date and asks the view to refresh. The
 * getters expose the live lists, and findPoint and findRiskArrow turn a position into a point or
 * an arrow.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.tool.util.DpToPXUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 数据项
public class RobotKLineData implements IDataDispatchService {

    /**
     * Supplies the layout metrics and receives the total x length and refresh requests.
     */
    private IRobotView robotView;                  // 组件
    private Context context = null;                // 上下文句柄
    /**
     * In pixels after the constructor converts the 5 dp default. scaleByX multiplies it, and
     * layoutPoints uses it as the smallest point spacing.
     */
    public float barWidth = 5;                     // 宽幅
    private float lineWidth = 4;                   // 线宽
    /**
     * setInfo sets this to the smaller of the date and kdata lengths, which is also the number of
     * points it adds.
     */
    private int pointCount = 0;                    // 点个数

    private float widthLength = 0;                 // 视图的宽度
    private float heightLength = 0;                // 视图的高度
    /**
     * loadViewMetrics subtracts twice this value from heightLength, and computeAxisValues places
     * the lowest value at pointY minus this value.
     */
    private float yStep = 0;                       // 坐标系y垂直方向区域间隔
    private float pointX = 0, pointY = 0;          // k线起点坐标

    // 线数据集合
    private List<LinePointInfo> linePoints = null;          // 点数据集合
    private List<List<LinePointInfo>> lineGroups = null;    // 线点集合
    /**
     * setInfo fills this from kpoint2, and each arrow is linked to a point by its date.
     */
    private List<RiskArrow> riskArrows = null;              // 机会箭头集合
    private Map<String, LineAttr> lineAttrs = null;         // 线属性

    // 构造函数
    public RobotKLineData(IRobotView robotView, Context context) {
        this.robotView = robotView;
        this.context = context;

        // 各项集合初始化
        lineGroups = new ArrayList<List<LinePointInfo>>();
        linePoints = new LinkedList<LinePointInfo>();
        lineAttrs = new HashMap<String, LineAttr>();
        riskArrows = new ArrayList<RiskArrow>();

        // 转换像素
        barWidth = DpToPXUtil.dpToPx(context, barWidth);
    }

    // 线的颜色类型
    public enum KLineType {
        DAY_LINE,         // 日线
        FIVE_LINE,        // 5线
        TEN_LINE,         // 10线
        TWENTY_LINE,      // 20线
        THIRTY_LINE,      // 30线
        AVERAGE_LINE,     // 均线
    }

    /**
     * Returns the same white color string for every line type.
     */
    public String getLineColor(KLineType kLineType) {
        return "#FFFFFF";
    }

    // 机会箭头类
    public class RiskArrow{
        public String date;            // 日期标志
        public String state;           // 状态标志
        public String direction;       // 箭头方向 up or down
        public String message;         // 箭头文字
        public Bitmap bitmap;          // 箭头图标
        /**
         * Null when no point has a label equal to date.
         */
        public LinePointInfo point;    // 点信息
        /**
         * findRiskArrow tests against this box, with left and top inclusive and right and bottom
         * exclusive. All four start at 0, and while they are 0 the box matches nothing.
         */
        public float left, top, right, bottom;        // 感应区域 左,上，右，下

        RiskArrow() {}
    }

    // 加载箭头位图信息
    private Bitmap loadArrowBitmap(String arrowStr) {
        // Exact matches on up1, down1, up2 and down2 all decode the same drawable. Any other state
        // returns null, so that arrow has no bitmap.
        Bitmap bitmap = null;
        if (arrowStr.equals("up1")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.robot_risk_arrow);
        } else if (arrowStr.equals("down1")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.robot_risk_arrow);
        } else if (arrowStr.equals("up2")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.robot_risk_arrow);
        } else if (arrowStr.equals("down2")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.robot_risk_arrow);
        }
        return bitmap;
    }

    // 数据项布局
    private void layoutPoints() {
        float w = barWidth;               // 点间距
        // The spacing widens to fill the view only when there are several points and all bars at
        // barWidth would fit. Otherwise it stays barWidth and early points fall left of pointX,
        // giving negative or small x.
        if (pointCount > 1 && (w * pointCount) < widthLength) {
            // For example, with 5 points, barWidth 10 and widthLength 200, 50 is less than 200, so
            // w = 200 / 4 = 50. Point 0 then lands at pointX and point 4 at pointX + 200.
            w = widthLength / (pointCount - 1);
        }

        // 重新定位
        for (int i = pointCount - 1; i >= 0; i--) {
            // The last point is fixed at pointX + widthLength, and each earlier point steps left
            // by w. With 50 points, barWidth 10 and widthLength 200, w stays 10 and point 0 lands
            // at pointX - 290.
            linePoints.get(i).positionX = pointX + widthLength - (pointCount - i - 1) * w;        // 重新定位
        }

        // 设置x方向总长度
        if (linePoints.size() > 0) {
            // This is the absolute x of the first point plus the visible extent. In the 50-point
            // case with pointX 0, that is 290 + 200 = 490.
            robotView.setXLength(Math.abs(linePoints.get(0).positionX) + pointX + widthLength);
        }
    }

    // 按比例系数缩放
    public void scaleByX(float scale) {
        // Scaling multiplies barWidth, so repeated calls compound. Layout is redone before the
        // body widths are scaled.
        barWidth *= scale;
        // A scale of 2 applied twice turns barWidth 10 into 40, and bodyWidth also grows four
        // times.
        layoutPoints();

        // 重新矫正布局
        for (LinePointInfo point : linePoints) {
            point.bodyWidth *= scale;
        }
    }

    // 根据位置查找点
    public LinePointInfo findPoint(float x, float offset) {
        // After layout, x grows with the index, so the first point whose x plus offset reaches x
        // is the one at or right of the position. A position past every point returns the last
        // point, an empty list returns null, and null entries are skipped.
        if (linePoints.size() > 0) {
            for (LinePointInfo info : linePoints) {
                if (info != null) {
                    if ((info.positionX + offset) >= x) {
                        return info;
                    }
                }
            }
            return linePoints.get(linePoints.size() - 1);
        }
        return null;
    }

    // 根据位置查找风险箭头点
    public RiskArrow findRiskArrow(float x, float y) {
        if (riskArrows.size() > 0) {
            for (RiskArrow info : riskArrows) {
                if (info != null) {
                    if (x >= info.left && x < info.right && y >= info.top && y < info.bottom) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    // 根据日期查找风险箭头信息
    public RiskArrow findRiskArrowByDate(String date) {
        if (riskArrows.size() > 0) {
            for (RiskArrow info : riskArrows) {
                // Returns the first arrow with an equal date. The date comes from optString, so it
                // is never null.
                if (info.date.equals(date)) {
                    return info;
                }
            }
        }
        return null;
    }

    // 获取数据线集合
    public List<List<LinePointInfo>> getLineGroups(){
        // The group list is rebuilt on each call and holds linePoints once.
        lineGroups.clear();
        lineGroups.add(linePoints);
        return lineGroups;
    }

    // 获取机会箭头集合
    public List<RiskArrow> getRiskArrows(){
        return riskArrows;
    }

    // 获取点集合
    public List<LinePointInfo> getLinePoints(){
        return linePoints;
    }

    // 重新载入布局参数
    public void loadViewMetrics() {
        pointX = robotView.getPointX();
        pointY = robotView.getPointY();
        widthLength = robotView.getWidthLength();
        heightLength = robotView.getHeightLength();
        yStep = robotView.getYStep();
        // This reserves a band of one yStep above and one below, so values span heightLength minus
        // two yStep.
        heightLength -= yStep * 2;
    }

    /**
     * Replaces all points and arrows from the robot info JSON. A null info string leaves both
     * lists empty and skips the refresh.
     */
    @Override
    public void setInfo(PersonalInfoBean infoBean) {
        // 点初始化
        if (linePoints != null) {
            linePoints.clear();
        }
        pointCount = 0;
        if (riskArrows != null) {
            riskArrows.clear();
        }

        // 解析数据
        final String strStatistic = infoBean.getRobotInfoStr();
        if (strStatistic != null) {
            try {
                JSONObject jsonObject = new JSONObject(strStatistic);
                JSONArray arrayDate = jsonObject.optJSONArray("date");
                JSONArray arrayK = jsonObject.optJSONArray("kdata");
                JSONArray arrayBar = jsonObject.optJSONArray("volume");
                JSONArray arrayStat = jsonObject.optJSONArray("kstate");
                JSONArray arrayRisk = jsonObject.optJSONArray("kpoint2");
                JSONArray arrayQx = jsonObject.optJSONArray("qxdata");
                // Only the first row of qxdata is read. If "qxdata" is absent, no row is read.
                JSONArray jsonQx = arrayQx != null ? arrayQx.optJSONArray(0) : null;

                // 计算qxdata最大值
                double maxQx = 0;
                for (int i = 0; jsonQx != null && i < jsonQx.length(); i++) {
                    if (maxQx <= jsonQx.optDouble(i)) {
                        maxQx = jsonQx.optDouble(i);
                    }
                }

                // 数据集合
                pointCount = arrayDate.length() >= arrayK.length() ? arrayK.length() : arrayDate.length();
                // Each kdata row supplies high (0), low (1), originY (2), originX (3) and
                // description (4), and the kstate row at the same index supplies the matching
                // colors. The date and kdata arrays must be present.
                for (int i = 0; i < pointCount; i++) {
                    LinePointInfo lsize = new LinePointInfo();
                    lsize.label = arrayDate.optString(i);
                    lsize.high = (float) arrayK.optJSONArray(i).optDouble(0);
                    lsize.fillColor = arrayStat.optJSONArray(i).optString(0);
                    lsize.low = (float) arrayK.optJSONArray(i).optDouble(1);
                    lsize.pointColor = arrayStat.optJSONArray(i).optString(1);
                    lsize.originX = (float) arrayK.optJSONArray(i).optDouble(3);
                    lsize.textColor = arrayStat.optJSONArray(i).optString(3);
                    lsize.originY = (float) arrayK.optJSONArray(i).optDouble(2);
                    lsize.borderColor = arrayStat.optJSONArray(i).optString(2);
                    lsize.description = arrayK.optJSONArray(i).optString(4);
                    lsize.highlightColor = arrayStat.optJSONArray(i).optString(4);
                    lsize.barWidth = (float) arrayBar.optDouble(i);
                    // This value is provisional, and computeAxisValues overwrites it with a screen
                    // height.
                    lsize.bodyHeight = lsize.high - lsize.low;
                    // bodyWidth starts as lineWidth converted to pixels, not as any value from the
                    // data.
                    lsize.bodyWidth = DpToPXUtil.dpToPx(context, lineWidth);
                    linePoints.add(lsize);
                }

                // 布局
                layoutPoints();

                // 解析风险箭头
                for (int i = 0; arrayRisk != null && i < arrayRisk.length(); i++) {
                    // Points are laid out before this loop runs, so the point each arrow links to
                    // already has its screen x.
                    RiskArrow riskArrow = new RiskArrow();
                    String state = arrayRisk.optJSONObject(i).optString("state");
                    riskArrow.bitmap = loadArrowBitmap(state);
                    riskArrow.date = arrayRisk.optJSONObject(i).optString("date");
                    riskArrow.state = state;
                    riskArrow.message = arrayRisk.optJSONObject(i).optString("text");
                    // Any state containing up, such as up1, points up. Every other state,
                    // including an empty one, points down.
                    if (state.contains("up")) {
                        riskArrow.direction = "up";
                    } else {
                        riskArrow.direction = "down";
                    }

                    // 查找点对象
                    for (int k = linePoints.size() - 1; k >= 0; k--) {
                        if (linePoints.get(k).label.equals(riskArrow.date)) {
                            riskArrow.point = linePoints.get(k);
                            break;
                        }
                    }
                    riskArrows.add(riskArrow);
                }

                // 刷新界面
                robotView.refreshRobotView();
            } catch (JSONException e) {
                // Only the JSONObject constructor throws here, before any point is added, so the
                // view refreshes with both lists empty.
                e.printStackTrace();
                robotView.refreshRobotView();
            }
        }
    }

    // 根据显示的最左和最右的日期来计算y坐标轴数值
    public float[] computeAxisValues(String leftDate, String rightDate) {
        int leftPos = -1, rightPos = -1;
        for (int i = 0; i < linePoints.size(); i++) {
            // A position of -1 counts as not yet found. A left date not found falls back to the
            // first point and a right date not found to the last point.
            if (leftPos == -1 && linePoints.get(i).label.equals(leftDate)) {
                leftPos = i;
            }
            if (rightPos == -1 && linePoints.get(i).label.equals(rightDate)) {
                rightPos = i;
            }
        }
        if (leftPos == -1) {
            leftPos = 0;
        }
        if (rightPos == -1) {
            rightPos = linePoints.size() - 1;
        }

        // 计算范围值
        float maxValue = 0;
        // maxValue starts at 0 and takes the largest originX in the range, so it never drops below
        // 0. minValue takes the smallest originY, starting from the left point. An empty list
        // returns null.
        if (linePoints.size() > 0) {
            float minValue = linePoints.get(leftPos).originY;
            for (int i = leftPos; i <= rightPos; i++) {
                if (maxValue < linePoints.get(i).originX) {
                    maxValue = linePoints.get(i).originX;
                }
                if (minValue > linePoints.get(i).originY) {
                    minValue = linePoints.get(i).originY;
                }
            }

            // For example, a min of 10 and a max of 17 give a range of 7 and a step of 1, so the
            // labels run 10, 11, up to 16, then 17.
            float minRange = maxValue - minValue;

            // 修改显示的点坐标位置，与坐标系对齐
            float step = minRange / 7;
            // The step is computed before this check, so equal min and max give eight equal
            // labels. Setting the range to 1 only keeps the divisions below from dividing by zero.
            if (minRange == 0) {
                minRange = 1;
            }
            for (int i = leftPos; i <= rightPos; i++) {
                // Values map linearly onto the screen. minValue lands at pointY - yStep, and the
                // top of the range lands heightLength above it. Equal max and min place every value
                // at pointY - yStep.
                linePoints.get(i).bodyY = pointY - yStep - (linePoints.get(i).low - minValue) / minRange * heightLength;
                linePoints.get(i).bodyHeight = linePoints.get(i).computeRange() / minRange * heightLength;
                // originX maps to the upper shadow and originY to the lower one. With pointY 400,
                // yStep 20, heightLength 300 and the 10 to 17 range, 10 lands at 380 and 17 lands
                // at 80.
                linePoints.get(i).upperShadowY = pointY - yStep - (linePoints.get(i).originX - minValue) / minRange * heightLength;
                linePoints.get(i).lowerShadowY = pointY - yStep - (linePoints.get(i).originY - minValue) / minRange * heightLength;
            }

            // Y轴数值
            return new float[]{minValue,
                    minValue + step,
                    minValue + step * 2,
                    minValue + step * 3,
                    minValue + step * 4,
                    minValue + step * 5,
                    minValue + step * 6,
                    maxValue};
        }

        return null;
    }

    // 获取背景图片
    public Bitmap getBackgroundBitmap() {
        // Always returns null, so no background image is supplied.
        return null;
    }
}
