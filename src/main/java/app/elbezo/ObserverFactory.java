package app.elbezo;

/** Held by the states as their data store; none of them calls it. */
public interface ObserverFactory {
}
