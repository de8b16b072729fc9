/*
 * Shows the company attribute options as a list and reports the one the user taps. initView builds
 * the adapter over the beans list and asks FileUpdateCtrl for the attribute file. The stream is
 * parsed on a HexinThreadPool worker, and the result replaces beans on the main thread through
 * handler before the adapter is refreshed. Tapping a row posts an EventAttributeSelect with that
 * row's type, then calls onAfterLeftClick to leave the page.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.CompanyAttributeAdapter;
import com.evtanix.android.CompanyAttributeBean;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.event.EventAttributeSelect;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.FileParserUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册时选择公司属性：选项来自机构属性配置文件 json/live_sign_attribute.json（与机构性质选择页同一份），
 * 参数 "companyType" 为当前选择；点选后以 {@link EventAttributeSelect} 发出所选类型并返回。
 */
public class CompanyTypeChooseFragment extends FlowBaseFragment {

    private static final String ATTRIBUTE_FILE = "json/live_sign_attribute.json";

    /**
     * Main-looper handler that brings parse results back to the UI thread, where the adapter reads
     * beans.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Given to the adapter in initView and changed only inside the handler post, so the adapter
     * keeps reading this same list object.
     */
    private final List<CompanyAttributeBean> beans = new ArrayList<>();
    private CompanyAttributeAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initView(recyclerView);
        return recyclerView;
    }

    @Override
    public String getTitle4() {
        return getString(R.string.ifind_string_company_attribute);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new CompanyAttributeAdapter(view.getContext());
        adapter.setList(beans);
        adapter.setItemClickListener(new CompanyAttributeAdapter.AttributeItemLClickListener() {
            @Override
            public void itemClick(View itemView, int position) {
                // Ignores positions outside the list, for example a click that arrives while beans
                // is still empty.
                if (position < 0 || position >= beans.size()) {
                    return;
                }
                EventBus.getDefault().post(new EventAttributeSelect(EventAttributeSelect.RESULT_TYPE_SUCCESS,
                        beans.get(position).getType()));
                onAfterLeftClick();
            }
        });
        recyclerView.setAdapter(adapter);
        // The callback only hands the stream to a pool worker, so parsing does not run in the
        // callback itself.
        FileUpdateCtrl.getInstance().loadFile(ATTRIBUTE_FILE, inputStream -> HexinThreadPool.getExecutor()
                .execute(() -> parse(inputStream)));
    }

    private void parse(InputStream inputStream) {
        // A null stream means no file was delivered, and the list stays empty.
        if (inputStream == null) {
            return;
        }
        // Rows whose type equals this argument start out selected; without the argument, no row is
        // selected.
        String selectedType = getArguments() == null ? null : getArguments().getString("companyType");
        final List<CompanyAttributeBean> parsed = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(FileParserUtils.readStreamToString(inputStream)).optJSONArray("body");
            // A missing "body" array leaves parsed empty; a null element throws inside optString,
            // and the catch ends the loop while keeping the rows parsed so far.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CompanyAttributeBean bean = new CompanyAttributeBean();
                bean.setId(object.optString("id"));
                bean.setType(object.optString("type"));
                bean.setSelected(bean.getType().equals(selectedType));
                parsed.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally, so the stream is released whether parsing succeeds or fails.
                inputStream.close();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // Posted even after a failure, so the partial or empty result replaces the whole list.
        handler.post(() -> {
            beans.clear();
            beans.addAll(parsed);
            adapter.notifyDataSetChanged();
        });
    }
}
