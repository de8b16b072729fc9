/*
 * Keeps form fields registered under string tags and answers questions about the whole form.
 * Callers add FormItemInterface items with addItem. They then use the four fill predicates, for
 * example to decide whether a submit is allowed, and read or write single fields by tag. The map
 * is created on the first addItem, so until then every lookup returns null and every predicate
 * returns true. Each public method first lets PatchProxy run a replacement registered in
 * changeQuickRedirect, and returns that result instead of running its own body.
 */
package com.evtanix.hexinuilib.component.forminput;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.evtanix.hexinuilib.component.forminput.interfaceclass.FormItemInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class FormInputControl {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Maps each tag to its item. It stays null until the first addItem, and clear empties it
     * rather than dropping it.
     */
    private ArrayMap<String,FormItemInterface> items;

    public FormInputControl(Context mContext){
        context = mContext;
    }

    public void addItem(String tag,FormItemInterface item){
        if(PatchProxy.proxy(new Object[]{tag,item},this,changeQuickRedirect,false,54008,new Class[]{String.class,FormItemInterface.class},Void.TYPE).isSupported){
            return;
        }
        if(items == null){
            items = new ArrayMap<>();
        }
        // A tag that is already present gets its item replaced, so the form keeps one item per
        // tag.
        items.put(tag,item);
    }

    public FormItemInterface getItem(String tag){
        // Returns the item under tag, or null when nothing was ever added or the tag is unknown.
        return PatchProxy.isSupport(new Object[]{tag},this,changeQuickRedirect,false,54009,new Class[]{String.class},FormItemInterface.class)?(FormItemInterface) PatchProxy.accessDispatch(new Object[]{tag},this,changeQuickRedirect,false,54009,new Class[]{String.class},FormItemInterface.class):items!= null? items.containsKey(tag)? items.get(tag) :null:null;
    }

    public void clear(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,54010,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(items != null){
            items.clear();
        }
    }

    /**
     * True unless some required item is empty, and optional items are ignored. Example: with A
     * required and empty and B optional and filled, this gives false, isNoNecessaryFilled gives
     * true, isAllOptionalEmpty gives false and isAllFilled gives false.
     */
    public boolean isAllNecessaryFilled(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54011,new Class[0],Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54011,new Class[0],Boolean.TYPE)).booleanValue();
        }
        boolean allNecessaryFilled = true;
        if(items != null){
            Collection<FormItemInterface> collection = items.values();
            for(FormItemInterface item:collection){
                if(item.isNecessary() && item.isEmpty()){
                    allNecessaryFilled = false;
                    // One failing item settles the answer, so the loop stops there.
                    break;
                }
            }
        }
        return allNecessaryFilled;
    }

    /**
     * True when no required item has content, so a form with no required items, or with none added
     * yet, also gives true.
     */
    public boolean isNoNecessaryFilled(){
       if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54012,new Class[0],Boolean.TYPE)){ return ((Boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54012,new Class[0],Boolean.TYPE)).booleanValue();}
    boolean isNoNecessaryFilled = true;
    if(items == null){
        return isNoNecessaryFilled;
    }
    Collection<FormItemInterface> collection = items.values();
    for(FormItemInterface item:collection){
        if(item.isNecessary() && !item.isEmpty()){
            isNoNecessaryFilled = false;
            break;
        }
    }
    return isNoNecessaryFilled;
    }

    /**
     * True when every optional item is empty; required items are not looked at.
     */
    public boolean isAllOptionalEmpty(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54013,new Class[0],Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54013,new Class[0],Boolean.TYPE)).booleanValue();
        }
        boolean allOptionalEmpty = true;
        if(items == null){
            return allOptionalEmpty;
        }
        Collection<FormItemInterface> collection = items.values();
        for(FormItemInterface item:collection){
            if(!item.isNecessary() && !item.isEmpty()){
                allOptionalEmpty = false;
                break;
            }
        }
        return allOptionalEmpty;
    }

    /**
     * Stricter than isAllNecessaryFilled, because every item, required or not, must be non-empty.
     */
    public boolean isAllFilled(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54014,new Class[0],Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54014,new Class[0],Boolean.TYPE)).booleanValue();
        }
        boolean allFilled = true;
        if(items != null){
            Collection<FormItemInterface> collection = items.values();
            for(FormItemInterface item:collection){
                if(item.isEmpty()){
                    allFilled = false;
                    break;
                }
            }
        }
        return allFilled;
    }

    /**
     * Returns a new map from each tag to the item object itself, not its value, so adding or
     * removing keys there leaves the form untouched. With no items it returns null rather than an
     * empty map.
     */
    public Map<String,Object> getItems(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54015,new Class[0],Map.class)){
         return (Map) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54015,new Class[0],Map.class);
        }
        if(items != null && items.size()>0){
            Map<String,Object> result = new ArrayMap<>();
            Set<String> keys = items.keySet();
            for(String key:keys){
                result.put(key,items.get(key));
            }
            return result;
        }
        return null;
    }

    /**
     * Reads the item's getValue, which for a text item is the current shown text; unknown tags
     * give null.
     */
    public Object getItemValue(String key){
      return PatchProxy.isSupport(new Object[]{key},this,changeQuickRedirect,false,54017,new Class[]{String.class},Object.class)?PatchProxy.accessDispatch(new Object[]{key},this,changeQuickRedirect,false,54017,new Class[]{String.class},Object.class): items != null && items.containsKey(key)? items.get(key).getValue() :null;
    }

    /**
     * Reads getRealValue instead, a value items keep apart from the shown text; FormTextViewItem
     * sets it in setValue, setDisplayValue and setRealValue.
     */
    public Object getRealValue(String key){
        return PatchProxy.isSupport(new Object[]{key},this,changeQuickRedirect,false,54018,new Class[]{String.class},Object.class)?PatchProxy.accessDispatch(new Object[]{key},this,changeQuickRedirect,false,54018,new Class[]{String.class},Object.class): items != null && items.containsKey(key)? items.get(key).getRealValue() :null;
    }

    /**
     * Goes through setDisplayValue, so for a text item both the shown text and the real value
     * change. An unknown tag is ignored without notice.
     */
    public void setItemValue(String key,Object value){
        if(PatchProxy.proxy(new Object[]{key,value},this,changeQuickRedirect,false,54016,new Class[]{String.class,Object.class},Void.TYPE).isSupported){
            return;
        }
        if(items != null && items.containsKey(key)){
            items.get(key).setDisplayValue(value);
        }
    }

    /**
     * Passes an Android View visibility constant to each item; items built on FormBaseViewItem
     * ignore it when no View is attached.
     */
    public void setAllVisibility(int visible){
        if(PatchProxy.proxy(new Object[]{visible},this,changeQuickRedirect,false,54020,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(items != null && items.size() > 0){
            Set<String> keys = items.keySet();
            for(String key:keys){
                items.get(key).setVisibility(visible);
            }
        }
    }

    /**
     * Changes whether the item counts as required, which the fill predicates read on their next
     * call; unknown tags are ignored.
     */
    public void setNecessary(String key,boolean necessary){
        if(PatchProxy.proxy(new Object[]{key,new Byte(necessary?(byte)1:(byte)0)},this,changeQuickRedirect,false,54019,new Class[]{String.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(items != null && items.containsKey(key)){
            items.get(key).setNecessary(necessary);
        }
    }
}
