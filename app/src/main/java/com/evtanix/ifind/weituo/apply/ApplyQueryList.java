/*
 * A ListView that, when detached from its window, stores its first visible position into
 * AbsListView's private mResurrectToPosition field through reflection and then runs the normal
 * detach. On Android 10 it first tries a lookup made through reflectively obtained Class methods,
 * and falls back to a direct field lookup if that fails.
 */
package com.evtanix.ifind.weituo.apply;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evtanix.ifind.tool.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能:新股申购查询列表
 */
public class ApplyQueryList extends ListView {

    public ApplyQueryList(Context context) {
        super(context);
    }

	//带两个参数的构造方法
    public ApplyQueryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	//带3个参数的构造方法
    public ApplyQueryList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	// 分离窗口前通过反射写入首个可见位置，重新附着时按该位置恢复滚动
    @Override
    public void onDetachedFromWindow() {
        String release = Build.VERSION.RELEASE;
        // Android 10 is recognised either by the release string "Q" or "10" or by SDK_INT equal to
        // VERSION_CODES.Q, so any one of the three routes into the reflective path.
        if ("Q".equalsIgnoreCase(release) || "10".equalsIgnoreCase(release)||(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q )) {
            try {
                // Android 10 上经由反射调用 Class 的方法获取字段
                Method forName = Class.class.getDeclaredMethod("forName", String.class);
                // Both forName and getDeclaredField are invoked through Method objects instead of
                // being called directly as in the fallback path below.
                Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                Class clazz = (Class) forName.invoke(null, "android.widget.AbsListView");
                Field mResurrectToPosition = (Field) getDeclaredField.invoke(clazz, "mResurrectToPosition");
                mResurrectToPosition.setAccessible(true);
                mResurrectToPosition.set(this, getFirstVisiblePosition());
                // Returning right after super keeps the fallback block from running, so detach
                // happens exactly once on this path.
                super.onDetachedFromWindow();
                return;
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        // Also reached when the Android 10 path throws. Every exception is only logged, so the
        // view still detaches even when the field cannot be written.
        try {
            Field mResurrectToPosition = AbsListView.class.getDeclaredField("mResurrectToPosition");
            mResurrectToPosition.setAccessible(true);
            mResurrectToPosition.set(this, getFirstVisiblePosition());
        } catch (NoSuchFieldException e) {
            Log.printStackTrace(e);
        } catch (IllegalAccessException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        super.onDetachedFromWindow();
    }
}
