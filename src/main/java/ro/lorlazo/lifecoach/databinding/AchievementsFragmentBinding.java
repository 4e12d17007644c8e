/*
 * Gives typed references to the top region, title and list of the achievements_fragment layout.
 * Both inflate overloads hand the new tree to bind, which finds the three IDs in order and builds
 * the binding only when every one is present. Otherwise it throws with the first missing ID.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class AchievementsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout achievementsRegionTop;

  @NonNull
  public final TextView achievemntsTitle;

  /**
   * The list view is bound as found; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView listAchievements;

  private AchievementsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout achievementsRegionTop, @NonNull TextView achievemntsTitle,
      @NonNull RecyclerView listAchievements) {
    this.rootView = rootView;
    this.achievementsRegionTop = achievementsRegionTop;
    this.achievemntsTitle = achievemntsTitle;
    this.listAchievements = listAchievements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so any layout params it declares are not applied by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached only by addView. attachToParent set to true with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.achievements_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from this block leaves id on the failed lookup and skips the return.
    missingId: {
      id = R.id.achievements_region_top;
      FrameLayout achievementsRegionTop = rootView.findViewById(id);
      if (achievementsRegionTop == null) {
        break missingId;
      }

      id = R.id.achievemnts_title;
      TextView achievemntsTitle = rootView.findViewById(id);
      if (achievemntsTitle == null) {
        break missingId;
      }

      id = R.id.list_achievements;
      RecyclerView listAchievements = rootView.findViewById(id);
      if (listAchievements == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new AchievementsFragmentBinding((LinearLayout) rootView, achievementsRegionTop,
          achievemntsTitle, listAchievements);
    }
    // For example, if the list were absent, the message would end with the list_achievements
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
