/* Stand-in for the more-apps library (not served here): fetches the more-apps XML and its images for real.
 * Its format: <apps><app name= link= icon= banner= short= long= button= campaign= buttoncolor= textcolor= /></apps>,
 * with icon and banner naming image files beside the XML. The system property moreapps.server (such as
 * http://localhost:8080) takes the place of the URL's scheme and host. */
package com.moreappslibrary;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class MoreappsData {
    private static final String[] FIELDS = {"name", "link", "icon", "banner", "short", "long", "button", "campaign", "buttoncolor", "textcolor"};
    private final Map<String, ArrayList<String>> lists = new HashMap<>();
    private final File folder;
    private volatile URL xmlUrl;
    private volatile boolean parsed;

    public MoreappsData(Context context) {
        folder = context.getFilesDir();
        for (String field : FIELDS) {
            lists.put(field, new ArrayList<>());
        }
    }

    /** Off the main thread: fetches and parses the XML, then downloads each app's icon and banner into the files folder. */
    public void getXMLString(Context context, String url, String type, int a, int b, int c, int d) {
        new Thread(() -> {
            try {
                String server = System.getProperty("moreapps.server");
                URL xml = server == null ? new URL(url) : new URL(server + new URL(url).getFile());
                try (InputStream in = xml.openStream()) {
                    NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("app");
                    for (int i = 0; i < apps.getLength(); i++) {
                        for (String field : FIELDS) {
                            lists.get(field).add(((Element) apps.item(i)).getAttribute(field));
                        }
                    }
                }
                xmlUrl = xml;
                download("icon");
                download("banner");
                parsed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void download(String field) {
        for (String name : lists.get(field)) {
            File file = new File(folder, name);
            if (!file.exists()) {
                try (InputStream in = new URL(xmlUrl, name).openStream()) {
                    Files.copy(in, file.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean getVAlBool() {
        return parsed;
    }

    /** Fetches again, off the main thread, the missing files of one kind: "icon" or "popupbanner". */
    public void DownloadImageAgain(String type) {
        new Thread(() -> download(type.equals("icon") ? "icon" : "banner")).start();
    }

    public ArrayList<String> getAppName() {
        return lists.get("name");
    }

    public ArrayList<String> getAppLink() {
        return lists.get("link");
    }

    public ArrayList<String> getIcon() {
        return lists.get("icon");
    }

    public ArrayList<String> getBigBanner1() {
        return lists.get("banner");
    }

    public ArrayList<String> getShortDescription() {
        return lists.get("short");
    }

    public ArrayList<String> getLongDescription() {
        return lists.get("long");
    }

    public ArrayList<String> getButtonText() {
        return lists.get("button");
    }

    public ArrayList<String> getCampaignName() {
        return lists.get("campaign");
    }

    public ArrayList<String> getInstallButtonColor() {
        return lists.get("buttoncolor");
    }

    public ArrayList<String> getInstallTextColor() {
        return lists.get("textcolor");
    }
}
