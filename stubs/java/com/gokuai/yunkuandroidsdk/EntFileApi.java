// Stand-in for the GoKuai (Yunku) enterprise file API, the cloud drive's HTTP side (a service that
// cannot be had here). The app calls one of it over HTTP: POST yk3-api-ent.gokuai.com/1/file/download_url
// with dateline, fullpath, org_client_id and sign, to fetch a voice recording it then plays. The
// answer comes from the local store of FileDataManager: {"urls":["file:///..."]} for a stored file,
// else {"error_code":40402,"error_msg":...} (GoKuai's answer for a missing file). okhttputils hands
// every request to answer() before sending it, so these never leave the process.
package com.gokuai.yunkuandroidsdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gokuai.yunkuandroidsdk.data.FileData;

import java.util.Map;

import okhttp3.HttpUrl;

public final class EntFileApi {
    /** The API host of the enterprise cloud drive. */
    public static final String HOST = "yk3-api-ent.gokuai.com";

    private EntFileApi() {
    }

    /** The JSON answer to a request for url with the given form parameters, or null when url is not the API's. */
    public static String answer(String url, Map<String, String> params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null || !HOST.equalsIgnoreCase(httpUrl.host())) {
            return null;
        }
        String path = httpUrl.encodedPath();
        String fullpath = params == null ? null : params.get("fullpath");
        if (fullpath == null) {
            fullpath = httpUrl.queryParameter("fullpath");
        }
        JSONObject answer = new JSONObject();
        if (!"/1/file/download_url".equals(path)) {
            answer.put("error_code", 40400);
            answer.put("error_msg", "unknown api: " + path);
        } else if (fullpath == null || fullpath.trim().isEmpty()) {
            answer.put("error_code", 40000);
            answer.put("error_msg", "fullpath is required");
        } else {
            FileData file = FileDataManager.getInstance().getFileInfoSync(fullpath);
            if (file == null || file.getThumbSmall().isEmpty()) {
                answer.put("error_code", 40402);
                answer.put("error_msg", "file not found: " + fullpath);
            } else {
                JSONArray urls = new JSONArray();
                urls.add(file.getThumbSmall());
                answer.put("urls", urls);
            }
        }
        return answer.toJSONString();
    }
}
