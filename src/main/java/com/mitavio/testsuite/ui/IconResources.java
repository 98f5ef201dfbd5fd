/*
 * Maps network ids to their drawable icons, filled once when the class loads; an id not listed
 * here has no entry, so get returns null for it.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.testsuite.R;

import java.util.HashMap;
import java.util.Map;

/** Network id to the network's icon. */
public class IconResources {
    public static final Map<Integer, Integer> icons = new HashMap<>();

    static {
        icons.put(8, R.drawable.adts_adn_applovin);
        icons.put(19, R.drawable.adts_adn_mitavio);
        icons.put(7, R.drawable.adts_adn_zonenet);
        icons.put(14, R.drawable.adts_adn_bidnet);
        icons.put(21, R.drawable.adts_adn_ghostnet);
    }
}
