/*
 * Wraps an Options object holding a settings id, created only through Builder, since both the
 * handle and Options constructors are private.
 */
package config.wrapper_setting_manager;

public class SettingsHandle {
    private Options config;

    private SettingsHandle(Options config) {
        this.config = config;
    }

    public String getSettingsId() {
        return config.settingsId;
    }

    public static class Builder{
        private String settingsId;

        public Builder setSettingsId(String settingsId){
            this.settingsId = settingsId;
            return this;
        }

        /**
         * Each build creates a new Options, so later setter calls don't change handles already
         * built; an unset id stays null.
         */
        public SettingsHandle build(){
            Options config = new Options();
            config.settingsId = settingsId;
            return new SettingsHandle(config);
        }
    }


    static class Options{
        public String settingsId;

        private Options() {}
    }
}
