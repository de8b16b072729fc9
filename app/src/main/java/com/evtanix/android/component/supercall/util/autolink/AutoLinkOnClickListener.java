package com.evtanix.android.component.supercall.util.autolink;

/**
 * Called from a link span's click with the mode and the matched substring.
 */
public interface AutoLinkOnClickListener {

    /**
     * This method will be invoked when link be clicked
     *
     * @param autoLinkMode is passed through the call
     * @param matchedText  is the matched string
     */
    void onAutoLinkClick(AutoLinkMode autoLinkMode, String matchedText);
}
