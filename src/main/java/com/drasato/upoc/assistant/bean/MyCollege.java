/*
 * Models one colleague record as a set of string fields with a derived pinyin sort key, and moves
 * whole records between Android components through a Parcel. setName stores the name and at once
 * recomputes pinyin through PinYinUtil, and compareTo orders records by that key, so sorting needs
 * every record's pinyin set first. writeToParcel and the CREATOR's createFromParcel handle the
 * same 22 strings in the same order, and the two must stay aligned. Each redirectable method first
 * asks PatchProxy whether a patch replaces it and, if so, returns that result instead of running
 * its own body.
 */
package com.drasato.upoc.assistant.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.utils.PinYinUtil;

//我的同事表
@SuppressLint("ParcelCreator")
public class MyCollege implements Comparable<MyCollege>, Parcelable {

	/**
	 * Static and public, so one value is shared by every instance and passed to each PatchProxy
	 * check in this class.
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
	 * Sort key read by compareTo; it is neither written to nor read from the parcel, so it exists
	 * only after setName or setPinyin runs.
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
	 * Setting the name also replaces pinyin: a non-null conversion result is upper-cased with the
	 * default locale, while a null result falls back to "Z"; for example a result of "li" gives
	 * "LI".
	 */
	@SuppressLint("DefaultLocale")
	public void setName(String name) {
		// Robust hot-patch redirect
		if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 195, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{name}, this, changeQuickRedirect, false, 195,
					new Class[]{String.class}, void.class);
			return;
		}
		// The name is stored before the conversion runs, so it is kept even if the pinyin step
		// throws.
		this.name = name;
		String str = PinYinUtil.getPinYin(name);
		// Upper-casing keeps every key in one case so String ordering is not split by letter case;
		// the fallback "Z" is a prefix of any longer key starting with Z, so
		// "Z".compareTo("ZHANG") is 1 - 5 = -4 and it sorts before those keys but after keys
		// starting A to Y.
		if(str!=null)
			setPinyin(str.toUpperCase());
		else setPinyin("Z");
	}

	/**
	 * Orders records by pinyin with String.compareTo, so the sign follows character codes; both
	 * records need a non-null pinyin, or the call throws NullPointerException.
	 */
	@Override
	public int compareTo(MyCollege another) {
		if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, 196,
				new Class[]{MyCollege.class}, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, 196,
					new Class[]{MyCollege.class}, int.class);
		}
		return pinyin.compareTo(another.getPinyin());
	}
	
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public MyCollege() {
		super();
	}

	/**
	 * Rebuilds a record by reading the 22 strings in exactly the order writeToParcel wrote them; a
	 * change on one side must be mirrored on the other, or every later field shifts by one.
	 */
	public static final Parcelable.Creator<MyCollege> CREATOR = new Parcelable.Creator<MyCollege>() {
		@Override
		public MyCollege createFromParcel(Parcel in) {
			MyCollege c = new MyCollege();
			// Fields are assigned directly rather than through setName, so pinyin stays null on
			// the rebuilt record.
			c.syncDate = in.readString();
			c.name = in.readString();
			c.userId = in.readString();
			c.phone = in.readString();
			c.deptCode = in.readString();
			c.teacherLabel = in.readString();
			c.nickName = in.readString();
			c.osType = in.readString();
			c.email = in.readString();
			c.token = in.readString();
			c.topFlag = in.readString();
			c.schoolId = in.readString();
			c.syncFlag = in.readString();
			c.messageBlock = in.readString();
			c.appCode = in.readString();
			c.code = in.readString();
			c.teacherNote = in.readString();
			c.portrait = in.readString();
			c.sex = in.readString();
			c.rongYunId = in.readString();
			c.status = in.readString();
			c.id = in.readString();
			return c;
		}

		@Override
		public MyCollege[] newArray(int size) {
			return new MyCollege[size];
		}
	};
	
	/**
	 * Returning 0 tells the platform the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 22 strings in the fixed order createFromParcel reads back; flags is boxed only to
	 * pass through PatchProxy and is otherwise unused.
	 */
	public void writeToParcel(Parcel out, int flags) {
		if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 197,
				new Class[]{Parcel.class, int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 197,
					new Class[]{Parcel.class, int.class}, void.class);
			return;
		}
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
