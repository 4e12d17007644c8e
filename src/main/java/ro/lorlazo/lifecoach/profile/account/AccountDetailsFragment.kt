/*
 * Shows the signed-in user's account screen: the email, a password form that can be shown or
 * hidden, and a delete-account action. All click and text listeners are wired once in
 * onViewCreated. The set-password button checks the input with AccountDetailsViewModel.validate
 * and passes the text to AccountDataSource.resetPassword only when that returns null. The delete
 * action opens a confirmation dialog, and only its positive button calls
 * AccountDataSource.deleteAccount. The view model supplies both the email text and the validation
 * message.
 */
package ro.lorlazo.lifecoach.profile.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.account_details_fragment.*
import ro.lorlazo.lifecoach.R
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class AccountDetailsFragment : Fragment(R.layout.account_details_fragment) {

    private val viewModel: AccountDetailsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() {
        account_details_back.setOnClickListener {
            findNavController().navigateUp()
        }
        //change pass listener
        account_details_change_pass.setOnClickListener {
            // The field layout and its button are toggled together, so the layout's visibility
            // alone decides whether both are shown or hidden.
            if (account_details_new_pass_layout.visibility == View.VISIBLE) {
                account_details_new_pass_layout.gone()
                account_details_new_pass_btn.gone()
            } else {
                account_details_new_pass_layout.visible()
                account_details_new_pass_btn.visible()
            }
        }
        //set pass listener
        account_details_new_pass_btn.setOnClickListener {
            val error = viewModel.validate(account_details_new_pass_field.text.toString())
            if (error != null) {
                // The message is shown on the input layout and the click returns early, so a
                // password shorter than the minimum never reaches Firebase.
                account_details_new_pass_layout.error = error
                return@setOnClickListener
            }
            AccountDataSource.resetPassword(account_details_new_pass_field.text.toString()) {}
        }
        account_details_new_pass_field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Any edit clears a validation message left by an earlier tap on the
                    // set-password button.
                    account_details_new_pass_layout.error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        account_details_delete_account.setOnClickListener {
            showDeleteAccountDialog()
        }
        // The email comes from the view model, which falls back to an empty string when there is
        // no signed-in user or no email.
        account_details_email.text = getString(R.string.account_details_email, viewModel.userEmail)
    }

    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.account_details_delete_account_message)
            .setPositiveButton(R.string.account_details_delete_account_btn) { dialog, id ->
                AccountDataSource.deleteAccount {}
            }
            .setNegativeButton(R.string.cancel) { dialog, id ->

            }
            .create()
            .apply {
                show()
                // AlertDialog creates its buttons only once the dialog is shown, so the positive
                // button is recoloured after show().
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            }
    }

}
