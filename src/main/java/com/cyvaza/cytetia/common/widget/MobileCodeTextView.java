/*
 * A text view that runs a countdown. startCountDown disables the view, shows each emitted value
 * with an "S" suffix, and on completion re-enables it with the resend text and primary color. The
 * view holds at most one subscription: a restart cancels the old one, and detaching from the
 * window cancels it and restores the resend state if it was still running.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.RxCountDown;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class MobileCodeTextView extends AppCompatTextView {

    /**
     * Value passed to RxCountDown.countdown by the no-argument startCountDown.
     */
    public static final int DEFAULT_COUNT_DOWND_SECTION = 60;
    private Subscription mSubscribe;

    public MobileCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(int section) {
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.colorAccent));
        // Any earlier countdown is cancelled first, so two streams never write to the text at
        // once.
        unsubscribe();
        mSubscribe = RxCountDown.countdown(section)
                .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                setEnabled(false);
                                setTextColor(getResources().getColor(R.color.colorAccent));
                            }
                        }
                )
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        showResend();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        setText(integer + "S");
                    }
                });
    }

    public void startCountDown() {
        startCountDown(DEFAULT_COUNT_DOWND_SECTION);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // RxJava 1 unsubscribes a subscriber once onCompleted has run, so this branch resets the
        // view only when it is detached in the middle of a countdown.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            showResend();
        }
        unsubscribe();
    }

    private void showResend() {
        setText(R.string.mobile_code_resend);
        setEnabled(true);
        setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void unsubscribe() {
        // The field is set to null after unsubscribing, so the check in onDetachedFromWindow sees
        // no running countdown.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
    }
}
