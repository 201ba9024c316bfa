package com.telmenia.bean;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

/**
 * One department of the tree: its id, its parent's id (0 for a root) and the text shown.
 */
public class FileBean {
	@TreeNodeId
	private int id;
	@TreeNodePid
	private int parentId;
	@TreeNodeLabel
	private String label;

	public FileBean(int id, int parentId, String label) {
		this.id = id;
		this.parentId = parentId;
		this.label = label;
	}
}
