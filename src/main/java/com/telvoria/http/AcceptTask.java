/*
 * Runnable given to the accept thread; it runs the owning server's accept loop.
 */
package com.telvoria.http;

class AcceptTask implements Runnable {
    final HttpServer server;

    AcceptTask(HttpServer that) { server = that; }

    public void run() {
        server.runAccept();
    }        
}
