package ro.lorlazo.lifecoach.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.viewmodels.MainLoadingViewModel
import ro.lorlazo.lifecoach.notifications.NotificationsManager

class MainLoadingFragment : Fragment(R.layout.fragment_main_loading) {

    /* Prevents navigating to the dashboard more than once */
    private var mIsDashboardOpened = false

    /**
     * Built through the application-wide AndroidViewModelFactory with ApplicationClass.INSTANCE.
     */
    private val viewModel: MainLoadingViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(ApplicationClass.INSTANCE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments or a missing key make isCreateAccount false.
        val isCreateAccount = arguments?.getBoolean(ARG_KEY_CREATE_ACCOUNT, false) ?: false
        subscribeObservers()

        // Observers are already attached at this point, so the routing below reacts to the result.
        viewModel.resolveAccount(isCreateAccount)

        // If MainActivity.INSTANCE is null, the method returns here and the notification worker is
        // not reset.
        NotificationsManager.resetNotificationWorker(MainActivity.INSTANCE ?: return)
    }

    private fun subscribeObservers() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.getDataLD().observe(viewLifecycleOwner) {
            // An error is shown, and the screen stays: sign-in would forward a signed-in user
            // straight back here.
            when(it) {
                is RequestResult.Success -> {
                    // Only a DASHBOARD result opens the dashboard; any other success value navigates
                    // to onboarding.
                    if (it.data == MainLoadingViewModel.DASHBOARD) {
                        navigateToDashboard()
                    } else {
                        findNavController().navigate(R.id.onboardingFragment)
                    }
                }
                is RequestResult.Error -> ApplicationClass.INSTANCE.showToastMessageResId(R.string.generic_error)
                else -> {}
            }
        }
    }

    private fun navigateToDashboard() {
        // The flag outlives the view. A repeated DASHBOARD value, such as the last value
        // redelivered to a new view's observer, is only logged to Crashlytics and does not
        // navigate again.
        if (!mIsDashboardOpened) {
            mIsDashboardOpened = true
            findNavController().navigate(R.id.action_mainLoadingFragment_to_indexFragment)
        } else FirebaseCrashlytics.getInstance().log("Dashboard already opened")
    }

    companion object {
        /**
         * Key for the Boolean argument that onActivityCreated passes to resolveAccount.
         */
        const val ARG_KEY_CREATE_ACCOUNT = "arg.key.life.coach.create.account"
    }
}
