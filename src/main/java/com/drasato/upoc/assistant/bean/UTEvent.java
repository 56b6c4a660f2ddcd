/*
 * Defines a custom Rong IM message content type that carries three strings, content, jsonData and
 * operType, plus optional user info. encode writes them as a UTF-8 JSON object with keys content,
 * jsonData, operType and user, and the byte[] constructor reads the same keys back, so the two
 * must keep matching key names. writeToParcel and the Parcel constructor move the values in one
 * fixed order that both must share. encode, writeToParcel and CREATOR.newArray first let a Robust
 * patch in changeQuickRedirect take over.
 */
package com.drasato.upoc.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this class under the object name KM:EventMsg. Messages sent under a different name
 * will not be matched to this class.
 */
@MessageTag(value = "KM:EventMsg", flag = MessageTag.NONE)
public class UTEvent extends MessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads in exactly the order writeToParcel writes: content, jsonData, operType, then user
     * info. Swapping any two reads would put values into the wrong fields.
     */
    protected UTEvent(Parcel in) {
        content = in.readString();
        jsonData = in.readString();
        operType = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android looks up this static CREATOR field to rebuild UTEvent objects and arrays from a
     * Parcel. createFromParcel hands off to the Parcel constructor.
     */
    public static final Parcelable.Creator<UTEvent> CREATOR = new Parcelable.Creator<UTEvent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UTEvent createFromParcel(Parcel in) {
            return new UTEvent(in);
        }

        @Override
        public UTEvent[] newArray(int size) {
            // If a patch is registered, it builds the array. Otherwise an empty array of the
            // requested size is returned.
            if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 211, new Class[]{Integer.TYPE}, UTEvent[].class))
                return (UTEvent[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 211, new Class[]{Integer.TYPE}, UTEvent[].class);
            else
                return new UTEvent[size];
        }
    };


    private String content;
    private String operType;
    private String jsonData;

    /**
     * Builds an event from received bytes. A key missing from the JSON leaves its field null, and
     * optString converts non-string values to text, so {"content":5} sets content to "5". A
     * JSONException is caught and ignored, so a malformed payload yields an event whose fields
     * stay null.
     */
    public UTEvent(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("jsonData")) {
                jsonData = jsonObj.optString("jsonData");
            }
            if (jsonObj.has("operType")) {
                operType = jsonObj.optString("operType");
            }
            // The user key is read last, so if getJSONObject throws because user is not an object,
            // content, jsonData and operType are already set and stay set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * No-argument form for building an outgoing event; fields start null until the setters fill
     * them.
     */
    public UTEvent() {
        super();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and user info and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A registered patch writes the parcel instead, and the early return stops the built-in
        // writes from also running.
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 209, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 209, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(content);
        dest.writeString(jsonData);
        dest.writeString(operType);
        // User info goes last, matching the final read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public byte[] encode() {
        // A registered patch produces the bytes instead of the JSON built below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 210, null, byte[].class))
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 210, null, byte[].class);
        else {
            JSONObject jsonObject = new JSONObject();
            try {
                // org.json removes a key when put is given null, so unset fields are left out of
                // the JSON. The byte[] constructor then skips them and they stay null.
                jsonObject.put("content", content);
                jsonObject.put("jsonData", jsonData);
                jsonObject.put("operType", operType);
                jsonObject.put("user", getJSONUserInfo());
                // Logs the whole outgoing JSON at debug level before encoding it.
                AppLog.d("long", "jsonObject:" + jsonObject.toString());
                return jsonObject.toString().getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when building or encoding the JSON threw. The stack trace is printed
            // and null is returned in place of bytes.
            return null;
        }
    }
}
