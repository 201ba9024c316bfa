// A small replacement for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter, written for this project
// from its callers; not the library itself. It keeps the data list, binds each item through convert,
// routes item and child clicks, holds header and footer views, expands and collapses IExpandable items in place,
// and shows a load-more footer that asks its listener for the next page.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;

    /** Footer states. */
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private int mLoadMoreStatus = LOAD_DEFAULT;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its view holder. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) return mData.get(position);
        return null;
    }

    /**
     * Replaces the list (kept as given, not copied); load-more starts again from its default state when
     * a listener is set. A list of a subtype of T is taken too (a MutableList of TreeInfo for MultiItemEntity).
     */
    @SuppressWarnings("unchecked")
    public void setNewData(List<? extends T> data) {
        this.mData = data == null ? new ArrayList<T>() : (List<T>) data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadMoreStatus = LOAD_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---- header ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        boolean had = getHeaderLayoutCount() == 1;
        if (mHeaderLayout == null) mHeaderLayout = newHolderLayout(header.getContext());
        mHeaderLayout.addView(header);
        if (!had) notifyItemInserted(0);
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Puts the view as the (first) header, in place of the one that was there. */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) return addHeaderView(header);
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) return;
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) notifyItemRemoved(0);
    }

    // ---- footer (after the data, before the load-more footer) ----

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Puts the view as the (first) footer, in place of the one that was there. */
    public int setFooterView(View footer) {
        boolean had = getFooterLayoutCount() == 1;
        if (mFooterLayout == null) mFooterLayout = newHolderLayout(footer.getContext());
        if (had) mFooterLayout.removeViewAt(0);
        mFooterLayout.addView(footer, 0);
        if (!had) notifyItemInserted(getHeaderLayoutCount() + mData.size());
        return 0;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) notifyItemRemoved(getHeaderLayoutCount() + mData.size());
    }

    private static LinearLayout newHolderLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_DEFAULT;
        if (recyclerView != null && recyclerView.getAdapter() == null) recyclerView.setAdapter(this);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean before = getLoadMoreViewCount() == 1;
        mLoadMoreEnable = enable;
        boolean after = getLoadMoreViewCount() == 1;
        if (enable) mLoadMoreStatus = LOAD_DEFAULT;
        if (before && !after) notifyItemRemoved(getLoadMoreViewPosition());
        else if (!before && after) notifyItemInserted(getLoadMoreViewPosition());
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /** This page has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        mLoadMoreStatus = LOAD_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Nothing more to load: the footer says so and asks no more. */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) return;
        mLoadMoreStatus = LOAD_END;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** The page failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        mLoadMoreStatus = LOAD_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void bindLoadMore(BaseViewHolder holder) {
        TextView text = (TextView) holder.itemView;
        switch (mLoadMoreStatus) {
            case LOAD_DEFAULT:
                mLoadMoreStatus = LOAD_LOADING;
                text.setText("正在加载...");
                // The listener is not called while the list is binding; it runs right after.
                final RequestLoadMoreListener listener = mRequestLoadMoreListener;
                text.post(() -> {
                    if (mLoadMoreStatus == LOAD_LOADING && mLoadMoreEnable && listener != null) listener.onLoadMoreRequested();
                });
                break;
            case LOAD_LOADING:
                text.setText("正在加载...");
                break;
            case LOAD_FAIL:
                text.setText("加载失败，点击重试");
                break;
            default:
                text.setText("没有更多数据");
                break;
        }
        text.setOnClickListener(mLoadMoreStatus != LOAD_FAIL ? null : v -> {
            mLoadMoreStatus = LOAD_DEFAULT;
            notifyItemChanged(getLoadMoreViewPosition());
        });
    }

    // ---- expand / collapse ----

    /** Shows the sub items of the expandable item at this adapter position below it; returns how many were added. */
    public int expand(int position) {
        int dataPos = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(dataPos);
        if (expandable == null || !hasSubItems(expandable)) return 0;
        int count = 0;
        if (!expandable.isExpanded()) {
            List<T> visible = new ArrayList<>();
            addVisibleSubItems(expandable, visible);
            expandable.setExpanded(true);
            mData.addAll(dataPos + 1, visible);
            count = visible.size();
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /** Removes the shown sub items (and theirs) of the expandable item at this adapter position; returns how many were removed. */
    public int collapse(int position) {
        int dataPos = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(dataPos);
        if (expandable == null || !expandable.isExpanded()) return 0;
        List<T> visible = new ArrayList<>();
        addVisibleSubItems(expandable, visible);
        for (int i = 0; i < visible.size(); i++) mData.remove(dataPos + 1);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, visible.size());
        return visible.size();
    }

    /** Expands every expandable item, and the ones that come into view with them. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expandAllAt(i);
        }
        notifyDataSetChanged();
    }

    private void expandAllAt(int dataPos) {
        IExpandable expandable = getExpandableItem(dataPos);
        if (expandable == null || !hasSubItems(expandable)) return;
        List<T> visible = new ArrayList<>();
        addVisibleSubItems(expandable, visible);
        if (!expandable.isExpanded()) {
            expandable.setExpanded(true);
            mData.addAll(dataPos + 1, visible);
        }
        // From the last shown sub item back, so the positions before it stay where they are.
        for (int i = dataPos + visible.size(); i > dataPos; i--) expandAllAt(i);
    }

    @SuppressWarnings("unchecked")
    private void addVisibleSubItems(IExpandable expandable, List<T> out) {
        List subs = expandable.getSubItems();
        if (subs == null) return;
        for (Object sub : subs) {
            out.add((T) sub);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) addVisibleSubItems((IExpandable) sub, out);
        }
    }

    private boolean hasSubItems(IExpandable expandable) {
        List subs = expandable.getSubItems();
        return subs != null && subs.size() > 0;
    }

    private IExpandable getExpandableItem(int dataPos) {
        T item = getItem(dataPos);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // No empty view is counted. Unlike the library, this stub has no setEmptyView, so an empty
        // list with no header or footer gives zero rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) return HEADER_VIEW;
        int dataPos = position - header;
        if (dataPos < mData.size()) return getDefItemViewType(dataPos);
        if (dataPos == mData.size() && getFooterLayoutCount() == 1) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the RecyclerView is recorded here. The library also sets a span size lookup on a
        // GridLayoutManager, so that header, footer and load-more rows take the full width; in
        // this stub they take one span like any item.
        if (mRecyclerView == null) mRecyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
            if (oldParent != null && oldParent != parent) oldParent.removeView(mHeaderLayout);
            holder = createBaseViewHolder(mHeaderLayout);
        } else if (viewType == FOOTER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mFooterLayout.getParent();
            if (oldParent != null && oldParent != parent) oldParent.removeView(mFooterLayout);
            holder = createBaseViewHolder(mFooterLayout);
        } else if (viewType == LOADING_VIEW) {
            // The load-more row is a plain centred TextView built in code, with fixed text set by
            // bindLoadMore. The library inflates its LoadMoreView layout instead, which has a
            // progress bar with text and separate fail and end views.
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = createBaseViewHolder(footer);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A plain BaseViewHolder is always made and cast to K. The library instead finds the
        // holder class given as K and builds it by reflection, so a BaseViewHolder subclass named
        // as K is never created here.
        return (K) new BaseViewHolder(view);
    }

    /** Item clicks, once a listener is set; a click listener that convert puts on the item view takes its place. */
    private void bindViewClickListener(final BaseViewHolder holder) {
        if (mOnItemClickListener == null || holder.itemClickBound) return;
        holder.itemClickBound = true;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position == RecyclerView.NO_POSITION || mOnItemClickListener == null) return;
            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Item clicks are bound here, on the first bind of each holder, while the library binds
        // them when the holder is created. Long clicks are not handled at all, since this stub has
        // no setOnItemLongClickListener.
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) return;
        if (viewType == LOADING_VIEW) {
            bindLoadMore(holder);
            return;
        }
        bindViewClickListener(holder);
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }
}
