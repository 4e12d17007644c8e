/*
 * Binds the content_card_mantra layout to a button, two text views and a frame layout under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind resolves the four children
 * in the order btn_add_mantra, index_card_mantra, index_card_mantra_content, index_card_mantra_es
 * and stops at the first one absent. Only a complete set reaches the private constructor.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ContentCardMantraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddMantra;

  @NonNull
  public final TextView indexCardMantra;

  /**
   * In bind, the findViewById result is assigned straight to a FrameLayout variable, so a view
   * with this id of another type throws ClassCastException there.
   */
  @NonNull
  public final FrameLayout indexCardMantraContent;

  @NonNull
  public final TextView indexCardMantraEs;

  private ContentCardMantraBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddMantra,
      @NonNull TextView indexCardMantra, @NonNull FrameLayout indexCardMantraContent,
      @NonNull TextView indexCardMantraEs) {
    this.rootView = rootView;
    this.btnAddMantra = btnAddMantra;
    this.indexCardMantra = indexCardMantra;
    this.indexCardMantraContent = indexCardMantraContent;
    this.indexCardMantraEs = indexCardMantraEs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardMantraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container LayoutParams, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardMantraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. Attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_card_mantra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardMantraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add_mantra;
      Button btnAddMantra = rootView.findViewById(id);
      if (btnAddMantra == null) {
        break missingId;
      }

      id = R.id.index_card_mantra;
      TextView indexCardMantra = rootView.findViewById(id);
      if (indexCardMantra == null) {
        break missingId;
      }

      id = R.id.index_card_mantra_content;
      FrameLayout indexCardMantraContent = rootView.findViewById(id);
      if (indexCardMantraContent == null) {
        break missingId;
      }

      id = R.id.index_card_mantra_es;
      TextView indexCardMantraEs = rootView.findViewById(id);
      if (indexCardMantraEs == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a non-ConstraintLayout
      // root throws ClassCastException at this step.
      return new ContentCardMantraBinding((ConstraintLayout) rootView, btnAddMantra, indexCardMantra,
          indexCardMantraContent, indexCardMantraEs);
    }
    // For example, with the first two found and index_card_mantra_content absent, id holds that
    // third id and the index_card_mantra_es lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
