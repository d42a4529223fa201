/*
 * Closes the dialog when its button is pressed; TkbPayServiceChecker uses it as the negative
 * button of the install prompt.
 */
package com.sollanex.lian.client.manager;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final TkbPayServiceChecker checker;

    DismissClickListener(TkbPayServiceChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
