package tv.athena.http.api;

import java.io.File;

/** One file part of a multipart request. */
public interface IMultipartBody {
    String getName();

    String getFileName();

    String getMimeType();

    File getFile();
}
