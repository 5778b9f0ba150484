/*
 * Lets one list item type choose its layout, claim items and bind them.
 */
package com.telletro.showvideo.baseadapter.base;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);



}
