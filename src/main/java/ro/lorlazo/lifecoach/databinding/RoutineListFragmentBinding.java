/*
 * Holds typed references to the views of the routine list layout: a page title, a top region, a
 * tab layout with three tab items and a view pager. The inflate overloads build
 * R.layout.routine_list_fragment and pass the root to bind. bind finds each of the seven views by
 * id and throws naming the first missing one, so a constructed holder has no null fields. getRoot
 * returns the RelativeLayout at the top of the layout.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import ro.lorlazo.lifecoach.R;

/**
 * Created only through bind, directly or via inflate, because the constructor is private; the
 * fields are final and set once.
 */
public final class RoutineListFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView routinesPageTitle;

  @NonNull
  public final FrameLayout routinesRegionTop;

  @NonNull
  public final TabItem routinesTabCompleted;

  @NonNull
  public final TabItem routinesTabFromCoach;

  @NonNull
  public final TabItem routinesTabInProgress;

  @NonNull
  public final TabLayout routinesTabLayout;

  @NonNull
  public final ViewPager2 routinesViewPager;

  /**
   * Only stores the views bind has already found and checks nothing itself.
   */
  private RoutineListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView routinesPageTitle, @NonNull FrameLayout routinesRegionTop,
      @NonNull TabItem routinesTabCompleted, @NonNull TabItem routinesTabFromCoach,
      @NonNull TabItem routinesTabInProgress, @NonNull TabLayout routinesTabLayout,
      @NonNull ViewPager2 routinesViewPager) {
    this.rootView = rootView;
    this.routinesPageTitle = routinesPageTitle;
    this.routinesRegionTop = routinesRegionTop;
    this.routinesTabCompleted = routinesTabCompleted;
    this.routinesTabFromCoach = routinesTabFromCoach;
    this.routinesTabInProgress = routinesTabInProgress;
    this.routinesTabLayout = routinesTabLayout;
    this.routinesViewPager = routinesViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and the caller must
   * attach it.
   */
  @NonNull
  public static RoutineListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching is done manually so bind
    // receives the layout's own root rather than the parent; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.routine_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in field order, so when several views are absent the first one in that order
   * is reported.
   */
  @NonNull
  public static RoutineListFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Breaking out of the labeled block skips the return and reaches the error path with id
    // holding the failed lookup.
    missingId: {
      id = R.id.routines_page_title;
      TextView routinesPageTitle = rootView.findViewById(id);
      if (routinesPageTitle == null) {
        break missingId;
      }

      id = R.id.routines_region_top;
      FrameLayout routinesRegionTop = rootView.findViewById(id);
      if (routinesRegionTop == null) {
        break missingId;
      }

      id = R.id.routines_tab_completed;
      TabItem routinesTabCompleted = rootView.findViewById(id);
      if (routinesTabCompleted == null) {
        break missingId;
      }

      id = R.id.routines_tab_from_coach;
      TabItem routinesTabFromCoach = rootView.findViewById(id);
      if (routinesTabFromCoach == null) {
        break missingId;
      }

      id = R.id.routines_tab_in_progress;
      TabItem routinesTabInProgress = rootView.findViewById(id);
      if (routinesTabInProgress == null) {
        break missingId;
      }

      id = R.id.routines_tab_layout;
      TabLayout routinesTabLayout = rootView.findViewById(id);
      if (routinesTabLayout == null) {
        break missingId;
      }

      id = R.id.routines_view_pager;
      ViewPager2 routinesViewPager = rootView.findViewById(id);
      if (routinesViewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // seven children were found.
      return new RoutineListFragmentBinding((RelativeLayout) rootView, routinesPageTitle,
          routinesRegionTop, routinesTabCompleted, routinesTabFromCoach, routinesTabInProgress,
          routinesTabLayout, routinesViewPager);
    }
    // Resolves the failed id, still held in id after the break, to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
