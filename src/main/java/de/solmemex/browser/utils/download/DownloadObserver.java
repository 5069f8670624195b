package de.solmemex.browser.utils.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a DownloadClient download: onNext gets each DownloadProgress, onComplete the end.
 * onProgress keeps the latest step in currentProgress, so onComplete knows the file.
 */
public abstract class DownloadObserver implements Observer<Object> {
    protected DownloadProgress currentProgress;
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void onProgress(DownloadProgress progress) {
        currentProgress = progress;
    }
}
