/*
 * Sends blocking HTTP GET and POST requests with OkHttp, copying each key of an optional JSON
 * object into a request header, and builds a multipart form body that carries a file as a zip
 * part. Each call builds its own client, runs the request at once and returns the response to the
 * caller. An I/O failure is logged with the URL and rethrown as a plain Exception that does not
 * keep the original cause.
 */
package com.brirovio.sdk;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkUtil {
    
private static Logger logger = Logger.getLogger(NetworkUtil.class.getName());
    
    public static Response executeGet( String targetUrl, JSONObject headers) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().get().url(targetUrl);
        if(headers!=null){
            // Each header value is turned into text with String.valueOf, so a numeric value 5 is
            // sent as "5". A null headers object adds no headers.
            for (Iterator iterator = headers.keys(); iterator.hasNext(); ) {
                String key = String.valueOf(iterator.next());
                String value = String.valueOf(headers.get(key));
                requestBuilder.addHeader(key, value);
            }
        }
        Request request = requestBuilder.build();
        OkHttpClient okhc = new OkHttpClient();
        try {
            return okhc.newCall(request).execute();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception while hitting GET request :: URL - {0} and Exception - {1}",new String[]{targetUrl,e.toString()});
            throw new Exception(" HTTP Get Request failed ");
        } 
    }
    
    public static Response executePost( String targetUrl, JSONObject headers, RequestBody requestBody) throws Exception {

        Request.Builder requestBuilder = new Request.Builder().post(requestBody).url(targetUrl);
        if(headers!=null){
            for (Iterator iterator = headers.keys(); iterator.hasNext(); ) {
                String key = String.valueOf(iterator.next());
                String value = String.valueOf(headers.get(key));
                requestBuilder.addHeader(key, value);
            }
        }
        Request request = requestBuilder.build();
        OkHttpClient okhc = new OkHttpClient();
        try {
            return okhc.newCall(request).execute();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception while hitting POST request :: URL - {0} and Exception - {1}",new String[]{targetUrl,e.toString()});
            throw new Exception(" HTTP Post Request failed ");
        } 
    }
    
    public static RequestBody getZipRequestBody(File file, String fileName){
        // The file goes out as form part "blob" under the caller's fileName, labelled
        // application/zip whatever the file actually holds.
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("blob",fileName, RequestBody.create(MediaType.parse("application/zip"), file)).build();
    }
}
