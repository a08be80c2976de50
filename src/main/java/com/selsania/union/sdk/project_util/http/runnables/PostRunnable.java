/*
 * Sends one blocking POST when run, with JSON content-type headers, the shared timeouts and an
 * optional UTF-8 body. A 200 or 204 reply is read as joined lines, passed through DataCodec.decode
 * and reported through onSuccess. Other outcomes go to onFailure with CODE_FAILURE. The URL, the
 * body and the raw reply are logged.
 */
package com.selsania.union.sdk.project_util.http.runnables;

import com.selsania.union.sdk.project_util.http.listeners.HttpListener;
import com.selsania.union.sdk.project_util.http.parameter.ConstValue;
import com.selsania.union.sdk.project_util.http.parameter.HttpCode;
import com.selsania.union.sdk.project_util.utils.DataCodec;
import com.selsania.union.sdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PostRunnable implements Runnable {
    private HttpListener mResponseHandler = null;
    private String mData = null;


    private String mUrl;

    public PostRunnable(String url, String data, HttpListener handler) {
        mUrl = url;
        mData = data;
        mResponseHandler = handler;
    }

    @Override
    public void run() {
        LogUtils.e("=========POST Request Begin ===========");
        LogUtils.e("Request url : " + mUrl);
        try {
            URL url = new URL(mUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            // Request headers and method must be set before the connection is opened by
            // getOutputStream or getInputStream.
            httpConn.addRequestProperty("Content-Type", "application/json");
            httpConn.addRequestProperty("Accept-Charset", "UTF-8");
            httpConn.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);
            httpConn.setReadTimeout(ConstValue.READ_TIME_OUT);
            httpConn.setRequestMethod("POST");
            if (httpConn instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // default trust managers: server certificates are verified
                sslContext.init(null, null, null);
                ((HttpsURLConnection) httpConn).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            // A null body skips output entirely; HttpManager's empty string still enters here and
            // writes zero bytes.
            if (mData != null) {
                LogUtils.e("Request data : " + mData);
                // getOutputStream throws unless doOutput is set first.
                httpConn.setDoOutput(true);
                DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
                // DataOutputStream.write adds nothing around the raw UTF-8 bytes, and closing the
                // stream ends the body.
                dos.write(mData.getBytes("UTF-8"));
                dos.flush();
                dos.close();
            }
            // Reading the reply starts here; error statuses of 400 and above throw IOException and
            // are reported from that catch.
            BufferedReader httpIn = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            int httpStatus = httpConn.getResponseCode();
            if (httpStatus == 200 || httpStatus == 204) {

                String line = null;

                StringBuilder sBuilder = new StringBuilder();
                // readLine drops line breaks, so the text that is decoded is the lines joined with
                // nothing between them.
                while ((line = httpIn.readLine()) != null)
                    sBuilder.append(line);

                LogUtils.d("sBuilder:"+sBuilder.toString());

                String response = null;
                try {
                    // If decode throws, response is still null and the failure callback below
                    // fires; if onSuccess itself throws after decoding, response is set and no
                    // callback follows.
                    response = DataCodec.decode(sBuilder.toString());
                    mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // a body that does not decode fails the request
                    if (response == null) {
                        mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
                    }
                }


            } else {
                // This branch reports the server's reason phrase, such as "Created" for 201, not
                // the numeric code.
                String message = httpConn.getResponseMessage();
                mResponseHandler.onFailure(HttpCode.CODE_FAILURE,
                        "Request http server failed!http code : " + message);
            }
        } catch (MalformedURLException e) {
            // Other checked errors, including TLS setup, report CODE_FAILURE with the exception
            // message.
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (IOException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        }
        LogUtils.e("********** Post Request End **********");
    }
}
