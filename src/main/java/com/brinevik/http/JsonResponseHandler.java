/*
 * Turns an HTTP response into either a typed object or an error code and message for subclasses. A
 * successful body is optionally decrypted, parsed as a JSON object and checked against the field
 * names from the static ResponseKeys; on the success code the data field, or the whole object when
 * no data key is set, is mapped to the target class with Gson. Local failures reach onError with
 * negative codes: -900 and -901 for transport, -800, -801 and -700 for parsing.
 */
package com.brinevik.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.net.AsyncResponseHandler;
import com.brinevik.guard.StringUtils;
import com.brinevik.log.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;

public abstract class JsonResponseHandler<T> extends AsyncResponseHandler {

    /**
     * Shared by every handler; used only when a handler also has an encrypt key.
     */
    private static ResponseDecryptor decryptor = null;
    private static ResponseKeys keys;

    private boolean isRaw = true;
    private String encryptKey = null;
    private Class<T> responseClass;

    public JsonResponseHandler(Class<T> clazz, String encryptKey) {
        this(clazz, "UTF-8", encryptKey);
    }

    public JsonResponseHandler(Class<T> clazz, String charset, String encryptKey) {
        super(charset);

        this.encryptKey = encryptKey;
        this.responseClass = clazz;
        this.isRaw = false;
        // Each construction resets the shared key set to the default field names.
        keys = new ResponseKeysImpl();
    }

    public static void setDecryptor(ResponseDecryptor responseDecryptor) {
        decryptor = responseDecryptor;
    }

    private void handleErrorCode(String errorCode) {
        String errorMsg;
        if (errorCode.equals("-900"))
            errorMsg = "网络连接失败，请稍后重试";
        else if (errorCode.equals("-901"))
            errorMsg = "缺少可信证书";
            else if (errorCode.equals("-800"))
                errorMsg = "对象转换失败";
            else if (errorCode.equals("-801"))
                errorMsg = "对象解析失败";
            else if (errorCode.equals("-700"))
                errorMsg = "结果字段key不匹配";
            else
                errorMsg = "未知错误";

        // Local errors use the same onError as server-reported errors and are told apart only by
        // these codes.
        onError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] responseHeaders, String responseBody) {

        Logger.warn("APPResponseHandler", "接口返回" + responseBody);

        // Decryption happens outside the try, so an exception thrown by the decryptor is not
        // turned into an error code.
        if ((encryptKey != null) && (decryptor != null)) {
            responseBody = decryptor.decrypt(responseBody, encryptKey);
            Logger.warn("APPResponseHandler", "接口解密返回" + responseBody.length() + "字符");
        }


        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(responseBody);
            // A body that is valid JSON but not an object throws IllegalStateException here,
            // reported as -801.
            JsonObject jsonObj = element.getAsJsonObject();

            String errorCode = "";
            String errorDesc = "";

            Gson gson = new Gson();

            String codeKey = keys.getCodeKey();
            if (jsonObj.has(codeKey)) {
                // A missing code field leaves errorCode empty, which never equals the default
                // success code "000000", so the response is treated as an error.
                errorCode = jsonObj.get(codeKey).getAsString();
            }

            String messageKey = keys.getMessageKey();
            if (jsonObj.has(messageKey)) {
                JsonElement infoEle = jsonObj.get(messageKey);
                // An explicit JSON null message becomes an empty description instead of failing
                // getAsString.
                if (infoEle.isJsonNull())
                    errorDesc = "";
                else
                    errorDesc = infoEle.getAsString();
            }

            if (isRaw) {
                if (errorCode.equals(keys.getSuccessCode()))
                    onData(null);
                else
                    onError(errorCode, errorDesc);
            } else {
                String dataKey = keys.getDataKey();
                if (errorCode.equals(keys.getSuccessCode()))
                    if (!StringUtils.isEmpty(dataKey)) {
                        if (jsonObj.has(dataKey)) {
                            JsonElement datas = jsonObj.get(dataKey);
                            try {
                                onData(gson.fromJson(datas, responseClass));
                            } catch (JsonSyntaxException jsonSyntaxException) {
                                handleErrorCode("-800");
                            }
                        } else {
                            // A success code without the data field is reported as -700 instead of
                            // passing null.
                            handleErrorCode("-700");
                        }
                    } else {
                        try {
                            onData(gson.fromJson(jsonObj, responseClass));
                        } catch (JsonSyntaxException jsonSyntaxException) {
                            handleErrorCode("-800");
                        }
                    }
                else
                    onError(errorCode, errorDesc);
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            handleErrorCode("-801");
        } catch (Exception e) {
            // Any other exception in the block, including one thrown from a subclass's onData or
            // onError, is also reported as -801.
            handleErrorCode("-801");
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] responseHeaders, String responseBody, Throwable error) {
        error.printStackTrace();

        // Status 0 with an unverified peer is taken as a certificate problem (-901); every other
        // failure, including HTTP error statuses, becomes -900.
        if ((httpStatusCode == 0) && ((error instanceof SSLPeerUnverifiedException))) {
            handleErrorCode("-901");
        } else {
            handleErrorCode("-900");
        }
    }

    public abstract void onData(T object);

    public abstract void onError(String errorCode, String errorDesc);

}
