/*
 * Loads a page address taken from the launching intent into a WebView, shows its loading or
 * failure state through the nested LoadView helper, and once the page has loaded lets the user
 * capture the whole rendered page and hand it to the one-key share dialog. The WebViewClient
 * callbacks write the shared isError, isSuccess and scale fields, and onPageFinished reads the two
 * flags to decide what the share button, the WebView and the retry prompt show. Sharing runs
 * screenShot, then saveBitmap to a private file, then shareImage with that file's path. Static
 * helpers stack two bitmaps vertically, scaling the second to the first one's width.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayAndShareActivity extends BaseActivity implements View.OnClickListener {

    private static final String Tag = DisplayAndShareActivity.class.getSimpleName();
    private String h5Address;
    private LoadView mLoadView;//加载页面视图
    private WebView mContentWebView;
    private ImageView mShare;//分享图片
    /**
     * -1 is a sentinel: onScaleChanged overwrites it with the latest zoom, and screenShot falls
     * back to WebView.getScale() while it is still -1.
     */
    private float scale = -1;//网页的缩放大小 --1:使用默认的缩放大小
    /**
     * Set only by onPageFinished when no error was flagged during the load; onReceivedError forces
     * it back to false.
     */
    private boolean isSuccess = false;//网页是否加载完成
    /**
     * Raised by onReceivedError during a load, consumed and cleared in onPageFinished so the next
     * load starts clean.
     */
    private boolean isError = false;//网页时候出现错误


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate and setContentView because those inflate the WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许截取整个网页内容，须在创建WebView之前调用
            WebView.enableSlowWholeDocumentDraw();
        }
        // May be null or empty; loadH5 then shows a toast instead of loading.
        h5Address = getIntent().getStringExtra("h5Address");
        Log.d(Tag, "receive h5Address:" + h5Address);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        mContentWebView = (WebView) findViewById(R.id.content_webView);

        ProgressBar loadH5_pb = (ProgressBar) findViewById(R.id.load_h5_pb);
        TextView loadH5_msg = (TextView) findViewById(R.id.load_h5_msg);

        // The LoadView constructor hides both the progress bar and the message until the first
        // onPageStarted.
        mLoadView = new LoadView(loadH5_pb, loadH5_msg);

        mShare = (ImageView) findViewById(R.id.share);
        mShare.setOnClickListener(this);

        // Settings are applied before loadH5 at the end of onCreate so they take effect for the
        // first load.
        WebSettings setting = mContentWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        setting.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");

        mContentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(Tag, "onPageStarted execute");
                super.onPageStarted(view, url, favicon);
                mLoadView.loading("正在加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(Tag, "onPageFinished execute");
                super.onPageFinished(view, url);
                // mLoadView is nulled in onDestroy, so a callback arriving after that returns
                // early.
                if (mLoadView == null) {
                    return;
                }
                if (!isError) {//如果没有错误--认为网页加载成功
                    isSuccess = true;
                }
                // Cleared here so that a retry after a failed load is judged only by its own
                // errors.
                isError = false;
                Log.d(Tag, "isError:" + isError + ",,,," + "isSuccess:" + isSuccess);
                /**设置页面显示加载状态样式**/
                mShare.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
                // Success removes the retry listener; failure makes the failure text clickable so
                // a tap reloads the same h5Address.
                if (isSuccess) {
                    mLoadView.loadSuccess();
                    mLoadView.setLoadAgain(null);
                } else {
                    mLoadView.loadFailure();
                    mLoadView.setLoadAgain(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadH5(h5Address);
                        }
                    });
                }
                // INVISIBLE rather than GONE keeps the WebView's layout space while it is hidden.
                mContentWebView.setVisibility(isSuccess ? View.VISIBLE : View.INVISIBLE);
                /**设置页面显示加载状态样式**/
                String title = view.getTitle();
                Log.d(Tag, "title:" + title);
                // The title bar keeps its previous text when the page has no title.
                if (!TextUtils.isEmpty(title))
                    commonTitleBar.setTitleText(title);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                Log.d(Tag, "onScaleChanged execute,oldScale:" + oldScale + ",-----newScale:" + newScale);
                // Keeps the last reported zoom so screenShot can convert content height to pixels.
                scale = newScale;
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(Tag, "onReceivedError execute,request:" + request + "---error:" + error.toString());
                // Only sets flags; the visible failure state is applied in onPageFinished.
                isError = true;
                isSuccess = false;
            }
        });

        loadH5(h5Address);
    }

    /**
     * Passes the address through WebParam.serverUrl before loading; null or empty input loads
     * nothing and shows a toast.
     */
    private void loadH5(String h5Address) {
        if (!TextUtils.isEmpty(h5Address)) {
            mContentWebView.loadUrl(com.zenlenix.net.WebParam.serverUrl(h5Address));
        } else {
            ToastUtil.show(DisplayAndShareActivity.this, "h5 address is null,please check it again!!!");
        }
    }

    /**
     * H5加载状态样式管理
     */
    static class LoadView {
        /**
         * Both views start hidden; loading() shows them.
         */
        public LoadView(ProgressBar pb, TextView tv) {
            progressBar = pb;
            titleView = tv;
            progressBar.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        /**
         * Leaves both views null, so the show/hide methods need the fields assigned before use.
         */
        public LoadView() {
        }

        ProgressBar progressBar;
        TextView titleView;

        public void loading() {
            loading("加载中");
        }

        public void loading(String pw) {
            progressBar.setVisibility(View.VISIBLE);
            titleView.setText(pw);
            titleView.setVisibility(View.VISIBLE);
        }

        public void loadSuccess() {
            progressBar.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        /**
         * The failure text doubles as the retry target, because setLoadAgain attaches its listener
         * to titleView.
         */
        public void loadFailure() {
            progressBar.setVisibility(View.GONE);
            titleView.setText("加载失败,点击重新加载");
            titleView.setVisibility(View.VISIBLE);
        }

        /**
         * After release every other method would dereference null views; onDestroy also drops its
         * reference to this helper.
         */
        public void release() {
            progressBar = null;
            titleView = null;
        }

        /**
         * Passing null removes the retry click handler.
         */
        public void setLoadAgain(View.OnClickListener listener) {
            titleView.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // If the capture returns null, saveBitmap returns null and shareImage returns on the empty
        // path, so no dialog appears.
        if (v.getId() == R.id.share) {
            String url = saveBitmap(screenShot());
            shareFile(url);
        }
    }

    private void shareFile(String path) {
        shareImage(this, path);
    }

    /**
     * 保存图片到文件
     */
    private String saveBitmap(Bitmap bmp) {
        // Writes the bitmap as JPEG at quality 80 to the app-private file share.jpg and returns
        // its absolute path, or null for a null bitmap or an I/O failure.
        Log.d(Tag, "saveBitmap execute");
        if (null == bmp) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            // Any previous capture is deleted first, so only the latest share image exists.
            File file = getFileStreamPath("share.jpg");
            if (file.exists()) {
                file.delete();
            }
            fos = openFileOutput("share.jpg", Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            String filePath = getFileStreamPath("share.jpg").getAbsolutePath();
            Log.d(Tag, "saveBitmap to internal success,file path:" + filePath);
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }


    /**
     * webView截图
     */
    private Bitmap screenShot() {
        Log.d(Tag, "screen shot execute");
        // No zoom change has been reported yet, so the WebView's current scale is read directly.
        if (scale == -1) {
            scale = mContentWebView.getScale();//获取当前缩放实例
        }
        // A non-positive scale would give a zero or negative bitmap height, so it is rejected with
        // an exception.
        if (scale <= 0) {
            throw new IllegalArgumentException(
                    "The scale value must be greater than 0");
        }
        // Content height is in page units; multiplying by scale gives pixels, and +0.5 rounds on
        // the int cast. Example: 1201 × 1.5 = 1801.5, plus 0.5 = 1802.
        final float actualHeight = mContentWebView.getContentHeight()
                * scale + 0.5f;
        // A WebView not yet laid out (width 0) or with no content yields null instead of a bitmap.
        if (mContentWebView.getWidth() > 0 && actualHeight > 0) {
            final Bitmap picture = Bitmap.createBitmap(mContentWebView.getWidth(), (int) actualHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(picture);
            // Draws the whole recorded document, not just the visible part, which relies on the
            // whole-document draw enabled in onCreate.
            mContentWebView.capturePicture().draw(canvas);
            Log.d(Tag, "screenShot is over");
            return picture;
        }
        return null;
    }

    /**
     * On a new thread, decodes alpha.jpg and beta.jpg from the public Pictures directory, combines
     * them with newBitmap and ensures alphabeta.jpg exists; any exception is only printed.
     */
    private void merge() {
        // 合并操作，在子线程中运行。
        new Thread(new Runnable() {
            public void run() {
                File oneFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "alpha.jpg");
                File twoFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "beta.jpg");

                try {
                    FileInputStream fisOne = new FileInputStream(oneFile);
                    FileInputStream fisTwo = new FileInputStream(twoFile);

                    Bitmap tempOne = BitmapFactory.decodeStream(fisOne);
                    Bitmap tempTwo = BitmapFactory.decodeStream(fisTwo);

                    newBitmap(tempOne, tempTwo);

                    File toolsFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "alphabeta.jpg");

                    if (!toolsFile.exists())
                        toolsFile.createNewFile();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 合并两张图片。

    public static Bitmap newBitmap(Bitmap toolsBitmapOne, Bitmap toolsBitmapTwo) {

        // The first bitmap sets the output width; the second is drawn directly below it.
        int width = toolsBitmapOne.getWidth();

        Bitmap newBitmap;

        Canvas canvas;

        if (toolsBitmapTwo.getWidth() != width) {
            // Keeps the second image's aspect ratio at the new width, with integer division
            // truncating. Example: first 400×300, second 200×100 gives 100*400/200 = 200, so the
            // result is 400×500.
            int height = toolsBitmapTwo.getHeight() * width / toolsBitmapTwo.getWidth();
            newBitmap = Bitmap.createBitmap(width, toolsBitmapOne.getHeight() + height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(newBitmap);
            toolsBitmapTwo = resizeBitmap(toolsBitmapTwo, width, height);
            canvas.drawBitmap(toolsBitmapOne, 0, 0, null);
            canvas.drawBitmap(toolsBitmapTwo, 0, toolsBitmapOne.getHeight(), null);
        } else {
            newBitmap = Bitmap.createBitmap(width, toolsBitmapOne.getHeight() + toolsBitmapTwo.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(newBitmap);
            canvas.drawBitmap(toolsBitmapOne, 0, 0, null);
            canvas.drawBitmap(toolsBitmapTwo, 0, toolsBitmapOne.getHeight(), null);
        }

        return newBitmap;
    }

    // 缩放图片

    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // Separate x and y factors, so the output is exactly w×h even if the aspect ratio changes.
        // Example: 200×100 to 400×200 gives 2.0 and 2.0.
        float scaleW = (float) w / bitmap.getWidth();

        float scaleH = (float) h / bitmap.getHeight();

        Matrix matrix = new Matrix();

// 缩放图片动作

        matrix.postScale(scaleW, scaleH);

        // The final true enables filtering for smoother scaled pixels.
        Bitmap bitmapResize = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmapResize;
    }

    /**
     * Returns without showing anything for an empty path; otherwise initializes ShareSDK with the
     * application context on each call and opens the share dialog with the image file.
     */
    public void shareImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) return;
        ShareSDK.initSDK(context.getApplicationContext());
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(path);
// 启动分享GUI
        oks.show(context.getApplicationContext());
    }

    /**
     * Drops LoadView's view references and destroys the WebView when the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadView != null) {
            mLoadView.release();
            mLoadView = null;
        }
        if (mContentWebView != null) {
            mContentWebView.stopLoading();
            mContentWebView.destroy();
        }
    }

}
