/*
 * Lets the user rename a group. The group id and current name come from the fragment arguments,
 * the name prefills the edit field, and a clear icon appears only while the field has text. The
 * save button in the title bar sends the new name through RequestSdk.changeGroupName. On status
 * 200 it posts the name on EventBus and leaves the screen, and the soft keyboard is hidden
 * whenever the fragment stops.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;

import de.greenrobot.event.EventBus;

public class GroupNameEditFragment extends FlowBaseFragment {
    /**
     * Argument keys read in createContentView; the old name only prefills the field and is not
     * sent with the request.
     */
    public static final String KEY_GROUP_ID = "arg_gid";
    public static final String KEY_OLD_NAME = "arg_old_name";
    private String groupId;
    private String oldName;
    private EditText editText;
    private ImageView clearButton;

    /**
     * Uses the edit field's window token, so initView must have run; onStop calls this before
     * super.onStop().
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getFlowActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        hideKeyBoard();
        super.onStop();
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.im_layout_group_editname, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = SecurityBundleUtils.getString(bundle, KEY_GROUP_ID);
            oldName = SecurityBundleUtils.getString(bundle, KEY_OLD_NAME);
        }
        initView(mView);
        // The save button is looked up in the parent container passed to createContentView, not in
        // the inflated layout.
        setupSaveButton(container);
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupSaveButton(View container) {
        final TextView rightButton = container.findViewById(R.id.tv_titlebar_right);
        rightButton.setText(R.string.im_save);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and sends no request.
                final String mName = editText.getText().toString();
                if (TextUtils.isEmpty(mName)) {
                    ToastUtil.showToastText(getActivity(), "群名称不能为空");
                    return;
                }

                // The button stays disabled until a response arrives, so repeated taps cannot send
                // a second request; for every status the loading dialog is closed and the button
                // enabled again.
                rightButton.setClickable(false);
                Loading.show(getActivity());
                RequestSdk.changeGroupName(groupId, mName, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String url, Object response, int statusCode) {
                        Loading.dismiss(getActivity());
                        rightButton.setClickable(true);
                        // Only status 200 counts as success: the new name is posted in an
                        // EventResult and onAfterLeftClick is then called; any other status shows
                        // a failure toast and keeps the screen open.
                        if (statusCode == 200) {
                            ToastUtil.showToastText(getActivity(), "修改成功");
                            EventBus.getDefault().post(new EventResult(11, 1, mName));
                            onAfterLeftClick();
                        } else {
                            ToastUtil.showToastText(getActivity(), "修改失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_group_nameedit);
    }

    @Override
    public void initView(View containerView) {
        editText = containerView.findViewById(R.id.et_input);
        // The old name is set before the watcher is attached, so this prefill does not pass
        // through EditChangedListener.
        editText.setText(oldName);
        clearButton = containerView.findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(new DelClickListenr());
        editText.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Hides itself and clears the text; clearing also fires onTextChanged with empty text, which
     * keeps the icon invisible.
     */
    public class DelClickListenr implements View.OnClickListener {

        private DelClickListenr() {
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.INVISIBLE);
            editText.setText("");
        }
    }

    public class EditChangedListener implements TextWatcher {

        private EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text makes the clear icon visible and empty text hides it; INVISIBLE keeps its
            // layout space, so the row does not shift.
            if (!"".equals(s.toString())) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
