/*
 * Binds one achievement item layout with a CardView root: three text views, an icon and a
 * ProgressBar, all found by ID. The three-argument inflate with attachToParent false gives the
 * card layout params from a container without adding it to that container. bind checks the five
 * IDs in order and throws a NullPointerException naming the first one missing.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ItemAchievementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Separate from itemAchievementProgress: one is a TextView and the other a ProgressBar, two
   * views with two IDs, and both must be present.
   */
  @NonNull
  public final TextView itemAchievementCountProgress;

  @NonNull
  public final TextView itemAchievementDescription;

  @NonNull
  public final ImageView itemAchievementIcon;

  @NonNull
  public final TextView itemAchievementName;

  /**
   * A ProgressBar, so the view under this ID must be a ProgressBar or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ProgressBar itemAchievementProgress;

  private ItemAchievementBinding(@NonNull CardView rootView,
      @NonNull TextView itemAchievementCountProgress,
      @NonNull TextView itemAchievementDescription, @NonNull ImageView itemAchievementIcon,
      @NonNull TextView itemAchievementName, @NonNull ProgressBar itemAchievementProgress) {
    this.rootView = rootView;
    this.itemAchievementCountProgress = itemAchievementCountProgress;
    this.itemAchievementDescription = itemAchievementDescription;
    this.itemAchievementIcon = itemAchievementIcon;
    this.itemAchievementName = itemAchievementName;
    this.itemAchievementProgress = itemAchievementProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout params from a container; use the three-argument form
    // when the card will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the card itself, not the parent.
    View root = inflater.inflate(R.layout.item_achievement, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so when several views are missing the error names this ID.
      id = R.id.item_achievement_count_progress;
      TextView itemAchievementCountProgress = rootView.findViewById(id);
      if (itemAchievementCountProgress == null) {
        break missingId;
      }

      id = R.id.item_achievement_description;
      TextView itemAchievementDescription = rootView.findViewById(id);
      if (itemAchievementDescription == null) {
        break missingId;
      }

      id = R.id.item_achievement_icon;
      ImageView itemAchievementIcon = rootView.findViewById(id);
      if (itemAchievementIcon == null) {
        break missingId;
      }

      id = R.id.item_achievement_name;
      TextView itemAchievementName = rootView.findViewById(id);
      if (itemAchievementName == null) {
        break missingId;
      }

      id = R.id.item_achievement_progress;
      ProgressBar itemAchievementProgress = rootView.findViewById(id);
      if (itemAchievementProgress == null) {
        break missingId;
      }

      // Casts the root only after all five lookups pass; a root that is not a CardView throws a
      // ClassCastException here.
      return new ItemAchievementBinding((CardView) rootView, itemAchievementCountProgress,
          itemAchievementDescription, itemAchievementIcon, itemAchievementName,
          itemAchievementProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
