/*
 * Gives typed references to the divider, icon and title of one about_item row. The
 * AboutFragmentBinding wraps each of its five entries with this class, so several instances can
 * exist over separate subtrees. Here bind also runs last in both inflate overloads and needs all
 * three views before it builds an instance.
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

public final class AboutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aboutItemDivider;

  @NonNull
  public final ImageView aboutItemIcon;

  @NonNull
  public final TextView aboutItemTitle;

  private AboutItemBinding(@NonNull ConstraintLayout rootView, @NonNull View aboutItemDivider,
      @NonNull ImageView aboutItemIcon, @NonNull TextView aboutItemTitle) {
    this.rootView = rootView;
    this.aboutItemDivider = aboutItemDivider;
    this.aboutItemIcon = aboutItemIcon;
    this.aboutItemTitle = aboutItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added by addView, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The checks run in the order divider, icon, title. The first null breaks out with id left on
    // that view, and the later checks are skipped.
    missingId: {
      id = R.id.about_item_divider;
      View aboutItemDivider = rootView.findViewById(id);
      if (aboutItemDivider == null) {
        break missingId;
      }

      id = R.id.about_item_icon;
      ImageView aboutItemIcon = rootView.findViewById(id);
      if (aboutItemIcon == null) {
        break missingId;
      }

      id = R.id.about_item_title;
      TextView aboutItemTitle = rootView.findViewById(id);
      if (aboutItemTitle == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the row's root is a ConstraintLayout.
      return new AboutItemBinding((ConstraintLayout) rootView, aboutItemDivider, aboutItemIcon,
          aboutItemTitle);
    }
    // The numeric ID is turned into its resource name so that the exception names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
