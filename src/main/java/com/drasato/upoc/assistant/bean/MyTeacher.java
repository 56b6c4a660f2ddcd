/*
 * Models one teacher record with the same string fields as the colleague bean, plus a pinyin sort
 * key derived from the name. setName stores the name and recomputes pinyin through PinYinUtil, and
 * compareTo orders teachers by that key. writeToParcel flattens the 22 strings into a Parcel in a
 * fixed order, and each redirectable method first lets PatchProxy take over the call when it
 * reports a patch.
 */
package com.drasato.upoc.assistant.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.utils.PinYinUtil;

//我的老师表
@SuppressLint("ParcelCreator")
public class MyTeacher implements Comparable<MyTeacher>,Parcelable {

	/**
	 * Shared by all instances and passed to every PatchProxy check below; the redirectable methods
	 * return early when that check succeeds.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String syncDate; //时间戳,同步数据用
	private String name; //teacherName
	private String userId; //teacherCode
	private String phone; //phone
	private String deptCode; //deptCode
	private String teacherLabel; //教学科目
	private String nickName; //nickName
	private String osType; //ostype
	private String email; //email
	private String token; //token
	private String topFlag; //topFlag标记是否置顶显示，0不需要置顶，1需要置顶，务必显示在手机屏幕顶端位置
	private String schoolId; //schoolId
	private String syncFlag;
	private String messageBlock;
	private String appCode;
	private String code;
	private String teacherNote;
	private String portrait;//头像地址
	private String sex;//性别，1男，0女
	private String rongYunId;
	private String status;
	private String id;
	/**
	 * Not parceled; it is filled only by setName or setPinyin and read by compareTo.
	 */
	private String pinyin;

	public String getSyncDate() {
		return syncDate;
	}
	public void setSyncDate(String syncDate) {
		this.syncDate = syncDate;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getTeacherLabel() {
		return teacherLabel;
	}
	public void setTeacherLabel(String teacherLabel) {
		this.teacherLabel = teacherLabel;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTopFlag() {
		return topFlag;
	}
	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getSyncFlag() {
		return syncFlag;
	}
	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}
	public String getMessageBlock() {
		return messageBlock;
	}
	public void setMessageBlock(String messageBlock) {
		this.messageBlock = messageBlock;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTeacherNote() {
		return teacherNote;
	}
	public void setTeacherNote(String teacherNote) {
		this.teacherNote = teacherNote;
	}
	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getSex(){
		return sex;
	}

	public void setSex(String sex){
		this.sex = sex;
	}

	public String getRongYunId() {
		return rongYunId;
	}

	public void setRongYunId(String rongYunId) {
		this.rongYunId = rongYunId;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getName() {
		return name;
	}
	/**
	 * Besides storing the name, this recomputes pinyin: a non-null conversion result is
	 * upper-cased with the default locale, and a null result becomes "Z"; a result of "wang" gives
	 * "WANG".
	 */
	@SuppressLint("DefaultLocale")
	public void setName(String name) {
		// Robust hot-patch redirect
		if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 198, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{name}, this, changeQuickRedirect, false, 198,
					new Class[]{String.class}, void.class);
			return;
		}
		// Stored first, so the name is set even when the conversion step fails.
		this.name = name;
		String str = PinYinUtil.getPinYin(name);
		// With "Z" as the fallback, "Z".compareTo("ZHAO") is 1 - 4 = -3, so unconverted names sort
		// after every key beginning A to Y and before longer keys beginning with Z.
		if(str!=null)
			setPinyin(str.toUpperCase());
		else setPinyin("Z");
	}

	/**
	 * Compares pinyin keys with String.compareTo, so "LI" sorts before "WANG"; it throws
	 * NullPointerException if either teacher's pinyin was never set.
	 */
	@Override
	public int compareTo(MyTeacher another) {
		if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, 199,
				new Class[]{MyTeacher.class}, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, 199,
					new Class[]{MyTeacher.class}, int.class);
		}
		return pinyin.compareTo(another.getPinyin());
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public MyTeacher() {
		super();
	}
	/**
	 * Returning 0 declares that the flattened data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is boxed only so it can travel in the PatchProxy argument array; the local body
	 * ignores it.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 200,
				new Class[]{Parcel.class, int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 200,
					new Class[]{Parcel.class, int.class}, void.class);
			return;
		}
		// Any code rebuilding a teacher must read these 22 strings in this same order; Parcel
		// records null strings, so unset fields come back as null.
		out.writeString(syncDate);
		out.writeString(name);
		out.writeString(userId);
		out.writeString(phone);
		out.writeString(deptCode);
		out.writeString(teacherLabel);
		out.writeString(nickName);
		out.writeString(osType);
		out.writeString(email);
		out.writeString(token);
		out.writeString(topFlag);
		out.writeString(schoolId);
		out.writeString(syncFlag);
		out.writeString(messageBlock);
		out.writeString(appCode);
		out.writeString(code);
		out.writeString(teacherNote);
		out.writeString(portrait);
		out.writeString(sex);
		out.writeString(rongYunId);
		out.writeString(status);
		out.writeString(id);
	}

}
