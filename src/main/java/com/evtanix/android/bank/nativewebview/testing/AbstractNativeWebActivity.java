/*
 * Debug screen that lists tool actions for inspecting and exercising a native web engine that a
 * subclass supplies. onCreate binds the views, and then init asks provideEngine for the engine;
 * only when both the engine and its web view manager exist are the close button, list adapter and
 * status line wired up. A tap on an item maps its title to one action: showing fallback asset
 * JSON, local business info or remote config in a JSON viewer, forcing an update check, or opening
 * one of three test screens after storing the engine in TestingEngineInst. A URL sent back by the
 * load-URL test screen goes to gotoBrowser.
 */
package com.evtanix.android.bank.nativewebview.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.bank.nativewebview.R;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;
import com.evtanix.android.bank.nativewebview.common.NWGSonUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.manager.NwRemoteCacheManager;
import com.evtanix.android.bank.nativewebview.manager.NwWebViewManager;

/**
 * 测试用的界面
 */
public abstract class AbstractNativeWebActivity extends FragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String CHECK_ASSETS = "查看兜底资源";
    private static final String CHECK_LOCAL_BIZ = "查看本地资源信息";
    private static final String CHECK_UPDATE = "检查远程更新";
    private static final String CHECK_REMOTE = "检查远程配置";
    private static final String GET_BIZ_VERSION = "获取业务版本号";
    private static final String TRIGGER_LOAD_PORT = "下载点测试";
    private static final String LOAD_URL = "资源本地化页面测试";

    /**
     * Array order sets list positions, and onItemClick picks the title by position and compares
     * strings, so a new entry needs a matching branch there.
     */
    private static final String[] mToolsItems = {CHECK_ASSETS, CHECK_LOCAL_BIZ, CHECK_UPDATE, CHECK_REMOTE,
            GET_BIZ_VERSION, TRIGGER_LOAD_PORT, LOAD_URL};

    private TextView mCloseButton;
    private ListView mToolsList;
    private TextView mStatusText;
    private ToolsListAdapter mAdapter;

    private NwWebViewManager mWebViewManager;
    private HxNativeWebEngine mEngine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsUtils.transparencyBar(this);
        setContentView(R.layout.ifund_navtive_web_activity_testing);

        // Views must be bound first, because init attaches listeners and the adapter to them.
        bindView();
        init();
    }

    private void bindView() {
        mCloseButton = (TextView) findViewById(R.id.btn_close);
        mToolsList = (ListView) findViewById(R.id.lv_tools);
        mStatusText = (TextView) findViewById(R.id.tv_status);
    }

    public void init() {
        mEngine = provideEngine();
        // With no engine or no manager, the list gets no adapter and no listeners, so the screen
        // shows no tools.
        if (mEngine == null || mEngine.provideWebViewManager() == null) {
            return;
        }
        mWebViewManager = mEngine.provideWebViewManager();

        mCloseButton.setOnClickListener(this);
        mAdapter = new ToolsListAdapter(this, mToolsItems);
        mToolsList.setAdapter(mAdapter);
        mToolsList.setOnItemClickListener(this);
        updateUI();
    }

    @Override
    public void onClick(View view) {
        if (view == mCloseButton) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions past the last tool title.
        if (position >= mToolsItems.length) {
            return;
        }
        if (mWebViewManager == null || mEngine == null) {
            return;
        }
        String title = mToolsItems[position];
        if (CHECK_ASSETS.equals(title)) {
            checkAssetsData();
        } else if (CHECK_LOCAL_BIZ.equals(title)) {
            checkLocalBiz();
        } else if (CHECK_UPDATE.equals(title)) {
            checkUpdate();
        } else if (CHECK_REMOTE.equals(title)) {
            checkRemote();
        } else if (GET_BIZ_VERSION.equals(title)) {
            testBizViewApi();
        } else if (TRIGGER_LOAD_PORT.equals(title)) {
            triggerLoadSpot();
        } else if (LOAD_URL.equals(title)) {
            loadUrl();
        }
    }

    private void checkAssetsData() {
        String assets = mWebViewManager.getAssetsDir();
        if (assets == null) {
            ToolsUtils.showToast(this, "assets == null:配置的兜底路径为空");
            return;
        }
        String json = ToolsUtils.getFromAssets(this, assets);
        // A null result only shows a toast; the JSON screen is still opened, with null.
        if (json == null) {
            ToolsUtils.showToast(this, "json == null:配置的兜底数据读取失败");
        }
        ToolsUtils.gotoJsonActivity(this, json, "兜底数据");
    }

    private void checkLocalBiz() {
        String json = NWGSonUtils.obj2String(mEngine.getLoadBusiness());
        if (json == null) {
            ToolsUtils.showToast(this, "json == null:本地数据获取失败");
        }
        ToolsUtils.gotoJsonActivity(this, json, "本地资源信息");
    }

    private void checkUpdate() {
        // Every entry in this preferences file is cleared before the engine is asked to check for
        // updates. apply changes the in-memory copy at once, so later reads of this file in the
        // same process already see it empty.
        SharedPreferences sp = getSharedPreferences("SP_NAME_REQUEST_POLICY", Activity.MODE_PRIVATE);
        sp.edit().clear().apply();
        ToolsUtils.showToast(this, "开始检查更新...");
        mEngine.checkUpdate();
    }

    private void checkRemote() {
        final String rootName = mWebViewManager.getRootDir();
        // The root directory name is the key used to look up the cached remote config.
        if (Utils.isEmpty(rootName)) {
            ToolsUtils.showToast(this, "json == null:本地路径获取失败");
            return;
        }
        String json = NWGSonUtils.obj2String(NwRemoteCacheManager.getRemoteConfig(rootName));
        if (json == null) {
            ToolsUtils.showToast(this, "json == null:数据解析失败");
        }
        ToolsUtils.gotoJsonActivity(this, json, "远程数据配置");
    }

    private void testBizViewApi() {
        TestingEngineInst.getInstance().setEngine(mEngine);
        startActivity(new Intent(this, BusinessVersionTestingActivity.class));
    }

    private void triggerLoadSpot() {
        TestingEngineInst.getInstance().setEngine(mEngine);
        startActivity(new Intent(this, LoadSpotTestingActivity.class));
    }

    private void loadUrl() {
        TestingEngineInst.getInstance().setEngine(mEngine);
        // Request code 0 links this launch to the case 0 branch in onActivityResult.
        startActivityForResult(new Intent(this, LoadUrlTestingActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only an OK result that carries data is used; the url extra can still be null and
                // is passed to gotoBrowser unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    final String url = data.getStringExtra("url");
                    gotoBrowser(url);
                }
                break;
        }
    }

    /**
     * Called from init; a null engine leaves the screen without actions.
     */
    public abstract HxNativeWebEngine provideEngine();

    /**
     * Receives the url extra returned by the load-URL test screen.
     */
    public abstract void gotoBrowser(String url);

    /**
     * Reads isEnable on every call, so calling it again refreshes the master-switch line.
     */
    public void updateUI() {
        if (mWebViewManager == null) {
            return;
        }
        boolean isEnable = mWebViewManager.isEnable();
        if (isEnable) {
            mStatusText.setText("总开关状态 : 开");
            mStatusText.setTextColor(Color.GREEN);
        } else {
            mStatusText.setText("总开关状态 : 关");
            mStatusText.setTextColor(Color.RED);
        }
        // mAdapter is non-null here, because init creates it right after setting mWebViewManager,
        // and updateUI returns early while that field is null.
        mAdapter.notifyDataSetChanged();
    }
}
