/*
 * Holds typed references to the four child views of one mood-history row in the item_mood_history
 * layout: two TextViews and two ImageViews under a ConstraintLayout root. Both inflate overloads
 * end in bind. bind looks the children up in a fixed order and stops at the first absent one,
 * throwing an exception with that view's resource name. Otherwise it returns a binding with every
 * field set.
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

public final class ItemMoodHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemMoodHistoryDate;

  @NonNull
  public final ImageView itemMoodHistoryIcon;

  @NonNull
  public final TextView itemMoodHistoryNote;

  @NonNull
  public final ImageView itemMoodHistoryTrigger;

  private ItemMoodHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemMoodHistoryDate, @NonNull ImageView itemMoodHistoryIcon,
      @NonNull TextView itemMoodHistoryNote, @NonNull ImageView itemMoodHistoryTrigger) {
    this.rootView = rootView;
    this.itemMoodHistoryDate = itemMoodHistoryDate;
    this.itemMoodHistoryIcon = itemMoodHistoryIcon;
    this.itemMoodHistoryNote = itemMoodHistoryNote;
    this.itemMoodHistoryTrigger = itemMoodHistoryTrigger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns this row's root rather than the parent; parent is used
    // only for LayoutParams and, when attachToParent is true, for the explicit addView, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mood_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // The lookup order is date, icon, note, trigger. Only the first absent view is reported, even
    // if several are missing.
    missingId: {
      id = R.id.item_mood_history_date;
      TextView itemMoodHistoryDate = rootView.findViewById(id);
      if (itemMoodHistoryDate == null) {
        break missingId;
      }

      id = R.id.item_mood_history_icon;
      ImageView itemMoodHistoryIcon = rootView.findViewById(id);
      if (itemMoodHistoryIcon == null) {
        break missingId;
      }

      id = R.id.item_mood_history_note;
      TextView itemMoodHistoryNote = rootView.findViewById(id);
      if (itemMoodHistoryNote == null) {
        break missingId;
      }

      // If the trigger view is the only absent one, the three earlier lookups succeed and the
      // exception names item_mood_history_trigger.
      id = R.id.item_mood_history_trigger;
      ImageView itemMoodHistoryTrigger = rootView.findViewById(id);
      if (itemMoodHistoryTrigger == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown instead of the missing-view exception.
      return new ItemMoodHistoryBinding((ConstraintLayout) rootView, itemMoodHistoryDate,
          itemMoodHistoryIcon, itemMoodHistoryNote, itemMoodHistoryTrigger);
    }
    // id is always set before any break, so it names the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
