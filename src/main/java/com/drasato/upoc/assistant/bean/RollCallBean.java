/*
 * Wraps a roll-call response made of a numeric State, an Error text, a DataCount and Data, which
 * nests student rows as a list of lists of DataBean. Each DataBean records one student's sign-in
 * status and time, card, school, area, room, class, lesson and section range, a push count and
 * time, a memo, and normal, make-up and sign-enabled flags. DataBean also carries num and oh,
 * which are absent from the sample keys and are filled through their setters or the three-argument
 * constructor. Nothing here validates or derives values, and unset outer fields stay at 0 or null.
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

/**
 * @描述 点名更新数据
 **/
public class RollCallBean {

    /**
     * State : 101
     * Error : null
     * DataCount : 0
     * Data : [{"UpocSigninStatus":false,"UpocSigninDate":"2018/7/10 16:19:58","XCardId":0,"SchoolId":13,"AreaCode":"A21","RoomCode":"03","RoomName":"一层教室3","ClassCode":"E201816030355364","ClassName":"图图数学A","LessonNo":1,"SectBegin":"1","SectEnd":"2","StudentCode":"CD1VSGNF3PXH","StudentName":"学生","PushStudentUp":0,"PushStudentUpTime":null,"Memo":null,"bIsNormal":true,"bIsMakeup":false,"bIsEnableSign":true},{"UpocSigninStatus":false,"UpocSigninDate":"2018/7/10 16:19:58","XCardId":0,"SchoolId":13,"AreaCode":"A21","RoomCode":"03","RoomName":"一层教室3","ClassCode":"E201816030355364","ClassName":"图图数学A","LessonNo":1,"SectBegin":"1","SectEnd":"2","StudentCode":"DJ4NHH12QX23","StudentName":"学生1","PushStudentUp":0,"PushStudentUpTime":null,"Memo":null,"bIsNormal":true,"bIsMakeup":false,"bIsEnableSign":true}]
     */

    private int State;
    /**
     * Error holds free text and stays null when nothing sets it; the sample shows it null
     * alongside a State value.
     */
    private String Error;
    /**
     * DataCount is stored as given, and nothing here ties it to the size of Data, so count rows
     * from Data itself when the exact number matters.
     */
    private int DataCount;
    /**
     * Data is two levels deep, so reaching one student means indexing an outer list and then an
     * inner one; it is null until set, and an empty outer list yields no rows.
     */
    private List<List<DataBean>> Data;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public List<List<DataBean>> getData() {
        return Data;
    }

    public void setData(List<List<DataBean>> Data) {
        this.Data = Data;
    }

    /**
     * One student's row in the roll call; its boolean fields get is-prefixed getters such as
     * isUpocSigninStatus and isBIsNormal.
     */
    public static class DataBean {
        /**
         * UpocSigninStatus : false
         * UpocSigninDate : 2018/7/10 16:19:58
         * XCardId : 0
         * SchoolId : 13
         * AreaCode : A21
         * RoomCode : 03
         * RoomName : 一层教室3
         * ClassCode : E201816030355364
         * ClassName : 图图数学A
         * LessonNo : 1
         * SectBegin : 1
         * SectEnd : 2
         * StudentCode : CD1VSGNF3PXH
         * StudentName : 学生
         * PushStudentUp : 0
         * PushStudentUpTime : null
         * Memo : null
         * bIsNormal : true
         * bIsMakeup : false
         * bIsEnableSign : true
         */

        private boolean UpocSigninStatus;
        /**
         * Sign-in time is kept as raw text with no parsing.
         */
        private String UpocSigninDate;
        private int XCardId;
        private int SchoolId;
        private String AreaCode;
        private String RoomCode;
        private String RoomName;
        private String ClassCode;
        private String ClassName;
        private int LessonNo;
        private String SectBegin;
        private String SectEnd;
        private String StudentCode;
        private String StudentName;
        private int PushStudentUp;
        /**
         * Typed as Object because the sample only shows null, so callers must check the runtime
         * type before using a non-null value.
         */
        private Object PushStudentUpTime;
        private String Memo;
        private boolean bIsNormal;
        private boolean bIsMakeup;
        private boolean bIsEnableSign;
        /**
         * num and oh are not among the sample keys, and apart from their setters only the
         * three-argument constructor fills them.
         */
        private String num;
        private String oh;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOh() {
            return oh;
        }

        public void setOh(String oh) {
            this.oh = oh;
        }

        public boolean isUpocSigninStatus() {
            return UpocSigninStatus;
        }

        public void setUpocSigninStatus(boolean UpocSigninStatus) {
            this.UpocSigninStatus = UpocSigninStatus;
        }

        public String getUpocSigninDate() {
            return UpocSigninDate;
        }

        public void setUpocSigninDate(String UpocSigninDate) {
            this.UpocSigninDate = UpocSigninDate;
        }

        public int getXCardId() {
            return XCardId;
        }

        public void setXCardId(int XCardId) {
            this.XCardId = XCardId;
        }

        public int getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(int SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getRoomCode() {
            return RoomCode;
        }

        public void setRoomCode(String RoomCode) {
            this.RoomCode = RoomCode;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getLessonNo() {
            return LessonNo;
        }

        public void setLessonNo(int LessonNo) {
            this.LessonNo = LessonNo;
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

        public String getStudentCode() {
            return StudentCode;
        }

        public void setStudentCode(String StudentCode) {
            this.StudentCode = StudentCode;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public int getPushStudentUp() {
            return PushStudentUp;
        }

        public void setPushStudentUp(int PushStudentUp) {
            this.PushStudentUp = PushStudentUp;
        }

        public Object getPushStudentUpTime() {
            return PushStudentUpTime;
        }

        public void setPushStudentUpTime(Object PushStudentUpTime) {
            this.PushStudentUpTime = PushStudentUpTime;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public boolean isBIsNormal() {
            return bIsNormal;
        }

        public void setBIsNormal(boolean bIsNormal) {
            this.bIsNormal = bIsNormal;
        }

        public boolean isBIsMakeup() {
            return bIsMakeup;
        }

        public void setBIsMakeup(boolean bIsMakeup) {
            this.bIsMakeup = bIsMakeup;
        }

        public boolean isBIsEnableSign() {
            return bIsEnableSign;
        }

        public void setBIsEnableSign(boolean bIsEnableSign) {
            this.bIsEnableSign = bIsEnableSign;
        }

        /**
         * Parameters arrive as name, oh, num, which is not the field order num then oh; swapping
         * the last two arguments silently swaps the stored values, since both are Strings. Every
         * other field keeps its default of false, 0 or null.
         */
        public DataBean(String studentName, String oh, String num) {
            StudentName = studentName;
            this.oh = oh;
            this.num = num;
        }

        /**
         * Needed because declaring the three-argument constructor removes Java's implicit
         * no-argument one; this keeps new DataBean() available with every field at its default.
         */
        public DataBean() {
        }

        /**
         * Prints only sign-in status and student name, for example
         * DataBean{UpocSigninStatus=false, StudentName='A'} for an unsigned student named A, so no
         * other field shows up in output from it.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "UpocSigninStatus=" + UpocSigninStatus +
                    ", StudentName='" + StudentName + '\'' +
                    '}';
        }
    }
}
