package billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the online payment SDK the pay screen hands a charge to (the SDK itself is not in
 * the sources). No payment channel is connected: every charge answers "cancelled" (6001), so an
 * order stays unpaid. Only a test may approve a charge (9000) through approve().
 */
public class PayTask {

    public static final String PAID = "9000";
    public static final String PENDING = "8000";
    public static final String CANCELLED = "6001";

    private static final Set<String> approved = new HashSet<>();

    public PayTask(Activity activity) {
    }

    /** Pays the charge; blocks like the SDK call and answers its result status. */
    public String pay(String charge) {
        synchronized (approved) {
            return approved.remove(charge) ? PAID : CANCELLED;
        }
    }

    /** For tests only: the next payment of this charge answers paid. */
    public static void approve(String charge) {
        synchronized (approved) {
            approved.add(charge);
        }
    }
}
