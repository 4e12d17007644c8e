/*
 * Runs the sign-in screen. A user who is already logged in is sent straight to the loading screen;
 * otherwise the email, Google, sign-up and reset buttons are wired. Email sign-in is validated by
 * SignInViewModel, and its LiveData is observed by mSignInObserver. Google sign-in launches the
 * account picker with startActivityForResult, and onActivityResult passes the chosen account to
 * the view model under the same observer. showLoading and hideLoading toggle the form group and
 * the progress indicator.
 */
package ro.lorlazo.lifecoach.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import kotlinx.android.synthetic.main.sign_in_fragment.*
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.AuthAnalytics
import ro.lorlazo.lifecoach.auth.data.AuthDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import timber.log.Timber

class SignInFragment : Fragment() {

    private val viewModel: SignInViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sign_in_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AuthAnalytics.logScreen(AuthAnalytics.SCREEN_LOGIN)
        // A logged-in user never sees the form, so the early return skips attaching any listeners.
        if (UserManager.isUserLoggedIn()) {
            findNavController().navigate(R.id.action_signInFragment_to_mainLoadingFragment)
            return
        }

        btn_login.setOnClickListener(mSignInClickListener)
        btn_create_account.setOnClickListener(mCreateAccountClickListener)
        btn_reset_password.setOnClickListener(mResetPasswordClickListener)
        configureGoogleSignIn()
    }

    private val mSignInClickListener = View.OnClickListener {
        AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_LOGIN)
        ViewUtils.hideSoftKeyboard(it)
        val email = input_email.text.toString()
        val password = input_password.text.toString()
        // Invalid input never starts a request; the user only sees the invalid-credentials toast.
        if (viewModel.validateData(email, password)) {
            showLoading()
            viewModel.signIn(input_email.text.toString(), input_password.text.toString())
                .observe(viewLifecycleOwner, mSignInObserver)
        } else {
            ApplicationClass.INSTANCE.showToastMessageResId(R.string.auth_sign_in_invalid_credentials)
        }
    }

    private val mCreateAccountClickListener = View.OnClickListener {
        AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_LOGIN_CREATE)
        findNavController().navigate(R.id.action_signInFragment_to_singUpFragment)
    }

    private val mResetPasswordClickListener = View.OnClickListener {
        AuthAnalytics.logEvent(AuthAnalytics.EVENT_BTN_LOGIN_RESET_PASS)
        findNavController().navigate(R.id.action_signInFragment_to_authForgotPasswordFragment)
    }

    /**
     * Shared by email and Google sign-in. It always hides loading first. It navigates on success,
     * maps AUTH_UNKNOWN_ERROR to the generic error string and shows any other non-null value as
     * raw text.
     */
    private val mSignInObserver = Observer<String> {
        hideLoading()
        when(it) {
            AuthDataSource.AUTH_MESSAGE_OK -> findNavController().navigate(R.id.action_signInFragment_to_mainLoadingFragment)
            AuthDataSource.AUTH_UNKNOWN_ERROR -> ApplicationClass.INSTANCE.showToastMessageResId(R.string.generic_error)
            else -> it?.let { response -> ApplicationClass.INSTANCE.showToastMessage(response) }
        }
    }

    /**
     * Loading is shown right after the picker is launched, so the form stays hidden until
     * onActivityResult or the observer calls hideLoading.
     */
    private fun configureGoogleSignIn() {
        btn_auth_google.setOnClickListener {
            val signInIntent = viewModel.getGoogleSignInClient().signInIntent
            startActivityForResult(signInIntent, RC_GOOGLE_SING_IN)
            showLoading()
        }
    }

    private fun showLoading() {
        group_sign_in.visibility = View.INVISIBLE
        auth_progress_loading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        auth_progress_loading.visibility = View.GONE
        group_sign_in.visibility = View.VISIBLE
    }

    /**
     * Only results tagged with RC_GOOGLE_SING_IN are handled. getResult throws ApiException when
     * the Google sign-in task did not succeed, and the catch block turns that into a logged error
     * and a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_GOOGLE_SING_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                // A null account is handled like the exception case: loading is hidden and the
                // same failure toast is shown.
                if (account != null) {
                    viewModel.signInWithGoogleAccount(account).observe(viewLifecycleOwner, mSignInObserver)
                } else {
                    Timber.e("Google auth account null")
                    hideLoading()
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.auth_google_failed)
                }
            } catch (e: ApiException) {
                Timber.e("Google auth failed with exception:" + e.localizedMessage)
                hideLoading()
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.auth_google_failed)
            }
        }
    }

    companion object {
        /**
         * Request code that matches the Google picker result in onActivityResult to the launch in
         * configureGoogleSignIn.
         */
        private const val RC_GOOGLE_SING_IN = 1
    }
}
