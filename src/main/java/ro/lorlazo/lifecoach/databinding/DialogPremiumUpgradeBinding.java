/*
 * Binds the premium upgrade dialog layout: a ConstraintLayout root with five required children
 * found by ID and held in public final fields. Both inflate overloads end in bind. The first
 * lookup that returns null leaves the labeled block, and the thrown message names that one ID. The
 * root is cast only after all five children are found.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class DialogPremiumUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so the view under this ID must be an ImageView or a subclass; otherwise
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView dialogPremiumClose;

  @NonNull
  public final TextView dialogPremiumCta;

  @NonNull
  public final TextView dialogPremiumDescription;

  @NonNull
  public final ImageView dialogPremiumIcon;

  @NonNull
  public final TextView dialogPremiumTitle;

  private DialogPremiumUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogPremiumClose, @NonNull TextView dialogPremiumCta,
      @NonNull TextView dialogPremiumDescription, @NonNull ImageView dialogPremiumIcon,
      @NonNull TextView dialogPremiumTitle) {
    this.rootView = rootView;
    this.dialogPremiumClose = dialogPremiumClose;
    this.dialogPremiumCta = dialogPremiumCta;
    this.dialogPremiumDescription = dialogPremiumDescription;
    this.dialogPremiumIcon = dialogPremiumIcon;
    this.dialogPremiumTitle = dialogPremiumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is done separately, so the value
    // passed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.dialog_premium_upgrade, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumUpgradeBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; after a failed lookup it identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.dialog_premium_close;
      ImageView dialogPremiumClose = rootView.findViewById(id);
      if (dialogPremiumClose == null) {
        break missingId;
      }

      id = R.id.dialog_premium_cta;
      TextView dialogPremiumCta = rootView.findViewById(id);
      if (dialogPremiumCta == null) {
        break missingId;
      }

      id = R.id.dialog_premium_description;
      TextView dialogPremiumDescription = rootView.findViewById(id);
      if (dialogPremiumDescription == null) {
        break missingId;
      }

      id = R.id.dialog_premium_icon;
      ImageView dialogPremiumIcon = rootView.findViewById(id);
      if (dialogPremiumIcon == null) {
        break missingId;
      }

      id = R.id.dialog_premium_title;
      TextView dialogPremiumTitle = rootView.findViewById(id);
      if (dialogPremiumTitle == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout fails here even when all
      // five children were found.
      return new DialogPremiumUpgradeBinding((ConstraintLayout) rootView, dialogPremiumClose,
          dialogPremiumCta, dialogPremiumDescription, dialogPremiumIcon, dialogPremiumTitle);
    }
    // Turns the numeric ID into its resource name through the root's resources, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
