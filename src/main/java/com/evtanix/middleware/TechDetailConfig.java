package com.evtanix.middleware;

/**
 * Which of the cloud techs show the tech detail link in the curve's title line (KCB 7137,
 * ZJBY L2 7136, misc 7139, type P 7138). No config in the client holds them, so each stays off.
 */
public class TechDetailConfig {
    private boolean kcbTechEnabled = false;
    private boolean zjbyL2TechEnabled = false;
    private boolean miscTechEnabled = false;
    private boolean typePTechEnabled = false;

    public boolean isKcbTechEnabled() {
        return kcbTechEnabled;
    }

    public boolean isZjbyL2TechEnabled() {
        return zjbyL2TechEnabled;
    }

    public boolean isMiscTechEnabled() {
        return miscTechEnabled;
    }

    public boolean isTypePTechEnabled() {
        return typePTechEnabled;
    }
}
