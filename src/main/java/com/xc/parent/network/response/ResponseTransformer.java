/*
 * Shared RxJava step that the presenters compose onto their Retrofit observables before applying
 * schedulers. Any upstream error is replaced by the throwable that ErrorHandler.toApiException
 * builds, so subscribers' error callbacks receive that converted form. Each emitted Response is
 * then passed on unchanged through flatMap.
 */
package com.xc.parent.network.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import com.xc.parent.network.b.ErrorHandler;

public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, Response<T>> handleResult() {
        // onErrorResumeNext sits before flatMap, so it converts only failures of the request
        // itself, not errors raised inside ResponseFunction.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<T>())
                .flatMap(new ResponseFunction<>());
    }

    private static class ResponseFunction<T> implements Function<Response<T>, Observable<Response<T>>> {
        @Override
        public Observable<Response<T>> apply(Response<T> response) throws Exception {
            if (response == null) {
                return null;
            }
            return Observable.just(response);
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends Response<T>>> {
        @Override
        public ObservableSource<? extends Response<T>> apply(Throwable throwable) throws Exception {
            return Observable.error(ErrorHandler.toApiException(throwable));
        }
    }

}
