/*
 * Wires the activity_purchase layout to the typed fields of ActivityPurchaseBinding and runs its
 * rebinding cycle. A static table gives each of the twelve id-bearing views a slot from 1 to 12.
 * mapBindings walks the root view into a 13-slot array with the root itself in slot 0, and the
 * private constructor casts each slot into the matching superclass field. Rebinding is driven by
 * mDirtyFlags: invalidateAll sets a bit and requests a rebind, and hasPendingBindings reports any
 * nonzero flag. executeBindings clears the flags and forwards the pass to the bindings of
 * whichever view stubs have been inflated.
 */
package mt.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mt.proxy.R;

public class ActivityPurchaseBindingImpl extends ActivityPurchaseBinding {

    /**
     * Null, so mapBindings has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; for example the view with
        // R.id.play_billing_root lands in slot 2 and becomes playBillingRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.play_billing_root, 2);
        sViewsWithIds.put(R.id.sub_fragment_top, 3);
        sViewsWithIds.put(R.id.purchase_recyclerview, 4);
        sViewsWithIds.put(R.id.purchase_button, 5);
        sViewsWithIds.put(R.id.ad_text_1, 6);
        sViewsWithIds.put(R.id.ad_text_2, 7);
        sViewsWithIds.put(R.id.purchase_detail_viewstub, 8);
        sViewsWithIds.put(R.id.purchase_detail_bottom_viewstub, 9);
        sViewsWithIds.put(R.id.privacy_policy, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.sub_policy, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are one for the root plus one for each of the 12 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by the id table, not by position: the bottom stub comes from slot 9
        // and the other stub from slot 8. A local field count of 0 means no observable is watched.
        super(bindingComponent, root, 0
            , (mt.util.widget.SpecialTextView) bindings[6]
            , (mt.util.widget.SpecialTextView) bindings[7]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (mt.util.widget.SpecialTextView) bindings[10]
            , (mt.proxy.widget.PurchaseButton) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (mt.util.widget.SpecialTextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag left on the root view before setRootTag below stores this binding on it.
        this.mboundView0.setTag(null);
        // Ties whatever binding each stub creates on inflation to this one, so executeBindings can
        // forward passes to it.
        this.purchaseDetailBottomViewstub.setContainingBinding(this);
        this.purchaseDetailViewstub.setContainingBinding(this);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it replaces that value
        // with 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so after this call the flags equal exactly 0x2 and
                // hasPendingBindings reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable id is accepted; any other id leaves state unchanged and
        // returns false.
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
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the stub bindings run, so a rebind requested
            // during them is recorded afresh.
            mDirtyFlags = 0;
        }
        // getBinding stays null until its stub is inflated into a layout with a binding, so stubs
        // that have not been inflated are skipped.
        if (purchaseDetailBottomViewstub.getBinding() != null) {
            executeBindingsOn(purchaseDetailBottomViewstub.getBinding());
        }
        if (purchaseDetailViewstub.getBinding() != null) {
            executeBindingsOn(purchaseDetailViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
