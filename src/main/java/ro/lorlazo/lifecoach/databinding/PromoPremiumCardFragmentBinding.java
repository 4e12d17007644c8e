/*
 * Binds the premium promo card layout, whose CardView root holds one required CoachMessageView.
 * inflate builds the tree and calls bind, which looks up that child by id and throws a
 * NullPointerException naming it if absent.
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

public final class PromoPremiumCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoachMessageView cardPremiumCoach;

  /**
   * Same object as the root: bind reuses the cast root rather than looking it up by id, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final CardView premiumCardRoot;

  private PromoPremiumCardFragmentBinding(@NonNull CardView rootView,
      @NonNull CoachMessageView cardPremiumCoach, @NonNull CardView premiumCardRoot) {
    this.rootView = rootView;
    this.cardPremiumCoach = cardPremiumCoach;
    this.premiumCardRoot = premiumCardRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoPremiumCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoPremiumCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the card itself rather than the parent.
    View root = inflater.inflate(R.layout.promo_premium_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPremiumCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_premium_coach;
      CoachMessageView cardPremiumCoach = rootView.findViewById(id);
      if (cardPremiumCoach == null) {
        break missingId;
      }

      // Needs no null check, because it is the view passed in, so only card_premium_coach can
      // reach the throw below.
      CardView premiumCardRoot = (CardView) rootView;

      return new PromoPremiumCardFragmentBinding((CardView) rootView, cardPremiumCoach,
          premiumCardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
