/*
 * Callback interface with one varargs method that takes any number of untyped objects.
 */
package com.brimevio.hostel.common.interfaces;

/**
 * Description: Item点击监听
 */
public interface OnItemClickListener {
    void onClick(Object... obj);
}
