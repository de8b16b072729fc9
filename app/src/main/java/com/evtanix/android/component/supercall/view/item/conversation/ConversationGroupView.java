/*
 * Adds group badges to a conversation row. After the parent binding fills in the name, avatar,
 * preview and date, it looks up the conversation's group in ContactsInfo and shows or hides a
 * road-show type label and host, guest and manager tags. Every branch after the super call sets
 * all four views, so a recycled row never keeps badges from an earlier binding.
 */
package com.evtanix.android.component.supercall.view.item.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConversationGroupView extends ConversationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    //路演群类型标签
    private TextView roadShowTypeView;

    private ImageView hostTagView;//群管理标签（群主）
    private ImageView guestTagView;//群管理标签（嘉宾）
    private ImageView managerTagView;//群管理标签（管理）

    public ConversationGroupView(Conversation data) {
        super(data);
    }

    @Override
    public void bindView(final View view, final Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{view, conversation}, this, changeQuickRedirect, false, 36329, new Class[]{View.class, Conversation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent runs first. It may return early when rtype is neither group nor private, but
        // this method still continues and the final else hides all four badges for that row.
        super.bindView(view, conversation);

        roadShowTypeView = view.findViewById(R.id.conversation_road_show_type);
        hostTagView = view.findViewById(R.id.conversation_level_host_tag);
        guestTagView = view.findViewById(R.id.conversation_level_guest_tag);
        managerTagView = view.findViewById(R.id.conversation_level_manager_tag);
        String rtype = conversation.getRtype();
        String rid = conversation.getRid();
        if ("group".equals(rtype)) {
            IMGroupItem imGroupItem = ContactsInfo.getInstance().getGroup(rid);
            // Badges appear only for a known road-show group; an unknown rid or a group that is
            // not a road-show group falls to the else branch, which hides everything.
            if (imGroupItem != null && imGroupItem.isGisroadshow()) {
                // Types 2 and 4 show the type label; any other value, such as 1 or 3, hides it.
                if (imGroupItem.getRoadShowType() == 2
                        || imGroupItem.getRoadShowType() == 4) {
                    roadShowTypeView.setVisibility(View.VISIBLE);
                } else {
                    roadShowTypeView.setVisibility(View.GONE);
                }

                int level = imGroupItem.getLevel();
                boolean guest = imGroupItem.isGuest();

                // The host tag depends only on level, not on the guest flag, so a level 3 guest
                // shows both the host and guest tags.
                if (level == 3) {
                    hostTagView.setVisibility(View.VISIBLE);
                } else {
                    hostTagView.setVisibility(View.GONE);
                }

                // Guest takes priority over manager. A guest at level 2 shows only the guest tag,
                // and only a non-guest at level 2 gets the manager tag.
                if (guest) {
                    guestTagView.setVisibility(View.VISIBLE);
                    managerTagView.setVisibility(View.GONE);
                } else {
                    guestTagView.setVisibility(View.GONE);
                    if (level == 2) {
                        managerTagView.setVisibility(View.VISIBLE);
                    } else {
                        managerTagView.setVisibility(View.GONE);
                    }
                }
            } else {
                hostTagView.setVisibility(View.GONE);
                guestTagView.setVisibility(View.GONE);
                managerTagView.setVisibility(View.GONE);
                roadShowTypeView.setVisibility(View.GONE);
            }
        } else {
            hostTagView.setVisibility(View.GONE);
            guestTagView.setVisibility(View.GONE);
            managerTagView.setVisibility(View.GONE);
            roadShowTypeView.setVisibility(View.GONE);
        }
    }
}
