// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.convert;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Saves a response body to folder/fileName (the URL's last path segment when fileName is empty),
 * as FileCallback does, for a request run with execute().
 */
public class FileConvert implements Converter<File> {
    private final FileCallback writer;

    public FileConvert(String folder, String fileName) {
        writer = new FileCallback(folder, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
            }
        };
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        return writer.convertResponse(response);
    }
}
