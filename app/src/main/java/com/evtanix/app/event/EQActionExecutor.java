/*
 * Runs an EQAction by its numeric class type, and executeAction gives each known type its own
 * branch: frame jumps, activity launches, back, file-list and download-manager calls, container
 * shutdown, upgrade and the charge frame. Before any branch it closes the options menu and float
 * dialog, records stats, falls back to the current activity when none is given, and clears the
 * screen page stack. In compat mode, frame jumps go either to a TabActivity or through
 * gotoFragmentFrame. That method builds a router JumpOperation with fillJumpArguments and, when
 * the target sits on another named stack, stages its arguments in MyFragmentFactory through
 * attachFragmentArguments. Each method except getClassType first offers its call to PatchProxy and
 * returns early when a patch reports it supported.
 */
package com.evtanix.app.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment;
import com.global.oem.servicecomponent.fragment_navigation.request.FragmentRequest;
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationManager;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.NavigationRepository;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext.ActivityExtKt;
import com.evtanix.android.activity.manager.ActivityContainerManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.firstpage.tools.AddToolsFloatDialogHelper;
import com.evtanix.android.component.hangqingcenter.marketpage.manager.MarketPageConfigManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.EQFrameSwitchManager;
import com.evtanix.app.event.action.EQGotoChargeFrameAction;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.action.HxActivityManager;
import com.evtanix.app.framework.interceptor.IFinDJumpPageQueueMapping;
import com.evtanix.app.framework.interceptor.StackNameMapping;
import com.evtanix.common.component.JumpPageManager;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.screen.ScreenChangeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.floatview.pagemanager.FloatViewJumpManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Implements ClassType, but all the work is in static methods, and getClassType returns -1.
 */
public class EQActionExecutor implements ClassType {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; a patch that reports
     * isSupported replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs the action against ActivityUtil's top activity; executeAction still falls back to
     * MiddlewareProxy's current activity if that is null.
     */
    public static void executeWithCurrentActivity(EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 46555, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        executeAction(action, ActivityUtil.getTopActivity());
    }

    /**
     * The action must be non-null, since reportActionStats and the dispatch both call getClassType
     * on it. Types with no branch get only the shared pre-steps. Each branch casts the action, so
     * the class type must match the concrete class; for example, 7510 must be an
     * EQGotoUnknownFrameAction.
     */
    public static void executeAction(final EQAction action, Activity activity) {
        if (PatchProxy.proxy(new Object[]{action, activity}, null, changeQuickRedirect, true, 46556, new Class[]{EQAction.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("PDFBACK", "EQActionExecutor.executorAction action = " + action);
        closeMenuBeforeAction(action);
        reportActionStats(action);
        int actionType = action.getClassType();
        EQAppFrame eQAppFrame = AppEntryHolder.getAppFrame();
        // The fallback comes after the menu and stats steps, which read MiddlewareProxy's current
        // activity on their own; the UI manager below comes from the resolved activity.
        if (activity == null) {
            activity = MiddlewareProxy.getCurrentActivity2();
        }
        AbstractUIManager uiManager = UIFrameUtils.getUIManagerFromActivity(activity);
        // Cleared for every action, including types that then do nothing.
        ScreenChangeManager.getInstance().clearCurrentPageStack();
        Log.d("PDFBACK", "EQActionExecutor.executorAction actionType = " + actionType);
        if (actionType != 7501) {
            if (actionType != 7502) {
                if (actionType != 7504) {
                    if (actionType != 7522) {
                        if (actionType != 7529) {
                            if (actionType != 7531) {
                                if (actionType != 7534) {
                                    if (actionType != 7509) {
                                        if (actionType != 7510) {
                                            if (actionType != 7526) {
                                                // 7527 calls upgradeApp, then finishes the calling
                                                // activity when there is one.
                                                if (actionType == 7527) {
                                                    eQAppFrame.upgradeApp();
                                                    if (activity != null) {
                                                        activity.finish();
                                                    }
                                                }
                                            } else {
                                                // 7526 only cancels the file-list download; 7529
                                                // below also stops download-manager tasks.
                                                eQAppFrame.getFilelistManager().cancelDownload();
                                            }
                                        } else {
                                            EQGotoUnknownFrameAction unknowFrameAction = (EQGotoUnknownFrameAction) action;
                                            byte switchType = unknowFrameAction.getSwitchType();
                                            int frameId = unknowFrameAction.getGotoFrameId();
                                            // switch type 1 picks the target frame by the stock's market
                                            if (switchType == 1) {
                                                frameId = resolveFrameId(unknowFrameAction);
                                            }
                                            // Written back even when unchanged, because gotoFrame
                                            // reads the id from this same action object.
                                            unknowFrameAction.setGotoFrameId(frameId);
                                            com.evtanix.util.Log.debug("executorAction", "frameId " + unknowFrameAction.getGotoFrameId());
                                            eQAppFrame.gotoFrame(unknowFrameAction, uiManager);
                                        }
                                    } else {
                                        // 7509 finishes every container activity, then exits the
                                        // app through the given activity only when MiddlewareProxy
                                        // has no Hexin instance.
                                        ActivityContainerManager.Companion.getInstance().finishAll();
                                        if (MiddlewareProxy.getHexin() == null) {
                                            MiddlewareProxy.exitApp(activity);
                                        }
                                    }
                                } else {
                                    // 7534 differs from 7502: the intent is built from the passed
                                    // activity but launched for a result from MiddlewareProxy's
                                    // current activity, and nothing happens when that is null.
                                    EQGotoActivityAction action1 = (EQGotoActivityAction) action;
                                    Activity curAct = MiddlewareProxy.getCurrentActivity2();
                                    if (curAct != null) {
                                        MiddlewareProxy.stopCommunicationService();
                                        Intent intent = HxActivityManager.getInstance().createIntent(activity, action1);
                                        // setFlags replaces any flags createIntent may have set,
                                        // leaving only FLAG_ACTIVITY_NO_USER_ACTION.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                        // Exit pages carry their frame id as the pageId extra and
                                        // use request code 12; all other pages use request code 3.
                                        if (action1.isExitPage()) {
                                            intent.putExtra("pageId", action1.getFrameId());
                                            curAct.startActivityForResult(intent, 12);
                                        } else {
                                            curAct.startActivityForResult(intent, 3);
                                        }
                                        if (Build.VERSION.SDK_INT >= 5) {
                                            // The anonymous object only wraps
                                            // overridePendingTransition in a patchable method. It
                                            // runs right after the launch, so the slide-up enter
                                            // animation applies to that start, with no exit
                                            // animation.
                                            new Object() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                public void applyTransition(Activity activity, int pendingEnterAnim, int pendingExitAnim) {
                                                    Object[] objArr = {activity, Integer.valueOf(pendingEnterAnim), Integer.valueOf(pendingExitAnim)};
                                                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                                    Class[] clsArr = new Class[3];
                                                    clsArr[0] = Activity.class;
                                                    clsArr[1] = Integer.TYPE;
                                                    clsArr[2] = Integer.TYPE;
                                                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 46564, clsArr, Void.TYPE).isSupported) {
                                                        activity.overridePendingTransition(pendingEnterAnim, pendingExitAnim);
                                                    }
                                                }
                                            }.applyTransition(curAct, R.anim.slide_in_up, 0);
                                        }
                                    }
                                }
                            } else {
                                // 7531 uses MiddlewareProxy's global UI manager rather than the
                                // activity's, and the action builds its own param before the jump;
                                // with no UI manager the jump is skipped.
                                AbstractUIManager chargeUIManager = MiddlewareProxy.getUiManager();
                                EQGotoChargeFrameAction unknowFrameAction2 = (EQGotoChargeFrameAction) action;
                                unknowFrameAction2.createAndSetParam();
                                com.evtanix.util.Log.debug("executorAction", "frameId " + unknowFrameAction2.getGotoFrameId());
                                if (chargeUIManager != null) {
                                    chargeUIManager.handleGotoFrame(unknowFrameAction2);
                                }
                            }
                        } else {
                            // 7529 cancels APK tasks and pauses all download-manager tasks before
                            // cancelling the file-list download.
                            EQDownloadManager downloadManager = EQDownloadManager.getInstance();
                            downloadManager.cancelApkTasks();
                            downloadManager.pauseAll();
                            eQAppFrame.getFilelistManager().cancelDownload();
                        }
                    } else {
                        // 7522 starts the file-list update download.
                        eQAppFrame.getFilelistManager().startUpdateDownload();
                    }
                } else {
                    // In compat mode only a TabActivity handles back and any other activity
                    // ignores it; outside compat mode the app frame's back is used.
                    Log.d("PDFBACK", "EQActionExecutor.executorAction TYPE_ACTION_BACK");
                    if (HexinUtils.needsCompatMode()) {
                        if (activity instanceof TabActivity) {
                            TabActivity ta = (TabActivity) activity;
                            ta.handleBack();
                            return;
                        }
                        return;
                    }
                    eQAppFrame.back();
                }
            } else {
                // 7502 with goto-activity id 3 is routed through JumpPageManager and returns
                // without a transition. Every other id is started directly from the given activity
                // with push-right animations. A null activity, even after the fallback, skips the
                // branch.
                EQGotoActivityAction gotoActivityAction = (EQGotoActivityAction) action;
                if (activity != null) {
                    MiddlewareProxy.stopCommunicationService();
                    Intent intent = HxActivityManager.getInstance().createIntent(activity, gotoActivityAction);
                    if (gotoActivityAction.getmGotoActivityId() == 3) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        JumpPageManager.getInstance().gotoPage(intent);
                        return;
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    activity.startActivity(intent);
                    if (Build.VERSION.SDK_INT >= 5) {
                        new Object() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void applyTransition(Activity activity, int pendingEnterAnim, int pendingExitAnim) {
                                Object[] objArr = {activity, Integer.valueOf(pendingEnterAnim), Integer.valueOf(pendingExitAnim)};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                Class[] clsArr = new Class[3];
                                clsArr[0] = Activity.class;
                                clsArr[1] = Integer.TYPE;
                                clsArr[2] = Integer.TYPE;
                                if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 46563, clsArr, Void.TYPE).isSupported) {
                                    activity.overridePendingTransition(pendingEnterAnim, pendingExitAnim);
                                }
                            }
                        }.applyTransition(activity, com.evtanix.ifind.android.R.anim.push_right_in_noalpha,
                                com.evtanix.ifind.android.R.anim.push_right_out_noalpha);
                    }
                }
            }
        } else {
            // 7501 lets the market page config see the action before any navigation.
            EQGotoFrameAction frameAction = (EQGotoFrameAction) action;
            com.evtanix.util.Log.debug("executorAction", "frameId " + frameAction.getGotoFrameId());
            MarketPageConfigManager.Companion.getInstance().applyFrameAction(frameAction);
            // In compat mode a TabActivity dispatches the frame itself, and any other activity
            // uses fragment router navigation. Outside compat mode, the action's UI-thread flag
            // picks gotoFrame or gotoFrameForNet.
            if (HexinUtils.needsCompatMode()) {
                if (activity instanceof TabActivity) {
                    TabActivity ta2 = (TabActivity) activity;
                    ta2.dispatchGotoFrame(frameAction);
                    return;
                }
                gotoFragmentFrame(frameAction, activity);
                return;
            } else if (frameAction.isRuningInUIThread()) {
                eQAppFrame.gotoFrame(frameAction, uiManager);
            } else {
                eQAppFrame.gotoFrameForNet(frameAction, uiManager);
            }
        }
    }

    /**
     * Closes the Hexin options menu if one exists. Removes the add-tools float dialog for every
     * action except an EQGotoActivityAction with goto-activity id 0; for example, id 3 removes it
     * and id 0 keeps it.
     */
    public static void closeMenuBeforeAction(final EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 46554, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity curAct = MiddlewareProxy.getCurrentActivity2();
        if ((curAct instanceof Hexin) && ((Hexin) curAct).getMenu() != null) {
            ((Hexin) curAct).closeOptionsMenu();
        }
        if (!(action instanceof EQGotoActivityAction) || ((EQGotoActivityAction) action).getmGotoActivityId() != 0) {
            AddToolsFloatDialogHelper.INSTANCE.removeFloatDialog();
        }
    }

    /**
     * Returns the support FragmentManager's factory, installing a MyFragmentFactory the first time
     * and reusing it on later calls; returns null for an activity that is not a FragmentActivity.
     */
    private static FragmentFactory getFragmentFactory(Activity topActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topActivity}, null, changeQuickRedirect, true, 46559, new Class[]{Activity.class}, FragmentFactory.class);
        if (result.isSupported) {
            return (FragmentFactory) result.result;
        }
        if (topActivity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
            if (supportFragmentManager.getFragmentFactory() instanceof MyFragmentFactory) {
                return supportFragmentManager.getFragmentFactory();
            }
            supportFragmentManager.setFragmentFactory(new MyFragmentFactory());
            return supportFragmentManager.getFragmentFactory();
        }
        return null;
    }

    /**
     * Either jumps on the activity's navigation host or opens the frame's named stack; a null
     * action does nothing. The host is cast from UIFrameUtils.getFragmentFromContext, so the
     * activity must hold a NavigationHostFragment.
     */
    public static void gotoFragmentFrame(EQGotoFrameAction action, Activity attachedActivity) {
        if (PatchProxy.proxy(new Object[]{action, attachedActivity}, null, changeQuickRedirect, true, 46557, new Class[]{EQGotoFrameAction.class, Activity.class}, Void.TYPE).isSupported || action == null) {
            return;
        }
        FragmentRequest companionObject = FragmentRequest.instance;
        JumpOperation op = companionObject.newJumpOperation();
        // Arguments are filled before the page-map check, so the childPath set there for an
        // EQGotoPageNaviAction is overwritten by the mapped child path when both apply.
        fillJumpArguments(op.getArgument(), action);
        op.setCustomAnimation(null);
        op.setAttachedActivityPath(ActivityExtKt.getRouterPath(attachedActivity));
        int frameId = action.getGotoFrameId();
        IFinDJumpPageQueueMapping iFinDJumpPageQueueMappingCompanionObject = IFinDJumpPageQueueMapping.INSTANCE;
        // mapped pages open inside their container page, passed on as the child path
        if (iFinDJumpPageQueueMappingCompanionObject.getPageIdMap().containsKey(frameId)) {
            op.getArgument().putString("childPath", RouterUtils.buildRouterUri(frameId));
            // Example: if frame A maps to container B, childPath is the URI of A, while the jump
            // path and the stack lookup below both use B.
            frameId = (Integer) iFinDJumpPageQueueMappingCompanionObject.getPageIdMap().get(frameId);
        }
        op.getPath().add(RouterUtils.buildRouterUri(frameId));
        if (action.getNeedRemovePages() != null) {
            // Pages listed on the action are handed to MiddlewareProxy.openPages before the jump
            // is issued.
            MiddlewareProxy.openPages(action.getNeedRemovePages());
        }
        StackNameMapping stackNameMappingCompanionObject = StackNameMapping.INSTANCE;
        String stackName = (String) stackNameMappingCompanionObject.getStackNames().get(frameId);
        // A separate stack is used only when the frame names one that differs from the current
        // stack; an empty name or the current stack falls through to an immediate jump. Only the
        // stack path stages arguments in the fragment factory.
        if (!TextUtils.isEmpty(stackName) && !stackName.equals(NavigationRepository.INSTANCE.getNavigation(attachedActivity).getCurrentStackName().getValue())) {
            op.setTargetStackName(stackName);
            attachFragmentArguments(attachedActivity, op.getArgument());
            companionObject.newStackOperation().startOrResumeStack(op, (NavigationHostFragment) UIFrameUtils.getFragmentFromContext(attachedActivity));
            return;
        }
        NavigationManager.INSTANCE.jumpImmediately(op, (NavigationHostFragment) UIFrameUtils.getFragmentFromContext(attachedActivity));
    }

    /**
     * 7501 and 7510 both fall through to sendActionCbas, 7504 only marks a back navigation, and
     * every other type reports nothing.
     */
    private static void reportActionStats(EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 46562, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        int actionType = action.getClassType();
        if (actionType != 7501) {
            if (actionType != 7504) {
                if (actionType != 7510) {
                    return;
                }
            } else {
                HexinCBASUtil.markBackNavigation();
                return;
            }
        }
        HexinCBASUtil.sendActionCbas(action);
    }

    /**
     * Writes the action's JSON under action, then the landscape flag, then the param. Later putAll
     * calls overwrite equal keys, so writeToBundle output wins over param arguments, which win
     * over a Bundle value. A null Bundle gets nothing; a null param leaves only the action and
     * landscape entries.
     */
    private static void fillJumpArguments(Bundle arguments, EQAction action) {
        if (PatchProxy.proxy(new Object[]{arguments, action}, null, changeQuickRedirect, true, 46560, new Class[]{Bundle.class, EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQParam param = action.getParam();
        if (arguments == null) {
            return;
        }
        arguments.putString("action", FloatViewJumpManager.Companion.toJson(action));
        UIControllerParamTransfer uIControllerParamTransfer = UIControllerParamTransfer.INSTANCE;
        uIControllerParamTransfer.setLandscape(arguments, action.isLandscape());
        if (param == null) {
            return;
        }
        // Bundle is tested before Parcelable because a Bundle is itself Parcelable. Bundle values
        // merge key by key, while other values go under extra:general; a value that is both
        // Parcelable and Serializable is stored as Parcelable.
        if (param.getValue() instanceof Bundle) {
            arguments.putAll((Bundle) param.getValue());
        } else if (param.getValue() instanceof Parcelable) {
            Bundle temp = new Bundle();
            temp.putParcelable("extra:general", (Parcelable) param.getValue());
            arguments.putAll(temp);
        } else if (param.getValue() instanceof Serializable) {
            Bundle temp2 = new Bundle();
            temp2.putSerializable("extra:general", (Serializable) param.getValue());
            arguments.putAll(temp2);
        }
        if (param.getArguments() != null) {
            arguments.putAll(param.getArguments());
        }
        Bundle paramBundle = new Bundle();
        param.writeToBundle(paramBundle);
        arguments.putAll(paramBundle);
        arguments.putString("param_transfer_id", uIControllerParamTransfer.saveParam(param));
        if (action instanceof EQGotoPageNaviAction) {
            arguments.putString("childPath", RouterUtils.buildRouterUri(((EQGotoPageNaviAction) action).getPageNaviFrameId()));
        }
    }

    /**
     * Stages a non-empty jump Bundle, flagged with extra:arguments_for_restore, in the activity's
     * MyFragmentFactory so the next fragment it creates receives it. A null or empty Bundle, or an
     * activity that is not a FragmentActivity, is ignored.
     */
    private static void attachFragmentArguments(Activity topActivity, Bundle jumpArgument) {
        if (PatchProxy.proxy(new Object[]{topActivity, jumpArgument}, null, changeQuickRedirect, true, 46558, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentFactory manager = getFragmentFactory(topActivity);
        if (manager == null) {
            return;
        }
        if (jumpArgument != null && !jumpArgument.isEmpty() && (manager instanceof MyFragmentFactory)) {
            jumpArgument.putBoolean("extra:arguments_for_restore", true);
            ((MyFragmentFactory) manager).setJumpArgument(jumpArgument);
        }
    }

    /**
     * Recomputes the frame id only for switch type 1 with value type 1 or 21; otherwise the
     * action's own id is returned. The value is cast to EQBasicStockInfo without a check.
     */
    private static int resolveFrameId(EQGotoUnknownFrameAction unknowFrameAction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unknowFrameAction}, null, changeQuickRedirect, true, 46561, new Class[]{EQGotoUnknownFrameAction.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        EQAppFrame appFrame = AppEntryHolder.getAppFrame();
        int frameId = unknowFrameAction.getGotoFrameId();
        if (unknowFrameAction.getSwitchType() == 1) {
            EQParam param = unknowFrameAction.getParam();
            int type = param.getValueType();
            if (type == 1 || type == 21) {
                EQBasicStockInfo basicStockInfo = (EQBasicStockInfo) param.getValue();
                String marketType = MiddlewareProxy.getMarketId(basicStockInfo.mStockCode);
                // A code beginning with 801 whose market is null or empty gets market 104; codes
                // with other prefixes keep the null or empty market.
                if ((marketType == null || "".equals(marketType)) && basicStockInfo.mStockCode.startsWith("801")) {
                    marketType = "104";
                }
                // The market is written onto the stock info even when no frame switch manager
                // exists, so the action carries it into the later jump.
                basicStockInfo.mMarket = marketType;
                EQFrameSwitchManager frameSwitchManager = appFrame.getFrameSwitchManager();
                if (frameSwitchManager != null) {
                    frameId = frameSwitchManager.resolveFrameId(frameId, marketType);
                }
            }
        }
        return frameId;
    }

    /**
     * -1 matches none of the dispatch branches in executeAction.
     */
    @Override
    public int getClassType() {
        return -1;
    }
}
