/*
 * Wraps the views of the profile settings layout, whose root is a NestedScrollView, in fourteen
 * typed fields. inflate builds the tree from R.layout.profile_settings_fragment and calls bind
 * with its root. bind looks up each required view by id in a fixed order and throws a
 * NullPointerException naming the first id not found. When every lookup succeeds, bind casts the
 * root and hands it, with the fourteen views, to the private constructor. Each field therefore
 * points into the same tree that getRoot returns.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ProfileSettingsFragmentBinding implements ViewBinding {
  /**
   * The scroll container the tree starts from; bind casts the passed view to NestedScrollView, so
   * a different root type fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every public field here, this is set once by the constructor and is non-null, because
   * bind checks each lookup before building the instance.
   */
  @NonNull
  public final ConstraintLayout indexRegionTop;

  @NonNull
  public final ImageView profileSettingsBack;

  @NonNull
  public final Button profileSettingsBtnSave;

  @NonNull
  public final TextView profileSettingsCardCoachBtn;

  @NonNull
  public final ImageView profileSettingsCardCoachIcon;

  @NonNull
  public final TextView profileSettingsCardCoachName;

  @NonNull
  public final CardView profileSettingsCardInputCoach;

  @NonNull
  public final CardView profileSettingsCardInputMantra;

  @NonNull
  public final CardView profileSettingsCardInputName;

  @NonNull
  public final TextView profileSettingsChangePic;

  @NonNull
  public final EditText profileSettingsInputMantra;

  @NonNull
  public final EditText profileSettingsInputName;

  @NonNull
  public final ImageView profileSettingsMore;

  @NonNull
  public final ImageView profileSettingsProfileImage;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   */
  private ProfileSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout indexRegionTop, @NonNull ImageView profileSettingsBack,
      @NonNull Button profileSettingsBtnSave, @NonNull TextView profileSettingsCardCoachBtn,
      @NonNull ImageView profileSettingsCardCoachIcon,
      @NonNull TextView profileSettingsCardCoachName,
      @NonNull CardView profileSettingsCardInputCoach,
      @NonNull CardView profileSettingsCardInputMantra,
      @NonNull CardView profileSettingsCardInputName, @NonNull TextView profileSettingsChangePic,
      @NonNull EditText profileSettingsInputMantra, @NonNull EditText profileSettingsInputName,
      @NonNull ImageView profileSettingsMore, @NonNull ImageView profileSettingsProfileImage) {
    this.rootView = rootView;
    this.indexRegionTop = indexRegionTop;
    this.profileSettingsBack = profileSettingsBack;
    this.profileSettingsBtnSave = profileSettingsBtnSave;
    this.profileSettingsCardCoachBtn = profileSettingsCardCoachBtn;
    this.profileSettingsCardCoachIcon = profileSettingsCardCoachIcon;
    this.profileSettingsCardCoachName = profileSettingsCardCoachName;
    this.profileSettingsCardInputCoach = profileSettingsCardInputCoach;
    this.profileSettingsCardInputMantra = profileSettingsCardInputMantra;
    this.profileSettingsCardInputName = profileSettingsCardInputName;
    this.profileSettingsChangePic = profileSettingsChangePic;
    this.profileSettingsInputMantra = profileSettingsInputMantra;
    this.profileSettingsInputName = profileSettingsInputName;
    this.profileSettingsMore = profileSettingsMore;
    this.profileSettingsProfileImage = profileSettingsProfileImage;
  }

  /**
   * Narrows the View type declared by ViewBinding to NestedScrollView, giving callers scroll
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root's layout parameters from the file are
   * not applied here.
   */
  @NonNull
  public static ProfileSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because LayoutInflater.inflate returns the parent rather
    // than the new view when it attaches, and bind must receive the new view.
    View root = inflater.inflate(R.layout.profile_settings_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run in this order and stop at the first miss: if both index_region_top and
      // profile_settings_back are absent, only index_region_top is reported.
      id = R.id.index_region_top;
      ConstraintLayout indexRegionTop = rootView.findViewById(id);
      if (indexRegionTop == null) {
        break missingId;
      }

      id = R.id.profile_settings_back;
      ImageView profileSettingsBack = rootView.findViewById(id);
      if (profileSettingsBack == null) {
        break missingId;
      }

      id = R.id.profile_settings_btn_save;
      Button profileSettingsBtnSave = rootView.findViewById(id);
      if (profileSettingsBtnSave == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_coach_btn;
      TextView profileSettingsCardCoachBtn = rootView.findViewById(id);
      if (profileSettingsCardCoachBtn == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_coach_icon;
      ImageView profileSettingsCardCoachIcon = rootView.findViewById(id);
      if (profileSettingsCardCoachIcon == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_coach_name;
      TextView profileSettingsCardCoachName = rootView.findViewById(id);
      if (profileSettingsCardCoachName == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_input_coach;
      CardView profileSettingsCardInputCoach = rootView.findViewById(id);
      if (profileSettingsCardInputCoach == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_input_mantra;
      CardView profileSettingsCardInputMantra = rootView.findViewById(id);
      if (profileSettingsCardInputMantra == null) {
        break missingId;
      }

      id = R.id.profile_settings_card_input_name;
      CardView profileSettingsCardInputName = rootView.findViewById(id);
      if (profileSettingsCardInputName == null) {
        break missingId;
      }

      id = R.id.profile_settings_change_pic;
      TextView profileSettingsChangePic = rootView.findViewById(id);
      if (profileSettingsChangePic == null) {
        break missingId;
      }

      id = R.id.profile_settings_input_mantra;
      // findViewById returns its result as the declared type, so a view with this id that is not
      // an EditText fails with a ClassCastException on this assignment, not with the missing-view
      // exception.
      EditText profileSettingsInputMantra = rootView.findViewById(id);
      if (profileSettingsInputMantra == null) {
        break missingId;
      }

      id = R.id.profile_settings_input_name;
      EditText profileSettingsInputName = rootView.findViewById(id);
      if (profileSettingsInputName == null) {
        break missingId;
      }

      id = R.id.profile_settings_more;
      ImageView profileSettingsMore = rootView.findViewById(id);
      if (profileSettingsMore == null) {
        break missingId;
      }

      id = R.id.profile_settings_profile_image;
      ImageView profileSettingsProfileImage = rootView.findViewById(id);
      if (profileSettingsProfileImage == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast depends on the root element of
      // the layout being a NestedScrollView.
      return new ProfileSettingsFragmentBinding((NestedScrollView) rootView, indexRegionTop,
          profileSettingsBack, profileSettingsBtnSave, profileSettingsCardCoachBtn,
          profileSettingsCardCoachIcon, profileSettingsCardCoachName, profileSettingsCardInputCoach,
          profileSettingsCardInputMantra, profileSettingsCardInputName, profileSettingsChangePic,
          profileSettingsInputMantra, profileSettingsInputName, profileSettingsMore,
          profileSettingsProfileImage);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
