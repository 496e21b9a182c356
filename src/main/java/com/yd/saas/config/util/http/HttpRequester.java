/*
 * Wraps one HttpURLConnection for two jobs: saving a downloaded file to disk, and making an
 * encrypted POST call. For the POST, sendRequest opens the connection and creates a RequestNonce.
 * It then runs configureConnection, addAuthHeader, encodeParams and postBytes in that order,
 * because each later step reads state an earlier one set: the nonce and md5 in credentials, the
 * headers map, and requestBody. The reply is decrypted with the same nonce and md5. Failures are
 * absorbed and show up only as an empty string or "fail", and callers may set the public
 * connection field directly, as HttpTask does.
 */
package com.yd.saas.config.util.http;

import com.yd.saas.config.util.crypto.AesUtil;
import com.yd.saas.config.util.crypto.RequestNonce;
import com.yd.saas.config.util.crypto.RsaUtil;
import com.yd.saas.config.util.crypto.TextCodec;
import com.yd.saas.config.util.device.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
    /**
     * Created fresh in each sendRequest call; its nonce and md5 are the AES inputs both for
     * encrypting the body and for decrypting the reply, so they must stay unchanged between those
     * two steps.
     */
    public RequestNonce credentials;       //加密信息
    public HttpURLConnection connection = null;     //HttpURLConnection连接
    /**
     * Filled by addAuthHeader and copied onto the connection in postBytes only when it is
     * non-empty.
     */
    public HashMap<String, String> headers = new HashMap<>();  //头部设置
    /**
     * Set by encodeParams and sent by postBytes; postBytes reads its length, so a null value fails
     * inside the try and gives an empty result.
     */
    public byte[] requestBody = null;      //请求的内容

    /**
     * 下载图片并保存
     *
     * @param path 图片保存目录
     * @return 下载结果 success 和fail
     */
    public String downloadImage(String path) {
        String result = "fail";     //结果
        OutputStream outputStream = null; //文件输出流
        InputStream inputStream = null; //输入流
        try {
            if (connection == null) {
                return result;
            }
            connection.setRequestMethod("GET");
            int fileLength = -1;      //下载文件大小
            int byteread; //每次读取的字节长度
            boolean isSuccessful = false;

            // Only 2xx statuses write a file; fileLength stays -1 when no content length is given.
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                isSuccessful = true;
                fileLength = connection.getContentLength();
            }
            // For statuses of 400 and above HttpURLConnection throws here, so the catch blocks
            // leave the result as "fail".
            inputStream = connection.getInputStream();  //获取输入流
            // A length of -1 (unknown) still downloads; only an explicit zero-length response
            // skips writing.
            if (isSuccessful && fileLength != 0) {
                File imagePath = new File(path);
                if(!imagePath.exists()) {
                    imagePath.mkdir();
                }
                // Every download goes to the same name, temp.png, in the given directory,
                // replacing any earlier file there.
                File file = new File(imagePath, "temp.png");
                if(file.exists()){
                    file.delete();
                }
                file.getParentFile().mkdirs();
                try{
                    file.createNewFile();
                } catch (Exception e){

                }

                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while ((byteread = inputStream.read(buffer)) != -1) { //每次读取一部分到buffer中
                    outputStream.write(buffer, 0, byteread); //将buffer中的内容写入到本地文件
                }
                outputStream.flush(); //将outputStream中的数据刷新到文件
                // 仅在写入文件后返回成功
                result = "success";
            }
        } catch (SSLHandshakeException e) {

        } catch (Exception e) {

        } catch (Throwable e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close(); //关闭outputStream
                } catch (Exception e) {

                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();    //关闭inputStream
                } catch (Exception e) {

                }
            }
            // Disconnecting in finally means this connection cannot be reused after a download,
            // whatever the outcome.
            if (connection != null) {
                connection.disconnect();  //断开连接
            }
        }
        return result;
    }

    /**
     * 发送请求
     *
     * @return 请求结果
     */
    public String sendRequest(String url, HashMap params) {
        String result = "";
        try {
            //初始化配置
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            // New key material for every request, shared by encodeParams, addAuthHeader and the
            // decryption below.
            credentials = new RequestNonce();
            //配置基本请求参数
            configureConnection();
            //添加认证请求头
            addAuthHeader();
            //对参数加密
            encodeParams(params);
            //发送post请求
            String response = postBytes(requestBody);
            //解密返回内容
            try {
                // If postBytes returned an empty string or decryption fails, the result stays
                // empty.
                result = AesUtil.decrypt(credentials.nonce, credentials.md5, response);
            } catch (Exception e) {
            }
        } catch (IOException exception) {
        }
        return result;
    }

    /**
     * 以post形式发送内容，并获取返回
     *
     * @param bytes 发送的内容
     * @return 返回内容
     */
    public String postBytes(byte[] bytes) {
        String result = "";
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            if (connection == null) {
                return result;
            }
            // Request properties must be set before getOutputStream connects, or HttpURLConnection
            // rejects them.
            if (headers != null && headers.size() > 0) {
                addHeaders(headers);
            }
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            outputStream = connection.getOutputStream();
            outputStream.write(bytes);

            // Only exactly 200 is read here, while downloadImage accepts any 2xx; any other status
            // returns an empty string.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            } else {
                return result;
            }
            String line;
            StringBuffer sb = new StringBuffer();
            // readLine drops line breaks, so a body "ab\ncd" comes back as "abcd".
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
            return result;
        } catch (Exception e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {

                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }


    /**
     * 设置连接属性
     */
    public final void configureConnection() {
        if (connection == null) {
            return;
        }
        // Timeouts are in milliseconds: 5 s to connect and 10 s between reads; they must be set
        // before the connection is opened.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/plain");
    }

    /**
     * 设置认证头部
     */
    public void addAuthHeader() {
        byte[] encodeData = null;
        try {
            // RSA-encrypts the text md5 + ":" + nonce, using the bytes of the key text given as
            // the second argument, so the server can recover the AES inputs.
            encodeData = RsaUtil.rsaEncrypt(credentials.concat(credentials.md5, ":", credentials.nonce).getBytes(),
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq+gNKdMDmWHMJo4sHMJwHqP8e53QWQhFwshexzcqaN6q83+j7iNZWAtkOLbE/PIeasyo5sw2GpfVHQ36PZAVkQ0zZUM7a+kaARFcW8bNJkOEgyt600i//Ankx4RQ616ZMuHfdG2Uxj2mOtYP3F3oNKR2BcgstrTPiK21yYioL8Gewx+7Ju/qGdqUN53KgUCrpW38TnD7WPNDHtKg1IoBZC+VERXVU9G0GvX/36/CF94Ougo8B+mrQaRgl6pAIECRLopfhsma1iR2z28ypizpZL2GJJvJ59VbbFIYFKbCXnrNiWTFqjJafnIuTXY/hSD5GsqrtMyCwXNRoUxdQ9HoqwIDAQAB"
                            .getBytes());
        } catch (Exception e) {
        }
        // If encryption threw, encodeData is still null when it reaches the encoder.
        String auth = TextCodec.encode(encodeData);
        // The header value has the form "101:" followed by the encoded ciphertext.
        String ad = credentials.concat(String.valueOf(101), ":", auth);
        headers.put("Authorization", ad);
    }

    /**
     * 加密请求参数
     *
     * @param params 请求参数
     */
    public void encodeParams(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries whose key or value DeviceUtil.isEmpty reports as empty are left out of the
            // JSON.
            if (!DeviceUtil.isEmpty(entry.getKey()) && !DeviceUtil.isEmpty(entry.getValue())) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
        }
        String requestMsg = "";
        try {
            // If encryption fails, requestMsg stays empty, so postBytes sends a zero-length body
            // with Content-Length 0.
            requestMsg = AesUtil.encrypt(credentials.nonce, credentials.md5, json.toString());
        } catch (Exception e) {
        }
        try {
            requestBody = requestMsg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            requestBody = null;
        }
    }

    /**
     * 设置头部
     *
     * @param headers 头部信息
     */
    public final void addHeaders(HashMap<String, String> headers) {
        if (connection == null) {
            return;
        }
        // Uses the same empty-key and empty-value filter as encodeParams.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (!DeviceUtil.isEmpty(entry.getKey()) && !DeviceUtil.isEmpty(entry.getValue())) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }
}
