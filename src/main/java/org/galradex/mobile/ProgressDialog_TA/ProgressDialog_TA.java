/*
 * A progress dialog whose dismiss() does nothing; only dismissManually calls the parent dismiss to
 * close it.
 */
package org.galradex.mobile.ProgressDialog_TA;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialog_TA extends ProgressDialog {
    public ProgressDialog_TA(Context context) {
        super(context);
    }

    public void dismissManually() {
        super.dismiss();
    }


    @Override
    public void dismiss() {
        //do not honor this dismiss call
    }
}
