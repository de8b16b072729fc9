/*
 * Shows the emoticon group icons in a horizontal list and keeps one of them highlighted. Tapping
 * an icon switches the bound page view to that index and moves the highlight, while page swipes
 * reach itemCheck through EmoticonLayout's listener. Each highlight change reports a small or big
 * emoticon switch to the dialog, if one has been set.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.zenvivo.b2c.android.quotations.inputbox.AbsInputBoxDialog;
import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter.EmoticonsToolBarAdapter;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack;

import java.util.List;

public class EmoticonsToolBarView extends RecyclerView implements EmoticonsToolBarAdapter.OnItemClickListener {

    public static final int DEFAULT_BUTTON_CHECK = 0;

    /**
     * Adapter position of the highlighted icon, starting at the first group.
     */
    private int currentPosition = DEFAULT_BUTTON_CHECK;
    private EmoticonsFuncView funcView;
    private List<EmoticonGroup> emoticonGroups;
    private AbsInputBoxDialog absInputBoxPopup;

    public EmoticonsToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindFuncView(EmoticonsFuncView funcView) {
        this.funcView = funcView;
    }

    public AbsInputBoxDialog getAbsInputBoxPopup() {
        return absInputBoxPopup;
    }

    public void itemCheck(int position) {
        if (emoticonGroups == null) {
            return;
        }
        // A position at or past the group count is ignored before any background or state changes.
        if (emoticonGroups.size() <= position) {
            return;
        }

        // Only holders that are currently laid out are found, so an off-screen icon's background
        // is left unchanged.
        ViewHolder viewHolder = findViewHolderForAdapterPosition(currentPosition);

        if (viewHolder != null) {
            viewHolder.itemView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.color.hux_color_ffffff_121212));
        }

        viewHolder = findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.itemView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.color.hux_color_f5f5f5_020202));
        }

        currentPosition = position;
        EmoticonGroup emoticonGroup = emoticonGroups.get(position);
        if (absInputBoxPopup != null) {
            if (emoticonGroup != null) {
                // Type 1 reports a small-emoticon switch and type 2 a big one; other types report
                // nothing.
                if (emoticonGroup.getType() == 1
                ) {
                    absInputBoxPopup.reportUserBehavior(UserBehaviorCallBack.Behavior.SWITCH_SMALL_EMOTICON);
                }
                if (emoticonGroup.getType() == 2
                ) {
                    absInputBoxPopup.reportUserBehavior(UserBehaviorCallBack.Behavior.SWITCH_BIG_EMOTICON);
                }
            }
        }

    }

    @Override
    public void onClick(View itemView, int position) {
        // funcView stays null until bindFuncView runs.
        funcView.setCurrentItem(position);// 表情页
        itemCheck(position);// 底部图标
    }

    public void setAbsInputBoxPopup(AbsInputBoxDialog absInputBoxPopup) {
        this.absInputBoxPopup = absInputBoxPopup;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            ((EmoticonsToolBarAdapter) adapter).setItemClickListener(this);
        }
    }

    /**
     * Keeps the list reference, which itemCheck reads for bounds and group types.
     */
    public void setmEmoticonGroups(List<EmoticonGroup> emoticonGroups) {
        this.emoticonGroups = emoticonGroups;
    }
}
