package mt.util.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmButtonCallsTheConfirmListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        ConfirmDialog dialog = new ConfirmDialog.Builder()
                .title("Pending")
                .confirmText("Go")
                .cancelText("Later")
                .confirmListener(confirmed::incrementAndGet)
                .build();
        dialog.show(activity);
        activity.getSupportFragmentManager().executePendingTransactions();

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, confirmed.get());
    }

    /** Slip: a recreated dialog was built from an empty builder, so it lost its buttons' texts and they were hidden. */
    @Test
    public void aRecreatedDialogKeepsItsButtons() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new ConfirmDialog.Builder().title("Pending").confirmText("Go").cancelText("Later").build().show(controller.get());
        controller.get().getSupportFragmentManager().executePendingTransactions();

        FragmentActivity activity = controller.recreate().get();
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");

        assertEquals("Go", ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
