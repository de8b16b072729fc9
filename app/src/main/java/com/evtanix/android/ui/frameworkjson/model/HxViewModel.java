/*
 * Wraps one parsed JsonViewModel node as a runtime component. buildViewModel picks the model class
 * named in the JSON, or this base class, and the buildView and buildViewItem methods create the
 * IViewItem named by the node's view section by reflection, bind it back to this model and keep
 * the built view weakly. request reads the net section's request type and calls tcpRequest or
 * httpRequest. Each of those starts a request whose receiver is first given any cached answer
 * through dealCache and later calls onUpdateUI here, which stores the data and passes it to the
 * page's OnPageDataUpdate. IComponent lifecycle and parameter calls are forwarded to the current
 * view item, and many methods first let PatchProxy take the call over.
 */
package com.evtanix.android.ui.frameworkjson.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.frameworkjson.handler.HttpDataReceiver;
import com.evtanix.android.ui.frameworkjson.handler.TcpDataReceiver;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.android.ui.frameworkjson.page.IComponent;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.ctrl.service.RequestConfigParser;
import com.evtanix.request.imp.HttpRequest;
import com.evtanix.request.imp.TCPRequest;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HxViewModel implements IModel, IModel.OnUpdateDataListener, IComponent{
    /**
     * Read by every PatchProxy.isSupport guard in this class; when a guard reports support, the
     * method returns whatever PatchProxy dispatches and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by addSubListViewModel, so it stays null until the first non-null child is
     * added; setSubListViewModel can replace it, including with null.
     */
    private List<HxViewModel> subListViewModel;
    protected JsonViewModel jsonModel;
    /**
     * The item from the latest successful buildView or buildViewItem call; each success replaces
     * it, a failed build keeps the previous one, and the IComponent callbacks below go to it.
     */
    protected  IViewItem viewItem;
    protected LinkedTreeMap<String,Object> ext;
    /**
     * Held weakly so the model does not keep a view alive; only the two buildView variants that
     * build a view set it, and getRealView, getContext and findRealViewById all read from it.
     */
    protected WeakReference<View> lastView; //记录上一次的view
    /**
     * Weak as well: the page must keep its own strong reference to the updater, or dealOnUpdateUI
     * quietly stops reaching it once it is collected.
     */
    protected WeakReference<OnPageDataUpdate> pageDataUpdater;

    //当前这个view的数据还有网络请求
    protected NetWorkClinet netWorkClinet;
    /**
     * The HTTP request started by httpRequest; the TCP request is stored in netWorkClinet instead,
     * which is why stopRequest checks both fields.
     */
    protected IRequest iRequest;
    /**
     * setMoreAction ignores null, so once an action is stored it cannot be cleared through the
     * setter.
     */
    protected EQAction moreAction;
    /**
     * The last data passed to dealOnUpdateUI; it is written before the page is told, so the page's
     * updateUI already sees it through getData.
     */
    private BaseDataModel data;
    /**
     * Starts as the JSON node's expanded value in setJsonModel and then changes only through
     * setExpanded, without writing back to the JSON model.
     */
    protected boolean expanded;

    /**
     * Creates the class named by json's className through its no-argument constructor, or a plain
     * HxViewModel when the name is null or empty, then attaches json. Any exception while loading,
     * creating or casting the class is printed and the method returns null, so callers must handle
     * a null model.
     */
    public static HxViewModel buildViewModel(JsonViewModel json){
        if(PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 44398, new Class[]{JsonViewModel.class}, HxViewModel.class)){
            return (HxViewModel) PatchProxy.accessDispatch(new Object[]{json}, null,changeQuickRedirect, true, 44398, new Class[]{JsonViewModel.class}, HxViewModel.class);
        }
        String className = json.getClassName();
        if(className == null || className.isEmpty()){
            HxViewModel model = new HxViewModel();
            model.setJsonModel(json);
            return model;
        }
        try {
            Class<?> clazz = Class.forName(className);
            // The named class needs an accessible no-argument constructor and must extend
            // HxViewModel; otherwise the cast or newInstance throws and the catch below returns
            // null.
            HxViewModel model = (HxViewModel) clazz.newInstance();
            model.setJsonModel(json);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPageDataUpdater(OnPageDataUpdate pageDataUpdater) {
        if(PatchProxy.isSupport(new Object[]{pageDataUpdater}, this, changeQuickRedirect, false, 44399, new Class[]{OnPageDataUpdate.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{pageDataUpdater}, this, changeQuickRedirect, false, 44399, new Class[]{OnPageDataUpdate.class}, Void.TYPE);
            return;
        }
        // A new WeakReference is made on every call, so passing null here leaves an empty
        // reference that dealOnUpdateUI skips.
        this.pageDataUpdater=new WeakReference<>(pageDataUpdater);
    }

    //获取view的class类名
    public String getViewClass(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44400, new Class[0], String.class)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 44400, new Class[0], String.class);
        }
        return jsonModel.getView().getClassName();
    }

    //群组
    public String getGroupClass(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44401, new Class[0], String.class)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 44401, new Class[0], String.class);
        }
        return jsonModel.getView().getGroupClass();
    }

    public LinkedTreeMap<String, Object> getExt(){
         return ext;
    }

    /**
     * Returns null both when no ext map has been set and when the key is absent, so callers cannot
     * tell those cases apart.
     */
    public Object getExtValue(String key){
        if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 44402, new Class[]{String.class}, Object.class)){
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 44402, new Class[]{String.class}, Object.class);
        }
        if(ext==null){
            return null;
        }
        return ext.get(key);
    }

    public void setExt(LinkedTreeMap<String, Object> ext){
        this.ext=ext;
    }

    /**
     * Reads the view section's own ext map, which is separate from this model's ext field; returns
     * null when either the JSON model or its view is missing.
     */
    public Object getViewExtValue(String key){
        if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 44403, new Class[]{String.class}, Object.class)){
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 44403, new Class[]{String.class}, Object.class);
        }
        if(jsonModel==null||jsonModel.getView()==null){
            return null;
        }
        return jsonModel.getView().getExtValue(key);
    }


    public JsonViewModel getJsonModel() {
        return jsonModel;
    }

    /**
     * Also resets expanded to the JSON default, so calling this again discards any change made
     * with setExpanded.
     */
    public void setJsonModel(JsonViewModel jsonModel) {
        this.jsonModel = jsonModel;
        this.expanded = jsonModel.expanded;
    }

    /**
     * Null before any view has been built, and again once the weakly held view has been garbage
     * collected.
     */
    public View getRealView(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44405, new Class[0], View.class)){
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 44405, new Class[0], View.class);
        }
        if(lastView==null){
            return null;
        }
        return lastView.get();
    }

    /**
     * Takes a resource entry name such as "title", not a numeric id, looks it up with
     * getIdentifier under type "id" in the app's own package, then searches inside the last built
     * view.
     */
    public View findRealViewById(String id){
        if(PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 44406, new Class[]{String.class}, View.class)){
            return (View) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 44406, new Class[]{String.class}, View.class);
        }
        if(lastView==null||getContext()==null){
            return null;
        }
        String pkgName=getContext().getPackageName();
        int rid=getContext().getResources().getIdentifier(id,"id",pkgName);
        return lastView.get().findViewById(rid);
    }

    /**
     * Comes from the last built view rather than being stored, so it is null until buildView
     * succeeds.
     */
    public Context getContext(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44416, new Class[0], Context.class)){
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 44416, new Class[0], Context.class);
        }
        return getRealView()==null?null:getRealView().getContext();
    }

    public BaseDataModel getData() {
        return data;
    }

    public void setData(BaseDataModel data) {
        this.data = data;
    }

    /**
     * Uses rootView's context and index 0; the four-argument buildView does the work.
     */
    public View buildView(View rootView, BasePage basePage) {
        if(PatchProxy.isSupport(new Object[]{rootView, basePage}, this, changeQuickRedirect, false, 44407, new Class[]{View.class, BasePage.class}, View.class)){
            return (View) PatchProxy.accessDispatch(new Object[]{rootView, basePage}, this, changeQuickRedirect, false, 44407, new Class[]{View.class, BasePage.class}, View.class);
        }
        return buildView(rootView.getContext(), rootView, basePage);
    }

    public View buildView(Context context, View rootView, BasePage basePage) {
        if(PatchProxy.isSupport(new Object[]{context, rootView, basePage}, this, changeQuickRedirect, false, 44408, new Class[]{Context.class, View.class, BasePage.class}, View.class)){
            return (View) PatchProxy.accessDispatch(new Object[]{context, rootView, basePage}, this, changeQuickRedirect, false, 44408, new Class[]{Context.class, View.class, BasePage.class}, View.class);
        }
        return buildView(context,rootView,basePage,0);
    }

    /**
     * Builds a standalone view with no root. The item and view are stored only after
     * item.buildView returns, so a failure leaves the earlier item and view in place.
     */
    public View buildView(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 44410, new Class[]{Context.class}, View.class)){
            return(View)PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 44410, new Class[]{Context.class}, View.class);
        }
        HQJsonView jsonView = jsonModel.getView();
        String clazz = jsonView.getClassName();
        LinkedTreeMap<String,Object> ext = jsonView.getExt();
        if(!TextUtils.isEmpty(clazz)) {
            try {
                 Class<?> aClass = Class.forName(clazz);
                IViewItem item=(IViewItem) aClass.newInstance();
                item.init(context);
                item.setModel(this);
                item.setExtData(ext);
                View view=item.buildView(null,0,0);
                viewItem=item;
                lastView=new WeakReference<>(view);
                return view;
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Creates this model's view item from the view's class name, as buildView(Context) does, but
     * builds no view: the caller builds or rebinds rows through getViewItem().buildView. Leaves
     * the item unchanged when the class name is empty or the class cannot be created.
     */
    public IViewItem buildViewItem(Context context) {
        HQJsonView jsonView = jsonModel.getView();
        String clazz = jsonView.getClassName();
        if (!TextUtils.isEmpty(clazz)) {
            try {
                Class<?> aClass = Class.forName(clazz);
                IViewItem item = (IViewItem) aClass.newInstance();
                item.init(context);
                item.setModel(this);
                item.setExtData(jsonView.getExt());
                // lastView is left unchanged here, so getRealView and getContext keep referring to
                // any view built earlier.
                viewItem = item;
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return viewItem;
    }

    /**
     * Like buildView(Context), but hands rootView and the caller's index to the item. Example:
     * buildView(ctx, list, page, 3) calls iViewItem.buildView(list, 0, 3).
     */
    public View buildView(Context context, View rootView, BasePage basePage, int index) {
        if(PatchProxy.isSupport(new Object[]{context, rootView, basePage, index}, this, changeQuickRedirect, false, 44411, new Class[]{Context.class, View.class, BasePage.class, Integer.TYPE}, View.class)){
            return (View) PatchProxy.accessDispatch(new Object[]{context, rootView, basePage, index}, this, changeQuickRedirect, false, 44411, new Class[]{Context.class, View.class, BasePage.class, Integer.TYPE}, View.class);
        }
        HQJsonView jsonView = jsonModel.getView();
        String clazz = jsonView.getClassName();
        LinkedTreeMap<String,Object> ext = jsonView.getExt();
        if(!TextUtils.isEmpty(clazz)) {
            IViewItem iViewItem;
            try {
                Class<?> aClass = Class.forName(clazz);
                iViewItem=(IViewItem) aClass.newInstance();
                iViewItem.init(context);
                iViewItem.setModel(this);

                // Only this variant skips a null ext; buildView(Context) and buildViewItem pass it
                // through as is.
                if(ext!=null){
                    iViewItem.setExtData(ext);
                }
                View view=iViewItem.buildView(rootView, 0,index);
                viewItem=iViewItem;
                lastView=new WeakReference<>(view);
                return view;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Null until one of the build methods has succeeded.
     */
    public IViewItem getViewItem(){
        return viewItem==null?null:(IViewItem)viewItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 数据发生改变时的回调
     * 不管是从网络加载还是本地加载都会回调
     * @param data
     */
    @Override
    public void onUpdateUI(String id, BaseDataModel data) {
        if(PatchProxy.isSupport(new Object[]{id, data}, this, changeQuickRedirect, false, 44396, new Class[]{String.class, BaseDataModel.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{id, data}, this, changeQuickRedirect, false, 44396, new Class[]{String.class, BaseDataModel.class}, Void.TYPE);
            return;
        }
        // All the work is in dealOnUpdateUI, a public method that subclasses can override.
        dealOnUpdateUI(id,data);
    }

    /**
     * Always stores the data; the page is told only while the weak updater still holds an object,
     * and it then receives the same id and data.
     */
    public void dealOnUpdateUI(String id,BaseDataModel data) {
        if(PatchProxy.isSupport(new Object[]{id, data}, this, changeQuickRedirect, false, 44397, new Class[]{String.class, BaseDataModel.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{id, data}, this, changeQuickRedirect, false, 44397, new Class[]{String.class, BaseDataModel.class}, Void.TYPE);
            return;
        }
        setData(data);
        if(pageDataUpdater!=null&& pageDataUpdater.get()!=null){
            pageDataUpdater.get().updateUI(id,data);
        }
    }

    /**
     * A null model is ignored; duplicates are kept, and the list is created on the first add.
     */
    public void addSubListViewModel(HxViewModel viewModel){
        if(PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, 44404, new Class[]{HxViewModel.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{viewModel}, this, changeQuickRedirect, false, 44404, new Class[]{HxViewModel.class}, Void.TYPE);
            return;
        }
        if(viewModel==null){
            return;
        }

        if(subListViewModel==null){
            subListViewModel=new ArrayList<>();
        }
        subListViewModel.add(viewModel);
    }

    public List<HxViewModel> getSubListViewModel() {
        return subListViewModel;
    }

    public void setSubListViewModel(List<HxViewModel> subListViewModel) {
        this.subListViewModel = subListViewModel;
    }

    /**
     * The type is compared after upper-casing, so "tcp" and "Tcp" both go to tcpRequest and "http"
     * goes to httpRequest. A missing net section, an empty type or any other value starts no
     * request.
     */
    @Override
    public void request(Object... params) {
        if(PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 44389, new Class[]{Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 44389, new Class[]{Object[].class}, Void.TYPE);
            return;
        }
        HQJsonNet json = jsonModel.getNet();
        if(json == null){
            return;
        }
        String type = json.getRequestType();
        if(TextUtils.isEmpty(type)) {
            return;
        }
        if("TCP".equals(type.toUpperCase())){
            tcpRequest(params);
        }else if("HTTP".equals(type.toUpperCase())){
            httpRequest(params);
        }
    }

    /**
     * 当缓存存在，会直接加载缓存并解析
     * @param id
     * @param request
     * @param requestFinishListener
     * @param config
     * @return
     */
    public RequestConfigParser dealCache(String id, IRequestModel request, OnRequestFinishListener requestFinishListener,RequestConfig config){
        if(PatchProxy.isSupport(new Object[]{id, request, requestFinishListener, config}, this, changeQuickRedirect, false, 44390, new Class[]{String.class, IRequestModel.class, OnRequestFinishListener.class, RequestConfig.class}, RequestConfigParser.class)){
            return (RequestConfigParser)PatchProxy.accessDispatch(new Object[]{id, request, requestFinishListener, config}, this, changeQuickRedirect, false, 44390, new Class[]{String.class, IRequestModel.class, OnRequestFinishListener.class, RequestConfig.class}, RequestConfigParser.class);
        }
        // Any null argument gives a null parser, and tcpRequest or httpRequest then hand that null
        // to their receiver.
        if(id==null || request==null || requestFinishListener==null || config==null){
            return null;
        }
        RequestConfigParser parser=new RequestConfigParser();
        parser.setRequest(id,request,requestFinishListener,config);
        // tcpRequest and httpRequest call this before startRequest, so a cached answer is looked
        // at before the network request begins.
        parser.notifyIfCached();
        return parser;
    }

    /**
     * Uses "TCP" plus the node id as the key for both the cache lookup and the request; for id
     * "quote" the key is "TCPquote", which keeps it apart from "HTTPquote" built by httpRequest.
     * The receiver reports back through onUpdateUI on this model.
     */
    public void tcpRequest(Object... params) {
        if(PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 44391, new Class[]{Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 44391, new Class[]{Object[].class}, Void.TYPE);
            return;
        }
        HQJsonNet net =jsonModel.getNet();
        TcpDataReceiver receiver=new TcpDataReceiver();
        receiver.setRequestKey(getJsonModel().getId());
        receiver.setUpdateListener(this);
        receiver.setReqIds(net.getReqids());
        TCPRequest request = new TCPRequest();
        netWorkClinet = request;
        // The integer cache type from the request model is turned into the RequestConfig cache
        // mode that dealCache passes to the parser.
        int cacheType=net.getRequestModel().getCacheType();
        RequestConfig config=new RequestConfig();
        config.setCacheMode(RequestConfig.cacheModeOf(cacheType));
        receiver.setRequestParser(dealCache("TCP" + getJsonModel().getId(),net.getRequestModel(),receiver,config));
        request.startRequest("TCP" + getJsonModel().getId(),net.getRequestModel(), receiver);
    }

    /**
     * Cancels the HTTP request and, when the object in netWorkClinet implements IRequest, that one
     * too; a field that was never set is skipped.
     */
    public void stopRequest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44394, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44394, new Class[0], Void.TYPE);
            return;
        }
        if(iRequest!=null){
            iRequest.cancel();
        }
        //兼容这个类
        if(netWorkClinet instanceof IRequest){
            ((IRequest) netWorkClinet).cancel();
        }
    }

    /**
     * Same as calling request with an empty parameter array.
     */
    public void request() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44393, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44393, new Class[0], Void.TYPE);
            return;
        }
        request(new Object[]{});
    }

    /**
     * Cancels only the object in netWorkClinet; an HTTP request in iRequest keeps running.
     */
    public void stopTCPRequest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44395, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44395, new Class[0], Void.TYPE);
            return;
        }
        //兼容这个类
        if(netWorkClinet instanceof IRequest){
            ((IRequest) netWorkClinet).cancel();
        }
    }

    /**
     * Like tcpRequest but with the HTTP request model and the "HTTP" key prefix. A non-empty
     * cookie from ModuleProxy is written onto the request model held by the JSON net section, so
     * it stays set for later requests even when a later cookie is empty.
     */
    public void httpRequest(Object... params) {
        if(PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 44392, new Class[]{Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 44392, new Class[]{Object[].class}, Void.TYPE);
            return;
        }
        HQJsonNet net =jsonModel.getNet();
        String cookie= ModuleProxy.getCookie();
        if(!TextUtils.isEmpty(cookie)){
            net.getRequestModelHttp().setCookie(cookie);
        }
        HttpDataReceiver receiver=new HttpDataReceiver();
        receiver.setVmId(getJsonModel().getId());
        receiver.setUpdateListener(this);
        HttpRequest request = new HttpRequest();
        // Stored before startRequest is called, so stopRequest can cancel it while the request is
        // still running.
        iRequest = request;
        int cacheType=net.getRequestModelHttp().getCacheType();
        RequestConfig config=new RequestConfig();
        config.setCacheMode(RequestConfig.cacheModeOf(cacheType));
        receiver.setParser(dealCache("HTTP" + getJsonModel().getId(),net.getRequestModelHttp(),receiver,config));
        request.startRequest("HTTP" + getJsonModel().getId(),net.getRequestModelHttp(), receiver);
    }


    public EQAction getMoreAction() {
        return moreAction;
    }

    /**
     * A null argument is ignored and keeps the current action.
     */
    public void setMoreAction(EQAction moreAction) {
        if(moreAction!=null) {
            this.moreAction = moreAction;
        }
    }

    /**
     * Implemented by the page; dealOnUpdateUI passes it the view model id and data received from a
     * request or from the cache.
     */
    public interface OnPageDataUpdate {
        void updateUI(String id,BaseDataModel data);
    }

    /**
     * Forwarded to the view item; before any build there is no item and the call does nothing.
     */
    @Override
    public void onParam(EQParam eqParam) {
        if(PatchProxy.isSupport(new Object[]{eqParam}, this, changeQuickRedirect, false, 44415, new Class[]{EQParam.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{eqParam}, this, changeQuickRedirect, false, 44415, new Class[]{EQParam.class}, Void.TYPE);
            return;
        }
        IComponent com=getViewItem();
        if(com!=null){
            com.onParam(eqParam);
        }
    }

    /**
     * Same forwarding as onParam; does nothing until a view item exists.
     */
    @Override
    public void onBackground() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44413, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44413, new Class[0], Void.TYPE);
            return;
        }
        IComponent com=getViewItem();
        if(com!=null){
            com.onBackground();
        }
    }

    /**
     * Passes isInit through to the view item unchanged.
     */
    @Override
    public void onForeground(boolean isInit) {
        if(PatchProxy.isSupport(new Object[]{new Byte(isInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44412, new Class[]{Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44412, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        IComponent com=getViewItem();
        if(com!=null){
            com.onForeground(isInit);
        }
    }

    /**
     * Forwarded like the other lifecycle calls; this model keeps its own view item and request
     * fields.
     */
    @Override
    public void onRemove() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 44414, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 44414, new Class[0], Void.TYPE);
            return;
        }
        IComponent com=getViewItem();
        if(com!=null){
            com.onRemove();
        }
    }

    /**
     * Holds the TCPRequest after tcpRequest, unless setNetWorkClinet has replaced it.
     */
    public NetWorkClinet getNetWorkClinet() {
        return netWorkClinet;
    }

    public void setNetWorkClinet(NetWorkClinet netWorkClinet) {
        this.netWorkClinet = netWorkClinet;
    }

    public IRequest getiRequest() {
        return iRequest;
    }

    public void setiRequest(IRequest iRequest) {
        this.iRequest = iRequest;
    }

}
