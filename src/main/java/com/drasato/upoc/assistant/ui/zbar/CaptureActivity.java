package com.drasato.upoc.assistant.ui.zbar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.ScanUtils;

import io.rong.app.photo.SelectPhotoTool;

/**
 * Stand-in for the camera QR scanner (a camera cannot be had here): a plain screen that decodes a
 * QR code from a picture picked in the gallery, with the project's ScanUtils (zxing, through
 * RGBLuminanceSource), or takes a class code typed into the text field. Started for result by
 * ClassRemindActivity (REQUEST_CAPTURE); the code goes back with RESULT_OK under "info", where the
 * caller looks the class up by its code.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /** The result extra ClassRemindActivity reads. */
    public static final String RESULT_INFO = "info";

    private EditText etCode;
    private SelectPhotoTool selectPhotoTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initCommonTitleBar();
        commonTitleBar.setTitleText("扫一扫");
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_pick_image).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        selectPhotoTool = new SelectPhotoTool(this);
        // The picture is read as picked: a crop could cut the code.
        selectPhotoTool.setUserCrop(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pick_image) {
            selectPhotoTool.fromAlbum();
        } else if (id == R.id.btn_confirm) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(context, "请输入班级编码");
                return;
            }
            returnCode(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SelectPhotoTool.REQUEST_ALBUM) {
            return;
        }
        String path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String code = decode(path);
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, "未识别到二维码");
        } else {
            returnCode(code.trim());
        }
    }

    /** The text of the QR code in the picture file, or null when none is found. */
    static String decode(String path) {
        try {
            return ScanUtils.scanningImage(path);
        } catch (RuntimeException e) {
            // a file that is not a picture gives no bitmap, and ScanUtils then fails on it
            e.printStackTrace();
            return null;
        }
    }

    private void returnCode(String code) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_INFO, code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
