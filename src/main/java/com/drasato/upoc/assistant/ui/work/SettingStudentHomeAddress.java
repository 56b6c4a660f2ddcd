/*
 * Lets the user edit a student's home address and returns it to the calling activity. The address
 * has a region picked from an area list loaded over the network and a free-text detail line.
 * onCreate reads the current values from the launching intent into sBean, fills the views and
 * starts the area request. onNetSuccess fills privaceList, which showSelectAddressDialog hands to
 * SelectAddressDialog. The dialog reports back through onSelectAddress, which writes the chosen
 * city and code into sBean. The save button checks the views and returns a BackBean with
 * RESULTCODE.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.ganged.GangedSortBean;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingStudentHomeAddress extends BaseActivity implements SelectAddressDialog.CallBack {
    /**
     * Incoming address state, read from the intent in onCreate. onSelectAddress later changes it,
     * so its familyCityCode is the code that gets returned.
     */
    static class SBean implements Parcelable {
        private String familyCity;
        private String classify;
        private String familyCityCode;
        private String familyAddress;

        public String getFamilyAddress() {
            return familyAddress;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public SBean() {
        }

        @Override
        public String toString() {
            return "SBean{" +
                    "familyCity='" + familyCity + '\'' +
                    ", classify='" + classify + '\'' +
                    ", familyCityCode='" + familyCityCode + '\'' +
                    ", familyAddress='" + familyAddress + '\'' +
                    '}';
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. Adding or reordering a
         * field means changing both, or values land in the wrong field.
         */
        protected SBean(Parcel in) {
            familyCity = in.readString();
            classify = in.readString();
            familyCityCode = in.readString();
            familyAddress=in.readString();
        }

        public String getFamilyCity() {
            return familyCity;
        }

        public void setFamilyCity(String familyCity) {
            this.familyCity = familyCity;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getFamilyCityCode() {
            return familyCityCode;
        }

        public void setFamilyCityCode(String familyCityCode) {
            this.familyCityCode = familyCityCode;
        }

        public static final Creator<SBean> CREATOR = new Creator<SBean>() {
            @Override
            public SBean createFromParcel(Parcel in) {
                return new SBean(in);
            }

            @Override
            public SBean[] newArray(int size) {
                return new SBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(familyCity);
            dest.writeString(classify);
            dest.writeString(familyCityCode);
            dest.writeString(familyAddress);
        }
    }

    /**
     * Result sent back on save. cityCode comes from sBean rather than from any view.
     */
    static class BackBean implements Parcelable {
        private String cityAddress;
        private String cityCode;
        private String detailAddress;

        protected BackBean() {
        }

        /**
         * Field order must match writeToParcel below.
         */
        protected BackBean(Parcel in) {
            cityAddress = in.readString();
            cityCode = in.readString();
            detailAddress = in.readString();
        }

        public static final Creator<BackBean> CREATOR = new Creator<BackBean>() {
            @Override
            public BackBean createFromParcel(Parcel in) {
                return new BackBean(in);
            }

            @Override
            public BackBean[] newArray(int size) {
                return new BackBean[size];
            }
        };

        public String getCityAddress() {
            return cityAddress;
        }

        public void setCityAddress(String cityAddress) {
            this.cityAddress = cityAddress;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cityAddress);
            dest.writeString(cityCode);
            dest.writeString(detailAddress);
        }
    }

    private SBean sBean;

    /**
     * Placeholder shown in the region view when no city is known. Save treats it like empty text,
     * so the placeholder is never returned as a region.
     */
    private static final String DEFAULTSTRING = "无填写";

    public static final int REQUESTCODE = 10010;
    public static final int RESULTCODE = 10086;

    private TextWatcher mTextWatcher;
    private TextView mCityAddress;
    private EditText mCityDetailAddress;
    /**
     * Top-level areas loaded by request 101. The list stays empty until the response arrives, and
     * showSelectAddressDialog relies on that.
     */
    private List<GangedSortBean> privaceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a bundle "tempBundle" holding a Parcelable "sBean". Neither lookup
        // has a fallback, and sBean is used later without null checks.
        sBean = getIntent().getBundleExtra("tempBundle").getParcelable("sBean");
        Log.d("addr_debug", "向SettingStudentHomeAddress接收到的的信息是:" + sBean);
        setContentView(R.layout.activity_setting_student_home_address);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.student_edit_common_title_bar);
        commonTitleBar.setTitleText("家庭地址");
        commonTitleBar.setRightButtonText("保存");
        commonTitleBar.setRightButtonVisable();
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: region, then detail text, then length. The first failing
                // check shows a toast and the screen stays open.
                if (TextUtils.isEmpty(mCityAddress.getText()) || DEFAULTSTRING.equals(mCityAddress.getText().toString())) {
                    ToastUtil.show(SettingStudentHomeAddress.this, "请选择所在区域");
                } else {
                    if (TextUtils.isEmpty(mCityDetailAddress.getText()) || DEFAULTSTRING.equals(mCityAddress.getText().toString())) {
                        ToastUtil.show(SettingStudentHomeAddress.this, "请填写详细地址");
                    } else {
                        // Length counts UTF-16 chars. For example, "3号楼2单元" is 6 chars and passes,
                        // while "12号楼" is 4 and fails.
                        if (mCityDetailAddress.getText().length() < 5 || mCityDetailAddress.getText().length() > 30) {
                            ToastUtil.show(SettingStudentHomeAddress.this, "详细地址长度需要在5~30个字符之间！");
                        } else {
                            BackBean backBean = new BackBean();
                            backBean.setCityAddress(mCityAddress.getText().toString());
                            // This is the code set by onSelectAddress, or the incoming code if the
                            // user never picked a region.
                            backBean.setCityCode(sBean.getFamilyCityCode());
                            backBean.setDetailAddress(mCityDetailAddress.getText().toString());

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The caller reads the bundle under "backAddress", then the BackBean
                            // under "backBean" inside it.
                            intent.putExtra("backAddress", bundle);
                            bundle.putParcelable("backBean", backBean);
                            setResult(RESULTCODE, intent);
                            finish();
                        }
                    }
                }
            }
        });

        findViewById(R.id.setting_address_rl_city_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出选择市对话框
                showSelectAddressDialog();
            }
        });


        mCityAddress = (TextView) findViewById(R.id.setting_address_tv_city);
        if (TextUtils.isEmpty(sBean.getFamilyCity())) {
            mCityAddress.setText(DEFAULTSTRING);
        } else {
            mCityAddress.setText(sBean.getFamilyCity());
        }

        mCityDetailAddress = (EditText) findViewById(R.id.et_address_detail);
        // Filters are installed before the prefill, so the prefilled address also passes through
        // them.
        setEtFilter(mCityDetailAddress);
        if (!TextUtils.isEmpty(sBean.getFamilyAddress())) {
            mCityDetailAddress.setText(sBean.getFamilyAddress());
        }


        // 超出长度时删除刚输入的字符并恢复光标位置
        mTextWatcher = new TextWatcher() {
            private CharSequence temp;

            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest full text so afterTextChanged can check its length.
                this.temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mCityDetailAddress.getSelectionStart();
                editEnd = mCityDetailAddress.getSelectionEnd();
                // Example: typing a 31st char at the end leaves the selection at 31, so delete(30,
                // 31) removes that char and the length returns to 30.
                if (temp.length() > 30) {
                    ToastUtil.show(SettingStudentHomeAddress.this, "详细地址长度最多30个字符！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mCityDetailAddress.setText(s);
                    mCityDetailAddress.setSelection(tempSelection);
                }
            }
        };
        // The watcher is attached after the prefill, so the setText above is not trimmed by it.
        // Save still checks the 5 to 30 range.
        mCityDetailAddress.addTextChangedListener(mTextWatcher);
        getNetData();
    }

    private void getNetData() {
        showLoadingDialog();
        // Asks for the areas under fatherCode "0", the top level of the tree.
        WebParam webParam = new WebParam("http://area-service.example/Area/index");
        webParam.put("method", "GetAreaJsonListForDataMart");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("fatherCode", "0");
        // The sign is computed over the params put so far. Any new param must be added before this
        // line, and the sign itself is not part of the signed set.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // 101 is the request code that onNetSuccess matches. The null is handed back there as
        // params.
        requestByPost(101, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object params) {
        super.onNetSuccess(requestCode, response, params);
        // Dismissed for every request code, before the check below.
        dismissLoadingDialog();
        if (requestCode == 101) {
            JSONObject jsonObject = JSON.parseObject(response);
            // Success needs both State 1 and a non-null Data. Otherwise the server's Error text is
            // shown.
            if (jsonObject.getIntValue("State") == 1 && jsonObject.getString("Data") != null) {
                intNetData(jsonObject.getString("Data"));
            } else {
                ToastUtil.show(context, "" + jsonObject.getString("Error"));
            }
        }
    }

    private void intNetData(String msg) {
        // Appends, so each successful response adds to whatever the list already holds.
        List<GangedSortBean> list = JSON.parseArray(msg, GangedSortBean.class);
        privaceList.addAll(list);
    }

    public void showSelectAddressDialog() {
        // Taps are ignored while the list is empty, either before the response or after a failed
        // request.
        if (privaceList.isEmpty()) {
            return;
        }
        SelectAddressDialog dialog = new SelectAddressDialog();
        dialog.setL(this);

        Bundle bundle = new Bundle();
        SelectAddressDialog.Bean bean = new SelectAddressDialog.Bean();
        // Prefills the dialog with the current sBean values, so a second opening shows the latest
        // choice.
        bean.setFamilyCity(sBean.getFamilyCity());
        bean.setFamilyAddress(sBean.getFamilyAddress());
        bean.setCityCode(sBean.getFamilyCityCode());
        bean.setmLocationList(privaceList);
        Log.d("addr_debug", "向地址选择弹窗传递的数据是:" + bean);
        bundle.putParcelable("dialogBean", bean);
        dialog.setArguments(bundle);

        // Uses the platform fragment manager with tag "1".
        dialog.show(getFragmentManager(), "1");
    }

    @Override
    public void onSelectAddress(SelectAddressDialog.Bean bean) {
        // Updates both the view and sBean, so save and the next dialog use the new choice.
        // familyAddress is left as it was.
        mCityAddress.setText(bean.getFamilyCity());
        sBean.setFamilyCity(bean.getFamilyCity());
        sBean.setFamilyCityCode(bean.getCityCode());
    }

    /**
     * 设置EditText禁止输入表情，以及单独输入的特殊符号、空格和换行
     */
    public static void setEtFilter(EditText et) {
        if (et == null) {
            return;
        }
        // Returning "" drops the inserted text and returning null keeps it as typed. This is the
        // InputFilter contract.
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() means one matching char anywhere in the inserted chunk rejects the whole
                // chunk, including pasted text.
                Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter normalFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The + inside the class is a literal plus. matches() requires the whole inserted
                // text to be exactly one char from the class. So a single typed symbol, space or
                // newline is rejected, but a multi-char paste containing them is kept.
                Pattern emoji = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s+]");
                Matcher emojiMatcher = emoji.matcher(source.toString());
                if (emojiMatcher.matches()) {
                    return "";
                }
                return null;
            }

        };
        // Replaces any filters already set on this field. Both filters run on every edit, in this
        // order.
        et.setFilters(new InputFilter[]{emojiFilter, normalFilter});
    }
}
