/*
 * Lists group members with a button whose image and the yijinyan label show whether each member
 * has a non-empty expiry date, and a click posts a request that flips that state. requestJinyan
 * and requestJiejin both show a loading dialog and post the class code, the logged-in user's
 * school id and code, and the member's user id and code, tagged with request code 100 or 101 and
 * the member itself. onNetSuccess hides the dialog and, on status 1, updates the member's expiry
 * date locally and redraws the list.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.List;

public class ItemJinyanAdapter<T> extends XdfBaseAdapter<T> {

    /**
     * Class code of the group, sent as classCode in both requests.
     */
    private String mTargetId;

    public ItemJinyanAdapter(Context context, List<T> objects, String targetId) {
        super(context, objects);
        mTargetId = targetId;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_jinyan, null);
            holder = new ViewHolder();
            holder.touxiangIcon = (RoundedImageView) convertView.findViewById(R.id.touxiang_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.jinyanBtn = (ImageView) convertView.findViewById(R.id.jinyan_btn);
            holder.yijinyan = (TextView) convertView.findViewById(R.id.yijinyan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), holder);
        return convertView;
    }

    private void initializeViews(T object, ViewHolder holder) {
        final GroupMenber menber = (GroupMenber) object;

        ImageLoaderUtil.Load(menber.getPortrait(), holder.touxiangIcon, Utils.getDefaultFace(1, menber.getUserId()));
        holder.name.setText(menber.getName());
        // Reset to clickable before the checks because a recycled row may have been disabled for
        // an unbound member.
        holder.jinyanBtn.setClickable(true);
        if (TextUtils.isEmpty(menber.getExpiryDate())) {
            holder.jinyanBtn.setImageResource(R.drawable.jinyan_false);
            holder.yijinyan.setVisibility(View.GONE);
        } else {
            holder.jinyanBtn.setImageResource(R.drawable.jinyan_true);
            holder.yijinyan.setVisibility(View.VISIBLE);
        }
        // The listener rereads expiryDate at click time, so it follows the value onNetSuccess last
        // wrote to this member.
        holder.jinyanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(menber.getExpiryDate())) {
                    requestJinyan(menber);
                } else {
                    requestJiejin(menber);
                }
            }
        });
        // This runs after the expiry-date branch so it overrides that image and label for unbound
        // members; the listener stays attached but the button no longer responds.
        if (menber.getIsBind() == 0) {
            //未绑定
            holder.jinyanBtn.setImageResource(R.drawable.weibangidng);
            holder.yijinyan.setVisibility(View.GONE);
            holder.jinyanBtn.setClickable(false);
        }
    }

    /**
     * 请求禁言
     */
    private void requestJinyan(GroupMenber menber) {
        showLoadingDialog();
        LoginUser loginUser = UserUtil.getLoginUser();
        WebParam param = new WebParam("https://ims.example/imserver/group/addblacklist.do");
        param.put("classCode", mTargetId);
        param.put("schoolId", loginUser.getSchoolId());
        param.put("studentUserId", menber.getUserId());
        param.put("teacherCode", loginUser.getCode());
        param.put("studentCode", menber.getCode());
        // Code 100 lets onNetSuccess recognise this reply, and the member travels as user data so
        // the reply updates this same object.
        requestByPost(100, param, menber);
    }

    /**
     * 请求解禁
     */
    private void requestJiejin(GroupMenber menber) {
        showLoadingDialog();
        LoginUser loginUser = UserUtil.getLoginUser();
        WebParam param = new WebParam("https://ims.example/imserver/group/delblacklist.do");
        param.put("classCode", mTargetId);
        param.put("schoolId", loginUser.getSchoolId());
        param.put("studentUserId", menber.getUserId());
        param.put("teacherCode", loginUser.getCode());
        param.put("studentCode", menber.getCode());
        // Code 101 routes the reply to the branch that clears the member's expiry date.
        requestByPost(101, param, menber);
    }

    protected class ViewHolder {
        private RoundedImageView touxiangIcon;
        private TextView name;
        private ImageView jinyanBtn;
        private TextView yijinyan;
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object user_data) {
        dismissLoadingDialog();
        // Both branches read status from the JSON body; any value other than 1 leaves the member
        // and the list unchanged.
        if (requestCode == 100) {
            //禁言
            GroupMenber menber = (GroupMenber) user_data;
            int status = JSON.parseObject(result).getIntValue("status");
            if (status == 1) {
                // Any non-empty value works here, since the row only tests whether expiryDate is
                // empty; the button then switches to jinyan_true and the next click calls
                // requestJiejin.
                menber.setExpiryDate("已禁言");
                notifyDataSetChanged();
            }
        } else if (requestCode == 101) {
            //解禁
            GroupMenber menber = (GroupMenber) user_data;
            int status = JSON.parseObject(result).getIntValue("status");
            if (status == 1) {
                // Null makes TextUtils.isEmpty true, so the row returns to the jinyan_false image
                // and the next click calls requestJinyan.
                menber.setExpiryDate(null);
                notifyDataSetChanged();
            }
        }
        // The base handler still runs after the local update, for every request code.
        super.onNetSuccess(requestCode, result, user_data);
    }
}
