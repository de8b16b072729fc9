/*
 * A bar view holding a search icon and a message-centre icon. A tap on search is offered first to
 * an optional interceptor, then checked against the lock flag, then reported to an optional
 * observer before page 10014 opens and a behaviour event is recorded. showMessageNotify makes the
 * message icon visible, picks its unread or read image from a module query, and registers the view
 * with EventBus so that result events 46 and 47 later switch that image. unRegisterEventBus
 * removes that registration.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

public class IStrategyViewSearch extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView searchIcon;
    private ImageView messageIcon;
    /**
     * Set by lock and cleared by unlock; it blocks only the search click, and only after the
     * interceptor has had its turn.
     */
    private boolean locked = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void lock() {
        this.locked = true;
    }

    public void unlock() {
        this.locked = false;
    }

    public IStrategyViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IStrategyViewSearch(Context context) {
        super(context);
    }

    /**
     * EventBus calls this method on the main thread because of its name. Only result type 46
     * (unread image) and 47 (read image) change anything; other types are ignored.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 68697, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int result = eventResult.resultType;
        switch (result) {
            case 46:
                SkinManager.getInstance().setImageResource(messageIcon, R.drawable.bbc_im_unread);
                break;
            case 47:
                SkinManager.getInstance().setImageResource(messageIcon, R.drawable.bbc_im_readed);
                break;
        }
    }

    /**
     * Empty hook, called once from onFinishInflate.
     */
    public void changeBackground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        searchIcon = (ImageView) findViewById(R.id.new_title_search);
        messageIcon = (ImageView) findViewById(R.id.message_center_icon);
        changeBackground();
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68698, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An interceptor that returns true consumes the tap, even while locked; false lets
                // normal handling continue.
                if (null != imageViewClickListener && imageViewClickListener.onImageViewClick(v)) {
                    return;
                }
                if (locked) {
                    return;
                }
                // The custom listener is only notified; it cannot stop the page from opening.
                if (null != customClickListener) {
                    customClickListener.onClick(v);
                }
                PublicInterface.openPageIfOnline(10014);
                PublicInterface.reportBehavior("af_isousuo");
            }
        });
    }

    private onImageViewClickListener imageViewClickListener;

    private CustomClickListener customClickListener;

    public void setCustomClickListener(CustomClickListener custom) {
        this.customClickListener = custom;
    }

    public interface CustomClickListener {
        void onClick(View view);
    }

    public interface onImageViewClickListener {
        boolean onImageViewClick(View view);
    }

    public void setImageViewClickListener(onImageViewClickListener listener) {
        this.imageViewClickListener = listener;
    }

    public void showMessageNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Until this runs, the icon keeps whatever visibility the layout gave it.
        messageIcon.setVisibility(View.VISIBLE);
        // Module event 36 is expected to return a Boolean; true selects the unread image.
        Boolean uredMsgExist = (Boolean) HxModuleManager.getInstance().getResult(
                "ifind", new ModuleEvent(36));
        SkinManager.getInstance().setImageResource(messageIcon, uredMsgExist ? R.drawable.bbc_im_unread : R.drawable.bbc_im_readed);
        messageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 68699, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.reportBehavior("af_BBC_supercall");
                ModuleEvent moduleEvent = new ModuleEvent(4097);
                moduleEvent.putExtra("execute_jump_special_page", "jump_supercall_activity");
                HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                // The icon switches to the read image as soon as the jump is dispatched, without
                // waiting for an event.
                SkinManager.getInstance().setImageResource(messageIcon, R.drawable.bbc_im_readed);
            }
        });
        // Result events reach onEventMainThread only after this registration.
        EventBus.getDefault().register(this);
    }

    public void unRegisterEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isRegistered check makes this do nothing when showMessageNotify never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
