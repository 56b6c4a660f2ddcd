/*
 * Turns each class item of a list into one adapter_data_item row showing name, class code, date
 * range, time text, address, a pre-registration line and a hot marker. It keeps the very list
 * object it is given, so a caller that changes that list sees the change on the next redraw or
 * after setDataList. Rows are recycled through a ViewHolder stored in each row view's tag.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.ArrayList;
import java.util.List;

public class NoClassDataAdapter extends BaseAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  private LayoutInflater inflater;
  /**
   * The empty list assigned here is always overwritten by the constructor, which stores the
   * caller's list itself.
   */
  private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<GetResShareClassList.GetResShareClassItem>();

  public NoClassDataAdapter(Context context,
                            List<GetResShareClassList.GetResShareClassItem> dataList) {
      this.context = context;
      this.dataList = dataList;
      inflater = LayoutInflater.from(this.context);

  }
  /**
   * Swaps in another list object and redraws. Later changes to the old list no longer reach this
   * adapter.
   */
  public void setDataList(List<GetResShareClassList.GetResShareClassItem> dataList) {
      if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 1374, new Class[]{List.class}, Void.TYPE)) {
          PatchProxy.accessDispatchVoid(new Object[]{dataList}, this, changeQuickRedirect, false, 1374, new Class[]{List.class}, Void.TYPE);
          return;
      }
      this.dataList=dataList;
      notifyDataSetChanged();
  }
  /**
   * Returns the live list held by the adapter, the same object that getView reads.
   */
  public List<GetResShareClassList.GetResShareClassItem> getDataList() {
      return dataList;
  }
  @Override
  public int getCount() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1375, null, Integer.TYPE)) {
          return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1375, null, Integer.TYPE)).intValue();
      }
      return dataList.size();
  }
  @Override
  public Object getItem(int position) {
      if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1376, new Class[]{Integer.TYPE}, Object.class)) {
          return (Object)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1376, new Class[]{Integer.TYPE}, Object.class);
      }
      return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
      // Row ids are just positions, so an item's id changes when items before it are added or
      // removed.
      return position;
  }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, 1377, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, 1377, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder viewHolder = null;
        // A null convertView means a new row: it is inflated, its TextViews are looked up once and
        // stored as the tag. Otherwise the holder is taken back from the tag.
        if (arg1 == null) {

            arg1 = inflater.inflate(R.layout.adapter_data_item, arg2,
                    false);//装载ＩＴＥＭ

            viewHolder = new ViewHolder();
            viewHolder.adapter_class_title = (TextView) arg1
                    .findViewById(R.id.adapter_class_title);
            viewHolder.adapter_class_address = (TextView) arg1
                    .findViewById(R.id.adapter_class_address);
            viewHolder.adapter_class_details = (TextView) arg1
                    .findViewById(R.id.adapter_class_details);
            viewHolder.adapter_class_data = (TextView) arg1
                    .findViewById(R.id.adapter_class_data);
            viewHolder.adapter_class_describe = (TextView) arg1
                    .findViewById(R.id.adapter_class_describe);
            viewHolder.tv_hot = (TextView) arg1.findViewById(R.id.tv_hot);

            // 预报名
            viewHolder.tv_preclass = (TextView) arg1.findViewById(R.id.tv_preclass);

            arg1.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) arg1.getTag();//复用ＩＴＥＭ
        }
        final GetResShareClassList.GetResShareClassItem item = (GetResShareClassList.GetResShareClassItem) getItem(arg0);

        viewHolder.adapter_class_title.setText(item.getClassName());


        viewHolder.adapter_class_details.setText(item.getClassCode());

        // Both dates go through Utils.showTime2 and are joined with a dash into one range text.
        viewHolder.adapter_class_data.setText(Utils.showTime2(item
                .getBeginDate())
                + "-" + Utils.showTime2(item.getEndDate()));
        viewHolder.adapter_class_describe.setText(item.getPrintTime());
        // A null or empty address shows 地址不详 instead.
        viewHolder.adapter_class_address.setText(TextUtils.isEmpty(item.getPrintAddress()) ? "地址不详" : item.getPrintAddress());

        // tv_preclass is made visible on every bind, and VdsAgent is told of the change so its
        // view tracking matches.
        viewHolder.tv_preclass.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) viewHolder.tv_preclass, View.VISIBLE);

        // Only a non-zero queue count adds the 排队 part, because a string built from a number is
        // never empty. For example, counts 3, queue 2 and members 10 give "预报：占名额3,  排队2  报名：10".
        // With queue 0 the text is "预报：占名额3,  报名：10".
        if (!TextUtils.isEmpty("" + item.getPreQueueCount()) && item.getPreQueueCount() != 0) {
            viewHolder.tv_preclass.setText("预报：占名额" + item.getPreStudentCount() + ",  " +
                    "排队" + item.getPreQueueCount() + "  报名：" + item.getMemberCount());
        } else {
            viewHolder.tv_preclass.setText("预报：占名额" + item.getPreStudentCount() + ",  报名：" + item.getMemberCount());
        }


        // Copies the hot flag, member count and normal count into a MyClassForUPOC so that
        // HotStateUtils can set tv_hot from them.
        MyClassForUPOC classForUPOC = new MyClassForUPOC();
        classForUPOC.setHot(item.getHot());
        classForUPOC.setMemberCount(item.getMemberCount());
        classForUPOC.setNormalCount(item.getNormalCount());

        HotStateUtils.setHotState(classForUPOC, viewHolder.tv_hot);

        return arg1;
    }

  /**
   * Holds a row's views so recycled rows skip findViewById. Only the fields looked up in getView
   * are ever filled.
   */
  static class ViewHolder {
      TextView adapter_class_title;
      TextView adapter_class_address;
      TextView adapter_class_details;

      TextView adapter_class_details2;
      TextView adapter_class_details3;
      TextView adapter_class_data;
      TextView adapter_class_describe;
      public TextView tv_hot;

      /**
       * 预报名需求添加的字段
       */
      TextView tv_preclass;
  }

}
