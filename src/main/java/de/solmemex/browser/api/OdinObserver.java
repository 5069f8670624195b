/*
 * Connects RxJava network results to a view. onSubscribe shows a loading indicator. onNext routes
 * each Result by its server code to onSuccess, to a dedicated view callback or to a failure
 * message. onError turns transport and HTTP exceptions into string-resource messages. The view
 * field is shared state: a login-expired result clears it, and after that no callback reaches the
 * view.
 */
package de.solmemex.browser.api;

import android.accounts.NetworkErrorException;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.utils.NetworkUtils;
import de.solmemex.browser.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 自定义Odin观察者实体
 */
public abstract class OdinObserver<T> implements Observer<Result> {


    /*网络请求成功-----------自定义后台错误码*/
    private static final int HTTP_OK = 1000;
    /*网络请求失败*/
    private static final int NET_404 = 404; //资源不存在
    private static final int NET_503 = 503;//服务不可用
    private static final int NET_500 = 500;//服务应用器错误

    private static final String TAG = OdinObserver.class.getSimpleName();
    /**
     * May be null, either from the no-arg constructor or after a login-expired result. Every use
     * checks it first, so a null view silently drops the loading and error callbacks.
     */
    private IBaseView view;
    /**
     * Gates both showLoading in onSubscribe and hideLoading in onComplete, so the two stay paired.
     */
    private boolean isSowLoading;


    public OdinObserver() {
    }

    public OdinObserver(IBaseView view) {
        this(view, true);
    }

    public OdinObserver(IBaseView view, boolean isSowLoading) {
        this.view = view;
        this.isSowLoading = isSowLoading;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if (view != null && isSowLoading) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(Result result) {
        // Example: code 1000 passes the data to onSuccess, 1400 shows getMsg on the view, and an
        // unlisted code such as 1500 goes to onFailed(code, msg). The cast to T is unchecked, so a
        // payload of the wrong type fails inside the subclass's onSuccess, not here.
        switch (result.getCode()) {
            case HTTP_OK:
                onSuccess((T) result.getData());
                break;
            // Code 2000 is consumed with no callback: neither onSuccess nor any failure path runs.
            case 2000:
                // 不做处理
                break;
            case Constants.LOGIN_EXPIRED:
                // 登录失效，通知后不再回调视图
                if (view != null) {
                    view.tokenInvalid();
                    // Once the view is cleared, onComplete can no longer call hideLoading for this
                    // observer.
                    view = null;
                }
                break;
            // This case reads getErrorMsg, whereas the 1400 and default cases read getMsg.
            case Constants.INPUT_DATA_ERROR:
                onFailed(result.getErrorMsg());
                break;
            case 1400:
                if (view != null)
                    view.onError(result.getMsg());
                break;
            case 1415:
                if (view != null)
                    view.notEthUrl();
                break;
            default:
                onFailed(result.getCode(), result.getMsg());
                break;
        }
    }


    /**
     * 错误处理
     */
    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof NetworkErrorException) {
                onFailed(R.string.network_is_not_available);

            } else if (e instanceof java.net.SocketTimeoutException || e instanceof java.net.ConnectException) {
                onFailed(R.string.check_network_is_available);

            } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
                onFailed(R.string.security_certificate_is_abnormal);

            } else if (e instanceof HttpException) {         //   HTTP错误
                switch (((HttpException) e).code()) {
                    case NET_404:
                        onFailed(R.string.NET_404);
                        break;

                    case NET_500:
                        onFailed(R.string.NET_500);
                        break;

                    case NET_503:
                        onFailed(R.string.network_is_not_available);
                        break;

                    default:
                        onFailed(R.string.request_failed);
                        break;
                }
            } else if (e instanceof UnknownHostException) {
                // Splits a lookup failure into two messages: with connectivity present it is
                // reported as a domain resolution error, otherwise as no network.
                boolean netWorkAvailable = NetworkUtils.isNetWorkAvailable(OdinApplication.getInstance());
                if (netWorkAvailable) {
                    onFailed(R.string.domain_name_resolution_error);
                } else {
                    onFailed(R.string.network_is_not_available);
                }

            } else {
                onFailed(R.string.network_is_not_available);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // RxJava does not call onComplete after onError, so it is called here to clear the
            // loading indicator. An exception from a failure callback is printed above and cannot
            // skip this step.
            onComplete();
        }

    }


    @Override
    public void onComplete() {
        if (isSowLoading) {
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    private void onFailed(String error) {
        if (view != null) {
            view.onError(error);
        }
    }

    private void onFailed(int sId) {
        if (view != null) {
            view.onError(sId);
        }
    }

    /**
     * Overridable hook for unlisted server codes. By default the code is dropped and only the
     * message reaches the view.
     */
    protected void onFailed(int code, String error) {
        onFailed(error);
    }

    protected abstract void onSuccess(T t);
}
