/*
 * Mutable holder for the header row's data: a type and a state.
 */
package com.evtanix.android.component.supercall.view.item.conversation;

public class ConversationHeaderState {

    public int headerType;
    public int headerState;
}
