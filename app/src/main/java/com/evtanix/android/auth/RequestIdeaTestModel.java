/*
 * Fetches the user's idea through XferNetService and picks what RequestIdeaTestRemindViewInterface
 * shows. requestUserIdea sends the request, and its callback adds the subscription to a
 * CompositeDisposable that disposeSubscriptions clears. A reply with a complete idea stores userId
 * in shared preferences. An incomplete reply, or an error while the network is up, goes to
 * showIdeaTestPrompt. Through firstTime, the first prompt opens the idea test directly and later
 * prompts only show the reminder view.
 */
package com.evtanix.android.auth;

import android.text.TextUtils;

import com.evtanix.android.component.stockpool.RequestIdeaTestRemindViewInterface;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.UserIdea;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RequestIdeaTestModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String userId;

    private RequestIdeaTestRemindViewInterface ideaTestRemindView;
    /**
     * Held per instance, so each new model opens the idea test again on its first prompt.
     */
    private boolean firstTime = true;
    /**
     * Once a CompositeDisposable is disposed it also disposes anything added later, so a request
     * made after disposeSubscriptions is cancelled as soon as it subscribes.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Shared-preference file and key under which the user id is saved after a complete idea comes
     * back.
     */
    public static String SP_NAME = "stockpool_request_idea_test_success_useridea_spname";
    public static String SP_KEY_USER_ID = "userId";

    public RequestIdeaTestModel(String userId, RequestIdeaTestRemindViewInterface ideaTestRemindView) {
        this.userId = userId;
        this.ideaTestRemindView = ideaTestRemindView;
    }

    private void showIdeaTestPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call opens the test and clears the flag, so every later call shows the
        // reminder view instead.
        if (firstTime) {
            ideaTestRemindView.openUserIdeaTest();
            firstTime = false;
        } else {
            ideaTestRemindView.showIdeaTestRemindView();
        }
    }

    public void disposeSubscriptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels pending requests so their replies no longer reach ideaTestRemindView.
        disposables.dispose();
    }

    public void requestUserIdea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        XferNetService.getUserIdea(userId, new MessageRxCallback<UserIdea>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showError(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2395, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.showError(code, msg);
                // An error while the network is up counts as having no idea yet and shows the
                // prompt; with no network the network error view is shown instead.
                if (CommonUtils.isNetworkAvailable(HexinApplication.getHxApplication())) {
                    RequestIdeaTestModel.this.showIdeaTestPrompt();
                } else {
                    RequestIdeaTestModel.this.ideaTestRemindView.showNetworkErrorView();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 2396, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSubscribe(disposable);
                // Tracked so that disposeSubscriptions can cancel this request.
                RequestIdeaTestModel.this.disposables.add(disposable);
            }

            @Override
            public void onData(UserIdea userIdea) {
                if (PatchProxy.proxy(new Object[]{userIdea}, this, changeQuickRedirect, false, 2394, new Class[]{UserIdea.class}, Void.TYPE).isSupported) {
                    return;
                }
                // code, name and idea must all be non-empty; if any of them is empty the user is
                // sent to the prompt.
                if (!TextUtils.isEmpty(userIdea.code) && !TextUtils.isEmpty(userIdea.name) && !TextUtils.isEmpty(userIdea.idea)) {
                    RequestIdeaTestModel.this.ideaTestRemindView.showNetworkErrorView();
                    // Records which user already has a complete idea.
                    SPUtils.commitStringDefault(RequestIdeaTestModel.SP_NAME, RequestIdeaTestModel.SP_KEY_USER_ID, RequestIdeaTestModel.this.userId);
                } else {
                    RequestIdeaTestModel.this.showIdeaTestPrompt();
                }
            }
        });
    }
}
