/*
 * A RongCloud custom message tagged "KM:ActionMsg" that carries content text, an extra string, a
 * JSON data string, an action type and sender user info. encode() writes these as a UTF-8 JSON
 * object, and the byte[] constructor reads that JSON back, undoing one level of string escaping on
 * user and jsonData. writeToParcel and the Parcel constructor, which CREATOR calls, move the same
 * five values through a Parcel in one fixed order. On encode, content passes through getEmotion so
 * that "[/uHEX]" markers become real characters.
 */
package io.rong.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mylibrary.utils.AppLog;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * These flags make the message count toward unread totals and be stored locally.
 */
@MessageTag(value = "KM:ActionMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class KMActionMsgNew extends MessageContent {
    /**
     * Sent only when non-empty; encode skips an empty or null extra.
     */
    protected String extra;
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<KMActionMsgNew> CREATOR = (new Parcelable.Creator<KMActionMsgNew>() {
        public KMActionMsgNew createFromParcel(Parcel source) {
            return new KMActionMsgNew(source);
        }

        public KMActionMsgNew[] newArray(int size) {
            return new KMActionMsgNew[size];
        }
    });
    private String content;
    private String jsonData;
    private String actionType;

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {

            // Content must be set before encode. A null content reaches Pattern.matcher and throws
            // NullPointerException, and the catch below only handles JSONException.
            jsonObj.put("content", getEmotion(getContent()));

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            // org.json's put with a null value removes the key, so a null jsonData or actionType
            // is simply left out of the output.
            jsonObj.put("jsonData", getJsonData());
            jsonObj.put("actionType", getActionType());
        } catch (JSONException e) {
            RLog.e(this.toString(), "JSONException", e);
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces markers like "[/u1F600]" with the code point parsed from the hex, here U+1F600,
     * which is two UTF-16 chars. Markers with hex above the int range or above U+10FFFF are left as they are.
     */
    private String getEmotion(String source) {
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(source);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            String replacement;
            try {
                replacement = String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16)));
            } catch (IllegalArgumentException e) {
                replacement = m.group(0);
            }
            // appendReplacement copies the text since the last match and then the replacement, and
            // appendTail adds the rest. For example, "a[/u41]b" becomes "aAb".
            m.appendReplacement(result, replacement);
        }
        m.appendTail(result);
        return result.toString();
    }

    protected KMActionMsgNew() {

    }

    /**
     * Wraps the text in quotes and parses it as one JSON string literal. The decoded string is
     * returned only if the whole input forms exactly one literal; otherwise the input comes back
     * unchanged. For example, {\"id\":\"7\"} becomes {"id":"7"}. An unescaped {"id":"7"} parses
     * only as the literal "{", with text left over, so it is kept as is.
     */
    private static String unescapeJsonText(String source) {
        JSONTokener tokener = new JSONTokener("\"" + source + "\"");
        try {
            Object value = tokener.nextValue();
            if (value instanceof String && !tokener.more()) {
                return (String) value;
            }
        } catch (JSONException e) {
        }
        return source;
    }


    /**
     * Fields are read in the order content, extra, user, jsonData, actionType. A JSONException,
     * for example when the user text is not an object, stops parsing at that point and leaves the
     * later fields null, and the constructor still returns normally.
     */
    public KMActionMsgNew(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            AppLog.d("long", "jsonStr:" + jsonStr);
        } catch (UnsupportedEncodingException e1) {
        }

        try {

            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            if (jsonObj.has("user")) {
                //这个json是字符串，和data的类型不一致
                String userString = jsonObj.optString("user");
                // user may arrive as an escaped string rather than an object, so one level of
                // escaping is undone before parsing when the whole text is escaped.
                userString = unescapeJsonText(userString);
                AppLog.d("long", "userString:" + userString);
                JSONObject user = new JSONObject(userString);
                setUserInfo(parseJsonToUserInfo(user));
            }
            // jsonData is kept as a string after unescaping and is never parsed here, so invalid
            // JSON inside it passes through unnoticed.
            if (jsonObj.has("jsonData")) {
                //这个json是字符串，和data的类型不一致
                String jsonDataString = jsonObj.optString("jsonData");
                jsonDataString = unescapeJsonText(jsonDataString);
                AppLog.d("long", "userString:" + jsonDataString);
                setJsonData(jsonDataString);
            }
            if (jsonObj.has("actionType")) {
                setActionType(jsonObj.optString("actionType"));
            }

        } catch (JSONException e) {
        }

    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * The write order must match the Parcel constructor exactly. Changing one side without the
     * other shifts every later value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getJsonData());
        ParcelUtils.writeToParcel(dest, getActionType());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * 从Parcel中按写入顺序读取消息属性
     *
     * @param in
     */
    public KMActionMsgNew(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setJsonData(ParcelUtils.readFromParcel(in));
        setActionType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }


    /**
     * Only content is set here. The other fields stay null, so encode leaves out extra, jsonData
     * and actionType.
     */
    public KMActionMsgNew(String content) {
        setContent(content);
    }


    public String getContent() {
        return content;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * User info is not included in this text.
     */
    @Override
    public String toString() {
        return "KMActionMsgNew{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", jsonData='" + jsonData + '\'' +
                ", actionType='" + actionType + '\'' +
                '}';
    }
}
