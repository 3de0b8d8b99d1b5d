/*
 * Stand-in for the sign-in SDK: the answers still pending from its service, by transaction.
 */
package cm.pass.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();
    private final Map<String, Runnable> pending = new HashMap<String, Runnable>();

    public static NetworkManager getInstance() {
        return instance;
    }

    /** Delivers the answer later on the main thread, unless its transaction is cancelled first. */
    public synchronized void deliver(final String transactionId, final Runnable answer) {
        pending.put(transactionId, answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (NetworkManager.this) {
                    if (pending.get(transactionId) != answer) {
                        return;
                    }
                    pending.remove(transactionId);
                }
                answer.run();
            }
        });
    }

    public synchronized void cancelRequest(String transactionId) {
        pending.remove(transactionId);
    }
}
