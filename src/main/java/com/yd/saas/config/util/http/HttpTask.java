/*
 * Runs an HttpRequester call off the main thread as an Android AsyncTask and hands the string
 * result to a Callback afterwards. With download set, objects[0] is a file URL whose content is
 * saved under path; otherwise objects[0] is the URL and objects[1] the parameter map for the
 * encrypted POST.
 */
package com.yd.saas.config.util.http;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class HttpTask extends AsyncTask<Object, Object, String> {
    public Callback requester = null;
    public boolean download = false;
    public String path;

    @Override
    public String doInBackground(Object[] objects) {
        String result = "";
        try{
            // download and path must be set before execute, since they are read on the background
            // thread.
            if(download){
                HttpRequester httpRequester = new HttpRequester();
                String url = (String) objects[0];
                httpRequester.connection = (HttpURLConnection) new URL(url).openConnection();
                httpRequester.configureConnection();
                result = httpRequester.downloadImage(path);
            }else{
                HttpRequester httpRequester = new HttpRequester();
                String url = (String) objects[0];
                HashMap<String,String> httpParam = (HashMap<String, String>) objects[1];
                result = httpRequester.sendRequest(url,httpParam);
            }
        }catch(Throwable e){
            // 出错时返回空字符串
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Errors reach the callback as "" or "fail" rather than as exceptions.
        if (result != null) {
            if(requester != null){
                requester.onResult(result);
            }
        }
    }

    public interface Callback {

        public void onResult(String result);
    }
}
