/*
 * Single-query contract reporting whether project mode is on.
 */
package app.telvivel;

public interface ProjectModeProvider {
    boolean isProjectMode();
}
