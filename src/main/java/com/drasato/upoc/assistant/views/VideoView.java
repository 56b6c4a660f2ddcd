package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenlenix.net.WebParam;

import java.io.File;

/**
 * The player surface of the video screens: the platform VideoView, played by the id of a video on
 * the video host (CC id) instead of a URI, and with a size that the screen can force when it
 * switches between portrait and full screen.
 * <p>
 * The video host itself cannot be reached here, so an id is played from VIDEO_URL + id (the
 * upoc.server setting points it at the local server like every *.example URL); an id that is
 * already a URI or a file path is played as it is.
 */
public class VideoView extends android.widget.VideoView {

    /**
     * Where an id is played from.
     */
    public static final String VIDEO_URL = "http://video.example/ccvideo/";

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private int videoWidth;
    private int videoHeight;
    /**
     * Size set by setVideoSize; 0 while the platform's own measuring applies.
     */
    private int forcedWidth;
    private int forcedHeight;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The player is kept on prepare, for the video size and the seek listener that the
        // platform view does not offer. The screen's own prepared listener runs after that.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (onSeekCompleteListener != null) {
                    mp.setOnSeekCompleteListener(onSeekCompleteListener);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    /**
     * Plays the video with this id. Null or empty does nothing.
     */
    public void setVideoId(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Uri uri;
        if (videoId.contains("://")) {
            uri = Uri.parse(WebParam.serverUrl(videoId));
        } else if (videoId.startsWith("/")) {
            uri = Uri.fromFile(new File(videoId));
        } else {
            uri = Uri.parse(WebParam.serverUrl(VIDEO_URL + Uri.encode(videoId)));
        }
        mediaPlayer = null;
        videoWidth = 0;
        videoHeight = 0;
        setVideoURI(uri);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(listener);
        }
    }

    /**
     * The video's width in pixels, 0 until it is prepared.
     */
    public int getVideoWidth() {
        updateVideoSize();
        return videoWidth;
    }

    /**
     * The video's height in pixels, 0 until it is prepared.
     */
    public int getVideoHeight() {
        updateVideoSize();
        return videoHeight;
    }

    private void updateVideoSize() {
        if (mediaPlayer != null) {
            try {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
            } catch (IllegalStateException e) {
                // The player is released; the last known size stays.
            }
        }
    }

    /**
     * Forces the view to this size in pixels.
     */
    public void setVideoSize(int width, int height) {
        forcedWidth = width;
        forcedHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (forcedWidth > 0 && forcedHeight > 0) {
            setMeasuredDimension(forcedWidth, forcedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
