/*
 * Wraps the view tree inflated from R.layout.shop_fragment, a ScrollView root holding nine
 * required children: a back image, several text views, a layout and three buttons. inflate creates
 * the tree, optionally adds it to a parent, and always ends in bind. bind checks every child ID in
 * a fixed order before any holder exists. Callers therefore either get a holder whose fields are
 * all set, or an exception naming the first ID the layout lacks.
 */
package ro.lorlazo.lifecoach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ro.lorlazo.lifecoach.R;

public final class ShopFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView premiumBenefits;

  @NonNull
  public final LinearLayout shopLayoutPremium;

  @NonNull
  public final TextView shopPremiumActionText;

  @NonNull
  public final Button shopPremiumBtnCheckHabits;

  @NonNull
  public final Button shopPremiumBtnMonthly;

  @NonNull
  public final Button shopPremiumBtnYearly;

  @NonNull
  public final TextView shopPremiumDescription;

  @NonNull
  public final TextView shopPremiumTitle;

  private ShopFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull TextView premiumBenefits, @NonNull LinearLayout shopLayoutPremium,
      @NonNull TextView shopPremiumActionText, @NonNull Button shopPremiumBtnCheckHabits,
      @NonNull Button shopPremiumBtnMonthly, @NonNull Button shopPremiumBtnYearly,
      @NonNull TextView shopPremiumDescription, @NonNull TextView shopPremiumTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.premiumBenefits = premiumBenefits;
    this.shopLayoutPremium = shopLayoutPremium;
    this.shopPremiumActionText = shopPremiumActionText;
    this.shopPremiumBtnCheckHabits = shopPremiumBtnCheckHabits;
    this.shopPremiumBtnMonthly = shopPremiumBtnMonthly;
    this.shopPremiumBtnYearly = shopPremiumBtnYearly;
    this.shopPremiumDescription = shopPremiumDescription;
    this.shopPremiumTitle = shopPremiumTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, so the
    // root's layout attributes are not applied. Use the three-argument form when the destination
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned View is the layout root rather than the
    // parent. The optional addView afterwards does the attaching, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Nine children are checked in this order. A break skips the constructor and drops to the
    // throw below, with id still holding the failed lookup. Only the first absent ID is reported,
    // even when several are missing.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.premium_benefits;
      TextView premiumBenefits = rootView.findViewById(id);
      if (premiumBenefits == null) {
        break missingId;
      }

      id = R.id.shop_layout_premium;
      LinearLayout shopLayoutPremium = rootView.findViewById(id);
      if (shopLayoutPremium == null) {
        break missingId;
      }

      id = R.id.shop_premium_action_text;
      TextView shopPremiumActionText = rootView.findViewById(id);
      if (shopPremiumActionText == null) {
        break missingId;
      }

      id = R.id.shop_premium_btn_check_habits;
      Button shopPremiumBtnCheckHabits = rootView.findViewById(id);
      if (shopPremiumBtnCheckHabits == null) {
        break missingId;
      }

      id = R.id.shop_premium_btn_monthly;
      Button shopPremiumBtnMonthly = rootView.findViewById(id);
      if (shopPremiumBtnMonthly == null) {
        break missingId;
      }

      id = R.id.shop_premium_btn_yearly;
      Button shopPremiumBtnYearly = rootView.findViewById(id);
      if (shopPremiumBtnYearly == null) {
        break missingId;
      }

      id = R.id.shop_premium_description;
      TextView shopPremiumDescription = rootView.findViewById(id);
      if (shopPremiumDescription == null) {
        break missingId;
      }

      id = R.id.shop_premium_title;
      TextView shopPremiumTitle = rootView.findViewById(id);
      if (shopPremiumTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, so every constructor argument is non-null. The
      // cast throws ClassCastException if the root is not a ScrollView.
      return new ShopFragmentBinding((ScrollView) rootView, btnBack, premiumBenefits,
          shopLayoutPremium, shopPremiumActionText, shopPremiumBtnCheckHabits, shopPremiumBtnMonthly,
          shopPremiumBtnYearly, shopPremiumDescription, shopPremiumTitle);
    }
    // getResourceName turns the int ID back into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
