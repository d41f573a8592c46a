/*
 * Stand-in for the Ping++ payment SDK's log switch (com.pingplusplus.android.PingppLog):
 * when DEBUG is true, PaymentActivity logs the charge it was given and its answer.
 * Written from BuyActivity, which sets it.
 */
package com.pingplusplus.android;

public class PingppLog {

    public static boolean DEBUG = false;
}
