package com.zenlenix.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One recorded API call (debug recording of HttpRequest2, switched on by the marker file
 * 000http/open): url, parameters, result, when and how long it took, plus a free ext text and
 * the request tag.
 */
@DatabaseTable
public class APITest {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String param;
    @DatabaseField
    private String result;
    /**
     * Time of the call in milliseconds (epoch), or the duration when the caller stores that here.
     */
    @DatabaseField
    private long time;
    /**
     * Duration of the call in milliseconds.
     */
    @DatabaseField
    private long useTime;
    @DatabaseField
    private String ext;
    @DatabaseField
    private String tag;

    public APITest() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
