/*
 * Shows and saves the user's profile: setupUi fills the picture, name, mantra and coach card from
 * ProfileSettingsViewModel and wires the controls. A picture chosen through ImageUtils' dialog
 * returns in onActivityResult, is scaled to at most 1000 px on its longer side and waits in
 * mProfileBitmap until Save. Save checks the name and shows the activity's loading state. It then
 * either uploads the picture, reads its download URL and saves the user, or saves with the current
 * URL; success and error results hide loading again. The more menu leads to account details,
 * rainbow edit, or sign out, which clears the whole back stack.
 */
package ro.lorlazo.lifecoach.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import android.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import java.io.FileNotFoundException

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.ProfileSettingsAnalytics
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.core.utils.ImageUtils
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import ro.lorlazo.lifecoach.databinding.ProfileSettingsFragmentBinding
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.loadCircularImageFromBitmap

/**
 * Edits the profile picture, name and mantra, shows the coach, and leads on to account details,
 * rainbow edit and sign out.
 */
class ProfileSettingsFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment, which outlives its view on
     * the back stack, holds no destroyed views.
     */
    private var _binding: ProfileSettingsFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * viewModels() scopes it to this fragment, so it survives configuration changes and is cleared
     * when the fragment is removed.
     */
    private val viewModel: ProfileSettingsViewModel by viewModels()

    /**
     * A picture picked on this screen, uploaded on save; null keeps the current picture.
     */
    private var mProfileBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The home header picture moves into this screen's picture.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProfileSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProfileSettingsAnalytics.logScreen(ProfileSettingsAnalytics.PAGE_SETTINGS)
        setupUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view lifecycle reaches DESTROYED before this runs, so LiveData observers on
        // viewLifecycleOwner are already removed and never read the cleared binding.
        _binding = null
    }

    private fun setupUi() {
        // setupUi runs on each view creation, including returns from screens pushed on top, which
        // rebuild this view.
        val user = viewModel.getUser()

        // The name must match the one the header uses, and be set before the transition starts,
        // for the move transition to pair the two pictures.
        ViewCompat.setTransitionName(binding.profileSettingsProfileImage, PROFILE_IMAGE_SHARED_TRANSITION)
        // A picked, unsaved picture outranks the stored URL; the field lives on the fragment, so
        // it survives a view rebuild.
        val pickedBitmap = mProfileBitmap
        if (pickedBitmap != null) {
            binding.profileSettingsProfileImage.loadCircularImageFromBitmap(pickedBitmap, R.drawable.ic_logo_simple)
        } else {
            ImageUtils.loadCircularImageFromUrl(binding.profileSettingsProfileImage, user.profilePicURL, R.drawable.ic_logo_simple)
        }

        binding.profileSettingsInputName.setText(user.name)
        binding.profileSettingsInputMantra.setText(user.mantra)

        binding.profileSettingsCardCoachName.text = viewModel.getCoachName()
        binding.profileSettingsCardCoachIcon.loadCircularImage(viewModel.getCoachIconUrl(), R.drawable.ic_coach)

        binding.profileSettingsBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // The picture and the change link share one listener, as do the coach card and its button,
        // so each pair behaves the same.
        binding.profileSettingsProfileImage.setOnClickListener(mChangePictureClickListener)
        binding.profileSettingsChangePic.setOnClickListener(mChangePictureClickListener)

        binding.profileSettingsCardInputCoach.setOnClickListener(mCoachClickListener)
        binding.profileSettingsCardCoachBtn.setOnClickListener(mCoachClickListener)

        binding.profileSettingsBtnSave.setOnClickListener(mSaveClickListener)

        binding.profileSettingsMore.setOnClickListener { showMoreMenu(it) }
    }

    /**
     * These listeners are properties set when the fragment is constructed, before setupUi attaches
     * them.
     */
    private val mChangePictureClickListener = View.OnClickListener {
        ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_CHANGE_IMAGE)
        // The picture comes back in onActivityResult: request code 1 camera, 2 gallery.
        ImageUtils.showImagePickerDialog(requireActivity(), this)
    }

    /**
     * The coach can be customized with premium or the custom coach purchase; otherwise the upgrade
     * dialog is offered.
     */
    private val mCoachClickListener = View.OnClickListener {
        if (viewModel.canCustomizeCoach()) {
            findNavController().navigate(R.id.customizeCoachFragment)
        } else {
            MainActivity.INSTANCE?.showPremiumUpgradeDialog(getString(R.string.shop_upgrade_coach_message))
        }
    }

    private val mSaveClickListener = View.OnClickListener {
        ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_BTN_SAVE)
        ViewUtils.hideSoftKeyboard(it)
        // Name and mantra are read untrimmed; only an empty name is refused, so a name of spaces
        // passes and an empty mantra is allowed.
        val name = binding.profileSettingsInputName.text.toString()
        val mantra = binding.profileSettingsInputMantra.text.toString()
        if (name.isEmpty()) {
            ApplicationClass.INSTANCE.showToastMessageResId(R.string.onboarding_name_error)
            return@OnClickListener
        }

        // Loading is shown for both branches; each success or error result below hides it.
        MainActivity.INSTANCE?.showLoading()
        // Copied to a local so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        val bitmap = mProfileBitmap
        if (bitmap != null) {
            uploadPictureAndSave(bitmap, name, mantra)
        } else {
            // No new picture: the current URL is saved again along with the new name and mantra.
            saveUser(viewModel.getUser().profilePicURL, name, mantra)
        }
    }

    /**
     * Uploads the new picture, then saves the user with its download URL. When the URL cannot be
     * read nothing is saved, so the error text never becomes the picture URL.
     */
    private fun uploadPictureAndSave(bitmap: Bitmap, name: String, mantra: String) {
        // Observers use viewLifecycleOwner, so a result arriving after the view is destroyed is
        // dropped and does not hide loading.
        viewModel.uploadProfilePicture(bitmap).observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultInfo.Success -> {
                    viewModel.getProfileDownloadURL().observe(viewLifecycleOwner) { url ->
                        if (url.isNullOrEmpty() || url == FirestoreManager.ERROR_UNKNOWN) {
                            MainActivity.INSTANCE?.hideLoading()
                            ApplicationClass.INSTANCE.showToastMessageResId(R.string.generic_error)
                        } else {
                            // Cleared only once a usable URL exists, so after a failed upload or
                            // URL read the next Save retries the upload.
                            mProfileBitmap = null
                            saveUser(url, name, mantra)
                        }
                    }
                }
                is ResultInfo.Error -> {
                    MainActivity.INSTANCE?.hideLoading()
                    MainActivity.INSTANCE?.handleException(result.exception)
                }
                else -> {
                }
            }
        }
    }

    private fun saveUser(profilePicURL: String, name: String, mantra: String) {
        viewModel.updateUser(profilePicURL, name, mantra).observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultInfo.Success -> {
                    MainActivity.INSTANCE?.hideLoading()
                    // The mantra card reads the mantra from its own LiveData.
                    viewModel.updateMantra()
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.profile_settings_save_success)
                    // Only success leaves the screen; on error the inputs and any picked picture
                    // remain for another try.
                    findNavController().navigateUp()
                }
                is ResultInfo.Error -> {
                    MainActivity.INSTANCE?.hideLoading()
                    MainActivity.INSTANCE?.handleException(result.exception)
                }
                else -> {
                }
            }
        }
    }

    private fun showMoreMenu(anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            // Ids 1 to 3 from the companion identify the items in the click handler; Menu.NONE as
            // order keeps them in the order added.
            menu.add(Menu.NONE, MENU_ACCOUNT_DETAILS, Menu.NONE, R.string.profile_settings_menu_account_details)
            menu.add(Menu.NONE, MENU_UPDATE_RAINBOW, Menu.NONE, R.string.profile_settings_menu_update_rainbow)
            menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, R.string.profile_settings_menu_logout)
            // Returning true marks the click handled; false for unknown ids lets it pass on.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    MENU_ACCOUNT_DETAILS -> {
                        findNavController().navigate(R.id.accountDetailsFragment)
                        true
                    }
                    MENU_UPDATE_RAINBOW -> {
                        ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_UPDATE_RAINBOW)
                        findNavController().navigate(R.id.rainbowEditFragment)
                        true
                    }
                    MENU_LOGOUT -> {
                        logout()
                        true
                    }
                    else -> false
                }
            }
            show()
        }
    }

    /**
     * Signs out and opens sign in with nothing left behind it, so back leaves the app.
     */
    private fun logout() {
        ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_LOGOUT)
        viewModel.logout()
        val navController = findNavController()
        // popUpTo the graph's own id, inclusive, pops every destination in the graph before
        // signInFragment is pushed.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.id, true)
            .build()
        navController.navigate(R.id.signInFragment, null, navOptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImageUtils.REQUEST_CODE_CAMERA -> {
                ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_IMG_CAMERA)
                // The event is logged before resultCode is checked, so cancelled picks are counted
                // too.
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns its picture as a Bitmap in the "data" extra.
                    val cameraBitmap: Any? = data?.extras?.get("data")
                    if (cameraBitmap is Bitmap) {
                        // scaleBitmapImage returns null only for an empty bitmap, which
                        // setPickedPicture then ignores.
                        setPickedPicture(ImageUtils.scaleBitmapImage(cameraBitmap, MAX_IMAGE_SIZE))
                    } else {
                        AppLog.e("Error getting bitmap image")
                    }
                }
            }
            ImageUtils.REQUEST_CODE_GALLERY -> {
                ProfileSettingsAnalytics.logEvent(ProfileSettingsAnalytics.EVENT_IMG_GALLERY)
                if (resultCode == Activity.RESULT_OK) {
                    val imageUri = data?.data
                    if (imageUri != null) {
                        try {
                            // openInputStream can throw FileNotFoundException, caught below, or
                            // return null, which getScaledImage turns into a null bitmap;
                            // getScaledImage also closes the stream.
                            val imageStream = requireContext().contentResolver.openInputStream(imageUri)
                            // With MAX_IMAGE_SIZE 1000, a 4000×3000 image gets ratio 0.25 and
                            // becomes 1000×750; one already within 1000 px is kept as is.
                            setPickedPicture(ImageUtils.getScaledImage(imageStream, MAX_IMAGE_SIZE))
                        } catch (ex: FileNotFoundException) {
                            AppLog.e("Exception getting file:" + ex.message)
                        }
                    } else {
                        AppLog.e("Uri data is null")
                    }
                }
            }
        }
    }

    /**
     * A null bitmap, from a failed decode or scale, leaves any earlier pick in place.
     */
    private fun setPickedPicture(bitmap: Bitmap?) {
        if (bitmap == null) {
            AppLog.e("Decoded image is null")
            return
        }
        mProfileBitmap = bitmap
        // Safe calls: when no view exists the pick is only stored, and setupUi shows it once the
        // view is created.
        _binding?.profileSettingsProfileImage?.loadCircularImageFromBitmap(bitmap, R.drawable.ic_logo_simple)
    }

    companion object {
        /**
         * Same name the home header gives its picture when it opens this screen.
         */
        private const val PROFILE_IMAGE_SHARED_TRANSITION = "index_profile_image_shared_transition"

        /**
         * Limit in pixels for the longer side of a picked picture before upload.
         */
        private const val MAX_IMAGE_SIZE = 1_000.0f

        private const val MENU_ACCOUNT_DETAILS = 1
        private const val MENU_UPDATE_RAINBOW = 2
        private const val MENU_LOGOUT = 3
    }
}
