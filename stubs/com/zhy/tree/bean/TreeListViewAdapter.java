// A small replacement for com.zhy.tree's TreeListViewAdapter, written for this project from its callers;
// not the library itself. Builds a tree of Nodes from the beans' @TreeNodeId / @TreeNodePid /
// @TreeNodeLabel fields, lists the nodes whose parents are all expanded, and expands or collapses a node
// when its row in the ListView is tapped.
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    /** Icons from the platform: a down arrow for an expanded node, a right-pointing triangle for a collapsed one. */
    private static final int ICON_EXPANDED = android.R.drawable.arrow_down_float;
    /**
     * The library itself draws these two states with drawables of its own (tree_ex and tree_ec),
     * so rows built by this stub show platform icons instead.
     */
    private static final int ICON_COLLAPSED = android.R.drawable.ic_media_play;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListView mTree;
    /** Every node, parents before their children. */
    protected List<Node> mAllNodes;
    /** The nodes shown now. */
    protected List<Node> mNodes;
    private final int defaultExpandLevel;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mContext = context;
        this.mTree = mTree;
        this.mInflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        mAllNodes = buildNodes(datas, defaultExpandLevel, null);
        mNodes = visibleNodes(mAllNodes);
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            expandOrCollapse(position);
            if (onTreeNodeClickListener != null) onTreeNodeClickListener.onClick(mNodes.get(position), position);
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        onTreeNodeClickListener = listener;
    }

    /** Takes new data, keeping the expanded state of the nodes whose ids were there before. */
    public void changeDataOrg(List<T> datas) {
        Set<Integer> expanded = new HashSet<>();
        for (Node n : mAllNodes) {
            if (n.isExpand()) expanded.add(n.getId());
        }
        try {
            mAllNodes = buildNodes(datas, defaultExpandLevel, expanded);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        mNodes = visibleNodes(mAllNodes);
        notifyDataSetChanged();
    }

    private void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            refreshIcons(mAllNodes);
            mNodes = visibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented a step further.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private static <T> List<Node> buildNodes(List<T> datas, int defaultExpandLevel, Set<Integer> expanded)
            throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        Map<Integer, Node> byId = new HashMap<>();
        for (T t : datas) {
            Integer id = null, pId = null;
            String label = null;
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    f.setAccessible(true);
                    id = ((Number) f.get(t)).intValue();
                } else if (f.getAnnotation(TreeNodePid.class) != null) {
                    f.setAccessible(true);
                    pId = ((Number) f.get(t)).intValue();
                } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    f.setAccessible(true);
                    Object v = f.get(t);
                    label = v == null ? null : v.toString();
                }
            }
            // The library's converter throws nothing here: a bean that lacks these fields becomes
            // a node with id and parent id -1. The library also reads the fields with getInt,
            // while this stub takes any Number.
            if (id == null || pId == null) throw new IllegalArgumentException(t.getClass().getName() + " has no @TreeNodeId / @TreeNodePid field");
            Node node = new Node(id, pId, label);
            nodes.add(node);
            byId.put(id, node);
        }
        List<Node> roots = new ArrayList<>();
        for (Node n : nodes) {
            Node parent = n.getpId() != n.getId() ? byId.get(n.getpId()) : null;
            if (parent != null) {
                n.setParent(parent);
                parent.getChildren().add(n);
            } else {
                roots.add(n);
            }
        }
        List<Node> ordered = new ArrayList<>();
        for (Node root : roots) addDepthFirst(root, ordered, new HashSet<Node>());
        for (Node n : ordered) {
            n.setExpand(expanded != null ? expanded.contains(n.getId()) : n.getLevel() < defaultExpandLevel);
        }
        refreshIcons(ordered);
        return ordered;
    }

    private static void addDepthFirst(Node node, List<Node> out, Set<Node> seen) {
        if (!seen.add(node)) return;
        out.add(node);
        for (Node child : node.getChildren()) addDepthFirst(child, out, seen);
    }

    private static void refreshIcons(List<Node> nodes) {
        for (Node n : nodes) n.setIcon(n.isLeaf() ? -1 : n.isExpand() ? ICON_EXPANDED : ICON_COLLAPSED);
    }

    private static List<Node> visibleNodes(List<Node> all) {
        List<Node> visible = new ArrayList<>();
        for (Node n : all) {
            if (n.isRoot() || n.isParentExpand()) visible.add(n);
        }
        return visible;
    }
}
