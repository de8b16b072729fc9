/*
 * Plain holder pairing a string key with a rectangle's four float edges and an int index that the
 * constructor leaves at zero.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

public class ClickItem{
    public float left , right , top , bottom;
    public int index;
    public String key;

    ClickItem(String key , float left , float right , float top , float bottom){
        this.key = key;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
