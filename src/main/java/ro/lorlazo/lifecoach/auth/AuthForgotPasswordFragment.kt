/*
 * Runs the password-reset screen. It reads an email address, checks its format through the view
 * model and asks the repository to send a reset link. Tapping reset copies the input into the view
 * model, swaps the button for a progress indicator and observes the returned LiveData. The
 * observer restores the button. On AUTH_MESSAGE_OK it shows a success toast and navigates up;
 * otherwise it shows the returned text. The back button hides the keyboard and navigates up
 * without sending anything.
 */
package ro.lorlazo.lifecoach.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.auth_forgot_password_fragment.*
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.AuthAnalytics
import ro.lorlazo.lifecoach.auth.data.AuthDataSource
import ro.lorlazo.lifecoach.core.utils.ViewUtils

class AuthForgotPasswordFragment : Fragment() {

    private val viewModel: AuthForgotPasswordViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.auth_forgot_password_fragment, container, false)
    }

    /**
     * Listeners are wired here, after onCreateView has inflated the layout, because the synthetic
     * view references in setupUI resolve against that layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AuthAnalytics.logScreen(AuthAnalytics.SCREEN_RESET_PASSWORD)
        setupUI()
    }

    private fun setupUI() {
        auth_reset_btn_back_to_login.setOnClickListener {
            AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_BACK_TO_LOGIN)
            ViewUtils.hideSoftKeyboard(it)
            findNavController().navigateUp()
        }

        btn_auth_reset.setOnClickListener(mResetClickListener)
    }

    private val mResetClickListener = View.OnClickListener {
        AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_RESET_PASS)
        ViewUtils.hideSoftKeyboard(it)
        // The email is stored on the view model first, so validateData and sendPasswordResetLink
        // both read the same value.
        viewModel.email = auth_reset_input_email.text.toString()
        if (viewModel.validateData()) {
            btn_auth_reset.visibility = View.INVISIBLE
            auth_reset_progress_loading.visibility = View.VISIBLE
            // Each valid click starts a new request and attaches the observer to the new LiveData.
            // The observer is bound to the view lifecycle, so it stops receiving when the view is
            // destroyed.
            viewModel.sendPasswordResetLink().observe(viewLifecycleOwner, mSendEmailObserver)
        } else {
            ApplicationClass.INSTANCE.showToastMessageResId(R.string.auth_reset_email_error)
        }
    }
    
    /**
     * Any value other than AUTH_MESSAGE_OK is treated as error text and shown as a toast as it
     * stands, without mapping it to a string resource.
     */
    private val mSendEmailObserver = Observer<String> {
        auth_reset_progress_loading.visibility = View.GONE
        btn_auth_reset.visibility = View.VISIBLE
        when(it) {
            AuthDataSource.AUTH_MESSAGE_OK -> {
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.auth_reset_send_success)
                findNavController().navigateUp()
            }
            else -> {
                ApplicationClass.INSTANCE.showToastMessage(it)
            }
        }
    }
}
