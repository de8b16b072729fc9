/*
 * Shows the user's collected report tables as a folder tree in a pull-to-refresh list, one folder
 * level at a time. A logic object fetches the tree and calls back onCollectionRequestFinish, which
 * starts a navigation stack (models) at the single root folder. onItemClick and onNodeClick push
 * deeper folders, and goBack pops them and restores the parent's scroll row. A file entry goes
 * through judgeJump, which checks permission and a ban list before opening the report. The
 * adapter, title text and tip visibility are rebuilt from the top of that stack on every level
 * change.
 */
package com.evtanix.form.reporttablenew.firstpage.mycollection;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportTableInfo;
import com.evtanix.form.reporttablenew.firstpage.ReportTableAuth;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFileUpdateCtrl;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFileUpdateLogic;
import com.evtanix.form.reporttablenew.model.firstpage.BanFormParser;
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;
import com.evtanix.form.reporttablenew.model.firstpage.FormBlockParser;
import com.evtanix.form.reporttablenew.model.firstpage.GroupTreeNode;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.component.ReportTableMyCollectionTip;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计报表-我的收藏列表
 */
public class ReportTableMyCollectionContainer extends RelativeLayout
        implements ComponentContainer, Component, ReportTableMyCollectionLogic.OnReportTableLogicResultLisenter, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    /**
     * Hot-patch redirect shared by the PatchProxy.proxy checks in this class and its inner
     * classes. When a patch reports a call as supported, the patched result is returned and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the tip banner, which is visible only while the root level is listed (see
     * updateTipVisibility).
     */
    private RelativeLayout tipContainer;
    private ReportTableMyCollectionTip tip;
    private PullToRefreshListView listView;
    private HXALLScreenProgress progressView;
    private View noDataView;
    private ReportTableMyCollectionLogic logic;
    /**
     * Last root list with content from a request; it is kept only as the input to showRootNodes.
     */
    private List<TreeNode> treeNodes;
    /**
     * Navigation stack: index 0 is the root folder and the last entry is the folder whose children
     * are listed. Each entry's selectPosition remembers the row that was opened from it. It stays
     * null until the first load with content.
     */
    private List<ReportTableMyCollectionModel> models;
    /**
     * Replaced with a new instance on every level change rather than refilled.
     */
    private ReportTableMyCollectionAdapter adapter;
    /**
     * Checked by onPullDownToRefresh to skip a new request, and reset to false whenever a result
     * arrives.
     */
    private boolean requesting = false;
    /**
     * Created on the constructing thread's looper; it runs the delayed refresh completion and the
     * scroll restore.
     */
    private Handler handler = new Handler();
    private TextView titleView;
    /**
     * Pending scroll restore posted by goBack. It is cancelled before any navigation and on
     * background, so a row is never selected on a list it no longer belongs to.
     */
    private ScrollRunnable scrollRunnable;
    /**
     * Passed to ReportTableFileUpdateCtrl each time a report is opened.
     */
    private ReportTableFileUpdateLogic fileUpdateLogic;

    public ReportTableMyCollectionContainer(Context context) {
        super(context);
    }

    public ReportTableMyCollectionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableMyCollectionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51733, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // A new back button is built on each call, and it routes clicks to goBack.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = (ImageView) HxViewUtil.createTitleBarImage(getContext(), R.drawable.titlebar_back_normal_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow takes the same path as the back key: it pops one folder level, or
                // leaves the page when at the root.
                goBack();
            }
        });
        layout.addView(imageView);

        // The title view is created once and then reused, so the setText calls in onNodeClick,
        // goBack and showEmptyView change the title the bar shows. Those calls skip the update
        // while the view is still null.
        if (null == titleView) {
            String reporttable_my_collection_title = getContext().getResources().getString(R.string.statistical_form_title_collection);
            titleView = (TextView) HxViewUtil.createTitleText(getContext(), reporttable_my_collection_title);
        }

        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setLeftView(layout);
        titleBarStruct.setMiddleView(titleView);

        return titleBarStruct;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters here: views are looked up and the list configured before the request
        // starts. The listener is set before requestCollection so that the result reaches
        // onCollectionRequestFinish.
        tipContainer = (RelativeLayout) findViewById(R.id.myCollection_tip_conteiner);
        tip = (ReportTableMyCollectionTip) findViewById(R.id.myCollection_tip);
        listView = (PullToRefreshListView) findViewById(R.id.myCollection_pullListView);
        noDataView = findViewById(R.id.myCollection_noData);
        progressView = (HXALLScreenProgress) findViewById(R.id.progress);
        //设置为下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.setOnRefreshListener(this);
        // The list stays hidden behind the progress view until a result with content makes it
        // visible.
        listView.setVisibility(GONE);
        listView.setOnItemClickListener(this);

        setProgressVisibility(true);
        fileUpdateLogic = new ReportTableFileUpdateLogic(getContext());
        logic = new ReportTableMyCollectionLogic(getContext());
        logic.setListener(this);
        logic.requestCollection();
    }


    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the logic object and stops the progress animation when the page is removed.
        if (logic != null) {
            logic.release();
        }
        setProgressVisibility(false);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each return to the foreground re-checks the session auth. Only a successful result
        // triggers a new report-auth request through the shared ReportTableAuth instance.
        ModuleProxy.getAuthorManager().getAuth("sessionid", new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 51752, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bRet) {
                    ReportTableAuth.getInstance().requestCbReportAuth();
                }
            }
        });
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any pending scroll restore while the page is hidden.
        if (null != scrollRunnable) {
            handler.removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51734, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Always consumes the back key, because goBack either pops a level itself or runs the
        // app's back action.
        goBack();
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCollectionRequestFinish(List<TreeNode> nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 51740, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        //停止加载动画
        listView.onRefreshComplete();

        setProgressVisibility(false);
        // Only a result holding exactly one GroupTreeNode root with at least one child fills the
        // list. Null, an empty list or a childless root shows the empty view. Example: one root
        // with 3 children shows the list, the root is pushed as level 0, and 3 rows appear.
        if (nodes == null || nodes.size() == 0) {
            showEmptyView();
        } else if (nodes.size() == 1) {
            TreeNode rootNode = nodes.get(0);
            if (rootNode instanceof GroupTreeNode) {
                List<TreeNode> children = ((GroupTreeNode) rootNode).getChildNodes();
                if (children != null && children.size() != 0) {
                    listView.setVisibility(VISIBLE);
                    if (tip != null) {
                        tip.judgeShow();
                    }
                    // Loading the root resets the navigation stack in showRootNodes, which is why
                    // refresh is only allowed at the root level.
                    treeNodes = nodes;
                    showRootNodes(treeNodes);
                } else {
                    showEmptyView();
                }
            }
        }
        // Cleared on every result, whatever branch ran above.
        requesting = false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 51749, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        //进行网络请求
        if (requesting || (models != null && models.size() > 1)) {
            if (listView != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51753, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
            }
            return;
        }
        if (logic != null) {
            // A refresh at root level re-requests the whole tree, and the result arrives again
            // through onCollectionRequestFinish.
            logic.requestCollection();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPulling() {
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * 设置进度条显示
     *
     * @param isVisi
     */
    private void setProgressVisibility(boolean isVisi) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51739, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (progressView != null) {
            // onStart and onRemove start and stop the progress view's own animation along with its
            // visibility.
            if (isVisi) {
                progressView.setVisibility(VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(GONE);
                progressView.onRemove();
            }
        }
    }

    /**
     * 显示根目录下的数据
     *
     * @param nodes
     */
    private void showRootNodes(List<TreeNode> nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 51741, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null input leaves the current list and stack untouched.
        if (nodes == null || nodes.size() == 0) {
            return;
        }
        // Starts a new, empty navigation stack; the old adapter is notified before the first
        // level's adapter replaces it.
        models = new ArrayList<>();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // Opening the root as if clicked at position 0 pushes it as level 0 and lists its
        // children.
        onNodeClick(0, nodes.get(0));

    }

    /**
     * 显示空状态
     */
    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titleView != null) {
            // Resets the title to the generic collection title, because the stack no longer
            // applies.
            titleView.setText(getContext().getResources().getString(R.string.statistical_form_title_collection));
        }
        if (listView != null) {
            listView.setVisibility(GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(VISIBLE);
        }
    }

    /**
     * 当点击加载下一个目录
     *
     * @param position
     * @param node
     */
    private void onNodeClick(int position, TreeNode node) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), node}, this, changeQuickRedirect, false, 51743, new Class[]{int.class, TreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null node is ignored, so the stack and list stay as they are.
        if (node == null) {
            return;
        }
        //停止滚动action
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        if (node instanceof GroupTreeNode) {
            int deep = models.size();
            // Before pushing, the current top records the clicked row so that goBack can scroll
            // back to it. Example: with stack [root], a folder clicked at row 3 sets
            // root.selectPosition to 3, and the folder is pushed with deep 1.
            if (models != null && models.size() > 0) {
                ReportTableMyCollectionModel lastModel = models.get(models.size() - 1);
                lastModel.setSelectPosition(position);
            }
            ReportTableMyCollectionModel model = new ReportTableMyCollectionModel();
            model.setDeep(deep);
            model.setTreeNode(node);
            model.setSelectPosition(0);//默认选中为0
            models.add(model);
            // A new adapter is given the opened folder's children; the adapter holds that list by
            // reference.
            adapter = new ReportTableMyCollectionAdapter();
            adapter.setTreeNodes(((GroupTreeNode) node).getChildNodes());
            listView.setAdapter(adapter);

            int size = models.size();
            if (titleView != null) {
                // At root level (stack size 1) the generic collection title is shown. Deeper
                // levels show the folder name, and a null name leaves the previous title in place.
                if (size <= 1) {
                    titleView.setText(getContext().getResources().getString(R.string.statistical_form_title_collection));
                } else if (((GroupTreeNode) node).getName() != null) {
                    titleView.setText(((GroupTreeNode) node).getName());
                }
            }
            updateTipVisibility();

        } else if (node instanceof ChildrenTreeNode) {
            // A file entry is not pushed onto the stack. It is opened if allowed, and the current
            // level stays on screen.
            judgeJump(node);
        }
    }

    /**
     * 初始化item对应view数据
     *
     * @param position
     * @param treeNode
     * @param imgIcon
     * @param tvName
     * @param imgNext
     */
    public void initItemView(final int position, final TreeNode treeNode, ImageView imgIcon, TextView tvName, ImageView imgNext) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), treeNode, imgIcon, tvName, imgNext}, this, changeQuickRedirect, false, 51748, new Class[]{int.class, TreeNode.class, ImageView.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (treeNode == null) {
            return;
        }

        // These defaults apply to a node that is neither a group nor a file: a generic icon and an
        // empty name, which is still set as the text.
        int icon = R.drawable.icon;
        String name = "";

        if (treeNode instanceof GroupTreeNode) {
            icon = R.drawable.reportcollection_icon_dir;
            name = ((GroupTreeNode) treeNode).getName();
            if (imgNext != null) {
                // Folders show the arrow that signals another level.
                imgNext.setVisibility(VISIBLE);
            }
        } else if (treeNode instanceof ChildrenTreeNode) {
            name = ((ChildrenTreeNode) treeNode).getName();
            icon = R.drawable.reportcollection_icon_file;
            if (imgNext != null) {
                // INVISIBLE rather than GONE keeps the arrow's layout space in file rows.
                imgNext.setVisibility(INVISIBLE);
            }
        }

        if (imgIcon != null) {
            // The icon is set through SkinManager instead of directly on the ImageView.
            SkinManager.getInstance().setImageResource(imgIcon, icon);
        }
        if (tvName != null && name != null) {
            tvName.setText(name);
        }
    }

    public void judgeJump(TreeNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 51744, new Class[]{TreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens for group nodes or before logic exists. A file must first pass the
        // permission check and then the ban-list check, and each failure ends with a toast instead
        // of navigation.
        if (node != null && logic != null) {
            if (node instanceof ChildrenTreeNode) {
                ChildrenTreeNode treeNode = (ChildrenTreeNode) node;
                boolean isAllowed = logic.isNodeAllowed(treeNode.getId(), treeNode.getCategory());
                if (!isAllowed) {
                    ToastUtil.showTextToastOnMain(getContext(), ResFinder.getStringResource(getContext(), R.string.statistical_form_no_auth_str), 2000);
                    return;
                }
                if (BanFormParser.getInstance().containsBanForm(treeNode.getId(), treeNode.getCategory())) {
                    ToastUtil.showTextToastOnMain(getContext(), getContext().getString(R.string.reporttable_my_collection_not_support), 500);
                    return;
                }
                // The goto-frame action carries a ReportTableInfo built from the node's name, id
                // and category. It also sets the node itself as rootNode and the sector or block
                // name from getReportName as groupKey.
                EQAction action = new EQGotoFrameAction(1, 2360);
                String id = treeNode.getId();
                String name = treeNode.getName();
                String category = treeNode.getCategory();
                ReportTableInfo reportTableInfo = new ReportTableInfo(name, id, category, "", "-1", "", 0, "");
                reportTableInfo.rootNode = treeNode;
                reportTableInfo.groupKey = getReportName(treeNode);
                EQGotoParam param = new EQGotoParam(50, reportTableInfo);
                action.setParam(param);

                // The action is handed to ReportTableFileUpdateCtrl together with fileUpdateLogic,
                // and it is executed here only when startFileUpdate returns true.
                if (ReportTableFileUpdateCtrl.getInstance().startFileUpdate(category, id, fileUpdateLogic, true, action)) {
                    ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), action);
                }
            }
        }
    }

    /**
     * 获取fid对应报表名字
     *
     * @param treeNode
     * @return
     */
    private String getReportName(ChildrenTreeNode treeNode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{treeNode}, this, changeQuickRedirect, false, 51745, new Class[]{ChildrenTreeNode.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (treeNode == null) {
            return null;
        }
        String displaySector = treeNode.getDisplaySector();
        // A group key exists only when displaySector is exactly "1"; an empty or any other value
        // returns null.
        if (TextUtils.isEmpty(displaySector)) return null;
        if (!displaySector.equals("1")) {
            return null;
        }
        // The priority is the user-selected sector, then the custom block, then the default block
        // looked up by category and flag. Example: with selectSector empty and customBlock "B",
        // the result is "B".
        if (!TextUtils.isEmpty(treeNode.getSelectSector())) {
            //自选
            return treeNode.getSelectSector();
        } else if (!TextUtils.isEmpty(treeNode.getCustomBlock())) {
            //自己配料
            return treeNode.getCustomBlock();
        } else {
            //默认
            return FormBlockParser.getInstance().getBlock(getContext(), treeNode.getCategory(), treeNode.getFlag());
        }
    }

    /**
     * 返回
     */
    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isBack = false;
        // Only a stack deeper than one can be popped. At root level, or when the new top is not a
        // group, isBack stays false and the app's back action leaves the page.
        if (models != null && models.size() > 1) {
            // Pops the current folder, so the new top's selectPosition is the row that opened the
            // popped folder.
            models.remove(models.size() - 1);
            ReportTableMyCollectionModel model = models.get(models.size() - 1);
            if (model != null) {
                int selectPosition = model.getSelectPosition();
                TreeNode treeNode = model.getTreeNode();
                if (treeNode instanceof GroupTreeNode) {
                    // The parent level is rebuilt with a new adapter over its children, as in
                    // onNodeClick.
                    adapter = new ReportTableMyCollectionAdapter();
                    adapter.setTreeNodes(((GroupTreeNode) treeNode).getChildNodes());

                    listView.setAdapter(adapter);
                    updateTipVisibility();

                    int size = models.size();
                    if (titleView != null) {
                        // The title follows the same rule as in onNodeClick: the generic title at
                        // root level, otherwise the folder name.
                        if (size <= 1) {
                            titleView.setText(getContext().getResources().getString(R.string.statistical_form_title_collection));
                        } else if (((GroupTreeNode) treeNode).getName() != null) {
                            titleView.setText(((GroupTreeNode) treeNode).getName());
                        }
                    }

                    //停止之前的action
                    if (scrollRunnable != null) {
                        handler.removeCallbacks(scrollRunnable);
                    }
                    // The scroll is posted with a 100 ms delay after the new adapter is set. Any
                    // earlier pending scroll was removed above, so only one can run.
                    scrollRunnable = new ScrollRunnable();
                    // Stored positions already include the header row, so they are used as they
                    // are; a child clicked at index 2 is stored as 3 and scrolled to 3.
                    scrollRunnable.setPosition(selectPosition);
                    handler.postDelayed(scrollRunnable, 100);
                    isBack = true;
                }
            }
        }
        if (!isBack) {
            ModuleProxy.executeBackAction(getContext());
        }
    }

    /**
     * 更新tip显示状态
     */
    private void updateTipVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the stack exists or when the tip container is missing.
        if (models != null && tipContainer != null) {
            //在二级以上去掉，显示在我的收藏中
            if (models.size() <= 1) {
                tipContainer.setVisibility(VISIBLE);
            } else {
                tipContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示左边数据的adapter
     */
    public class ReportTableMyCollectionAdapter extends BaseAdapter {
        /**
         * Children of the folder on top of the stack, held by reference as passed to setTreeNodes.
         */
        private List<TreeNode> treeNodes;

        ReportTableMyCollectionAdapter() {
        }

        public void setTreeNodes(List<TreeNode> nodes) {
            treeNodes = nodes;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51754, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null list counts as zero rows, which leaves the list showing no items.
            int count = 0;
            if (treeNodes != null) {
                count = treeNodes.size();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders; onItemClick finds the clicked node from
            // the navigation stack instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 51755, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder viewHolder = null;
            // On first use the row is inflated without a parent and its child views are cached in
            // the tag; recycled rows reuse that ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.reporttabblenew_my_collection_item, null);
                viewHolder = new ViewHolder();
                viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvFolderName);
                viewHolder.imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder != null) {
                // Positions outside the list are skipped, and the row is returned without new
                // content.
                if (treeNodes != null && position >= 0 && position < treeNodes.size()) {
                    TreeNode treeNode = treeNodes.get(position);
                    //初始化数据
                    initItemView(position, treeNode, viewHolder.imgIcon, viewHolder.tvName, viewHolder.imgArrow);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches a row's three child views in its tag, so getView can skip repeated findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView imgIcon;//根据文件夹，文件显示对应的图标
        TextView tvName;//名称
        ImageView imgArrow;//是否显示箭头

        ViewHolder() {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 51747, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ListView positions count the refresh header as row 0, so subtracting 1 gives the child
        // index. A click on the header becomes -1 and is rejected below.
        position = position - 1;
        if (models == null || models.size() == 0) {
            return;
        }
        // Clicks are resolved against the folder on top of the stack, whose children the current
        // adapter shows.
        ReportTableMyCollectionModel lastModel = models.get(models.size() - 1);
        TreeNode treeNode = lastModel.getTreeNode();
        if (treeNode instanceof GroupTreeNode) {
            List<TreeNode> children = ((GroupTreeNode) treeNode).getChildNodes();
            if (children == null) {
                return;
            }
            if (position < 0 || position >= children.size()) {
                return;
            }
            TreeNode node = children.get(position);
            // Sends a statistics event whose id ends with the one-based row number. Example: child
            // index 0 gives suffix 1.
            CbasModel cbasModel = new CbasModel(1, "tongjibaobiao_shoucang_" + (position + 1), null, null);
            cbasModel.isAppendPageCbas = false;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
            // Pass the one-based row back so the parent level remembers the row including the
            // header; goBack later scrolls to selectPosition.
            onNodeClick(position + 1, node);
        }
    }

    /**
     * 自动跳转当前选中位置
     */
    public class ScrollRunnable implements Runnable {
        /**
         * Row to select in the inner ListView, counting the header; the default of 0 selects the
         * first row.
         */
        int position = 0;

        ScrollRunnable() {

        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51756, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Selection goes to the inner ListView that PullToRefreshListView wraps; nothing
            // happens if either view is missing.
            if (listView != null && listView.getRefreshableView() != null) {
                ListView actualListView = listView.getRefreshableView();
                actualListView.setSelection(position);
            }
        }
    }
}
