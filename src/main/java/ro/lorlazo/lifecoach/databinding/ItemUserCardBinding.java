/*
 * Wraps the item_user_card layout: a ConstraintLayout root holding an action message and icon,
 * four icons, and four text entries. inflate inflates the layout and passes the root to bind. bind
 * takes the root as cardTipCoachRoot, then checks ten ids in a fixed order. Each lookup runs only
 * if the previous one succeeded. The first missing view ends the process with a
 * NullPointerException carrying that id's resource name.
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
 * Every public field is final and bound once. The same child views stay referenced for the life of
 * the binding.
 */
public final class ItemUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate view: bind assigns the root itself here, so this field and rootView are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout cardTipCoachRoot;

  @NonNull
  public final TextView cardUserActionMessage;

  @NonNull
  public final ImageView cardUserActionsIcon;

  @NonNull
  public final TextView itemUserCardAddRoutine;

  @NonNull
  public final TextView itemUserCardCustomizeCoach;

  @NonNull
  public final ImageView itemUserCardIconCoach;

  @NonNull
  public final ImageView itemUserCardIconMoods;

  @NonNull
  public final ImageView itemUserCardIconPremium;

  @NonNull
  public final ImageView itemUserCardIconRoutine;

  @NonNull
  public final TextView itemUserCardMoodHistory;

  @NonNull
  public final TextView itemUserCardPremium;

  /**
   * Stores the references without checks. Its only caller, bind, passes values it has already
   * tested for null.
   */
  private ItemUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardTipCoachRoot, @NonNull TextView cardUserActionMessage,
      @NonNull ImageView cardUserActionsIcon, @NonNull TextView itemUserCardAddRoutine,
      @NonNull TextView itemUserCardCustomizeCoach, @NonNull ImageView itemUserCardIconCoach,
      @NonNull ImageView itemUserCardIconMoods, @NonNull ImageView itemUserCardIconPremium,
      @NonNull ImageView itemUserCardIconRoutine, @NonNull TextView itemUserCardMoodHistory,
      @NonNull TextView itemUserCardPremium) {
    this.rootView = rootView;
    this.cardTipCoachRoot = cardTipCoachRoot;
    this.cardUserActionMessage = cardUserActionMessage;
    this.cardUserActionsIcon = cardUserActionsIcon;
    this.itemUserCardAddRoutine = itemUserCardAddRoutine;
    this.itemUserCardCustomizeCoach = itemUserCardCustomizeCoach;
    this.itemUserCardIconCoach = itemUserCardIconCoach;
    this.itemUserCardIconMoods = itemUserCardIconMoods;
    this.itemUserCardIconPremium = itemUserCardIconPremium;
    this.itemUserCardIconRoutine = itemUserCardIconRoutine;
    this.itemUserCardMoodHistory = itemUserCardMoodHistory;
    this.itemUserCardPremium = itemUserCardPremium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned unattached and without layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation rather than by the inflater. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in the order written, and the first null stops the rest. If the layout lacks
    // item_user_card_icon_premium, which is seventh, the six lookups before it succeed, the last
    // three never run, and the message names the premium icon.
    missingId: {
      // Cast before any lookup. A root of another type throws ClassCastException rather than the
      // missing-view NullPointerException.
      ConstraintLayout cardTipCoachRoot = (ConstraintLayout) rootView;

      id = R.id.card_user_action_message;
      // Because id is assigned just before each lookup, a break on the next line leaves exactly
      // this id for the message.
      TextView cardUserActionMessage = rootView.findViewById(id);
      if (cardUserActionMessage == null) {
        break missingId;
      }

      id = R.id.card_user_actions_icon;
      ImageView cardUserActionsIcon = rootView.findViewById(id);
      if (cardUserActionsIcon == null) {
        break missingId;
      }

      id = R.id.item_user_card_add_routine;
      TextView itemUserCardAddRoutine = rootView.findViewById(id);
      if (itemUserCardAddRoutine == null) {
        break missingId;
      }

      id = R.id.item_user_card_customize_coach;
      TextView itemUserCardCustomizeCoach = rootView.findViewById(id);
      if (itemUserCardCustomizeCoach == null) {
        break missingId;
      }

      id = R.id.item_user_card_icon_coach;
      ImageView itemUserCardIconCoach = rootView.findViewById(id);
      if (itemUserCardIconCoach == null) {
        break missingId;
      }

      id = R.id.item_user_card_icon_moods;
      ImageView itemUserCardIconMoods = rootView.findViewById(id);
      if (itemUserCardIconMoods == null) {
        break missingId;
      }

      id = R.id.item_user_card_icon_premium;
      ImageView itemUserCardIconPremium = rootView.findViewById(id);
      if (itemUserCardIconPremium == null) {
        break missingId;
      }

      id = R.id.item_user_card_icon_routine;
      ImageView itemUserCardIconRoutine = rootView.findViewById(id);
      if (itemUserCardIconRoutine == null) {
        break missingId;
      }

      id = R.id.item_user_card_mood_history;
      TextView itemUserCardMoodHistory = rootView.findViewById(id);
      if (itemUserCardMoodHistory == null) {
        break missingId;
      }

      id = R.id.item_user_card_premium;
      TextView itemUserCardPremium = rootView.findViewById(id);
      if (itemUserCardPremium == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ItemUserCardBinding((ConstraintLayout) rootView, cardTipCoachRoot,
          cardUserActionMessage, cardUserActionsIcon, itemUserCardAddRoutine,
          itemUserCardCustomizeCoach, itemUserCardIconCoach, itemUserCardIconMoods,
          itemUserCardIconPremium, itemUserCardIconRoutine, itemUserCardMoodHistory,
          itemUserCardPremium);
    }
    // Converts the failing int id into its full resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
