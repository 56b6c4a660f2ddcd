/*
 * Defines a chat message content tagged "KM:praiseMsg" that carries a type string and a content
 * string and is also an ORMLite table row. It moves in three forms: through a Parcel
 * (writeToParcel paired with the protected Parcel constructor via CREATOR), as UTF-8 JSON bytes
 * (encode paired with the byte[] constructor), and as database columns. Only type and content
 * survive the Parcel and byte[] paths, so gid is restored only when the row is read back from the
 * database.
 */
package com.drasato.upoc.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 表扬消息Model
 * 
 */
@DatabaseTable
@MessageTag(value = "KM:praiseMsg", flag = 0)
public class KMpraiseMsg extends MessageContent implements Parcelable {
 
    /**
     * Assigned by the database on insert; both the Parcel and byte[] constructors leave it at 0.
     */
    @DatabaseField(generatedId = true)
    private int gid;
    @DatabaseField
    private String type;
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
	 * Android calls this to rebuild instances from a Parcel; it delegates to the protected Parcel
	 * constructor below.
	 */
	public static final Creator<KMpraiseMsg> CREATOR = new Creator<KMpraiseMsg>() {
 
        @Override
        public KMpraiseMsg createFromParcel(Parcel source) {
            return new KMpraiseMsg(source);
        }
 
        @Override
        public KMpraiseMsg[] newArray(int size) {
            return new KMpraiseMsg[size];
        }
    };
 
    public KMpraiseMsg() {
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Written as type then content; the Parcel constructor must read them back in this same
    	// order.
    	dest.writeString(this.type);
    	dest.writeString(this.content);
    }
 
    protected KMpraiseMsg(Parcel in) {
    	type = in.readString();
    	content = in.readString();
    }
 
    /**
     * Decodes the bytes as UTF-8 JSON into a temporary instance, then copies only type and content
     * from it.
     */
    public KMpraiseMsg(byte[] data) {
        String jsonStr = null;
 
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
 
        // fastjson builds the temporary object through the public no-arg constructor and setters.
        KMpraiseMsg km = JSON.parseObject(jsonStr, KMpraiseMsg.class);
 
        this.setType(km.getType());
        this.setContent(km.getContent());

    }
 
    @Override
    public byte[] encode() {
        try {
            // fastjson serializes through the getters, so the JSON also carries gid alongside type
            // and content.
            return JSON.toJSONString(this).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
 
	@Override
	public String toString() {
		return "KMpraiseMsg [gid=" + gid + ", type=" + type + ", content="
				+ content + "]";
	}

}
