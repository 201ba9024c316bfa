// A small replacement for BaseRecyclerViewAdapterHelper 2.x's IExpandable, written for this project
// from its callers; not the library itself.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter shows below it while it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
