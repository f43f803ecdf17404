package tv.athena.filetransfer.api;

import java.util.List;
import java.util.Map;

/** An upload: the files sent as multipart parts to url, with form params and headers. */
public class UploadInfo {
    private final String url;
    private final List<UploadFile> multipart;
    private final Map<String, String> params;
    private final Map<String, String> header;

    public UploadInfo(String url, List<UploadFile> multipart, Map<String, String> params, Map<String, String> header) {
        this.url = url;
        this.multipart = multipart;
        this.params = params;
        this.header = header;
    }

    public String getUrl() {
        return url;
    }

    public List<UploadFile> getMultipart() {
        return multipart;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    /** One file part; a null content type or name falls back to application/octet-stream and "file". */
    public static class UploadFile {
        public final String mFile;
        public final String mContentType;
        public final String mName;
        public final String mFileName;

        public UploadFile(String file, String contentType, String name, String fileName) {
            mFile = file;
            mContentType = contentType;
            mName = name;
            mFileName = fileName;
        }
    }
}
