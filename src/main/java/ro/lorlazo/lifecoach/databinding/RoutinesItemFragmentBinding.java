/*
 * Wraps the view tree inflated from R.layout.routines_item_fragment and gives typed references to
 * its root and three child views. Either inflate method builds the tree and hands it to bind. bind
 * looks up each required child by ID and throws a NullPointerException naming the first one it
 * cannot find. Otherwise it builds the holder, so callers read views from its final fields instead
 * of repeating lookups.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class RoutinesItemFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout rootItemRoutines;

  @NonNull
  public final TextView routinesEsMessage;

  @NonNull
  public final RecyclerView routinesList;

  @NonNull
  public final SwipeRefreshLayout routinesSwipeRefresh;

  private RoutinesItemFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout rootItemRoutines, @NonNull TextView routinesEsMessage,
      @NonNull RecyclerView routinesList, @NonNull SwipeRefreshLayout routinesSwipeRefresh) {
    this.rootView = rootView;
    this.rootItemRoutines = rootItemRoutines;
    this.routinesEsMessage = routinesEsMessage;
    this.routinesList = routinesList;
    this.routinesSwipeRefresh = routinesSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutinesItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent still supplies layout params but the
    // returned View is the layout's own root, which is what bind needs. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.routines_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding the first absent
    // view's ID. For example, if routines_list is missing, id equals R.id.routines_list at the
    // throw.
    missingId: {
      id = R.id.root_item_routines;
      FrameLayout rootItemRoutines = rootView.findViewById(id);
      if (rootItemRoutines == null) {
        break missingId;
      }

      id = R.id.routines_es_message;
      TextView routinesEsMessage = rootView.findViewById(id);
      if (routinesEsMessage == null) {
        break missingId;
      }

      id = R.id.routines_list;
      RecyclerView routinesList = rootView.findViewById(id);
      if (routinesList == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view, so this field and rootView
      // refer to the same object. A root of any other class throws ClassCastException.
      SwipeRefreshLayout routinesSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new RoutinesItemFragmentBinding((SwipeRefreshLayout) rootView, rootItemRoutines,
          routinesEsMessage, routinesList, routinesSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
