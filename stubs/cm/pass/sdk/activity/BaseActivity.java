/*
 * Stand-in for the sign-in SDK: the base of its screens, which adds itself to RequestBusiness when created.
 */
package cm.pass.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import cm.pass.sdk.utils.RequestBusiness;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestBusiness.getInstance(this).addActivity(this);
    }
}
