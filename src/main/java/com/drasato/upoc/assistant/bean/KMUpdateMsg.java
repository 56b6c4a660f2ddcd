/*
 * Message type for the RongCloud IM library, since it extends MessageContent and carries a
 * MessageTag, and it also maps to an ORMLite table. It moves type, content and extra between three
 * forms: UTF-8 JSON bytes (encode and the byte[] constructor), an Android Parcel (writeToParcel
 * and the Parcel constructor via CREATOR), and database columns. Gid is only the local database
 * key: it is not written to the Parcel, and the byte[] constructor does not copy it. Several
 * methods first ask Robust's PatchProxy whether a patch replaces them and, if so, return the
 * patch's result instead.
 */
package com.drasato.upoc.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 功能描述:模拟更新包消息
 */
@DatabaseTable
@MessageTag(value = "KM:SysUpdateMsg",
		flag = 3)
public class KMUpdateMsg extends MessageContent implements Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;


	/**
	 * Assigned by ORMLite when the row is created; the value stays 0 on copies rebuilt from a
	 * Parcel or from bytes.
	 */
	@DatabaseField(generatedId = true)
	private int gid;

	/**
	 * 消息类型
	 */
	@DatabaseField
	private String type;

	@DatabaseField
	private String content;

	/**
	 * 扩展字段
	 */
	@DatabaseField
	private String extra;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild parcelled objects;
	 * createFromParcel hands the Parcel to the protected constructor.
	 */
	public static final Parcelable.Creator<KMUpdateMsg> CREATOR = new Parcelable.Creator<KMUpdateMsg>() {
		public static ChangeQuickRedirect changeQuickRedirect;


		@Override
		public KMUpdateMsg createFromParcel(Parcel source) {
			return new KMUpdateMsg(source);
		}

		@Override
		public KMUpdateMsg[] newArray(int size) {
			// Unless a patch takes over, returns an array of the requested size with every slot
			// null.
			if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 178, new Class[]{int.class}, KMUpdateMsg[].class)) {
				return (KMUpdateMsg[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 178, new Class[]{int.class}, KMUpdateMsg[].class);
			} else
				return new KMUpdateMsg[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 175, new Class[]{Parcel.class, int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 175, new Class[]{Parcel.class, int.class}, void.class);
			return;
		}
		// Written in the order type, content, extra. The Parcel constructor reads in that same
		// order, so a change to one must be mirrored in the other or the values come back in the
		// wrong fields.
		dest.writeString(this.type);
		dest.writeString(this.content);
		dest.writeString(this.extra);
	}

	/**
	 * Gives fastjson and ORMLite a no-argument way to create instances; all fields stay null or 0.
	 */
	public KMUpdateMsg() {

	}

	/**
	 * Reads the three strings in the order writeToParcel wrote them.
	 */
	protected KMUpdateMsg(Parcel in) {
		this.type = in.readString();
		this.content = in.readString();
		this.extra = in.readString();
	}

	/**
	 * Decodes the bytes as UTF-8 JSON text, parses it into a temporary KMUpdateMsg and copies
	 * type, content and extra into this object. For example, the bytes of
	 * {"type":"a","content":"b","extra":"c"} give type "a", content "b" and extra "c".
	 */
	public KMUpdateMsg(byte[] data) {

		String jsonStr = null;
		try {
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		KMUpdateMsg jsonObj = JSON.parseObject(jsonStr, KMUpdateMsg.class);
		this.setType(jsonObj.getType());
		this.setContent(jsonObj.getContent());
		this.setExtra(jsonObj.getExtra());
	}

	@Override
	public byte[] encode() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 176, null, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 176, null, byte[].class);
		}
		// fastjson serializes through the public getters, so the output includes gid as well as
		// type, content and extra.
		String json = JSON.toJSONString(this);

		try {
			return json.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if the UTF-8 conversion above throws.
		return null;
	}

	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 177, null, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 177, null, String.class);
		}
		// The extra field is labelled "extral" in this text.
		return "KMUpdateMsg [gid=" + gid + ", type=" + type + ", content="
				+ content + ", extral=" + extra + "]";
	}
}
