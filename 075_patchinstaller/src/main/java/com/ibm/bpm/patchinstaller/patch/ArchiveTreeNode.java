package com.ibm.bpm.patchinstaller.patch;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A node in a tree of archives.
 * 
 *
 */
public class ArchiveTreeNode<T> {

	/**
	 * Never null; isLeaf() relies on an empty list rather than a null one.
	 */
	private List<ArchiveTreeNode<T>> children = new ArrayList<ArchiveTreeNode<T>>();
	
	// By default, every node in the tree is created as root.
	private ArchiveTreeNode<T> parent = null;
	
	private T data = null;

	/**
	 * 
	 * Create a root node.
	 * 
	 * @param data
	 */
	public ArchiveTreeNode(T data) {
		this.data = data;
	}
	
	/**
	 * 
	 * Create a non-root node.
	 * 
	 * @param data
	 * @param parent
	 */
	public ArchiveTreeNode(T data, ArchiveTreeNode<T> parent) {
		this.data = data;
		this.parent = parent;
	}

	/**
	 * Returns the live list, so adding to it directly skips setting the child's parent.
	 */
	public List<ArchiveTreeNode<T>> getChildren() {
		return children;
	}

	public void setParent(ArchiveTreeNode<T> parent) {
		this.parent = parent;
	}
	
	/**
	 * 
	 * Adds the child by creating the new node with the given data and parent as itself.
	 * 
	 * @param data
	 */
	public void addChild(T data) {
		// Built as a root first and then reparented, so the result matches the two-argument
		// constructor.
		ArchiveTreeNode<T> child = new ArchiveTreeNode<T>(data);
		child.setParent(this);
		this.children.add(child);
	}
	
	/**
	 * Does not detach the child from any earlier parent's list, so one node can end up listed
	 * under two parents.
	 */
	public void addChild(ArchiveTreeNode<T> child) {
		child.setParent(this);
		this.children.add(child);
	}

	public T getData() {
		return this.data;
	}

	public void setData(T data) {
		this.data = data;
	}

	/**
	 * 
	 * @return true if this node does not have any parent.
	 */
	public boolean isRoot() {
		if (this.parent == null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 
	 * @return true if this node does not have any child.
	 */
	public boolean isLeaf() {
		if (this.children.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Only clears this node's link; the former parent still lists it as a child.
	 */
	public void removeParent() {
		this.parent = null;
	}
	
}
