/*
 * Binds the card_routines_fragment layout, whose root must be a CardView, to a coach-message view
 * and a RecyclerView. The inflate overloads build the tree and delegate to bind. bind checks the
 * coach tip first and the list second, so when both are absent the error names
 * card_routines_coach_tip.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.cards.CoachMessageView;

public final class CardRoutinesFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoachMessageView cardRoutinesCoachTip;

  @NonNull
  public final RecyclerView cardRoutinesList;

  private CardRoutinesFragmentBinding(@NonNull CardView rootView,
      @NonNull CoachMessageView cardRoutinesCoachTip, @NonNull RecyclerView cardRoutinesList) {
    this.rootView = rootView;
    this.cardRoutinesCoachTip = cardRoutinesCoachTip;
    this.cardRoutinesList = cardRoutinesList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRoutinesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRoutinesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. attachToParent is honoured only by the addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_routines_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRoutinesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_routines_coach_tip;
      CoachMessageView cardRoutinesCoachTip = rootView.findViewById(id);
      if (cardRoutinesCoachTip == null) {
        break missingId;
      }

      id = R.id.card_routines_list;
      RecyclerView cardRoutinesList = rootView.findViewById(id);
      if (cardRoutinesList == null) {
        break missingId;
      }

      // The CardView cast runs only once both children are found, so a root of another type throws
      // ClassCastException at this point.
      return new CardRoutinesFragmentBinding((CardView) rootView, cardRoutinesCoachTip,
          cardRoutinesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id always holds the lookup that failed, because each break comes right after its own
    // assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
