/*
 * Shared by the push, share and speech stand-ins (Umeng, Baidu): the calls the app made to these
 * services, in order, one line each ("push addAlias member_id:7 message"), also written to the log.
 */
package stubdata;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class StubRecord {

    private static final List<String> calls = new ArrayList<>();

    private StubRecord() {
    }

    public static synchronized void add(String call) {
        calls.add(call);
        Log.i("stub", call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }
}
