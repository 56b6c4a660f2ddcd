/*
 * Shows a two-column location picker as a full-width dialog at the bottom of the screen, fed by a
 * Bean passed in the fragment arguments under "dialogBean". onCreate reads the Bean,
 * onCreateDialog sizes the window, onCreateView inflates the layout, and onActivityCreated wires
 * the buttons and fills both pickers, so the arguments must be set before the fragment starts.
 * Picker A lists the top-level entry names; picker B lists the second-level entries (or, for the
 * four municipalities, the flattened third level) of whichever entry familyCity matches. Moving
 * picker A rewrites familyCity and rebuilds picker B, and confirm sends the updated Bean to the
 * callback set through setL.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mylibrary.utils.ToastUtil;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.work.ganged.GangedSortBean;
import com.drasato.upoc.assistant.ui.work.ganged.RightBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择弹窗
 */
public class SelectAddressDialog extends DialogFragment {

    private View parentView;
    /**
     * Shared state for all handlers: familyCity is overwritten when picker A moves and again on
     * confirm, and every later lookup matches against it.
     */
    private Bean bean;
    /**
     * Names shown in picker A, filled in onActivityCreated; the A listener rebuilds it if it is
     * still null.
     */
    private String[] locationA;        //地址的选择A,城市
    private NumberPicker addressA;     //地址选择器A
    private NumberPicker addressB;     //地址选择器B
    /**
     * Set through setL; when null, confirm only dismisses the dialog.
     */
    private CallBack callBack;

    public static class Bean implements Parcelable {

        private List<GangedSortBean> mLocationList;   //需要的地址数据,解析完毕的
        private String familyCity;                    //所选城市
        private String familyCityCode;                //城市代码

        /**
         * Carried through the parcel but never read by this dialog.
         */
        private String familyAddress;

        public String getFamilyAddress() {
            return familyAddress;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public Bean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other would misread the parcel.
         */
        protected Bean(Parcel in) {
            this.mLocationList = in.createTypedArrayList(GangedSortBean.CREATOR);
            this.familyCity = in.readString();
            this.familyCityCode = in.readString();
            this.familyAddress = in.readString();
        }

        public List<GangedSortBean> getmLocationList() {
            return mLocationList;
        }

        public void setmLocationList(List<GangedSortBean> mLocationList) {
            this.mLocationList = mLocationList;
        }

        public String getFamilyCity() {
            return familyCity;
        }

        public void setFamilyCity(String familyCity) {
            this.familyCity = familyCity;
        }

        public String getCityCode() {
            return familyCityCode;
        }

        public void setCityCode(String familyCityCode) {
            this.familyCityCode = familyCityCode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.mLocationList);
            dest.writeString(this.familyCity);
            dest.writeString(this.familyCityCode);
            dest.writeString(this.familyAddress);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle dialogBean = getArguments();
        // A Bean must be stored under "dialogBean" in the arguments before the fragment is
        // created.
        bean = dialogBean.getParcelable("dialogBean");
        Log.d("addressPicker", "向地址选择弹窗接受到的数据是:" + bean);
    }

    /**
     * 获取地址选项A,城市
     * 数据是一个大集合
     */
    private String[] getLocationA(List<GangedSortBean> locationList) {
        // Names keep list order, so picker index i maps to list index i; a null list gives null.
        String[] locationA = null;
        if (locationList != null) {
            locationA = new String[locationList.size()];
            for (int i = 0; i < locationList.size(); i++) {
                locationA[i] = locationList.get(i).getName();
            }
        }
        return locationA;
    }

    /**
     * 获取大集合里面的某一个省
     */
    private List<RightBean> getRightBean(String str, List<GangedSortBean> locationList) {
        if (locationList != null) {
            // An empty selection falls back to "北京市". Matching is by containment: the selection
            // must contain an entry's name, so "广东省广州市" matches an entry named "广东省"; with no
            // match, index stays 0.
            if (TextUtils.isEmpty(str)) str = "北京市";
            //获取当前的省,找不到时取第一个
            int index = 0;
            for (int i = 0; i < locationList.size(); i++) {
                if (str.contains(locationList.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            //北京,重庆,天津,上海是不同的
            List<RightBean> rightBean = new ArrayList<>(100);
            // The test is on the selection string, not on the matched entry; for these four the
            // lists under every second-level child are joined into one list.
            if (str.contains("北京") || str.contains("重庆") || str.contains("天津") || str.contains("上海")) {
                for (int i = 0; i < locationList.get(index).getList().size(); i++) {
                    List<RightBean> rightBeanList = locationList.get(index).getList().get(i).getList();
                    if (rightBeanList != null) rightBean.addAll(rightBeanList);
                }
            } else {
                List<RightBean> rightBeanList = locationList.get(index).getList();
                if (rightBeanList != null) rightBean.addAll(rightBeanList);
            }
            // An empty result gets a single placeholder named "\t", so picker B always has at
            // least one value and a max value of at least 0, and confirm can detect the no-data
            // case by this marker.
            if (rightBean.isEmpty()) {
                RightBean rightBean1 = new RightBean();
                rightBean1.setName("\t");
                rightBean.add(rightBean1);
            }
            return rightBean;
        }
        return null;
    }

    /**
     * 获取选项B的数组
     */
    private String[] getLocationB(String str, List<GangedSortBean> locationList) {
        // getRightBean is run again here, so the list is rebuilt on each call; a null location
        // list would give null here.
        List<RightBean> rightBean = getRightBean(str, locationList);
        Log.d("addressPicker","rightBean.size():"+rightBean.size());
        String[] locationB = new String[rightBean.size()];
        for (int i = 0; i < rightBean.size(); i++) {
            locationB[i] = rightBean.get(i).getName();
        }
        return locationB;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-width, content-height window anchored to the bottom with no decor padding.
        Dialog dialog = new Dialog(getActivity(), R.style.ClassCount);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_select_address, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //找到组件
        addressA = parentView.findViewById(R.id.npContentA);
        addressB = parentView.findViewById(R.id.npContentB);
        //取消按钮,点击取消消失
        parentView.findViewById(R.id.dialogCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //确定按钮按钮,点击回调
        parentView.findViewById(R.id.dialogSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Rebuilt from the current familyCity, which the A listener keeps in step with
                    // picker A, so addressB.getValue() indexes the same list picker B shows.
                    List<RightBean> rightBean = getRightBean(bean.getFamilyCity(), bean.getmLocationList());
                    // The placeholder means the chosen entry has no children: a toast shows, the
                    // callback is skipped, and the dialog still closes.
                    if (rightBean.size() == 1 && "\t".equals(rightBean.get(0).getName())) {   //当前城市没有数据
                        ToastUtil.show(getActivity(), "当前城市没有数据");
                    } else {
                        GangedSortBean gangedSortBean = bean.getmLocationList().get(addressA.getValue());
                        RightBean rightBean1 = rightBean.get(addressB.getValue());
                        // familyCity becomes the two names joined, e.g. "广东省" + "广州市" gives
                        // "广东省广州市"; when the dialog is opened again, containment matching recovers
                        // both picker positions from this string.
                        bean.setFamilyCity(gangedSortBean.getName() + rightBean1.getName());
                        bean.setCityCode(rightBean1.getCode());
                        callBack.onSelectAddress(bean);
                    }
                }
                dismiss();
            }
        });
        //选项1(准确来说是城市)改变监听
        addressA.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //把选择的结果放进bean里面,以备点击确定的时候返回
                Log.d("addressPicker", "City NumberPicker oldVal:" + oldVal + "----newVal:" + newVal);
                if (locationA == null) locationA = getLocationA(bean.getmLocationList());
                // Stores the bare entry name so getRightBean matches it directly.
                bean.setFamilyCity(locationA[newVal]);
                String[] locationB = getLocationB(bean.getFamilyCity(), bean.getmLocationList());
                // Clearing, then resizing, then assigning the new array keeps the old labels and
                // the new range from being paired between steps.
                addressB.setDisplayedValues(null);
                addressB.setMaxValue(locationB.length - 1);
                addressB.setDisplayedValues(locationB);
                // Picker B always restarts at its first entry after picker A changes.
                addressB.setValue(0);
            }
        });
        //数据注入
        locationA = getLocationA(bean.getmLocationList());
        addressA.setDisplayedValues(locationA);
        addressA.setMaxValue(locationA.length - 1);
        addressA.setMinValue(0);
        // getIndexOf returns the first entry whose name familyCity contains, or 0.
        addressA.setValue(getIndexOf(locationA, bean.getFamilyCity()));

        // Built from the same familyCity as locationB, so both lists share one order and index i
        // means the same child in each.
        List<RightBean> rightBean = getRightBean(bean.getFamilyCity(), bean.getmLocationList());
        String[] locationB = getLocationB(bean.getFamilyCity(), bean.getmLocationList());
        addressB.setDisplayedValues(locationB);
        addressB.setMaxValue(locationB.length - 1);
        addressB.setMinValue(0);
        if (!TextUtils.isEmpty(bean.getFamilyCity())) {
            // Picks the first child whose name is contained in familyCity, e.g. "广东省广州市" contains
            // "广州市"; with no match picker B keeps its default position.
            for (int i = 0; i < rightBean.size(); i++) {
                if (bean.getFamilyCity().contains(rightBean.get(i).getName())) {
                    addressB.setValue(i);
                    break;
                }
            }
        } else {
            addressB.setValue(0);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 查找数组里面被一个数据包含的元素的下标,找不到时返回0
     *
     * @param data  要查找的数组
     * @param value 要查找的数据
     */
    private int getIndexOf(String[] data, String value) {
        // An empty array throws, because no index 0 could be returned.
        if (data.length == 0)
            throw new IndexOutOfBoundsException("locationA is Empty,so the index not get,please check locationA again!!!");
        if (TextUtils.isEmpty(value)) return 0;
        for (int i = 0; i < data.length; i++) {
            // The first match wins, so a name contained in a longer one earlier in the array takes
            // precedence.
            if (value.contains(data[i])) return i;
        }
        return 0;
    }

    /**
     * 回调接口
     */
    interface CallBack {
        /**
         * Receives the dialog's Bean, with familyCity set to the joined names and the city code
         * set to the chosen child's code.
         */
        void onSelectAddress(Bean bean);
    }

    /**
     * Must be set before the user confirms for a selection to be delivered.
     */
    public void setL(CallBack callBack) {
        this.callBack = callBack;
    }
}
