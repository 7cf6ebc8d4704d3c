/*
 * Routes framework AccessibilityNodeProvider calls to overridable methods on NodeProviderCompat.
 * The no-argument constructor creates an ApiNodeProvider that forwards node creation, actions and
 * focus lookup to this object and unwraps NodeInfoCompat.info. The other constructor stores a
 * provider object supplied by the caller instead. The base methods return null or false, so
 * subclasses override them to expose virtual views.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderCompat {
    /**
     * Typed as Object so either constructor's value fits; the no-argument constructor puts an
     * ApiNodeProvider here.
     */
    public final Object provider;

    public static class NodeProviderAdapter extends AccessibilityNodeProvider {
        public final NodeProviderCompat host;

        public NodeProviderAdapter(NodeProviderCompat compat) {
            this.host = compat;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfoCompat node = this.host.createNodeInfo(virtualViewId);
            // A null NodeInfoCompat passes through as null rather than being unwrapped.
            return node != null ? node.info : null;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            // Text search is not forwarded to the host.
            return null;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.host.performAction(virtualViewId, action, arguments);
        }
    }

    public static class ApiNodeProvider extends NodeProviderAdapter {
        public ApiNodeProvider(NodeProviderCompat compat) {
            super(compat);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfoCompat focusNode = this.host.findFocusNode(focus);
            if (focusNode == null) {
                return null;
            }
            return focusNode.info;
        }
    }

    public NodeProviderCompat() {
        // Passing this during construction works because the adapter only stores the reference.
        this.provider = new ApiNodeProvider(this);
    }

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * Override to build the node for a virtual view id; the base returns null for every id.
     */
    public NodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfoCompat findFocusNode(int focus) {
        return null;
    }

    /**
     * Override to handle actions on virtual views; the base reports every action as not performed.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
