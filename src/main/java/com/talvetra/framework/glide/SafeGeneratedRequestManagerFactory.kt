/*
 * Supplies Glide's RequestManagerRetriever with a factory whose build call returns a
 * SafeGlideRequests for every lifecycle, so each manager made through it has that subclass's
 * behaviour.
 */
package com.talvetra.framework.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode

class SafeGeneratedRequestManagerFactory : RequestManagerRetriever.RequestManagerFactory {
    override fun build(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context): RequestManager {
        return SafeGlideRequests(glide, lifecycle, treeNode, context)
    }
}
