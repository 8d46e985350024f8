// Plain stand-in for the Audience Network AdError, with no network, used so the app's code runs.
package com.facebook.ads;

public class AdError {
}
