/*
 * Stands in for the removed Kotlin Android Extensions synthetic accessors of layout
 * account_details_fragment: each name the code uses looks its view up by id.
 */
package kotlinx.android.synthetic.main.account_details_fragment

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ro.lorlazo.lifecoach.R

/**
 * Searches the activity's content view; each read does a fresh lookup, so keep the result in a
 * local when it is used often.
 */
val Activity.account_details_back: ImageView
    get() = findViewById(R.id.account_details_back)

/**
 * requireView() throws IllegalStateException when the fragment has no view, before onCreateView
 * returns or after onDestroyView, so read these only while the view exists.
 */
val Fragment.account_details_back: ImageView
    get() = requireView().findViewById(R.id.account_details_back)

/**
 * An id that is not in the current tree yields null from findViewById, which this non-null
 * property type does not allow.
 */
val Activity.account_details_change_pass: TextView
    get() = findViewById(R.id.account_details_change_pass)

val Fragment.account_details_change_pass: TextView
    get() = requireView().findViewById(R.id.account_details_change_pass)

val Activity.account_details_delete_account: TextView
    get() = findViewById(R.id.account_details_delete_account)

val Fragment.account_details_delete_account: TextView
    get() = requireView().findViewById(R.id.account_details_delete_account)

val Activity.account_details_email: TextView
    get() = findViewById(R.id.account_details_email)

val Fragment.account_details_email: TextView
    get() = requireView().findViewById(R.id.account_details_email)

/**
 * Declared as Button; the layout must give this id a Button or a subclass, or the cast fails.
 */
val Activity.account_details_new_pass_btn: Button
    get() = findViewById(R.id.account_details_new_pass_btn)

val Fragment.account_details_new_pass_btn: Button
    get() = requireView().findViewById(R.id.account_details_new_pass_btn)

/**
 * Typed as TextInputEditText, the inner edit field; error and hint display belong to the
 * TextInputLayout below.
 */
val Activity.account_details_new_pass_field: TextInputEditText
    get() = findViewById(R.id.account_details_new_pass_field)

val Fragment.account_details_new_pass_field: TextInputEditText
    get() = requireView().findViewById(R.id.account_details_new_pass_field)

val Activity.account_details_new_pass_layout: TextInputLayout
    get() = findViewById(R.id.account_details_new_pass_layout)

val Fragment.account_details_new_pass_layout: TextInputLayout
    get() = requireView().findViewById(R.id.account_details_new_pass_layout)
