/*
 * Holds one entry's value, code, action type, sign and nested ProtocolListAMap, exposed through
 * short accessors V, C, At, S and A.
 */
package com.evtanix.hexinuilib.component.hexinview.bean;

public class ProtocolListVMap {

    private String  value;
    private String  code;
    private String  actionType;
    private String  sign;
    private ProtocolListAMap aMap;

    public ProtocolListVMap() {
        super();
    }
    
    /**
     * Parameter order differs from the accessor order: the ProtocolListAMap comes fourth and sign
     * comes last, so swapping the two trailing arguments will not compile, but mixing up the
     * String arguments will.
     */
    public ProtocolListVMap(String value, String code, String actionType, ProtocolListAMap aMap, String sign) {
        super();
        this.value = value;
        this.code = code;
        this.actionType = actionType;
        this.aMap = aMap;
        this.sign = sign;
    }

    /**
     * Returns the stored reference, so changes made through it affect this object.
     */
    public ProtocolListAMap getA() {
        return aMap;
    }

    public String getAt() {
        return actionType;
    }
    
    public String getC() {
        return code;
    }
    
    public String getS() {
        return sign;
    }
    
    public String getV() {
        return value;
    }
    
    public void setA(ProtocolListAMap a) {
        this.aMap = a;
    }

    public void setAt(String at) {
        this.actionType = at;
    }

    public void setC(String c) {
        this.code = c;
    }

    public void setS(String s) {
        this.sign = s;
    }

    public void setV(String v) {
        this.value = v;
    }

}
