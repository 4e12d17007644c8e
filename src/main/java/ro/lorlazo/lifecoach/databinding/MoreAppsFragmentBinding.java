/*
 * Wraps the more_apps_fragment layout, a LinearLayout root with a title and a RecyclerView, in
 * typed references. inflate inflates the layout and passes the root to bind. bind exposes the root
 * as moreAppsCardRoot, then looks up the title and the list in that order. It throws
 * NullPointerException naming the first missing id.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class MoreAppsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root here and does not look it up by id.
   */
  @NonNull
  public final LinearLayout moreAppsCardRoot;

  @NonNull
  public final TextView moreAppsCardTitle;

  @NonNull
  public final RecyclerView moreAppsList;

  private MoreAppsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreAppsCardRoot, @NonNull TextView moreAppsCardTitle,
      @NonNull RecyclerView moreAppsList) {
    this.rootView = rootView;
    this.moreAppsCardRoot = moreAppsCardRoot;
    this.moreAppsCardTitle = moreAppsCardTitle;
    this.moreAppsList = moreAppsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView rather than by the inflater. A null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.more_apps_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException before either lookup.
      LinearLayout moreAppsCardRoot = (LinearLayout) rootView;

      id = R.id.more_apps_card_title;
      TextView moreAppsCardTitle = rootView.findViewById(id);
      if (moreAppsCardTitle == null) {
        break missingId;
      }

      id = R.id.more_apps_list;
      // Only located here. No adapter or layout manager is set on the list by this binding, so the
      // caller has to provide them.
      RecyclerView moreAppsList = rootView.findViewById(id);
      if (moreAppsList == null) {
        break missingId;
      }

      return new MoreAppsFragmentBinding((LinearLayout) rootView, moreAppsCardRoot,
          moreAppsCardTitle, moreAppsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
