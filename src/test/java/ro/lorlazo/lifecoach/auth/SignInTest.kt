package ro.lorlazo.lifecoach.auth

import android.widget.EditText
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun setUp() = TestEnv.reset()

    @Test
    fun malformedEmailIsRefusedOnTheSignInScreen() {
        val activity = TestEnv.launch()
        assertEquals(R.id.signInFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        activity.findViewById<EditText>(R.id.input_email).setText("not-an-email")
        activity.findViewById<EditText>(R.id.input_password).setText("secret1")
        activity.findViewById<android.view.View>(R.id.btn_login).performClick()
        TestEnv.idle()
        assertEquals(activity.getString(R.string.auth_sign_in_invalid_credentials), TestEnv.lastToast())
    }
}
