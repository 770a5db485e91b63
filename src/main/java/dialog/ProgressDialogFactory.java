/*
 * Assembles the loading dialog by hand. The Builder collects a context, a message and a cancelable
 * flag through chained setters. build then lays a ProgressBar and a TextView side by side in a
 * horizontal LinearLayout inside an AlertDialog. The dialog is only created, so the caller still
 * has to show it.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the loading dialog: a spinner beside a message.
 */
public abstract class ProgressDialogFactory {

    public static class Builder {
        private Context context;
        private String message;
        private boolean cancelable;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setContext must be called before build, because the context's display density is read at
         * once. cancelable stays false when its setter is never called.
         */
        public AlertDialog build() {
            // Converts 24 dp to pixels: at density 2.0 this gives 48 px. That value pads all four
            // sides of the layout and also sets the gap left of the message.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(padding, 0, 0, 0);
            layout.addView(messageView);
            return new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        }
    }
}
