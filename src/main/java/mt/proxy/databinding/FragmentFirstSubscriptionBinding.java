/*
 * Declares the typed view references and the BillingViewModel slot for the
 * fragment_first_subscription layout, along with static factories that inflate that layout or
 * attach to a view inflated from it. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_first_subscription. The overloads without a component fetch the default
 * component first. Three view stubs are held through ViewStubProxy so their contents can be
 * inflated later, and setViewmodel is left to the concrete subclass.
 */
package mt.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import mt.proxy.R;
import mt.proxy.viewmodel.BillingViewModel;

public abstract class FragmentFirstSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView muteMusic;

  @NonNull
  public final ConstraintLayout playBillingRoot;

  @NonNull
  public final View shadow;

  @NonNull
  public final RecyclerView videoRecyclerview;

  /**
   * Only a proxy is held for each of the three stubs; their views exist only once that stub is
   * inflated, and any subset may be.
   */
  @NonNull
  public final ViewStubProxy viewstubStyleOne;

  @NonNull
  public final ViewStubProxy viewstubStyleThree;

  @NonNull
  public final ViewStubProxy viewstubStyleTwo;

  /**
   * Written only by the subclass's setViewmodel and read back through getViewmodel, which returns
   * null until one is set.
   */
  @Bindable
  protected BillingViewModel mViewmodel;

  /**
   * Parameters follow the alphabetical order of the field names, so viewstubStyleThree comes
   * before viewstubStyleTwo and the subclass must pass slots to match.
   */
  protected FragmentFirstSubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView muteMusic,
      ConstraintLayout playBillingRoot, View shadow, RecyclerView videoRecyclerview,
      ViewStubProxy viewstubStyleOne, ViewStubProxy viewstubStyleThree,
      ViewStubProxy viewstubStyleTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.muteMusic = muteMusic;
    this.playBillingRoot = playBillingRoot;
    this.shadow = shadow;
    this.videoRecyclerview = videoRecyclerview;
    this.viewstubStyleOne = viewstubStyleOne;
    this.viewstubStyleThree = viewstubStyleThree;
    this.viewstubStyleTwo = viewstubStyleTwo;
  }

  public abstract void setViewmodel(@Nullable BillingViewModel viewmodel);

  @Nullable
  public BillingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentFirstSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFirstSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_first_subscription, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view to a container.
    return ViewDataBinding.<FragmentFirstSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_first_subscription, null, false, component);
  }

  public static FragmentFirstSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from fragment_first_subscription and casts the result to
    // this type.
    return (FragmentFirstSubscriptionBinding)bind(component, view, R.layout.fragment_first_subscription);
  }
}
