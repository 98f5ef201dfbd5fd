/*
 * Shows queued texts as toasts one at a time on the main looper. showMessage enqueues the text
 * and, when no loop is running, sends message 1. Message 1 shows the head of the queue and
 * schedules message 2 after 3100 ms. Message 2 drops that head and sends 1 again until the queue
 * is empty. The showing flag stops a second loop from starting, message 3 clears the queue and
 * cancels the toast, and one Toast made from the first caller's application context is reused for
 * every text.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class MessageToastHandler extends Handler implements MessageHandlerCallback {

    public final Queue<CharSequence> messageQueue;
    public Toast toast;
    public volatile boolean showing;

    public MessageToastHandler() {
        super(Looper.getMainLooper());
        messageQueue = createQueue();
    }

    /** Called on the main thread. A full queue drops the text. */
    @Override
    public void showMessage(Context context, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        if (messageQueue.offer(text) && !showing) {
            showing = true;
            sendEmptyMessage(1);
        }
    }

    public Queue<CharSequence> createQueue() {
        // Holds at most ten texts, counting the one on screen; offer returns false past that.
        return new ArrayBlockingQueue<CharSequence>(10);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CharSequence msgTxt = messageQueue.peek();
                if (msgTxt != null) {
                    toast.setText(msgTxt);
                    toast.show();
                    sendEmptyMessageDelayed(2, 3100);
                    break;
                }
                showing = false;
                break;
            case 2:
                messageQueue.poll();
                if (!messageQueue.isEmpty()) {
                    sendEmptyMessage(1);
                    break;
                }
                showing = false;
                break;
            case 3:
                showing = false;
                messageQueue.clear();
                toast.cancel();
                break;
            default:
                break;
        }
    }
}
