/*
 * Defines a custom chat message carrying text content, an integer resource type and optional user
 * info, tagged "UT:Recommend" with flag 3. On the wire it is UTF-8 JSON with the keys "content",
 * "resourceType" and "user": encode writes that form and the byte[] constructor reads it back.
 * Between Android components it travels as a Parcel, whose write order and read order must match.
 */
package io.rong.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.mylibrary.utils.AppLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "UT:Recommend", flag = 3)
public class UTRecommend extends MessageContent {

    private String content;
    private int resourceType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }


    public UTRecommend(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }

        // A missing key keeps the field's default, so content stays null and resource type stays
        // 0. A JSONException is ignored, which leaves set only the fields read before the error.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }
            if (jsonObj.has("resourceType")) {
                this.resourceType = jsonObj.optInt("resourceType");
            }

            if (jsonObj.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {

        }
    }


    public UTRecommend() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(resourceType);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected UTRecommend(Parcel in) {
        this.content = in.readString();
        this.resourceType = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Parcelable.Creator<UTRecommend> CREATOR = new Parcelable.Creator<UTRecommend>() {
        @Override
        public UTRecommend createFromParcel(Parcel source) {
            return new UTRecommend(source);
        }

        @Override
        public UTRecommend[] newArray(int size) {
            return new UTRecommend[size];
        }
    };

    @Override
    public byte[] encode() {
        // The JSON string is logged before it is converted to bytes; any exception is printed, and
        // null is returned in place of the payload.
        byte[] data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", this.content);
            jsonObject.put("resourceType", this.resourceType);
            jsonObject.put("user",this.getJSONUserInfo());
            AppLog.d("long", "jsonObject:" + jsonObject.toString());

            data = jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
