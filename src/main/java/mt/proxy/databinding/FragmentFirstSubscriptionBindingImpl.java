/*
 * Connects the fragment_first_subscription layout to the fields of
 * FragmentFirstSubscriptionBinding and manages its rebinding. A static table gives seven
 * id-bearing views slots 1 to 7. mapBindings fills an 8-slot array whose slot 0 is the root, and
 * the private constructor casts each slot into its field, using the root itself as
 * playBillingRoot. mDirtyFlags tracks pending work: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it and forwards the pass to the bindings of inflated stubs.
 */
package mt.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mt.proxy.R;

public class FragmentFirstSubscriptionBindingImpl extends FragmentFirstSubscriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are array slots: R.id.viewstub_style_two maps to 4, so bindings[4] becomes the
        // stub behind viewstubStyleTwo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_recyclerview, 1);
        sViewsWithIds.put(R.id.shadow, 2);
        sViewsWithIds.put(R.id.viewstub_style_one, 3);
        sViewsWithIds.put(R.id.viewstub_style_two, 4);
        sViewsWithIds.put(R.id.viewstub_style_three, 5);
        sViewsWithIds.put(R.id.back_image, 6);
        sViewsWithIds.put(R.id.mute_music, 7);
    }

    public FragmentFirstSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root in slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFirstSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // playBillingRoot is slot 0, the root view itself. Stub slots 3, 5 and 4 feed the one,
        // three and two proxies in parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            );
        // Clears any tag left on the root before setRootTag stores this binding on it.
        this.playBillingRoot.setTag(null);
        // Each proxy is told its containing binding, so a binding created when its stub inflates
        // is tied to this one.
        this.viewstubStyleOne.setContainingBinding(this);
        this.viewstubStyleThree.setContainingBinding(this);
        this.viewstubStyleTwo.setContainingBinding(this);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: afterwards the flags equal exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the viewmodel id; any other id returns false without changing state.
        if (mt.proxy.BR.viewmodel == variableId) {
            setViewmodel((mt.proxy.viewmodel.BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable mt.proxy.viewmodel.BillingViewModel Viewmodel) {
        // Stores the reference only; no rebind is requested and executeBindings does not read it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the stub passes means a rebind requested during them leaves a fresh
            // nonzero flag.
            mDirtyFlags = 0;
        }
        // Stub bindings are null until inflated, so only inflated stubs are rebound, in the order
        // one, three, two.
        if (viewstubStyleOne.getBinding() != null) {
            executeBindingsOn(viewstubStyleOne.getBinding());
        }
        if (viewstubStyleThree.getBinding() != null) {
            executeBindingsOn(viewstubStyleThree.getBinding());
        }
        if (viewstubStyleTwo.getBinding() != null) {
            executeBindingsOn(viewstubStyleTwo.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
