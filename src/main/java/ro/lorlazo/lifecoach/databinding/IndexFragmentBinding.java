/*
 * Binds the index screen layout, whose root is a NestedScrollView holding a cards container, an
 * achievement icon and name, a coach icon and message, and a profile settings image. bind looks up
 * those six children by ID in a fixed order and throws at the first null, naming that ID. The
 * scroll view is not looked up but taken from the root, so getRoot() and indexScroll return the
 * same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class IndexFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A LinearLayout, and so a ViewGroup that callers can add child views to; the view under this ID
   * must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final ImageView indexAchievementIc;

  @NonNull
  public final TextView indexAchievementName;

  @NonNull
  public final ImageView indexCoachIcon;

  @NonNull
  public final TextView indexCoachMessage;

  @NonNull
  public final ImageView indexProfileSettings;

  /**
   * Not found by ID: bind assigns the root itself, so this field and getRoot() are the same
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView indexScroll;

  private IndexFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout cardsContainer, @NonNull ImageView indexAchievementIc,
      @NonNull TextView indexAchievementName, @NonNull ImageView indexCoachIcon,
      @NonNull TextView indexCoachMessage, @NonNull ImageView indexProfileSettings,
      @NonNull NestedScrollView indexScroll) {
    this.rootView = rootView;
    this.cardsContainer = cardsContainer;
    this.indexAchievementIc = indexAchievementIc;
    this.indexAchievementName = indexAchievementName;
    this.indexCoachIcon = indexCoachIcon;
    this.indexCoachMessage = indexCoachMessage;
    this.indexProfileSettings = indexProfileSettings;
    this.indexScroll = indexScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens separately so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.index_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of six lookups; each one that fails jumps past the constructor call to the throw
      // below.
      id = R.id.cards_container;
      LinearLayout cardsContainer = rootView.findViewById(id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.index_achievement_ic;
      ImageView indexAchievementIc = rootView.findViewById(id);
      if (indexAchievementIc == null) {
        break missingId;
      }

      id = R.id.index_achievement_name;
      TextView indexAchievementName = rootView.findViewById(id);
      if (indexAchievementName == null) {
        break missingId;
      }

      id = R.id.index_coach_icon;
      ImageView indexCoachIcon = rootView.findViewById(id);
      if (indexCoachIcon == null) {
        break missingId;
      }

      id = R.id.index_coach_message;
      TextView indexCoachMessage = rootView.findViewById(id);
      if (indexCoachMessage == null) {
        break missingId;
      }

      id = R.id.index_profile_settings;
      ImageView indexProfileSettings = rootView.findViewById(id);
      if (indexProfileSettings == null) {
        break missingId;
      }

      // Assigned from the root with no null check, after all six lookups. The cast throws a
      // ClassCastException if the root is not a NestedScrollView.
      NestedScrollView indexScroll = (NestedScrollView) rootView;

      // The second cast of the root cannot fail, because the cast just above already succeeded on
      // the same object.
      return new IndexFragmentBinding((NestedScrollView) rootView, cardsContainer,
          indexAchievementIc, indexAchievementName, indexCoachIcon, indexCoachMessage,
          indexProfileSettings, indexScroll);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
