package mt.util.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
