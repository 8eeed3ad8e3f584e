// Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask (Tencent COS Android SDK, not served;
// the object store it talks to is the stand-in one of server.BackendServer). Sends the file in
// one HTTP PUT to {uploader.cos.endpoint}/{bucket}/{cosPath} with the temporary keys in the
// headers x-cos-secret-id and x-cos-security-token, reporting progress on its own thread as the
// bytes go. 2xx is success; another status is the store's refusal, whose <Message> becomes the
// service exception's error message; anything that keeps the bytes from getting there is a
// client exception. After cancel() no listener is called.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class COSXMLUploadTask {

    public static final String ENDPOINT_PROPERTY = "uploader.cos.endpoint";
    private static final Pattern MESSAGE = Pattern.compile("<Message>(.*?)</Message>", Pattern.DOTALL);

    private final PutObjectRequest mRequest;
    private volatile CosXmlProgressListener mProgressListener;
    private CosXmlResultListener mResultListener;
    /** A result that came before its listener was set. */
    private Runnable mPendingResult;
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;

    COSXMLUploadTask(PutObjectRequest request) {
        mRequest = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        mProgressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        mResultListener = listener;
        if (mPendingResult != null && listener != null) {
            Runnable pending = mPendingResult;
            mPendingResult = null;
            pending.run();
        }
    }

    public void cancel() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) connection.disconnect();
    }

    void run() {
        try {
            int status = put();
            if (status >= 200 && status < 300) {
                deliver(listener -> listener.onSuccess(mRequest, new CosXmlResult()));
            } else {
                CosXmlServiceException refusal = new CosXmlServiceException(errorMessage(status));
                deliver(listener -> listener.onFail(mRequest, null, refusal));
            }
        } catch (IOException | RuntimeException e) {
            CosXmlClientException error = new CosXmlClientException(
                    e.getMessage() != null ? e.getMessage() : e.toString(), e);
            deliver(listener -> listener.onFail(mRequest, error, null));
        } finally {
            HttpURLConnection connection = mConnection;
            if (connection != null) connection.disconnect();
        }
    }

    /** Sends the file and returns the HTTP status. */
    private int put() throws IOException {
        // The address comes from a system property here, while the SDK builds the host from the
        // bucket and the region in its service config.
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            throw new IOException("对象存储地址未设置 (" + ENDPOINT_PROPERTY + ")");
        }
        SessionQCloudCredentials credential = mRequest.getCredential();
        if (credential == null) throw new IOException("缺少上传凭证");
        File file = new File(mRequest.getSrcPath());
        if (!file.isFile()) throw new IOException("文件不存在: " + file);

        StringBuilder url = new StringBuilder(endpoint.replaceAll("/+$", ""))
                .append('/').append(encode(mRequest.getBucket()));
        for (String segment : mRequest.getCosPath().split("/", -1)) {
            url.append('/').append(encode(segment));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        mConnection = connection;
        if (mCancelled) throw new IOException("上传已取消");
        long total = file.length();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        // The whole file goes in one PUT here, whatever its size, while the SDK's transfer manager
        // switches to multipart upload for large files unless simple upload is forced.
        connection.setFixedLengthStreamingMode(total);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // The temporary keys go out as plain headers here, while the SDK signs each request with
        // an Authorization header and sends only the token in x-cos-security-token.
        connection.setRequestProperty("x-cos-secret-id", credential.getSecretId());
        connection.setRequestProperty("x-cos-security-token", credential.getToken());
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (mCancelled) throw new IOException("上传已取消");
                out.write(buffer, 0, read);
                sent += read;
                CosXmlProgressListener progress = mProgressListener;
                if (progress != null) progress.onProgress(sent, total);
            }
        }
        return connection.getResponseCode();
    }

    private String errorMessage(int status) throws IOException {
        InputStream error = mConnection.getErrorStream();
        String body = "";
        if (error != null) {
            try (InputStream in = error) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8.name());
            }
        }
        Matcher message = MESSAGE.matcher(body);
        if (message.find()) {
            return message.group(1).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        }
        return "HTTP " + status + (body.isEmpty() ? "" : ": " + body);
    }

    private synchronized void deliver(ResultCall call) {
        if (mCancelled) return;
        if (mResultListener != null) {
            call.on(mResultListener);
        } else {
            mPendingResult = () -> call.on(mResultListener);
        }
    }

    private interface ResultCall {
        void on(CosXmlResultListener listener);
    }

    private static String encode(String segment) throws IOException {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }
}
