/*
 * Holds typed references to the views of the item_coach_card_index layout, whose root is a
 * ConstraintLayout. Three children are looked up by id, and the root itself is also exposed as
 * cardTipCoachRoot. The inflate overloads feed bind, which returns a binding with every field set
 * or throws an exception naming the first missing id.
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

public final class ItemCoachCardIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardTipCoachCta;

  @NonNull
  public final ImageView cardTipCoachIcon;

  @NonNull
  public final TextView cardTipCoachMessage;

  /**
   * This is the same object as rootView, not a child, so getRoot() and this field refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout cardTipCoachRoot;

  private ItemCoachCardIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardTipCoachCta, @NonNull ImageView cardTipCoachIcon,
      @NonNull TextView cardTipCoachMessage, @NonNull ConstraintLayout cardTipCoachRoot) {
    this.rootView = rootView;
    this.cardTipCoachCta = cardTipCoachCta;
    this.cardTipCoachIcon = cardTipCoachIcon;
    this.cardTipCoachMessage = cardTipCoachMessage;
    this.cardTipCoachRoot = cardTipCoachRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachCardIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachCardIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value on the new root rather than the parent; the manual addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coach_card_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachCardIndexBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // On any failed lookup, id keeps the failing value for the message built after the block.
    missingId: {
      id = R.id.card_tip_coach_cta;
      TextView cardTipCoachCta = rootView.findViewById(id);
      if (cardTipCoachCta == null) {
        break missingId;
      }

      id = R.id.card_tip_coach_icon;
      ImageView cardTipCoachIcon = rootView.findViewById(id);
      if (cardTipCoachIcon == null) {
        break missingId;
      }

      id = R.id.card_tip_coach_message;
      TextView cardTipCoachMessage = rootView.findViewById(id);
      if (cardTipCoachMessage == null) {
        break missingId;
      }

      // The root fills this field without a lookup, so this step cannot fail. It does throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cardTipCoachRoot = (ConstraintLayout) rootView;

      return new ItemCoachCardIndexBinding((ConstraintLayout) rootView, cardTipCoachCta,
          cardTipCoachIcon, cardTipCoachMessage, cardTipCoachRoot);
    }
    // The name comes from the app's Resources, for example
    // "ro.lorlazo.lifecoach:id/card_tip_coach_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
