package com.pribetix.hola.launcher.function.weather;

import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IpLocationThreadTest {

    /** Records the answer of a lookup. */
    static class Answer implements LocationCallback {
        /**
         * Stays null unless onLocationFound ran, so a lookup that timed out shows up as a null
         * city.
         */
        String city;
        boolean failed;

        @Override
        public void onLocationFailed() {
            failed = true;
        }

        @Override
        public void onLocationFound(String location) {
            city = location;
        }
    }

    @Test
    public void findsTheCityOfThisAddress() throws Exception {
        StandInServer.start();
        Answer answer = new Answer();
        IpLocationThread thread = new IpLocationThread(answer);
        thread.start();
        // join with a timeout returns after ten seconds even if the thread is still running; the
        // assert then fails on a null city.
        thread.join(10000);
        assertEquals("New York", answer.city);
    }

    @Test
    public void failsForAnAddressNotInTheTable() throws Exception {
        String server = StandInServer.start();
        int port = URI.create(server).getPort();
        // Reach the server from 127.0.0.2, an address the stand-in's table does not hold.
        ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The property is set back to the server's own address after the join, before the assert,
        // so a failing assert does not leave later tests pointed at the relay.
        System.setProperty("launcher.server", "http://127.0.0.1:" + relay.getLocalPort());
        new Thread(() -> {
            try {
                Socket in = relay.accept();
                Socket out = new Socket();
                out.bind(new InetSocketAddress("127.0.0.2", 0));
                out.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                // One copy runs per direction at the same time, so both the request and the answer
                // pass through; each copy ends when its input closes.
                new Thread(() -> copy(out, in)).start();
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

        Answer answer = new Answer();
        IpLocationThread thread = new IpLocationThread(answer);
        thread.start();
        thread.join(10000);
        relay.close();
        System.setProperty("launcher.server", server);
        assertEquals(true, answer.failed);
    }

    /**
     * Closing a socket's stream also closes the socket, so when one direction ends, the copy in
     * the other direction ends with an IOException that is ignored.
     */
    private static void copy(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException e) {
            // the other side closed
        }
    }
}
