/*
 * A LinearLayout that inflates its own title, message and two alternative button rows, one holding
 * a single button and one holding two, and exposes chained setters that return this. Each
 * resource-id overload resolves its string through getContext().getResources() and passes it to
 * the CharSequence overload, so each behaviour is written in one place. Title and message are
 * hidden when empty. The button setters also pick the visible row: setSingleButton shows the
 * one-button row, and setNegativeButton or setPositiveButton show the two-button row, so the last
 * button call decides the layout. Button text colours come from ThemeSkinManager rather than
 * directly from the context.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Create a single-button version message view
 * <pre>
 *     CustomMessageView customMessageView = new CustomMessageView(view.getContext());
 *     customMessageView.setCustomTitle("Title")
 *         .setMessage("Message")
 *         .setSingleButton(null, null);
 * </pre>
 * This view will change between single-button and the two-button version according whether the two-button version
 * functions called.
 * <pre>
 *     customMessageView.setNegativeButton();
 *     customMessageView.setPositiveButton();
 * </pre>
 */
public class CustomMessageView extends LinearLayout {
    // Robust hot-patch hook; every method first checks whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Code-created instance. It routes through the attribute constructors, so initViews runs
     * exactly once on every construction path.
     */
    public CustomMessageView(Context context) {
        this(context, null);
    }

    public CustomMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass a defStyleAttr of 0, which applies no default style attribute.
     */
    public CustomMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens in the constructor, so every setter can rely on the child views
        // already existing.
        initViews(context);
    }

    private void initViews(final Context context) {
        if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 47612,
            new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.video_cm_dialog_custom_message_view, this, true);
        // The default state is the one-button row, with the I-known text on dialog_button_11 and
        // the cancel text already placed on dialog_button_21 for when the two-button row is used.
        findViewById(R.id.one_button_container).setVisibility(VISIBLE);
        findViewById(R.id.two_button_container).setVisibility(GONE);
        ((TextView) findViewById(R.id.dialog_button_11)).setText(R.string.video_common_iknown);
        ((TextView) findViewById(R.id.dialog_button_21)).setText(R.string.video_common_cancel);
    }

    public CustomMessageView setCustomTitle(@StringRes int titleRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes) }, this, changeQuickRedirect,
                false, 47615, new Class[] { Integer.TYPE }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // getString throws Resources.NotFoundException for an unknown id.
        return setCustomTitle(getContext().getResources().getString(titleRes));
    }

    public CustomMessageView setCustomTitle(CharSequence title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title }, this,
            changeQuickRedirect, false, 47616,
            new Class[] { CharSequence.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        // TextUtils.isEmpty treats null and length 0 alike. For example, setCustomTitle(null) and
        // setCustomTitle("") both give GONE, while " " with one space gives VISIBLE.
        findViewById(R.id.dialog_title).setVisibility(
            TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public CustomMessageView setMessage(@StringRes int messageRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(messageRes) }, this, changeQuickRedirect,
                false, 47613, new Class[] { Integer.TYPE }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Delegates to the CharSequence overload, so the hide-when-empty rule also applies to
        // resource strings.
        return setMessage(getContext().getResources().getString(messageRes));
    }

    public CustomMessageView setMessage(CharSequence message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { message }, this,
            changeQuickRedirect, false, 47614,
            new Class[] { CharSequence.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        // Same rule as the title: null or "" hides the message view, and anything else shows it.
        findViewById(R.id.dialog_message).setVisibility(
            TextUtils.isEmpty(message) ? GONE : VISIBLE);
        return this;
    }

    public CustomMessageView setSingleButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47618,
                new Class[] { Integer.TYPE, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Resolves the label first, then lets the CharSequence overload switch rows and bind the
        // listener.
        return setSingleButton(getContext().getResources().getString(titleRes), listener);
    }

    public CustomMessageView setSingleButton(@Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 47617,
                new Class[] { View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Uses the same default label as initViews. The listener is passed through unchanged.
        return setSingleButton(R.string.video_common_iknown, listener);
    }

    public CustomMessageView setSingleButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47619,
            new Class[] { CharSequence.class, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Shows the one-button row and hides the other. Texts and listeners on dialog_button_21
        // and dialog_button_22 stay as they were, so a later two-button setter brings them back
        // unchanged.
        findViewById(R.id.one_button_container).setVisibility(VISIBLE);
        findViewById(R.id.two_button_container).setVisibility(GONE);
        ((TextView) findViewById(R.id.dialog_button_11)).setText(title);
        ((TextView) findViewById(R.id.dialog_button_11)).setOnClickListener(listener);
        // Passing a null listener replaces any earlier handler on dialog_button_11 with none.
        return this;
    }

    /**
     * Touches only dialog_button_11. While the two-button row is visible, the new colour shows
     * only once the one-button row is selected again.
     */
    public CustomMessageView setSingleButtonColor(@ColorRes int colorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(colorRes) }, this, changeQuickRedirect,
                false, 47620, new Class[] { Integer.TYPE }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        ((TextView) findViewById(R.id.dialog_button_11)).setTextColor(
            ThemeSkinManager.getInstance().getColor(colorRes));
        return this;
    }

    public CustomMessageView setNegativeButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47621,
                new Class[] { Integer.TYPE, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Resolves the label, then lets the CharSequence overload hide the one-button row and bind
        // the listener.
        return setNegativeButton(getContext().getResources().getString(titleRes), listener);
    }

    public CustomMessageView setNegativeButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47622,
            new Class[] { CharSequence.class, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Either two-button setter alone makes the whole two-button row visible. This one sets
        // only dialog_button_21, so dialog_button_22 keeps whatever it had before; after
        // initViews, this class has set nothing on it.
        findViewById(R.id.one_button_container).setVisibility(GONE);
        findViewById(R.id.two_button_container).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.dialog_button_21)).setText(title);
        ((TextView) findViewById(R.id.dialog_button_21)).setOnClickListener(listener);
        return this;
    }

    /**
     * Colours only dialog_button_21, whichever row is visible at the time.
     */
    public CustomMessageView setNegativeButtonColor(@ColorRes int colorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(colorRes) }, this, changeQuickRedirect,
                false, 47623, new Class[] { Integer.TYPE }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        ((TextView) findViewById(R.id.dialog_button_21)).setTextColor(
            ThemeSkinManager.getInstance().getColor(colorRes));
        return this;
    }

    public CustomMessageView setPositiveButton(@StringRes int titleRes,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(titleRes), listener }, this,
                changeQuickRedirect, false, 47624,
                new Class[] { Integer.TYPE, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Resolves the label, then delegates so that the row switch happens in one place.
        return setPositiveButton(getContext().getResources().getString(titleRes), listener);
    }

    public CustomMessageView setPositiveButton(CharSequence title,
        @Nullable View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title, listener }, this,
            changeQuickRedirect, false, 47625,
            new Class[] { CharSequence.class, View.OnClickListener.class }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        // Mirrors setNegativeButton for dialog_button_22. The two setters can be called in either
        // order and the two-button row stays visible.
        findViewById(R.id.one_button_container).setVisibility(GONE);
        findViewById(R.id.two_button_container).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.dialog_button_22)).setText(title);
        ((TextView) findViewById(R.id.dialog_button_22)).setOnClickListener(listener);
        return this;
    }

    /**
     * Colours only dialog_button_22 through ThemeSkinManager. Its text and listener are left as
     * they are.
     */
    public CustomMessageView setPositiveButtonColor(@ColorRes int colorRes) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] { Integer.valueOf(colorRes) }, this, changeQuickRedirect,
                false, 47626, new Class[] { Integer.TYPE }, CustomMessageView.class);
        if (result.isSupported) {
            return (CustomMessageView) result.result;
        }
        ((TextView) findViewById(R.id.dialog_button_22)).setTextColor(
            ThemeSkinManager.getInstance().getColor(colorRes));
        return this;
    }
}
