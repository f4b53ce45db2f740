/*
 * Fixes AdapterWrapper's type parameter to InterstitialAdapter, adding no members; all behavior is
 * inherited.
 */
package com.fyber.fairbid

class InterstitialAdapterWrapper(interstitialAdapter: InterstitialAdapter) :
    AdapterWrapper<InterstitialAdapter>(interstitialAdapter)
