/*
 * Shows a list of options loaded from a JSON file and lets the user pick one. On the first
 * parseRuntimeParam call it builds the adapter and a Handler, then asks FileUpdateCtrl for the
 * file. The stream is read and parsed on a HexinThreadPool thread. The parsed beans and the
 * preselected index come back in a message that fills beans and gives the same list to the
 * adapter. A tap moves the selected flag to the tapped bean and performs a back action, and
 * onRemove posts a SignUpEventResult with the chosen type on EventBus.
 */
package com.evtanix.android;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.SignUpEventResult;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.FileParserUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Description: 选择机构性质模块
 * </pre>
 * <p/>
 */
public class CompanyAttributeChoose extends RelativeLayout implements ComponentContainer, Component {

    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*文件名称*/
    private final String attributeFilePath = "json/live_sign_attribute.json";

    /**
     * The only message code handleMessage acts on. parseJson sends it with the parsed list in obj
     * and the matched index in arg1.
     */
    private final int loadMessageWhat = 1000;
    //机构属性类型
    private String selectedType;
    //选择的索引
    private int selectedIndex = -1;
    //recyclerView实例
    private RecyclerView recyclerView;

    private CompanyAttributeAdapter adapter;
    //机构属性数据
    private List<CompanyAttributeBean> beans = new ArrayList<CompanyAttributeBean>();

    /**
     * Makes parseRuntimeParam set up the views and start the file load only once, however many
     * runtime params arrive.
     */
    private boolean needsInit = true;

    /**
     * Created in setupViews with the no-argument constructor, so handleMessage runs on the Looper
     * of the thread that called setupViews. parseJson needs this handler, which is why setupViews
     * runs before loadAttributeFile.
     */
    private Handler handler;

    public CompanyAttributeChoose(Context context) {
        super(context);
    }

    public CompanyAttributeChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyAttributeChoose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves reading and parsing onto a pool thread, off the caller's thread. A null stream is
     * passed through, and readAndParse ignores it.
     */
    private void parseInBackground(final InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 2252, new Class[]{InputStream.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262, new Class[0], Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Runs on a pool thread; the parsed list and selected index reach beans and
                // selectedIndex only through the handler message on the UI thread.
                readAndParse(inputStream);
            }
        });
    }

    /**
     * 加载机构属性数据文件
     */
    private void loadAttributeFile() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2251, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The callback gets the stream for attributeFilePath, which may be null. Both cases are
        // logged, and the stream is forwarded either way.
        FileUpdateCtrl.getInstance().loadFile(attributeFilePath, new OnFileLoadSucceedListener() {
            @Override
            public void onFileLoaded(InputStream inputStream) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 2261, new Class[]{InputStream.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                if (inputStream == null) {
                    FileUpdateCtrl.log(attributeFilePath + " inputStream is null");
                } else {
                    FileUpdateCtrl.log(attributeFilePath + " inputStream is not null");
                }
                parseInBackground(inputStream);
            }
        });
    }

    private void setupViews() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2250, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        adapter = new CompanyAttributeAdapter(getContext());
        // recyclerView comes from onPageFinishInflate, which must already have run or this call
        // has no view to attach to.
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CompanyAttributeAdapter.AttributeItemLClickListener() {
            @Override
            public void itemClick(View view, int position) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2259, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Clears the previous choice before marking the tapped bean, so at most one bean
                // is selected; selectedIndex is -1 until a choice exists. After a load, beans is
                // the adapter's own list, so these flags change what the rows draw.
                if (selectedIndex != -1) {
                    beans.get(selectedIndex).setSelected(false);
                }
                beans.get(position).setSelected(true);
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                // Leaves the page right after a pick. The chosen index stays in selectedIndex so
                // onRemove can report it.
                MiddlewareProxy.performBackAction(getContext());
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2260, new Class[]{Message.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                int what = msg.what;

                if (what == loadMessageWhat) {
                    // beans is appended to rather than replaced, then handed to the adapter by
                    // reference, so from here on the page and the adapter share one list.
                    beans.addAll((List<CompanyAttributeBean>) msg.obj);
                    // Stays -1 when no option matched selectedType, so nothing is preselected.
                    selectedIndex = msg.arg1;
                    adapter.setList(beans);
                    adapter.notifyDataSetChanged();

                }
            }
        };
    }

    /**
     * 解析文件
     */
    private void readAndParse(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 2253, new Class[]{InputStream.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A null stream from the file loader ends here, without parsing and without a message.
        if (inputStream == null) {
            return;
        }
        // Any failure while reading or parsing is logged and no message is sent, so the list stays
        // empty. This includes a JSON document with no body array, where array.length() throws.
        try {
            String jsonResult = FileParserUtils.readStreamToString(inputStream);
            parseJson(jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here whether or not parsing succeeded.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p/>
     * 1. 遍历json文件，解析并转换成bean对象，存入 beans
     * 2. 通过 handler 通知 adapter.setList(beans) 渲染到RecyclerView中
     */
    private void parseJson(String jsonResult) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 2254, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray array = jsonObject.optJSONArray("body");
            List<CompanyAttributeBean> parsed = new ArrayList<CompanyAttributeBean>();
            int matchedIndex = -1;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // optString returns an empty string for a missing key, and the match below skips
                // empty types.
                String id = object.optString("id");
                String type = object.optString("type");
                CompanyAttributeBean bean = new CompanyAttributeBean();
                bean.setId(id);
                bean.setType(type);
                //判断数据是否已经选中
                if (matchedIndex == -1 && selectedType != null && !type.isEmpty() && selectedType.contains(type)) {
                    // The first bean whose non-empty type is contained in selectedType wins. With
                    // selectedType "AB" and types "B" then "AB", index 0 matches, and later beans
                    // are not checked because matchedIndex is no longer -1.
                    matchedIndex = i;
                }
              /*样式选中*/
                if (matchedIndex == i) {
                    bean.setSelected(true);
                    // selectedType becomes the matched bean's exact type; in the example above it
                    // changes from "AB" to "B".
                    selectedType = bean.getType();
                }
                parsed.add(bean);
            }
            Message message = new Message();
            message.what = loadMessageWhat;
            message.obj = parsed;
            message.arg1 = matchedIndex;
            // sendMessage queues the message on the handler's Looper, so handleMessage runs later
            // on that thread, not on this pool thread.
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2256, new Class[0], TitleBarStruct.class);
        if (patchProxyResult.isSupported) {
            return (TitleBarStruct) patchProxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setBackColor(SkinManager.getInstance().getColor(R.color.im_title_bg));
        titleBarStruct.setTitle(getResources().getString(R.string.ifind_string_company_attribute));
        return titleBarStruct;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {


    }

    @Override
    public void onRemove() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2258, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Posts only when a bean is selected, either by a tap or by the match found in parseJson.
        // With no selection nothing is posted.
        if (selectedIndex != -1) {
            Log.debug("Option", "数据 :" + beans.get(selectedIndex).getType());
            SignUpEventResult switchAgreeMentEvent = new SignUpEventResult(1, beans.get(selectedIndex).getType());
            EventBus.getDefault().post(switchAgreeMentEvent);
        }


    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2257, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        recyclerView = new RecyclerView(getContext());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_company_attritube_choose);
        // Gives the list a vertical layout. This must run before setupViews so that recyclerView
        // is set when the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 2255, new Class[]{EQParam.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        // Only a String value with value type 0 updates selectedType. Other params still trigger
        // the one-time setup below.
        if (param.getValueType() == 0 && param.getValue() instanceof String) {
            String selectedType = (String) param.getValue();
            this.selectedType = selectedType;
        }

        // After the first call, later params only change selectedType. That affects the
        // preselection only if parseJson has not run yet.
        if (needsInit) {
            setupViews();
            loadAttributeFile();
            needsInit = false;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }
}
