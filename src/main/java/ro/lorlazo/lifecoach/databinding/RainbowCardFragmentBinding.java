/*
 * Binds the rainbow card layout: a CardView root holding a RecyclerView, a RainbowView and a
 * CoachMessageView. inflate builds the tree and passes its root to bind. bind finds the three
 * children by id in that order and throws a NullPointerException naming the first one missing.
 * Otherwise it casts the root to CardView and returns a binding that holds all four views.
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
import ro.lorlazo.lifecoach.uicustom.rainbow.RainbowView;

public final class RainbowCardFragmentBinding implements ViewBinding {
  /**
   * Root of the card, cast from the view given to bind, so a non-CardView root fails with a
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView cardRainbowLegendList;

  @NonNull
  public final RainbowView cardRainbowRainbow;

  @NonNull
  public final CoachMessageView coachTipRegion;

  private RainbowCardFragmentBinding(@NonNull CardView rootView,
      @NonNull RecyclerView cardRainbowLegendList, @NonNull RainbowView cardRainbowRainbow,
      @NonNull CoachMessageView coachTipRegion) {
    this.rootView = rootView;
    this.cardRainbowLegendList = cardRainbowLegendList;
    this.cardRainbowRainbow = cardRainbowRainbow;
    this.coachTipRegion = coachTipRegion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RainbowCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RainbowCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because inflate with attaching returns the parent, while bind
    // needs the card root; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.rainbow_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RainbowCardFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The first check, so if both the legend list and the rainbow are missing, the message names
      // card_rainbow_legend_list.
      id = R.id.card_rainbow_legend_list;
      RecyclerView cardRainbowLegendList = rootView.findViewById(id);
      if (cardRainbowLegendList == null) {
        break missingId;
      }

      id = R.id.card_rainbow_rainbow;
      RainbowView cardRainbowRainbow = rootView.findViewById(id);
      if (cardRainbowRainbow == null) {
        break missingId;
      }

      id = R.id.coach_tip_region;
      CoachMessageView coachTipRegion = rootView.findViewById(id);
      if (coachTipRegion == null) {
        break missingId;
      }

      // Reached only when all three children were found; the private constructor has no other
      // caller.
      return new RainbowCardFragmentBinding((CardView) rootView, cardRainbowLegendList,
          cardRainbowRainbow, coachTipRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
