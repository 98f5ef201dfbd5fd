/*
 * Wraps a default TLS socket factory and, on each socket it creates, enables every protocol that
 * socket supports; cipher-suite queries pass straight through. The constructor builds its own TLS
 * SSLContext with the default key managers, trust managers and random source, so only the enabled
 * protocol list differs from the platform's default factory.
 */
package com.mitavio.testsuite.ui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * For devices below API 21, where TLS 1.1/1.2 exist but are off by default: every socket it makes
 * has all the protocols it supports switched on.
 */
public class CompatSslSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;

    public CompatSslSocketFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments select the installed default key managers, trust managers and
        // SecureRandom.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    private static Socket enableAll(Socket socket) {
        // Sockets that are not SSLSocket are returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Switching on every supported protocol lets a version the platform has but leaves
            // disabled be negotiated; the handshake still picks the highest version both sides
            // share.
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose set, closing the TLS socket
        // also closes s.
        return enableAll(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableAll(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableAll(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableAll(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableAll(delegate.createSocket(address, port, localAddress, localPort));
    }
}
