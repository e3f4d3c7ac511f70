/*
 * Configures one AsyncHttpClient shared by every subclass, with a persistent cookie store,
 * connection limits and, when it loads, a socket factory that trusts the key store in a raw
 * resource. The static initializer runs once at class load and reads the app instance, so that
 * instance must exist before the class is first used. Three SSLSocketFactory subclasses build TLS
 * sockets in different ways, and the factory helpers return null when loading fails. The cookie
 * helpers act on the same store that NetRequestUtil copies into the WebView.
 */
package com.selsarix.app.network;

import android.content.Context;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public abstract class BaseClient {
    protected static final AsyncHttpClient client = new AsyncHttpClient() {
        // Each request gets a context of its own over the shared one, which holds the cookie
        // store: concurrent requests then never read each other's connection from it.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    public static final PersistentCookieStore mCookieStore = new PersistentCookieStore(AnxinApp.getInstance());

    static {
        if ("https://i.app.example".contains("https://")) {
            SSLSocketFactory sslSocketFactory = SingleSSLSocketFactory.getSocketFactory();
            // getSocketFactory returns null when its store fails to load, and in that case the
            // client keeps its default factory.
            if (sslSocketFactory != null) {
                client.setSSLSocketFactory(sslSocketFactory);
            }
            // Turns off Expect: 100-continue, so request bodies are sent without waiting for an
            // interim reply.
            HttpProtocolParams.setUseExpectContinue(client.getHttpClient().getParams(), false);
        }
        // Allows up to 20 connections at once; the connect and socket timeouts are 10000 ms, or 10
        // seconds.
        client.setMaxConnections(20);
        client.setTimeout(10000);
        // Cookies set by responses are saved here and sent on later requests.
        client.setCookieStore(mCookieStore);
    }

    /**
     * Trust comes from the asset server.bks, loaded with the default key store type, and
     * TwoSSLSocketFactory adds client.bks as the key store. Any failure is printed and null is
     * returned; the stream is closed in finally either way.
     */
    @SuppressWarnings("all")
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssf = null;
        InputStream ins = null;
        try {
            ins = AnxinApp.getInstance().getAssets().open("server.bks");
            KeyStore clientKS = KeyStore.getInstance(KeyStore.getDefaultType());
            clientKS.load(ins, "KEYSTORE_PASSWORD".toCharArray());
            ssf = new TwoSSLSocketFactory(clientKS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ssf;
    }

    /**
     * Its sockets use the platform's default trust managers, and the empty store from load(null,
     * null) goes only to the base class. Returns null on any failure.
     */
    @SuppressWarnings("all")
    public static SSLSocketFactory createSimpleSSLSocketFactory() {
        SimpleSSLSocketFactory ssf = null;
        try {
            KeyStore clientKS = KeyStore.getInstance(KeyStore.getDefaultType());
            clientKS.load(null, null);
            ssf = new SimpleSSLSocketFactory(clientKS);
            ssf.setHostnameVerifier(SimpleSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssf;
    }

    /**
     * Two-way TLS: its own context pairs key managers from client.bks with trust managers from the
     * store passed in, and both createSocket overrides use that context rather than the base
     * class's.
     */
    public static class TwoSSLSocketFactory extends SSLSocketFactory {
        private static final String CLIENT_BKS_FILE = "client.bks";
        private static final String CLIENT_KEY_PASSWORD = "KEYSTORE_PASSWORD";
        private static final String CLIENT_TRUST_MANAGER = "X509";
        private static final String CLIENT_KEY_MANAGER = "X509";
        private static final String CLIENT_KEY_KEYSTORE = "BKS";
        /**
         * Created with each instance; getInstance can throw NoSuchAlgorithmException, so the
         * constructor must declare it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TwoSSLSocketFactory(KeyStore ksTrust)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(ksTrust);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance(CLIENT_KEY_MANAGER);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(CLIENT_TRUST_MANAGER);
            KeyStore clientKS = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);

            // If client.bks fails to load, the error is only printed, and the key manager factory
            // is then initialized with this store all the same.
            InputStream ins = null;
            try {
                ins = AnxinApp.getInstance().getAssets().open(CLIENT_BKS_FILE);
                clientKS.load(ins, CLIENT_KEY_PASSWORD.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            keyManagerFactory.init(clientKS,
                    CLIENT_KEY_PASSWORD.toCharArray()); // 客户端使用的密钥库
            // The same ksTrust also went to the base class, so both contexts trust one set of
            // certificates.
            trustManagerFactory.init(ksTrust);

            sslContext.init(keyManagerFactory.getKeyManagers(),
                    trustManagerFactory.getTrustManagers(), null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {

            // Runs before TLS is layered on, because it edits the address of the plain socket
            // being wrapped.
            injectHostname(socket, host);

            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            // A host name that does not match the certificate throws here, and the socket is not
            // returned.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        /**
         * Sets the private hostName field of the socket's remote InetAddress to host by
         * reflection. If the field is missing or inaccessible, the exception is dropped and the
         * address is left unchanged.
         */
        private void injectHostname(Socket socket, String host) {
            try {
                Field field = InetAddress.class.getDeclaredField("hostName");
                field.setAccessible(true);
                field.set(socket.getInetAddress(), host);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Trusts only the certificates in the store it is given and keeps the base class's socket
     * creation.
     */
    public static class SingleSSLSocketFactory extends SSLSocketFactory {
        private static final String KEY_PASS = "TRUSTSTORE_PASSWORD";

        public SingleSSLSocketFactory(KeyStore truststore) throws Throwable {
            super(truststore);
        }

        /**
         * Loads R.raw.selsarix with KEY_PASS. Because it catches Throwable, errors as well as
         * exceptions yield null, and the stream is closed in finally either way.
         */
        public static SSLSocketFactory getSocketFactory() {
            SSLSocketFactory ssf = null;
            InputStream ins = null;
            try {
                ins = AnxinApp.getInstance().getResources().openRawResource(R.raw.selsarix);
                KeyStore clientKS = KeyStore.getInstance(KeyStore.getDefaultType());
                clientKS.load(ins, KEY_PASS.toCharArray());
                ssf = new SingleSSLSocketFactory(clientKS);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return ssf;
        }
    }

    /**
     * Its own context uses the platform's default trust managers, and the store passed to the
     * constructor reaches only the base class.
     */
    public static class SimpleSSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SimpleSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store selects the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] tms = trustManagerFactory.getTrustManagers();

            sslContext.init(null, tms, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            injectHostname(socket, host);
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        /**
         * 通过反射把主机名写入 socket 的 InetAddress
         */
        private void injectHostname(Socket socket, String host) {
            try {
                Field field = InetAddress.class.getDeclaredField("hostName");
                field.setAccessible(true);
                field.set(socket.getInetAddress(), host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////   COOKIE 操作  ///////////////////////////////
    //打印Cookie
    protected static void printCookie() {
        List<Cookie> cookies = mCookieStore.getCookies();
        if (cookies.isEmpty()) {
            LogUtil.logInfo("-------Cookie NONE---------");
        } else {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                // Only names are logged, and each value shows as ***.
                LogUtil.logInfo(cookie.getName() + " <<====>> ***");
            }
        }
    }

    //  清空cookie
    public static void clearCookies() {
        // Later requests carry no cookies until a response sets new ones, and synCookies then has
        // none to copy.
        mCookieStore.clear();
    }
}
