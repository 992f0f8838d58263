package com.ibm.bpm.fds.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *	Simple implementation of an F-N tree
 *
 * @param <T>
 */
public class ArtifactNode <T> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private T artifact = null;	
	/**
	 * Never null, so getChildrenCount returns 0 for a leaf.
	 */
	private List<ArtifactNode<T>> children = new ArrayList<ArtifactNode<T>>();	
	
	/**
	 * Constructs a node holding the given artifact
	 * @param artifact
	 */
	public ArtifactNode(T artifact){
		this.artifact = artifact;
	}
	
	/**
	 * @return the artifact represented by this node
	 */
	public T getArtifact(){
		return artifact;	
	}
	
	/**
	 * @return get the immediate children nodes of this node
	 */
	public List<ArtifactNode<T>> getChildren(){
		// Returns the live list, so changes made through it alter this node.
		return children;	
	}	
	
	/**
	 * Add a child to the children list of this artifact
	 * The ordering of inclusion is not predetermined and left as-is
	 * @param child
	 */
	public void addChild(ArtifactNode<T> child){
		// Duplicates and null are accepted, and cycles are not prevented.
		children.add(child);	
	}	
	
	/**
	 * Remove the given child from the list of children
	 * @param child
	 */
	public void removeChild(ArtifactNode<T> child){
		// Removes only the first match by equals; ArtifactNode does not override equals, so this
		// is by reference.
		children.remove(child);
	}

	/**
	 * @return the number of immediate children
	 */
	public int getChildrenCount(){
		return children.size();
	}
	
}
