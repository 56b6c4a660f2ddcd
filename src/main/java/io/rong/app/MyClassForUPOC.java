/*
 * Describes one class offering for the student-side interface as a data bean: codes, names, dates,
 * fees, counters, group figures and flags, filled through setters or a JSON binder and read back
 * through getters. It can move between Android components as a Parcelable. writeToParcel writes a
 * fixed subset of fields in one fixed sequence, and the protected Parcel constructor, reached
 * through CREATOR, must read them back in exactly that sequence. It is also Serializable. Identity
 * rests on the class code alone: equals and hashCode both look only at getClassCode(), so sets and
 * maps treat two records with the same code as one entry.
 */
package io.rong.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 学生端接口 的 班级类
 */
public class MyClassForUPOC implements Serializable, Parcelable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
     * adding or renaming fields changes it. The HOT_STATE_ values that follow each have a
     * HOT_TEXT_ display string with the same suffix. None of these constants is referenced inside
     * this class.
     */
    public static final String HOT_STATE_NEW = "new";
    public static final String HOT_STATE_HOT = "hot";
    public static final String HOT_STATE_FULL = "full";
    public static final String HOT_STATE_BUSY = "busy";
    public static final String HOT_STATE_REMAIN = "remain";
    public static final String HOT_STATE_CLOSE = "close";
    public static final String HOT_STATE_OTHER = "other";
    /**
     * Display texts matched to the HOT_STATE_ values by suffix, so HOT_STATE_BUSY pairs with
     * HOT_TEXT_BUSY.
     */
    public static final String HOT_TEXT_NEW = "新开";
    public static final String HOT_TEXT_HOT = "热报";
    public static final String HOT_TEXT_REMAIN = "剩余名额";
    public static final String HOT_TEXT_FULL = "报满";
    public static final String HOT_TEXT_BUSY = "名额紧张";
    public static final String HOT_TEXT_CLOSE = "暂未开放";
    public static final String HOT_TEXT_OTHER = "其他";

    /**
     * writeToParcel does not write channel, so a copy rebuilt from a Parcel reads 0 here whatever
     * the sender held.
     */
    private int channel;//事件或者日历显示 1日历2事件
    private boolean IsNet;
    /**
     * Public with no accessor and not parcelled. Callers read and write it directly, and it comes
     * back as 0 after a Parcel round trip.
     */
    public int remainingQuota;
    private String OriginalQuarter;//课程原始学期(登录用)
    private String dtOpenTime;//开放时间

    /**
     * CanEnrollCount, RemaindCount, InCartCount, IsLucky and LotteryPercent are parcelled near the
     * end of the sequence, right after InsertClassNowFee, not in declaration order.
     */
    private int CanEnrollCount;
    private int RemaindCount;
    private int InCartCount;
    private int IsLucky;
    private String LotteryPercent;
    /**
     * isSelect is the field behind isSelect() and setSelect(). The neighbouring field select has
     * no accessor in this class and is not parcelled, so setSelect never changes it.
     */
    private boolean isSelect;
    private boolean select;
    /**
     * The four Gift* fields, like SeatNo, Type, PackageCode, Level and predictSignTime, are
     * outside the parcel. Only setters, JSON binding and Java serialization carry them.
     */
    private String GiftClassCode;//记录班包正价班
    private String GiftClassName;//班包名称或加时班名称
    private String GiftType;
    private String GiftClassFee;
    private String HasOutLessonCount;//已下课次
    private String BeginDate;
    private int ReNewCount = 0;//续班人数
    private int VideoViewCount;//班级视频观看人次
    private String ClassCode;//班级代码
    private boolean isSelect_online;//Cartdialog多功能选择
    /**
     * Starts at -1, the only int counter here not starting at 0. A record whose source never set
     * it reads -1, and the parcel carries whatever value it holds, -1 included.
     */
    private int ResViewCount = -1;//班级资料浏览次数
    private String ClassName;//班级名称
    private String ClassTypeCode;//班级类型代码
    private int VideoCount;//班级视频数量
    private int ClassVideoSigninPercentum;//答题正确率
    private int ReadResourceCount;//读取的资料数
    private int ResourceCount;//班级资料数量
    private int BoundCount;//绑定人数
    private int MemberCount;//学员数量
    private int OutMemberCount;//流失人数
    private int ExamViewCount;//班级测试浏览次数
    private int ExamCount;//班级测试数量
    private int NormalCount;//正常人数
    /**
     * xubanlv, rate and renewStudentNum are boxed and start null. Assigning getXubanlv() to a
     * primitive double while it is unset unboxes null and throws NullPointerException.
     */
    private Double xubanlv;//续班率
    private Double rate;//小组-续班率
    private Double renewStudentNum;//小组-续班人数
    private int totalStudentNum;//小组-总人数
    /**
     * Unlike the other boxed Doubles, this one starts at 0.0, so getIncreaseNum() stays non-null
     * until setIncreaseNum(null) is called or a parcel carrying null is read.
     */
    private Double increaseNum = 0.0;//小组-新增人数
    /**
     * Free-form status string. Nothing in this class checks it against the HOT_STATE_ constants.
     */
    private String Hot;//报名状态
    private int groupMember;//是否进群
    //课程
    private int IsReNew;
    private int IsBind;
    private int SeatNo;
    private String TeacherNames;
    private String subjectName;//科目名称
    private boolean isPay;
    private boolean isEdit;//是否能编辑
    private String CourseCode;//课程代码
    private String sQuarter;//课程学期
    private String Quarter;//班级学期
    private int Year;//年度
    private int nClassLevel;//班级年级
    private String StudentNames;
    private String AreaCode;//区域
    private String TotalLessonCount;//总课次
    private String Type;
    private String nClassCombine;//是否同步联报班级
    private String SchoolId;//学校Id
    private String EffectiveEndDate;
    private String EffectiveBeginDate;
    private String ClassStatus;
    private String Period;
    private boolean preEnrolmentPeriod;
    private String PreEnrolmentStartTime;//预报名开始时间
    private String PreEnrolmentEndTime;//预报名结束时间
    private int PreStudentCount;//线上预报班级名额
    private int PreQueueCount;//预报排队人数
    private int NonPaymentCount;//未付款预报人数
    private String UseCount;//报名人数/预报班级名额
    private String PreOrderCode;//预报订单号
    private boolean inCart;//是否购物车
    private boolean isNew;//是否新课
    private String JoinDate;//进班时间
    private int FYear;
    private boolean IsResideClass;//是否构建轮播
    private int InsertLesson;
    private int InsertLessonIndex;
    private String InsertLessonBegin;
    private String InsertLessonEnd;
    private int HasLesson;
    private String InsertFee;
    /**
     * The only field in the class carrying the fastjson annotation, and no attribute is set on it.
     */
    @JSONField
    private boolean IsInsertClass;//是否含有插班、异校试听课
    private String InsertClassNowFee;//是否含有插班、异校或加时班当前学期原价
    private boolean IsMayEnrollClass;//是否可预约插班
    private boolean HasInCart;//购物车中的是否可以插班
    private String ShareStatus;
    private String EndDate;
    private String AreaName;
    private String PrintTime;
    private String CityName;
    private String bVideoClass;
    private String Id;
    private String IsPublish;
    private String Fee;
    private boolean HasPaid;//是否缴费
    private int InStudentCount;
    private int NewStudentCount;
    private int ConversionStudentCount;
    private int OutReNewCount;
    /**
     * A long that writeToParcel leaves out, so a copy rebuilt from a Parcel reads 0.
     */
    private long predictSignTime;//签到预计时间
    private int PeriodId;
    private String PrintAddress;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * PackageCode is declared after its accessors. Source order has no effect on parceling, which
     * follows only the explicit write sequence, and this field is not part of it.
     */
    public String getPackageCode() {
        return PackageCode;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    private String PackageCode;//班包代码

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    private String Level;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getGiftClassCode() {
        return GiftClassCode;
    }

    public void setGiftClassCode(String giftClassCode) {
        GiftClassCode = giftClassCode;
    }

    public String getGiftClassName() {
        return GiftClassName;
    }

    public void setGiftClassName(String giftClassName) {
        GiftClassName = giftClassName;
    }

    public String getGiftType() {
        return GiftType;
    }

    public void setGiftType(String giftType) {
        GiftType = giftType;
    }

    public String getGiftClassFee() {
        return GiftClassFee;
    }

    public void setGiftClassFee(String giftClassFee) {
        GiftClassFee = giftClassFee;
    }

    public String getOriginalQuarter() {
        return OriginalQuarter;
    }

    public void setOriginalQuarter(String originalQuarter) {
        OriginalQuarter = originalQuarter;
    }

    /**
     * writeToParcel calls this getter rather than reading IsNet, so any logic added here would
     * also change the byte that is parcelled.
     */
    public boolean getIsNet() {
        return IsNet;
    }

    public void setIsNet(boolean net) {
        IsNet = net;
    }

    public String getDtOpenTime() {
        return dtOpenTime;
    }

    public void setDtOpenTime(String dtOpenTime) {
        this.dtOpenTime = dtOpenTime;
    }

    public int getCanEnrollCount() {
        return CanEnrollCount;
    }

    public void setCanEnrollCount(int canEnrollCount) {
        CanEnrollCount = canEnrollCount;
    }

    public int getRemaindCount() {
        return RemaindCount;
    }

    public void setRemaindCount(int remaindCount) {
        RemaindCount = remaindCount;
    }

    public int getInCartCount() {
        return InCartCount;
    }

    public void setInCartCount(int inCartCount) {
        InCartCount = inCartCount;
    }

    public int getIsLucky() {
        return IsLucky;
    }

    public void setIsLucky(int isLucky) {
        IsLucky = isLucky;
    }

    public String getLotteryPercent() {
        return LotteryPercent;
    }

    public void setLotteryPercent(String lotteryPercent) {
        LotteryPercent = lotteryPercent;
    }

    /**
     * Used by writeToParcel for the HasInCart byte, so its result is what crosses a Parcel.
     */
    public boolean getHasInCart() {
        return HasInCart;
    }

    public void setHasInCart(boolean hasInCart) {
        HasInCart = hasInCart;
    }

    /**
     * Used by writeToParcel for the IsMayEnrollClass byte. Changing what it returns changes the
     * parcelled value.
     */
    public boolean getIsMayEnrollClass() {
        return IsMayEnrollClass;
    }

    public void setIsMayEnrollClass(boolean isMayEnrollClass) {
        IsMayEnrollClass = isMayEnrollClass;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public int getFYear() {
        return FYear;
    }

    public void setFYear(int FYear) {
        this.FYear = FYear;
    }

    /**
     * writeToParcel reads IsResideClass through this getter, while the Parcel constructor assigns
     * the field directly.
     */
    public boolean getIsResideClass() {
        return IsResideClass;
    }

    public void setIsResideClass(boolean isResideClass) {
        IsResideClass = isResideClass;
    }

    public int getInsertLesson() {
        return InsertLesson;
    }

    public void setInsertLesson(int insertLesson) {
        InsertLesson = insertLesson;
    }

    public int getInsertLessonIndex() {
        return InsertLessonIndex;
    }

    public void setInsertLessonIndex(int insertLessonIndex) {
        InsertLessonIndex = insertLessonIndex;
    }

    public String getInsertLessonBegin() {
        return InsertLessonBegin;
    }

    public void setInsertLessonBegin(String insertLessonBegin) {
        InsertLessonBegin = insertLessonBegin;
    }

    public String getInsertLessonEnd() {
        return InsertLessonEnd;
    }

    public void setInsertLessonEnd(String insertLessonEnd) {
        InsertLessonEnd = insertLessonEnd;
    }

    public int getHasLesson() {
        return HasLesson;
    }

    public void setHasLesson(int hasLesson) {
        HasLesson = hasLesson;
    }

    public String getInsertFee() {
        return InsertFee;
    }

    public void setInsertFee(String insertFee) {
        InsertFee = insertFee;
    }

    /**
     * Feeds the IsInsertClass byte in writeToParcel. The Parcel constructor writes straight to the
     * field without a setter.
     */
    public boolean getIsInsertClass() {
        return IsInsertClass;
    }

    public void setIsInsertClass(boolean _isInsertClass) {
        IsInsertClass = _isInsertClass;
    }

    public String getInsertClassNowFee() {
        return InsertClassNowFee;
    }

    public void setInsertClassNowFee(String insertClassNowFee) {
        InsertClassNowFee = insertClassNowFee;
    }

    /**
     * writeToParcel goes through this getter for isNew, so getter and field must agree for the
     * round trip to be exact.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Used by writeToParcel for the inCart byte.
     */
    public boolean isInCart() {
        return inCart;
    }

    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }

    public String getPreOrderCode() {
        return PreOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        PreOrderCode = preOrderCode;
    }

    public int getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(int seatNo) {
        SeatNo = seatNo;
    }

    public String getUseCount() {
        return UseCount;
    }

    public void setUseCount(String useCount) {
        UseCount = useCount;
    }

    /**
     * Unlike several other boolean getters, this one is not used by writeToParcel, which writes
     * the HasPaid field directly.
     */
    public boolean isHasPaid() {
        return HasPaid;
    }

    public void setHasPaid(boolean hasPaid) {
        HasPaid = hasPaid;
    }

    public int getNonPaymentCount() {
        return NonPaymentCount;
    }

    public void setNonPaymentCount(int nonPaymentCount) {
        NonPaymentCount = nonPaymentCount;
    }

    public int getPreQueueCount() {
        return PreQueueCount;
    }

    public void setPreQueueCount(int preQueueCount) {
        PreQueueCount = preQueueCount;
    }

    public String getPreEnrolmentStartTime() {
        return PreEnrolmentStartTime;
    }

    public void setPreEnrolmentStartTime(String preEnrolmentStartTime) {
        PreEnrolmentStartTime = preEnrolmentStartTime;
    }

    public String getPreEnrolmentEndTime() {
        return PreEnrolmentEndTime;
    }

    public void setPreEnrolmentEndTime(String preEnrolmentEndTime) {
        PreEnrolmentEndTime = preEnrolmentEndTime;
    }

    public int getPreStudentCount() {
        return PreStudentCount;
    }

    public void setPreStudentCount(int preStudentCount) {
        PreStudentCount = preStudentCount;
    }

    public boolean isPreEnrolmentPeriod() {
        return preEnrolmentPeriod;
    }

    public void setPreEnrolmentPeriod(boolean preEnrolmentPeriod) {
        this.preEnrolmentPeriod = preEnrolmentPeriod;
    }

    public String getQuarter() {
        return Quarter;
    }

    public void setQuarter(String quarter) {
        Quarter = quarter;
    }

    public int getnClassLevel() {
        return nClassLevel;
    }

    public void setnClassLevel(int nClassLevel) {
        this.nClassLevel = nClassLevel;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public String getSubjectCode() {
        return SubjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        SubjectCode = subjectCode;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public int getClassVideoSigninPercentum() {
        return ClassVideoSigninPercentum;
    }

    public void setClassVideoSigninPercentum(int classVideoSigninPercentum) {
        ClassVideoSigninPercentum = classVideoSigninPercentum;
    }

    public int getInStudentCount() {
        return InStudentCount;
    }

    public void setInStudentCount(int inStudentCount) {
        InStudentCount = inStudentCount;
    }

    public int getNewStudentCount() {
        return NewStudentCount;
    }

    public void setNewStudentCount(int newStudentCount) {
        NewStudentCount = newStudentCount;
    }

    public int getConversionStudentCount() {
        return ConversionStudentCount;
    }

    public void setConversionStudentCount(int conversionStudentCount) {
        ConversionStudentCount = conversionStudentCount;
    }

    /**
     * Package-private rather than private, so other classes in io.rong.app can assign SubjectCode
     * without going through setSubjectCode.
     */
    String SubjectCode;
    private String ProjectName;
    private String ProjectCode;

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String courseCode) {
        CourseCode = courseCode;
    }


    /**
     * Only null triggers the fallback to the class quarter. With sQuarter null and Quarter "Q" it
     * returns "Q", while any non-null sQuarter is returned even if Quarter differs.
     */
    public String getsQuarter() {
        if (sQuarter == null)
            return Quarter;
        else
            return sQuarter;
    }


    /**
     * Passing null switches getsQuarter back to returning Quarter.
     */
    public void setsQuarter(String sQuarter) {
        this.sQuarter = sQuarter;
    }

    public int getNormalCount() {
        return NormalCount;
    }

    public void setNormalCount(int normalCount) {
        NormalCount = normalCount;
    }


    public String getStudentNames() {
        return StudentNames;
    }

    public void setStudentNames(String studentNames) {
        StudentNames = studentNames;
    }

    public String getHasOutLessonCount() {
        return HasOutLessonCount;
    }

    public void setHasOutLessonCount(String hasOutLessonCount) {
        HasOutLessonCount = hasOutLessonCount;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getShareStatus() {
        return ShareStatus;
    }

    public void setShareStatus(String shareStatus) {
        ShareStatus = shareStatus;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getReNewCount() {
        return ReNewCount;
    }

    public void setReNewCount(int reNewCount) {
        ReNewCount = reNewCount;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String ClassTypeCode) {
        this.ClassTypeCode = ClassTypeCode;
    }

    public int getVideoViewCount() {
        return VideoViewCount;
    }

    public void setVideoViewCount(int videoViewCount) {
        VideoViewCount = videoViewCount;
    }


    public int getResourceCount() {
        return ResourceCount;
    }

    public void setResourceCount(int resourceCount) {
        ResourceCount = resourceCount;
    }


    public String getTotalLessonCount() {
        return TotalLessonCount;
    }

    public void setTotalLessonCount(String totalLessonCount) {
        TotalLessonCount = totalLessonCount;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public String getEffectiveEndDate() {
        return EffectiveEndDate;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        EffectiveEndDate = effectiveEndDate;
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

    public int getBoundCount() {
        return BoundCount;
    }

    public void setBoundCount(int boundCount) {
        BoundCount = boundCount;
    }

    public int getExamViewCount() {
        return ExamViewCount;
    }

    public void setExamViewCount(int examViewCount) {
        ExamViewCount = examViewCount;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        ClassStatus = classStatus;
    }

    public String getPrintAddress() {
        return PrintAddress;
    }

    public void setPrintAddress(String printAddress) {
        PrintAddress = printAddress;
    }

    private String ClassTypeName;

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public String getbVideoClass() {
        return bVideoClass;
    }

    public void setbVideoClass(String bVideoClass) {
        this.bVideoClass = bVideoClass;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(int videoCount) {
        VideoCount = videoCount;
    }

    public String getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(String isPublish) {
        IsPublish = isPublish;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public int getResViewCount() {
        return ResViewCount;
    }

    public void setResViewCount(int resViewCount) {
        ResViewCount = resViewCount;
    }

    /**
     * 读取的资料数
     */
    public int getReadResourceCount() {
        return ReadResourceCount;
    }

    public void setReadResourceCount(int readResourceCount) {
        ReadResourceCount = readResourceCount;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int examCount) {
        ExamCount = examCount;
    }

    public String getnClassCombine() {
        return nClassCombine;
    }

    public void setnClassCombine(String nClassCombine) {
        this.nClassCombine = nClassCombine;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    /**
     * Reads isSelect, the field that writeToParcel stores at two positions in the sequence.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect_online() {
        return isSelect_online;
    }

    public void setSelect_online(boolean select_online) {
        isSelect_online = select_online;
    }

    public int getIsReNew() {
        return IsReNew;
    }

    public void setIsReNew(int isReNew) {
        IsReNew = isReNew;
    }

    public int getIsBind() {
        return IsBind;
    }

    public void setIsBind(int isBind) {
        IsBind = isBind;
    }

    public String getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        TeacherNames = teacherNames;
    }

    public String getHot() {
        return Hot;
    }

    public void setHot(String hot) {
        Hot = hot;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public int getPeriodId() {
        return PeriodId;
    }

    public void setPeriodId(int periodId) {
        PeriodId = periodId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getOutReNewCount() {
        return OutReNewCount;
    }

    public void setOutReNewCount(int OutReNewCount) {
        this.OutReNewCount = OutReNewCount;
    }

    public int getOutMemberCount() {
        return OutMemberCount;
    }

    public void setOutMemberCount(int OutMemberCount) {
        this.OutMemberCount = OutMemberCount;
    }

    public Double getXubanlv() {
        return xubanlv;
    }

    public void setXubanlv(Double xubanlv) {
        this.xubanlv = xubanlv;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getRenewStudentNum() {
        return renewStudentNum;
    }

    public void setRenewStudentNum(Double renewStudentNum) {
        this.renewStudentNum = renewStudentNum;
    }

    public int getTotalStudentNum() {
        return totalStudentNum;
    }

    public void setTotalStudentNum(int totalStudentNum) {
        this.totalStudentNum = totalStudentNum;
    }

    public Double getIncreaseNum() {
        return increaseNum;
    }

    public void setIncreaseNum(Double increaseNum) {
        this.increaseNum = increaseNum;
    }

    public int getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(int groupMember) {
        this.groupMember = groupMember;
    }

    /**
     * Returns 0 on any copy rebuilt from a Parcel, because the value is not written there.
     */
    public long getPredictSignTime() {
        return predictSignTime;
    }

    /**
     * 签到预计时间
     */
    public void setPredictSignTime(long predictSignTime) {
        this.predictSignTime = predictSignTime;
    }


    /**
     * Leaves every field at its declared default: ResViewCount -1, ReNewCount 0, increaseNum 0.0,
     * and all others 0, false or null.
     */
    public MyClassForUPOC() {
    }

    /**
     * Rebuilds an instance from bytes produced by writeToParcel. A Parcel stores no field names,
     * so each read must match the write at the same position in type and order. For example,
     * adding a writeInt after ReNewCount without a matching readInt here would make ClassName's
     * readString consume that int and misalign every later value.
     */
    protected MyClassForUPOC(Parcel in) {
        // writeString and readString keep null distinct from any text, so a null sent for a string
        // field comes back null.
        HasOutLessonCount = in.readString();
        BeginDate = in.readString();
        ShareStatus = in.readString();
        EndDate = in.readString();
        ReNewCount = in.readInt();
        ClassName = in.readString();
        ClassTypeCode = in.readString();
        TotalLessonCount = in.readString();
        AreaCode = in.readString();
        AreaName = in.readString();
        PrintTime = in.readString();
        EffectiveEndDate = in.readString();
        CityName = in.readString();
        EffectiveBeginDate = in.readString();
        ClassTypeName = in.readString();
        ClassStatus = in.readString();
        PrintAddress = in.readString();
        bVideoClass = in.readString();
        Id = in.readString();
        IsPublish = in.readString();
        SchoolId = in.readString();
        Fee = in.readString();
        nClassCombine = in.readString();
        ClassCode = in.readString();
        StudentNames = in.readString();
        // Booleans travel as one byte each. Any non-zero byte reads back as true, and the writer
        // only ever emits 1 or 0.
        isSelect = in.readByte() != 0;
        isSelect_online = in.readByte() != 0;
        VideoViewCount = in.readInt();
        VideoCount = in.readInt();
        ClassVideoSigninPercentum = in.readInt();
        ResViewCount = in.readInt();
        ReadResourceCount = in.readInt();
        ResourceCount = in.readInt();
        BoundCount = in.readInt();
        MemberCount = in.readInt();
        OutMemberCount = in.readInt();
        OutReNewCount = in.readInt();
        ExamViewCount = in.readInt();
        ExamCount = in.readInt();
        NormalCount = in.readInt();
        // readValue pairs with the writeValue call at the same position. The type tag stored there
        // lets a null Double come back as null rather than 0.0.
        xubanlv = (Double) in.readValue(Double.class.getClassLoader());
        rate = (Double) in.readValue(Double.class.getClassLoader());
        renewStudentNum = (Double) in.readValue(Double.class.getClassLoader());
        totalStudentNum = in.readInt();
        // Overwrites the 0.0 initializer, so a null written by the sender stays null on this copy.
        increaseNum = (Double) in.readValue(Double.class.getClassLoader());
        groupMember = in.readInt();
        IsReNew = in.readInt();
        IsBind = in.readInt();
        Hot = in.readString();
        Period = in.readString();
        PeriodId = in.readInt();
        subjectName = in.readString();
        isPay = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        TeacherNames = in.readString();
        CourseCode = in.readString();
        // Reads the raw sQuarter that was written from the field, so a null course quarter stays
        // null and getsQuarter still falls back to Quarter on the copy.
        sQuarter = in.readString();
        Quarter = in.readString();
        InStudentCount = in.readInt();
        NewStudentCount = in.readInt();
        ConversionStudentCount = in.readInt();
        Year = in.readInt();
        SubjectCode = in.readString();
        ProjectName = in.readString();
        ProjectCode = in.readString();
        nClassLevel = in.readInt();
        preEnrolmentPeriod = in.readByte() != 0;
        PreEnrolmentStartTime = in.readString();
        PreEnrolmentEndTime = in.readString();
        PreStudentCount = in.readInt();
        PreQueueCount = in.readInt();
        HasPaid = in.readByte() != 0;
        NonPaymentCount = in.readInt();
        UseCount = in.readString();
        PreOrderCode = in.readString();
        inCart = in.readByte() != 0;
        isNew = in.readByte() != 0;
        JoinDate = in.readString();
        FYear = in.readInt();
        IsResideClass = in.readByte() != 0;
        InsertLesson = in.readInt();
        InsertLessonIndex = in.readInt();
        InsertLessonBegin = in.readString();
        InsertLessonEnd = in.readString();
        HasLesson = in.readInt();
        InsertFee = in.readString();
        // Assigned directly even though the writer goes through getIsInsertClass().
        IsInsertClass = in.readByte() != 0;
        InsertClassNowFee = in.readString();
        CanEnrollCount = in.readInt();
        RemaindCount = in.readInt();
        InCartCount = in.readInt();
        IsLucky = in.readInt();
        LotteryPercent = in.readString();
        // Second read of isSelect, matching the second write in writeToParcel. It replaces the
        // first read's value with the same byte. Removing either read without its write would
        // shift every field after it.
        isSelect = in.readByte() != 0;
        IsMayEnrollClass = in.readByte() != 0;
        HasInCart = in.readByte() != 0;
        IsNet = in.readByte() != 0;
        dtOpenTime = in.readString();
        // Last value in the sequence. A new field appended here must also be appended at the end
        // of writeToParcel.
        OriginalQuarter = in.readString();
    }

    /**
     * Writes the parcelled subset in the exact sequence the Parcel constructor reads. Some
     * booleans go through their getters and others through raw fields; as the getters stand, both
     * give the field value. flags is not consulted. channel, remainingQuota, select, SeatNo, Type,
     * PackageCode, Level, predictSignTime and the four Gift* fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any string field may be null here, and readString on the other side will return null for
        // it.
        dest.writeString(HasOutLessonCount);
        dest.writeString(BeginDate);
        dest.writeString(ShareStatus);
        dest.writeString(EndDate);
        dest.writeInt(ReNewCount);
        dest.writeString(ClassName);
        dest.writeString(ClassTypeCode);
        dest.writeString(TotalLessonCount);
        dest.writeString(AreaCode);
        dest.writeString(AreaName);
        dest.writeString(PrintTime);
        dest.writeString(EffectiveEndDate);
        dest.writeString(CityName);
        dest.writeString(EffectiveBeginDate);
        dest.writeString(ClassTypeName);
        dest.writeString(ClassStatus);
        dest.writeString(PrintAddress);
        dest.writeString(bVideoClass);
        dest.writeString(Id);
        dest.writeString(IsPublish);
        dest.writeString(SchoolId);
        dest.writeString(Fee);
        dest.writeString(nClassCombine);
        dest.writeString(ClassCode);
        dest.writeString(StudentNames);
        // Each boolean becomes a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isSelect_online ? 1 : 0));
        dest.writeInt(VideoViewCount);
        dest.writeInt(VideoCount);
        dest.writeInt(ClassVideoSigninPercentum);
        dest.writeInt(ResViewCount);
        dest.writeInt(ReadResourceCount);
        dest.writeInt(ResourceCount);
        dest.writeInt(BoundCount);
        dest.writeInt(MemberCount);
        dest.writeInt(OutMemberCount);
        dest.writeInt(OutReNewCount);
        dest.writeInt(ExamViewCount);
        dest.writeInt(ExamCount);
        dest.writeInt(NormalCount);
        // writeValue is used instead of writeDouble because these Doubles may be null. writeDouble
        // would unbox and throw NullPointerException on null.
        dest.writeValue(xubanlv);
        dest.writeValue(rate);
        dest.writeValue(renewStudentNum);
        dest.writeInt(totalStudentNum);
        dest.writeValue(increaseNum);
        dest.writeInt(groupMember);
        dest.writeInt(IsReNew);
        dest.writeInt(IsBind);
        dest.writeString(Hot);
        dest.writeString(Period);
        dest.writeInt(PeriodId);
        dest.writeString(subjectName);
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(TeacherNames);
        dest.writeString(CourseCode);
        // Writes the field, not getsQuarter(), so the fallback to Quarter is not baked into the
        // copy.
        dest.writeString(sQuarter);
        dest.writeString(Quarter);
        dest.writeInt(InStudentCount);
        dest.writeInt(NewStudentCount);
        dest.writeInt(ConversionStudentCount);
        dest.writeInt(Year);
        dest.writeString(SubjectCode);
        dest.writeString(ProjectName);
        dest.writeString(ProjectCode);
        dest.writeInt(nClassLevel);
        dest.writeByte((byte) (preEnrolmentPeriod ? 1 : 0));
        dest.writeString(PreEnrolmentStartTime);
        dest.writeString(PreEnrolmentEndTime);
        dest.writeInt(PreStudentCount);
        dest.writeInt(PreQueueCount);
        dest.writeByte((byte) (HasPaid ? 1 : 0));
        dest.writeInt(NonPaymentCount);
        dest.writeString(UseCount);
        dest.writeString(PreOrderCode);
        // From here several booleans go through getters. Those getters return the raw fields, so
        // the bytes equal a direct field write.
        dest.writeByte((byte) (isInCart() ? 1 : 0));
        dest.writeByte((byte) (getIsNew() ? 1 : 0));
        dest.writeString(JoinDate);
        dest.writeInt(FYear);
        dest.writeByte((byte) (getIsResideClass() ? 1 : 0));
        dest.writeInt(InsertLesson);
        dest.writeInt(InsertLessonIndex);
        dest.writeString(InsertLessonBegin);
        dest.writeString(InsertLessonEnd);
        dest.writeInt(HasLesson);
        dest.writeString(InsertFee);
        dest.writeByte((byte) (getIsInsertClass() ? 1 : 0));
        dest.writeString(InsertClassNowFee);
        dest.writeInt(CanEnrollCount);
        dest.writeInt(RemaindCount);
        dest.writeInt(InCartCount);
        dest.writeInt(IsLucky);
        dest.writeString(LotteryPercent);
        // isSelect written a second time. The Parcel constructor reads both bytes, so this line
        // and its read must be kept or removed together.
        dest.writeByte((byte) (isSelect() ? 1 : 0));
        dest.writeByte((byte) (getIsMayEnrollClass() ? 1 : 0));
        dest.writeByte((byte) (getHasInCart() ? 1 : 0));
        dest.writeByte((byte) (getIsNet() ? 1 : 0));
        dest.writeString(dtOpenTime);
        // End of the sequence. Append new fields after this line and after the last read in the
        // Parcel constructor.
        dest.writeString(OriginalQuarter);
    }

    /**
     * 0 declares that no file descriptors are inside, which matches a parcel made only of strings,
     * ints, bytes and boxed Doubles.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by the name CREATOR when unparceling, so its name,
     * modifiers and type must stay as they are.
     */
    public static final Creator<MyClassForUPOC> CREATOR = new Creator<MyClassForUPOC>() {
        @Override
        public MyClassForUPOC createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the values in write order.
            return new MyClassForUPOC(in);
        }

        @Override
        public MyClassForUPOC[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MyClassForUPOC[size];
        }
    };

    /**
     * Two instances are equal when their class codes are equal, whatever the other fields hold.
     * getClassCode() on either side may return null; two null class codes count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MyClassForUPOC) {
            MyClassForUPOC _class = (MyClassForUPOC) obj;
            String code = getClassCode();
            return code == null ? _class.getClassCode() == null : code.equals(_class.getClassCode());
        }
        // Reached only when obj is not a MyClassForUPOC, null included. Object.equals then
        // compares identity, which cannot hold here, so the result is false.
        return super.equals(obj);
    }

    /**
     * Hashes only the class code, which keeps it consistent with equals. Records equal by code get
     * the same hash, and a null code hashes to 0, matching the rule that two null codes are equal.
     */
    @Override
    public int hashCode() {
        String code = getClassCode();
        // Changing ClassCode while the object is a HashSet member or HashMap key changes this
        // hash, so lookups stop finding the entry.
        return code == null ? 0 : code.hashCode();
    }
}
