/*
 * Gives typed references to the six views of the auth_forgot_password_fragment layout: back link,
 * email card and input, logo, progress indicator and reset button. Both inflate overloads pass the
 * new tree to bind, which finds each ID in a fixed order. bind builds the binding only when all
 * six are present and otherwise throws with the first missing ID.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class AuthForgotPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This back link is bound as a TextView, so any click handling has to be set through this field.
   */
  @NonNull
  public final TextView authResetBtnBackToLogin;

  @NonNull
  public final CardView authResetCardInputEmail;

  @NonNull
  public final ImageView authResetImageLogo;

  /**
   * The email input is bound as a plain EditText inside the card field above, and the two are
   * checked as separate views.
   */
  @NonNull
  public final EditText authResetInputEmail;

  @NonNull
  public final ProgressBar authResetProgressLoading;

  @NonNull
  public final Button btnAuthReset;

  private AuthForgotPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authResetBtnBackToLogin, @NonNull CardView authResetCardInputEmail,
      @NonNull ImageView authResetImageLogo, @NonNull EditText authResetInputEmail,
      @NonNull ProgressBar authResetProgressLoading, @NonNull Button btnAuthReset) {
    this.rootView = rootView;
    this.authResetBtnBackToLogin = authResetBtnBackToLogin;
    this.authResetCardInputEmail = authResetCardInputEmail;
    this.authResetImageLogo = authResetImageLogo;
    this.authResetInputEmail = authResetInputEmail;
    this.authResetProgressLoading = authResetProgressLoading;
    this.btnAuthReset = btnAuthReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added by addView when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_forgot_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from this block skips the return and leaves id on the lookup that failed.
    missingId: {
      id = R.id.auth_reset_btn_back_to_login;
      TextView authResetBtnBackToLogin = rootView.findViewById(id);
      if (authResetBtnBackToLogin == null) {
        break missingId;
      }

      id = R.id.auth_reset_card_input_email;
      CardView authResetCardInputEmail = rootView.findViewById(id);
      if (authResetCardInputEmail == null) {
        break missingId;
      }

      id = R.id.auth_reset_image_logo;
      ImageView authResetImageLogo = rootView.findViewById(id);
      if (authResetImageLogo == null) {
        break missingId;
      }

      id = R.id.auth_reset_input_email;
      EditText authResetInputEmail = rootView.findViewById(id);
      if (authResetInputEmail == null) {
        break missingId;
      }

      id = R.id.auth_reset_progress_loading;
      ProgressBar authResetProgressLoading = rootView.findViewById(id);
      if (authResetProgressLoading == null) {
        break missingId;
      }

      // The reset button is checked last. If both it and the logo were absent, only the logo's ID
      // would be reported.
      id = R.id.btn_auth_reset;
      Button btnAuthReset = rootView.findViewById(id);
      if (btnAuthReset == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups succeeded.
      return new AuthForgotPasswordFragmentBinding((ConstraintLayout) rootView,
          authResetBtnBackToLogin, authResetCardInputEmail, authResetImageLogo,
          authResetInputEmail, authResetProgressLoading, btnAuthReset);
    }
    // The numeric ID is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
