/*
 * Wraps a single root ArtifactNode; the tree keeps only that root reference, which stays null
 * until setRoot is called.
 */
package com.ibm.bpm.fds.common.data;

import java.io.Serializable;

public class DependencyTree<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArtifactNode<T> root = null;

    public ArtifactNode<T> getRoot() {
        return root;
    }

    public void setRoot(ArtifactNode<T> root) {
        this.root = root;
    }

    // Ignores the argument and always returns the root
    public ArtifactNode<T> getNode(String runtime) {
        return root;
    }

}
