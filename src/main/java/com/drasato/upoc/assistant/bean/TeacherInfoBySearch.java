/*
 * Holds one teacher search result with code, name, email and major. Each is a public String that
 * Gson maps to the JSON key of the same name.
 */
package com.drasato.upoc.assistant.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class TeacherInfoBySearch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SerializedName pins each JSON key, so renaming a Java field does not change the key Gson
     * reads or writes. The fields are public, so they can be read and written without the
     * accessors.
     */
    @SerializedName("Code")
    public String Code; // 老师编号
    @SerializedName("Name")
    public String Name; //老师姓名
    @SerializedName("Email")
    public String Email; //邮箱
    @SerializedName("Major")
    public String Major; //专业


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMajor() {
        return Major;
    }

    public void setMajor(String major) {
        Major = major;
    }


}
