/*
 * Performs one blocking GET when run: it opens the connection with the shared timeouts, reads the
 * body as text, and reports success with the joined lines or failure with a status or exception
 * message. The network work blocks the calling thread, so HttpManager runs it on WorkHandler's
 * worker.
 */
package com.selsania.union.sdk.project_util.http.runnables;

import com.selsania.union.sdk.project_util.http.listeners.HttpListener;
import com.selsania.union.sdk.project_util.http.parameter.ConstValue;
import com.selsania.union.sdk.project_util.http.parameter.HttpCode;
import com.selsania.union.sdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class GetRunnable implements Runnable {
    private HttpListener mResponseHandler = null;
    private String mUrl;

    public GetRunnable(String url, HttpListener handler) {
        mUrl = url;
        mResponseHandler = handler;
    }

    @Override
    public void run() {
        LogUtils.e("========Get Request Begin=========");
        try {
            URL url = new URL(mUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms from ConstValue, so a silent server fails within about
            // that time per phase.
            httpConn.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);
            httpConn.setReadTimeout(ConstValue.READ_TIME_OUT);
            httpConn.setRequestMethod("GET");
            if (httpConn instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // default trust managers: server certificates are verified
                sslContext.init(null, null, null);
                ((HttpsURLConnection) httpConn).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            // getInputStream sends the request; HttpURLConnection throws IOException here for
            // statuses 400 and above, so those reach the IOException catch rather than the else
            // branch.
            BufferedReader httpIn = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            int httpStatus = httpConn.getResponseCode();
            if (httpStatus == 200 || httpStatus == 204) {
                String line = null;
                StringBuilder sBuilder = new StringBuilder();
                // readLine drops line breaks, so a body "a\nb" is delivered as "ab".
                while ((line = httpIn.readLine()) != null)
                    sBuilder.append(line);
                // Callbacks run on whichever thread runs this task, which is not the main thread
                // when it is queued through WorkHandler.
                mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, sBuilder.toString());
            } else {
                mResponseHandler.onFailure(HttpCode.CODE_FAILURE,
                        "Request http server failed!http code : " + httpStatus);
            }
        } catch (MalformedURLException e) {
            // Each checked failure, including TLS setup, is reported as CODE_FAILURE with the
            // exception's message, which may be null.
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
        LogUtils.e("********** Get Request End **********");
    }
}
