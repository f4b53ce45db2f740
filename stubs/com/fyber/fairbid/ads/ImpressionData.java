package com.fyber.fairbid.ads;

/**
 * Stand-in for FairBid's impression data. A show reports {@link #current}, whose values a run or a
 * test sets; the stand-in itself renders as "Fyber".
 */
public class ImpressionData {
    /**
     * Every show in this stub reports this one shared object, while FairBid gives each impression
     * its own data.
     */
    public static final ImpressionData current = new ImpressionData();

    public String advertiserDomain;
    public String campaignId;
    public String countryCode;
    public String creativeId;
    public String currency;
    public String demandSource;
    public int impressionDepth;
    public String impressionId;
    public double netPayout;
    public String networkInstanceId;
    public String placementType;
    public String priceAccuracy;
    public String renderingSdk = "Fyber";
    public String renderingSdkVersion;
    public String variantId;

    public String getAdvertiserDomain() {
        return advertiserDomain;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDemandSource() {
        return demandSource;
    }

    public int getImpressionDepth() {
        return impressionDepth;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public double getNetPayout() {
        return netPayout;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public String getPlacementType() {
        return placementType;
    }

    public String getPriceAccuracy() {
        return priceAccuracy;
    }

    public String getRenderingSdk() {
        return renderingSdk;
    }

    public String getRenderingSdkVersion() {
        return renderingSdkVersion;
    }

    public String getVariantId() {
        return variantId;
    }
}
