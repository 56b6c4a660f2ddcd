/*
 * Models a response envelope (State, Data, Error, DataCount) whose payload summarizes homework
 * across lessons for a class. DataBean holds class-wide totals plus a list of ListBean rows, one
 * per homework entry, each repeating its own counts, percent and lesson details. All members are
 * plain fields with getters and setters and no logic, so nothing here validates values or keeps
 * the totals in step with the rows; a consumer reads getData(), checks it for null, then walks
 * getList().
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

public class ClassPerLessonHomeworkBean {

    /**
     * Status code of the response; this class attaches no meaning to particular values, so callers
     * decide what counts as success.
     */
    private int State;
    private DataBean Data;
    /**
     * Error text accompanying State; stays null unless something sets it.
     */
    private String Error;
    private int DataCount;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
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

    /**
     * Class-wide summary; its counts and percent are stored as received and are not computed from
     * the rows in list, so they can disagree with a sum over the rows.
     */
    public static class DataBean {

        private int homeworkCount;
        private int allFinishedCount;
        /**
         * Kept as a double without any scaling here, so 0.5 and 50.0 would both be stored and
         * returned unchanged; the scale depends on whoever sets it.
         */
        private double allFinishedPercent;
        private int studentCount;
        /**
         * Stored and returned by reference, so changes made through getList() affect this bean; it
         * is null until set, so an absent list must be checked before iterating.
         */
        private List<ListBean> list;

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public void setHomeworkCount(int homeworkCount) {
            this.homeworkCount = homeworkCount;
        }

        public int getAllFinishedCount() {
            return allFinishedCount;
        }

        public void setAllFinishedCount(int allFinishedCount) {
            this.allFinishedCount = allFinishedCount;
        }

        public double getAllFinishedPercent() {
            return allFinishedPercent;
        }

        public void setAllFinishedPercent(double allFinishedPercent) {
            this.allFinishedPercent = allFinishedPercent;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One homework row; dates and times are kept as strings without parsing, while the lesson
         * number is an int, unlike the String LessonNo in ClassKeCi.
         */
        public static class ListBean {

            private int ClassHomeworkId;
            private int LessonNo;
            private String LessonNoText;
            private String Topic;
            private String CreatorCode;
            private String CreatorName;
            /**
             * Role as an int code; no mapping from code to role exists in this class.
             */
            private int CreatorRole;
            private String LessonBeginDate;
            private String LessonEndDate;
            private String CreateTime;
            private String SubjectCode;
            private String SubjectName;
            /**
             * Independent of FinishedCount and StudentCount in this class; setting FinishedCount
             * to 12 and StudentCount to 40 leaves FinishedPercent at whatever was last set, 0.0 by
             * default.
             */
            private double FinishedPercent;
            private int SchoolId;
            private String ClassCode;
            /**
             * Per-row counterpart of DataBean.homeworkCount; the two fields are unrelated in code
             * and hold whatever each was given.
             */
            private int HomeworkCount;
            private int StudentCount;
            private int FinishedCount;

            public int getClassHomeworkId() {
                return ClassHomeworkId;
            }

            public void setClassHomeworkId(int ClassHomeworkId) {
                this.ClassHomeworkId = ClassHomeworkId;
            }

            public int getLessonNo() {
                return LessonNo;
            }

            public void setLessonNo(int LessonNo) {
                this.LessonNo = LessonNo;
            }

            public String getLessonNoText() {
                return LessonNoText;
            }

            public void setLessonNoText(String LessonNoText) {
                this.LessonNoText = LessonNoText;
            }

            public String getTopic() {
                return Topic;
            }

            public void setTopic(String Topic) {
                this.Topic = Topic;
            }

            public String getCreatorCode() {
                return CreatorCode;
            }

            public void setCreatorCode(String CreatorCode) {
                this.CreatorCode = CreatorCode;
            }

            public String getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(String CreatorName) {
                this.CreatorName = CreatorName;
            }

            public int getCreatorRole() {
                return CreatorRole;
            }

            public void setCreatorRole(int CreatorRole) {
                this.CreatorRole = CreatorRole;
            }

            public String getLessonBeginDate() {
                return LessonBeginDate;
            }

            public void setLessonBeginDate(String LessonBeginDate) {
                this.LessonBeginDate = LessonBeginDate;
            }

            public String getLessonEndDate() {
                return LessonEndDate;
            }

            public void setLessonEndDate(String LessonEndDate) {
                this.LessonEndDate = LessonEndDate;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getSubjectCode() {
                return SubjectCode;
            }

            public void setSubjectCode(String SubjectCode) {
                this.SubjectCode = SubjectCode;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String SubjectName) {
                this.SubjectName = SubjectName;
            }

            public double getFinishedPercent() {
                return FinishedPercent;
            }

            public void setFinishedPercent(double FinishedPercent) {
                this.FinishedPercent = FinishedPercent;
            }

            public int getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(int SchoolId) {
                this.SchoolId = SchoolId;
            }

            public String getClassCode() {
                return ClassCode;
            }

            public void setClassCode(String ClassCode) {
                this.ClassCode = ClassCode;
            }

            public int getHomeworkCount() {
                return HomeworkCount;
            }

            public void setHomeworkCount(int HomeworkCount) {
                this.HomeworkCount = HomeworkCount;
            }

            public int getStudentCount() {
                return StudentCount;
            }

            public void setStudentCount(int StudentCount) {
                this.StudentCount = StudentCount;
            }

            public int getFinishedCount() {
                return FinishedCount;
            }

            public void setFinishedCount(int FinishedCount) {
                this.FinishedCount = FinishedCount;
            }
        }
    }
}
