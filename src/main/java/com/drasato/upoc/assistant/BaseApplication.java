package com.drasato.upoc.assistant;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drasato.upoc.assistant.ui.RongCloudEvent;

import io.rong.app.RongProperties;

/**
 * The application: hands out its context and sets up the image loader and the IM's listeners,
 * message types and info providers before any screen opens.
 */
public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // the IM server that the user and group info providers ask (message/getinfobyid.do, ...)
        RongProperties.imServerUrl = "http://im-server.example/imserver/";
        RongCloudEvent.init(this);
        RongProperties.init(this);
        com.zenlenix.robust.RobustUtils.requestPatch(this, "assistant"); // the hot-patch check at start
    }
}
