/*
 * Holds one node of the page description read from JSON: keys, titles, the class to build, child
 * nodes, an action, display flags and an ext map. HxViewModel reads className to choose its model
 * class, view for the view class and view ext, net for the request type and request models, and
 * expanded as its starting state. Because net and view are transient, serialization leaves them
 * out, so they are attached with setNet and setView.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.google.gson.internal.LinkedTreeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 第一步把json解析到这个类中
 */
public class JsonViewModel {
    /**
     * Read by the PatchProxy.isSupport guard in getExtValue, the only guarded method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String title;
    private List<String> listTitles;
    /**
     * Child nodes of the same type, so a page description forms a tree of these objects.
     */
    private List<JsonViewModel> subViewModel;
    private String className;
    private String id;
    private String netId; //网络id
    private HQJsonAction action;
    private boolean expandable;
    /**
     * Null until setNet is called; HxViewModel.request treats a null net as "no request".
     */
    private transient HQJsonNet net;
    private transient HQJsonView view;
    private String viewId; //视图id
    private int[] showIds;
    private LinkedTreeMap<String,Object> ext;
    private boolean adapterChild=false;//是不是一个adapter的子view
    private boolean showBottomMoreView; //是否显示加载更多的View
    private int childCount;//组件中子节点的个数
    private boolean selfRequest;//在Item中，true：自己请求，false：父类请求
    /**
     * Defaults to true and has no setter here; HxViewModel reads the field directly in
     * setJsonModel, which works because both classes share this package.
     */
    protected boolean expanded = true;
    /**
     * Null until setView is called; HxViewModel's getViewClass, getGroupClass and build methods
     * read it without a null check.
     */
    public HQJsonView getView() {
        return view;
    }

    public boolean isAdapterChild() {
        return adapterChild;
    }

    public void setAdapterChild(boolean adapterChild) {
        this.adapterChild = adapterChild;
    }

    public LinkedTreeMap<String, Object> getExt() {
        return ext;
    }

    /**
     * Returns the ext field itself when it is null, which is simply null, so a missing map and a
     * missing key both give null.
     */
    public Object getExtValue(String key) {
        if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 44417, new Class[]{String.class}, Object.class)){
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 44417, new Class[]{String.class}, Object.class);
        }
        // Checks the ext map only, not the view section's map; HxViewModel.getViewExtValue reads
        // the view's map instead.
        return ext==null?ext:ext.get(key);
    }

    public void setExt(LinkedTreeMap<String, Object> ext) {
        this.ext = ext;
    }

    public void setView(HQJsonView view) {
        this.view = view;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public int[] getShowIds() {
        return showIds;
    }

    public void setShowIds(int[] showIds) {
        this.showIds = showIds;
    }



    public HQJsonAction getAction() {
        return action;
    }

    public void setAction(HQJsonAction action) {
        this.action = action;
    }


    public HQJsonNet getNet() {
        return net;
    }

    public void setNet(HQJsonNet net) {
        this.net = net;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getListTitles() {
        return listTitles;
    }

    public void setListTitles(List<String> listTitles) {
        this.listTitles = listTitles;
    }

    public List<JsonViewModel> getSubViewModel() {
        return subViewModel;
    }

    public void setSubViewModel(List<JsonViewModel> subViewModel) {
        this.subViewModel = subViewModel;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }


    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public boolean isSelfRequest() {
        return selfRequest;
    }

    public void setSelfRequest(boolean selfRequest) {
        this.selfRequest = selfRequest;
    }

    public boolean isShowBottomMoreView() {
        return showBottomMoreView;
    }

    public void setShowBottomMoreView(boolean showBottomMoreView) {
        this.showBottomMoreView = showBottomMoreView;
    }
}
