/*
 * Wraps the view tree inflated from R.layout.user_actions_card_fragment, a CardView root with one
 * required child. That child is itself wrapped by ItemUserCardBinding. bind finds the child, binds
 * it as a nested holder, and stores both, so the inner card's views are reached through
 * userCardContent.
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

public final class UserActionsCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested holder rather than a View, built from the child found under user_card_content.
   */
  @NonNull
  public final ItemUserCardBinding userCardContent;

  private UserActionsCardFragmentBinding(@NonNull CardView rootView,
      @NonNull ItemUserCardBinding userCardContent) {
    this.rootView = rootView;
    this.userCardContent = userCardContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionsCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActionsCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_actions_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActionsCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_card_content;
      View userCardContent = rootView.findViewById(id);
      if (userCardContent == null) {
        break missingId;
      }
      // The child is fetched as a plain View and given to ItemUserCardBinding.bind to build the
      // nested holder. This method's own message can only name user_card_content.
      ItemUserCardBinding binding_userCardContent = ItemUserCardBinding.bind(userCardContent);

      return new UserActionsCardFragmentBinding((CardView) rootView, binding_userCardContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
