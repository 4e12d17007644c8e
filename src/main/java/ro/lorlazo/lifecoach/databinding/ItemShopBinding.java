/*
 * Wraps the item_shop card layout in typed references to its button, description, image, price and
 * title views. inflate inflates the layout and hands the root to bind. bind checks the five ids in
 * that order, which matches the alphabetical order of the id names. It returns a binding only when
 * all five are present and otherwise throws NullPointerException for the first absent id.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

/**
 * Exposes the child views as public final fields. The root stays private and is reached through
 * getRoot().
 */
public final class ItemShopBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button shopItemButton;

  @NonNull
  public final TextView shopItemDescription;

  @NonNull
  public final ImageView shopItemImage;

  @NonNull
  public final TextView shopItemPrice;

  @NonNull
  public final TextView shopItemTitle;

  private ItemShopBinding(@NonNull CardView rootView, @NonNull Button shopItemButton,
      @NonNull TextView shopItemDescription, @NonNull ImageView shopItemImage,
      @NonNull TextView shopItemPrice, @NonNull TextView shopItemTitle) {
    this.rootView = rootView;
    this.shopItemButton = shopItemButton;
    this.shopItemDescription = shopItemDescription;
    this.shopItemImage = shopItemImage;
    this.shopItemPrice = shopItemPrice;
    this.shopItemTitle = shopItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachToParent is honoured by the explicit addView
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is declared without a value, but every break follows an assignment to it. So after the
    // block, it always holds the id whose lookup returned null.
    missingId: {
      id = R.id.shop_item_button;
      Button shopItemButton = rootView.findViewById(id);
      if (shopItemButton == null) {
        break missingId;
      }

      id = R.id.shop_item_description;
      TextView shopItemDescription = rootView.findViewById(id);
      if (shopItemDescription == null) {
        break missingId;
      }

      id = R.id.shop_item_image;
      // findViewById returns its result as whatever type the variable declares. A view with this
      // id that is not an ImageView causes ClassCastException here rather than a null.
      ImageView shopItemImage = rootView.findViewById(id);
      if (shopItemImage == null) {
        break missingId;
      }

      id = R.id.shop_item_price;
      TextView shopItemPrice = rootView.findViewById(id);
      if (shopItemPrice == null) {
        break missingId;
      }

      id = R.id.shop_item_title;
      TextView shopItemTitle = rootView.findViewById(id);
      if (shopItemTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // layout root is not a CardView.
      return new ItemShopBinding((CardView) rootView, shopItemButton, shopItemDescription,
          shopItemImage, shopItemPrice, shopItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the full resource name, e.g.
    // ro.lorlazo.lifecoach:id/shop_item_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
