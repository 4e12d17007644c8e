/*
 * Stands in for the removed Kotlin Android Extensions synthetic accessors of layout
 * profile_mood_history_fragment: each name the code uses looks its view up by id.
 */
package kotlinx.android.synthetic.main.profile_mood_history_fragment

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.uicustom.mood.MoodPieChart

/**
 * MoodPieChart is an app view class; the id must belong to a MoodPieChart in the layout or the
 * cast fails.
 */
val Activity.chart_mood_pie: MoodPieChart
    get() = findViewById(R.id.chart_mood_pie)

/**
 * requireView() throws IllegalStateException before onCreateView returns and after onDestroyView,
 * so observers feeding these views should be tied to the view lifecycle.
 */
val Fragment.chart_mood_pie: MoodPieChart
    get() = requireView().findViewById(R.id.chart_mood_pie)

/**
 * findViewById gives null for an id absent from the tree, which this non-null type does not allow.
 */
val Activity.mood_chart_count: TextView
    get() = findViewById(R.id.mood_chart_count)

val Fragment.mood_chart_count: TextView
    get() = requireView().findViewById(R.id.mood_chart_count)

val Activity.mood_chart_name: TextView
    get() = findViewById(R.id.mood_chart_name)

val Fragment.mood_chart_name: TextView
    get() = requireView().findViewById(R.id.mood_chart_name)

val Activity.mood_es_container: LinearLayout
    get() = findViewById(R.id.mood_es_container)

val Fragment.mood_es_container: LinearLayout
    get() = requireView().findViewById(R.id.mood_es_container)

/**
 * Typed NestedScrollView; the layout's element must be that class or a subclass.
 */
val Activity.mood_history_content_container: NestedScrollView
    get() = findViewById(R.id.mood_history_content_container)

val Fragment.mood_history_content_container: NestedScrollView
    get() = requireView().findViewById(R.id.mood_history_content_container)

val Activity.mood_history_es_btn: Button
    get() = findViewById(R.id.mood_history_es_btn)

val Fragment.mood_history_es_btn: Button
    get() = requireView().findViewById(R.id.mood_history_es_btn)

/**
 * Returns the list view only; its adapter and layout manager are set by the caller.
 */
val Activity.mood_history_list: RecyclerView
    get() = findViewById(R.id.mood_history_list)

val Fragment.mood_history_list: RecyclerView
    get() = requireView().findViewById(R.id.mood_history_list)

/**
 * Every read repeats the tree search; keep a local when a view is used several times in one
 * method.
 */
val Activity.mood_history_view_back: ImageView
    get() = findViewById(R.id.mood_history_view_back)

val Fragment.mood_history_view_back: ImageView
    get() = requireView().findViewById(R.id.mood_history_view_back)
