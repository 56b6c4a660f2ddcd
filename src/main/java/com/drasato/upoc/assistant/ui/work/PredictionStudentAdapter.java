/*
 * Binds each GroupMenber to a row showing its code, name, a pre-registration text and an avatar.
 * When the count is 0, a recommend button appears that opens ClassRemindActivity with a copy of
 * the student. For a student with a userId, the avatar is fetched: loadFaceByUid cancels any
 * request still tagged with the same ImageView and shows the default face. It then requests the
 * avatar and loads the returned value into the view on success.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PredictionStudentAdapter extends BaseQuickAdapter<GroupMenber,BaseViewHolder> {


    public PredictionStudentAdapter(@LayoutRes int layoutResId, @Nullable List<GroupMenber> data) {
        super(layoutResId, data);
    }

    public PredictionStudentAdapter(@Nullable List<GroupMenber> data) {
        super(data);
    }

    public PredictionStudentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMenber item) {
        helper.setText(R.id.item_prediction_code,item.getCode());
        helper.setText(R.id.item_prediction_name,item.getName());
        // A count of 0 shows "未预报" and the recommend button; a count of 2 shows "已预报2" and hides
        // the button.
        if(item.getClassCount() == 0){
            helper.setText(R.id.item_prediction_count,"未预报");
            helper.setVisible(R.id.item_prediction_recommend,true);
        }
        else {
            helper.setText(R.id.item_prediction_count,"已预报"+item.getClassCount());
            helper.setVisible(R.id.item_prediction_recommend,false);
        }
        ImageView view = helper.getView(R.id.item_prediction_icon);
        // Without a userId, the default face is loaded through ImageLoaderUtil instead of making a
        // network request.
        if(item.getUserId() != null){
            loadFaceByUid(item.getUserId(),view);
        }
        else {
            // 展示图片
            ImageLoaderUtil.Load(item.getUserId(), view, Utils.getDefaultFace(1, item.getUserId()));
        }
        // The listener is reset on every bind and captures the current item, so a recycled row
        // opens the student it now shows.
        helper.getView(R.id.item_prediction_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only six fields are copied into a new GroupMenber; classCount is not among them.
                // The copy is passed as the Parcelable "data_student_info".
                GroupMenber groupMenber = new GroupMenber();
                groupMenber.setIsBind(item.getIsBind());
                groupMenber.setName(item.getName());
                groupMenber.setUserId(item.getUserId());
                groupMenber.setPortrait(item.getPortrait());
                groupMenber.setSchoolId(item.getSchoolId());
                groupMenber.setCode(item.getCode());
                Intent intent = new Intent(mContext, ClassRemindActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data_student_info", groupMenber);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
            }
        });
    }

    private void loadFaceByUid(String uid, ImageView imageView) {
        // Cancels any request still tagged with this ImageView, so a recycled view does not
        // receive an earlier row's avatar.
        OkHttpUtils.getInstance().cancelTag(imageView);
        //当用户信息没有获取到的时候加载默认头像
        imageView.setImageResource(Utils.getDefaultFace(1, uid));
        WebParam param = new WebParam("http://user.service.example/API_User/avatar?userId=" + uid + "&size=middle");
        HttpRequest2 request = new HttpRequest2(imageView.getContext(), param);
        request.setRequestTag(imageView);
        // The view is both the tag used for cancelling and the transmit object that onSuccess
        // reads back.
        request.setTransmitObject(imageView);
        request.setRequestId(10011);
        request.get(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, final String rt, Object transmitObject) {
                final ImageView imageView = (ImageView) transmitObject;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The response body rt is given to ImageLoaderUtil as the image to load,
                        // with the default face as its fallback.
                        ImageLoaderUtil.Load(rt, imageView, Utils.getDefaultFace(1, uid));
                    }
                });
            }

            @Override
            public void onErr(int requestId, String error, Object transmitObject) {

            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }
        });
    }
}
