/*
 * Gives typed references to the nine views of the account_details_fragment layout. Two inflate
 * overloads create the tree and pass it to bind, and bind can also wrap a tree that was inflated
 * elsewhere. bind looks up every ID in a fixed order and stops at the first one that is not found.
 * It only calls the private constructor once all nine views exist, so the public final fields are
 * never null and are never reassigned.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.lorlazo.lifecoach.R;

public final class AccountDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountDetailsBack;

  @NonNull
  public final TextView accountDetailsChangePass;

  @NonNull
  public final TextView accountDetailsDeleteAccount;

  @NonNull
  public final TextView accountDetailsEmail;

  @NonNull
  public final Button accountDetailsNewPassBtn;

  /**
   * The field and the layout around it are separate fields and separate lookups. Text is read from
   * the field, while the layout is the view that holds decorations such as error text.
   */
  @NonNull
  public final TextInputEditText accountDetailsNewPassField;

  @NonNull
  public final TextInputLayout accountDetailsNewPassLayout;

  @NonNull
  public final LinearLayout accountDetailsRegionTop;

  @NonNull
  public final TextView accountDetailsTitle;

  private AccountDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountDetailsBack, @NonNull TextView accountDetailsChangePass,
      @NonNull TextView accountDetailsDeleteAccount, @NonNull TextView accountDetailsEmail,
      @NonNull Button accountDetailsNewPassBtn,
      @NonNull TextInputEditText accountDetailsNewPassField,
      @NonNull TextInputLayout accountDetailsNewPassLayout,
      @NonNull LinearLayout accountDetailsRegionTop, @NonNull TextView accountDetailsTitle) {
    this.rootView = rootView;
    this.accountDetailsBack = accountDetailsBack;
    this.accountDetailsChangePass = accountDetailsChangePass;
    this.accountDetailsDeleteAccount = accountDetailsDeleteAccount;
    this.accountDetailsEmail = accountDetailsEmail;
    this.accountDetailsNewPassBtn = accountDetailsNewPassBtn;
    this.accountDetailsNewPassField = accountDetailsNewPassField;
    this.accountDetailsNewPassLayout = accountDetailsNewPassLayout;
    this.accountDetailsRegionTop = accountDetailsRegionTop;
    this.accountDetailsTitle = accountDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches the view. Attaching is done by addView below only when
    // asked, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.account_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the most recent lookup, so a break leaves it on the first missing view for
    // the error below.
    missingId: {
      id = R.id.account_details_back;
      ImageView accountDetailsBack = rootView.findViewById(id);
      if (accountDetailsBack == null) {
        break missingId;
      }

      id = R.id.account_details_change_pass;
      TextView accountDetailsChangePass = rootView.findViewById(id);
      if (accountDetailsChangePass == null) {
        break missingId;
      }

      id = R.id.account_details_delete_account;
      TextView accountDetailsDeleteAccount = rootView.findViewById(id);
      if (accountDetailsDeleteAccount == null) {
        break missingId;
      }

      id = R.id.account_details_email;
      TextView accountDetailsEmail = rootView.findViewById(id);
      if (accountDetailsEmail == null) {
        break missingId;
      }

      id = R.id.account_details_new_pass_btn;
      Button accountDetailsNewPassBtn = rootView.findViewById(id);
      if (accountDetailsNewPassBtn == null) {
        break missingId;
      }

      // Each typed local takes the found view through an unchecked generic cast. A view with a
      // matching ID but a different class fails with ClassCastException here, not with the
      // missing-view error.
      id = R.id.account_details_new_pass_field;
      TextInputEditText accountDetailsNewPassField = rootView.findViewById(id);
      if (accountDetailsNewPassField == null) {
        break missingId;
      }

      id = R.id.account_details_new_pass_layout;
      TextInputLayout accountDetailsNewPassLayout = rootView.findViewById(id);
      if (accountDetailsNewPassLayout == null) {
        break missingId;
      }

      id = R.id.account_details_region_top;
      LinearLayout accountDetailsRegionTop = rootView.findViewById(id);
      if (accountDetailsRegionTop == null) {
        break missingId;
      }

      // The title is checked last. If the email and the title were both absent, only
      // account_details_email would be named.
      id = R.id.account_details_title;
      TextView accountDetailsTitle = rootView.findViewById(id);
      if (accountDetailsTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and the root must be a LinearLayout for this
      // cast to succeed.
      return new AccountDetailsFragmentBinding((LinearLayout) rootView, accountDetailsBack,
          accountDetailsChangePass, accountDetailsDeleteAccount, accountDetailsEmail,
          accountDetailsNewPassBtn, accountDetailsNewPassField, accountDetailsNewPassLayout,
          accountDetailsRegionTop, accountDetailsTitle);
    }
    // The thrown message joins the fixed prefix and the full resource name of the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
