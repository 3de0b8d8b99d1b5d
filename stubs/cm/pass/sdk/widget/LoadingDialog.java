/*
 * Stand-in for the sign-in SDK: its loading dialog.
 */
package cm.pass.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
