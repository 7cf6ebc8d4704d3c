/*
 * A navigation action that keeps its arguments in a mutable map and copies them into a Bundle when
 * navigation asks for them.
 */
package com.android.launcher3

import android.os.Bundle
import androidx.navigation.NavDirections
import projekt.launcher.R

/** Opens the integration setup page from any settings page; first_run goes in argumentMap. */
class IntegrationSetupDirections(@Suppress("UNUSED_PARAMETER") marker: ConstructorMarker?) : NavDirections {
    val argumentMap = HashMap<String, Any>()

    override fun getActionId() = R.id.action_global_integrationSetupFragment

    /**
     * Only a Boolean first_run is copied; when it is absent, the Bundle is empty.
     */
    override fun getArguments() = Bundle().apply {
        (argumentMap["first_run"] as Boolean?)?.let { putBoolean("first_run", it) }
    }
}
