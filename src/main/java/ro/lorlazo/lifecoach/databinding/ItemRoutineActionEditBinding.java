/*
 * Holds typed references to the clear button, the Material text field and its TextInputLayout in
 * the item_routine_action_edit layout, under a ConstraintLayout root. Both inflate overloads end
 * in bind. bind looks up the three ids in order and returns a binding with every field set, or
 * throws an exception naming the first absent id.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.lorlazo.lifecoach.R;

public final class ItemRoutineActionEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemActionEditClearBtn;

  @NonNull
  public final TextInputEditText itemActionEditInputField;

  @NonNull
  public final TextInputLayout itemActionEditInputLayout;

  private ItemRoutineActionEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemActionEditClearBtn,
      @NonNull TextInputEditText itemActionEditInputField,
      @NonNull TextInputLayout itemActionEditInputLayout) {
    this.rootView = rootView;
    this.itemActionEditClearBtn = itemActionEditClearBtn;
    this.itemActionEditInputField = itemActionEditInputField;
    this.itemActionEditInputLayout = itemActionEditInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutineActionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutineActionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view on this row's root. When attachToParent is true the root is
    // added explicitly, so parent must not be null.
    View root = inflater.inflate(R.layout.item_routine_action_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutineActionEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // The lookup order is clear button, input field, input layout; the first absent id ends the
    // block and is kept in id.
    missingId: {
      id = R.id.item_action_edit_clear_btn;
      ImageView itemActionEditClearBtn = rootView.findViewById(id);
      if (itemActionEditClearBtn == null) {
        break missingId;
      }

      id = R.id.item_action_edit_input_field;
      // The result of findViewById is cast to the declared type on assignment, so a view with this
      // id of some other class throws ClassCastException rather than reaching the missing-view
      // path.
      TextInputEditText itemActionEditInputField = rootView.findViewById(id);
      if (itemActionEditInputField == null) {
        break missingId;
      }

      id = R.id.item_action_edit_input_layout;
      // The input field is found first, and because findViewById searches all descendants, the
      // field's position inside or outside this layout does not change the result.
      TextInputLayout itemActionEditInputLayout = rootView.findViewById(id);
      if (itemActionEditInputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemRoutineActionEditBinding((ConstraintLayout) rootView,
          itemActionEditClearBtn, itemActionEditInputField, itemActionEditInputLayout);
    }
    // The message carries the full resource name, for example
    // "ro.lorlazo.lifecoach:id/item_action_edit_input_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
