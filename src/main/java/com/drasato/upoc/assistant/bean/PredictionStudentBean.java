/*
 * Holds one student entry with a portrait value, name and code, an order code, a take time as text
 * and an int take type, through plain getters and setters with no validation.
 */
package com.drasato.upoc.assistant.bean;

public class PredictionStudentBean {

    private String Portrait;
    private String StudentName;
    private String StudentCode;
    private String OrderCode;
    /**
     * TakeTime is stored as given; no format is checked.
     */
    private String TakeTime;
    /**
     * No constants are defined for TakeType here; it starts at 0 until set.
     */
    private int TakeType;

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getTakeTime() {
        return TakeTime;
    }

    public void setTakeTime(String TakeTime) {
        this.TakeTime = TakeTime;
    }

    public int getTakeType() {
        return TakeType;
    }

    public void setTakeType(int TakeType) {
        this.TakeType = TakeType;
    }
}
