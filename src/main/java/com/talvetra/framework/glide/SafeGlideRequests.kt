/*
 * Builds a GlideRequests subclass that hands its superclass a DummyTreeNode and keeps the real
 * tree node only through a weak reference, which the recursive pause and resume methods read.
 * During construction it uses reflection to reach RequestManager's private connectivityMonitor. It
 * then replaces the monitor's listener with a SafeConnectivityListener that weakly references this
 * manager and its RequestTracker. Once the tree node is collected, the recursive calls act on this
 * manager alone. Once the manager or tracker is collected, connectivity changes do nothing.
 */
package com.talvetra.framework.glide

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import app.strings.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.ConnectivityMonitor
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.manager.RequestTracker
import com.bumptech.glide.util.Util
import java.lang.ref.WeakReference

@Keep
// SafeGlideRequests：Glide 请求管理器，负责启动加载或停止加载
class SafeGlideRequests(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context)
    : GlideRequests(glide, lifecycle, DummyTreeNode(), context) {

    /**
     * The garbage collector clears this once nothing else holds the tree node, and getTreeNode
     * then returns null.
     */
    private val weakTreeNode: WeakReference<RequestManagerTreeNode?> = WeakReference(treeNode)

    init {
        // 用只持有弱引用的监听替换 connectivityMonitor 原有的 listener
        val connectivityMonitor = CommonUtils.getFieldValue(RequestManager::class.java, this, "connectivityMonitor")

        if (connectivityMonitor != null) {

            val requestTracker = CommonUtils.getFieldValue(RequestManager::class.java, this, "requestTracker") as RequestTracker

            val safeConnectivityListener = SafeConnectivityListener(this, requestTracker)

            // Any reflection failure, such as a monitor class with no listener field, is
            // swallowed, and the monitor keeps its original listener.
            try {
                // getDeclaredField searches only the monitor's runtime class, not its
                // superclasses.
                val monitorClass: Class<*> = connectivityMonitor::class.java
                val declaredField = monitorClass.getDeclaredField("listener")
                declaredField.isAccessible = true
                declaredField.set(connectivityMonitor, safeConnectivityListener)
            } catch (e: Exception) {
            }
        }

        // Logs the monitor's listener after the swap, or null when there is no monitor.
        Log.e("lclc_","${connectivityMonitor?.let { CommonUtils.getFieldValue(null, it, "listener") }}")
    }

    private fun getTreeNode(): RequestManagerTreeNode? {
        return weakTreeNode.get()
    }

    public override fun pauseAllRequestsRecursive() {
        pauseAllRequests()
        getTreeNode()?.descendants?.forEach {
            it.pauseAllRequests()
        }
    }

    public override fun pauseRequestsRecursive() {
        pauseRequests()
        getTreeNode()?.descendants?.forEach {
            it.pauseRequests()
        }
    }

    public override fun resumeRequestsRecursive() {
        // Resume, unlike the two pause methods, first asserts that it is on the main thread.
        Util.assertMainThread()
        resumeRequests()
        getTreeNode()?.descendants?.forEach {
            it.resumeRequests()
        }
    }

    override fun toString(): String {
        return javaClass.name + "@" + Integer.toHexString(hashCode()) + "{treeNode=" + getTreeNode() + "}"
    }

    class SafeConnectivityListener(requestManager: RequestManager, requestTracker: RequestTracker) :  ConnectivityMonitor.ConnectivityListener {

        private val requestManagerRef: WeakReference<RequestManager?>
        private val requestTrackerRef: WeakReference<RequestTracker?>
        override fun onConnectivityChanged(changed: Boolean) {
            // Only a true change restarts requests; false, or a collected manager or tracker,
            // returns without doing any work.
            if (changed) {
                val requestManager = requestManagerRef.get()
                val requestTracker = requestTrackerRef.get()
                if (requestManager == null || requestTracker == null) {
                    return
                }
                synchronized(requestManager) { requestTracker.restartRequests() }
            }
        }

        init {
            requestManagerRef = WeakReference(requestManager)
            requestTrackerRef = WeakReference(requestTracker)
        }
    }
}
