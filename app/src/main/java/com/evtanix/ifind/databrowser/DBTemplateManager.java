/*
 * Caches the data browser's parsed templates in a lazily created singleton and answers lookups
 * from them. setTabModels stores the tab list and, on its first call only, starts loading: each
 * tab's stock config file is read through FileUpdateCtrl and parsed into an HstockModel keyed by
 * that tab's ctrl id, and data_browser/params.xml is parsed into the shared parameter model. User
 * stock templates arrive separately through loadUserStockTemp, also keyed by id. The getters read
 * these caches and return null, an empty string or zero when nothing is loaded for an id.
 */
package com.evtanix.ifind.databrowser;

import com.evtanix.ifind.databrowser.hstock_model.HstockModel;
import com.evtanix.ifind.databrowser.hstock_model.Hstock_node_model;
import com.evtanix.ifind.databrowser.model.DBTabModel;
import com.evtanix.ifind.databrowser.param_model.ParamsMode;
import com.evtanix.ifind.databrowser.param_model.Params_param_mode;
import com.evtanix.ifind.databrowser.pullservice.Hstock_pullutil;
import com.evtanix.ifind.databrowser.pullservice.Params_pullutil;
import com.evtanix.ifind.databrowser.pullservice.User_stock_temp_pullutil;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_tempModel;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DBTemplateManager {
    /**
     * Robust patch hook; each method first asks PatchProxy and, when a patch reports isSupported,
     * returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab type codes 0 to 3, for stock, hstock, fund and bond.
     */
    public static final int tabTypeStock = 0;
    public static final int tabTypeHstock = 1;
    public static final int tabTypeFund = 2;
    public static final int tabTypeBond = 3;

    private String logTag = "DBTemplateManager";

    private static final String stockConfigPath = "data_browser/stock.xml";
    private static final String hstockConfigPath = "data_browser/hstock.xml";
    private static final String fundConfigPath = "data_browser/fund.xml";
    private static final String bondConfigPath = "data_browser/bond.xml";

    private static DBTemplateManager instance;

    /**
     * Set after the first setTabModels call, so later calls replace tabModels without reloading
     * any config file or the params.
     */
    private boolean initialized = false;

    private ParamsMode paramsModel = null;
    private ArrayList<DBTabModel> tabModels = null;

    //按ctrl_id作为键值存储
    private HashMap<Integer, HstockModel> hstockModels = null;

    //按ctrl_id作为键值存储
    private HashMap<Integer, User_stock_tempModel> userStockTempModels = null;

    /**
     * Creates the single instance on the first call and returns that same one afterwards; the
     * private constructor leaves every cache null until setTabModels runs.
     */
    public static DBTemplateManager getInstance(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, DBTemplateManager.changeQuickRedirect, true, 62194, new Class[0], DBTemplateManager.class);
        if(patchProxyResult.isSupported){
            return (DBTemplateManager) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new DBTemplateManager();
        }
        return instance;
    }

    private DBTemplateManager() {
    }

    /**
     * Does nothing when tabModels is null. Otherwise it creates or empties hstockModels, then
     * requests one file per tab. Each load callback parses into the map, so the map fills as the
     * callbacks run, and when two tabs share a ctrl id only the later parse is kept.
     */
    private void loadStockConfigs(){
        if(PatchProxy.proxy(new Object[0], this, DBTemplateManager.changeQuickRedirect, false, 62183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabModels != null) {
            if(hstockModels == null){
                hstockModels = new HashMap<>();
            }else{
                hstockModels.clear();
            }
            for(int i = 0; i < tabModels.size(); i++){
                DBTabModel tabModel = tabModels.get(i);
                // The lambda captures this iteration's tabModel, so each callback files its stream
                // under its own tab's ctrl id.
                FileUpdateCtrl.getInstance().loadFile(tabModel.getStockConfigFile(), inputStream -> {loadHstockModel(tabModel, inputStream);});
            }
        }
    }

    /**
     * Parses one stream and stores the model under the tab's ctrl id. If parsing throws, the
     * exception is printed and no entry is added for that id, so getHstockModel returns null for
     * it. The stream is closed in every case.
     */
    private void loadHstockModel(DBTabModel tabModel, InputStream inputStream) {
        if(PatchProxy.proxy(new Object[]{tabModel, inputStream}, this, DBTemplateManager.changeQuickRedirect, false, 62195, new Class[]{DBTabModel.class, InputStream.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            HstockModel hstockModel = Hstock_pullutil.parseModel(inputStream);
            hstockModels.put(tabModel.getCtrlId(), hstockModel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads data_browser/params.xml through FileUpdateCtrl. The callback logs whether a stream
     * arrived, replaces paramsModel with the parse result and closes the stream.
     */
    public void loadParams(){
        if(PatchProxy.proxy(new Object[0], this, DBTemplateManager.changeQuickRedirect, false, 62184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            FileUpdateCtrl.getInstance().loadFile("data_browser/params.xml",new OnFileLoadSucceedListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFileLoaded(final InputStream inputStream) {
                    if(PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 62196, new Class[]{InputStream.class}, Void.TYPE).isSupported){
                        return;
                    }
                    if (inputStream == null) {
                        FileUpdateCtrl.log("data_browser/params.xml" + "inputStream is null");
                    } else {
                        FileUpdateCtrl.log("data_browser/params.xml" + "inputStream is not null");
                    }

                    try {
                        // On a parse exception, paramsModel keeps its previous value, which stays
                        // null if no earlier parse succeeded.
                        paramsModel = Params_pullutil.parseParams(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The list is stored before any loading starts because loadStockConfigs reads tabModels. A
     * null list on the first call still sets initialized, so no hstock models are ever built.
     */
    public void setTabModels(ArrayList<DBTabModel> configTabModel) {
        if(PatchProxy.proxy(new Object[]{configTabModel}, this, DBTemplateManager.changeQuickRedirect, false, 62182, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        tabModels = configTabModel;
        if(!initialized){
            loadStockConfigs();
            loadParams();
            initialized = true;
        }
    }

    /**
     * Parses a user stock template and stores it under cltId, replacing any earlier model for that
     * id. The map is created on first use; if parsing throws, nothing is stored for that id. The
     * stream is closed whether or not parsing succeeds.
     */
    public void loadUserStockTemp(int cltId, InputStream inputStream){
        if(PatchProxy.proxy(new Object[]{new Integer(cltId), inputStream}, this, DBTemplateManager.changeQuickRedirect, false, 62185, new Class[]{Integer.TYPE, InputStream.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            if(userStockTempModels == null){
                userStockTempModels = new HashMap<>();
            }
            userStockTempModels.put(cltId, User_stock_temp_pullutil.parseUserStockTemp(inputStream));
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (inputStream != null) {
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null both before any stock config has loaded and for an id with no parsed model.
     */
    public HstockModel getHstockModel(int ctrlId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, DBTemplateManager.changeQuickRedirect, false, 62188, new Class[]{Integer.TYPE}, HstockModel.class);
        if(patchProxyResult.isSupported){
            return (HstockModel) patchProxyResult.result;
        }
        if(hstockModels != null){
            return hstockModels.get(ctrlId);
        }else{
            return null;
        }
    }

    /**
     * Scans the parameter list in order and returns the first entry whose name equals
     * strParamListName. It returns null when the params are not loaded or when no entry matches.
     * getName() is called on each entry, so every entry needs a non-null name.
     */
    public Params_param_mode getParamByName(String strParamListName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strParamListName}, this, DBTemplateManager.changeQuickRedirect, false, 62193, new Class[]{String.class}, Params_param_mode.class);
        if(patchProxyResult.isSupported){
            return (Params_param_mode) patchProxyResult.result;
        }
        Params_param_mode paramMode = null;
        if(paramsModel == null || paramsModel.getParamList() == null){
            return null;
        }
        for(int i = 0; i < paramsModel.getParamList().size(); i++){
            if(paramsModel.getParamList().get(i).getName().equals(strParamListName)){
                return paramsModel.getParamList().get(i);
            }
        }
        return paramMode;
    }

    public Hstock_node_model getHstockNode(String nodeName, int cltId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nodeName, new Integer(cltId)}, this, DBTemplateManager.changeQuickRedirect, false, 62191, new Class[]{String.class, Integer.TYPE}, Hstock_node_model.class);
        if(patchProxyResult.isSupported){
            return (Hstock_node_model) patchProxyResult.result;
        }
        // Reads hstockModels without a null check, so this method and the two below expect
        // setTabModels to have run first with a non-null list.
        HstockModel hstockModel = hstockModels.get(cltId);
        if(hstockModel != null){
            return hstockModel.getNode(nodeName);
        }
        return null;
    }

    //求取节点的值，找不到对应的模板时返回空串
    public String getHstockNodeValue(String nodeName,  int cltId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nodeName, new Integer(cltId)}, this, DBTemplateManager.changeQuickRedirect, false, 62190, new Class[]{String.class, Integer.TYPE}, String.class);
        if(patchProxyResult.isSupported){
            return (String) patchProxyResult.result;
        }
        HstockModel hstockModel = hstockModels.get(cltId);
        if(hstockModel != null){
            // Returns the node's title from the template; an unknown cltId gives an empty string
            // rather than null.
            return hstockModel.getTitle(nodeName);
        }
        return "";
    }

    public String getHstockNodeExtra(String nodeName,  int cltId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nodeName, new Integer(cltId)}, this, DBTemplateManager.changeQuickRedirect, false, 62189, new Class[]{String.class, Integer.TYPE}, String.class);
        if(patchProxyResult.isSupported){
            return (String) patchProxyResult.result;
        }
        HstockModel hstockModel = hstockModels.get(cltId);
        if(hstockModel != null){
            // Returns the node's type from the template, or an empty string for an unknown cltId.
            return hstockModel.getType(nodeName);
        }
        return "";

    }

    /**
     * Returns the number of nodes in the template stored for cltId. It returns 0 when no template
     * map exists or the id has no template.
     */
    public int getUserStockTempCount(int cltId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(cltId)}, this, DBTemplateManager.changeQuickRedirect, false, 62186, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(patchProxyResult.isSupported){
            return ((Integer) patchProxyResult.result).intValue();
        }
        if(userStockTempModels != null){
            User_stock_tempModel user_stock_tempModel = userStockTempModels.get(cltId);
            if(user_stock_tempModel != null){
                return user_stock_tempModel.getNodes().size();
            }
        }
        return 0;
    }

    /**
     * Null when no user template has been loaded at all, or none has been loaded for this id.
     */
    public User_stock_tempModel getUserStockTemp(int cltId){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(cltId)}, this, DBTemplateManager.changeQuickRedirect, false, 62187, new Class[]{Integer.TYPE}, User_stock_tempModel.class);
        if(patchProxyResult.isSupported){
            return (User_stock_tempModel) patchProxyResult.result;
        }
        if(userStockTempModels != null){
            return userStockTempModels.get(cltId);
        }else{
            return null;
        }
    }

    //在层级节点中收集名称匹配的节点
    private static void collectNodesByName(Hstock_node_model pNode, String matchName, ArrayList<Hstock_node_model> allNode){
        if(PatchProxy.proxy(new Object[]{pNode, matchName, allNode}, null, DBTemplateManager.changeQuickRedirect, true, 62192, new Class[]{Hstock_node_model.class, String.class, ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        if(pNode == null){
            return;
        }
        // Walks the tree depth first, in child order. A matching node is added and its children
        // are not searched, so a match nested inside another match is skipped. A node with a null
        // name never matches.
        if(pNode.getName() != null && pNode.getName().equals(matchName)){
            allNode.add(pNode);
            return;
        }else{
            if(pNode.getSubNodes() != null){
                for(int i = 0; i < pNode.getSubNodes().size(); i++){
                    collectNodesByName(pNode.getSubNodes().get(i), matchName, allNode);
                }
            }
        }
    }
}
