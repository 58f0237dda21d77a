/*
 * Builds the consent dialog in a window without a title. requestWindowFeature must come before
 * setContentView, otherwise the platform throws.
 */
package com.cynedex;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The privacy consent dialog. Its layout is set here, so the caller can look up its views before
 * show(); only its two buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
