/*
 * Binds the coach_tip_card_fragment layout to its CardView root and one coach-message child. bind
 * casts the root before looking anything up, so a non-CardView root fails with ClassCastException
 * before the single id check runs. The inflate overloads only build the tree and pass it on to
 * bind.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;
import ro.lorlazo.lifecoach.uicustom.cards.CoachMessageView;

public final class CoachTipCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView, because bind assigns the one cast root to both.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final CoachMessageView coachTipsCard;

  private CoachTipCardFragmentBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull CoachMessageView coachTipsCard) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.coachTipsCard = coachTipsCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachTipCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachTipCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. A true attachToParent is handled by addView below, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.coach_tip_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachTipCardFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is still unassigned here, which Java permits because the only break comes after id is
      // assigned.
      CardView cardRoot = (CardView) rootView;

      id = R.id.coach_tips_card;
      CoachMessageView coachTipsCard = rootView.findViewById(id);
      if (coachTipsCard == null) {
        break missingId;
      }

      return new CoachTipCardFragmentBinding((CardView) rootView, cardRoot, coachTipsCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
