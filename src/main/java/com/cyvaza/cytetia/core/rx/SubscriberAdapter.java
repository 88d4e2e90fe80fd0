package com.cyvaza.cytetia.core.rx;

import rx.Subscriber;

import timber.log.Timber;

/**
 * Subscriber with empty callbacks, so callers override only what they need. Errors are logged.
 */
public class SubscriberAdapter<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "SubscriberAdapter onError");
    }

    @Override
    public void onNext(T t) {

    }
}
