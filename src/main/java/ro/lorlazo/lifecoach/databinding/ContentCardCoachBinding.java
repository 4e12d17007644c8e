/*
 * Binds the content_card_coach layout, whose root must be a ConstraintLayout, to a button and a
 * text view. Both inflate paths build the tree and pass its root to bind. bind looks up the button
 * first and the note second, and throws naming the first id it cannot find.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ContentCardCoachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCoachCta;

  @NonNull
  public final TextView cardCoachNote;

  private ContentCardCoachBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCoachCta,
      @NonNull TextView cardCoachNote) {
    this.rootView = rootView;
    this.btnCoachCta = btnCoachCta;
    this.cardCoachNote = cardCoachNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardCoachBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView does so only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_card_coach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardCoachBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_coach_cta;
      Button btnCoachCta = rootView.findViewById(id);
      if (btnCoachCta == null) {
        break missingId;
      }

      id = R.id.card_coach_note;
      TextView cardCoachNote = rootView.findViewById(id);
      if (cardCoachNote == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a root of another type throws
      // ClassCastException here.
      return new ContentCardCoachBinding((ConstraintLayout) rootView, btnCoachCta, cardCoachNote);
    }
    // For example, if btn_coach_cta is found but card_coach_note is not, id holds
    // R.id.card_coach_note and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
