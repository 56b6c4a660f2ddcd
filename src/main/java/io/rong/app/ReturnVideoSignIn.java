/*
 * Holds one class-video sign-in record as thirteen private fields, the same set as
 * CallVideoSignIn. Each field is reached only through a getter and setter that store and return
 * values without checks or derived state.
 */
package io.rong.app;

public class ReturnVideoSignIn {

    private int ClassVideoSignInId;                //课程视频点名的唯一id

    /**
     * Being an int, this field defaults to 0, so an unset status is read as the failure value.
     */
    private int SigninStatus;                        //1成功 0失败

    private int LessonNo;                            //课次序号

    /**
     * String fields are null until set, and their getters return that null unchanged.
     */
    private String LessonNoText;                    //课次名称

    private String ClassName;                        //班级的名称

    private String ClassCode;                        //班级的编号

    private int CommentedCount;                    //评论的数量

    private int PraisedCount;                        //赞的数量

    private int VideoId;                            //视频的唯一 id

    private String VideoName;                        //视频的名称

    private int ClassVideoId;                        //课程视频的唯一 id

    /**
     * No code here checks MyViewCount against this limit; enforcing it is left to whoever reads
     * both fields.
     */
    private int LimitViewCount;                    //最大观看次数

    private int MyViewCount;                        //我的观看次数

    public int getClassVideoSignInId() {
        return ClassVideoSignInId;
    }

    /**
     * Setters accept any int, including negatives or zero ids, without checks.
     */
    public void setClassVideoSignInId(int classVideoSignInId) {
        ClassVideoSignInId = classVideoSignInId;
    }

    public int getSigninStatus() {
        return SigninStatus;
    }

    public void setSigninStatus(int signinStatus) {
        SigninStatus = signinStatus;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int lessonNo) {
        LessonNo = lessonNo;
    }

    public String getLessonNoText() {
        return LessonNoText;
    }

    public void setLessonNoText(String lessonNoText) {
        LessonNoText = lessonNoText;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public int getCommentedCount() {
        return CommentedCount;
    }

    public void setCommentedCount(int commentedCount) {
        CommentedCount = commentedCount;
    }

    public int getPraisedCount() {
        return PraisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        PraisedCount = praisedCount;
    }

    public int getVideoId() {
        return VideoId;
    }

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public int getClassVideoId() {
        return ClassVideoId;
    }

    public void setClassVideoId(int classVideoId) {
        ClassVideoId = classVideoId;
    }

    public int getLimitViewCount() {
        return LimitViewCount;
    }

    public void setLimitViewCount(int limitViewCount) {
        LimitViewCount = limitViewCount;
    }

    public int getMyViewCount() {
        return MyViewCount;
    }

    public void setMyViewCount(int myViewCount) {
        MyViewCount = myViewCount;
    }
}
