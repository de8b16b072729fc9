/*
 * Builds a modal message dialog around a CustomMessageView. The constructor installs the dialog
 * layout, looks up the view and sets a default single button. After that, each chained with* call
 * forwards a title, message, button text, colour or listener to the view and returns this. Every
 * button listener goes through wrapListener, so a click on any button first runs the caller's
 * listener, if there is one, and then dismisses the dialog. The last button call decides which row
 * shows: withSingleButton selects the one-button row, while withNegativeButton or
 * withPositiveButton select the two-button row.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtanix.b2c.android.common_video_lib.base.BaseDialog;
import com.evtanix.b2c.android.common_video_lib.utils.ClickDelegate;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * show messages with a {@link CustomMessageView}
 * <p/>
 *    new CustomMessageDialog(context)
 *      .withTitle("title")
 *      .withMessage("message")
 *      .withSingleButton(null)
 *      .withNegativeButton("negative", listener)
 *      .withPositiveButton("positive", listener)
 */
public class CustomMessageDialog extends BaseDialog {
    // Robust hot-patch hook; every method first checks whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up once, right after setContentView, and never replaced. Every with* method writes
     * through it. The dialog keeps no copy of the title, message or listeners.
     */
    private final CustomMessageView messageView;

    public CustomMessageDialog(@NonNull Context context) {
        super(context);
        // setContentView has to run before findViewById, because the lookup searches the content
        // just installed. With the order reversed, messageView would be null and every with* call
        // would throw.
        setContentView(R.layout.video_cm_dialog_custom_message);
        messageView = findViewById(R.id.message_view);
        // A fresh dialog gets a working button this way: the I-known text with a null listener.
        // After wrapping, that listener still dismisses the dialog on click. Chaining
        // withNegativeButton or withPositiveButton hides this row in favour of the two-button one.
        showIKnownButton();
    }

    private void showIKnownButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47595,
            new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through the public overload, so the default button is wrapped exactly like any
        // caller-supplied one.
        withSingleButton(R.string.video_common_iknown, /* listener= */ null);
    }

    /**
     * This is the body of every wrapped button listener. The caller's listener runs before
     * dismiss. A null listener is skipped and the dialog still closes, which is how the default
     * I-known button works. If the caller's listener throws, dismiss is not reached.
     */
    private void dispatchClick(View.OnClickListener userListener, View v) {
        if (PatchProxy.proxy(new Object[] { userListener, v }, this, changeQuickRedirect, false, 47611,
            new Class[] { View.OnClickListener.class, View.class }, Void.TYPE).isSupported) {
            return;
        }
        if (userListener != null) {
            userListener.onClick(v);
        }
        dismiss();
    }

    /**
     * Returns a new listener even when userListener is null, so every button set through this
     * class gets a handler that dismisses. The lambda captures userListener when it is wrapped.
     * ClickDelegate.debounce decides how repeated clicks reach dispatchClick.
     */
    private View.OnClickListener wrapListener(@Nullable View.OnClickListener userListener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { userListener }, this, changeQuickRedirect, false, 47610,
                new Class[] { View.OnClickListener.class }, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return ClickDelegate.debounce(v -> dispatchClick(userListener, v));
    }

    public CustomMessageDialog withTitle(@StringRes int titleRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes) }, this, changeQuickRedirect,
                false, 47598, new Class[] { Integer.TYPE }, CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // The view turns the id into a string with getString, which throws for an id that is not
        // in the resources. An id whose string is empty hides the title.
        messageView.setCustomTitle(titleRes);
        return this;
    }

    public CustomMessageDialog withTitle(CharSequence title) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { title }, this, changeQuickRedirect, false, 47599,
                new Class[] { CharSequence.class }, CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // A null or empty title hides the title view instead of showing blank text. So
        // withTitle("") removes a title that was set earlier.
        messageView.setCustomTitle(title);
        return this;
    }

    public CustomMessageDialog withMessage(@StringRes int messageRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(messageRes) }, this, changeQuickRedirect,
                false, 47596, new Class[] { Integer.TYPE }, CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Follows the same rule as the title: a null or empty message hides the message view.
        messageView.setMessage(messageRes);
        return this;
    }

    public CustomMessageDialog withMessage(CharSequence message) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 47597,
                new Class[] { CharSequence.class }, CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        messageView.setMessage(message);
        return this;
    }

    public CustomMessageDialog withNegativeButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47604,
                new Class[] { Integer.TYPE, View.OnClickListener.class },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Switches the view to the two-button row but fills only dialog_button_21. Until
        // withPositiveButton is also called, the other button in that row gets no text or listener
        // from this class.
        messageView.setNegativeButton(titleRes, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withNegativeButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47605,
            new Class[] { CharSequence.class, View.OnClickListener.class },
            CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Same as the resource overload. A null title reaches TextView.setText, which shows empty
        // text.
        messageView.setNegativeButton(title, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withNegativeButtonColor(@ColorRes int textColorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(textColorRes) }, this,
                changeQuickRedirect, false, 47606, new Class[] { Integer.TYPE },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Changes only the negative button's text colour, looked up through ThemeSkinManager. It
        // touches just that TextView, so it can be called before or after withNegativeButton.
        messageView.setNegativeButtonColor(textColorRes);
        return this;
    }

    public CustomMessageDialog withPositiveButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47607,
                new Class[] { Integer.TYPE, View.OnClickListener.class },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Also switches to the two-button row. Calling the negative and positive setters in either
        // order gives the same layout, but a later withSingleButton hides this row again.
        messageView.setPositiveButton(titleRes, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withPositiveButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47608,
            new Class[] { CharSequence.class, View.OnClickListener.class },
            CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Same as the resource overload, using the given text directly.
        messageView.setPositiveButton(title, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withPositiveButtonColor(@ColorRes int textColorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(textColorRes) }, this,
                changeQuickRedirect, false, 47609, new Class[] { Integer.TYPE },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Colours only the positive button and leaves its text and listener unchanged.
        messageView.setPositiveButtonColor(textColorRes);
        return this;
    }

    public CustomMessageDialog withSingleButton(@Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 47600,
                new Class[] { View.OnClickListener.class }, CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // The title falls back to the I-known string inside the view. This overwrites the text
        // from the constructor default or any earlier single-button call.
        messageView.setSingleButton(wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withSingleButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47601,
                new Class[] { Integer.TYPE, View.OnClickListener.class },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Selects the one-button row again. Texts and listeners already set on the two-button row
        // are kept but hidden.
        messageView.setSingleButton(titleRes, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withSingleButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47602,
            new Class[] { CharSequence.class, View.OnClickListener.class },
            CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Same as the resource overload. A null title shows an empty button that still dismisses
        // on click.
        messageView.setSingleButton(title, wrapListener(listener));
        return this;
    }

    public CustomMessageDialog withSingleButtonColor(@ColorRes int textColorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(textColorRes) }, this,
                changeQuickRedirect, false, 47603, new Class[] { Integer.TYPE },
                CustomMessageDialog.class);
        if (result.isSupported) {
            return (CustomMessageDialog) result.result;
        }
        // Colours only the single button and has no effect on the two-button row.
        messageView.setSingleButtonColor(textColorRes);
        return this;
    }
}
