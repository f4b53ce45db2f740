/*
 * Declares an empty public class with no fields or methods.
 */
package com.fyber.fairbid.ads.offerwall;

public class VirtualCurrencySuccessfulResponse_$$ExternalSynthetic0 {
}
