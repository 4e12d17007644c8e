/*
 * Stands in for the removed Kotlin Android Extensions synthetic accessors of layout
 * sign_in_fragment: each name the code uses looks its view up by id; auth_progress_loading looks
 * up R.id.auth_progressLoading, the id the layout gives it.
 */
package kotlinx.android.synthetic.main.sign_in_fragment

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import ro.lorlazo.lifecoach.R

/**
 * The Kotlin name differs from the layout id, so renaming either one means changing this getter.
 */
val Activity.auth_progress_loading: ProgressBar
    get() = findViewById(R.id.auth_progressLoading)

/**
 * requireView() throws IllegalStateException when the fragment has no view, so reads must stay
 * between onCreateView and onDestroyView.
 */
val Fragment.auth_progress_loading: ProgressBar
    get() = requireView().findViewById(R.id.auth_progressLoading)

val Activity.btn_auth_google: Button
    get() = findViewById(R.id.btn_auth_google)

val Fragment.btn_auth_google: Button
    get() = requireView().findViewById(R.id.btn_auth_google)

/**
 * A TextView, not a Button; click listeners work on it the same way.
 */
val Activity.btn_create_account: TextView
    get() = findViewById(R.id.btn_create_account)

val Fragment.btn_create_account: TextView
    get() = requireView().findViewById(R.id.btn_create_account)

val Activity.btn_login: Button
    get() = findViewById(R.id.btn_login)

val Fragment.btn_login: Button
    get() = requireView().findViewById(R.id.btn_login)

val Activity.btn_reset_password: TextView
    get() = findViewById(R.id.btn_reset_password)

val Fragment.btn_reset_password: TextView
    get() = requireView().findViewById(R.id.btn_reset_password)

/**
 * ConstraintLayout Group: setting its visibility also sets the visibility of each view it
 * references.
 */
val Activity.group_sign_in: Group
    get() = findViewById(R.id.group_sign_in)

val Fragment.group_sign_in: Group
    get() = requireView().findViewById(R.id.group_sign_in)

/**
 * findViewById gives null for an id absent from the tree, which the non-null property type does
 * not allow.
 */
val Activity.input_email: EditText
    get() = findViewById(R.id.input_email)

val Fragment.input_email: EditText
    get() = requireView().findViewById(R.id.input_email)

/**
 * Each read walks the tree again; nothing is cached between reads.
 */
val Activity.input_password: EditText
    get() = findViewById(R.id.input_password)

val Fragment.input_password: EditText
    get() = requireView().findViewById(R.id.input_password)
