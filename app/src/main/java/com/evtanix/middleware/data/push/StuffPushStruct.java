/*
 * Holds the outcome of PushDataProcessor.parse: the CTP command in state, the frame version and
 * the parsed SAN messages.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.Vector;

public class StuffPushStruct extends StuffBaseStruct {

    protected int state;
    protected int version;
    /**
     * Null unless a command 41 frame carried parameters; getSanCount reports 0 in that case.
     */
    protected Vector<SANMessage> sanList;
    
    public SANMessage getSanAt(int index) {
        // Out-of-range indexes, including any index while the list is null, return null rather
        // than throwing.
        if (index < 0 || index >= getSanCount())
        	return null;
        
        return sanList.elementAt(index);
    }

    public int getSanCount() {
        return (sanList != null) ? sanList.size() : 0;
    }

    public Vector<SANMessage> getSanList() {
        return sanList;
    }

    public int getState() {
        return state;
    }

    public int getVersion() {
        return version;
    }

    public void setSanList(Vector<SANMessage> sanList) {
        this.sanList = sanList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
