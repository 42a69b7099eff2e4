// Stand-in for the maker's APM library (not served by any registry): the game script's stack.
package gsdk.library.wrapper_apm;

/** The game script's stack (JSON) added to each crash report. */
public interface ScriptStackProvider {
    String getScriptStack();
}
