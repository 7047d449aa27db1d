// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.manager;

import com.bumptech.glide.RequestManager;
import java.util.Set;

/** The request managers of the child fragments of a manager's host. */
public interface RequestManagerTreeNode {
    Set<RequestManager> getDescendants();
}
