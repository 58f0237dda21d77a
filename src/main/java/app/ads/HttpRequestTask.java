/*
 * Performs one HTTP request for BaseTask and fills the shared result object. It opens a connection
 * through ConnectionFactory, adds gzip and caller headers, and writes a form or raw body for POST.
 * It then reads the whole response into the result as a string in the request's charset. Response
 * code, message, headers and length are copied in where available, and failures map to negative
 * error codes through handleError. The running flag is checked before and during reading, so the
 * task can stop early.
 */
package app.ads;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

class HttpRequestTask extends BaseTask {

    public HttpRequestTask(Context context, HttpRequest baseRequest) {
        super(context, baseRequest);
    }

    /**
     * Kept as a field so the finally block can disconnect it whatever path execute takes.
     */
    protected HttpURLConnection connection;
    protected boolean running;

    protected void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
    }

    @Override
    protected void execute() {
        running = true;
        result.setRunning(running);
        ByteArrayOutputStream bos = null;
        try {
            connection = ConnectionFactory.openConnection(context, request.getUrl());
            if (connection == null) {
                // A null connection from an empty URL is thrown here, so the generic catch reports
                // it as -99.
                throw new NullPointerException();
            }
            setHeaders(connection);
            // Header copying errors are swallowed, so a bad caller header does not abort the
            // request.
            try {
                Map<String, List<String>> headers = request.getHeaders();
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        for (String value : header.getValue()) {
                            connection.addRequestProperty(header.getKey(), value);
                        }
                    }
                }
            } catch (Throwable e) {
            }

            connection.setRequestMethod(request.getMethod());
            if ("POST".equals(request.getMethod())) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (request.getParams() != null && !request.getParams().isEmpty()) {
                    StringBuilder paramsBuilder = new StringBuilder();
                    for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                        paramsBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                        paramsBuilder.append("=");
                        paramsBuilder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        paramsBuilder.append("&");
                    }
                    // Drops the trailing '&': params a=1 and b=2 build "a=1&b=2&" and send
                    // "a=1&b=2".
                    String params = paramsBuilder.toString().substring(0, paramsBuilder.length() - 1);
                    // Names and values are URL-encoded as UTF-8, but the joined string becomes
                    // bytes in the request's charset.
                    byte[] bytes = params.getBytes(request.getCharset());
                    out.write(bytes);
                    out.flush();
                } else if (request.getBody() != null && request.getBody().length > 0) {
                    out.write(request.getBody());
                    out.flush();
                }
                if (out != null) {
                    out.close();
                }
            }
            // If running was cleared meanwhile, return without touching the result data.
            if (!running) {
                return;
            }
            InputStream in;
            // Non-2xx responses are read from the error stream; it can be null, and then the
            // request ends as error -99.
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                in = connection.getInputStream();
            } else {
                in = connection.getErrorStream();
            }
            // Each metadata copy sits in its own try, so one failing getter doesn't block the
            // rest.
            try {
                result.setResponseCode(connection.getResponseCode());
            } catch (Throwable e) {
            }
            try {
                result.setResponseMessage(connection.getResponseMessage());
            } catch (Throwable e) {
            }
            try {
                result.setResponseHeaders(connection.getHeaderFields());
            } catch (Throwable e) {
            }
            try {
                result.setContentLength(connection.getContentLength());
            } catch (Throwable e) {
            }
            try {
                String contentEncoding = connection.getContentEncoding();
                // Gzip bodies are unwrapped here because Accept-Encoding asked for them; the check
                // ignores case.
                if (!StringUtil.isEmpty(contentEncoding) && contentEncoding.toLowerCase(Locale.US).contains("gzip")
                        && in != null) {
                    in = new GZIPInputStream(in);
                }
            } catch (Throwable e) {
            }

            if (in == null) {
                throw new NullPointerException();
            }
            byte[] buf = new byte[1024];
            bos = new ByteArrayOutputStream();
            int readed;
            // Reads 1024-byte chunks until read returns -1.
            while ((readed = in.read(buf)) > 0) {
                if (!running) {
                    return;
                }
                bos.write(buf, 0, readed);
            }
            bos.flush();
            buf = bos.toByteArray();
            result.setDataSize(buf.length);
            // Decoding happens once on the full buffer, so multi-byte characters split across
            // chunks stay intact.
            String remoteData = new String(buf, request.getCharset());
            result.setData(remoteData);
        } catch (SocketTimeoutException e) {
            // Timeouts map to -102, unknown hosts to -103, other socket errors to -105 and
            // anything else to -99; the generic catch must stay last.
            handleError(-102, e);
        } catch (UnknownHostException e) {
            handleError(-103, e);
        } catch (SocketException e) {
            handleError(-105, e);
        } catch (Exception e) {
            handleError(-99, e);
        } finally {
            // Disconnect and close run on every exit path, early returns included; errors here are
            // ignored.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable e) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Throwable e) {
            }
        }
    }
}
