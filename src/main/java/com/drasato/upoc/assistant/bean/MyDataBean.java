/*
 * Carries the home page totals for classes and students as plain int fields with accessors, and is
 * Serializable so a whole instance can be written to and read back from an object stream.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MyDataBean implements Serializable {
    /**
     * Being static, this field is never part of the serialized form; only the seven int counters
     * are.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 首页的总数数据
     */
    private int ClassCount;
    /**
     * Field names take part in Java serialization, so renaming any counter changes the serialized
     * form of this class.
     */
    private int ClassStatus;
    private int InStudentCount;
    private int NewStudentCount;
    /**
     * Nothing here links the in, new, out, increase and bind counts; each is set on its own and
     * reads 0 until set.
     */
    private int OutStudentCount;
    private int IncreaseStudentCount;
    private int BindStudentCount;

    public int getClassCount() {
        return ClassCount;
    }

    public void setClassCount(int ClassCount) {
        this.ClassCount = ClassCount;
    }

    public int getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(int ClassStatus) {
        this.ClassStatus = ClassStatus;
    }

    public int getInStudentCount() {
        return InStudentCount;
    }

    public void setInStudentCount(int InStudentCount) {
        this.InStudentCount = InStudentCount;
    }

    public int getNewStudentCount() {
        return NewStudentCount;
    }

    public void setNewStudentCount(int NewStudentCount) {
        this.NewStudentCount = NewStudentCount;
    }

    public int getOutStudentCount() {
        return OutStudentCount;
    }

    public void setOutStudentCount(int OutStudentCount) {
        this.OutStudentCount = OutStudentCount;
    }

    public int getIncreaseStudentCount() {
        return IncreaseStudentCount;
    }

    public void setIncreaseStudentCount(int IncreaseStudentCount) {
        this.IncreaseStudentCount = IncreaseStudentCount;
    }

    public int getBindStudentCount() {
        return BindStudentCount;
    }

    public void setBindStudentCount(int BindStudentCount) {
        this.BindStudentCount = BindStudentCount;
    }
}
