/*
 * Exercises MsgService's static sendMsg. Each Net handler's work runs through handleMsg, and the
 * outcome comes back through handlerBack or handlerException, which the test sees only after
 * idling the main looper. One test covers results, a MsgException passed through as the same
 * object, a plain exception wrapped, 400000 overlapping messages each answered once, and an
 * offline send failing with type 100 and a toast. The other test checks MsgQueue order.
 */
package com.velvivio.core.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

    /** Does its work on a worker and records what comes back, and whether on the UI thread. */
    static class Net implements MsgNetHandler<String> {
        final Callable<String> work;
        volatile Object back;
        volatile boolean onUi;
        /**
         * Counts only handlerBack calls; failures set back but are not counted. The many-messages
         * check below needs this to be exactly 1 for every handler.
         */
        int backs;

        Net(Callable<String> work) {
            this.work = work;
        }

        @Override
        public String handleMsg(Msg msg) throws Exception {
            return work.call();
        }

        @Override
        public void handlerBack(String result) {
            // Robolectric runs the test on the main thread, so true means the callback ran on the
            // UI looper rather than on the worker.
            onUi = Looper.myLooper() == Looper.getMainLooper();
            back = result;
            backs++;
        }

        @Override
        public void handlerException(MsgException exception) {
            onUi = Looper.myLooper() == Looper.getMainLooper();
            back = exception;
        }
    }

    /** One method for the service path: its static state and workers outlive a test. */
    @Test
    public void resultsAndFailuresComeBackOnUiThreadAndOfflineFailsAtOnce() throws Exception {
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create();
        MsgException typed = new MsgException();
        typed.setType(7);
        Net ok = new Net(() -> "done");
        Net thrown = new Net(() -> { throw typed; });
        Net broken = new Net(() -> { throw new IllegalStateException("boom"); });
        MsgService.sendMsg(new Msg(), ok);
        MsgService.sendMsg(new Msg(), thrown);
        MsgService.sendMsg(new Msg(), broken);
        // Polls until all three handlers have an outcome, idling the main looper on each pass so
        // queued callbacks run, and fails once 10 s have passed.
        for (long end = System.currentTimeMillis() + 10000; broken.back == null || ok.back == null || thrown.back == null; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", ok.back);
        assertSame(typed, thrown.back);
        // The IllegalStateException is not passed through as is; it arrives wrapped in a
        // MsgException that keeps its message.
        assertEquals("boom", ((MsgException) broken.back).getMessage());
        assertTrue(ok.onUi && thrown.onUi && broken.onUi);

        // Overlapping messages, sent eight at a time: each handler gets its own one result.
        AtomicInteger worked = new AtomicInteger();
        Net[] nets = new Net[400000];
        long end = System.currentTimeMillis() + 60000;
        for (int i = 0; i < nets.length; i++) {
            MsgService.sendMsg(new Msg(), nets[i] = new Net(() -> "own " + worked.incrementAndGet()));
            // After every eighth send (i = 7, 15, ...) this spins until the worker count exceeds
            // i. At i = 7 that means all 8 messages sent so far have run, so at most eight are
            // ever in flight.
            while (i % 8 == 7 && worked.get() <= i) {
                assertTrue(System.currentTimeMillis() < end);
            }
        }
        // Idles the looper and re-sums backs over every handler on each pass until the total
        // reaches 400000, under the same 60 s deadline as the sends.
        for (int backs = 0; backs < nets.length; ) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            backs = 0;
            for (Net net : nets) {
                backs += net.backs;
            }
        }
        for (int i = 0; i < nets.length; i++) {
            // Requires exactly one each: a lost reply leaves 0 here, and a reply sent to the wrong
            // handler shows up as a 2 even when the total matches.
            assertEquals("message " + i, 1, nets[i].backs);
        }

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the send must fail without the work being run.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Net offline = new Net(() -> "never");
        MsgService.sendMsg(new Msg(), offline);
        // A single idle with no polling must be enough, so the offline failure cannot wait on a
        // worker finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ((MsgException) offline.back).getType());
        assertEquals("您的网络没有打开哦~", ShadowToast.getTextOfLatestToast());
        service.destroy();
    }

    @Test
    public void queueIsFirstInFirstOut() {
        // appendTail and delFront interleaved must keep first-in-first-out order. An empty queue
        // gives null, and clear empties the queue while leaving it usable.
        MsgQueue queue = new MsgQueue();
        Msg a = new Msg(), b = new Msg(), c = new Msg();
        queue.appendTail(a);
        queue.appendTail(b);
        assertSame(a, queue.delFront());
        queue.appendTail(c);
        assertSame(b, queue.delFront());
        assertSame(c, queue.delFront());
        assertNull(queue.delFront());
        queue.appendTail(a);
        queue.clear();
        assertNull(queue.delFront());
        queue.appendTail(b);
        assertSame(b, queue.delFront());
    }
}
