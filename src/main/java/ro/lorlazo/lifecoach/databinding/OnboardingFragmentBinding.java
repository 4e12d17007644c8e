/*
 * Wraps the onboarding_fragment layout in typed references to its views: a name input and its
 * card, logout and next controls, several title and description texts, a top region, a slider and
 * a RainbowView, all inside a ScrollView root. inflate inflates the layout and passes the root to
 * bind. bind checks eleven ids in a fixed order. It returns a binding only when every one is found
 * and otherwise throws NullPointerException naming the first missing id.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowView;

/**
 * The constructor is private and the fields final, so a binding comes only from bind and keeps the
 * views it found.
 */
public final class OnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardInputName;

  @NonNull
  public final EditText inputName;

  /**
   * Typed as TextView rather than Button. Any view with this id that is a TextView or a subclass,
   * Button included, satisfies bind.
   */
  @NonNull
  public final TextView onboardingBtnLogout;

  @NonNull
  public final Button onboardingBtnNext;

  @NonNull
  public final TextView onboardingNameTitle;

  @NonNull
  public final TextView onboardingRainbowCategoryDescription;

  @NonNull
  public final TextView onboardingRainbowCategoryTitle;

  @NonNull
  public final TextView onboardingRainbowTitle;

  /**
   * Unlike the roots of other bindings, this ConstraintLayout is found by id inside the ScrollView
   * rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout onboardingTopRegion;

  @NonNull
  public final SeekBar rainbowOnboardingSlider;

  /**
   * The app's own RainbowView type. A view with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RainbowView viewRainbow;

  /**
   * Stores references unchecked. bind, its only caller, has already rejected every null.
   */
  private OnboardingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardInputName, @NonNull EditText inputName,
      @NonNull TextView onboardingBtnLogout, @NonNull Button onboardingBtnNext,
      @NonNull TextView onboardingNameTitle,
      @NonNull TextView onboardingRainbowCategoryDescription,
      @NonNull TextView onboardingRainbowCategoryTitle, @NonNull TextView onboardingRainbowTitle,
      @NonNull ConstraintLayout onboardingTopRegion, @NonNull SeekBar rainbowOnboardingSlider,
      @NonNull RainbowView viewRainbow) {
    this.rootView = rootView;
    this.cardInputName = cardInputName;
    this.inputName = inputName;
    this.onboardingBtnLogout = onboardingBtnLogout;
    this.onboardingBtnNext = onboardingBtnNext;
    this.onboardingNameTitle = onboardingNameTitle;
    this.onboardingRainbowCategoryDescription = onboardingRainbowCategoryDescription;
    this.onboardingRainbowCategoryTitle = onboardingRainbowCategoryTitle;
    this.onboardingRainbowTitle = onboardingRainbowTitle;
    this.onboardingTopRegion = onboardingTopRegion;
    this.rainbowOnboardingSlider = rainbowOnboardingSlider;
    this.viewRainbow = viewRainbow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the ScrollView root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. attachToParent is handled by addView, which throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from card_input_name to view_rainbow, and the first null ends them. If
    // onboarding_top_region is missing, the first eight succeed, the slider and rainbow lookups
    // are skipped, and the message names onboarding_top_region.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the id that
      // failed.
      id = R.id.card_input_name;
      CardView cardInputName = rootView.findViewById(id);
      if (cardInputName == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.onboarding_btn_logout;
      TextView onboardingBtnLogout = rootView.findViewById(id);
      if (onboardingBtnLogout == null) {
        break missingId;
      }

      id = R.id.onboarding_btn_next;
      Button onboardingBtnNext = rootView.findViewById(id);
      if (onboardingBtnNext == null) {
        break missingId;
      }

      id = R.id.onboarding_name_title;
      TextView onboardingNameTitle = rootView.findViewById(id);
      if (onboardingNameTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_rainbow_category_description;
      TextView onboardingRainbowCategoryDescription = rootView.findViewById(id);
      if (onboardingRainbowCategoryDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_rainbow_category_title;
      TextView onboardingRainbowCategoryTitle = rootView.findViewById(id);
      if (onboardingRainbowCategoryTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_rainbow_title;
      TextView onboardingRainbowTitle = rootView.findViewById(id);
      if (onboardingRainbowTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_top_region;
      ConstraintLayout onboardingTopRegion = rootView.findViewById(id);
      if (onboardingTopRegion == null) {
        break missingId;
      }

      id = R.id.rainbow_onboarding_slider;
      SeekBar rainbowOnboardingSlider = rootView.findViewById(id);
      if (rainbowOnboardingSlider == null) {
        break missingId;
      }

      id = R.id.view_rainbow;
      RainbowView viewRainbow = rootView.findViewById(id);
      if (viewRainbow == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new OnboardingFragmentBinding((ScrollView) rootView, cardInputName, inputName,
          onboardingBtnLogout, onboardingBtnNext, onboardingNameTitle,
          onboardingRainbowCategoryDescription, onboardingRainbowCategoryTitle,
          onboardingRainbowTitle, onboardingTopRegion, rainbowOnboardingSlider, viewRainbow);
    }
    // Turns the int id left by the failing lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
