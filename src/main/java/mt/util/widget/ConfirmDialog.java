package mt.util.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A title with a confirm and a cancel button. Made through {@link Builder}.
 */
public class ConfirmDialog extends DialogFragment {
    private static final String TAG = "ConfirmDialog";

    private Builder mBuilder = new Builder();

    public ConfirmDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Builder builder = mBuilder;
        Bundle args = getArguments();
        if (args != null) {
            // The texts come back from the arguments when the system recreates the dialog; the
            // confirm listener cannot be kept in them, so a recreated dialog's confirm only closes.
            builder.title(args.getCharSequence("title")).confirmText(args.getCharSequence("confirmText"))
                    .cancelText(args.getCharSequence("cancelText"))
                    .canceledOnTouchOutside(args.getBoolean("canceledOnTouchOutside"));
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(builder.title)
                .setPositiveButton(builder.confirmText, (d, which) -> {
                    if (builder.confirmListener != null) {
                        builder.confirmListener.onConfirm();
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    public static class Builder {
        private CharSequence title;
        private boolean canceledOnTouchOutside = true;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private ConfirmListener confirmListener;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder confirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder cancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder confirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.mBuilder = this;
            Bundle args = new Bundle();
            args.putCharSequence("title", title);
            args.putCharSequence("confirmText", confirmText);
            args.putCharSequence("cancelText", cancelText);
            args.putBoolean("canceledOnTouchOutside", canceledOnTouchOutside);
            dialog.setArguments(args);
            return dialog;
        }

        public interface ConfirmListener {
            void onConfirm();
        }
    }
}
