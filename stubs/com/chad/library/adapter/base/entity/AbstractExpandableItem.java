// A small replacement for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem, written for this
// project from its callers; not the library itself.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** Holds the expanded flag and the sub items; subclasses give the level. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        if (mSubItems == null) mSubItems = new ArrayList<>();
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public void addSubItem(T subItem) {
        getSubItems().add(subItem);
    }
}
