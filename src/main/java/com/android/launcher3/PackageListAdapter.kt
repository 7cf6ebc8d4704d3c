/*
 * List adapter of single-choice rows, one per activity. Each row shows the activity's label and is
 * checked when its package equals the package saved under prefKey. Labels are loaded once into a
 * map at construction, and the optional sort uses them lowercased, so getView only looks them up.
 */
package com.android.launcher3

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import projekt.launcher.App

/**
 * The apps a gesture can open, one checkable row each; the row of the package stored under
 * prefKey is checked. Labels load in the constructor, so build it off the main thread.
 */
class PackageListAdapter(
        context: Context,
        infos: List<ActivityInfo>,
        prefKey: String,
        sortByLabel: Boolean
) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)
    private val labels = infos.associateWith { it.loadLabel(context.packageManager).toString() }
    private val savedPackage = App.prefs.prefs().getString(prefKey, null)
    /**
     * sortedBy is stable, so equal labels keep their input order; without sorting, the caller's
     * list is used as it is.
     */
    val activityInfos = if (sortByLabel) infos.sortedBy { labels[it]!!.lowercase() } else infos

    override fun getCount() = activityInfos.size

    override fun getItem(position: Int) = activityInfos[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused, and both its text and its check state are set every time, so
        // stale values never remain.
        val view = (convertView ?: inflater.inflate(
                android.R.layout.simple_list_item_single_choice, parent, false)) as CheckedTextView
        val info = activityInfos[position]
        view.text = labels[info]
        // A null saved value matches no row, so nothing is checked; several activities of the
        // saved package are all checked.
        view.isChecked = info.packageName == savedPackage
        return view
    }
}
