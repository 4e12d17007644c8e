/*
 * Runs the account sign-up screen. Tapping the sign-up button first requires the privacy checkbox
 * to be ticked. It then has the view model validate the email, password and confirmation, and
 * shows a toast for the first failure. If all checks pass, it shows a progress bar and observes
 * the LiveData returned by account creation. That observer hides the progress bar, then either
 * navigates to the main loading screen or shows an error toast. A separate link navigates to the
 * sign-in screen. Every view is looked up through requireView(), so these handlers only work while
 * the inflated layout exists.
 */
package ro.lorlazo.lifecoach.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.AuthAnalytics
import ro.lorlazo.lifecoach.auth.data.AuthDataSource
import ro.lorlazo.lifecoach.auth.data.AuthRepository
import ro.lorlazo.lifecoach.core.ui.MainLoadingFragment
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import ro.lorlazo.lifecoach.legal.LegalUtils

class SignUpFragment : Fragment() {


    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but is cleared when the fragment is destroyed.
     */
    private val viewModel: SignUpViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the layout must hold every id looked up below.
        return inflater.inflate(R.layout.sing_up_fragment, container, false)
    }

    /**
     * Listeners are wired here because this runs after onCreateView, so requireView() returns the
     * inflated layout; the listener objects themselves are fields created with the fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AuthAnalytics.logScreen(AuthAnalytics.SCREEN_CREATE_ACCOUNT)
        requireView()
            .findViewById<Button>(R.id.btn_sign_up)
            .setOnClickListener(mSignUpClickListener)

        requireView()
            .findViewById<TextView>(R.id.btn_signIn)
            .setOnClickListener(mSignInClickListener)

        setupPrivacyPolicyText()
    }

    /**
     * INVISIBLE keeps the form's space in the layout while loading, whereas hideLoading uses GONE
     * for the progress bar so it takes no space afterwards.
     */
    private fun showLoading() {
        requireView()
            .findViewById<Group>(R.id.group_sign_up)
            .visibility = View.INVISIBLE
        requireView()
            .findViewById<ProgressBar>(R.id.auth_progressLoading)
            .visibility = View.VISIBLE
    }

    private fun hideLoading() {
        requireView()
            .findViewById<ProgressBar>(R.id.auth_progressLoading)
            .visibility = View.GONE
        requireView()
            .findViewById<Group>(R.id.group_sign_up)
            .visibility = View.VISIBLE
    }

    private val mSignUpClickListener = object : View.OnClickListener{
        override fun onClick(view: View) {
            // log event in analytics
            AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_CREATE_ACCOUNT)
            ViewUtils.hideSoftKeyboard(view)
            // The checkbox gate runs before field validation, so with the box unticked no field
            // error is ever shown.
            val privacyPolicyCheckBox = requireView().findViewById<CheckBox>(R.id.auth_checkAgreeTerms)
            if (!privacyPolicyCheckBox.isChecked) {
                ApplicationClass
                    .INSTANCE
                    .showToastMessageResId(R.string.auth_privacy_policy_not_agreed)
                return
            }

            // Only the first failed check is returned, so each tap shows at most one toast; a
            // valid email with a too-short password reports the length even if the confirmation
            // also differs.
            when (viewModel
                .isDataValid(
                    requireView()
                        .findViewById<EditText>(R.id.input_email)
                        .text.toString(),
                    requireView()
                        .findViewById<EditText>(R.id.input_password)
                        .text.toString(),
                    requireView()
                        .findViewById<EditText>(R.id.input_confirm_password)
                        .text.toString()
                )) {
                SignUpViewModel.SignUpValidator.EMAIL_ERROR ->
                    ApplicationClass
                        .INSTANCE
                        .showToastMessageResId(R.string.auth_sign_up_error_mail_invalid)

                // The minimum length is formatted into the message string, so the text always
                // matches the value isDataValid checks.
                SignUpViewModel.SignUpValidator.PASSWORD_TOO_SHORT ->
                    ApplicationClass
                        .INSTANCE
                        .showToastMessage(
                            getString(R.string.auth_sign_up_error_min_pass_length,
                                AuthRepository.PASSWORD_MIN_LENGTH
                            )
                        )

                SignUpViewModel.SignUpValidator.PASSWORD_MISMATCH ->
                    ApplicationClass
                        .INSTANCE
                        .showToastMessageResId(R.string.auth_sign_up_error_pass_mismatch)

                SignUpViewModel.SignUpValidator.OK -> {
                    showLoading()
                    // The fields are read again here, and each successful tap gets a new LiveData
                    // bound to viewLifecycleOwner, so observation ends when the view is destroyed.
                    viewModel.createAccount(
                        requireView().findViewById<EditText>(R.id.input_email).text.toString(),
                        requireView().findViewById<EditText>(R.id.input_password).text.toString()
                    ).observe(viewLifecycleOwner, mSignUpObserver)
                }
            }

        }
    }

    private val mSignInClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_HAVE_ACCOUNT)
            findNavController().navigate(R.id.action_signUpFragment_to_signInFragment)
        }
    }

    private val mSignUpObserver = object : Observer<String> {
        override fun onChanged(value: String?) {
            // Loading is hidden before branching, so the form comes back for every result,
            // including null.
            hideLoading()
            when (value) {
                AuthDataSource.AUTH_MESSAGE_OK -> {
                    // navigate to the main loading screen
                    val bundle = Bundle()
                    bundle.putBoolean(MainLoadingFragment.ARG_KEY_CREATE_ACCOUNT, true)
                    // Passes true under ARG_KEY_CREATE_ACCOUNT so the loading screen can tell a
                    // fresh sign-up from other entries.
                    findNavController().navigate(R.id.action_singUpFragment_to_mainLoadingFragment, bundle)
                }
                AuthDataSource.AUTH_UNKNOWN_ERROR -> {
                    ApplicationClass
                        .INSTANCE
                        .showToastMessageResId(R.string.generic_error)
                }
                else -> {
                    // Any other string is shown verbatim as the error text; a null value shows
                    // nothing.
                    if (value != null) {
                        ApplicationClass.INSTANCE.showToastMessage(value)
                    }
                }
            }
        }
    }

    private fun setupPrivacyPolicyText() {
        // The privacy-policy link setup needs the activity, the agreement TextView and the full
        // sentence text.
        LegalUtils.setupPrivacyPolicyText(
            requireActivity() ,
            requireView()
                .findViewById(R.id.auth_agreeTermsText),
            getString(R.string.read_and_agree_with_privacy_policy))
    }
}
