/*
 * Stands in for the removed Kotlin Android Extensions synthetic accessors of layout
 * auth_forgot_password_fragment: each name the code uses looks its view up by id.
 */
package kotlinx.android.synthetic.main.auth_forgot_password_fragment

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import ro.lorlazo.lifecoach.R

/**
 * The activity form searches the content view set with setContentView; the fragment form below
 * searches the fragment's own root.
 */
val Activity.auth_reset_btn_back_to_login: TextView
    get() = findViewById(R.id.auth_reset_btn_back_to_login)

/**
 * requireView() throws IllegalStateException outside the span between onCreateView and
 * onDestroyView, for example from a callback arriving after the view is gone.
 */
val Fragment.auth_reset_btn_back_to_login: TextView
    get() = requireView().findViewById(R.id.auth_reset_btn_back_to_login)

val Activity.auth_reset_input_email: EditText
    get() = findViewById(R.id.auth_reset_input_email)

val Fragment.auth_reset_input_email: EditText
    get() = requireView().findViewById(R.id.auth_reset_input_email)

/**
 * findViewById gives null for an id absent from the tree, which the non-null property type does
 * not allow.
 */
val Activity.auth_reset_progress_loading: ProgressBar
    get() = findViewById(R.id.auth_reset_progress_loading)

val Fragment.auth_reset_progress_loading: ProgressBar
    get() = requireView().findViewById(R.id.auth_reset_progress_loading)

val Activity.btn_auth_reset: Button
    get() = findViewById(R.id.btn_auth_reset)

val Fragment.btn_auth_reset: Button
    get() = requireView().findViewById(R.id.btn_auth_reset)
