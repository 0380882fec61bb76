package com.norlavan.vnk_upgradable.client.gui.menu;

import java.util.HashMap;

public class UpgradingAltarMenu1 {
    public static final HashMap<String, Object> guistate = new HashMap<>();
}
