/*
 * A LinearLayout that wraps one inner component for the personal-home base info. CreateView picks
 * that component with ViewItemFactory from the self, settle and flag booleans. The layout then
 * forwards each Component lifecycle call to it, and the first setInfo adds it as this layout's
 * child. Of the three concrete types setInfo handles, only PersonSettleExternalBase also receives
 * the follow state, title bar and refresh listener. For that type, its follow-change events are
 * passed up through OnChangeListener. CreateView must run before any lifecycle call, since those
 * calls use innerComponent without a null check.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.component.personalHome.factory.ViewItemFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

/**
 * @describe 个人中心基本信息容器
 */
public class PersonBaseInfoContainer extends LinearLayout implements Component, IDataDispatchService {
    /**
     * Set only by CreateView; it stays null until then.
     */
    private Component innerComponent;//内部的组件



    /**
     * Receives follow changes passed up from a PersonSettleExternalBase inner view through Change.
     */
    private OnChangeListener onChangeListener;
    public PersonBaseInfoContainer(Context context) {
        super(context);
    }

    public PersonBaseInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonBaseInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marks the user as followed and refreshes the follow display; this only takes effect when the
     * inner view is the external settled type.
     */
    public void AddFollow()
    {
        if(innerComponent!=null)
        {
            if(innerComponent instanceof PersonSettleExternalBase) {
                PersonSettleExternalBase personSettleExternalBase = (PersonSettleExternalBase) innerComponent;
                personSettleExternalBase.setIsFollow(true);
                ((PersonSettleExternalBase) this.innerComponent).SetFollowState();
            }
        }
    }

    @Override
    public void unlock() {
        // This and the other forwarding methods below throw if CreateView has not yet been called.
        innerComponent.unlock();
    }

    @Override
    public void lock() {
        innerComponent.lock();
    }

    @Override
    public void onActivity() {
        innerComponent.onActivity();
    }

    @Override
    public void onRemove() {
        innerComponent.onRemove();
    }

    @Override
    public void onForeground() {
        innerComponent.onForeground();
    }

    @Override
    public void onBackground() {
        innerComponent.onBackground();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
        innerComponent.onPageFinishInflate();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        innerComponent.parseRuntimeParam(eqParam);
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Returns 0 whatever url is passed; the url is not used.
        return 0;
    }

    /**
     * 设置内部的组件类型
     * @param context
     * @param isSelf    是否是自己
     * @param isSettle  是否入驻
     * @param isFlag
     */
    public void CreateView(Context context,boolean isSelf,boolean isSettle,boolean isFlag)
    {
        // Calling this again replaces the reference, but setInfo adds a view only while the layout
        // has no children, so a later view is not attached once an earlier one is.
        innerComponent = ViewItemFactory.createView(context,isSelf,isSettle,isFlag);
    }

    @Override
    public void setInfo(PersonalInfoBean info) {
        // The branch is chosen by the inner view's concrete type; for a null or other type, the
        // info is ignored.
        if(innerComponent instanceof PersonalNosettleBaseInfo){
            PersonalNosettleBaseInfo nosettleBaseInfo = (PersonalNosettleBaseInfo) innerComponent;
            nosettleBaseInfo.setInfo(info);
            // The child-count check means the first call adds the view, and later calls only
            // refresh its data.
            if(getChildCount()<1) {
                addView(nosettleBaseInfo);
            }
        }
        else if(innerComponent instanceof PersonSettleExternalBase)
        {
            PersonSettleExternalBase personSettleExternalBase = (PersonSettleExternalBase) innerComponent;
            personSettleExternalBase.setInfo(info);
            if(getChildCount()<1) {
                addView(personSettleExternalBase);
                //这里添加监听
                personSettleExternalBase.setOnChangeFollowListener(new PersonSettleExternalBase.OnChangeFollowListener() {
                    @Override
                    public void onFollowChanged(boolean flag) {
                        // For example, a follow toggle to true in the inner view reaches this
                        // container's OnChangeListener as onChanged(true).
                        Change(flag);
                    }
                });
            }
        }
        else if(innerComponent instanceof PersonalSettleInternalBase)
        {
            PersonalSettleInternalBase personalSettleInternalBase = (PersonalSettleInternalBase) innerComponent;
            personalSettleInternalBase.setInfo(info);

            if(getChildCount()<1) {
                addView(personalSettleInternalBase);
            }
        }
    }

    /**
     * 设置标题栏
     * @param personalTitleBar
     */
    public void setTitle(PersonalTitleBar personalTitleBar)
    {
        if(innerComponent!=null)
        {
            // Other inner types have no title bar handling, so the title bar is ignored for them.
            if(innerComponent instanceof PersonSettleExternalBase) {
                ((PersonSettleExternalBase) innerComponent).setTitle(personalTitleBar);
            }
        }

    }

    /**
     * 下拉刷新设置监听
     * @param listener
     */
    public void setiRefreshListener(IRefreshListener listener)
    {
        if(innerComponent!=null) {
            // As with setTitle, only the external settled type takes a pull-to-refresh listener.
            if (innerComponent instanceof PersonSettleExternalBase) {
                ((PersonSettleExternalBase) innerComponent).setiRefreshListener(listener);
            }
        }
    }

    /**
     * Called with the new follow flag whenever the inner external view reports a change.
     */
    public interface OnChangeListener
    {
        public void onChanged(boolean flag);

    }

    public void setOnChangeListener(OnChangeListener listener)
    {
        this.onChangeListener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void Change(boolean flag)
    {
        if(this.onChangeListener!=null)
        {
            onChangeListener.onChanged(flag);
        }
    }
}
