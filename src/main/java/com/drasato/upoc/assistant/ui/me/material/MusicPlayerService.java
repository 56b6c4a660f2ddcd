/*
 * Plays audio in an Android Service and lets clients control it through the IMusicPlayerService
 * stub returned from onBind. Each stub method forwards to the service method of the same name, and
 * those methods drive one MediaPlayer held in mediaPlayer. openFile discards any previous player,
 * attaches listeners and prepares asynchronously. Once preparation finishes, playback starts and
 * an OPENFILE_COMPLETION broadcast goes out, and when playback ends the same action is broadcast
 * with a completion extra of 1. Apart from isPlaying, the playback methods use mediaPlayer with no
 * null check, so openFile must run first.
 */
package com.drasato.upoc.assistant.ui.me.material;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.lidroid.xutils.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bound service whose player exists from the first openFile until onDestroy.
 */
public class MusicPlayerService extends Service {
    /**
     * Redirect slot for the service's own methods; the listeners and the stub each keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before the first openFile and after onDestroy; openFile replaces it with a fresh
     * instance on every call.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Repeat-mode values; the constructor sets playmode to REPEAT_MODE_ORDER.
     */
    public final static int REPEAT_MODE_ORDER = 0;
    public final static int REPEAT_MODE_SINGLE = 1;
    public final static int REPEAT_MODE_ALL = 2;
    private int playmode;
    protected static final String OPENFILE_COMPLETION = "com.drasato.ucan.ui.material.OPENFILE_COMPLETION";

    public MusicPlayerService() {
        this.playmode = REPEAT_MODE_ORDER;
    }

    /**
     * MediaPlayer calls this once prepareAsync from openFile finishes, and only from this point
     * can the new track be started, timed or seeked.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 1748, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 1748, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            start();
            sendChangeMessage(OPENFILE_COMPLETION);
        }
    };

    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // OnCompletionListener, which sends the completion broadcast.
            return false;
        }
    };

    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 1749, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 1749, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            sendCompletionMessage(OPENFILE_COMPLETION);
        }
    };

    /**
     * Differs from sendChangeMessage only by the int extra completion=1. Example: a receiver
     * calling getIntExtra("completion", 0) gets 0 for the prepared broadcast and 1 for the
     * end-of-track one, though both carry OPENFILE_COMPLETION.
     */
    private void sendCompletionMessage(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 1738, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 1738, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("completion", 1);
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * Binder object handed to clients; every override forwards to the outer service and adds only
     * its own redirect check.
     */
    private IMusicPlayerService.Stub stub = new IMusicPlayerService.Stub() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Explicit outer reference: inside this anonymous Stub an unqualified start() or seekTo()
        // would resolve to the Stub's own method and call itself.
        MusicPlayerService service = MusicPlayerService.this;

        @Override
        public void start() throws RemoteException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1750, null, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1750, null, Void.TYPE);
                return;
            }
            service.start();
        }

        @Override
        public void seekTo(int msec) throws RemoteException {
            if (PatchProxy.isSupport(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1751, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1751, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            service.seekTo(msec);
        }

        @Override
        public void pasue() throws RemoteException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1752, null, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1752, null, Void.TYPE);
                return;
            }
            service.pasue();
        }

        @Override
        public void openFile(String path) throws RemoteException {
            if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 1753, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{path}, this, changeQuickRedirect, false, 1753, new Class[]{String.class}, Void.TYPE);
                return;
            }
            service.openFile(path);
        }

        @Override
        public int getDuration() throws RemoteException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1754, null, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1754, null, Integer.TYPE)).intValue();
            }
            return service.getDuration();
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1755, null, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1755, null, Integer.TYPE)).intValue();
            }
            return service.getCurrentPosition();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1756, null, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1756, null, Boolean.TYPE)).booleanValue();
            }
            return service.isPlaying();
        }

        @Override
        public void sendChangeMessage(String action) throws RemoteException {
            if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 1757, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 1757, new Class[]{String.class}, Void.TYPE);
                return;
            }
            service.sendChangeMessage(action);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub instance, so all bound clients drive one shared player.
        return stub;
    }

    /**
     * 判断当前是否正在播放音乐
     */
    protected boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1739, null, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1739, null, Boolean.TYPE)).booleanValue();
        }
        // Unlike the other playback methods, this checks for a missing player and reports false.
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Broadcasts an intent that carries only the action; through the stub, a client can have the
     * service broadcast any action string it passes.
     */
    protected void sendChangeMessage(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 1740, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 1740, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1741, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1741, null, Void.TYPE);
            return;
        }
        // No player is created here; mediaPlayer stays null until openFile.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // release frees the player's resources, and nulling the field makes isPlaying report false
        // afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    //打开一个音频文件
    public void openFile(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 1742, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{path}, this, changeQuickRedirect, false, 1742, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // An old player is reset and released rather than reused, so a fresh MediaPlayer is
            // built for every file.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            LogUtils.e("openFile执行了");
            mediaPlayer = new MediaPlayer();
            // Listeners are attached before prepareAsync so the prepared callback is in place when
            // preparation finishes.
            mediaPlayer.setOnPreparedListener(mPreparedListener);
            mediaPlayer.setOnErrorListener(mErrorListener);
            mediaPlayer.setOnCompletionListener(mCompletionListener);
            // path is parsed as a URI string and resolved with this service as the Context.
            mediaPlayer.setDataSource(this, Uri.parse(path));
            // prepareAsync returns at once; playback begins later in mPreparedListener, not here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1743, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1743, null, Void.TYPE);
            return;
        }
        // Requires openFile to have run; while mediaPlayer is still null this throws
        // NullPointerException.
        mediaPlayer.start();
    }

    public void pasue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1744, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1744, null, Void.TYPE);
            return;
        }
        mediaPlayer.pause();
    }

    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1745, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1745, null, Integer.TYPE)).intValue();
        }
        // Milliseconds from MediaPlayer, which returns -1 when no duration is available.
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1746, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1746, null, Integer.TYPE)).intValue();
        }
        // Current playback position in milliseconds, read straight from the player.
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int msec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1747, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 1747, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // msec is passed straight to MediaPlayer.seekTo with no range check here.
        mediaPlayer.seekTo(msec);
    }

    public void setPlayMode(int playmode) {
        // Stores any int, including values other than the REPEAT_MODE constants.
        this.playmode = playmode;
    }

    public int getPlaymode() {
        return playmode;
    }
}
