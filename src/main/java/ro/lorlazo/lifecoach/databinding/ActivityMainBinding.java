/*
 * Gives typed references to the four views of the activity_main layout: bottom navigation, loading
 * overlay, floating button and fragment container. Both inflate overloads pass the new tree to
 * bind, which finds each ID in order and builds the binding only if all four are present.
 * Otherwise it throws with the resource name of the first missing ID.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.lorlazo.lifecoach.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * This is a second ConstraintLayout inside the tree, separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final FloatingActionButton mainFab;

  /**
   * This is the container view only; the fragment it hosts is not reached through this binding.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull ConstraintLayout loadingLayout,
      @NonNull FloatingActionButton mainFab, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.loadingLayout = loadingLayout;
    this.mainFab = mainFab;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and then added by addView if asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in the order nav view, loading layout, button, container. The first null breaks
    // out with id still set to it.
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.main_fab;
      FloatingActionButton mainFab = rootView.findViewById(id);
      if (mainFab == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavView, loadingLayout,
          mainFab, navHostFragment);
    }
    // The thrown message uses the full resource name of the missing view, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
