/*
 * Mutable data bean for one my-page entry: key, display name, image and image type, content,
 * style, jump target, buried point name and type, plus clickable, toggle and red-dot flags and an
 * optional dialog_type. Fields are public and also exposed through getters and setters, so both
 * paths read and write the same state. It meets IClickable through jump_id and clickable.
 */
package com.evtanix.android.component.mypages.model.bean;

import com.evtanix.android.component.mypages.model.IClickable;

public class MyModelItem implements IClickable {
    public String item;
    public String item_name;
    public String item_img;
    public String item_img_type;
    /**
     * Defaults to false, so an item is not clickable unless this is set.
     */
    public boolean clickable;
    public String jump_id;
    public String item_content;
    public String style;
    public String buried_point_name;
    public String buried_point_type;
    /**
     * toggle_state and red_dot both default to false when never set.
     */
    public boolean toggle_state;
    public boolean red_dot;
    /**
     * Per MyModelConstant, holds a value such as RUZHU_DIALOG_TYPE or IFIND_DIALOG_TYPE; null when
     * absent.
     */
    public String dialog_type;


    public String getBuried_point_name() {
        return buried_point_name;
    }

    public String getBuried_point_type() {
        return buried_point_type;
    }

    public String getDialog_type() {
        return dialog_type;
    }

    public String getItem() {
        return item;
    }

    public String getItem_content() {
        return item_content;
    }

    public String getItem_img() {
        return item_img;
    }

    public String getItem_img_type() {
        return item_img_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getJump_id() {
        return jump_id;
    }

    public String getStyle() {
        return style;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isRed_dot() {
        return red_dot;
    }

    public boolean isToggle_state() {
        return toggle_state;
    }

    public void setBuried_point_name(String buried_point_name) {
        this.buried_point_name = buried_point_name;
    }

    public void setBuried_point_type(String buried_point_type) {
        this.buried_point_type = buried_point_type;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDialog_type(String dialog_type) {
        this.dialog_type = dialog_type;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_content(String item_content) {
        this.item_content = item_content;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    public void setItem_img_type(String item_img_type) {
        this.item_img_type = item_img_type;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public void setRed_dot(boolean red_dot) {
        this.red_dot = red_dot;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setToggle_state(boolean toggle_state) {
        this.toggle_state = toggle_state;
    }

    /**
     * Dumps every field for logging; string fields appear in single quotes except dialog_type, and
     * an unset field prints as null, e.g. item='null' but dialog_type=null.
     */
    @Override
    public String toString() {
        return "MyModelItem{" +
                "item='" + item + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_img='" + item_img + '\'' +
                ", item_img_type='" + item_img_type + '\'' +
                ", clickable=" + clickable +
                ", jump_id='" + jump_id + '\'' +
                ", item_content='" + item_content + '\'' +
                ", style='" + style + '\'' +
                ", buried_point_name='" + buried_point_name + '\'' +
                ", buried_point_type='" + buried_point_type + '\'' +
                ", toggle_state=" + toggle_state +
                ", red_dot=" + red_dot +
                ", dialog_type=" + dialog_type +
                '}';
    }
}
