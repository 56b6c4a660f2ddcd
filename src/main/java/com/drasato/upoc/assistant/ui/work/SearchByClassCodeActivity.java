/*
 * Looks up a class by the code typed into a search bar and hands the code back to the caller when
 * the class exists. Pressing the keyboard's search action reads the text and, if it is non-empty,
 * findClassByClassCode posts a signed request tagged GET_CLASS_DETAIL_BY_CLASS_CODE for the
 * logged-in user's school. onNetSuccess parses the reply. A State of 1 with data finishes with
 * RESULT_OK and the code under "info", while missing data or another state shows a toast and keeps
 * the screen open.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonSearchBar;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassForUpocResult;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

/**
 * classCode
 * schoolid
 * studentCode（为空）
 * appid
 * sign
 */


public class SearchByClassCodeActivity extends BaseActivity {

    /**
     * Request tag that onNetSuccess matches to recognize the class lookup reply.
     */
    private static final int GET_CLASS_DETAIL_BY_CLASS_CODE = 100;
    public static String MY_SELECT = "my_select";

    private CommonSearchBar commonSearchBar;
    private EditText editText;
    private String classCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_class_code);
        commonSearchBar = (CommonSearchBar) findViewById(R.id.commonSearchBar);
        editText = commonSearchBar.getEditText();
        editText.setHint("请输入班级编号");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.isActive();
                    // The text is used untrimmed; TextUtils.isEmpty rejects only an empty string,
                    // so a code of spaces is still sent.
                    classCode = editText.getText().toString();
                    if (!TextUtils.isEmpty(classCode)) {
                        findClassByClassCode(classCode);
                    } else {
                        ToastUtil.show(context, "班级编号不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void findClassByClassCode(String classCode) {
        showLoadingDialog();
        // Kept in the field so the not-found toast and the returned extra use the code that was
        // actually sent.
        this.classCode = classCode;
        WebParam wp = new WebParam("http://api.example/Class");
        wp.put("method", "GetClassDetailByClassCodePro");
        wp.put("appid", "YOUR_APP_ID");
        wp.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        wp.put("studentCode", "");
        wp.put("classCode", classCode);
        // Signed over the params put so far, so sign must be added after every other parameter.
        String sign = RequestDataUtil2.getSign(wp.getParams());
        wp.put("sign", sign);
        requestByPost(GET_CLASS_DETAIL_BY_CLASS_CODE, wp, null);
    }

    @Override
    protected void onNetSuccess(int tag, String data, Object outer) {
        super.onNetSuccess(tag, data, outer);
        if (tag == GET_CLASS_DETAIL_BY_CLASS_CODE) {
            // The loading dialog is dismissed only for this tag's reply.
            dismissLoadingDialog();
            MyClassForUpocResult result = com.alibaba.fastjson.JSON.parseObject(data, MyClassForUpocResult.class);
            if (result.getState() == 1) {
                // State 1 with null data means no class matched the code.
                if (result.getData() == null) {
                    UIUtils.showToastSafe("没有找到【" + classCode + "】班级！");
                } else {
                    Intent intent = new Intent();
                    // The result carries the typed code, not any value read from the response.
                    intent.putExtra("info", classCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                UIUtils.showToastSafe("错误：" + result.getError());
            }
        }
    }
}
