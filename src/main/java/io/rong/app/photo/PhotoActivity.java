/*
 * Shows a chat image full-screen. A thumbnail is displayed first while Universal Image Loader
 * fetches the full image into its disk cache, and both the thumbnail and the progress bar are
 * hidden when that load ends. On success the cached file's path is kept, and the long-press menu
 * uses it either to copy the file into DCIM/Camera or to open SketchpadActivity on it with the
 * conversation extras passed along. A single tap on the image closes the screen.
 */
package io.rong.app.photo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenlenix.utils.BaseUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mylibrary.utils.AppLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.rong.app.R;
import io.rong.app.sketchpad.activity.SketchpadActivity;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends FragmentActivity {
	private ProgressBar progressBar;
	private PhotoView imageView_big;
	private PhotoView imageView_small;
	private Context context;
	/**
	 * Disk-cache path of the full image, set only in onLoadingComplete; while it is null both
	 * long-press menu actions do nothing.
	 */
	private String local_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_image);
		context=this;

		/* 加载小图 */
		imageView_small = (PhotoView) findViewById(R.id.photoView_small);
		/* 加载进度条 */
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		/* 加载大图 */
		imageView_big = (PhotoView) findViewById(R.id.photoView_big);
		/* 最大缩放量 */
		imageView_big.setMaxScale(5.0f);

		Uri bigUri=getIntent().getParcelableExtra("photo");
		Uri smallUri=getIntent().getParcelableExtra("thumbnail");
		// Disk caching must stay on, because onLoadingComplete looks up the loaded URI in the disk
		// cache to get local_path; ImageScaleType.NONE decodes the image without downscaling.
		DisplayImageOptions opt = new DisplayImageOptions.Builder()
		.showImageOnLoading(0) /* 加载图片的过程设置加载中图片 */
		.showImageForEmptyUri(0) /* 空图显示显示0 */
		.showImageOnFail(0) /* 显示失败的图片 */
		.cacheInMemory(false) /* 是否要使用内存缓存 */
		.cacheOnDisk(true) /* 是否要使用磁盘缓存 */
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565) /* 使用RGB_565解码 */
		.imageScaleType(ImageScaleType.NONE) /* 图片缩放类型 */
		.build();
		// The thumbnail load has no listener, so it stays visible until the full image's listener
		// hides it.
		ImageLoader.getInstance().displayImage(smallUri.toString(), imageView_small, opt); /* 加载小图 */
        /** 加载大图 */
		ImageLoader.getInstance().displayImage(bigUri.toString(), imageView_big, opt, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// After a failed load local_path stays null, so the long-press menu becomes a
				// no-op.
				progressBar.setVisibility(View.GONE); /* 加载失败把进度条消掉 */
				// Reports the visibility change to the GrowingIO agent, as the other VdsAgent
				// calls do for clicks, dialogs and toasts.
				VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
				imageView_small.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				progressBar.setVisibility(View.GONE); /* 加载完成也把进度条消除 */
				VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
				imageView_small.setVisibility(View.GONE); /* 关闭小图 */
				AppLog.d("long", "arg0arg0:" + arg0);
				AppLog.d("long", "arg2.getWidth():" + arg2.getWidth());
				AppLog.d("long", "arg2.getHeight():" + arg2.getHeight());
				// arg0 is the URI string passed to displayImage, which is also the disk cache key.
				local_path = ImageLoader.getInstance().getDiscCache().get(arg0).getPath();
				AppLog.d("long", "pathpath:" + local_path);
			}
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
		/* 大图点击事件 */
		imageView_big.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				finish(); /* 单击关闭 */
			}
			@Override
			public void onOutsidePhotoTap() {
			}
		});

		/* 大图长按事件 */
		imageView_big.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				/* 底部弹出框 */
				CharSequence[] items = {"保存到手机", "编辑图片"};
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items , new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items: 0 saves to the gallery, 1 opens the
						// sketchpad.
						VdsAgent.onClick(this, dialog, which);
						switch (which) {
							case 0:
								if (local_path != null) {
									savaToPhotos();
								}
								break;
							case 1:
								if (local_path != null) {
									Intent intent = new Intent(context, SketchpadActivity.class);
									intent.putExtra("data_file_path", local_path);
									// Both extras are copied from this activity's own intent;
									// getSerializableExtra and getStringExtra give null when the
									// opener did not supply them.
									intent.putExtra("conversationType", getIntent().getSerializableExtra("conversationType"));
									intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
									startActivity(intent);
									finish();
								}
								break;
						}
					}
				}).setCancelable(true);
				AlertDialog alertDialog = builder.show();
				VdsAgent.showAlertDialogBuilder(builder, alertDialog);
				return false;
			}
		});

	}

	private void savaToPhotos() {
		/* 指定文件夹 */
		/*这里指定为 /sdcard/DCIM/Camera*/
		File  dcim= Environment.getExternalStorageDirectory();
		// The folder sits under the external storage root, and the result of mkdirs is not
		// checked.
		File dir = new File(dcim,"DCIM/Camera");
		if(!dir.exists()){
			dir.mkdirs();
		}

		/* 获取文件名 */
		File file = new File(local_path);
		// The cache file's name gets ".jpg" appended, so a cache file "abc" is saved as "abc.jpg".
		String imgName = file.getName() + ".jpg";

		/* 新文件 */
		File savefile = new File(dir.getAbsolutePath(), imgName);
		/* 扫描更新相册 */
		BaseUtils.updateGallery(context,savefile.getAbsolutePath());

		// If a file with that name already exists, nothing is copied and only the success toast is
		// shown, so saving the same image twice keeps a single copy.
		if (savefile.exists()){
			Toast toast = Toast.makeText(PhotoActivity.this, "文件保存到相册成功！", Toast.LENGTH_SHORT);
            toast.show();
			VdsAgent.showToast(toast);

		}else {
			/* 复制文件 */
			copyFile(file.getAbsolutePath(),savefile.getAbsolutePath());
		}

	}

	/**
	 * 复制单个文件
	 *
	 * @param oldPath String 原文件路径 如：c:/fqf.txt
	 * @param newPath String 复制后路径 如：f:/fqf.txt
	 */

	public void copyFile(String oldPath,String newPath) {
		// Running total of bytes copied, printed after each chunk.
		int bytesum = 0;
		int byteread = 0;
		try {
			File oldfile = new File(oldPath);
			// If the source file is missing, nothing is copied and no toast appears.
			if (oldfile.exists()) { //文件存在时
				InputStream inStream = new FileInputStream(oldPath);//读入原文件
				FileOutputStream fs = null;
				try {
					fs = new FileOutputStream(newPath);
					byte[] buffer = new byte[1444];
					// read returns -1 at end of stream, and only byteread bytes are written
					// because the last chunk may not fill the buffer.
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; //字节数 文件大小
						System.out.println(bytesum);
						fs.write(buffer, 0, byteread);
					}
				} finally {
					// The nested finally still closes the output stream if closing the input
					// throws.
					try {
						inStream.close();
					} finally {
						if (fs != null) {
							fs.close();
						}
					}
				}
				Toast toast = Toast.makeText(this, "文件保存到相册成功！", Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);
			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "文件保存出错！", Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			e.printStackTrace();
		}
	}

}
