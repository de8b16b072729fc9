/*
 * Shows a location status bar with a spinning refresh icon and a text line, and drives a
 * permission-then-timeout flow. onFinishInflate must run before requestLocation, because it finds
 * refreshImage and locationText and builds rotateAnimation, and startLocating uses all three
 * without null checks. requestLocation posts a permission check, and every branch leads to
 * startLocating, which shows the bar, sets the in-progress text, spins the icon and schedules
 * failTask. failTask sets the failure text, stops the spin and reports false, while onRemove drops
 * the listener and both pending tasks.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;

/**
 * 定位的布局
 */
public class SalesDepartmentlistLocationOld extends RelativeLayout {

    /**
     * 8 * 1000 = 8000 ms between startLocating and failTask.
     */
    private static final int LOCATION_TIMEOUT_MS = 8 * 1000;
    //定位结束
    public static final int LOCATION_FINISH = 161;

    //旋转动画时长
    private static final int ROTATE_DURATION_MS = 1000 / 4;
    //旋转的起始角度
    private static final int ROTATE_START_ANGLE = -180;
    //旋转的结束角度
    private static final int ROTATE_END_ANGLE = 0;
    /**
     * Pivot as a fraction of the icon's own size on each axis; 0.5 puts it at the centre, so the
     * icon spins in place rather than about a corner.
     */
    private static final float ROTATE_PIVOT = 0.5f;
    /**
     * Integer arithmetic gives 5000 / 2 = 2500 ms.
     */
    private static final int HIDE_DELAY_MS = 1000 * 5 / 2;

    private ImageView refreshImage;
    private TextView locationText;
    //经度
    public double mlongitude;
    //纬度
    public double mlatitude;


    /**
     * Starts as an empty string, so it is not null until a caller assigns it; this class never
     * writes it.
     */
    public String mProvince = "";
    private RotateAnimation rotateAnimation;

    public SalesDepartmentlistLocationOld(Context context) {
        super(context);
    }

    public SalesDepartmentlistLocationOld(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentlistLocationOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnLocationFinish listener;

    public interface OnLocationFinish {

        void onLocationFinish(boolean isSuccess);
    }

    /**
     * GONE hides the whole bar and frees its layout space; startLocating and onRemove remove this
     * task from the handler.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
    /**
     * Dereferences locationText directly, so onFinishInflate must have run. Reads listener at run
     * time, so a listener cleared by onRemove is not called.
     */
    private Runnable failTask = new Runnable() {
        @Override
        public void run() {
            stopLocating();
            locationText.setText(R.string.dingweishibai);
            if (refreshImage != null) {
                refreshImage.clearAnimation();
            }
            if (listener != null) {
                listener.onLocationFinish(false);
            }
        }
    };


    /**
     * Ignores isAllow and isNoprompt, so startLocating runs whatever the user chose.
     */
    private PermissionRequestManager.OnPermissionRequestResultCallback permissionCallback = new PermissionRequestManager.OnPermissionRequestResultCallback() {
        @Override
        public void onPermissionRequestResult(boolean isAllow, boolean isNoprompt) {
            startLocating();
        }
    };

    /**
     * Posting defers the permission check and any prompt to GlobalHandler, after the current call
     * returns.
     */
    public void requestLocation() {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                requestPermission(permissionCallback);
            }
        });
    }

    private void startLocating() {
        // Shown first, because hideTask may have set the bar to GONE earlier.
        setVisibility(VISIBLE);
        // Both tasks are removed so a restart neither hides the bar mid-search nor leaves a second
        // failure pending.
        GlobalHandler.removeCallbacks(failTask);
        GlobalHandler.removeCallbacks(hideTask);
        prepareLocating();
        locationText.setText(R.string.yyb_being_location);
        // Clearing before starting makes a repeated call restart the spin from -180° instead of
        // leaving the old animation attached.
        refreshImage.clearAnimation();
        refreshImage.startAnimation(rotateAnimation);
        //超时未定位成功则视为失败
        GlobalHandler.postDelayed(failTask, LOCATION_TIMEOUT_MS);
    }

    private void prepareLocating() {
        //空实现
    }

    private void stopLocating() {
        //空实现
    }

    public ImageView getRefresh_image() {
        return refreshImage;
    }

    /**
     * Reads drawables and colors from SkinManager and HxThemeManager on every call, so calling it
     * again picks up the current skin. It needs a child with id divider, or findViewById returns
     * null and the call throws.
     */
    void applySkin() {
        refreshImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_refresh));
        locationText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_location));
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_menu_bg_color));
        int color = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division);
        findViewById(R.id.divider).setBackgroundColor(color);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        refreshImage = (ImageView) findViewById(R.id.imageview_refresh);
        locationText = (TextView) findViewById(R.id.textview_location);
        //刷新图标旋转
        rotateAnimation = new RotateAnimation(ROTATE_START_ANGLE, ROTATE_END_ANGLE
                , Animation.RELATIVE_TO_SELF, ROTATE_PIVOT, Animation.RELATIVE_TO_SELF, ROTATE_PIVOT);
        //匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Each repeat lasts 250 ms and covers -180° to 0°, so with the linear interpolator the
        // icon turns at 180 / 0.25 = 720° per second.
        rotateAnimation.setDuration(ROTATE_DURATION_MS);
        //无限旋转
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //重复
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        // Runs last because it uses refreshImage, which is looked up just above.
        applySkin();
    }

    /**
     * After this, neither delayed task can touch the view or reach a listener.
     */
    public void onRemove() {
        listener = null;
        //销毁定位
        stopLocating();
        GlobalHandler.removeCallbacks(failTask);
        GlobalHandler.removeCallbacks(hideTask);
    }

    public void setOnLocationFinish(OnLocationFinish onLocationFinish) {
        listener = onLocationFinish;
    }

    /**
     * 申请权限
     */
    private void requestPermission(PermissionRequestManager.OnPermissionRequestResultCallback permissionCallback) {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!RuntimePermissionUtil.shouldCheckPermissions(TradeProxy.getCurrentActivity(), permissions)) {
            startLocating();
            return;
        }
        // Both permissions are checked, but only ACCESS_FINE_LOCATION is requested; the answer
        // returns through permissionCallback.
        if (!RuntimePermissionUtil.hasAllPermissions(getContext(), permissions)) {
            PermissionRequestManager.getInstance().requestPermission(TradeProxy.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    , permissionCallback, "提示", getContext().getString(R.string.permission_kaihu_location), "不允许", "允许", null, null);
            return;
        } else {
            startLocating();
            return;
        }
    }


    /**
     * Does not call super, so it stops only the icon's spin and leaves any animation on the layout
     * itself in place.
     */
    @Override
    public void clearAnimation() {
        if (null != refreshImage) {
            refreshImage.clearAnimation();
        }
    }


}
