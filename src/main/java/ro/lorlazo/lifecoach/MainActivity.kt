/*
 * Single host activity that owns the navigation host, the bottom navigation bar, a floating action
 * button and a loading overlay, and exposes them to other code through a nullable static handle.
 * Notification extras from the launch intent are kept until clearNotificationData resets them.
 * While started, it subscribes to EventBus and registers achievements, showing an
 * AchievementDialog for an Achievement event when none is open; onStop undoes both.
 * handleException turns exception types into toasts, and a UserException also sends the user to
 * the sign-in screen.
 */
package ro.lorlazo.lifecoach

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.achievements.AchievementManager
import ro.lorlazo.lifecoach.achievements.ui.AchievementDialog
import ro.lorlazo.lifecoach.core.data.DbException
import ro.lorlazo.lifecoach.core.data.UnknownException
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.ValidationException
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.shop.ui.PremiumUpgradeDialog

class MainActivity : AppCompatActivity() {
    var notificationItemID: String? = null
    var notificationType: String? = null
    var achievementDialog: AchievementDialog? = null
    private var mPremiumDialog: PremiumUpgradeDialog? = null

    private val mViewModel: MainActivityViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Published before the rest of setup so code reaching MainActivity.INSTANCE during it
        // finds this activity; onDestroy sets it back to null.
        INSTANCE = this

        MobileAds.initialize(this)
        // The button starts hidden; screens reach it through getFabButton to show and configure
        // it.
        getFabButton().hide()

        // Both extras are null when the activity was not opened with them.
        notificationType = intent.getStringExtra("notification_type")
        notificationItemID = intent.getStringExtra("notification_item_id")
    }

    public override fun onStart() {
        super.onStart()
        setBottomNavigation()

        findNavController(R.id.nav_host_fragment)
            .addOnDestinationChangedListener { _, destination, _ ->
                when (destination.id) {
                    // Only these four top-level destinations show the bottom bar; every other
                    // destination hides it.
                    R.id.nav_index_fragment,
                    R.id.nav_index_achievements,
                    R.id.nav_index_routines,
                    R.id.nav_index_about,
                        -> showBottomNavigation()
                    else -> hideBottomNavigation()
                }
            }

        // Paired with the unregister in onStop, so Achievement events reach this activity only
        // while it is started.
        EventBus.getDefault().register(this)
        AchievementManager.getInstance(this).registerAchievements()
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        AchievementManager.getInstance(this).unregisterAchievements()
    }

    public override fun onDestroy() {
        super.onDestroy()
        INSTANCE = null
    }

    @Subscribe
    fun onAchievementEvent(achievement: Achievement) {
        // A dialog already on screen wins: an achievement posted while it shows is not displayed.
        if (achievementDialog == null || (achievementDialog?.isShowing == false)) {
            achievementDialog = AchievementDialog(this, achievement)
            achievementDialog?.show()
        }
    }

    fun showPremiumUpgradeDialog(message: String) {
        // One dialog object is created lazily and reused; create() runs before every show with the
        // new message.
        if (mPremiumDialog == null) {
            mPremiumDialog = PremiumUpgradeDialog(this)
        }
        mPremiumDialog?.create()
        mPremiumDialog?.show(message)
    }

    fun showLoading() {
        val loadingLayout: ConstraintLayout = findViewById(R.id.loading_layout)
        loadingLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        val loadingLayout: ConstraintLayout = findViewById(R.id.loading_layout)
        loadingLayout.visibility = View.GONE
    }

    private fun setBottomNavigation() {
        AppLog.i("Set bottom navigation")
        val navController = findNavController(R.id.nav_host_fragment)
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        bottomNavigationView.setupWithNavController(navController)
    }

    private fun showBottomNavigation() {
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        bottomNav.visibility = View.VISIBLE
    }

    private fun hideBottomNavigation() {
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        bottomNav.visibility = View.GONE
    }

    fun getFabButton(): FloatingActionButton {
        return findViewById(R.id.main_fab)
    }

    fun getBottomNavigation(): BottomNavigationView = findViewById(R.id.bottom_nav_view)

    fun clearNotificationData() {
        notificationItemID = null
        notificationType = null
    }

    /**
     * Example: a DbException with the default argument shows generic_error, while a
     * ValidationException ignores messageResId and shows its own resource.
     */
    fun handleException(exception: Exception, messageResId: Int = R.string.generic_error) {
        when (exception) {
            // validations errors can be shown to the user
            is ValidationException -> {
                ApplicationClass.INSTANCE.showToastMessageResId(exception.messageResId)
            }
            is DbException, is UnknownException -> {
                ApplicationClass.INSTANCE.showToastMessageResId(messageResId)
            }
            is UserException -> {
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.session_expired_error)
                // Single-top keeps a second sign-in screen from being stacked when sign-in is
                // already the top destination.
                val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
                findNavController(R.id.nav_host_fragment).navigate(
                    R.id.signInFragment,
                    null,
                    navOptions
                )
            }
            else -> {
                // Other exceptions show their localized message, falling back to the messageResId
                // text when that message is null.
                ApplicationClass.INSTANCE.showToastMessage(exception.localizedMessage ?: getString(messageResId))
            }
        }
    }

    companion object {
        /**
         * Null before the first onCreate and after onDestroy, so callers must handle its absence.
         */
        var INSTANCE: MainActivity? = null
    }
}
