/*
 * Collects the title, the message and pairs of button label and listener on any thread. It then
 * builds a plain LinearLayout view in code when show runs on the main thread. addButton fills the
 * two button lists together, so index i of one matches index i of the other. The dialog field is
 * written by show's posted task and read by dismiss and the click handlers, all on the main
 * thread.
 */
package com.selsania.union.sdk.project_mm.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;

import java.util.ArrayList;

/**
 * A native question dialog: a title and/or message and a row of buttons. A button calls its
 * listener with this builder and the clicked view, then closes the dialog. show and dismiss may be
 * called from any thread; the dialog itself is built and shown on the main thread.
 */
public class DialogBuilder {

    private final Activity activity;
    private String title;
    private String message;
    /**
     * Parallel to listeners: addButton is the only writer and appends to both, which keeps their
     * sizes equal.
     */
    private final ArrayList<String> buttonTitles = new ArrayList<>();
    private final ArrayList<OnDialogClickListener> listeners = new ArrayList<>();
    private Dialog dialog;

    private DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static DialogBuilder create(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setButton(String text, OnDialogClickListener listener) {
        return addButton(text, listener);
    }

    public DialogBuilder addButton(String text, OnDialogClickListener listener) {
        buttonTitles.add(text);
        listeners.add(listener);
        return this;
    }

    public void show() {
        ThreadUtil.executeOnMain(new Runnable() {
            @Override
            public void run() {
                // The style is found by name. If no MMDialogStyle resource exists, the id is 0 and
                // Dialog falls back to the theme's default dialog style.
                dialog = new Dialog(activity, ResourceUtils.getStyleResId(activity, "MMDialogStyle"));
                // Not cancelable: back does not close it, so it goes away only through a button or
                // dismiss().
                dialog.setCancelable(false);
                dialog.setContentView(buildView());
                dialog.show();
            }
        });
    }

    public void dismiss() {
        ThreadUtil.executeOnMain(new Runnable() {
            @Override
            public void run() {
                // If show's task has not run yet, there is no dialog and this does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private View buildView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(30, 30, 30, 20);
        // The dialog is at least two thirds of the screen width; for example, a screen 1080 px
        // wide gives 720 px.
        layout.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels * 2 / 3);
        // A null or empty title or message adds no view (see addText).
        addText(layout, title, 18);
        addText(layout, message, 16);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttonTitles.size(); i++) {
            final OnDialogClickListener listener = listeners.get(i);
            Button button = new Button(activity);
            button.setText(buttonTitles.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DialogBuilder.this, v);
                    }
                    // Closes after the listener, whether or not one was given, so a null listener
                    // makes a plain close button.
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 splits the row equally, so three buttons each take a third.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        return layout;
    }

    private void addText(LinearLayout layout, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 20);
        layout.addView(textView);
    }
}
