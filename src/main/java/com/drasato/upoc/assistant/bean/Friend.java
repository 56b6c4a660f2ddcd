/*
 * Pairs a contact name with its pinyin so lists of Friend objects sort by pinyin; initName fills
 * both together.
 */
package com.drasato.upoc.assistant.bean;

import com.drasato.upoc.assistant.utils.PinYinUtil;

/**
 * 封装联系人名字和拼音的类
 *
 */
public class Friend implements Comparable<Friend> {

    /**
     * 姓名
     */
    private String name;
    /**
     * 姓名拼音
     */
    private String pinyin;


    public String getName() {
        return name;
    }

    /**
     * Changes only the name; pinyin keeps its old value, so sort order is unaffected until
     * initName or setPinyin is called.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 重写compareTo方法比较大小
     *
     * @param another 另一名字
     * @return 返回比较结果
     */
    @Override
    public int compareTo(Friend another) {
        //使用的是String类的compareTo方法
        return pinyin.compareTo(another.getPinyin());
    }

    /**
     * 获取拼音
     *
     * @return 返回拼音
     */
    public String getPinyin() {
        return pinyin;
    }

    /**
     * 设置拼音
     *
     * @param pinyin 传入拼音
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    /**
     * compareTo throws NullPointerException if either Friend's pinyin is null, so fill it with
     * this method or setPinyin before sorting.
     */
    public void initName(String name) {
        //存入名字
        this.name = name;
        //使用工具类得到拼音
        setPinyin(PinYinUtil.getPinYin(name));
    }
}
