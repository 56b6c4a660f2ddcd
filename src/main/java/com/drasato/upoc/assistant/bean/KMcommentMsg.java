/*
 * Comment message type for the RongCloud IM library, also mapped to an ORMLite table. It carries
 * type and a content string that the field comment calls JSON, and moves them between UTF-8 JSON
 * bytes (encode and the byte[] constructor), an Android Parcel (writeToParcel and the Parcel
 * constructor via CREATOR) and database columns. Gid is only the local database key and does not
 * survive the Parcel or byte[] paths. Its structure follows KMUpdateMsg, without the extra field.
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
 * 功能描述: 评论消息
 */
@DatabaseTable
@MessageTag(value = "KM:commentMsg", flag = 0)
public class KMcommentMsg extends MessageContent implements Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;


	/**
	 * Assigned by ORMLite when the row is created; copies rebuilt from a Parcel or from bytes keep
	 * 0.
	 */
	@DatabaseField(generatedId = true)
	private int gid;

	/**
	 * 消息类型
	 */
	@DatabaseField
	private String type;

	/**
	 * 消息内容   json内容
	 */
	@DatabaseField
	private String content;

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

	/**
	 * Android finds this public static CREATOR field to rebuild instances; createFromParcel
	 * delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<KMcommentMsg> CREATOR = new Parcelable.Creator<KMcommentMsg>() {
		public static ChangeQuickRedirect changeQuickRedirect;


		@Override
		public KMcommentMsg createFromParcel(Parcel source) {
			return new KMcommentMsg(source);
		}

		@Override
		public KMcommentMsg[] newArray(int size) {
			// If no patch handles the call, returns an array of the requested size filled with
			// nulls.
			if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 182, new Class[]{int.class}, KMcommentMsg[].class)) {
				return (KMcommentMsg[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 182, new Class[]{int.class}, KMcommentMsg[].class);
			} else
				return new KMcommentMsg[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero: the parcel carries no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 179, new Class[]{Parcel.class, int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 179, new Class[]{Parcel.class, int.class}, void.class);
			return;
		}
		// Writes type then content. The Parcel constructor must read in the same order, or the two
		// strings swap.
		dest.writeString(this.type);
		dest.writeString(this.content);
	}

	/**
	 * No-argument constructor for fastjson and ORMLite, which create instances without arguments;
	 * fields start null or 0.
	 */
	public KMcommentMsg() {

	}

	/**
	 * Reads type then content, matching the write order in writeToParcel.
	 */
	protected KMcommentMsg(Parcel in) {
		this.type = in.readString();
		this.content = in.readString();
	}

	/**
	 * Turns the UTF-8 JSON bytes into text, parses them into a temporary KMcommentMsg and copies
	 * only type and content. For example, the bytes of {"type":"t","content":"{}"} give type "t"
	 * and content "{}", while a gid in the JSON is ignored.
	 */
	public KMcommentMsg(byte[] data) {

		String jsonStr = null;
		try {
			// UTF-8 support is mandatory on every Java platform, so this exception is not
			// expected.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// fastjson fills the temporary object through its setters, matching JSON keys to property
		// names.
		KMcommentMsg jsonObj = JSON.parseObject(jsonStr, KMcommentMsg.class);
		this.setType(jsonObj.getType());
		this.setContent(jsonObj.getContent());
	}

	@Override
	public byte[] encode() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 180, null, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 180, null, byte[].class);
		}
		// Serialized through the getters, so the JSON carries gid as well as type and content;
		// content is embedded as a string value, not as nested JSON.
		String json = JSON.toJSONString(this);

		try {
			return json.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Only reached if the UTF-8 conversion throws.
		return null;
	}

	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 181, null, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 181, null, String.class);
		}
		// content is printed as stored, so a JSON payload appears verbatim.
		return "KMcommentMsg [gid=" + gid + ", type=" + type + ", content="
				+ content + "]";
	}
}
