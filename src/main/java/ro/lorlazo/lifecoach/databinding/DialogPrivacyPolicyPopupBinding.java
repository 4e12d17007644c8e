/*
 * Binds the privacy policy popup layout: a LinearLayout root with two buttons and a description
 * text found by ID. Callers either use an inflate overload, which ends in bind, or call bind on a
 * view they already have. bind throws a NullPointerException naming the first missing ID, so every
 * field of a returned instance is non-null.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class DialogPrivacyPolicyPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, unlike the TextView buttons in the feedback dialogs, so the view under this
   * ID must be a Button or a subclass.
   */
  @NonNull
  public final Button dialogPrivacyPopupBtnAgree;

  @NonNull
  public final Button dialogPrivacyPopupBtnDontAgree;

  @NonNull
  public final TextView dialogPrivacyPopupDescription;

  private DialogPrivacyPolicyPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogPrivacyPopupBtnAgree, @NonNull Button dialogPrivacyPopupBtnDontAgree,
      @NonNull TextView dialogPrivacyPopupDescription) {
    this.rootView = rootView;
    this.dialogPrivacyPopupBtnAgree = dialogPrivacyPopupBtnAgree;
    this.dialogPrivacyPopupBtnDontAgree = dialogPrivacyPopupBtnDontAgree;
    this.dialogPrivacyPopupDescription = dialogPrivacyPopupDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the popup's root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_popup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both buttons are missing the error names this one.
      id = R.id.dialog_privacy_popup_btn_agree;
      Button dialogPrivacyPopupBtnAgree = rootView.findViewById(id);
      if (dialogPrivacyPopupBtnAgree == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_popup_btn_dont_agree;
      Button dialogPrivacyPopupBtnDontAgree = rootView.findViewById(id);
      if (dialogPrivacyPopupBtnDontAgree == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_popup_description;
      TextView dialogPrivacyPopupDescription = rootView.findViewById(id);
      if (dialogPrivacyPopupDescription == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, after all three
      // lookups have passed.
      return new DialogPrivacyPolicyPopupBinding((LinearLayout) rootView, dialogPrivacyPopupBtnAgree,
          dialogPrivacyPopupBtnDontAgree, dialogPrivacyPopupDescription);
    }
    // Reached only by a break, while id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
