/*
 * Contract for the chat input toolbar. A host binds it to a group item and theme, a container, and
 * a list with its ChatAdapter. It also registers send and recording listeners, switches mode
 * through an isAudio flag, and clears input or hides the keyboard on request.
 */
package com.evtanix.android.component.supercall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.view.adapter.ChatAdapter;
import com.evtanix.android.component.supercall.view.audio.AudioRecordView;

/**
 * 聊天输入框底部工具条
 */
public interface InputBottomInterface {
    void setGroupItem(IMGroupItem basicItem, int themeId);

    void clearInput();

    void setSendClickListener(View.OnClickListener listener);

    void setRecordOpListener(AudioRecordView.OnRecordOpListener recordOpListener);

    void setContainer(ViewGroup container);

    void setRecordMode(boolean isAudio);

    void bindList(ListView listView, ChatAdapter chatAdapter);

    void hideKeyBoard();
}
