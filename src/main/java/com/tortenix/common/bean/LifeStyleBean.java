/*
 * Pairs an item id and an integer value with a time stored as text. The ints default to 0, so an
 * unset value cannot be told apart from a stored zero.
 */
package com.tortenix.common.bean;

public class LifeStyleBean {
    private int itemID;
    private String doTime;
    private int val;
    public int getItemID() {
        return itemID;
    }
    public void setItemID(int itemID) {
        this.itemID = itemID;
    }
    public int getVal() {
        return val;
    }
    public void setVal(int val) {
        this.val = val;
    }
    public String getDoTime() {
        return doTime;
    }
    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

}
