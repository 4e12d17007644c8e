/*
 * Holds typed references to the five child views of one row in the item_routine_details_action
 * layout: a check icon, an info icon, a name label, and a top and a bottom line view under a
 * ConstraintLayout root. The inflate overloads build the row and pass its root to bind. bind looks
 * the five ids up in a fixed order. It returns a binding with every field set, or throws an
 * exception naming the first id it could not find.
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

public final class ItemRoutineDetailsActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemActionCheck;

  @NonNull
  public final ImageView itemActionInfo;

  /**
   * A plain View, so its lookup succeeds for any view class with this id.
   */
  @NonNull
  public final View itemActionLineBottom;

  @NonNull
  public final View itemActionLineTop;

  @NonNull
  public final TextView itemActionName;

  private ItemRoutineDetailsActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemActionCheck, @NonNull ImageView itemActionInfo,
      @NonNull View itemActionLineBottom, @NonNull View itemActionLineTop,
      @NonNull TextView itemActionName) {
    this.rootView = rootView;
    this.itemActionCheck = itemActionCheck;
    this.itemActionInfo = itemActionInfo;
    this.itemActionLineBottom = itemActionLineBottom;
    this.itemActionLineTop = itemActionLineTop;
    this.itemActionName = itemActionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutineDetailsActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutineDetailsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value on the row root instead of the parent; attaching happens
    // explicitly afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_routine_details_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutineDetailsActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // The lookup order is check, info, bottom line, top line, name; only the first absent one is
    // reported.
    missingId: {
      id = R.id.item_action_check;
      ImageView itemActionCheck = rootView.findViewById(id);
      if (itemActionCheck == null) {
        break missingId;
      }

      id = R.id.item_action_info;
      ImageView itemActionInfo = rootView.findViewById(id);
      if (itemActionInfo == null) {
        break missingId;
      }

      // The bottom line is looked up before the top line, so a layout missing both reports
      // item_action_line_bottom.
      id = R.id.item_action_line_bottom;
      View itemActionLineBottom = rootView.findViewById(id);
      if (itemActionLineBottom == null) {
        break missingId;
      }

      id = R.id.item_action_line_top;
      View itemActionLineTop = rootView.findViewById(id);
      if (itemActionLineTop == null) {
        break missingId;
      }

      id = R.id.item_action_name;
      TextView itemActionName = rootView.findViewById(id);
      if (itemActionName == null) {
        break missingId;
      }

      // All five children were found; the root must still be a ConstraintLayout, or
      // ClassCastException is thrown here.
      return new ItemRoutineDetailsActionBinding((ConstraintLayout) rootView, itemActionCheck,
          itemActionInfo, itemActionLineBottom, itemActionLineTop, itemActionName);
    }
    // id was set just before the failed lookup, so it names that view, for example
    // "ro.lorlazo.lifecoach:id/item_action_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
