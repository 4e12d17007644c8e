/*
 * Helpers for list screens: they inflate an item layout against a parent and add divider lines to
 * a RecyclerView that uses a linear layout.
 */
package ro.lorlazo.swissknife.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun ViewGroup.getLayoutView(@LayoutRes layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

fun RecyclerView.addDividers() {
    val layoutManager = layoutManager
    // Dividers follow the manager's orientation. With any other layout manager, or none set yet,
    // nothing is added.
    if (layoutManager is LinearLayoutManager) {
        addItemDecoration(
            DividerItemDecoration(
                context,
                layoutManager.orientation
            )
        )
    }
}
