/*
 * Shows a list of color strings as SelectorView swatches and keeps one of them highlighted. Each
 * holder sends its click to an inner listener that unselects the previous swatch, selects the
 * tapped one and records its position before calling the listener set by setOnItemClickListener.
 * Binding reapplies the selection from selectPosition, so recycled views show the right state.
 */
package com.lib.newbie.sketchpad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ColorViewAdapter extends RecyclerView.Adapter<ColorViewAdapter.ViewHolder> {
	private Context context;
	private List<String> mDatas;
	/**
	 * Index of the highlighted color, set by the constructor and updated on each click.
	 */
	private int selectPosition;
	/**
	 * The swatch that is currently drawn as selected; the next click unselects it.
	 */
	protected SelectorView selectView;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param data
	 */
	public ColorViewAdapter(Context context, List<String> data, int select) {
		this.context = context;
		this.mDatas = data;
		this.selectPosition = select;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public static interface MyItemClickListener {
		void onItemClick(View view, int postion);
	}

	private MyItemClickListener mItemClickListener;

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SelectorView v = new SelectorView(context, null);
		ViewHolder vh = new ViewHolder(v, new MyItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				// This is null until a selected swatch has been bound or clicked.
				if (selectView != null) {
					selectView.setSelect(false);
				}
				SelectorView v = (SelectorView) view;
				v.setSelect(true);
				selectView = v;
				selectPosition = postion;
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(view, postion);
				}
			}
		});
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Each entry must be in a format Color.parseColor accepts, such as "#ff0000"; otherwise it
		// throws IllegalArgumentException.
		holder.mView.setBackgroundColor(Color.parseColor(mDatas.get(position)));
		if (selectPosition == position) {
			holder.mView.setSelect(true);
			selectView = holder.mView;
		} else {
			holder.mView.setSelect(false);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		SelectorView mView;
		private MyItemClickListener mListener;
		private int rectWidth = 40; // dp
		private int rectMargin = 5; // dp

		public ViewHolder(SelectorView v, MyItemClickListener listener) {
			super(v);
			mView = v;
			// 创建Layout 的layoutparams。
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					px2dp(rectWidth),
					px2dp(rectWidth));
			// 需要注意的是，param.setMargins(int l,int t,int r,int b)参数的单位都是px。
			param.setMargins(px2dp(rectMargin),
					px2dp(rectMargin),
					px2dp(rectMargin),
					px2dp(rectMargin));
			// Each swatch is a 40 by 40 dp square with 5 dp margins, converted to pixels; at
			// density 3 that is a 120 px square with 15 px margins.
			mView.setLayoutParams(param);
			mListener = listener;
			mView.setOnClickListener(this);
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			if (mListener != null) {
				mListener.onItemClick(mView, getPosition());
			}
		}

		// 将dp值，单位转换为px值
		private int px2dp(int pxValue) {
			float density = mView.getContext().getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel: 5 at density 1.5 gives
			// 7.5 + 0.5, which becomes 8.
			return (int) (pxValue * density + 0.5f);
		}
	}
}
