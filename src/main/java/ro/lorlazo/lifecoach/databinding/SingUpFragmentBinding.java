/*
 * Wraps the view tree inflated from R.layout.sing_up_fragment, a ConstraintLayout root with
 * thirteen required children. These include three text inputs inside cards, a terms checkbox and
 * its text, two buttons, a progress bar, a logo and a Group. inflate produces the tree, optionally
 * attaches it, and passes it to bind. bind checks each child ID in turn before building the
 * holder. The first absent ID stops the checks and is reported in a NullPointerException, so a
 * holder is never built from a partial tree.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class SingUpFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as the layout's top-level ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authAgreeTermsText;

  @NonNull
  public final CheckBox authCheckAgreeTerms;

  @NonNull
  public final ProgressBar authProgressLoading;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final CardView cardInputConfirmPassword;

  @NonNull
  public final CardView cardInputEmail;

  @NonNull
  public final CardView cardInputPassword;

  @NonNull
  public final Group groupSignUp;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final EditText inputConfirmPassword;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputPassword;

  /**
   * Private, so a holder exists only through bind, where each argument comes from a successful
   * lookup in the same tree.
   */
  private SingUpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authAgreeTermsText, @NonNull CheckBox authCheckAgreeTerms,
      @NonNull ProgressBar authProgressLoading, @NonNull TextView btnSignIn,
      @NonNull Button btnSignUp, @NonNull CardView cardInputConfirmPassword,
      @NonNull CardView cardInputEmail, @NonNull CardView cardInputPassword,
      @NonNull Group groupSignUp, @NonNull ImageView imageLogo,
      @NonNull EditText inputConfirmPassword, @NonNull EditText inputEmail,
      @NonNull EditText inputPassword) {
    this.rootView = rootView;
    this.authAgreeTermsText = authAgreeTermsText;
    this.authCheckAgreeTerms = authCheckAgreeTerms;
    this.authProgressLoading = authProgressLoading;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.cardInputConfirmPassword = cardInputConfirmPassword;
    this.cardInputEmail = cardInputEmail;
    this.cardInputPassword = cardInputPassword;
    this.groupSignUp = groupSignUp;
    this.imageLogo = imageLogo;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's layout attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root itself. Adding it to the
    // parent afterwards gives the same attached result, but attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.sing_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingUpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id just before its lookup. For example, if btn_sign_up is absent, id
    // is R.id.btn_sign_up at the throw even though btn_signIn, looked up just before, was found.
    missingId: {
      id = R.id.auth_agreeTermsText;
      TextView authAgreeTermsText = rootView.findViewById(id);
      if (authAgreeTermsText == null) {
        break missingId;
      }

      id = R.id.auth_checkAgreeTerms;
      // The generic lookup result is cast to CheckBox on assignment. A view with this ID of
      // another type throws ClassCastException rather than breaking to the missing-ID path.
      CheckBox authCheckAgreeTerms = rootView.findViewById(id);
      if (authCheckAgreeTerms == null) {
        break missingId;
      }

      id = R.id.auth_progressLoading;
      ProgressBar authProgressLoading = rootView.findViewById(id);
      if (authProgressLoading == null) {
        break missingId;
      }

      id = R.id.btn_signIn;
      TextView btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      Button btnSignUp = rootView.findViewById(id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.card_input_confirm_password;
      CardView cardInputConfirmPassword = rootView.findViewById(id);
      if (cardInputConfirmPassword == null) {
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

      id = R.id.group_sign_up;
      Group groupSignUp = rootView.findViewById(id);
      if (groupSignUp == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.input_confirm_password;
      EditText inputConfirmPassword = rootView.findViewById(id);
      if (inputConfirmPassword == null) {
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

      // Only reached after all thirteen non-null checks pass. The root cast throws
      // ClassCastException if the top view is not a ConstraintLayout.
      return new SingUpFragmentBinding((ConstraintLayout) rootView, authAgreeTermsText,
          authCheckAgreeTerms, authProgressLoading, btnSignIn, btnSignUp, cardInputConfirmPassword,
          cardInputEmail, cardInputPassword, groupSignUp, imageLogo, inputConfirmPassword, inputEmail,
          inputPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block. A layout that lacks any listed ID fails on the
    // first bind instead of yielding a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
