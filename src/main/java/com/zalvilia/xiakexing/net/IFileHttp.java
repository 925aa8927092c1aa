/*
 * Callbacks that report download start, progress updates and failure with a message.
 */
package com.zalvilia.xiakexing.net;

import com.zalvilia.xiakexing.bean.FileDownloadBean;

public interface IFileHttp {
    void onFileDownloadProgress(FileDownloadBean fileDownloadMode);

    void onFileDownloadFailure(String error);

    void onFileDownloadStart();
}
