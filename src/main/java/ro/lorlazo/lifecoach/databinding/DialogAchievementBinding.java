/*
 * Binds the dialog_achievement layout, rooted in a LinearLayout, to three text views and an image
 * view. inflate builds the tree and delegates to bind. bind resolves dialog_ac_btn,
 * dialog_ac_description, dialog_ac_icon and dialog_ac_title in that order and throws for the first
 * one missing.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class DialogAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView. bind fails with ClassCastException if the view with this id is of an
   * incompatible type.
   */
  @NonNull
  public final TextView dialogAcBtn;

  @NonNull
  public final TextView dialogAcDescription;

  @NonNull
  public final ImageView dialogAcIcon;

  @NonNull
  public final TextView dialogAcTitle;

  private DialogAchievementBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogAcBtn,
      @NonNull TextView dialogAcDescription, @NonNull ImageView dialogAcIcon,
      @NonNull TextView dialogAcTitle) {
    this.rootView = rootView;
    this.dialogAcBtn = dialogAcBtn;
    this.dialogAcDescription = dialogAcDescription;
    this.dialogAcIcon = dialogAcIcon;
    this.dialogAcTitle = dialogAcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView attaches it when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAchievementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_ac_btn;
      TextView dialogAcBtn = rootView.findViewById(id);
      if (dialogAcBtn == null) {
        break missingId;
      }

      id = R.id.dialog_ac_description;
      TextView dialogAcDescription = rootView.findViewById(id);
      if (dialogAcDescription == null) {
        break missingId;
      }

      id = R.id.dialog_ac_icon;
      ImageView dialogAcIcon = rootView.findViewById(id);
      if (dialogAcIcon == null) {
        break missingId;
      }

      id = R.id.dialog_ac_title;
      TextView dialogAcTitle = rootView.findViewById(id);
      if (dialogAcTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so any other root type
      // throws ClassCastException.
      return new DialogAchievementBinding((LinearLayout) rootView, dialogAcBtn, dialogAcDescription,
          dialogAcIcon, dialogAcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only dialog_ac_icon is missing, the block ends at the third check with id
    // set to it, and the title is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
