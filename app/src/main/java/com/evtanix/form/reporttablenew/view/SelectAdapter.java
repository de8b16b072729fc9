/*
 * Adapts a FormComboBox to an ExpandableListView as one group with a blank header and one radio
 * row per content entry. Each child row reads its text from getContentList and is checked when
 * getReadySelIndex equals its position. Clicking a row writes that position back with
 * setReadySelIndex and calls notifyDataSetChanged, so all rows rebind and only the clicked one
 * stays checked. Data that is not a FormComboBox yields no groups and no children.
 */
package com.evtanix.form.reporttablenew.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormComboBox;

public class SelectAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private FormBaseObject data;

    public SelectAdapter(Context context, FormBaseObject data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged itself.
     */
    public void setData(FormBaseObject obj) {
        this.data = obj;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only group 0 exists, so the value equals childPosition; for example, child 3 gives 0 *
        // 10 + 3 = 3.
        return groupPosition * 10 + childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * 10 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return data instanceof FormComboBox ? createComboBoxItemView(convertView, childPosition) : convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return (data != null && data instanceof FormComboBox) ? ((FormComboBox) data).getContentList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return (data != null && data instanceof FormComboBox) ? 1 : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The single group's header is an empty View, so nothing is drawn above the rows.
        return data instanceof FormComboBox ? new View(context) : convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private View createComboBoxItemView(View convertView, final int position) {
        final FormComboBox comboBox = (FormComboBox)data;
        ViewHolderComboBox holder;
        // A recycled view is reused only when its tag is this holder type; otherwise a fresh row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolderComboBox) {
            holder = (ViewHolderComboBox)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_report_combox_item, null);
            holder = new ViewHolderComboBox();
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.rb_select);
            holder.textView = (TextView)convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        }
        holder.textView.setText(comboBox.getContentList().get(position));
        holder.radioButton.setChecked(comboBox.getReadySelIndex() == position);
        // The listener is reset on every bind because it captures position; without that, a
        // recycled row would select its old index.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                comboBox.setReadySelIndex(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public static class ViewHolderComboBox {
        public RadioButton radioButton;
        public TextView textView;

        private ViewHolderComboBox() {}
    }

}
