/*
 * Stand-in for the sign-in SDK: the spinning image shown while it logs in.
 */
package cm.pass.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoginBufferImageView extends ImageView {

    public LoginBufferImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        RotateAnimation spin = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void stopLoading() {
        clearAnimation();
    }
}
