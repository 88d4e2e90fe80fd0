package com.cyvaza.cytetia.core.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread pairs for compose(). net and bg work on an io thread and deliver on the main thread;
 * netnet and bgbg also deliver on an io thread, for results that touch no view.
 * The transformers are raw so one call fits both Observable&lt;T&gt; and Observable&lt;HttpResult&lt;T&gt;&gt;.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SchedulerUtils {

    private static final Observable.Transformer IO_MAIN = new Observable.Transformer<Object, Object>() {
        @Override
        public Observable<Object> call(Observable<Object> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private static final Observable.Transformer IO_IO = new Observable.Transformer<Object, Object>() {
        @Override
        public Observable<Object> call(Observable<Object> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
    };

    private SchedulerUtils() {
    }

    public static <T> Observable.Transformer net() {
        return IO_MAIN;
    }

    public static <T> Observable.Transformer netnet() {
        return IO_IO;
    }

    public static <T> Observable.Transformer bg() {
        return IO_MAIN;
    }

    public static <T> Observable.Transformer bgbg() {
        return IO_IO;
    }
}
