/*
 * Holds a group id, a map of CurveDataUnitModel entries, and three int id arrays that the setters
 * fill by parsing separator-delimited strings. A null or empty string leaves the previous array
 * unchanged, and a string without the separator becomes a one-element array.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import java.util.Hashtable;

public class GroupUnitModel {

    public int groupId;
    public int[] invalidIds;
    public Hashtable<Integer, CurveDataUnitModel> modelMap;
    public int[] sIds;
    public int[] validIds;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    public int[] getInvalidIds() {
        return invalidIds;
    }

    /**
     * The separator goes to String.split as a regular expression, and each piece goes to
     * Integer.parseInt. For example, "1,2,3" with "," yields [1, 2, 3], while a non-numeric or
     * empty piece such as the leading one in ",1" throws NumberFormatException and leaves the
     * field as it was.
     */
    public void setInvalidIds(String invalidIds,String separator) {
        if (invalidIds==null||invalidIds.length()==0) {
            return;
        }
        if (invalidIds.indexOf(separator)>=0) {
            String [] temp=invalidIds.split(separator);
            int len=temp!=null?temp.length:0;
            this.invalidIds=new int[len];
            for (int i=0;i<len;i++) {
                this.invalidIds[i]=Integer.parseInt(temp[i]);
            }
        }else {
            this.invalidIds=new int[]{Integer.parseInt(invalidIds)};
        }
    }

    public Hashtable<Integer,CurveDataUnitModel> getModelMap() {
        return modelMap;
    }

    public void setModelMap(Hashtable<Integer,CurveDataUnitModel> modelMap) {
        this.modelMap = modelMap;
    }

    public int[] getValidIds() {
        return validIds;
    }

    /**
     * Parses the same way as setInvalidIds.
     */
    public void setValidIds(String validIds,String separator) {
        if (validIds==null||validIds.length()==0) {
            return;
        }
        if (validIds.indexOf(separator)>=0) {
            String [] temp=validIds.split(separator);
            int len=temp!=null?temp.length:0;
            this.validIds=new int[len];
            for (int i=0;i<len;i++) {
                this.validIds[i]=Integer.parseInt(temp[i]);
            }
        }else {
            this.validIds=new int[]{Integer.parseInt(validIds)};
        }
    }

    public int[] getSIds() {
        return sIds;
    }

    /**
     * Parses the same way as setInvalidIds.
     */
    public void setSIds(String sIds,String separator) {
        if (sIds==null||sIds.length()==0) {
            return;
        }
        if (sIds.indexOf(separator)>=0) {
            String [] temp=sIds.split(separator);
            int len=temp!=null?temp.length:0;
            this.sIds=new int[len];
            for (int i=0;i<len;i++) {
                this.sIds[i]=Integer.parseInt(temp[i]);
            }
        }else {
            this.sIds=new int[]{Integer.parseInt(sIds)};
        }
    }
}
