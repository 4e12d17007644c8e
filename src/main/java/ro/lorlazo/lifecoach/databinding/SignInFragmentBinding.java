/*
 * Wraps the view tree inflated from R.layout.sign_in_fragment, a ConstraintLayout root with
 * thirteen required children. These include email and password inputs inside cards, login buttons,
 * a progress bar, a logo and a constraint Group. inflate builds the tree and passes it to bind,
 * which resolves each child in a fixed order. It returns a holder only if all are found, and
 * otherwise throws a NullPointerException naming the first missing ID. The holder keeps no other
 * state beyond these references.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class SignInFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alternativeLoginRegion;

  @NonNull
  public final ProgressBar authProgressLoading;

  @NonNull
  public final Button btnAuthGoogle;

  @NonNull
  public final TextView btnCreateAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnResetPassword;

  @NonNull
  public final CardView cardInputEmail;

  @NonNull
  public final CardView cardInputPassword;

  /**
   * Group is a ConstraintLayout helper but still a View in the tree, so it is looked up and
   * required like the visible widgets.
   */
  @NonNull
  public final Group groupSignIn;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final TextView labelAlternativeLogin;

  private SignInFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alternativeLoginRegion, @NonNull ProgressBar authProgressLoading,
      @NonNull Button btnAuthGoogle, @NonNull TextView btnCreateAccount, @NonNull Button btnLogin,
      @NonNull TextView btnResetPassword, @NonNull CardView cardInputEmail,
      @NonNull CardView cardInputPassword, @NonNull Group groupSignIn, @NonNull ImageView imageLogo,
      @NonNull EditText inputEmail, @NonNull EditText inputPassword,
      @NonNull TextView labelAlternativeLogin) {
    this.rootView = rootView;
    this.alternativeLoginRegion = alternativeLoginRegion;
    this.authProgressLoading = authProgressLoading;
    this.btnAuthGoogle = btnAuthGoogle;
    this.btnCreateAccount = btnCreateAccount;
    this.btnLogin = btnLogin;
    this.btnResetPassword = btnResetPassword;
    this.cardInputEmail = cardInputEmail;
    this.cardInputPassword = cardInputPassword;
    this.groupSignIn = groupSignIn;
    this.imageLogo = imageLogo;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.labelAlternativeLogin = labelAlternativeLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout root, not the parent, to bind.
    // Attaching is done by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sign_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID and stop at the first miss. For example, if input_email is
    // found but input_password is absent, the exception names input_password, and
    // label_alternative_login is never looked up.
    missingId: {
      id = R.id.alternative_login_region;
      LinearLayout alternativeLoginRegion = rootView.findViewById(id);
      if (alternativeLoginRegion == null) {
        break missingId;
      }

      id = R.id.auth_progressLoading;
      ProgressBar authProgressLoading = rootView.findViewById(id);
      if (authProgressLoading == null) {
        break missingId;
      }

      id = R.id.btn_auth_google;
      Button btnAuthGoogle = rootView.findViewById(id);
      if (btnAuthGoogle == null) {
        break missingId;
      }

      id = R.id.btn_create_account;
      // The generic findViewById result is cast to the variable's type. A view with this ID that
      // is not a TextView therefore throws ClassCastException here instead of taking the
      // missing-ID path.
      TextView btnCreateAccount = rootView.findViewById(id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_reset_password;
      TextView btnResetPassword = rootView.findViewById(id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.card_input_email;
      CardView cardInputEmail = rootView.findViewById(id);
      if (cardInputEmail == null) {
        break missingId;
      }

      id = R.id.card_input_password;
      CardView cardInputPassword = rootView.findViewById(id);
      if (cardInputPassword == null) {
        break missingId;
      }

      id = R.id.group_sign_in;
      Group groupSignIn = rootView.findViewById(id);
      if (groupSignIn == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = rootView.findViewById(id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.label_alternative_login;
      TextView labelAlternativeLogin = rootView.findViewById(id);
      if (labelAlternativeLogin == null) {
        break missingId;
      }

      // All thirteen lookups succeeded, so each field is non-null. The root cast fails with
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new SignInFragmentBinding((ConstraintLayout) rootView, alternativeLoginRegion,
          authProgressLoading, btnAuthGoogle, btnCreateAccount, btnLogin, btnResetPassword,
          cardInputEmail, cardInputPassword, groupSignIn, imageLogo, inputEmail, inputPassword,
          labelAlternativeLogin);
    }
    // The int ID is mapped back to its resource name, so the message shows a readable ID rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
