/*
 * Singleton that reads string resources through the Activity in GameConfig, which must be set
 * beforehand.
 */
package com.galtetec.interactivesdk.config;

public class NoAdInit {
    private static NoAdInit noAdInit;

    public static NoAdInit getInstance() {
        if (noAdInit == null) {
            noAdInit = new NoAdInit();
        }
        return noAdInit;
    }

    public String getResourcesStr(int id) {
        return GameConfig.getActivity().getResources().getString(id);
    }
}
