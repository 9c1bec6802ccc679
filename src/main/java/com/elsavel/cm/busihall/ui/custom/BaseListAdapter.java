/*
 * Base for list adapters over a List<T> with one item layout. getView gets a recycled or new
 * ViewHolder, lets the subclass fill it in convert, then calls the optional onItemBound hook
 * before returning the holder's root view.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected final int            itemLayoutId;
  protected Context              context;
  protected List<T>              items;
  protected LayoutInflater       inflater;

  public BaseListAdapter(Context context, List<T> list, int itemLayoutId) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    // The list is held, not copied, so changes to it show after notifyDataSetChanged.
    this.items = list;
    this.itemLayoutId = itemLayoutId;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = getHolder(position, convertView, parent);
    convert(holder, getItem(position));
    onItemBound(position, holder, items);
    return holder.getRootView();
  }

  /**
   * 子类实现该方法进行item的数据绑定
   * 
   * @param holder
   *          View缓存
   * @param item
   *          数据对象
   */
  public abstract void convert(ViewHolder holder, T item);

  /**
   * Empty by default; subclasses may override it to adjust a row with its position and the whole
   * list in view.
   */
  public void onItemBound(int position, ViewHolder holder, List<T> items) {
  }

  private ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
    return ViewHolder.obtain(context, convertView, parent, itemLayoutId,
        position);
  }
}
