/*
 * Shows a full-screen popup over the host Activity's decor view where the user types a keyword and
 * sees matching contacts from the list given to setDataList. Each text change runs search, which
 * scans that list twice, first by name or its pinyin and then by phone number. Each result set is
 * sorted by where the keyword was found, phone hits already found by name are dropped, and the
 * combined list goes to ContactSearchAdapter. The popup and its views are built on the first show
 * and reused afterwards, and dismissing it hides the keyboard and notifies ShowSearchListener.
 */
package com.evtanix.android.component.supercall.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.util.AddressBookHelper;
import com.evtanix.android.component.supercall.util.LinkMan;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.component.supercall.view.adapter.ContactSearchAdapter;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ContactSearchPopManager 联系人搜索界面
 */
public class ContactSearchPopManager {
    /**
     * Selectors passed to collectMatches to choose which LinkMan field is compared with the
     * keyword.
     */
    private final int nameType = 0;
    private final int phoneType = 1;
    private Context context = null;
    private SearchContactPopupWindow popupWindow;
    private LinearLayoutManager layoutManager = null;
    private RecyclerView recyclerView;
    private ContactSearchAdapter adapter;

    /**
     * 搜索所用的联系人数据源
     */
    private ArrayList<LinkMan> dataList;
    private EditText searchInput;
    private ImageView deleteView;
    private TextView cancelView;
    private LinearLayout noDataLayout;
    private RelativeLayout containerLayout;
    private View topView;
    private ShowSearchListener listener;
    private SuperCallModuleProxyInterface moduleProxy;
    private AddressBookHelper addressBookHelper;

    /**
     * Field initializers have already run, so the adapter starts bound to the empty mergedResults
     * list; no views exist until show is first called.
     */
    public ContactSearchPopManager(Context context, ShowSearchListener listener) {
        this.context = context;
        this.listener = listener;
        moduleProxy = SuperCallModuleProxy.getProxy();
        addressBookHelper = new AddressBookHelper(context);
        adapter = new ContactSearchAdapter(context, mergedResults, addressBookHelper);
    }

    /**
     * The popup is created once and then reused, so its views, listeners and typed text stay
     * between shows. If the host decor view cannot be found, nothing appears. The empty message
     * sent with a 100 ms delay makes handler open the soft keyboard on searchInput after the
     * window is up.
     */
    public void show(View view) {
        if (context == null || view == null) {
            return;
        }


        if (popupWindow == null) {
            popupWindow = new SearchContactPopupWindow(context);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onPopupDismissed();
                }
            });

            popupWindow.show();
        } else {
            popupWindow.show();
        }

        Message message = new Message();
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this manager; it ignores the message and only opens the keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SimpleInputMethodManager.getInstance(context).showOrHideSoftInput(true, searchInput);
        }
    };

    /**
     * Runs for every dismissal, whether started by the cancel button or by the PopupWindow itself,
     * so the caller is always told and the keyboard closed.
     */
    private void onPopupDismissed() {
        listener.onSearchDismiss();
        hideKeyboard();
    }

    /**
     * Reads the text in searchInput rather than relying on size alone: the no-data hint shows only
     * when a non-empty query found nothing, so an emptied box hides it.
     */
    private void updateEmptyView(int size) {
        if (size == 0 && !searchInput.getText().toString().equals("")) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private ArrayList<LinkMan> nameResults = new ArrayList<>();
    private ArrayList<LinkMan> phoneResults = new ArrayList<>();
    private ArrayList<LinkMan> mergedResults = new ArrayList<>();

    /**
     * Appends each contact in dataList whose field contains the upper-cased keyword, then sorts
     * results by ascending priority. A null or empty keyword adds nothing, and dataList must be
     * set before any non-empty search. In name mode a name hit scores its index, and a hit only in
     * the pinyin scores 50 plus its index: for keyword "LI", name "LI MING" scores 0, while a
     * pinyin-only hit at index 3 scores 53.
     */
    private void collectMatches(String keyWord, int searchType, List<LinkMan> results) {
        if (keyWord == null || "".equals(keyWord)) {
            return;
        }
        String tmpKeyWord = keyWord.toUpperCase();

        // Declared outside the loop; in phone mode py stays null, so only the unmodified phone
        // number is compared.
        String name = null;
        String py = null;
        for (LinkMan man : dataList) {
            if (searchType == nameType) {
                name = man.getName().toUpperCase();
                py = toPinyin(name).toUpperCase();
            } else if (searchType == phoneType) {
                name = man.getTelPhone();
            }

            if (name != null && name.contains(tmpKeyWord)) {
                // Priority is stored on the shared LinkMan object, so a later pass over the same
                // contact overwrites it.
                man.setPriority(name.indexOf(tmpKeyWord));
                results.add(man);
            } else if (py != null && py.contains(tmpKeyWord)) {
                man.setPriority(50 + py.indexOf(tmpKeyWord));
                results.add(man);
            }
        }

        // Collections.sort is stable, so contacts with equal priority keep their order from
        // dataList.
        Collections.sort(results, new Comparator<LinkMan>() {
            @Override
            public int compare(LinkMan t1, LinkMan t2) {
                if (t1.getPriority() > t2.getPriority()) {
                    return 1;
                } else if (t1.getPriority().equals(t2.getPriority())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

    }
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Called from the popup constructor. The context is cast to Activity to size topView to the
     * status bar height, so the manager needs an Activity context.
     */
    private void initViews(View view) {
        topView = view.findViewById(R.id.view_top);
        searchInput = (EditText) view.findViewById(R.id.search_et_input);
        deleteView = (ImageView) view.findViewById(R.id.search_iv_delete);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.re_search_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //处理statusBar
        ViewGroup.LayoutParams topLayoutParams = topView.getLayoutParams();
        topLayoutParams.height = HexinUtils.getStatusBarHeight((Activity) context);
        topView.setLayoutParams(topLayoutParams);
        deleteView.setOnClickListener(new DelClickListenr());

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               hideKeyboard();
               popupWindow.dismiss();
            }
        });

        //解决软键盘的搜索按钮不能触发搜索行为
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the IME's default handling does
                // not run; search with true also closes the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchInput.getText().toString(), true);
                }

                return true;
            }
        });

        // Returning false lets the EditText still process the key after the search runs.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    search(searchInput.getText().toString(), true);
                }
                return false;
            }
        });
        searchInput.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NO-Op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including clearing the text, reruns the search without hiding the
                // keyboard, so results follow typing.
                if (!"".equals(s.toString())) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.INVISIBLE);
                }
                search(s.toString(), false);
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // NO-Op

            }
        });
    }

    /**
     * The three lists are cleared first so results never carry over between queries. Name matches
     * come first, then phone-only matches; removeAll uses LinkMan equality to drop a contact whose
     * name and number both match. mergedResults then refers to the same list object as
     * nameResults.
     */
    private void search(String keyWord, boolean needHideKeyBoard) {
        nameResults.clear();
        phoneResults.clear();
        mergedResults.clear();
        // 根据关键词匹配（姓名、拼音或者电话）
        if(needHideKeyBoard){
            hideKeyboard();
        }
        collectMatches(keyWord, nameType, nameResults);
        collectMatches(keyWord, phoneType, phoneResults);
        // 去除重复的元素
        phoneResults.removeAll(nameResults);
        nameResults.addAll(phoneResults);
        mergedResults = nameResults;
        updateEmptyView(mergedResults.size());
        adapter.updateData(mergedResults, keyWord);
        adapter.notifyDataSetChanged();
    }

    public interface ShowSearchListener {
        void onSearchDismiss();
    }


    /**
     * Emptying the text fires the TextWatcher, which reruns search with an empty keyword and so
     * empties the result list.
     */
    public class DelClickListenr implements View.OnClickListener {
        private DelClickListenr() {
        }

        @Override
        public void onClick(View view) {
            view.setVisibility(View.INVISIBLE);
            searchInput.setText("");
        }
    }

    public ArrayList<LinkMan> getDataList() {
        return dataList;
    }

    public String toPinyin(String text) {
        if (!TextUtils.isEmpty(text)) {
            return PinyinUtils.toPinyinSimple(text);
        } else {
            return "";
        }
    }

    /**
     * Stores the caller's list itself, so later changes to it show up in the next search.
     */
    public void setDataList(ArrayList<LinkMan> dataList) {
        this.dataList = dataList;
    }

    /**
     * Fills the screen over a translucent background and is focusable so searchInput can receive
     * typing; SOFT_INPUT_ADJUST_RESIZE lets the content shrink above the keyboard. The constructor
     * inflates the layout and calls initViews, which fills the outer manager's view fields.
     */
    public class SearchContactPopupWindow extends PopupWindow {
        public SearchContactPopupWindow(final Context context) {
            super(context);

            final View popView = LayoutInflater.from(context).inflate(R.layout.im_layout_contact_search_pop, null);

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(popView);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x4c000000));
            setOutsideTouchable(true);
            setTouchable(true);

            initViews(popView);

        }

        /**
         * Returns null when no Activity comes back or it has no window, and show then does
         * nothing.
         */
        private ViewGroup getDecorView2() {
            // 事件 81 取得宿主 Activity
            Object moduleActivity = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
            if (moduleActivity != null && ((Activity) moduleActivity).getWindow() != null) {
                return (ViewGroup) ((Activity) moduleActivity).getWindow().getDecorView();
            }
            return null;
        }

        public void show() {
            showAtView(getDecorView2());

        }

        public void showAtView(final View rootView) {
            if (rootView == null) {
                return;
            }

            // With MATCH_PARENT size and origin 0,0 the popup covers the whole decor view.
            showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
