package com.fyber.fairbid;

/**
 * Stand-in for FairBid's adapter wrapper: it only holds the adapter it wraps.
 */
public class AdapterWrapper<T> {
    protected final T adapter;

    public AdapterWrapper(T adapter) {
        this.adapter = adapter;
    }
}
