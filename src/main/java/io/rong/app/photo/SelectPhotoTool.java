package io.rong.app.photo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Gets one picture from the camera or the gallery for a screen: takePhoto() / fromAlbum() start
 * the system app, and the screen hands its onActivityResult to onActivityResult here, which gives
 * the path of the picture file (null when there is none yet or it was cancelled). With crop on
 * (the default), the picture first goes through the system crop screen as a square, when the
 * device has one. Pictures end up in the "SelectPhoto" folder of external storage. The static
 * helpers decode, turn upright (by the EXIF orientation) and shrink picture files for upload.
 */
public class SelectPhotoTool {

    private static final String TAG = "SelectPhotoTool";
    public static final int REQUEST_CAMERA = 0x3001;
    public static final int REQUEST_ALBUM = 0x3002;
    public static final int REQUEST_CROP = 0x3003;

    /**
     * Longest side, in pixels, of a compressed picture.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final int CROP_SIZE = 300;

    private final Activity activity;
    private final Fragment fragment;
    private boolean usePreview = true;
    private boolean useCrop = true;
    private File cameraFile;
    private Uri cameraUri;
    private File cropFile;
    private Uri cropUri;

    public SelectPhotoTool(Activity activity) {
        this(activity, null);
    }

    /**
     * With a fragment, the system screens are started from it, so the result comes back to the
     * fragment's onActivityResult.
     */
    public SelectPhotoTool(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Whether the picture is shown for confirmation before it is used. There is no preview screen
     * here: the picture is always used as taken.
     */
    public void setUsePreview(boolean usePreview) {
        this.usePreview = usePreview;
    }

    public boolean isUsePreview() {
        return usePreview;
    }

    /**
     * Whether the picture goes through the crop screen first.
     */
    public void setUserCrop(boolean useCrop) {
        this.useCrop = useCrop;
    }

    public void takePhoto() {
        cameraFile = new File(getPhotoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraUri = newOutputUri(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void fromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no app for " + intent.getAction(), e);
        }
    }

    /**
     * Path of the picture this result brings, or null: for another request, a cancel, or while the
     * crop screen is still to come.
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                if (resultCode != Activity.RESULT_OK || cameraFile == null) {
                    deleteOutput(cameraFile, cameraUri);
                    return null;
                }
                if (!cameraFile.isFile() || cameraFile.length() == 0) {
                    copyUriToFile(cameraUri, cameraFile);
                }
                if (!cameraFile.isFile() || cameraFile.length() == 0) {
                    return null;
                }
                if (useCrop && startCrop(cameraUri)) {
                    return null;
                }
                return cameraFile.getAbsolutePath();
            }
            case REQUEST_ALBUM: {
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return null;
                }
                Uri uri = data.getData();
                String path = getPathFromUri(uri);
                if (path == null) {
                    return null;
                }
                if (useCrop && startCrop(uri)) {
                    return null;
                }
                return path;
            }
            case REQUEST_CROP: {
                if (resultCode != Activity.RESULT_OK || cropFile == null) {
                    deleteOutput(cropFile, cropUri);
                    return null;
                }
                if (!cropFile.isFile() || cropFile.length() == 0) {
                    copyUriToFile(cropUri, cropFile);
                }
                return cropFile.isFile() && cropFile.length() > 0 ? cropFile.getAbsolutePath() : null;
            }
            default:
                return null;
        }
    }

    /**
     * Starts the system crop screen on source; false when the device has none.
     */
    private boolean startCrop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        cropFile = new File(getPhotoDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        cropUri = newOutputUri(cropFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        start(intent, REQUEST_CROP);
        return true;
    }

    /**
     * A content address the camera or crop app can write to (a new media store entry); the file's
     * own address when the media store refuses.
     */
    private Uri newOutputUri(File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                return uri;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "media store insert failed", e);
        }
        return Uri.fromFile(file);
    }

    private void deleteOutput(File file, Uri uri) {
        if (file != null && file.exists() && file.length() == 0) {
            file.delete();
        }
        if (uri != null && "content".equals(uri.getScheme())) {
            try {
                activity.getContentResolver().delete(uri, null, null);
            } catch (RuntimeException e) {
                Log.w(TAG, "media store delete failed", e);
            }
        }
    }

    /**
     * A readable file path for a picked picture: the file itself when the address names one,
     * otherwise a copy of its content in the picture folder.
     */
    private String getPathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot query " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(getPhotoDir(), "PICK_" + System.currentTimeMillis() + ".jpg");
        return copyUriToFile(uri, copy) ? copy.getAbsolutePath() : null;
    }

    private boolean copyUriToFile(Uri uri, File file) {
        if (uri == null || file == null || "file".equals(uri.getScheme())) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The "SelectPhoto" folder of external storage, created when missing.
     */
    public static File getPhotoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "SelectPhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The picture at path, upright and at most MAX_SIDE pixels on its longest side; null when the
     * file is missing or not a picture.
     */
    public static Bitmap file2bitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "out of memory decoding " + path);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int degree = readPictureDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            bitmap = turned;
        }
        return bitmap;
    }

    /**
     * Rotation in degrees that the EXIF orientation of the JPEG asks for (0 when none).
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Writes an upright, shrunken JPEG copy of the picture (a new file with a unique name in the
     * picture folder) and gives its path; "" when path is not a picture. The original is left
     * as it is.
     */
    public static String rotaingAndCompressImageFile(String path) {
        File out = new File(getPhotoDir(), UUID.randomUUID().toString().replace("-", "") + ".jpg");
        return compressTo(path, out) ? out.getAbsolutePath() : "";
    }

    /**
     * Same for a picture just taken: the result keeps the picture's file name (the callers
     * name the upload after it). A file of the picture folder is replaced in place; any other is
     * copied there. When the picture cannot be read, path is given back unchanged.
     */
    public static String rotaingAndCompressImageFile2TakePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File source = new File(path);
        File out = new File(getPhotoDir(), source.getName());
        return compressTo(path, out) ? out.getAbsolutePath() : path;
    }

    private static boolean compressTo(String path, File out) {
        Bitmap bitmap = file2bitmap(path);
        if (bitmap == null) {
            return false;
        }
        File tmp = new File(out.getAbsolutePath() + ".tmp");
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(tmp);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + out, e);
            written = false;
        } finally {
            closeQuietly(fos);
            bitmap.recycle();
        }
        if (!written) {
            tmp.delete();
            return false;
        }
        // Written aside first, so replacing the source in place never reads a half-written file.
        if (out.exists() && !out.delete()) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(out);
    }
}
