/*
 * Binds a list of roll-call entries to RecyclerView rows, showing each student's arrived or
 * not-arrived state, a makeup badge, a memo and, for marker rows, a group header with a head
 * count. Each bind rebuilds two sublists from the shared list by pushStudentUp value and then sets
 * the row's visibility and click handlers. Taps change the bound DataBean in place and report to
 * host listeners; the status taps also write a flag to the "kai" preferences and refresh the whole
 * list. Every handler first reads the int "age" from the "data" preferences and acts only when it
 * equals 1. The externally set isEditstate decides whether the status and memo views take taps at
 * all.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.RollCallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers must set the popup-open, popup-close, arrived and not-arrived listeners before any row
 * is tapped, because the handlers call them directly.
 */
public class RollCallAdapter extends RecyclerView.Adapter<RollCallAdapter.Holder> {
    private OnClickLisener onClickLisener;
    private OnClickLiseners onClickLiseners;
    private OnYiDaoClickLiseners onYiDaoClickLiseners;
    private OnWeiDaoClickLiseners onWeiDaoClickLiseners;
    private OnImageViewListener onImageViewListener;
    private Context context;
    /**
     * Held by reference from the constructor, so setMemo and setUpocSigninStatus calls made by the
     * tap handlers change the caller's own entries.
     */
    List<RollCallBean.DataBean> list;
    /**
     * list1 collects entries with pushStudentUp 0 and list2 those with 2; both are rebuilt on
     * every bind and are read only for the header counts.
     */
    private List<RollCallBean.DataBean> list1 = new ArrayList<>();
    private List<RollCallBean.DataBean> list2 = new ArrayList<>();
    private SharedPreferences.Editor editor;
    /**
     * Defaults to false; while false every edit icon is hidden and the status and memo views are
     * made unclickable.
     */
    private boolean isEditstate;
    /**
     * These views belong to whichever memo popup was opened last and are overwritten each time a
     * popup opens.
     */
    private TextView qingjia,lainxi,quxiao;
    private String memo;
    /**
     * Shared by all rows: 1 after the leave memo was picked, 2 after the cannot-be-reached memo, 0
     * otherwise.
     */
    private int memoState = 0;
    private RelativeLayout leaveLayout,contactFailLayout,cancelLayout;

    RollCallAdapter(List<RollCallBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so layout_ attributes on the
        // layout's root are applied.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_qiandao, parent, false));
    }

    @SuppressLint({"SetTextI18n", "CutPasteId"})
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {
        // Clearing first keeps the counts from growing across binds; the full list is rescanned
        // for every row bound.
        list1.clear();
        list2.clear();

        // Entries whose pushStudentUp is neither 0 nor 2 land in neither sublist.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getPushStudentUp() == 0) {
                list1.add(list.get(j));
            } else if (list.get(j).getPushStudentUp() == 2) {
                list2.add(list.get(j));
            }
        }

        final RollCallBean.DataBean dataBean = list.get(i);
        AppLog.d("wwlong", "onBindViewHolder dataBean:" + dataBean.toString());

        // The edit icon appears only in edit state, for a student who is not signed in and has no
        // memo yet.
        if (isEditstate){
            if (!dataBean.isUpocSigninStatus() && TextUtils.isEmpty(dataBean.getMemo())) {
                holder.editBtnImage.setVisibility(View.VISIBLE);
            } else {
                holder.editBtnImage.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.editBtnImage.setVisibility(View.INVISIBLE);
        }

        // relativeLayout3 is shown only for signed-in students, and dao carries the matching
        // arrived or not-arrived label.
        if (!dataBean.isUpocSigninStatus()) {
            holder.relativeLayout3.setVisibility(View.INVISIBLE);
            holder.dao.setText("未到");
        } else {
            holder.relativeLayout3.setVisibility(View.VISIBLE);
            holder.dao.setText("已到");
        }

        // A row whose num equals "助教点名" swaps relat1 for relativeLayout2.
        if ("助教点名".equals(dataBean.getNum())) {
            holder.relat1.setVisibility(View.GONE);
            holder.relativeLayout2.setVisibility(View.VISIBLE);
        } else {
            holder.relat1.setVisibility(View.VISIBLE);
            holder.relativeLayout2.setVisibility(View.GONE);
        }

        holder.name.setText(dataBean.getStudentName());

        // Badge choice: a normal entry shows none; a non-normal makeup entry shows the green
        // "补课学员" badge; a non-normal, non-makeup entry with signing disabled shows the amber
        // "已申请补课" badge; any other entry shows none.
        if (!dataBean.isBIsNormal()) {
            if (dataBean.isBIsMakeup()){
                holder.relativeLayout.setBackgroundResource(R.drawable.qiandao_buke);
                holder.buke.setTextColor(Color.parseColor("#00BA96"));
                holder.buke.setText("补课学员");
                holder.relativeLayout.setVisibility(View.VISIBLE);
            }else {
                holder.relativeLayout.setVisibility(View.INVISIBLE);
                if (!dataBean.isBIsEnableSign()) {
                    holder.relativeLayout.setBackgroundResource(R.drawable.qiandao_bukes);
                    holder.buke.setTextColor(Color.parseColor("#CD9327"));
                    holder.buke.setText("已申请补课");
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.relativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.relativeLayout.setVisibility(View.INVISIBLE);
        }

        // Entries with pushStudentUp 2 never show the badge, whatever the branch above chose.
        if (dataBean.getPushStudentUp() ==2){
            holder.relativeLayout.setVisibility(View.INVISIBLE);
        }

        // Marker rows (oh equal to "呵呵" or "呵呵呵") become headers: the name goes in yikatong and
        // the count is the matching sublist size minus 2. For example, five entries in list1 show
        // "3人", and an empty list1 shows "0人".
        if ("呵呵".equals(dataBean.getOh())) {
            holder.relat1.setVisibility(View.GONE);
            holder.relat2.setVisibility(View.VISIBLE);
            holder.yikatong.setText(dataBean.getStudentName());
            holder.renshu.setText((list1.isEmpty() ? 0 : list1.size() - 2) + "人");
        } else if ("呵呵呵".equals(dataBean.getOh())) {
            holder.relat1.setVisibility(View.GONE);
            holder.relat2.setVisibility(View.VISIBLE);
            holder.yikatong.setText(dataBean.getStudentName());
            holder.renshu.setText((list2.isEmpty() ? 0 : list2.size() - 2) + "人");
        }

        // The memo label shows only when the memo is non-empty.
        if (TextUtils.isEmpty(dataBean.getMemo())) {
            holder.beizhu.setVisibility(View.INVISIBLE);
        } else {
            holder.beizhu.setVisibility(View.VISIBLE);
            holder.beizhu.setText(dataBean.getMemo());
        }
        // Signed-in students never show a memo, even when one is stored.
        if (dataBean.isUpocSigninStatus()){
            holder.beizhu.setVisibility(View.INVISIBLE);
        }
            // Opens the memo choice popup. Picking an option here updates the label and the
            // DataBean but does not rebind the list; only memoState records the choice.
            holder.beizhu.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(View v) {
                    // The same "age" gate guards each tap handler in this adapter; any value other
                    // than 1 makes the tap do nothing.
                    SharedPreferences sp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
                    int age = sp.getInt("age",0);
                    Log.i("TAG",age+"");
                    if (age==1){
                        onClickLisener.setOnClick();

                        final View inflate = View.inflate(context, R.layout.beizhu_popu, null);
                        // A focusable popup spanning the window width, anchored to the bottom of
                        // the window that holds the tapped view.
                        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        qingjia = inflate.findViewById(R.id.qingjia);
                        lainxi = inflate.findViewById(R.id.lainxi);
                        quxiao = inflate.findViewById(R.id.quxiao1);

                        memo = dataBean.getMemo();
                        // memoState is taken from this row's memo before the highlight is chosen.
                        memoState = "请假".equals(memo) ? 1 : ("联系不上".equals(memo) ? 2 : 0);
                        // With memoState 1 the leave label turns green and the other turns dark
                        // grey, 2 does the reverse, and with 0 neither label is recolored.
                        if (memoState==0){
                            if ("请假".equals(memo)){
                                qingjia.setTextColor(Color.parseColor("#00BA96"));
                            }else if ("联系不上".equals(memo)){
                                lainxi.setTextColor(Color.parseColor("#00BA96"));
                            }
                        }else if(memoState == 1){
                            qingjia.setTextColor(Color.parseColor("#00BA96"));
                            lainxi.setTextColor(Color.parseColor("#222222"));
                        }else {
                            lainxi.setTextColor(Color.parseColor("#00BA96"));
                            qingjia.setTextColor(Color.parseColor("#222222"));
                        }

                        // Fires on every dismissal, whether through a choice or cancel, so each
                        // popup-open callback is followed by a close callback.
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                onClickLiseners.setOnClick();
                            }
                        });

                        leaveLayout = inflate.findViewById(R.id.relativek1);
                        contactFailLayout = inflate.findViewById(R.id.relativek2);
                        cancelLayout = inflate.findViewById(R.id.relativek3);

                        leaveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.beizhu.setText("请假");
                                dataBean.setMemo("请假");
                                holder.beizhu.setVisibility(View.VISIBLE);
                                popupWindow.dismiss();
                                // Set after dismiss has already run the close callback, so the
                                // listener sees the previous memoState.
                                memoState = 1;
                            }
                        });

                        contactFailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.beizhu.setText("联系不上");
                                dataBean.setMemo("联系不上");
                                holder.beizhu.setVisibility(View.VISIBLE);
                                popupWindow.dismiss();
                                memoState = 2;
                            }
                        });

                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            });
        // Same popup opened from the edit icon, but a choice here rebinds every row. After the
        // rebind the memo is non-empty, so the check near the top of the bind hides this row's
        // edit icon.
        holder.editBtnImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                SharedPreferences sp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
                int age = sp.getInt("age",0);
                Log.i("TAG",age+"");
                if (age==1){
                    onClickLisener.setOnClick();

                    final View inflate = View.inflate(context, R.layout.beizhu_popu, null);
                    final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            onClickLiseners.setOnClick();
                        }
                    });

                    leaveLayout = inflate.findViewById(R.id.relativek1);
                    contactFailLayout = inflate.findViewById(R.id.relativek2);
                    cancelLayout = inflate.findViewById(R.id.relativek3);
                    qingjia = inflate.findViewById(R.id.qingjia);
                    lainxi = inflate.findViewById(R.id.lainxi);
                    quxiao = inflate.findViewById(R.id.quxiao1);

                    // memo is the adapter field, set here from this row's memo.
                    memo = dataBean.getMemo();
                    if ("请假".equals(memo)){
                        qingjia.setTextColor(Color.parseColor("#00BA96"));
                    }else if ("联系不上".equals(memo)){
                        lainxi.setTextColor(Color.parseColor("#00BA96"));
                    }
                    leaveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.beizhu.setText("请假");
                            dataBean.setMemo("请假");
                            holder.beizhu.setVisibility(View.VISIBLE);
                            popupWindow.dismiss();
                            // The rebind also refreshes the header counts and the badges of every
                            // row.
                            notifyDataSetChanged();
                        }
                    });

                    contactFailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.beizhu.setText("联系不上");
                            dataBean.setMemo("联系不上");
                            holder.beizhu.setVisibility(View.VISIBLE);
                            popupWindow.dismiss();
                            notifyDataSetChanged();
                        }
                    });

                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turns the cancel label green just before the popup closes.
                            quxiao.setTextColor(Color.parseColor("#00BA96"));
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });

        // Tapping the arrived marker reverts the student to not arrived. It writes zt = 2 to "kai"
        // and shows the stored memo again if there is one.
        holder.relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
                int age = sp.getInt("age",0);
                Log.i("TAG",age+"");
                if (age==1){
                    onWeiDaoClickLiseners.setOnClick();
                    SharedPreferences kai = context.getSharedPreferences("kai", Context.MODE_PRIVATE);
                    editor = kai.edit();
                    editor.putInt("zt", 2);
                    editor.apply();
                    // The state changes on the shared DataBean, so it survives the rebind below.
                    dataBean.setUpocSigninStatus(false);
                    holder.dao.setText("未到");
                    holder.relativeLayout1.setVisibility(View.VISIBLE);
                    holder.relativeLayout3.setVisibility(View.INVISIBLE);

                    if (!TextUtils.isEmpty(dataBean.getMemo())) {
                        holder.beizhu.setVisibility(View.VISIBLE);
                        holder.beizhu.setText(dataBean.getMemo());
                    }

                }
                // Runs even when the age check fails, so the list is refreshed on every tap.
                notifyDataSetChanged();
            }
        });

        // Marks the student as arrived, writes the same zt = 2 flag and clears the memo to an
        // empty string, so a later revert shows no memo.
        holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = context.getSharedPreferences("data",Context.MODE_PRIVATE);
                int age = sp.getInt("age",0);
                Log.i("TAG",age+"");
                if (age==1){
                    onYiDaoClickLiseners.setOnClick();
                    SharedPreferences kai = context.getSharedPreferences("kai", Context.MODE_PRIVATE);
                    editor = kai.edit();
                    editor.putInt("zt", 2);
                    editor.apply();
                    dataBean.setUpocSigninStatus(true);
                    holder.relativeLayout3.setVisibility(View.VISIBLE);
                    holder.dao.setText("已到");
                    holder.beizhu.setVisibility(View.INVISIBLE);
                    // An empty memo counts as no memo in the visibility checks above.
                    dataBean.setMemo("");
                }
                notifyDataSetChanged();
            }
        });

        // Clickability is set after the listeners because setOnClickListener makes a view
        // clickable; setting it to false afterwards keeps these views inert outside edit state.
        // The edit icon is not toggled here; it is hidden by visibility instead.
        if (isEditstate) {
            holder.relativeLayout1.setClickable(true);
            holder.relativeLayout3.setClickable(true);
            holder.beizhu.setClickable(true);
        } else {
            holder.relativeLayout1.setClickable(false);
            holder.relativeLayout3.setClickable(false);
            holder.beizhu.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the marker header rows, since they are entries of the same list.
        return list.size();
    }

    /**
     * Looks up each row's views once per inflated row so rebinding does no view searches.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView name, beizhu, buke, dao, yikatong, renshu;
        private View editBtnImage;
        private RelativeLayout relat1, relat2, relativeLayout, relativeLayout1, relativeLayout2, relativeLayout3;

        Holder(View itemView) {
            super(itemView);
            relat1 = itemView.findViewById(R.id.re1);
            relat2 = itemView.findViewById(R.id.re2);
            name = itemView.findViewById(R.id.qiandao_name);
            beizhu = itemView.findViewById(R.id.qiandao_beizhu);
            relativeLayout = itemView.findViewById(R.id.relabuke);
            relativeLayout1 = itemView.findViewById(R.id.reladao);
            relativeLayout3 = itemView.findViewById(R.id.reladao1);
            relativeLayout2 = itemView.findViewById(R.id.rethere);
            buke = itemView.findViewById(R.id.qiandao_buke);
            editBtnImage = itemView.findViewById(R.id.qiandao_bianji);
            dao = itemView.findViewById(R.id.qiandao_dao);
            yikatong = itemView.findViewById(R.id.yikatong);
            renshu = itemView.findViewById(R.id.renshu);
        }
    }

    //弹出备注选择框时的回调
    public interface OnClickLisener {
        /**
         * Called right before the memo popup is shown.
         */
        void setOnClick();
    }

    public void setOnClickLisener(OnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

    //备注选择框关闭时的回调
    public interface OnClickLiseners {
        /**
         * Called whenever a memo popup is dismissed.
         */
        void setOnClick();
    }

    public void setOnClickLiseners(OnClickLiseners onClickLiseners) {
        this.onClickLiseners = onClickLiseners;
    }

    //设置已到是否被点击的情况
    public interface OnYiDaoClickLiseners {
        /**
         * Called when a student is marked arrived, before the DataBean is changed.
         */
        void setOnClick();
    }

    public void setOnYiDaoClickLiseners(OnYiDaoClickLiseners onYiDaoClickLiseners) {
        this.onYiDaoClickLiseners = onYiDaoClickLiseners;
    }

    //设置未到是否被点击的情况
    public interface OnWeiDaoClickLiseners {
        /**
         * Called when a student is reverted to not arrived, before the DataBean is changed.
         */
        void setOnClick();
    }

    public void setOnWeiDaoClickLiseners(OnWeiDaoClickLiseners OnWeiDaoClickLiseners) {
        this.onWeiDaoClickLiseners = OnWeiDaoClickLiseners;
    }

    //设置ImageView对象过去
    public interface OnImageViewListener {
        /**
         * Takes a visibility flag together with the ImageView it applies to.
         */
        void setImage(boolean isShow, ImageView imageView);
    }

    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        this.onImageViewListener = onImageViewListener;
    }


    public boolean isEditstate() {
        return isEditstate;
    }

    /**
     * Only stores the flag; the caller must refresh the list so that icons and clickability follow
     * the new state.
     */
    public void setEditstate(boolean editstate) {
        isEditstate = editstate;
    }
}
