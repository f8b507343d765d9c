/*
 * When an animation ends, switches the login activity's view. It then reuses the same AnimatorSet
 * to fade the login layout in from 0.1 to full alpha.
 */
package com.mivira.skysay.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class LoginFadeInListener extends AnimatorListenerAdapter {

    final LoginActivity loginActivity;
    final AnimatorSet   animatorSet;

    LoginFadeInListener(LoginActivity loginActivity, AnimatorSet animatorSet) {
        this.loginActivity = loginActivity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        loginActivity.switchLoginView(false);
        // The set's listeners are cleared before the restart, so this listener, if it is attached
        // to the set, does not fire again when the fade-in ends.
        animatorSet.removeAllListeners();
        animatorSet.play(ObjectAnimator.ofFloat(loginActivity.loginLayout, "alpha", 0.1f, 1));
        animatorSet.start();
    }
}
