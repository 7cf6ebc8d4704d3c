/*
 * Publishes the connected accessibility service in a static field, set on connection and cleared
 * on unbind.
 */
package projekt.launcher.utils.services

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/** The service behind the accessibility screen lock; instance is set while the user has it on. */
class ProjektAccessibilityService : AccessibilityService() {
    override fun onServiceConnected() {
        instance = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        instance = null
        return super.onUnbind(intent)
    }

    // It reads no events: it only performs the lock action
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    companion object {
        /**
         * JvmStatic lets Java code read it as a static getter; null means the service is not
         * connected now.
         */
        @JvmStatic
        var instance: ProjektAccessibilityService? = null
    }
}
