/*
 * Binds a list of items to an AbsListView through BaseHolder objects, optionally placing one extra
 * holder from getOtherHolder at position 0 ahead of the data. The constructor registers the
 * adapter as the view's click listener and recycler listener. getView reuses a holder from a
 * recycled view's tag or asks the subclass for a new one, feeds it the matching item, and records
 * it in mDisplayedHolders. It stays there until onMovedToScrapHeap removes it and calls its
 * recycle hook.
 */
package com.drasato.upoc.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**

 * ListView的数据适配器
*/

/**
 *         维护了一个ListView的条目的快速加载的逻辑
 *
 */
public abstract class DefaultAdapter<T> extends BaseAdapter implements
		AdapterView.OnItemClickListener, AbsListView.RecyclerListener {
	/**
	 * Holders whose views are currently on screen; every access is synchronized on the list
	 * itself.
	 */
	private List<BaseHolder> mDisplayedHolders = new ArrayList<BaseHolder>();
	protected static final int OTHER_VIEW_TYPE = 0;
	protected static final int ITEM_VIEW_TYPE = 1;
	/** listview展示的数据集合 */
	protected List<T> datas;
	private AbsListView absListView;

	public List<BaseHolder> getDisplayedHolders() {
		synchronized (mDisplayedHolders) {
			// Returns a copy so callers can iterate while getView or the recycler change the
			// original.
			return new ArrayList<BaseHolder>(mDisplayedHolders);
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// List视图中回收了一个Item
		if (view != null) {
			Object tag = view.getTag();
			if (tag instanceof BaseHolder) {
				BaseHolder disPlayedItem = (BaseHolder) tag;
				synchronized (mDisplayedHolders) {
					mDisplayedHolders.remove(disPlayedItem);
				}
				disPlayedItem.recycle();
			}
		}
	}


	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public List<T> getDatas() {
		return datas;
	}

	public DefaultAdapter(List<T> datas, AbsListView absListView) {
		this.absListView = absListView;
		setDatas(datas);

		absListView.setOnItemClickListener(this);

		absListView.setRecyclerListener(this);
	}

	@Override
	public int getCount() {
		if (getOtherHolder() != null) {
			// The extra row counts as one, so 5 items with an other holder give a count of 6.
			return datas.size() + 1;
		} else {
			return datas.size();
		}
	}

	/** 重写了getViewTypeCount方法修改view的类型个数为2种 */
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type by default, so this makes 2, covering OTHER_VIEW_TYPE 0 and
		// ITEM_VIEW_TYPE 1.
		return super.getViewTypeCount() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * item的布局类型
	 */
	public int getItemViewTypeInner(int position){
		// Every position is an item unless a subclass overrides this, so the OTHER_VIEW_TYPE
		// branch in getView is reached only through an override.
		return ITEM_VIEW_TYPE;
	};

	/**
	 * 获取holder的类型 此处可以根据holder类型来添加一些item引用,如添加标题的应用
	 * @param position
	 * @return OTHER_VIEW_TYPE/ITEM_VIEW_TYPE
	 */
	@Override
	public int getItemViewType(int position) {
		return getItemViewTypeInner(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder;


		if (convertView == null || !(convertView.getTag() instanceof BaseHolder)) {
			if (getItemViewType(position) == OTHER_VIEW_TYPE) {
				holder = getOtherHolder();
				holder.setData(null);
			} else {
				holder = getHolder();
			}
		} else {
			holder = (BaseHolder<T>) convertView.getTag();
		}

		if (getItemViewType(position) != OTHER_VIEW_TYPE) {
			if(getOtherHolder() != null){
				// With an other holder at position 0 the data is shifted by one: position 3 shows
				// datas.get(2) and records position 2.
				holder.setData(datas.get(position -1));
				holder.setPosition(position - 1);
			}else{
				holder.setData(datas.get(position));
				holder.setPosition(position);
			}
		}

		synchronized (mDisplayedHolders) {
			if (!mDisplayedHolders.contains(holder)) {
				mDisplayedHolders.add(holder);
			}
		}
		return holder.getContentView();
	}

	/**
	 * 各个可点击的Item的实现，用setOnItemClickListener，直接实现其onItemClick即可。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (absListView != null && absListView instanceof ListView) {
			int headerViewsCount = ((ListView) absListView).getHeaderViewsCount();
			// Header views added to a ListView shift click positions: with 2 headers, a click at
			// position 5 reaches onItemClickInner as 3.
			onItemClickInner(position - headerViewsCount);
		} else {
			onItemClickInner(position);
		}
	}

	protected void onItemClickInner(int position) {

	}

	/**
	 * 获取List第一个Item，即List的header view的holder。
	 */
	public abstract BaseHolder getOtherHolder();


	/**
	 * 获取ListView的item条目类
	 */
	public abstract BaseHolder<T> getHolder();

}
