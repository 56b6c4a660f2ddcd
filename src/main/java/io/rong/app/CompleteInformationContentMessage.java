/*
 * The message travels in two forms: encode and the byte-array constructor turn it into JSON and
 * back, while writeToParcel and the Parcel constructor move it through a Parcel. Both forms carry
 * title, content and the sender's user info kept by the MessageContent base. Fields start null and
 * are set either by these decoders or by the setters before sending.
 */
package io.rong.app;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message that reminds a student to complete the personal information ("个人信息完善提醒").
 * Its payload is UTF-8 JSON with keys "title", "content" and "user"; it counts toward unread
 * totals and is stored.
 */
@MessageTag(value = "UT:CompleteInfo", flag = 3)
public class CompleteInformationContentMessage extends MessageContent {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Used to build an outgoing message; set the fields before encode.
     */
    public CompleteInformationContentMessage() {
    }

    /**
     * Decoding constructor; missing keys stay null and malformed JSON leaves the message empty.
     */
    public CompleteInformationContentMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            // Java always supports UTF-8, so jsonStr is null only if that catch ever runs.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Checking has() first leaves an absent key as null rather than an empty string.
            if (jsonObj.has("title")) {
                this.title = jsonObj.optString("title");
            }
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }
            if (jsonObj.has("user")) {
                // getJSONObject throws when "user" is not an object; title and content read before
                // it stay set.
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put with a null value leaves the key out, so a null field round-trips as
            // absent.
            jsonObject.put("title", this.title);
            jsonObject.put("content", this.content);
            if (this.getJSONUserInfo() != null) {
                jsonObject.put("user", this.getJSONUserInfo());
            }
            // On any failure encode prints the trace and gives null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Write order is title, content, user info; the Parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Must read exactly in write order; a new field needs the same place in both methods.
     */
    protected CompleteInformationContentMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parcelable requires this CREATOR; it rebuilds messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<CompleteInformationContentMessage> CREATOR = new Parcelable.Creator<CompleteInformationContentMessage>() {
        @Override
        public CompleteInformationContentMessage createFromParcel(Parcel source) {
            return new CompleteInformationContentMessage(source);
        }

        @Override
        public CompleteInformationContentMessage[] newArray(int size) {
            return new CompleteInformationContentMessage[size];
        }
    };
}
