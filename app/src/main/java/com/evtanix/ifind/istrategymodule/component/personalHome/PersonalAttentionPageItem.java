/*
 * Binds one author row of a follow list and lets the user follow or unfollow that author from it.
 * onFinishInflate builds the two request URL templates and finds the child views; setValue then
 * fills the row from a PersonalAttentionPageItemBean and wires the follow button. A button click
 * sends a POST through EQHttpManager with this item as the callback. NotifyHttpFinish routes the
 * reply by request id to handleAttentionResponse, which on errno "0" calls updateAttentionState to
 * store the new state, notify the listener and relabel the button. A tap on the row itself opens
 * the author's home page unless the bean's flags forbid it.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class PersonalAttentionPageItem extends RelativeLayout implements View.OnClickListener, IHttpNofity {
    //本人关注了 个人作者的状态数据
    private static final String FLAG_ATTENTIVE = "1";
    /**
     * FLAG_ATTENTIVE and this constant both hold "1". setValue compares bbcAccessFlag with
     * FLAG_ATTENTIVE and attentionState with FLAG_NOTICED, and the click handler compares
     * attentionState with FLAG_ATTENTIVE, so the two constants give the same result in every check
     * here.
     */
    private static final String FLAG_NOTICED = "1";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appended to each page URL and filled by String.format with the author's userId, so id 123
     * yields a URL ending in ifind_id=123.
     */
    private final String ifindIdFormat = "ifind_id=%s";

    private String addNoticeUrl;
    private String delNoticeUrl;
    private CircleImageView headIcon;
    private TextView nameView;
    private ImageView authPersonView;
    private TextView fansView;
    private TextView strategyNumView;
    private Button attentionButton;

    private PersonalAttentionPageItemBean itemBean;
    private String fansNumFormat;
    private String strategyNumFormat;
    private OnPersonAttentionChangeListener attentionListener;

    /**
     * Ids returned by EQHttpManager.sendPost for the latest follow and unfollow requests;
     * NotifyHttpFinish compares each reply's index against them to tell which kind of reply
     * arrived.
     */
    private int addRequestId;
    private int delRequestId;
    /**
     * The row the last follow or unfollow request was sent for; its reply updates this row even
     * when the view has been rebound to another author meanwhile.
     */
    private PersonalAttentionPageItemBean requestBean;
    /**
     * When true, setValue does not make the follow button visible for a BBC row, and onClick
     * ignores row taps.
     */
    private boolean isFans = false;
    /**
     * Row index in the list, set by setValue; -1 means none and suppresses the click statistic in
     * onClick.
     */
    private int position = -1;

    public void setIsFans(boolean isFans){
        this.isFans = isFans;
    }

    public PersonalAttentionPageItem(Context context) {
        this(context,null);
    }

    public PersonalAttentionPageItem(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public void setOnAttentionChangeListener(OnPersonAttentionChangeListener listener){
        attentionListener = listener;
    }


    /**
     * Must run before setValue, which uses the views and URL templates found here. Registering the
     * item as its own click listener routes row taps to onClick.
     */
    @Override
    public void onFinishInflate() {
        // When the PatchProxy guard reports the call as handled, the method returns without
        // running its own body; other methods below open with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        addNoticeUrl = PublicInterface.getPageUrl("istrategy_add_notice") + ifindIdFormat;
        delNoticeUrl = PublicInterface.getPageUrl("istrategy_del_notice") + ifindIdFormat;
        fansNumFormat = getResources().getString(R.string.personal_fans_num);
        strategyNumFormat = getResources().getString(R.string.personal_istrategy_num);
        headIcon = (CircleImageView) findViewById(R.id.mImg_HeadIcon);
        nameView = (TextView) findViewById(R.id.mTv_Name);
        authPersonView = (ImageView) findViewById(R.id.mImg_thsftAuthPerson);
        fansView = (TextView) findViewById(R.id.mTv_fans);
        strategyNumView = (TextView) findViewById(R.id.mTv_strategyNum);
        attentionButton = (Button) findViewById(R.id.mBtn_attention);
        //添加默认点击监听
        this.setOnClickListener(this);
    }

    /**
     * This item supplies no request body, parse result or control object; it reacts to replies
     * only in NotifyHttpFinish.
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    /**
     * The id of the last add request goes to handleAttentionResponse with isAdd true, the last
     * delete id goes there with false, and any other index is ignored. The reply object is cast to
     * String.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67385, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(nIndex == addRequestId){
            handleAttentionResponse((String)ret,true);
        }else if(nIndex == delRequestId){
            handleAttentionResponse((String)ret,false);
        }
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Binds the bean and list position to this row; a null bean leaves the row unchanged. Each
     * field is written only when its holder and value are non-null, so a missing field keeps
     * whatever the recycled view showed before.
     */
    public void setValue(PersonalAttentionPageItemBean personalAttentionPageItemBean, int curPosition){
        if (PatchProxy.proxy(new Object[]{personalAttentionPageItemBean, new Integer(curPosition)}, this, changeQuickRedirect, false, 67383, new Class[]{PersonalAttentionPageItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(personalAttentionPageItemBean == null){
            return;
        }
        position = curPosition;
        itemBean = personalAttentionPageItemBean;

        // A BBC flag of "1" shows the badge and the follow button only for a row that has a user
        // id while isFans is false; any other flag value hides both.
        if(itemBean.bbcAccessFlag!= null && itemBean.bbcAccessFlag.value !=null && itemBean.bbcAccessFlag.value.equals(FLAG_ATTENTIVE)){
            if (itemBean.userId != null && itemBean.userId.value != null && !isFans){
                authPersonView.setVisibility(View.VISIBLE);
                attentionButton.setVisibility(View.VISIBLE);
                // The listener reads the itemBean field at click time, so it acts on whichever
                // bean is bound then. Cancelling both pending requests first keeps at most one
                // request in flight, and requestBean records which row its reply belongs to.
                attentionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67389, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EQHttpManager.cancelHttpRequest(addRequestId);
                        EQHttpManager.cancelHttpRequest(delRequestId);
                        requestBean = itemBean;
                        // The current state picks the request: "1" sends an unfollow, any other
                        // value a follow. attentionState and its value must be non-null here.
                        if(itemBean.attentionState.value.equals(FLAG_ATTENTIVE)){
                            //取消关注这个人,直接调用接口,取消关注成功后request 里面自动调用 updateAttentionState 更新状态
                            String delCurPageURL = String.format(delNoticeUrl, itemBean.userId.value);
                            EQHttpReqContent httpReqContent = new EQHttpReqContent("istrategy_personal_attention_person", delCurPageURL);
                            // The post carries no extra body and a timeout argument of 5000; the
                            // reply comes back through NotifyHttpFinish, which matches it against
                            // the id stored here.
                            delRequestId = EQHttpManager.sendPost(httpReqContent, null, 5000, PublicInterface.getCurrentPageUrl(),PersonalAttentionPageItem.this);
                        }else {
                            //关注这个人
                            String addCurPageURL = String.format(addNoticeUrl, itemBean.userId.value);
                            EQHttpReqContent httpReqContent = new EQHttpReqContent("istrategy_add_notice",addCurPageURL);
                            addRequestId = EQHttpManager.sendPost(httpReqContent,null,5000,PublicInterface.getCurrentPageUrl(),PersonalAttentionPageItem.this);
                        }
                    }
                });
            }
        }else {
            authPersonView.setVisibility(View.GONE);
            attentionButton.setVisibility(View.GONE);
        }

        if(itemBean.headUrl != null && itemBean.headUrl.value != null){
            headIcon.setImageDownloadUrl(itemBean.headUrl.value);
        }
        if(itemBean.nameField != null && itemBean.nameField.value != null){
            nameView.setText(itemBean.nameField.value);
        }
        if(itemBean.fansCount != null && itemBean.fansCount.value != null){
            String fans = String.format(fansNumFormat,itemBean.fansCount.value);
            fansView.setText(fans);
        }
        if(itemBean.strategyCount != null && itemBean.strategyCount.value != null){
            String strategyNum = String.format(strategyNumFormat, itemBean.strategyCount.value);
            strategyNumView.setText(strategyNum);
        }
        // The label follows attentionState: "1" shows the followed text, any other value the
        // follow text.
        if(itemBean.attentionState != null && itemBean.attentionState.value != null ){
            if(itemBean.attentionState.value.equals(FLAG_NOTICED)){
                attentionButton.setText(getResources().getString(R.string.personal_noticed));
            }else {
                attentionButton.setText(getResources().getString(R.string.personal_notice));
            }
        }
    }

    /**
     * Stores the new state in the bean the request was sent for, so the next click sends the
     * opposite request, notifies the listener with that author's id (null if unknown), and sets the
     * button text while the view still shows that author.
     */
    private void updateAttentionState(String state){
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 67384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String personId = null;
        if(requestBean != null && requestBean.userId != null){
            personId = requestBean.userId.value;
        }
        if(requestBean != null && requestBean.attentionState !=null){
            requestBean.attentionState.value = state;
        }
        if(attentionListener != null){
            // The listener receives true only for state "1", so an unfollow reply reports false.
            attentionListener.onAttentionChanged(personId, state.equals(FLAG_ATTENTIVE));
        }
        // A view rebound to another author meanwhile keeps that author's button text.
        if(requestBean != itemBean){
            return;
        }
        if(state.equals(FLAG_ATTENTIVE)){
            attentionButton.setText(getResources().getString(R.string.personal_noticed));
        }else {
            attentionButton.setText(getResources().getString(R.string.personal_notice));
        }
    }

    /**
     * A null reply is ignored. errno starts as "1", so text that cannot be parsed counts as
     * failure, while optString turns a missing errno into "" and a missing error into null. Only
     * errno "0" changes state: an add reply stores "1", a delete reply "0". Any error text is
     * shown as a toast, even when errno is "0".
     */
    private void handleAttentionResponse(String result,boolean isAdd){
        if (PatchProxy.proxy(new Object[]{result, new Byte(isAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67386, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(result == null){
            return;
        }
        String errorMsg = null;
        String errno = "1";
        try {
            JSONObject object = new JSONObject(result);
            errno = object.optString("errno","");
            errorMsg = object.optString("error",null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(errno.equals("0")){//服务器返回成功才自动更新界面按钮状态
            if(isAdd){
                updateAttentionState(FLAG_NOTICED);
            }else {
                updateAttentionState("0");
            }
        }
        if(errorMsg != null){
            ToastUtil.showTextToastOnMain(getContext(),errorMsg,500);
        }

    }

    /**
     * Handles taps on the row itself; rows in fans mode do nothing. With a position set, the
     * statistic appends position + 1, so row 0 is reported with suffix ".1".
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67388, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(isFans){
            return;
        }
        int id = v.getId();

        //cbas统计,position!=-1时打点
        if (position != -1) {
            PublicInterface.sendCbasJump("guanzhuderen" + "." + (position + 1), -1);
        }

        // Only a view whose id is R.id.mContainer opens the home page. The checks below stop with
        // a toast on a BBC flag other than "1" or a blacklist flag of "1", and a null flag holder
        // skips its check.
        if(id == R.id.mContainer){
            //判断是否为 投研的 BBC 入驻用户 ,只用BBC入驻用户才可以查看 用户主页
            if(itemBean != null && itemBean.bbcAccessFlag != null){
                if(!"1".equals(itemBean.bbcAccessFlag.value)){
                    ToastManager.showShortActivityToast("非投研BBC入驻用户，不能查看个人主页");
                    return;
                }
            }
            //判断是否被加入黑名单
            if (itemBean != null && itemBean.blacklistFlag != null){
                if ("1".equals(itemBean.blacklistFlag.value)){
                    ToastManager.showShortActivityToast("该用户已被列入黑名单，不能查看个人主页");
                    return;
                }
            }

            if(itemBean != null && itemBean.userId != null){
                openPersonalHome(itemBean.userId.value);
            }
        }
    }

    /**
     * Dispatches a goto-frame action through PublicInterface, with the author id as the action's
     * parameter.
     */
    private void openPersonalHome(String ifindid){
        if (PatchProxy.proxy(new Object[]{ifindid}, this, changeQuickRedirect, false, 67387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 10079, false);
        action.setParam(new EQParam(0, ifindid));
        PublicInterface.dispatchAction(action);
    }


    /**
     * Public holders read by setValue; in this class only attentionState.value is written, by
     * updateAttentionState. Every field starts as a holder with value "", so the holder null
     * checks pass on a fresh bean and "" never matches the flag "1".
     */
    public static class PersonalAttentionPageItemBean{
        public PersonalAttentionPageItemBeanInner userId = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner extraInfo = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner nameField = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner headUrl = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner fansCount = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner extraField1 = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner strategyCount = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner extraField2 = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner attentionState = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner bbcAccessFlag = new PersonalAttentionPageItemBeanInner();
        public PersonalAttentionPageItemBeanInner blacklistFlag = new PersonalAttentionPageItemBeanInner(); //黑名单标记

    }

    /**
     * Holds a value and an extra string, both starting as ""; the package-private constructor
     * limits creation to this package.
     */
    public static class PersonalAttentionPageItemBeanInner{
        PersonalAttentionPageItemBeanInner(){}

        public String value="";
        public String extra="";
    }
}
