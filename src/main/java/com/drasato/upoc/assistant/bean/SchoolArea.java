/*
 * Represents a selectable school area whose name drives sorting. setName converts the name with
 * PinYinUtil.getPinYin and passes the result to setPinyin, which stores it and sets firstLetter to
 * its first character. compareTo then orders areas by that pinyin string.
 */
package com.drasato.upoc.assistant.bean;

import com.drasato.upoc.assistant.utils.PinYinUtil;

import java.io.Serializable;

public class SchoolArea implements Comparable<SchoolArea>, Serializable {
    private String firstLetter;



    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Id : 2
     * SchoolId : 1
     * Code : A2
     * Name : 古北校区
     * Address : 古北的阿斯顿发
     * Route : 上课权是否上课对居委会
     */

    private String Id;
    private String SchoolId;
    private String Code;
    private String Name;
    private String Address;
    private String Route;
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
        setPinyin(PinYinUtil.getPinYin(name));
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String Route) {
        this.Route = Route;
    }


    @Override
    public int compareTo(SchoolArea another) {
        // Both this area and the other one must have pinyin set, through setName or setPinyin,
        // before sorting, because a null pinyin on either side throws NullPointerException.
        return pinyin.compareTo(another.getPinyin());
    }

    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
        // For pinyin "abc" firstLetter becomes "a"; an empty pinyin throws
        // StringIndexOutOfBoundsException here, and null throws NullPointerException.
        setFirstLetter("" + pinyin.charAt(0));
    }
}
