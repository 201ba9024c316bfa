// A small replacement for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, written for this project
// from its callers; not the library itself.
package com.chad.library.adapter.base.entity;

/** A list item that says which of the adapter's layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
