/*
 * Shows a horizontal list of company executives and turns a tap on one into a chat, add-friend,
 * activation, re-login or hotline step, depending on login and messaging state. onFinishInflate
 * sets up the list and starts an asynchronous session check that fills loggedIn. initData later
 * supplies the beans, and updateImage swaps in the current user's avatar. Each tap goes through
 * handleItemClick, which queries the "supercall" module through HxModuleManager and then either
 * opens a page via PublicInterface.jumpToSpecialPage or shows one of four CustomDialogs kept in
 * fields. initData must come after inflation, because it uses the RecyclerView found there.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter;
import com.evtanix.hexinuilib.component.listview.BaseViewHolder;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.CompanyExeBean;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.callback.SuperCallLoginListener;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the framework Component and as the click listener of its own adapter, so taps on
 * list rows come back to onItemClick.
 */
public class PersonCompanyExeContainer extends LinearLayout implements Component, BaseRecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "PersonCompanyExeContain";
    private RecyclerView recyclerView;
    /**
     * Holds the list last passed to initData; click handlers index into it by adapter position, so
     * it must match what the adapter shows.
     */
    private List<CompanyExeBean> beans;
    private CompanyExeAdapter adapter;
    /**
     * Each dialog field keeps the most recent instance of its kind, so a show call can check
     * whether one is already on screen before building another.
     */
    private CustomDialog addFriendDialog;
    private CustomDialog noSignDialog;
    private CustomDialog signFailedDialog;
    private CustomDialog powerDialog;
    /**
     * Created once on the first re-login and reused for every later attempt.
     */
    private CustomDialog loadingDialog;
    /**
     * Starts false, so any tap before checkSession's callback runs shows the hotline dialog
     * instead of the messaging flow.
     */
    private boolean loggedIn = false;

    public PersonCompanyExeContainer(Context context) {
        super(context);
    }

    public PersonCompanyExeContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonCompanyExeContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public int OnNotifyProcess(String s) {
        // Returns 0 for every notification string; the view's state comes from initData and
        // checkSession rather than from runtime notifications.
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }


    /**
     * Needs onFinishInflate to have run, since it sets the adapter on the RecyclerView found
     * there.
     */
    public void initData(List<CompanyExeBean> data) {
        beans = data;
        // The first call creates the adapter with the item layout and registers this view for
        // clicks. Later calls keep that adapter and only hand it the new list.
        if (adapter == null) {
            adapter = new CompanyExeAdapter(getContext(), data, R.layout.ifind_layout_person_exe_item);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            // beans has already been replaced above, so click positions resolve against the same
            // list the adapter now shows.
            adapter.myNotifyDataSetChanged(data);
        }
    }

    /**
     * Wires the list and starts the session check as soon as the child views exist, before any
     * data arrives.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.ifind_id_exe_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the executives scroll side by side in one row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The check is asynchronous: loggedIn only changes when the auth callback fires.
        checkSession();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        handleItemClick(position);
    }


    /**
     * Checks run in a fixed order: app login, then the supercall review flag, then the supercall
     * login, then whether the row is the current user, and last friendship. The first check that
     * fails picks the dialog shown.
     */
    private void handleItemClick(final int position) {
        if (loggedIn) {
            // Asks the supercall module for its review state. A false result leads to the
            // activation dialog.
            ModuleEvent isLookEvent = new ModuleEvent(41, "supercall_isreview");
            boolean isLook = (boolean) HxModuleManager.getInstance().getResult("supercall", isLookEvent);

            // Reuses the same event object with a new parameter to ask the second question,
            // whether the supercall side is logged in.
            isLookEvent.setParam("supercall_islogin");
            boolean logined = (boolean) HxModuleManager.getInstance().getResult("supercall", isLookEvent);
            if (!isLook) {
                showNoSignDialog(position);
            } else if (!logined) {
                showSignFailedDialog(position);
            } else {
                // Tapping one's own entry opens the special page with no parameters instead of a
                // chat.
                if (PublicInterface.getUserId().equals(beans.get(position).getUserid())) {
                    PublicInterface.jumpToSpecialPage(null);
                } else {
                    // Builds a fresh event carrying the tapped user's id to ask whether that user
                    // is already a friend.
                    isLookEvent = new ModuleEvent(40, beans.get(position).getUserid());
                    boolean isFriend = (boolean) HxModuleManager.getInstance().getResult("supercall", isLookEvent);
                    if (!isFriend) {
                        showAddFriendDialog(position);
                    } else {
                        goToChat(position);
                    }

                }
            }
        } else {
            showPowerDialog();
        }
    }

    /**
     * Each jump helper builds an EQParam with the same id 224 and a map whose "go_type" entry
     * selects the action. This one passes the target's user id as a plain string.
     */
    private void goToChat(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("go_type", "type_go_to_chat");
        map.put("go_type_user_id", beans.get(position).getUserid());
        EQParam eqParam = new EQParam(224, map);
        PublicInterface.jumpToSpecialPage(eqParam);
    }

    /**
     * Unlike goToChat, this passes an IMFriendItem whose desid is the tapped user's id.
     */
    private void goToAddFriend(int position) {
        IMFriendItem user = new IMFriendItem();
        user.setDesid(beans.get(position).getUserid());
        Map<String, Object> map = new HashMap<>();
        map.put("go_type", "type_go_to_add_friend");
        map.put("user", user);
        EQParam eqParam = new EQParam(224, map);
        PublicInterface.jumpToSpecialPage(eqParam);
    }

    /**
     * Same payload shape as goToAddFriend; only the "go_type" value differs.
     */
    private void goToActive(int position) {
        IMFriendItem user = new IMFriendItem();
        user.setDesid(beans.get(position).getUserid());
        Map<String, Object> map = new HashMap<>();
        map.put("go_type", "type_go_to_active");
        map.put("user", user);
        EQParam eqParam = new EQParam(224, map);
        PublicInterface.jumpToSpecialPage(eqParam);
    }

    /**
     * Shows a progress dialog while the "ifind" module carries out the login event, then reacts in
     * the listener.
     */
    private void reLogin(final Context context, final int position) {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createProgressDialog(context, HXProgressDeal.STYLE_PROGRESS, null);
        }
        loadingDialog.show();
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102, new SuperCallLoginListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                loadingDialog.dismiss();
                // On success the whole tap check runs again for the same position, so the user
                // lands on whatever step now applies.
                handleItemClick(position);
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                // On failure the sign-failed dialog appears again, and its re-sign button can
                // start another attempt.
                showSignFailedDialog(position);
            }
        }));
    }

    /**
     * Requests the "sessionid" value. A present, non-null value sets loggedIn to true; a missing
     * key or null value sets it to false.
     */
    private void checkSession() {
        PublicInterface.requestAuth("sessionid", new AuthListener() {
            @Override
            public void authRet(boolean b, Map<String, Object> map) {
                // A null map leaves loggedIn unchanged, so it stays false unless an earlier
                // callback set it.
                if (map != null) {
                    if (map.containsKey("sessionid")) {
                        // Only a non-null session id counts as logged in
                        if (map.get("sessionid") == null) {
                            loggedIn = false;
                        } else {
                            loggedIn = true;
                        }
                    } else {
                        loggedIn = false;
                    }
                }


            }
        });
    }

    /**
     * Offers activation: OK calls goToActive for the tapped row, and cancel only closes the
     * dialog.
     */
    private void showNoSignDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(ResFinder.getStringResource(getContext(), R.string.dialog_msg_supercall_no_sign));
        builder.setMessageGravity(Gravity.CENTER);
        builder.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        builder.setNeutralButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                goToActive(position);
            }
        });
        // A new builder is made on every call, but a dialog is only created and shown when none
        // exists or the last one is no longer showing. Repeated taps therefore never stack copies,
        // and the dialog cannot be closed by touching outside it.
        if (noSignDialog == null) {
            noSignDialog = builder.create();
            noSignDialog.show();
            noSignDialog.setCanceledOnTouchOutside(false);
        } else {
            // While the previous dialog is still visible, the call does nothing, so a later tap's
            // position is not used until that dialog closes.
            if (!noSignDialog.isShowing()) {
                noSignDialog = builder.create();
                noSignDialog.show();
                noSignDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Uses the same show-once pattern as showNoSignDialog, with a title added and a re-sign
     * action.
     */
    private void showSignFailedDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(ResFinder.getStringResource(getContext(), R.string.dialog_title_tishi));
        builder.setMessage(ResFinder.getStringResource(getContext(), R.string.dialog_msg_supercall_sign_failed));
        builder.setMessageGravity(Gravity.CENTER);
        builder.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        // The re-sign button starts reLogin with the position captured for this dialog.
        builder.setNeutralButtonRes(R.string.dialog_msg_resign, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                reLogin(getContext(), position);
            }
        });
        if (signFailedDialog == null) {
            signFailedDialog = builder.create();
            signFailedDialog.show();
            signFailedDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!signFailedDialog.isShowing()) {
                signFailedDialog = builder.create();
                signFailedDialog.show();
                signFailedDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    public void showAddFriendDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(ResFinder.getStringResource(getContext(), R.string.dialog_msg_add_friend));
        builder.setMessageGravity(Gravity.CENTER);
        builder.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        builder.setNeutralButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                goToAddFriend(position);
            }
        });
        if (addFriendDialog == null) {
            addFriendDialog = builder.create();
            addFriendDialog.show();
            addFriendDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!addFriendDialog.isShowing()) {
                addFriendDialog = builder.create();
                addFriendDialog.show();
                addFriendDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Shown when the app session is not logged in. It offers the service hotline as a single list
     * item plus a grey cancel button.
     */
    public void showPowerDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(ResFinder.getStringResource(getContext(), R.string.dialog_title_tishi));
        builder.setMessage(ResFinder.getStringResource(getContext(), R.string.optional_index_call_service_ex));
        builder.setNegativeColorHex("#8e8e8e");
        // The item text fills the hotline's display form into the string resource, while the click
        // below dials a separately fetched call form.
        builder.setItems(new String[]{String.format(ResFinder.getStringResource(getContext(), R.string.optional_index_call_number), GlobalAppInfoManager.Companion.getInstance().getHotlineShow())}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int index) {
                // The tapped index is not read, because there is only one item; the dial string is
                // the call number formatted into its own template.
                String ridas = ResFinder.getStringResource(getContext(), R.string.optional_index_call_number_phone);
                String hotCall = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
                HexinUtils.dialPhone(PublicInterface.getCurrentActivity(), String.format(ridas, hotCall));
            }
        });

        builder.setNegativeButton(ResFinder.getStringResource(getContext(), R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        if (powerDialog == null) {
            powerDialog = builder.create();
            powerDialog.show();
            powerDialog.setCanceledOnTouchOutside(false);
        } else {
            if (!powerDialog.isShowing()) {
                powerDialog = builder.create();
                powerDialog.show();
                powerDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Sets the given URL as the avatar on every bean whose user id equals the current user's id,
     * skipping beans where either id is null.
     */
    public void updateImage(String s) {
        List<CompanyExeBean> data = new ArrayList<CompanyExeBean>();
        // A null or empty list does nothing, so no adapter refresh happens before initData has
        // supplied rows.
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                CompanyExeBean bean = beans.get(i);
                String uid = bean.getUserid();
                if (uid != null && PublicInterface.getUserId() != null) {
                    if (uid.equals(PublicInterface.getUserId())) {
                        // Changes the shared bean objects in place, so beans itself also holds the
                        // new URL.
                        bean.setImgUrl(s);
                    }
                }
                data.add(bean);
            }
            // Passes a new list that holds the same bean objects, in the same order, to the
            // adapter.
            adapter.myNotifyDataSetChanged(data);
        }
    }

    /**
     * Inner class, so it could reach the container. It binds each bean into the item layout given
     * at construction.
     */
    public class CompanyExeAdapter extends BaseRecyclerViewAdapter<CompanyExeBean> {

        private Context context = null;

        public CompanyExeAdapter(Context context, List<CompanyExeBean> datas, int layoutId) {
            super(context, datas, layoutId);
            this.context = context;
        }

        /**
         * Fills one row: the avatar view gets the image URL, and the two text views get the
         * executive's name and position.
         */
        @Override
        public void bindData(final BaseViewHolder holder, final CompanyExeBean item, int position) {
            final HexinImageView img = (CircleImageView) holder.getView(R.id.ifind_id_exe_img);
            TextView name = (TextView) holder.getView(R.id.ifind_id_exe_name);
            TextView pos = (TextView) holder.getView(R.id.ifind_id_exe_position);

            img.setImageDownloadUrl(item.getImgUrl());
            name.setText(item.getExeName());
            pos.setText(item.getPosition());

        }
    }
}
