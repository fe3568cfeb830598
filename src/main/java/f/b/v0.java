package f.b;

/**
 * Proxy interface of InteractionContentData (its proxy implements it); nothing calls through it.
 */
public interface v0 {
}
