/*
 * Holds typed references to the five child views of the item_card_routine layout, whose root is a
 * CardView, so a routine card can be filled without repeated lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each child by id and either returns a
 * binding with every field set or throws an exception naming the first id it could not find.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class ItemCardRoutineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemRoutineFreeLabel;

  @NonNull
  public final TextView itemRoutineFrequency;

  @NonNull
  public final ImageView itemRoutineFromCoach;

  @NonNull
  public final ImageView itemRoutineImage;

  @NonNull
  public final TextView itemRoutineTitle;

  private ItemCardRoutineBinding(@NonNull CardView rootView, @NonNull TextView itemRoutineFreeLabel,
      @NonNull TextView itemRoutineFrequency, @NonNull ImageView itemRoutineFromCoach,
      @NonNull ImageView itemRoutineImage, @NonNull TextView itemRoutineTitle) {
    this.rootView = rootView;
    this.itemRoutineFreeLabel = itemRoutineFreeLabel;
    this.itemRoutineFrequency = itemRoutineFrequency;
    this.itemRoutineFromCoach = itemRoutineFromCoach;
    this.itemRoutineImage = itemRoutineImage;
    this.itemRoutineTitle = itemRoutineTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build LayoutParams
    // from, and the new view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, because with true the inflater would
    // return the parent instead of the new root that bind needs. The parent is still used to build
    // the root's LayoutParams. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_card_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardRoutineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // break missingId leaves the block with id still holding the id that failed, so the code after
    // the block can report exactly that one.
    missingId: {
      id = R.id.item_routine_free_label;
      TextView itemRoutineFreeLabel = rootView.findViewById(id);
      if (itemRoutineFreeLabel == null) {
        break missingId;
      }

      id = R.id.item_routine_frequency;
      TextView itemRoutineFrequency = rootView.findViewById(id);
      if (itemRoutineFrequency == null) {
        break missingId;
      }

      id = R.id.item_routine_from_coach;
      ImageView itemRoutineFromCoach = rootView.findViewById(id);
      if (itemRoutineFromCoach == null) {
        break missingId;
      }

      id = R.id.item_routine_image;
      ImageView itemRoutineImage = rootView.findViewById(id);
      if (itemRoutineImage == null) {
        break missingId;
      }

      id = R.id.item_routine_title;
      TextView itemRoutineTitle = rootView.findViewById(id);
      if (itemRoutineTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemCardRoutineBinding((CardView) rootView, itemRoutineFreeLabel,
          itemRoutineFrequency, itemRoutineFromCoach, itemRoutineImage, itemRoutineTitle);
    }
    // The name is package-qualified, for example "ro.lorlazo.lifecoach:id/item_routine_title".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if item_routine_frequency is absent, the ids after it are never checked and the
    // message ends with that view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
