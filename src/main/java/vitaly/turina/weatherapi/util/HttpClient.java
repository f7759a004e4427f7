/*
 * Wraps a single OkHttp client behind a lazily created singleton. An interceptor redirects
 * requests when the system property weather.server holds a parsable URL: it swaps the scheme, host
 * and port of each outgoing request and keeps the path and query. fetch returns the whole body as
 * text or null. open hands back a live body stream.
 */
package vitaly.turina.weatherapi.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static HttpClient instance;
    private OkHttpClient client;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private HttpClient() {
        try {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl server = HttpUrl.parse(System.getProperty("weather.server", ""));
                    if (server != null) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        } catch (Exception e) {
            e.printStackTrace();
            // If building the intercepting client throws, a plain client without the redirect is
            // used instead.
            client = new OkHttpClient();
        }
    }

    /**
     * Returns null for an empty URL, a non-2xx status or any exception; the latter two are passed
     * to Logger with the URL.
     */
    public String fetch(String url) {
        String responseString = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                Request request = new Request.Builder().url(url).build();
                Response r = client.newCall(request).execute();
                if (r.isSuccessful()) {
                    // string() reads the entire body into memory and closes it.
                    responseString = r.body().string();
                } else {
                    Logger.log("!isSuccessful", url);
                }
            } catch (Exception e) {
                Logger.log("Exception", url);
                e.printStackTrace();
            }
        }
        return responseString;
    }

    /**
     * The caller owns the returned stream and must close it to release the connection. A
     * non-success status closes the response and throws an IOException such as "404 <url>".
     */
    public InputStream open(URL url) throws IOException {
        Response r = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!r.isSuccessful()) {
            r.close();
            throw new IOException(r.code() + " " + url);
        }
        return r.body().byteStream();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
