/*
 * Wraps the item_routine_index layout, an image and two text views under a ConstraintLayout root,
 * in typed references. inflate inflates the layout and passes the root to bind. bind looks the
 * children up in the order image, title, type, and stops at the first one that is absent by
 * throwing NullPointerException with that id's resource name.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and every instance holds
 * three views that were actually found.
 */
public final class ItemRoutineIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemRoutineIndexImage;

  @NonNull
  public final TextView itemRoutineIndexTitle;

  @NonNull
  public final TextView itemRoutineIndexType;

  private ItemRoutineIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemRoutineIndexImage, @NonNull TextView itemRoutineIndexTitle,
      @NonNull TextView itemRoutineIndexType) {
    this.rootView = rootView;
    this.itemRoutineIndexImage = itemRoutineIndexImage;
    this.itemRoutineIndexTitle = itemRoutineIndexTitle;
    this.itemRoutineIndexType = itemRoutineIndexType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutineIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a container and stays unattached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutineIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added afterwards, and a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_routine_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutineIndexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Suppose the image is found but the title is not. Then id still holds
    // R.id.item_routine_index_title when the block is left, the type lookup never runs, and the
    // message names the title.
    missingId: {
      id = R.id.item_routine_index_image;
      ImageView itemRoutineIndexImage = rootView.findViewById(id);
      if (itemRoutineIndexImage == null) {
        break missingId;
      }

      id = R.id.item_routine_index_title;
      TextView itemRoutineIndexTitle = rootView.findViewById(id);
      if (itemRoutineIndexTitle == null) {
        break missingId;
      }

      id = R.id.item_routine_index_type;
      TextView itemRoutineIndexType = rootView.findViewById(id);
      if (itemRoutineIndexType == null) {
        break missingId;
      }

      // The root is only cast here, never looked up, so a layout whose root is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemRoutineIndexBinding((ConstraintLayout) rootView, itemRoutineIndexImage,
          itemRoutineIndexTitle, itemRoutineIndexType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
