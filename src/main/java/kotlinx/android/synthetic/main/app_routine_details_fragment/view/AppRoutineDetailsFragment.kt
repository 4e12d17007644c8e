/*
 * Stands in for the removed Kotlin Android Extensions synthetic accessors of layout
 * app_routine_details_fragment (view form): each name the code uses looks its view up by id.
 */
package kotlinx.android.synthetic.main.app_routine_details_fragment.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.R

/**
 * View.findViewById searches this view and its descendants, so call it on the inflated root of the
 * layout or a view containing it, attached or not.
 */
val View.routine_app_details_action_list: RecyclerView
    get() = findViewById(R.id.routine_app_details_action_list)

/**
 * Each read searches the tree again; nothing is cached.
 */
val View.routine_app_details_actions: TextView
    get() = findViewById(R.id.routine_app_details_actions)

val View.routine_app_details_back: ImageView
    get() = findViewById(R.id.routine_app_details_back)

val View.routine_app_details_btn: Button
    get() = findViewById(R.id.routine_app_details_btn)

/**
 * Typed as the androidx CardView, not a framework class; the layout's element must match or the
 * cast fails.
 */
val View.routine_app_details_card_actions: CardView
    get() = findViewById(R.id.routine_app_details_card_actions)

val View.routine_app_details_description: TextView
    get() = findViewById(R.id.routine_app_details_description)

val View.routine_app_details_frequency: TextView
    get() = findViewById(R.id.routine_app_details_frequency)

/**
 * Returns the ImageView itself; loading an image into it is up to the caller.
 */
val View.routine_app_details_image: ImageView
    get() = findViewById(R.id.routine_app_details_image)

val View.routine_app_details_title: TextView
    get() = findViewById(R.id.routine_app_details_title)
