/*
 * Loads JSON text from an app asset into a list control after a simulated delay. onForeground sets
 * up the list and its listeners, then starts a worker thread that sleeps three seconds, reads the
 * asset into fileContent and posts a message. MyHandler turns each message into list updates on
 * the handler's thread. Pull-down refresh reloads the file the same way, while load-more only
 * waits and then signals the list. fileContent is the state shared between the worker threads and
 * the handler.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.FileParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Description: 最热版块
 * <br/><br/>
 *
 */
public class IStrategyFirstPageHottestSection extends LinearLayout implements ComponentContainer,Component {

    /**
     * Assigned in onForeground, which must run before any message reaches MyHandler, since every
     * case dereferences it.
     */
    private EQListCtrl hexinListView;

    private Handler handler;

    /**
     * Last JSON text read by parseFile on a worker thread. It is null until the first successful
     * read and is handed to the list on WHAT_DID_LOAD_DATA.
     */
    private String fileContent;

    /**
     * Message codes that MyHandler switches on. Any other code skips the switch and goes only to
     * the base handler.
     */
    public static final int WHAT_DID_LOAD_DATA = 0;

    public static final int WHAT_DID_REFRESH = 1;

    public static final int WHAT_DID_MORE = 2;

    public IStrategyFirstPageHottestSection(Context context) {
        this(context,null);
    }

    public IStrategyFirstPageHottestSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called in the constructor so the handler exists before onForeground starts any worker
        // thread that posts to it.
        initHandler();
    }
    public class MyHandler extends Handler {
        /**
         * The no-argument Handler constructor binds to the Looper of the calling thread. Because
         * it is reached from the view's constructor, messages are handled on the thread that built
         * the view.
         */
        MyHandler() {}

        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case WHAT_DID_LOAD_DATA:
                    hexinListView.setHexinListViewData(fileContent);
                    hexinListView.notifyDataChanged();
                    hexinListView.notifyDidLoad();
                    break;
                case WHAT_DID_REFRESH:
                    // Reset runs before the reloaded text arrives, so the list is emptied first
                    // and refilled when the later WHAT_DID_LOAD_DATA message is handled.
                    hexinListView.Reset();
                    hexinListView.notifyDataChanged();
                    hexinListView.notifyDidRefresh();
                    break;
                case WHAT_DID_MORE:
                    // No new rows are added here; the list is only notified and told that the
                    // load-more step has finished.
                    hexinListView.notifyDataChanged();
                    hexinListView.notifyDidMore();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initHandler(){
        handler = new MyHandler();
    }

    private void initLoadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep simulates network latency. If it is interrupted, parseFile is
                    // skipped but the message is still sent, so the list receives the previous
                    // fileContent, or null on the first load.
                    Thread.sleep(3000);
                    parseFile("StrategyJSON_1.json");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posting through the handler moves the list update off this worker thread and
                // onto the handler's thread.
                handler.obtainMessage(WHAT_DID_LOAD_DATA).sendToTarget();
            }
        },IStrategyFirstPageHottestSection.class.getSimpleName()+" initLoadData").start();
    }


    @Override
    public void creatCustomTitleView(ActionBar customTitleView) {}

    @Override
    public void onComponentContainerForeground() {}

    @Override
    public void onForeground() {
        hexinListView = (EQListCtrl) findViewById(R.id.hottest_section_hexinListView);
        hexinListView.setHexinListViewItemColNum(1);
        hexinListView.enableAutoFetchMore(true, 0);

        hexinListView.setOnHexinListViewPullDownListener(new HexinListView.onHexinListViewPullDownListener() {
            @Override
            public void onLoadMore(int length){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Ends the load-more step about three seconds after the list requests more
                        // rows.
                        handler.obtainMessage(WHAT_DID_MORE).sendToTarget();
                    }
                }).start();
            }
            @Override
            public void onRefresh() {
                initLoadData();
                // Posted at once while the reload thread is still sleeping, so the reset reaches
                // the list roughly three seconds before the new data does.
                handler.obtainMessage(WHAT_DID_REFRESH).sendToTarget();
            }
        });

        hexinListView.setOnHexinListViewItemClickLinstener(new HexinListView.OnHexinListViewItemClickLinstener() {
            @Override
            public void onHexinListViewItemClick(Map<String, Object> mapItem) {
                ToastUtil.showToast(getContext(), "click is " + mapItem, Toast.LENGTH_SHORT);
            }
        });

        hexinListView.setOnHexinListViewTitleClickLinstener(new HexinListView.OnHexinListViewTitleClickLinstener() {
            @Override
            public void onHexinListViewItemClick(Map<String, Object> mapItem) {
                ToastUtil.showToast(getContext(), "click is " + mapItem, Toast.LENGTH_SHORT);
            }
        });

        // Starts the first load, which fills the list about three seconds after the page comes to
        // the foreground.
        initLoadData();
        hexinListView.show("");
    }

    @Override
    public void onComponentContainerBackground() {}

    @Override
    public void onBackground() {}

    @Override
    public void unlock() {}

    @Override
    public void lock() {}

    @Override
    public void onActivity() {}

    @Override
    public void parseRuntimeParam(EQParam param) {}

    @Override
    public TitleBarStruct getTitleStruct() {return null;}

    @Override
    public boolean onInnerBack() {return false;}

    @Override
    public boolean onMenuItemSelected(MenuItem item) {return false;}

    @Override
    public boolean getBottomVisiable() {return false;}

    @Override
    public int OnNotifyProcess(String data) {return 0;}

    @Override
    public void onRemove() {}

    @Override
    public void onPageFinishInflate() {}

    /**
     * 读取asset目录下的json文件内容
     */
    public void parseFile(String fileName) {
        InputStream is = null;
        try {
            is = getContext().getAssets().open(fileName);
            // On any failure, such as a missing asset or a read error, the exception is only
            // printed and fileContent keeps its previous value. The finally block closes the
            // stream whenever open succeeded.
            fileContent = FileParserUtils.readStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
