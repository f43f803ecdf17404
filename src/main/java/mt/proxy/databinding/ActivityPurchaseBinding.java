/*
 * Declares the typed view references and the view-model slot for the activity_purchase layout,
 * plus static factories that build an instance either by inflating that layout or by attaching to
 * a view already inflated from it. Every inflate overload ends in inflateInternal with
 * R.layout.activity_purchase, and the two-argument bind passes the same layout id. The
 * data-binding component supplies the concrete object in each case. Callers read the public final
 * view fields directly and hand a BillingViewModel to setViewmodel, which subclasses implement.
 */
package mt.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import mt.proxy.R;
import mt.proxy.viewmodel.BillingViewModel;
import mt.proxy.widget.PurchaseButton;
import mt.util.widget.SpecialTextView;

public abstract class ActivityPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final SpecialTextView adText1;

  @NonNull
  public final SpecialTextView adText2;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout playBillingRoot;

  @NonNull
  public final SpecialTextView privacyPolicy;

  @NonNull
  public final PurchaseButton purchaseButton;

  /**
   * Wraps a ViewStub; the views behind it exist only after the stub is inflated, so the proxy is
   * kept rather than an inflated view.
   */
  @NonNull
  public final ViewStubProxy purchaseDetailBottomViewstub;

  @NonNull
  public final ViewStubProxy purchaseDetailViewstub;

  @NonNull
  public final RecyclerView purchaseRecyclerview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout subFragmentTop;

  @NonNull
  public final SpecialTextView subPolicy;

  /**
   * Written only through the abstract setViewmodel and read back by getViewmodel, which returns
   * null until a view model is set.
   */
  @Bindable
  protected BillingViewModel mViewmodel;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order, so a
   * subclass must pass each mapped view to its matching parameter.
   */
  protected ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpecialTextView adText1, SpecialTextView adText2, View line,
      ConstraintLayout playBillingRoot, SpecialTextView privacyPolicy,
      PurchaseButton purchaseButton, ViewStubProxy purchaseDetailBottomViewstub,
      ViewStubProxy purchaseDetailViewstub, RecyclerView purchaseRecyclerview,
      NestedScrollView scrollView, FrameLayout subFragmentTop, SpecialTextView subPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adText1 = adText1;
    this.adText2 = adText2;
    this.line = line;
    this.playBillingRoot = playBillingRoot;
    this.privacyPolicy = privacyPolicy;
    this.purchaseButton = purchaseButton;
    this.purchaseDetailBottomViewstub = purchaseDetailBottomViewstub;
    this.purchaseDetailViewstub = purchaseDetailViewstub;
    this.purchaseRecyclerview = purchaseRecyclerview;
    this.scrollView = scrollView;
    this.subFragmentTop = subFragmentTop;
    this.subPolicy = subPolicy;
  }

  public abstract void setViewmodel(@Nullable BillingViewModel viewmodel);

  @Nullable
  public BillingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component so callers without one need not pass it; the four-argument
    // overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root as well as sized against
    // it.
    return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<ActivityPurchaseBinding>inflateInternal(inflater, R.layout.activity_purchase, null, false, component);
  }

  public static ActivityPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from R.layout.activity_purchase
    // and casts it to this type.
    return (ActivityPurchaseBinding)bind(component, view, R.layout.activity_purchase);
  }
}
