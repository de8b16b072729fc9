/*
 * Lets the user type a nickname of up to 20 characters, with a live "n/20" counter and a clear
 * button, then saves it and reports it back. createContentView inflates the layout and wires the
 * title bar and the fields. onTextChanged keeps the counter and clear button in step with the
 * text. Tapping the right title button trims the name and, depending on the eventType read from
 * the arguments, stores it in IMUserInfo and then either shows a toast or posts an EventResult on
 * the default EventBus before closing.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class NameEditFragment extends FlowBaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Static hook that PatchProxy consults: each method guarded by PatchProxy.proxy asks it first
     * and, when the call is reported as supported, returns the proxy's result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "event_name_edit" argument. 0 closes without saving, 0x34 saves and toasts,
     * and any other value saves and posts an EventResult carrying this type.
     */
    private int eventType;
    private EditText nameEditText;
    private TextView counterText;
    private ImageView clearButton;
    /**
     * Used both by the LengthFilter and by the counter text, so changing it changes the input cap
     * and the "n/20" display together.
     */
    private int maxLength = 20;
    /**
     * Starts at 0, so the counter first reads "0/20"; onTextChanged keeps it equal to the text
     * length.
     */
    private int currentLength = 0;

    private TextView leftTitleView;
    private TextView rightTitleView;

    /**
     * Looks the title views up in the ViewGroup it is given, which createContentView passes as the
     * container rather than the inflated layout, so the container must hold tv_titlebar_left and
     * tv_titlebar_right.
     */
    private void initTitleBar(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 34576, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.leftTitleView = (TextView) viewGroup.findViewById(R.id.tv_titlebar_left);
        this.rightTitleView = (TextView) viewGroup.findViewById(R.id.tv_titlebar_right);

        this.leftTitleView.setText(getString(R.string.cancel));
        this.rightTitleView.setText(getString(R.string.im_done));
        this.leftTitleView.setVisibility(View.VISIBLE);
        this.rightTitleView.setVisibility(View.VISIBLE);


        // Both buttons share onClick, which tells them apart by comparing the view identity.
        this.leftTitleView.setOnClickListener(this);
        this.rightTitleView.setOnClickListener(this);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34577, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated with a null root. The title bar is wired before initView, and neither depends
        // on the other.
        View view = inflater.inflate(R.layout.name_edit_layout, null);
        initTitleBar(container);
        initView(view);
        return view;
    }


    @Override
    public String getTitle4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34573, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.getString(R.string.im_regist_nikename);
    }

    @Override
    public void initView(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 34574, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nameEditText = (EditText) containerView.findViewById(R.id.name_edit_text);
        this.counterText = (TextView) containerView.findViewById(R.id.name_edit_counter);
        this.clearButton = (ImageView) containerView.findViewById(R.id.name_edit_clear);
        // If no arguments were set, getArguments returns null and the exception is caught, leaving
        // eventType at its default of 0.
        try {
            this.eventType = this.getArguments().getInt("event_name_edit");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.nameEditText.setHint(this.getString(R.string.im_edit_name_hint));
        // LengthFilter also cuts pasted or programmatically set text, so the counter never goes
        // past "20/20".
        InputFilter[] filters = {new InputFilter.LengthFilter(this.maxLength)};
        this.nameEditText.setFilters(filters);
        this.counterText.setText(this.currentLength + "/" + this.maxLength);

        this.nameEditText.addTextChangedListener(this);
        this.clearButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34578, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == this.rightTitleView) {
            String name = this.nameEditText.getText().toString().trim();
            // A name of only spaces trims to empty and shows the dialog instead of closing.
            if (name.length() == 0) {
                this.showNoNameDialog();
            } else if (this.eventType != 0) {
                IMUserInfo.getInstance().setNikName(name);

                // For 0x34 the screen closes first and the name is then toasted through the module
                // proxy, if one is registered; no event is posted on this path.
                if (this.eventType == 0x34) {
                    this.onAfterLeftClick();

                    SuperCallModuleProxyInterface superCallModuleProxyInterface = SuperCallModuleProxy.getProxy();
                    if (superCallModuleProxyInterface != null) {
                        superCallModuleProxyInterface.showToast(this.requireContext(), name);
                    }
                } else {
                    // The event is posted with status 1 and the trimmed name before the screen
                    // closes, so subscribers receive it before this fragment is left.
                    EventBus.getDefault().post(new EventResult(this.eventType, 1, name));
                    this.onAfterLeftClick();
                }


            } else {
                this.onAfterLeftClick();
            }
        } else if (v == this.leftTitleView) {
            this.onAfterLeftClick();
        } else if (v == this.clearButton) {
            // Setting empty text fires onTextChanged, which resets the counter to "0/20" and hides
            // the clear button.
            this.nameEditText.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden after the superclass teardown. The null check covers a view whose
        // fields were never assigned.
        super.onDestroyView();
        if (this.nameEditText != null) {
            SimpleInputMethodManager.getInstance(this.getContext()).showOrHideSoftInput(false, this.nameEditText);
        }

    }

    private void showNoNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        // A single button that only dismisses, leaving the user on the edit screen to enter a
        // name.
        builder.setMessage(this.getString(R.string.dialog_no_name_tip)).setPositiveButton(this.getString(R.string.dialog_no_name_ok), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 34581, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
            }
        }).createAndShow();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 34580, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, typing "Tom" gives "3/20" and shows the clear button. Deleting everything
        // gives "0/20" and sets GONE, which also removes the button's space from the layout.
        this.currentLength = s.length();
        this.counterText.setText(this.currentLength + "/" + this.maxLength);
        if (this.currentLength > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
