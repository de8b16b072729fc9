/*
 * A mutable holder for editor settings. Both constructors fill in the frame id, the maximum
 * length, the initial text and the istrategy list, and only the five-argument one also sets
 * bitmapText. inputType, editable, placeholder and displayText keep their field defaults until a
 * caller assigns them.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.text.Editable;

import com.evtanix.ifind.istrategymodule.component.personalHome.IstrategyAddInfo;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;

import java.util.List;

public class EditTextStruct {
    public int frameId;
    public int inputType;

    public int textMax;
    public Editable editable;
    public String placeholder;
    public List<IstrategyAddInfo> istrategyList;
    public String text;
    public String displayText;
    public BitmapTextService bitmapText;

    /**
     * bitmapText stays null with this constructor.
     */
    public EditTextStruct(int frameId,int textMax,String text,List<IstrategyAddInfo> istrategyList){
        this.frameId = frameId;
        this.textMax = textMax;
        this.text = text;
        this.istrategyList=istrategyList;
    }
    public EditTextStruct(int frameId,int textMax,String text,List<IstrategyAddInfo> istrategyList,BitmapTextService bitText){
        this.frameId = frameId;
        this.textMax = textMax;
        this.text = text;
        this.istrategyList=istrategyList;
        this.bitmapText=bitText;
    }

}
