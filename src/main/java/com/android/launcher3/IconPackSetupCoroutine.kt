/*
 * Prepares and reveals the icon pack panel. A layout listener keeps the panel offset by its own
 * height whenever the launcher is outside overview. A SettingsHolder is built on the IO dispatcher
 * and stored as the launcher's adapter. That adapter then feeds a horizontal RecyclerView, and
 * only after that is the panel made visible.
 */
package com.android.launcher3

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

class IconPackSetupCoroutine(
        val launcher: ProjektLauncher
) {

    suspend fun run() {
        launcher.iconPackView.addOnLayoutChangeListener { v: View, _, top, _, bottom, _, _, _, _ ->
            // Outside overview, push the panel down by its own height
            if (!launcher.isInState(LauncherState.OVERVIEW)) {
                // For top 100 and bottom 400, this sets translationY to 300.
                v.translationY = bottom.toFloat() - top
            }
        }

        launcher.adapter = withContext(Dispatchers.IO) {
            SettingsHolder(launcher, object : SettingsHolder.Callback {
                override fun onRefresh() {
                    ProjektLauncher.hiddenPackages
                    val workspace = launcher.workspace
                    if (launcher.isInState(LauncherState.OVERVIEW)) {
                        workspace.refresh()
                    }
                }
            })
        }

        // This runs after withContext resumes on the caller's dispatcher, so launcher.adapter is
        // already set when the list is bound.
        val recyclerView = launcher.iconPackView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(launcher, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = launcher.adapter

        launcher.iconPackView.visibility = View.VISIBLE
    }
}
