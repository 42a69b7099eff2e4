// Stand-in for the maker's settings library (not served by any registry): manager lookup.
package sdk.wrapper_setting_manager;

import config.wrapper_setting_manager.IndividualSettingsManager;

/** Looks up the settings manager of a settings id (see IndividualSettingsManager). */
public final class IndividualManager {
    public static IndividualSettingsManager obtain(String settingsId) {
        return IndividualSettingsManager.getInstance(settingsId);
    }
}
