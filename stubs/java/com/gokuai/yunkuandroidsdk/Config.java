// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): the organisation's API credentials, which the app sends to
// sign its download_url call. Locally they are plain placeholders that no one checks.
package com.gokuai.yunkuandroidsdk;

public class Config {
    public static final String ORG_CLIENT_ID = "local-org-client-id";
    public static final String ORG_CLIENT_SECRET = "local-org-client-secret";
}
