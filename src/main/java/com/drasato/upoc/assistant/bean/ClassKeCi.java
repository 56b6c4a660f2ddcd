/*
 * Carries one lesson entry as seven string fields, filled either through the setters or rebuilt
 * from an Android Parcel. The CREATOR hands a Parcel to the protected constructor, which reads the
 * fields back in the same order writeToParcel writes them, so the two methods must change
 * together. It also implements Serializable, so the same object can travel through either
 * mechanism.
 */
package com.drasato.upoc.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ClassKeCi implements Serializable,Parcelable {

    private String LessonNo_spoc;
    private String LessonNo;
    private String LessonText;
    private String SectBegin;
    private String SectEnd;
    private String IsBegin;
    /**
     * Holds the literal string "false" rather than a boolean; a freshly constructed object reports
     * "false" until a setter or the parcel constructor replaces it, and a null written to the
     * parcel comes back as null.
     */
    private String IsPublish = "false";

    public String getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(String IsPublish) {
        this.IsPublish = IsPublish;
    }

    public String getLessonNo_spoc() {
        return LessonNo_spoc;
    }

    public void setLessonNo_spoc(String LessonNo_spoc) {
        this.LessonNo_spoc = LessonNo_spoc;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getLessonText() {
        return LessonText;
    }

    public void setLessonText(String LessonText) {
        this.LessonText = LessonText;
    }

    public String getSectBegin() {
        return SectBegin;
    }

    public void setSectBegin(String SectBegin) {
        this.SectBegin = SectBegin;
    }

    public String getSectEnd() {
        return SectEnd;
    }

    public void setSectEnd(String SectEnd) {
        this.SectEnd = SectEnd;
    }

    public String getIsBegin() {
        return IsBegin;
    }

    public void setIsBegin(String IsBegin) {
        this.IsBegin = IsBegin;
    }

    public static final Creator<ClassKeCi> CREATOR = new Creator<ClassKeCi>() {
        @Override
        public ClassKeCi createFromParcel(Parcel in) {
            return new ClassKeCi(in);
        }

        @Override
        public ClassKeCi[] newArray(int size) {
            return new ClassKeCi[size];
        }
    };

    public ClassKeCi() {

    }

    /**
     * Reads seven strings in the order LessonNo_spoc, LessonNo, LessonText, SectBegin, SectEnd,
     * IsBegin, IsPublish; adding or reordering a field here without the same change in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected ClassKeCi(Parcel in) {
        this.LessonNo_spoc = in.readString();
        this.LessonNo = in.readString();
        this.LessonText = in.readString();
        this.SectBegin = in.readString();
        this.SectEnd = in.readString();
        this.IsBegin = in.readString();
        this.IsPublish = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LessonNo_spoc);
        dest.writeString(LessonNo);
        dest.writeString(LessonText);
        dest.writeString(SectBegin);
        dest.writeString(SectEnd);
        dest.writeString(IsBegin);
        dest.writeString(IsPublish);
    }
}
