/* Stand-in for the more-apps library. */
package com.moreappslibrary;

import android.content.Context;

import java.util.ArrayList;

public class MoreappsData {
    private final ArrayList<String> empty = new ArrayList<>();

    public MoreappsData(Context context) {
    }

    public void getXMLString(Context context, String url, String type, int a, int b, int c, int d) {
    }

    public boolean getVAlBool() {
        return false;
    }

    public ArrayList<String> getAppName() { return empty; }
    public ArrayList<String> getAppLink() { return empty; }
    public ArrayList<String> getIcon() { return empty; }
    public ArrayList<String> getBigBanner1() { return empty; }
    public ArrayList<String> getShortDescription() { return empty; }
    public ArrayList<String> getLongDescription() { return empty; }
    public ArrayList<String> getButtonText() { return empty; }
    public ArrayList<String> getCampaignName() { return empty; }
    public ArrayList<String> getInstallButtonColor() { return empty; }
    public ArrayList<String> getInstallTextColor() { return empty; }

    public void DownloadImageAgain(String type) {
    }
}
