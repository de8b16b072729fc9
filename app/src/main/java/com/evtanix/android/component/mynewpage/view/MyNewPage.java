/*
 * Shows the "my" page as a title bar above a list whose rows are loaded once from the items file
 * in onFinishInflate. A clickable row with a numeric jump id, or the scan or message title button,
 * opens a frame through MiddlewareProxy, and the back button uses the middleware back action. The
 * container's foreground, background and remove calls go to the title layout; foreground also
 * refreshes the shown name.
 */
package com.evtanix.android.component.mynewpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.mynewpage.MyNewPageDataRequestManager;
import com.evtanix.android.component.mynewpage.MyPageAdapter;
import com.evtanix.android.component.mynewpage.bean.MyPageContentBean;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.LinkedList;

/**
 * 我的页面：顶部 MyNewPageTitleLayout（名字、扫一扫、消息、返回），下面是 my_page/my_new_page_items.json 配置的
 * 功能列表（MyPageAdapter），点一项跳到它的 jump_id 页面。MyPageContainer 创建它并转发页面的前后台与移除。
 */
public class MyNewPage extends LinearLayout implements MyNewPageTitleLayout.TitleLayoutListener {

    /**
     * 列表配置文件，与 MyNewPageJsBridge 读的缓存同一个
     */
    private static final String ITEMS_FILE = "my_page/my_new_page_items.json";
    private static final int FRAME_SCAN = 7401;
    private static final int FRAME_MESSAGE_LIST = 11105;

    private MyNewPageTitleLayout titleLayout;
    private MyPageAdapter adapter;
    /**
     * Starts empty so the field is never null, then is replaced by the loaded list that both the
     * adapter and the click listener use.
     */
    private LinkedList<MyPageContentBean> items = new LinkedList<>();

    public MyNewPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleLayout = findViewById(R.id.my_new_page_title);
        titleLayout.onPageFinishInflate();
        titleLayout.setmListener(this);
        items = MyNewPageDataRequestManager.getInstance().loadItems(getContext(), ITEMS_FILE);
        adapter = new MyPageAdapter(items, getContext());
        ListView listView = findViewById(R.id.my_new_page_list);
        listView.setAdapter(adapter);
        // The row position is used directly as the items index, because the adapter is built on
        // this same list and no header rows are added.
        listView.setOnItemClickListener((parent, view, position, id) -> gotoItem(items.get(position)));
        // The name is set here at inflate and set again on each foreground, so a nickname change
        // shows when the page comes back.
        titleLayout.updateNameAndPosition(shownName(), null);
    }

    /**
     * 显示的名字：用户的昵称（修改昵称 11165 存入 IMUserInfo），没有昵称时为登录名
     */
    private static String shownName() {
        String nick = IMUserInfo.getInstance().getNikName();
        // A null or empty nickname falls back to the login name.
        return TextUtils.isEmpty(nick) ? MiddlewareProxy.getUserName() : nick;
    }

    /**
     * 可点的项跳到它的 jump_id（页面 id）
     */
    private void gotoItem(MyPageContentBean item) {
        // An empty string passes isDigitsOnly, so the separate isEmpty test is what keeps parseInt
        // from getting it. Ids such as "-1" or "12a" fail the digit test and are ignored.
        if (item == null || !item.isClickable() || !TextUtils.isDigitsOnly(item.getJumpId()) || TextUtils.isEmpty(item.getJumpId())) {
            return;
        }
        gotoFrame(Integer.parseInt(item.getJumpId()));
    }

    private void gotoFrame(int frameId) {
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), new EQGotoFrameAction(1, frameId));
    }

    @Override
    public void onTitleItemClick(String type) {
        if (MyNewPageTitleLayout.MY_PAGE_TITLE_SCAN.equals(type)) {
            gotoFrame(FRAME_SCAN);
        } else if (MyNewPageTitleLayout.MY_PAGE_TITLE_MESSAGE.equals(type)) {
            gotoFrame(FRAME_MESSAGE_LIST);
        } else if (MyNewPageTitleLayout.MY_PAGE_BACK.equals(type)) {
            MiddlewareProxy.performBackAction(getContext());
        }
    }

    public void onComponentContainerForeground() {
        titleLayout.onForeground();
        titleLayout.updateNameAndPosition(shownName(), null);
    }

    public void onComponentContainerBackground() {
        titleLayout.onBackground();
    }

    public void onRemove() {
        titleLayout.onRemove();
    }

    public boolean onInnerBack() {
        // Always false, so back handling is left to the container.
        return false;
    }

    /**
     * 换肤后重画列表（行的文字颜色由 SkinManager 按当前主题给出）
     */
    public void initTheme() {
        // Needs onFinishInflate to have run first, since the adapter is created there.
        adapter.notifyDataSetChanged();
    }
}
