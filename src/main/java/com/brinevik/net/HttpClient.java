/*
 * Runs each request as a task on the thread pool. open builds the connection from the shared
 * headers, the call's extra headers, the content type and the matching cookies. execute then
 * writes the entity and reads the answer, and readHeaders stores any Set-Cookie values before the
 * callback is told of success or failure. The cookie list is shared between worker threads, so
 * every access to it locks on the list.
 */
package com.brinevik.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asynchronous HTTP client: each request runs on the thread pool and reports to its
 * ResponseCallback. It keeps the cookies servers set and sends them back to their domains.
 */
public class HttpClient {
	/**
	 * Timeouts are in milliseconds and are read when a request's connection is opened, not when
	 * the request is queued.
	 */
	private int connectTimeout = 10000;
	private int socketTimeout = 10000;
	private ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Headers sent on every request, in insertion order; a name added twice keeps its latest
	 * value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<Cookie> cookies = new ArrayList<Cookie>();
	private javax.net.ssl.SSLSocketFactory sslSocketFactory;

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void setThreadPool(ExecutorService threadPool) {
		this.threadPool = threadPool;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** https connections then make their sockets through this factory. */
	public void setSSLSocketFactory(SSLSocketFactory factory) {
		// Wrapping adapts the Apache factory to the javax type that HttpsURLConnection accepts;
		// null makes later connections use the platform default again.
		this.sslSocketFactory = factory == null ? null : new LayeredFactory(factory);
	}

	public List<Cookie> getCookies() {
		synchronized (cookies) {
			// Returns a copy taken under the lock, so callers can iterate over it while workers
			// add cookies.
			return new ArrayList<Cookie>(cookies);
		}
	}

	public void get(String url, Header[] extraHeaders, ResponseCallback callback) {
		execute("GET", url, extraHeaders, null, null, callback);
	}

	public void post(String url, Header[] extraHeaders, HttpEntity entity, String contentType,
			ResponseCallback callback) {
		execute("POST", url, extraHeaders, entity, contentType, callback);
	}

	public void put(String url, Header[] extraHeaders, HttpEntity entity, String contentType,
			ResponseCallback callback) {
		execute("PUT", url, extraHeaders, entity, contentType, callback);
	}

	private void execute(final String method, final String url, final Header[] extraHeaders,
			final HttpEntity entity, final String contentType, final ResponseCallback callback) {
		threadPool.execute(new Runnable() {
			public void run() {
				// sendStart comes before any network work, so onStart runs even when opening the
				// connection fails.
				callback.sendStart();
				int status = 0;
				Header[] responseHeaders = null;
				try {
					HttpURLConnection conn = open(method, url, extraHeaders, contentType);
					if (entity != null) {
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					// getResponseCode sends the request and waits for the status line; any 2xx
					// counts as success, e.g. 204 passes and 304 fails.
					status = conn.getResponseCode();
					responseHeaders = readHeaders(conn);
					boolean ok = status >= 200 && status < 300;
					// A failure's body comes from the error stream, which can be null, and then
					// the body passed on is null.
					byte[] body = readBody(ok ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
					if (ok)
						callback.sendSuccess(status, responseHeaders, body);
					else
						callback.sendFailure(status, responseHeaders, body,
								new IOException("HTTP " + status));
				} catch (Exception e) {
					// An exception before the response leaves status 0 and headers null; one after
					// it keeps the status and headers already read, but the body here is always
					// null.
					callback.sendFailure(status, responseHeaders, null, e);
				}
			}
		});
	}

	private HttpURLConnection open(String method, String url, Header[] extraHeaders,
			String contentType) throws IOException {
		URL target = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		// Only https connections take the custom factory; plain http connections ignore it.
		if (conn instanceof HttpsURLConnection && sslSocketFactory != null)
			((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
		conn.setRequestMethod(method);
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(socketTimeout);
		// Order matters: shared headers first, then extra headers, then Content-Type, then Cookie,
		// and each later setRequestProperty replaces an earlier value of the same name.
		for (Map.Entry<String, String> header : headers.entrySet())
			conn.setRequestProperty(header.getKey(), header.getValue());
		if (extraHeaders != null)
			for (Header header : extraHeaders)
				conn.setRequestProperty(header.getName(), header.getValue());
		if (contentType != null)
			conn.setRequestProperty("Content-Type", contentType);
		String cookieHeader = cookieHeader(target.getHost());
		if (cookieHeader.length() > 0)
			conn.setRequestProperty("Cookie", cookieHeader);
		return conn;
	}

	private String cookieHeader(String host) {
		StringBuilder builder = new StringBuilder();
		synchronized (cookies) {
			for (Cookie cookie : cookies) {
				// Matching is a suffix test on the host, e.g. host api.example.com gets cookies
				// stored for example.com and for api.example.com; the cookie path is not checked.
				if (host.endsWith(cookie.getDomain())) {
					if (builder.length() > 0)
						builder.append("; ");
					builder.append(cookie.getName()).append('=').append(cookie.getValue());
				}
			}
		}
		return builder.toString();
	}

	private Header[] readHeaders(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
			// HttpURLConnection lists the status line under a null key, so it is skipped.
			if (field.getKey() == null)
				continue;
			for (String value : field.getValue()) {
				list.add(new BasicHeader(field.getKey(), value));
				// Cookies are stored while the headers are read, before the body and the callback,
				// so any request the callback starts already sends them.
				if ("Set-Cookie".equalsIgnoreCase(field.getKey()))
					keepCookies(conn.getURL().getHost(), value);
			}
		}
		return list.toArray(new Header[list.size()]);
	}

	private void keepCookies(String host, String setCookie) {
		for (HttpCookie parsed : HttpCookie.parse(setCookie)) {
			BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
			// Without a Domain attribute the cookie belongs to the responding host; a leading dot
			// is dropped for the suffix test, e.g. Domain=.example.com is kept as example.com.
			String domain = parsed.getDomain() != null ? parsed.getDomain() : host;
			cookie.setDomain(domain.startsWith(".") ? domain.substring(1) : domain);
			cookie.setPath(parsed.getPath() != null ? parsed.getPath() : "/");
			synchronized (cookies) {
				// Walks backwards so removals do not shift unvisited indexes; a stored cookie with
				// the same name and domain is replaced, whatever its path.
				for (int i = cookies.size() - 1; i >= 0; i--) {
					Cookie old = cookies.get(i);
					if (old.getName().equals(cookie.getName())
							&& old.getDomain().equals(cookie.getDomain()))
						cookies.remove(i);
				}
				cookies.add(cookie);
			}
		}
	}

	private static byte[] readBody(InputStream in) throws IOException {
		if (in == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	/** Makes the layered Apache factory usable by HttpsURLConnection. */
	private static class LayeredFactory extends javax.net.ssl.SSLSocketFactory {
		private final SSLSocketFactory factory;
		/**
		 * Cipher suite lists come from the platform default factory, not from the wrapped one.
		 */
		private final javax.net.ssl.SSLSocketFactory defaults = HttpsURLConnection
				.getDefaultSSLSocketFactory();

		LayeredFactory(SSLSocketFactory factory) {
			this.factory = factory;
		}

		public String[] getDefaultCipherSuites() {
			return defaults.getDefaultCipherSuites();
		}

		public String[] getSupportedCipherSuites() {
			return defaults.getSupportedCipherSuites();
		}

		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException {
			return factory.createSocket(socket, host, port, autoClose);
		}

		public Socket createSocket(String host, int port) throws IOException {
			// The plain overloads first open a TCP socket, then have the wrapped factory layer TLS
			// on it; autoClose true closes the TCP socket along with the TLS one.
			return createSocket(new Socket(host, port), host, port, true);
		}

		public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
				throws IOException {
			return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
		}

		public Socket createSocket(InetAddress host, int port) throws IOException {
			return createSocket(new Socket(host, port), host.getHostName(), port, true);
		}

		public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
				int localPort) throws IOException {
			return createSocket(new Socket(address, port, localAddress, localPort),
					address.getHostName(), port, true);
		}
	}
}
