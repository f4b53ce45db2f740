package com.fyber.fairbid.ads.mediation;

/**
 * Stand-in for FairBid's mediated networks: IronSource is the one this project calls.
 */
public enum MediatedNetwork {
    IRONSOURCE
}
