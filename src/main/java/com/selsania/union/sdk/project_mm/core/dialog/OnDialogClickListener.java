/*
 * Callback for a DialogBuilder button, given the builder and the clicked view.
 */
package com.selsania.union.sdk.project_mm.core.dialog;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(DialogBuilder dialog, View v);
}
