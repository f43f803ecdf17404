package mt.util.retrofithttpclient.base;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 基本网络服务接口，请求定义继承自该接口。
 */
public interface BaseApiService {
    /** 通用文件下载 */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(
        @Url String url);

    /** 通用多文件上传 */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFile(
        @Url String url,
        @PartMap Map<String, String> maps,
        @Part MultipartBody.Part... files);
}
