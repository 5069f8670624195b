package de.solmemex.browser.utils.download;

/**
 * One step of a download: the file's name in ImageUtil.getDirPath(0), its size and the bytes
 * written so far (total is -1 while the size is unknown).
 */
public class DownloadProgress {
    private final String fileName;
    private final long total;
    private final long progress;

    public DownloadProgress(String fileName, long total, long progress) {
        this.fileName = fileName;
        this.total = total;
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
