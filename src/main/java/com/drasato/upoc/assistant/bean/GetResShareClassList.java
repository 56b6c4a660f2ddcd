/*
 * Holds a result whose data is a list of class entries, each carrying many server values plus two
 * boolean flags that are commented as added fields. Most counts, dates, codes and the fee stay
 * Strings, while MemberCount, NormalCount and the enrolment counters are ints that read 0 when
 * never set. The selection fields (SelectedLessonNO, SelectedSectBegin, LessonNoPosition) live on
 * the same item as the nested List of LessonAndSectBegin, so one item can hold both its choices
 * and the entry picked from them. Both classes only store and return values; no accessor validates
 * or converts anything.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述 :
 *          返回：classCode,classTypeCode,className,classTypeName,endDate,printAddress
 *                areaName,beginDate,areaCode,hot
 * @see GetResShareClassList.GetResShareClassItem
 */
public class GetResShareClassList extends BaseResult implements Serializable {

    /**
     * Null until setData runs; setData stores the passed list reference without copying it.
     */
    private List<GetResShareClassItem> data;

    public List<GetResShareClassItem> getData() {
        return data;
    }

    public void setData(List<GetResShareClassItem> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable on its own, since the outer result's list holds these items
     * and is serialized together with them.
     */
    public static class GetResShareClassItem implements Serializable {

        /**
         * AreaCode : 350200CB05
         * ClassTypeName : 同步班
         * EndDate : null
         */
        private boolean isSelect;//添加 是否可选
        /**
         * Both flags default to false. Their accessors are isSelect/setSelect and
         * isRecall/setRecall, not get-prefixed.
         */
        private boolean isRecall;//添加 是否晒回课
        private String AreaCode;
        private String ClassName;
        private String ClassTypeName;
        /**
         * EffectiveEndDate, EffectiveBeginDate, EndDate and BeginDate are separate Strings.
         * Nothing here relates the effective dates to the plain ones or enforces a date format.
         */
        private String EffectiveEndDate;
        private String Id;
        /**
         * ResourceCount, VideoCount and the view counts are Strings and may be null or
         * non-numeric, so parse them with that in mind before any arithmetic.
         */
        private String ResourceCount;
        private String VideoCount;
        private String PrintAddress;
        private String ClassCode;
        private String BoundCount;
        /**
         * The sample above shows EndDate as null, so readers must allow for a missing value.
         */
        private String EndDate;
        private String VideoViewCount;
        private String ShareStatus;
        private String IsPublish;
        private String ClassTypeCode;
        private String AreaName;
        private String SchoolId;
        private String ReNewCount;
        /**
         * Unlike most counts, MemberCount is an int, so an absent value reads as 0 rather than
         * null.
         */
        private int MemberCount;
        private String ExamViewCount;
        private String BeginDate;
        private String CityName;
        private String EffectiveBeginDate;
        /**
         * Fee is a String, so any sum or comparison needs parsing by the caller first.
         */
        private String Fee;
        private String ReadResourceCount;
        private String ResViewCount;
        private String PrintTime;
        private String ClassStatus;
        private String nClassCombine;
        private String Hot;
        private String TotalLessonCount;
        private String ExamCount;
        private String bVideoClass;
        private String HasOutLessonCount;
        private String StudentNames;
        /**
         * NormalCount, PreStudentCount and PreQueueCount are ints that default to 0. No code here
         * keeps them consistent with MemberCount.
         */
        private int NormalCount;
        /**
         * The field is named List, the same as the imported java.util type. Java still resolves
         * List in type positions to the interface, so declarations such as getList's return type
         * compile as intended.
         */
        private List<LessonAndSectBegin> List;// 课序号数据
        /**
         * Nothing checks this index against the List field's size. A caller indexing with it must
         * first ensure 0 <= value < List.size(); for example, with a 3-entry list only 0, 1 and 2
         * are valid.
         */
        private int LessonNoPosition;// 记录lessonNo的位置
        private int PreStudentCount;// 预报名人数
        private int PreQueueCount;// 预约人数
        private String LimitViewCount;// 答疑上限
        /**
         * SelectedLessonNO and SelectedSectBegin are set independently. Nothing ties them to each
         * other or to LessonNoPosition, so code that changes one has to update the others itself.
         */
        private  String  SelectedLessonNO;//选择课序号
        private  String  SelectedSectBegin;//选择的课开始 时间
        /**
         * Stored as a raw int with no check, so the default 0 (never set) and values outside the
         * listed codes can both occur.
         */
        private  int  YubaoMing;//1表示报名  2表示预报名  3预约 下限
        public int getYubaoMing() {
            return YubaoMing;
        }

        public void setYubaoMing(int yubaoMing) {
            YubaoMing = yubaoMing;
        }


        public String getSelectedLessonNO() {
            return SelectedLessonNO;
        }

        public void setSelectedLessonNO(String selectedLessonNO) {
            SelectedLessonNO = selectedLessonNO;
        }

        public String getSelectedSectBegin() {
            return SelectedSectBegin;
        }

        public void setSelectedSectBegin(String selectedSectBegin) {
            SelectedSectBegin = selectedSectBegin;
        }


        public int getPreStudentCount() {
            return PreStudentCount;
        }

        public void setPreStudentCount(int preStudentCount) {
            PreStudentCount = preStudentCount;
        }

        public int getPreQueueCount() {
            return PreQueueCount;
        }

        public void setPreQueueCount(int preQueueCount) {
            PreQueueCount = preQueueCount;
        }

        public int getLessonNoPosition() {
            return LessonNoPosition;
        }

        public void setLessonNoPosition(int lessonNoPosition) {
            LessonNoPosition = lessonNoPosition;
        }

        public String getLimitViewCount() {
            return LimitViewCount;
        }

        public void setLimitViewCount(String limitViewCount) {
            LimitViewCount = limitViewCount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getNormalCount() {
            return NormalCount;
        }

        public void setNormalCount(int normalCount) {
            NormalCount = normalCount;
        }

        public boolean isRecall() {
            return isRecall;
        }

        public void setRecall(boolean recall) {
            isRecall = recall;
        }

        public String getStudentNames() {
            return StudentNames;
        }

        public void setStudentNames(String studentNames) {
            StudentNames = studentNames;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getClassTypeName() {
            return ClassTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            ClassTypeName = classTypeName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getResourceCount() {
            return ResourceCount;
        }

        public void setResourceCount(String resourceCount) {
            ResourceCount = resourceCount;
        }

        public String getVideoCount() {
            return VideoCount;
        }

        public void setVideoCount(String videoCount) {
            VideoCount = videoCount;
        }

        public String getPrintAddress() {
            return PrintAddress;
        }

        /**
         * Returns the stored list itself, which is null when none was set. Changes made through
         * the returned list affect this item.
         */
        public List<LessonAndSectBegin> getList() {
            return List;
        }

        public void setList(List<LessonAndSectBegin> list) {
            List = list;
        }

        public void setPrintAddress(String printAddress) {
            PrintAddress = printAddress;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getVideoViewCount() {
            return VideoViewCount;
        }

        public void setVideoViewCount(String videoViewCount) {
            VideoViewCount = videoViewCount;
        }

        public String getShareStatus() {
            return ShareStatus;
        }

        public void setShareStatus(String shareStatus) {
            ShareStatus = shareStatus;
        }

        public String getIsPublish() {
            return IsPublish;
        }

        public void setIsPublish(String isPublish) {
            IsPublish = isPublish;
        }

        public String getClassTypeCode() {
            return ClassTypeCode;
        }

        public void setClassTypeCode(String classTypeCode) {
            ClassTypeCode = classTypeCode;
        }

        public String getEffectiveEndDate() {
            return EffectiveEndDate;
        }

        public void setEffectiveEndDate(String effectiveEndDate) {
            EffectiveEndDate = effectiveEndDate;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public String getReNewCount() {
            return ReNewCount;
        }

        public void setReNewCount(String reNewCount) {
            ReNewCount = reNewCount;
        }

        public String getExamViewCount() {
            return ExamViewCount;
        }

        public void setExamViewCount(String examViewCount) {
            ExamViewCount = examViewCount;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public String getFee() {
            return Fee;
        }

        public void setFee(String fee) {
            Fee = fee;
        }

        public String getReadResourceCount() {
            return ReadResourceCount;
        }

        public void setReadResourceCount(String readResourceCount) {
            ReadResourceCount = readResourceCount;
        }

        public String getResViewCount() {
            return ResViewCount;
        }

        public void setResViewCount(String resViewCount) {
            ResViewCount = resViewCount;
        }

        public String getPrintTime() {
            return PrintTime;
        }

        public void setPrintTime(String printTime) {
            PrintTime = printTime;
        }

        public String getClassStatus() {
            return ClassStatus;
        }

        public void setClassStatus(String classStatus) {
            ClassStatus = classStatus;
        }

        /**
         * The accessors keep the field's lower-case n in their names, as getnClassCombine and
         * setnClassCombine.
         */
        public String getnClassCombine() {
            return nClassCombine;
        }

        public void setnClassCombine(String nClassCombine) {
            this.nClassCombine = nClassCombine;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getEffectiveBeginDate() {
            return EffectiveBeginDate;
        }

        public void setEffectiveBeginDate(String effectiveBeginDate) {
            EffectiveBeginDate = effectiveBeginDate;
        }

        public int getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(int memberCount) {
            MemberCount = memberCount;
        }

        public String getTotalLessonCount() {
            return TotalLessonCount;
        }

        public void setTotalLessonCount(String totalLessonCount) {
            TotalLessonCount = totalLessonCount;
        }

        public String getExamCount() {
            return ExamCount;
        }

        public void setExamCount(String examCount) {
            ExamCount = examCount;
        }

        public String getBoundCount() {
            return BoundCount;
        }

        public void setBoundCount(String boundCount) {
            BoundCount = boundCount;
        }

        /**
         * The accessors keep the field's lower-case b, as getbVideoClass and setbVideoClass, and
         * return the raw String rather than a boolean.
         */
        public String getbVideoClass() {
            return bVideoClass;
        }

        public void setbVideoClass(String bVideoClass) {
            this.bVideoClass = bVideoClass;
        }

        public String getHasOutLessonCount() {
            return HasOutLessonCount;
        }

        public void setHasOutLessonCount(String hasOutLessonCount) {
            HasOutLessonCount = hasOutLessonCount;
        }

        public String getHot() {
            return Hot;
        }

        public void setHot(String hot) {
            Hot = hot;
        }

    }

}
