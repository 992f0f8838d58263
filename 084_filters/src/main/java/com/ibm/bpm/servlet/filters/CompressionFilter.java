/*
 * Gzips responses for clients that accept gzip and rejects requests whose bodies are already
 * encoded. doFilter picks one of three paths: reject with 415, pass through unchanged, or wrap the
 * response in ZipWrapper for the rest of the chain. canBeCompressed excludes image URIs by their
 * ending. When a ZipWrapper is used, its finishResponse must run after the chain returns.
 */
package com.ibm.bpm.servlet.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * CompressionFilter implements gzip compression of responses.
 * 
 */
public class CompressionFilter implements Filter {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Ltd. 2007, 2011.\n\n";

    public void init(FilterConfig fConfig) throws ServletException {

    }

    /**
     * Rejects compressed requests, and gzips the response when the client accepts it and the
     * resource is not an image.
     */
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        // Non-HTTP or null arguments skip every check and go straight to the chain at the end of
        // the method.
        if ((req != null) && (req instanceof HttpServletRequest) && (res != null) && (res instanceof HttpServletResponse)) {
            HttpServletResponse response = (HttpServletResponse) res;
            HttpServletRequest request = (HttpServletRequest) req;

            // Client request should not be compressed
            if (request.getHeader("Content-Encoding") != null) {
                // Any Content-Encoding header on the request, whatever its value, gets a 415 and
                // the chain never runs.
                response.sendError(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
                return;
            }
            String url = request.getRequestURI();
            String acceptableEncoding = request.getHeader("accept-encoding");
            boolean noCompress = false;
            // This is a plain substring test, so "gzip, identity;q=0" still contains "identity"
            // and disables compression.
            if (acceptableEncoding != null && acceptableEncoding.indexOf("identity") >= 0) {
                noCompress = true;
            }
            if (noCompress) {
                if (chain != null) {
                    chain.doFilter(req, res);
                }
                return;
            }
            // A Content-Encoding already set on the response is left alone, so the body is never
            // encoded twice.
            if (acceptableEncoding != null && acceptableEncoding.indexOf("gzip") >= 0 && canBeCompressed(url)
                    && !((HttpServletResponse) res).containsHeader("Content-Encoding")) {
                ZipWrapper wrappedResponse = new ZipWrapper(response);
                if (chain != null) {
                    chain.doFilter(req, wrappedResponse);
                }
                // This runs after the whole chain has written through the wrapper, so that the
                // wrapper can complete its output.
                wrappedResponse.finishResponse();
                return;
            } else if (acceptableEncoding != null && acceptableEncoding.indexOf("gzip") < 0) {
                if (chain != null)
                    chain.doFilter(req, res);
                return;
            }
        }
        if (chain != null) {
            chain.doFilter(req, res);
        }

    }

    public void destroy() {

    }

    /**
     * Check if the output can be gzipped.
     * 
     * @param pathInfo HTTP path info.
     * @return True if the specified information can be gzipped.
     */
    private boolean canBeCompressed(String pathInfo) {

        // The match is case-sensitive and only looks at the ending, so "/img/logo.PNG" still
        // counts as compressible.
        return (!pathInfo.endsWith("gif") && !pathInfo.endsWith("jpg") && !pathInfo.endsWith("jpeg") && !pathInfo.endsWith("png"));
    }

}
