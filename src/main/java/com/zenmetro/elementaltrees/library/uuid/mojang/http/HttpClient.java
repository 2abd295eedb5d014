/*
 * Contract for sending POST requests with a body and headers, optionally through a proxy,
 * returning a String.
 */
package com.zenmetro.elementaltrees.library.uuid.mojang.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

public interface HttpClient {

    String post(URL url, HttpBody body, List<HttpHeader> headers) throws IOException;

    String post(URL url, Proxy proxy, HttpBody body, List<HttpHeader> headers) throws IOException;

}
