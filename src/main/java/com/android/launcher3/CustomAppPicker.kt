/*
 * A suspend lambda object that ignores its scope and runs a PackageChooserCoroutine for the given
 * fragment and preference.
 */
package com.android.launcher3

import androidx.preference.ListPreference
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import projekt.launcher.fragments.behaviour.GesturesFragment

/** The coroutine a gesture's "custom app" choice starts: lets the user pick the app to open. */
class CustomAppPicker(
        private val fragment: GesturesFragment,
        private val preference: ListPreference
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PackageChooserCoroutine(fragment, preference).run()
}
