/*
 * Shows a roadshow's introduction as a vertical RecyclerView with exactly two rows: a guest view
 * supplied from outside at position 0 and a web page at position 1. The host must call
 * setGuestView and setLuyanId before the list first lays out. The adapter reads guestView when it
 * creates the guest holder and reads luyanId each time the web row binds. notifyDataChange rebinds
 * the rows, which reloads the web page with the current ID. A page load error swaps the web view
 * for a CommonPage failure state that offers a retry.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.BrowserNotScroll;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

public class LuyanIntroduceView extends FrameLayout implements Component {
    private RecyclerView recyclerView;
    private LuyanIntroduceAdapter adapter;
    private String luyanId;
    /**嘉宾的view*/
    private View guestView;

    public LuyanIntroduceView(@NonNull Context context) {
        super(context);
    }

    public LuyanIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The list is wired up only after inflation, because the child with this ID exists only
        // once the XML children have been added.
        recyclerView = findViewById(R.id.ifind_id_luyan_intro_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LuyanIntroduceAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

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
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * notifyDataSetChanged makes the web row bind again and reload its URL; before onFinishInflate
     * there is no adapter, and the call does nothing.
     */
    public void notifyDataChange(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setGuestView(View guestView) {
        this.guestView = guestView;
    }


    public View getGuestView() {
        return guestView;
    }

    public class LuyanIntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private LayoutInflater inflater;
        private Context context;

        private static final int VIEW_TYPE_GUEST =1;
        private static final int VIEW_TYPE_WEB =2;

        public LuyanIntroduceAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the guest row and every other position is a web row; with
            // getItemCount fixed at 2, positions 0 and 1 give types 1 and 2.
            if(position==0){
                return VIEW_TYPE_GUEST;
            }else {
                return VIEW_TYPE_WEB;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
             if(viewType==VIEW_TYPE_GUEST){
                 // The guestView instance itself becomes the row, so it must be set beforehand and
                 // must not already have a parent.
                 holder = new IntroduceGuestViewHolder(guestView);
             }else if(viewType==VIEW_TYPE_WEB){
                 holder = new IntroduceWebHolder(LayoutInflater.from(context).inflate(R.layout.ifind_layout_luyan_introduce_web,parent,false));
             }
             if(holder!=null){
                 // With recycling turned off, the single guest view and the loaded web page are
                 // not handed to another position or rebound into a reused holder.
                 holder.setIsRecyclable(false);
             }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only the web row needs binding; the guest row's content is handled by whoever
            // supplied that view.
            if(holder.getItemViewType()==VIEW_TYPE_WEB){
                IntroduceWebHolder introduceWebHolder = (IntroduceWebHolder) holder;
                loadIntroduceUrl(introduceWebHolder.browser,luyanId);
            }
        }

        private void loadIntroduceUrl(BrowserNotScroll browser,String luyanId){
            if(browser!=null){
                // The configured "luyan_introduce" page address is a format template filled with
                // the roadshow ID, and the result passes through getUrlProperty before it is
                // loaded.
                String url = String.format(PublicInterface.getPageUrl("luyan_introduce"),luyanId);
                url = PublicInterface.getUrlProperty(url);
                browser.loadCustomerUrl(url);
            }
        }
        @Override
        public int getItemCount() {
            return 2;
        }

        public class IntroduceGuestViewHolder extends RecyclerView.ViewHolder{

            public IntroduceGuestViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
        public class IntroduceWebHolder extends RecyclerView.ViewHolder{
            /**使用不滚动的webview，页面内容完全显示*/
            BrowserNotScroll browser;
            CommonPage commonPage;
            public IntroduceWebHolder(@NonNull View itemView) {
                super(itemView);
                browser = itemView.findViewById(R.id.browser);
                commonPage = itemView.findViewById(R.id.id_commonpage);
                // Retry shows the browser again, clears the failure state and reloads the last
                // page.
                commonPage.setRetryListener(new ICommonPageRetryListener() {
                    @Override
                    public void retry() {
                        if(browser!=null){
                            browser.setVisibility(View.VISIBLE);
                            commonPage.complete();
                            browser.reload();
                        }
                    }

                    @Override
                    public void onLinkClick() {
                        // Link taps are forwarded through CommonPageRetryNotifier together with
                        // this listener.
                        CommonPageRetryNotifier.notifyRetry(this);
                    }
                });
                // Load errors are handled by the listener below instead of by the browser's own
                // error view.
                browser.setHandleErrorOutside(true);
                browser.addOnBrowserErrorViewListener(new Browser.OnBrowserErrorViewListener() {
                    @Override
                    public void onShowErrorView() {
                        // On a load error the browser is hidden and CommonPage shows its failed
                        // state; onHideErrorView reverses both steps.
                        browser.setVisibility(GONE);
                        commonPage.failed();
                    }

                    @Override
                    public void onHideErrorView() {
                        browser.setVisibility(VISIBLE);
                        commonPage.complete();
                    }
                });
            }
        }
    }

    public void setLuyanId(String luyanId) {
        this.luyanId = luyanId;
    }

    public String getLuyanId() {
        return luyanId;
    }
}
