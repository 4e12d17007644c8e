/*
 * Wraps the item_routine_history layout in typed references to its card and its two text views, so
 * callers reach them without repeated lookups. Instances come only from bind. Callers use bind
 * directly on an existing view, or use inflate, which inflates the layout first and then binds it.
 * bind resolves each child by id and throws NullPointerException naming the first id it cannot
 * find.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

/**
 * Holds final references, so a binding keeps pointing at the views it found when it was bound.
 */
public final class ItemRoutineHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView: bind takes the root itself, cast to CardView, instead of looking
   * it up by id.
   */
  @NonNull
  public final CardView itemRoutineHistoryCard;

  @NonNull
  public final TextView itemRoutineHistoryDate;

  @NonNull
  public final TextView itemRoutineHistoryStatus;

  private ItemRoutineHistoryBinding(@NonNull CardView rootView,
      @NonNull CardView itemRoutineHistoryCard, @NonNull TextView itemRoutineHistoryDate,
      @NonNull TextView itemRoutineHistoryStatus) {
    this.rootView = rootView;
    this.itemRoutineHistoryCard = itemRoutineHistoryCard;
    this.itemRoutineHistoryDate = itemRoutineHistoryDate;
    this.itemRoutineHistoryStatus = itemRoutineHistoryStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutineHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build the root's layout params from, and the
    // returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutineHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand leaves parent only as the source of layout
    // params. If attachToParent is true and parent is null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_routine_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutineHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a CardView fails here with ClassCastException, before any id lookup
      // runs.
      CardView itemRoutineHistoryCard = (CardView) rootView;

      id = R.id.item_routine_history_date;
      TextView itemRoutineHistoryDate = rootView.findViewById(id);
      if (itemRoutineHistoryDate == null) {
        break missingId;
      }

      id = R.id.item_routine_history_status;
      TextView itemRoutineHistoryStatus = rootView.findViewById(id);
      if (itemRoutineHistoryStatus == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new ItemRoutineHistoryBinding((CardView) rootView, itemRoutineHistoryCard,
          itemRoutineHistoryDate, itemRoutineHistoryStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
